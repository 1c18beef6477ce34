/*
 * Runs the launch screen: it fades in two views, starts billing, then either fetches remote
 * configuration when online or falls back to data stored earlier, and hands the tools JSON and ads
 * JSON to processAppData. processAppData stores both strings, copies the parsed ad settings into
 * AdConfig, and either marks the user ad-free and moves on or calls loadSplashAds. loadSplashAds
 * races an app-open ad load against a timeout of splashOn seconds. The appOpenAdShown flag,
 * written by the load callback and read by the timeout, keeps the two from both navigating.
 * navigateToNextActivity clears the "isSplash" flag and opens the intro or the start screen.
 */
package com.torvato.chatgpt.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import app.ads.AdCounters;
import app.ads.AdLoadCallback;
import app.ads.RemoteConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.torvato.chatgpt.MyApplication;
import com.torvato.chatgpt.R;
import com.torvato.chatgpt.ad_pack_1.ads.Pack1AppOpenAds;

import common.AppConstants;

import databinding.SplashBinding;

import java.lang.reflect.Type;
import java.util.Objects;

import kotlin.text.StringsKt;

import prefs.AppPreferences;

import util.AdFreeChecker;
import util.LoadingDialogs;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public final class SplashActivity extends BaseBindingActivity<SplashBinding> {
    /**
     * Created in fetchRemoteConfig and read in onRemoteConfigFetched; it stays null on the offline
     * path.
     */
    private FirebaseRemoteConfig remoteConfig;

    private BillingProcessor billingClient;
    private boolean billingInitialized = false;
    /**
     * Created in loadSplashAds and registered as an observer of the process lifecycle, so it
     * receives app-wide start and stop events beyond this activity's life.
     */
    private Pack1AppOpenAds appOpenAds;
    /**
     * Holds the ad delivered by loadOpenAppAd through setOpenAppAd; null means nothing to show,
     * and showOpenAppAd then navigates straight on.
     */
    private AppOpenAd appOpenAd;
    /**
     * Set by the load callback before the ad is shown, so the pending timeout runnable sees it and
     * does not navigate while the ad is on screen.
     */
    private boolean appOpenAdShown = false;

    /**
     * Set by onRemoteConfigFetched whether or not the fetch succeeded.
     */
    private boolean remoteConfigFetched;

    private Class<?> getNextActivityClass() {
        // The intro screen comes first until AdFreeChecker reports it completed; after that the
        // start screen opens.
        if (!AdFreeChecker.INSTANCE.isIntroCompleted()) {
            return IntroActivity.class;
        }
        return StartActivity.class;
    }

    private void navigateToNextActivity() {
        // Undoes the "isSplash" flag that onCreate set, before leaving.
        AppPreferences.getInstance().putBoolean("isSplash", false);
        Intent intent = new Intent(this, getNextActivityClass());
        ActivityOptions options = ActivityOptions.makeCustomAnimation(SplashActivity.this.getApplicationContext(), R.anim.anim_right_to_left, R.anim.no_animation);
        startActivity(intent, options.toBundle());
        // Finishing after startActivity removes the splash from the back stack, and makes the
        // isFinishing guards in loadSplashAds reject a late ad.
        finish();
    }

    /**
     * The listener methods run asynchronously. Only onBillingInitialized() sets billingInitialized, and
     * processAppData skips the purchase check while it is still false.
     */
    private void initBilling() {
        billingClient = new BillingProcessor(
                this,
                "YOUR_PLAY_LICENSE_KEY",
                AppConstants.MERCHANT_ID,
                new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onPurchaseHistoryRestored() {
                        // Only logs the owned product ids; nothing is stored here.
                        for (String id : billingClient.listOwnedProducts()) {
                            Log.d("TAG_TAG", "Owned Managed Product: " + id);
                        }
                    }

                    @Override
                    public void onProductPurchased(String productid, TransactionDetails details) {
                        Log.d("TAG_TAG", "onProductPurchased =>" + productid);
                    }

                    @Override
                    public void onBillingError(int errorcode, Throwable error) {
                        Log.d("TAG_TAG", "onProductPurchased =>" + error.getMessage());
                    }

                    @Override
                    public void onBillingInitialized() {
                        // From now on, processAppData can run the purchase check.
                        billingInitialized = true;
                        Log.d("TAG_TAG", "onBillingInitialized");
                    }
                }
        );

    }

    private void loadSplashAds() {
        MyApplication application = MyApplication.getInstance();
        appOpenAds = new Pack1AppOpenAds(application);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAds);

        // With ads enabled, the ad load and a timeout race. For example, splashOn = 3 posts the
        // timeout at 3000 ms; a load that finishes at 1 s shows the ad, and the timeout then does
        // nothing.
        if (AdConfig.getAllAdEnable() == 1) {
            if (AdConfig.getEnableOpenad() == 1) {
                // loadOpenAppAd can return without ever calling back (ad-free user, offline, no
                // unit id), leaving the timeout as the only way forward.
                loadOpenAppAd(this, isLoaded -> {
                    AdCounters.logEvent("Ads ", "OpenApp loadOpenAppAdsOnSplash:  " + isLoaded);
                    // Rejects a load that finishes after the timeout has already navigated and
                    // finished this activity.
                    if (isLoaded && !isFinishing() && !isDestroyed()) {
                        LoadingDialogs.dismiss(SplashActivity.this);
                        AdCounters.logEvent("Ads Next", "From OpenApp Load");
                        appOpenAdShown = true;
                        if (!isFinishing()) {
                            showOpenAppAd();
                        }
                    }
                });
            }

            // Falls through to the next screen if no app-open ad was shown in time
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
                // Looper.myLooper() is non-null here because processAppData runs on the main
                // thread from onCreate or from task listeners; requireNonNull would throw on a
                // thread without a looper.
                if (!appOpenAdShown) {
                    LoadingDialogs.dismiss(SplashActivity.this);
                    AdCounters.logEvent("Ads Next ", "From OpenApp Time Out");
                    navigateToNextActivity();
                }
            }, AdConfig.getSplashOn() * 1000L);

        } else {
            // With ads disabled globally, there is no wait.
            LoadingDialogs.dismiss(this);
            navigateToNextActivity();
        }
    }


    private void loadOpenAppAd(Activity activity, AdLoadCallback callback) {
        // Each early return skips the callback entirely; see the note in loadSplashAds.
        if (AdConfig.getAllAdEnable() != 1) return;
        if (AdConfig.getEnableOpenad() != 1) return;
        if (AdFreeChecker.INSTANCE.isAdFree()) return;
        if (!MyApplication.isNetworkAvailable(activity)) return;

        String adId = AdConfig.getAdmobOpenadId();
        if (adId == null || adId.isEmpty()) return;

        AdCounters.logEvent("PACK1_ADMOB_TAG", "AppOpen Ads Splash ==>  onAdLoaded");
        AppOpenAd.load(this, adId, new AdRequest.Builder().build(), 1, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load stores null and reports false, so loadSplashAds leaves the
                        // next step to its timeout.
                        setOpenAppAd(null);
                        callback.onResult(false);
                        AdCounters.logEvent("PACK1_ADMOB_TAG", "AppOpen Ads Splash ==>  onAdFailedToLoad");
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The stored ad is what showOpenAppAd displays once the true result
                        // triggers it.
                        setOpenAppAd(ad);
                        callback.onResult(true);
                        AdCounters.logEvent("PACK1_ADMOB_TAG", "AppOpen Ads Splash ==>  onAdLoaded");
                    }
                }
        );
    }

    /**
     * Offline path: reuses the tools data and ads JSON that processAppData stored on an earlier
     * run. With no tools data stored, only a toast appears and the splash stays where it is.
     */
    private void loadCachedAppDataOrShowError() {
        if (AdFreeChecker.INSTANCE.getToolsData() != null) {
            processAppData(AdFreeChecker.INSTANCE.getToolsData(), AdConfig.getConfigData());
        } else {
            Toast.makeText(this, "No internet connected!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null on malformed JSON instead of throwing; Gson also returns null for a null
     * string. applyAppData absorbs either case.
     */
    private RemoteConfig parseAppData(String json) {
        try {
            Gson gson = new Gson();
            // The subclass keeps RemoteConfig as its type argument, so Gson knows the target
            // class.
            Type type = new AppDataTypeToken().getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public SplashBinding createBinding() {
        return SplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemBars();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        getBinding().firstView.startAnimation(animation);
        getBinding().secondView.startAnimation(animation);
        // Splash markers and the shown-open-ads counter are reset before any async work, so every
        // launch starts counting from zero.
        AdFreeChecker.INSTANCE.setSplashStarted(true);
        AdCounters.setOpenAdsShownCount(0);
        AppPreferences.getInstance().putBoolean("isSplash", true);
        // Billing starts first but initializes asynchronously, so it may not be ready when
        // processAppData runs.
        initBilling();
        if (MyApplication.isNetworkAvailable(this)) {
            fetchRemoteConfig();
        } else {
            loadCachedAppDataOrShowError();
        }
    }

    public void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(30)
                        .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // The complete listener is scoped to this activity and is removed when it stops. A failed
        // task reaches both listeners: the complete listener does nothing for it, and the failure
        // listener takes the cached-data path.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> onRemoteConfigFetched(this, task)).addOnFailureListener(e -> onRemoteConfigFailed(this, e));
    }

    private static void onRemoteConfigFetched(SplashActivity activity, Task<Boolean> task) {
        activity.remoteConfigFetched = true;
        // An unsuccessful task is handled only by onRemoteConfigFailed.
        if (task.isSuccessful()) {
            String aiToolsData = activity.remoteConfig.getString("ai_Tools_Data");
            String adsData = activity.remoteConfig.getString("ads");
            Log.e("RemoteData: ", aiToolsData + "\n\n" + adsData);

            // If either key is empty, the data step is skipped and navigation happens at once.
            // AdConfig and the ad-free state stay as they were.
            if (aiToolsData.isEmpty() || adsData.isEmpty()) {
                activity.navigateToNextActivity();
            } else {
                activity.processAppData(aiToolsData, adsData);
            }
        }
    }

    private static void onRemoteConfigFailed(SplashActivity activity, Exception e) {
        Log.e("Splash: ", "RemoteData: " + e.getMessage());
        // Falls back to whatever processAppData stored on an earlier run.
        activity.loadCachedAppDataOrShowError();
    }

    /**
     * Each setter runs in turn, and a null appData or null field throws at its intValue(). The
     * catch logs the error, and setters that already ran keep their new values. For example, if
     * getSplashOn() is null, id through appOpenCount are updated, while splashOn, splashTime and
     * all unit ids keep their old values.
     */
    private void applyAppData(RemoteConfig appData) {
        try {
            AdConfig.setId(appData.getId().intValue());
            AdConfig.setAllAdEnable(appData.getAllAdEnable().intValue());
            AdConfig.setEnableBanner(appData.getEnableBanner().intValue());
            AdConfig.setEnableInterstitial(appData.getEnableInterstitial().intValue());
            AdConfig.setEnableNative(appData.getEnableNative().intValue());
            AdConfig.setEnableOpenad(appData.getEnableOpenad().intValue());
            AdConfig.setInterstitialAdClick(appData.getInterstitialAdClick().intValue());
            AdConfig.setRewardedAdClick(appData.getRewardedAdClick().intValue());
            AdConfig.setInterstitialAdSession(appData.getInterstitialAdSession().intValue());
            AdConfig.setInterstitialExitAdEnable(appData.getInterstitialExitAdEnable().intValue());
            AdConfig.setAppOpenCount(appData.getAppOpenCount().intValue());
            AdConfig.setSplashOn(appData.getSplashOn().intValue());
            AdConfig.setSplashTime(appData.getSplashTime().intValue());
            AdConfig.setAdmobBannerId(appData.getAdmobBannerId());
            AdConfig.setAdmobNativeId(appData.getAdmobNativeId());
            AdConfig.setAdmobInterstitialId(appData.getAdmobInterstitialId());
            AdConfig.setAdmobOpenadId(appData.getAdmobOpenadId());
            AdConfig.setAdmobRewardedId(appData.getAdmobRewardedId());
        } catch (Exception e) {
            AdCounters.logEvent("Exception", e.getMessage());
        }
    }

    private void showOpenAppAd() {
        // Each of the three early exits goes straight to the next screen, because nothing will be
        // shown.
        if (AdCounters.rewardedAdShowing) {
            navigateToNextActivity();
            return;
        }
        if (appOpenAd == null) {
            navigateToNextActivity();
            return;
        }
        if (!MyApplication.isNetworkAvailable(SplashActivity.this) || AdConfig.getEnableOpenad() != 1) {
            navigateToNextActivity();
            return;
        }

        // Both dismissal and failure to show lead to the next screen; the "showed" event only
        // logs.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The reference is dropped so a dismissed ad is never shown again.
                appOpenAd = null;
                AdCounters.logEvent("PACK1_ADMOB_TAG", "AppOpen Ads Splash ==> onAdDismissedFullScreenContent");
                proceedToNext(SplashActivity.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdCounters.logEvent("PACK1_ADMOB_TAG", StringsKt.trimIndent("\n                        AppOpen Ads Splash ==> onAdFailedToShowFullScreenContent \n                        "
                        + adError.getMessage() + "\n                        "));
                proceedToNext(SplashActivity.this);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "AppOpen Ads Splash ==> onAdShowedFullScreenContent");
            }
        };

        // The callback is attached before show so that dismissal is caught.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(SplashActivity.this);
    }

    private static void proceedToNext(SplashActivity activity) {
        activity.navigateToNextActivity();
    }

    public void processAppData(String aiToolsData, String adsData) {
        // Both raw strings are saved first, so a later offline launch can replay them through
        // loadCachedAppDataOrShowError.
        AdFreeChecker.INSTANCE.setToolsData(aiToolsData);

        AdConfig.setConfigData(adsData);
        RemoteConfig appData = parseAppData(adsData);
        applyAppData(appData);

        // The purchase check runs only once billing has reported ready. Before that, the ad-free
        // flag keeps whatever value AdFreeChecker already held.
        if (billingInitialized && billingClient != null) {
            if (billingClient.isPurchased("com.test")) {
                AdFreeChecker.INSTANCE.setAdFree(true);
                navigateToNextActivity();
                return;
            } else if (billingClient.isPurchased("com.test")) {
                AdFreeChecker.INSTANCE.setAdFree(true);
                navigateToNextActivity();
                return;
            } else if (billingClient.isPurchased("com.test")) {
                AdFreeChecker.INSTANCE.setAdFree(true);
                navigateToNextActivity();
                return;
            }
            // Billing is ready and no purchase matched, so ads are explicitly re-enabled.
            AdFreeChecker.INSTANCE.setAdFree(false);
        }
        loadSplashAds();
    }

    public void setOpenAppAd(AppOpenAd openAppAd) {
        this.appOpenAd = openAppAd;
    }

}
