package app.ads;

import prefs.AppPreferences;

/**
 * These keys have no underscore after "pack1", unlike AdConfig's. interstitialCount lives only in
 * memory and resets to 0 in a new process.
 */
public class AdCounters
{

	/**
	 * Not persisted. True while a rewarded ad is on screen; the splash skips its app-open ad then.
	 */
	public static boolean rewardedAdShowing = false;

    	/**
    	 * Not persisted. AdGate compares it for equality with the interstitial session limit.
    	 */
    	public static int interstitialCount = 0;

    	/**
    	 * Not persisted. True while a full-screen ad is on screen.
    	 */
    	public static boolean isAdShowing = false;

    	public static void setInterstitialAdsCount(int count) {
            AppPreferences.getInstance().putInt("pack1interstitial_ads_count", count);
    	}

    	public static void setOpenAdsShownCount(int count) {
            AppPreferences.getInstance().putInt("pack1open_ads_showed_count", count);
    	}

    	public static void setRewardedAdsCount(int count) {
            AppPreferences.getInstance().putInt("pack1rewared_ads_count", count);
    	}

    	public static int getInterstitialAdsCount() {
            return AppPreferences.getInstance().getInt("pack1interstitial_ads_count", 0);
    	}

    	public static int getOpenAdsShownCount() {
            return AppPreferences.getInstance().getInt("pack1open_ads_showed_count", 0);
    	}

    	public static int getRewardedAdsCount() {
            return AppPreferences.getInstance().getInt("pack1rewared_ads_count", 0);
    	}

	public static void logEvent(String evtType, String evtName) 
	{
    	}
}
