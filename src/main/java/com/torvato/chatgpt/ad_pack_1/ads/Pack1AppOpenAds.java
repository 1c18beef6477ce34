/*
 * Keeps one app-open ad ready and shows it when the app returns to the foreground. The constructor
 * registers the object for activity callbacks, which track the last started or resumed activity,
 * and as a process lifecycle observer whose ON_START calls showAdIfAvailable. That method shows a
 * stored ad only when both config switches equal 1, no other ad is showing and the isSplash
 * preference is false. When no ad is ready or the splash flag is set, it calls loadAd instead.
 * loadAd checks the same switches plus the ad-free flag, any stored ad and a show-count limit
 * before it requests an ad. After the ad closes or fails to show, the state is reset and the next
 * ad is loaded.
 */
package com.torvato.chatgpt.ad_pack_1.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import util.AdFreeChecker;
import prefs.AppPreferences;

import com.torvato.chatgpt.MyApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdConfig;
import app.ads.AdCounters;

public class Pack1AppOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Shared across the app. A non-null value means an ad is ready, which makes loadAd skip a new
     * request.
     */
    public static AppOpenAd appOpenAd = null;
    /**
     * True while this class's ad is on screen. It is static and can also be set through
     * setAdShowing.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Updated on every activity start and resume, and set to null when any activity is destroyed.
     */
    private Activity currentActivity;
    private MyApplication application;

    public Pack1AppOpenAds(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground,
        // not on each switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    static void setAdShowing(boolean status) {
        isShowingAd = status;
    }

    public void loadAd() {
        // Each switch is read again from config on every call.
        if (AdConfig.getAllAdEnable() != 1) {
            return;  // Exit if ads are not enabled
        }
        if (AdFreeChecker.INSTANCE.isAdFree()) {
            return;
        }
        if (AdConfig.getEnableOpenad() != 1) {
            return;  // Exit if ads are not enabled
        }
        if (isShowingAd) {
            return;
        }
        if (AdCounters.isAdShowing) {
            return;
        }
        if (appOpenAd != null) {
            return;
        }

        // For example, with a limit of 3 loading stops once three ads have been shown. A limit of
        // 0 blocks every load.
        int showCount = AdCounters.getOpenAdsShownCount();  // Get current count
        int totalLimit = AdConfig.getAppOpenCount();
        if (showCount >= totalLimit) {
            // If show count has reached or exceeded the total limit, don't load the ad
            Log.e("PACK1_ADMOB_TAG", "AppOpen Ads Limit Exist ==> ShowCount: " + showCount + "  TotalLimit: " + totalLimit);
            return;
        }

        if(appOpenAd == null){
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // The ad is only stored here. It is shown at the next foreground start.
                    appOpenAd = ad;
                    Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failure leaves the field null, so the next foreground start tries again
                    // through loadAd.
                    Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> onAdFailedToLoad" + loadAdError.getMessage());
                }
            };

            String AD_UNIT_ID=AdConfig.getAdmobOpenadId();
            // A null or empty ID ends the call without a request.
            if(AD_UNIT_ID==null)
            {
                return;
            }else if(AD_UNIT_ID.isEmpty())
            {
                return;
            }

            Log.e("PACK1_ADMOB_TAG","Load Open App Manager id: "+AD_UNIT_ID);
            // The load uses the application context, not an activity.
            AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                    1, loadCallback);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> onStart");
    }

    public void showAdIfAvailable() {
        if (AdConfig.getAllAdEnable() != 1) {
            return;  // Exit if ads are not enabled
        }
        if (AdConfig.getEnableOpenad() != 1) {
            return;  // Exit if ads are not enabled
        }
        if (AdCounters.isAdShowing) {
            return;
        }
        if (isShowingAd) {
            return;
        }
        // The isSplash preference defaults to true when it is absent, so no ad shows until
        // something sets it to false.
        if (appOpenAd != null && !AppPreferences.getInstance().getBoolean("isSplash", true)) {
            Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal clears both flags and the stored ad, then preloads the
                            // next ad for the following start.
                            Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> onAdDismissedFullScreenContent");
                            AdCounters.isAdShowing = false;
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> onAdFailedToShowFullScreenContent \n" + adError.getMessage());
                            AdCounters.isAdShowing = false;
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> onAdShowedFullScreenContent");
                            AdCounters.isAdShowing = true;
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            // The count goes up when show() is called, so an ad that then fails to show still
            // counts toward the limit.
            AdCounters.setOpenAdsShownCount(AdCounters.getOpenAdsShownCount() + 1);
            // The flags are set here as well as in onAdShowedFullScreenContent(). This makes a second onStart before the ad
            // appears return early.
            AdCounters.isAdShowing = true;
            isShowingAd = true;
        } else {
            Log.e("PACK1_ADMOB_TAG","AppOpen Ads ==> Can not show ad.");
            // This is also reached while the splash flag is on, so an ad can be preloaded during
            // the splash.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Set to null for any destroyed activity, even when another activity is still running.
        currentActivity = null;
    }
}
