/*
 * Entry is show: ad-free users go straight to the callback; otherwise AdGate decides, and on
 * approval the flow runs loadInterstitial, then loadAd, then RewardedAd.load. On load it stores
 * the ad in the static rewardedAd field and goes through showInterstitial to
 * showLoadedInterstitial, which displays it. On load failure it dismisses the dialog and
 * completes. rewardedAd and AdCounters.rewardedAdShowing are static state shared across calls. The
 * same Callback instance travels through every step and is completed on reward, denial, ad-free
 * status, load failure or show failure.
 */
package com.torvato.chatgpt.ad_pack_1.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import util.AdFreeChecker;
import util.LoadingDialogs;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.AdConfig;
import app.ads.AdCounters;
import app.ads.AdGate;

/**
 * Loads a rewarded ad on demand and shows it as soon as it arrives. Callback.onComplete tells
 * the caller to continue.
 */
public class InterstitialAds {

    /**
     * Holds the ad between onAdLoaded and display, and is cleared to null on dismissal, show
     * failure or load failure.
     */
    public static RewardedAd rewardedAd = null;

    /**
     * The ad-free check comes first, so ad-free users never reach AdGate or log any gate event.
     */
    public static void show(final Activity activity, final Callback callback) {

        if (AdFreeChecker.INSTANCE.isAdFree()) {
            callback.onComplete();
            return;
        }

        AdGate.checkRewardedAllowed(activity, new AdGate.Callback() {
            @Override
            public void onAllowed() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== Admob Interstitial Enable ====>");
                loadInterstitial(activity, callback);
            }

            @Override
            public void onDenied() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== All Interstitial Disable ====>");
                callback.onComplete();
            }
        });
    }

    static void loadInterstitial(final Activity activity, final Callback callback) {
        loadAd(activity, callback);
    }

    static void showInterstitial(final Activity activity, final Callback callback) {
        showLoadedInterstitial(activity, callback);
    }

    private static void showLoadedInterstitial(final Activity activity, final Callback callback) {
        // When the field is null, the else branch starts a fresh load, and a successful load comes
        // back here through showInterstitial.
        if (rewardedAd != null) {
            AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> showing");
            // The lambda routes to onRewardEarned, which completes the callback. The dismiss
            // handler below clears the field and the showing flag, without a reward.
            rewardedAd.show(activity, rewardItem -> onRewardEarned(callback, rewardItem));

            // rewardedAdShowing stays true while the ad is up. Each completion or failure path sets it
            // back to false.
            AdCounters.rewardedAdShowing = true;
            // interstitialCount rises for each call that reaches show(), before any content
            // callback reports whether the ad actually appeared.
            AdCounters.interstitialCount++;

            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        Log.d("TAG", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "Ad dismissed fullscreen content.");
                        // Dropping the reference releases the consumed ad, so a later
                        // showInterstitial call cannot show it again.
                        rewardedAd = null;
                        AdCounters.rewardedAdShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "Ad failed to show fullscreen content.");
                        rewardedAd = null;
                        // A show failure still completes the callback, so the caller continues
                        // even though no ad was seen.
                        callback.onComplete();
                        AdCounters.rewardedAdShowing = false;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d("TAG", "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("TAG", "Ad showed fullscreen content.");
                    }
                });
            }
        } else {
            AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ==> Fail to showing -> Reload");
            loadAd(activity, callback);
            AdCounters.rewardedAdShowing = false;
        }
    }

    /**
     * The reward listener passed to show() calls this, so the caller is completed as soon as the
     * reward is granted, which may be while the ad is still on screen.
     */
    private static void onRewardEarned(Callback callback, RewardItem rewardItem) {
        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob RewardedAd ==> onUserEarnedReward");
        callback.onComplete();
        AdCounters.rewardedAdShowing = false;
    }

    private static void loadAd(final Activity activity, final Callback callback) {
        // The interstitial id from AdConfig is what RewardedAd.load is given below.
        String adUnitId = AdConfig.getAdmobInterstitialId();
        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob InterstitialAd ID ==> " + adUnitId);

        // A null or empty id returns here, before the loading dialog is shown, so no dialog is
        // left open.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        LoadingDialogs.show(activity);

        RewardedAd.load(
                activity,
                adUnitId,
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob RewardedAd ==> onAdFailedToLoad "+loadAdError.getMessage());
                        // The dialog is dismissed on both outcomes, before either the callback or
                        // the show step runs.
                        LoadingDialogs.dismiss(activity);
                        rewardedAd = null;
                        callback.onComplete();

                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // Stored in the static field because showLoadedInterstitial reads the ad
                        // from there, not from a parameter.
                        rewardedAd = ad;
                        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob RewardedAd ==> onAdLoaded");
                        LoadingDialogs.dismiss(activity);
                        showInterstitial(activity, callback);

                    }
                });
    }

    /**
     * A single completion signal; one instance is handed down unchanged through every load and
     * show step.
     */
    public interface Callback {
        void onComplete();
    }
}
