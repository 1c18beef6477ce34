package util;

import prefs.AppPreferences;

/**
 * Stored flags and data behind the app: the ad-free (premium) flag that only the billing check
 * sets, the intro-completed flag, the tools catalogue JSON and the splash and enabled flags.
 */
public final class AdFreeChecker {

    public static final AdFreeChecker INSTANCE = new AdFreeChecker();

    private AdFreeChecker() {
    }

    public boolean isAdFree() {
        return AppPreferences.getInstance().getBoolean("is_ad_free", false);
    }

    public void setAdFree(boolean adFree) {
        AppPreferences.getInstance().putBoolean("is_ad_free", adFree);
    }

    public boolean isIntroCompleted() {
        return AppPreferences.getInstance().getBoolean("is_intro_completed", false);
    }

    public void setIntroCompleted(boolean introCompleted) {
        AppPreferences.getInstance().putBoolean("is_intro_completed", introCompleted);
    }

    /**
     * Null until SplashActivity has stored a catalogue.
     */
    public String getToolsData() {
        return AppPreferences.getInstance().getString("tools_data", null);
    }

    public void setToolsData(String toolsData) {
        AppPreferences.getInstance().putString("tools_data", toolsData);
    }

    public void setSplashStarted(boolean splashStarted) {
        AppPreferences.getInstance().putBoolean("is_splash_started", splashStarted);
    }

    public void setEnabled(boolean enabled) {
        AppPreferences.getInstance().putBoolean("is_enabled", enabled);
    }
}
