/*
 * Loads a small AdMob native ad into a given container, with a shimmer placeholder while it loads.
 * requestNativeAd is the entry point: it starts the shimmer found in the activity, hides
 * everything for ad-free users or when AdGate denies, and otherwise destroys any held ad and calls
 * fetchNativeAd. fetchNativeAd builds an AdLoader with muted video. When an ad arrives,
 * onNativeAdReady stores it in the static nativeAd field, showNativeAd inflates the small layout,
 * populateAdView fills it, and then the shimmer is hidden. The static nativeAd field is shared by
 * all these steps and by any other caller of showNativeAd.
 */
package com.torvato.chatgpt.ad_pack_1.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import util.AdFreeChecker;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torvato.chatgpt.R;

import java.util.Objects;

import app.ads.AdConfig;
import app.ads.AdCounters;
import app.ads.AdGate;

public class NativeAdSmall {

    /**
     * Holds at most one loaded ad: each replacement or reset destroys the previous ad first, and
     * showNativeAd reads this field directly.
     */
    public static NativeAd nativeAd;

    /**
     * The shimmer is passed in rather than looked up, so the caller decides which placeholder
     * every load outcome hides.
     */
    public static void fetchNativeAd(FrameLayout adContainer, NativeAdLayout nativeAdLayout, ShimmerFrameLayout shimmerFrameLayout, Activity context) {

        String adUnitId = AdConfig.getAdmobNativeId();

        // With no unit id nothing is requested, so no callback will hide the shimmer that
        // requestNativeAd started: it is hidden here.
        if (TextUtils.isEmpty(adUnitId)) {
            if (shimmerFrameLayout.isShimmerStarted()) {
                shimmerFrameLayout.stopShimmer();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            return;
        }

        AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob Native Ads Small ID ==> \n" + adUnitId);
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // The lambda runs for each delivered ad and hands it to onNativeAdReady together with the
        // same container, layout and shimmer.
        builder.forNativeAd(nativeAd -> onNativeAdReady(adContainer, nativeAdLayout, context, shimmerFrameLayout, nativeAd)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob Native Ads Small ==> \n" + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob Native Ads Small ==> onAdLoaded");
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        // The log text marks onAdFailedToLoad as the load-failure path. It hides the shimmer so the placeholder
        // doesn't stay on screen.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "Admob Native Ads Small ==> onAdFailedToLoad \n" + loadAdError.getMessage());
                if (shimmerFrameLayout.isShimmerStarted()) {
                    shimmerFrameLayout.stopShimmer();
                }
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    private static void onNativeAdReady(FrameLayout adContainer, NativeAdLayout nativeAdLayout, Activity context, ShimmerFrameLayout shimmerFrameLayout, NativeAd loadedAd) {

        // Stored before showNativeAd runs, because showNativeAd reads this static field rather
        // than a parameter. An ad that another request loaded meanwhile is destroyed first.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = loadedAd;
        showNativeAd(adContainer, nativeAdLayout, context);

        // The shimmer is hidden after showNativeAd has run, so by then the container already holds
        // the new ad view unless showing failed.
        if (shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer();
        }
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /**
     * nativeAdLayout is never read here. Absent optional fields are hidden: text fields use
     * INVISIBLE and keep their space, while a missing icon uses GONE and collapses.
     */
    public static void populateAdView(NativeAd nativeAd, NativeAdLayout nativeAdLayout, NativeAdView adView) {

        // Each asset view is registered with the NativeAdView by its id so the SDK can associate
        // clicks and impressions with it. These ids must exist in the inflated layout, or the
        // requireNonNull calls below throw.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // A missing or non-TextView headline view is only printed, and the remaining fields are
        // still filled.
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating gives a Double, which floatValue converts for the RatingBar; for example,
        // 4.5 becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView()))
                    .setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Store and price always end up GONE here, overriding the visibility set above, although
        // their text is still set when the ad has it.
        adView.getStoreView().setVisibility(View.GONE);
        adView.getPriceView().setVisibility(View.GONE);

        // Binds the ad to the view; the asset views registered and filled above are what the SDK
        // attaches to it.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Expects the activity layout to contain R.id.shimmer_container_small. The shimmer is shown
     * and started before any check, and the ad-free, denied and empty-id paths each stop it and
     * hide it again.
     */
    public static void requestNativeAd(FrameLayout adContainer, NativeAdLayout nativeAdLayout, Activity activity) {

        ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(R.id.shimmer_container_small);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        if (!shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.startShimmer();
        }

        // Ad-free users get the container, the layout and the shimmer all hidden, and AdGate is
        // never consulted.
        if (AdFreeChecker.INSTANCE.isAdFree()) {
            adContainer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            if (shimmerFrameLayout.isShimmerStarted()) {
                shimmerFrameLayout.stopShimmer();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            return;
        }
        AdGate.checkNativeAllowed(activity, new AdGate.Callback() {
            @Override
            public void onAllowed() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== Admob Native Small Enable ====>");
                // A held ad is destroyed before fetching, so a failed fetch leaves nativeAd null
                // rather than still holding the old ad.
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                fetchNativeAd(adContainer, nativeAdLayout, shimmerFrameLayout, activity);
            }

            @Override
            public void onDenied() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== All Native Small Disable ====>");
                adContainer.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
                if (shimmerFrameLayout.isShimmerStarted()) {
                    shimmerFrameLayout.stopShimmer();
                }
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows whatever the static field holds, and with null it hides the container and the layout
     * instead. Any exception, such as an inflate or cast failure, also hides both and is logged.
     */
    public static void showNativeAd(FrameLayout adContainer, NativeAdLayout nativeAdLayout, Activity activity) {
        try {
            String logMsg;
            if (nativeAd != null) {
                // Inflated with a null parent, so the root's layout_ attributes from XML are
                // ignored, and addView below gives it the container's default layout params.
                NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_unifiled_small, null);
                populateAdView(nativeAd, nativeAdLayout, adView);
                adContainer.setVisibility(View.VISIBLE);
                // Clearing the container first drops any earlier ad view, so repeated calls leave
                // a single child.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                logMsg = "Native Ads Small ==> Success to show";
            } else {
                adContainer.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
                logMsg = "Native Ads Small ==> null";
            }
            AdCounters.logEvent("PACK1_ADMOB_TAG", logMsg);
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            AdCounters.logEvent("PACK1_ADMOB_TAG", "Native Ads Small ==> Exception \n" + e.getMessage());
        }
    }
}
