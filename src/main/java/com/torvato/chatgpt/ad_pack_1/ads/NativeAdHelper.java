/*
 * Loads one large native ad into a given FrameLayout while a shimmer placeholder plays.
 * showBigNativeAd starts the shimmer, stops early for ad-free users and asks AdGate; on allowed it
 * destroys any earlier ad and calls loadBigNativeAd, which builds an AdLoader with muted video.
 * When an ad arrives it is stored in the shared static field. displayNativeAd then inflates a
 * layout, populateNativeAdView binds each asset to its child view and hides the ones the ad lacks,
 * and the shimmer is hidden. Load failure hides only the shimmer. Denial and ad-free hide the
 * shimmer and both ad containers.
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
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torvato.chatgpt.R;

import java.util.Objects;

import app.ads.AdConfig;
import app.ads.AdCounters;
import app.ads.AdGate;

public class NativeAdHelper {
    /**
     * The one native ad in use. It is replaced on each load and destroyed before the next load in
     * the allowed branch of showBigNativeAd.
     */
    static public NativeAd nativeAd=null;


    /**
     * The ad is stored before displayNativeAd runs, because that method reads the static field
     * rather than a parameter.
     */
    private static void onNativeAdLoaded(FrameLayout frameLayout, NativeAdLayout adNativeLayout, Activity activity, ShimmerFrameLayout shimmerFrameLayout, NativeAd loadedAd) {
        nativeAd = loadedAd;
        displayNativeAd(frameLayout, adNativeLayout, activity);
        if (shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer();
        }
        // The shimmer is hidden only after the ad view has been added, or after its failure
        // handling has hidden the containers.
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /**
     * With no native ID this stops and hides the shimmer and returns.
     */
    public static void loadBigNativeAd(final FrameLayout frameLayout, final NativeAdLayout adNativeLayout, final ShimmerFrameLayout shimmerFrameLayout, final Activity activity) {
        String nativeId = AdConfig.getAdmobNativeId();
        if(TextUtils.isEmpty(nativeId))
        {
            if (shimmerFrameLayout.isShimmerStarted()) {
                shimmerFrameLayout.stopShimmer();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            return;
        }
        AdCounters.logEvent("PACK1_ADMOB_TAG","Admob NativeAds Big ID ==> "+nativeId);
        // Loader for this activity and ad unit. forNativeAd sends each ad it delivers to
        // onNativeAdLoaded.
        AdLoader.Builder adLoader = new AdLoader.Builder(activity, nativeId);
        // The second withAdListener() call below carries the failure handling that stops and hides the shimmer.
        adLoader.forNativeAd(loadedAd -> onNativeAdLoaded(frameLayout,adNativeLayout,activity,shimmerFrameLayout,loadedAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AdCounters.logEvent("PACK1_ADMOB_TAG","Admob NativeAds Big => onAdFailedToLoad \n"+loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdCounters.logEvent("PACK1_ADMOB_TAG","Admob NativeAds Big ==> onAdLoaded");
                    }
                });
        // Video options are built with setStartMuted(true) and attached through the ad options before the
        // request is built.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoader.withNativeAdOptions(adOptions);

        // Performing Failure
        adLoader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdCounters.logEvent("PACK1_ADMOB_TAG","Admob NativeAds Big => onAdFailedToLoad \n"+loadAdError.getMessage());
                // Shimmer visibility
                if (shimmerFrameLayout.isShimmerStarted()) {
                    shimmerFrameLayout.stopShimmer();
                }
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each child view with the ad view by its id, then fills it from the ad. setNativeAd
     * comes last, after every asset view is set.
     */
    public static void populateNativeAdView(NativeAd ad, NativeAdLayout adNativeLayout,  NativeAdView nativeAdView) {
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        // If the headline view is missing or has the wrong type, the error is printed and the
        // remaining assets are still filled.
        try {
            ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing text assets are made INVISIBLE and keep their space in the layout. A missing
        // icon is made GONE instead.
        if (ad.getBody() == null) {
            View bodyView = nativeAdView.getBodyView();
            // If the layout has no view with this id, this throws a NullPointerException.
            // displayNativeAd catches it and hides both containers.
            Objects.requireNonNull(bodyView);
            bodyView.setVisibility(View.INVISIBLE);
        } else {
            View bodyView = nativeAdView.getBodyView();
            Objects.requireNonNull(bodyView);
            bodyView.setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            View callToActionView = nativeAdView.getCallToActionView();
            Objects.requireNonNull(callToActionView);
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            View callToActionView = nativeAdView.getCallToActionView();
            Objects.requireNonNull(callToActionView);
            callToActionView.setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            View iconView = nativeAdView.getIconView();
            Objects.requireNonNull(iconView);
            iconView.setVisibility(View.GONE);
        } else {
            View iconView = nativeAdView.getIconView();
            Objects.requireNonNull(iconView);
            ((ImageView) iconView).setImageDrawable(ad.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getPrice() == null) {
            // The price and store views are not null-checked here. The visibility set for them in
            // these branches is overwritten below.
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(ad.getPrice());
        }
        if (ad.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(ad.getStore());
        }
        if (ad.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            View starRatingView = nativeAdView.getStarRatingView();
            Objects.requireNonNull(starRatingView);
            ((RatingBar) starRatingView).setRating(ad.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            View advertiserView = nativeAdView.getAdvertiserView();
            Objects.requireNonNull(advertiserView);
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            View advertiserView = nativeAdView.getAdvertiserView();
            Objects.requireNonNull(advertiserView);
            ((TextView) advertiserView).setText(ad.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Price and store are always removed from the layout, whatever the ad holds, so the
        // branches above only decide their text.
        nativeAdView.getStoreView().setVisibility(View.GONE);
        nativeAdView.getPriceView().setVisibility(View.GONE);

        nativeAdView.setNativeAd(ad);
        // Throws a NullPointerException when the ad has no media content. displayNativeAd catches
        // it.
        Objects.requireNonNull(ad.getMediaContent());
        VideoController videoController = ad.getMediaContent().getVideoController();
        // The callback is attached only for video ads. Its onVideoEnd only calls the default
        // implementation.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
            {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    public static void showBigNativeAd(final FrameLayout frameLayout, final NativeAdLayout adNativeLayout, final Activity activity) {
        // Every screen that calls this needs a view with this id. Without it, the next line throws
        // a NullPointerException.
        final ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(R.id.shimmer_container_big);

        shimmerFrameLayout.setVisibility(View.VISIBLE);
        if (!shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.startShimmer();
        }
        // The shimmer was started just above, so this branch stops it again and hides both
        // containers.
        if (AdFreeChecker.INSTANCE.isAdFree()) {
            frameLayout.setVisibility(View.GONE);
            adNativeLayout.setVisibility(View.GONE);
            if (shimmerFrameLayout.isShimmerStarted()) {
                shimmerFrameLayout.stopShimmer();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            return;
        }

        AdGate.checkNativeAllowed(activity, new AdGate.Callback() {
            @Override
            public void onAllowed() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== Admob Native Big Enable ====>");
                // The previous ad has destroy() called on it and is dropped before the next load, so
                // only one ad is held at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                loadBigNativeAd(frameLayout, adNativeLayout, shimmerFrameLayout, activity);
            }

            @Override
            public void onDenied() {
                AdCounters.logEvent("PACK1_ADMOB_TAG", "<==== All Native Big Disable ====>");

                // Hide UI
                frameLayout.setVisibility(View.GONE);
                adNativeLayout.setVisibility(View.GONE);
                if (shimmerFrameLayout.isShimmerStarted()) {
                    shimmerFrameLayout.stopShimmer();
                }
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the shared field, not a parameter. When the field is null, both containers are hidden
     * instead of showing an old view.
     */
    public static void displayNativeAd(final FrameLayout frameLayout, final NativeAdLayout adNativeLayout, final Activity activity) {
        try {
            String msg="";
            if (nativeAd != null) {
                // Inflated with no parent, so the view is attached only by addView below.
                NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_unifiled_regular, null);
                populateNativeAdView(nativeAd, adNativeLayout, nativeAdView);
                frameLayout.setVisibility(View.VISIBLE);
                // Old children are removed first, so repeated loads leave exactly one ad view in
                // the container.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
                msg="Native Ads Big ==> Success to show";
            } else {
                frameLayout.setVisibility(View.GONE);
                adNativeLayout.setVisibility(View.GONE);
                msg = "Native Ads Big ==> null";
            }
            AdCounters.logEvent("PACK1_ADMOB_TAG",msg);
        } catch (Exception e) {
            // Any inflation or binding failure, including the null checks in populateNativeAdView,
            // hides both containers. onNativeAdLoaded still hides the shimmer afterwards.
            e.printStackTrace();
            frameLayout.setVisibility(View.GONE);
            adNativeLayout.setVisibility(View.GONE);
            AdCounters.logEvent("PACK1_ADMOB_TAG","Native Ads Big ==> Exception \n"+e.getMessage());
        }
    }
}
