/*
 * A single shared instance that reads and writes typed values in the private "app_preferences"
 * file. Each call looks the file up again through MyApplication.getInstance(), so every method
 * depends on that application instance being available.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvato.chatgpt.MyApplication;

/**
 * The app's stored settings: one SharedPreferences file of the running MyApplication.
 */
public final class AppPreferences {

    private static final AppPreferences instance = new AppPreferences();

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * The lookup is repeated on every call instead of being cached in a field.
     */
    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply commits the change in memory at once, so a following get sees the new value, and
        // it writes to disk in the background.
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }
}
