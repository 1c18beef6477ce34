package com.torvato.chatgpt.activity;

import app.ads.RemoteConfig;

import com.google.gson.reflect.TypeToken;

// Captures the generic type of the app data for Gson deserialization
public final class AppDataTypeToken extends TypeToken<RemoteConfig> {
    /**
     * Package-private: only code in this package creates the token.
     */
    AppDataTypeToken() {}
}
