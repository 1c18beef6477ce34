/*
 * Shows an interstitial ad before a caller's next step, which is passed in as an
 * InterstitialCallback. showInterstitialIfEnabled checks the ad-free flag and AdGate, then loads a
 * fresh ad behind a loading dialog; once it loads, the ad is stored in the shared static field and
 * shown straight away. onFinished runs when the ad is dismissed or fails to show. It also runs
 * directly on ad-free, denial, an empty ID or a failed load. The shared AdCounters flag
 * isAdShowing is set while the ad is on screen and cleared when it ends, and each show adds one to
 * the interstitial count.
 */
package com.torvato.chatgpt.ad_pack_1.ads;

import android.app.Activity;
import android.text.TextUtils;

import util.AdFreeChecker;
import util.LoadingDialogs;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdConfig;
import app.ads.AdCounters;
import app.ads.AdGate;

public class InterstitialAdHelper {
    /**
     * Holds the ad that was just loaded. It is set to null when the ad shows or when a load fails.
     */
    static public InterstitialAd interstitialAd=null;

    /**
     * The caller's next step, run when the ad flow ends on the paths listed above.
     */
    public interface InterstitialCallback
    {
        public void onFinished();
    }

    static void showInterstitial(Activity activity,InterstitialCallback callback) {
        presentInterstitial(activity,callback);
    }

    static void loadInterstitial(Activity activity,InterstitialCallback callback) {
        loadInterstitialAd(activity,callback);
    }

    private static void presentInterstitial(Activity activity,InterstitialCallback callback) {
        // The field is cleared in onAdShowedFullScreenContent() once the ad has shown, so each loaded ad is shown only once.
        if(interstitialAd != null) {
            AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> showing");
            interstitialAd.show(activity);
            // The flag and the count are raised as soon as show() is called, before the ad reports
            // that it has appeared.
            AdCounters.isAdShowing = true;
            AdCounters.interstitialCount++;
            if (interstitialAd != null) {
                // Dismissal and show failure both hand control back to the caller and clear
                // isAdShowing. Only a successful show clears the stored ad.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> onAdDismissedFullScreenContent");
                        callback.onFinished();
                        // onFinished runs before the flag is cleared, so the caller's next step
                        // still sees isAdShowing as true.
                        AdCounters.isAdShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> onAdFailedToShowFullScreenContent \n"+adError.getMessage());
                        callback.onFinished();
                        AdCounters.isAdShowing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAd = null;
                        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> onAdShowedFullScreenContent");
                    }
                });
            }
            return;
        }
        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> Fail to showing -> Reload");
        // With no ad stored, a new load starts. When it succeeds it calls back into this method,
        // which then finds the field set.
        loadInterstitialAd(activity,callback);
        AdCounters.isAdShowing = false;
    }

    private static void loadInterstitialAd(Activity activity,InterstitialCallback callback) {
        String AD_ID= AdConfig.getAdmobInterstitialId();
        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ID ==> " + AD_ID);

        // An empty ID calls onFinished at once, without the loading dialog.
        if(TextUtils.isEmpty(AD_ID)) {
            callback.onFinished();
            return;
        }

        // Both load callbacks dismiss this dialog before the flow continues.
        LoadingDialogs.show(activity);
        InterstitialAd.load(activity, AD_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> onAdFailedToLoad \n"+loadAdError.getMessage());
                interstitialAd = null;
                LoadingDialogs.dismiss(activity);
                callback.onFinished();
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InterstitialAdHelper.interstitialAd = interstitialAd;
                AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> onAdLoaded");
                LoadingDialogs.dismiss(activity);
                // The ad is shown as soon as it loads, not kept for a later call.
                showInterstitial(activity,callback);
            }
        });
    }

    /**
     * Ad-free users and denied checks go straight to onFinished. Otherwise a fresh load starts on
     * every call. checkClick is only passed on to AdGate.
     */
    public static void showInterstitialIfEnabled(Activity activity, boolean checkClick, InterstitialCallback callback) {
        if (AdFreeChecker.INSTANCE.isAdFree()) {
            callback.onFinished();
            return;
        }


        AdGate.checkInterstitialAllowed(activity, checkClick, new AdGate.Callback() {
            @Override
            public void onAllowed() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== Admob Interstitial Enable ====>");
                // Every allowed call starts a new load. When that ad arrives it replaces whatever
                // the shared field holds.
                loadInterstitial(activity,callback);
            }

            @Override
            public void onDenied() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== All Interstitial Disable ====>");

                callback.onFinished();

            }
        });
    }
}
