/*
 * Shows an adaptive anchored banner inside a given layout while a shimmer placeholder plays.
 * showBanner starts the shimmer, stops early for ad-free users, then asks AdGate; only the allowed
 * branch reaches loadBannerAd, which creates an AdView sized to the screen width in dp and loads
 * it. On every outcome the shimmer is stopped and hidden: no ID, ad-free, denial, load failure and
 * load success. The banner container is made visible only when loading succeeds, and is hidden on
 * failure, ad-free or denial.
 */
package com.torvato.chatgpt.ad_pack_1.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import util.AdFreeChecker;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.torvato.chatgpt.R;

import app.ads.AdConfig;
import app.ads.AdCounters;
import app.ads.AdGate;

public class BannerAdHelper {

    /**
     * Forwards to loadBannerAd. It is reached from the allowed branch of showBanner.
     */
    static void displayBanner(final RelativeLayout frameLayout, final ShimmerFrameLayout shimmerFrameLayout, Activity activity) {
        loadBannerAd(frameLayout,shimmerFrameLayout,activity);
    }
    private static AdSize createAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, for example 1080 px at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (widthPixels / density);
        // The SDK picks the banner height for the current orientation from that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private static void loadBannerAd(RelativeLayout frameLayout, ShimmerFrameLayout shimmerFrameLayout, Activity activity) {
        // The ID is read again on every call, so the current config value is used for each new
        // banner.
        String AD_ID = AdConfig.getAdmobBannerId();
        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob Banner ID ==> " + AD_ID);

        // With no banner ID, no ad view is added and the shimmer started in showBanner is hidden.
        if (TextUtils.isEmpty(AD_ID)) {
            if (shimmerFrameLayout.isShimmerStarted()) {
                shimmerFrameLayout.stopShimmer();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            return;
        }
        BaseAdView adView = new AdView(activity);
        adView.setAdUnitId(AD_ID);
        // The view is added before it loads. The container's visibility is changed only by the
        // listener below.
        frameLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size must be set before loadAd is called.
        adView.setAdSize(createAdSize(activity));
        adView.loadAd(adRequest);

        // On failure both the shimmer and the container are hidden. On success the shimmer is
        // replaced by the container.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob BannerAd ==> onAdFailedToLoad \n" + loadAdError.getMessage());
                if (shimmerFrameLayout.isShimmerStarted()) {
                    shimmerFrameLayout.stopShimmer();
                }
                shimmerFrameLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (shimmerFrameLayout.isShimmerStarted()) {
                    shimmerFrameLayout.stopShimmer();
                }
                shimmerFrameLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob BannerAd ==> onAdLoaded");
            }
        });
    }

    public static void showBanner(final RelativeLayout frameLayout, Activity activity) {
        // Every screen that calls this needs a view with this id in its layout. Without it, the
        // next line throws a NullPointerException.
        final ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(R.id.shimmer_container_banner);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        if (!shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.startShimmer();
        }
        // The shimmer is started before this check, so this branch stops it again and hides both
        // views.
        if (AdFreeChecker.INSTANCE.isAdFree()) {
            if (shimmerFrameLayout.isShimmerStarted()) {
                shimmerFrameLayout.stopShimmer();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            return;
        }

        // Only the allowed branch creates an ad view. Denial hides both views, the same way the
        // ad-free branch does.
        AdGate.checkBannerAllowed(activity, new AdGate.Callback() {
            @Override
            public void onAllowed() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== Admob Banner Enable ====>");
                displayBanner(frameLayout, shimmerFrameLayout, activity);
            }

            @Override
            public void onDenied() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== All Banner Disable ====>");

                // Keep your layout clean
                if (shimmerFrameLayout.isShimmerStarted()) {
                    shimmerFrameLayout.stopShimmer();
                }
                shimmerFrameLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
            }
        });
    }
}
