package app.ads;

/**
 * Callback with a single boolean result, isLoaded, for an ad load.
 */
public interface AdLoadCallback {
    void onResult(boolean isLoaded);
}
