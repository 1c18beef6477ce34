/*
 * Keeps a process-wide reference to the running application, sets the Mobile Ads request
 * configuration and then starts the SDK at launch, and offers a network check that activities can
 * call.
 */
package com.torvato.chatgpt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Arrays;
import java.util.List;

public class MyApplication extends Application implements LifecycleObserver {
    /**
     * Assigned in onCreate, so getInstance returns null until the platform has created the
     * application object.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        List<String> testDeviceIds = Arrays.asList("");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        // The configuration is applied before initialize so the SDK starts with the test-device
        // list already in place.
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(
                this,
                MyApplication::onAdsInitialized
        );
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    public static boolean isNetworkAvailable(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when the system reports an active network that is connected; with no
        // active network it returns false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
