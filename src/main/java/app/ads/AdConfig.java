/*
 * Persists ad settings as static get/set pairs on the shared AppPreferences instance, each pair
 * keyed by one "pack1_" string. Setters write immediately, and getters read back with a default of
 * 0 for ints and "" for strings when nothing has been stored. AdGate reads the enable flags, the
 * session cap and the click divisors from here to decide whether an ad may show, so the values
 * stored before those checks run decide their outcome.
 */
package app.ads;

import prefs.AppPreferences;

/**
 * Holds no fields; every value is read from or written to AppPreferences on each call.
 */
public class AdConfig 
{

	public static void setAdmobBannerId(String admobBannerId) {
            AppPreferences.getInstance().putString( "pack1_admob_banner_id" , admobBannerId );
    }

    public static void setAdmobInterstitialId(String admobInterstitialId) {
            AppPreferences.getInstance().putString( "pack1_admob_interstitial_id" , admobInterstitialId );
    }

    public static void setAdmobNativeId(String admobNativeId) {
            AppPreferences.getInstance().putString( "pack1_admob_native_id" , admobNativeId );
    }

    public static void setAdmobOpenadId(String admobOpenadId) {
            AppPreferences.getInstance().putString( "pack1_admob_openad_id" , admobOpenadId );
    }

    /**
     * This key must stay identical to the one in getAdmobRewardedId; changing only one side makes
     * the getter fall back to "".
     */
    public static void setAdmobRewardedId(String admobRewardedId) {
            AppPreferences.getInstance().putString( "pack1_admob_rewared_id" , admobRewardedId );
    }

    /**
     * AdGate treats only a stored 1 as on; the default 0, or any other number, denies every
     * banner, native, interstitial and rewarded check.
     */
    public static void setAllAdEnable(int allAdEnable) {
        AppPreferences.getInstance().putInt("pack1_all_ad_enable", allAdEnable);
    }

    public static void setAppOpenCount(int appOpenCount) {
        AppPreferences.getInstance().putInt("pack1_app_open_count", appOpenCount);
    }

    /**
     * As with the master flag, only 1 lets AdGate allow a banner.
     */
    public static void setEnableBanner(int enableBanner) {
        AppPreferences.getInstance().putInt("pack1_enable_banner", enableBanner);
    }

    public static void setEnableInterstitial(int enableInterstitial) {
        AppPreferences.getInstance().putInt("pack1_enable_interstitial", enableInterstitial);
    }

    public static void setEnableNative(int enableNative) {
        AppPreferences.getInstance().putInt("pack1_enable_native", enableNative);
    }

    public static void setEnableOpenad(int enableOpenad) {
        AppPreferences.getInstance().putInt("pack1_enable_openad", enableOpenad);
    }

    public static void setId(int id) {
        AppPreferences.getInstance().putInt("pack1_id", id);
    }

    public static void setInterstitialAdClick(int interstitialAdClick) {
        AppPreferences.getInstance().putInt("pack1_interstitial_ad_click", interstitialAdClick);
    }

    /**
     * AdGate denies an interstitial when AdCounters.interstitialCount equals this value, so the
     * default 0 with a count of 0 denies until a different cap is stored.
     */
    public static void setInterstitialAdSession(int interstitialAdSession) {
        AppPreferences.getInstance().putInt("pack1_interstitial_ad_session", interstitialAdSession);
    }

    public static void setInterstitialExitAdEnable(int interstitialExitAdEnable) {
        AppPreferences.getInstance().putInt("pack1_interstitial_exit_ad_enable", interstitialExitAdEnable);
    }

    /**
     * The stored value becomes the modulo divisor in AdGate.checkRewardedAllowed, so it must be
     * nonzero before that check runs; int modulo by 0 throws ArithmeticException.
     */
    public static void setRewardedAdClick(int rewardedAdClick) {
        AppPreferences.getInstance().putInt("pack1_rewared_ad_click", rewardedAdClick);
    }

    public static void setSplashOn(int splashOn) {
        AppPreferences.getInstance().putInt("pack1_splash_on", splashOn);
    }

    public static void setSplashTime(int splashTime) {
        AppPreferences.getInstance().putInt("pack1_splash_time", splashTime);
    }

    /**
     * Returns "" rather than null until setAdmobBannerId has stored an id.
     */
    public static String getAdmobBannerId() {
        return AppPreferences.getInstance().getString( "pack1_admob_banner_id" , "" );
    }

    public static String getAdmobInterstitialId() {
        return AppPreferences.getInstance().getString( "pack1_admob_interstitial_id" , "" );
    }

    public static String getAdmobNativeId() {
        return AppPreferences.getInstance().getString( "pack1_admob_native_id" , "" );
    }

    public static String getAdmobOpenadId() {
        return AppPreferences.getInstance().getString( "pack1_admob_openad_id" , "" );
    }

    public static String getAdmobRewardedId() {
        return AppPreferences.getInstance().getString( "pack1_admob_rewared_id" , "" );
    }

    public static int getAllAdEnable() {
        return AppPreferences.getInstance().getInt("pack1_all_ad_enable", 0);
    }

    public static int getAppOpenCount() {
        return AppPreferences.getInstance().getInt("pack1_app_open_count", 0);
    }

    /**
     * Returns the raw string last passed to setConfigData, or "" if none; no parsing happens here.
     */
    public static String getConfigData() {
        return AppPreferences.getInstance().getString( "pack1_config_data" , "" );
    }

    public static int getEnableBanner() {
        return AppPreferences.getInstance().getInt("pack1_enable_banner", 0);
    }

    public static int getEnableInterstitial() {
        return AppPreferences.getInstance().getInt("pack1_enable_interstitial", 0);
    }

    public static int getEnableNative() {
        return AppPreferences.getInstance().getInt("pack1_enable_native", 0);
    }

    public static int getEnableOpenad() {
        return AppPreferences.getInstance().getInt("pack1_enable_openad", 0);
    }

    /**
     * Defaults to 0. AdGate uses this value as a modulo divisor, so it must be stored as nonzero
     * before an interstitial check with checkClick true.
     */
    public static int getInterstitialAdClick() {
        return AppPreferences.getInstance().getInt("pack1_interstitial_ad_click", 0);
    }

    public static int getInterstitialAdSession() {
        return AppPreferences.getInstance().getInt("pack1_interstitial_ad_session", 0);
    }

    /**
     * Defaults to 0, so a nonzero value must be stored first; see setRewardedAdClick.
     */
    public static int getRewardedAdClick() {
            return AppPreferences.getInstance().getInt("pack1_rewared_ad_click", 0);
    }

    public static int getSplashOn() {
            return AppPreferences.getInstance().getInt("pack1_splash_on", 0);
    }

    public static int getSplashTime() {
            return AppPreferences.getInstance().getInt("pack1_splash_time", 0);
    }

    public static void setConfigData(String data) {
        AppPreferences.getInstance().putString("pack1_config_data", data);
    }
}
