/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): only
 * the members this app calls. It serves the key/values of the local JSON file that the system
 * property "remoteconfig.file" names; with no such file a fetch fails, as it does offline. A value
 * that is itself JSON is served as its JSON text.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {

    private JSONObject activated = new JSONObject();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("remoteconfig.file");
        try {
            if (file == null) {
                throw new IOException("No remote config to fetch");
            }
            activated = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * "" for a key that the activated config doesn't hold.
     */
    public String getString(String key) {
        Object value = activated.opt(key);
        return value == null ? "" : value.toString();
    }
}
