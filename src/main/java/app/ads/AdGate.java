/*
 * Decides whether each ad format may show by running checks in a fixed order and reporting through
 * exactly one Callback call. The order is network, then the AdConfig master flag, then the
 * per-format flag, and for interstitial and rewarded ads a persisted counter tested against a
 * click divisor. Each check returns right after onDenied, so once one fails the later checks are
 * skipped, including the counter increments.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class AdGate 
{

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
        = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network; getActiveNetworkInfo is queried twice, once for
        // null and once for the connected state.
        return connectivityManager.getActiveNetworkInfo() != null
            && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public interface Callback {
        void onAllowed();
        void onDenied();
    } 

    public static void checkBannerAllowed(
        Activity activity,
        Callback callback
    ) {

        if (!isNetworkAvailable(activity)) {
            callback.onDenied();
            return;
        }

        if (AdConfig.getAllAdEnable() != 1) {
            callback.onDenied();
            return;
        }

        if (AdConfig.getEnableBanner() != 1) {
            callback.onDenied();
            return;
        }

        callback.onAllowed();
    }

    public static void checkNativeAllowed(
        Activity activity,
        Callback callback
    ) {

        if (!isNetworkAvailable(activity)) {
            callback.onDenied();
            return;
        }

        if (AdConfig.getAllAdEnable() != 1) {
            callback.onDenied();
            return;
        }

        if (AdConfig.getEnableNative() != 1) {
            callback.onDenied();
            return;
        }

        callback.onAllowed();
    }

    public static void checkInterstitialAllowed(
        Activity activity,
        boolean checkClick,
        Callback callback
    ) {

        if (!isNetworkAvailable(activity)) {
            callback.onDenied();
            return;
        }

        if (AdConfig.getAllAdEnable() != 1) {
            callback.onDenied();
            return;
        }

        if (AdConfig.getEnableInterstitial() != 1) {
            callback.onDenied();
            return;
        }

        // Tests equality, not greater-or-equal: with interstitialCount 0 and the default session
        // value 0, every call is denied.
        if (AdCounters.interstitialCount == AdConfig.getInterstitialAdSession()) {
            callback.onDenied();
            return;
        }

        if (checkClick) {

            // Reads the count before incrementing, so the first call passes. With a divisor of 3,
            // stored counts 0, 3 and 6 allow, and 1, 2, 4 and 5 deny. The counter advances even on
            // a denied call.
            int count = AdCounters.getInterstitialAdsCount();

            AdCounters.setInterstitialAdsCount(AdCounters.getInterstitialAdsCount() + 1);

            if (count % AdConfig.getInterstitialAdClick() != 0) {
                callback.onDenied();
                return;
            }
        }

        callback.onAllowed();
    }

    /* ----------------------------
       REWARDED AD
       ---------------------------- */

    public static void checkRewardedAllowed(
        Activity activity,
        Callback callback
    ) {

        if (!isNetworkAvailable(activity)) {
            callback.onDenied();
            return;
        }

        if (AdConfig.getAllAdEnable() != 1) {
            callback.onDenied();
            return;
        }

        // Same counter pattern as the interstitial path, but without a flag to skip it. The
        // increment is stored before the modulo, so a zero divisor throws after the count has
        // already advanced.
        int count = AdCounters.getRewardedAdsCount();

        AdCounters.setRewardedAdsCount(AdCounters.getRewardedAdsCount() + 1);

        if (count % AdConfig.getRewardedAdClick() != 0) {
            callback.onDenied();
            return;
        }

        callback.onAllowed();
    }

}
