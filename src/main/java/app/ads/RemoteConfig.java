package app.ads;

import i7.a_2;
import i7.c_2;

/**
 * There are no setters, so these fields are only written from outside this class. Boxed Integer
 * fields stay null when never set. Unboxing such a null into an int, as the AdConfig setters take,
 * throws NullPointerException.
 */
public class RemoteConfig {

	/**
	 * "Id" is capitalized, unlike the other annotation strings.
	 */
	@a_2
	@c_2("Id")
	private Integer id;

	/**
	 * Most annotation strings equal the AdConfig key without "pack1_". For example,
	 * "all_ad_enable" pairs with "pack1_all_ad_enable".
	 */
	@a_2
	@c_2("all_ad_enable")
	private Integer allAdEnable;

	@a_2
	@c_2("enable_banner")
	private Integer enableBanner;

	@a_2
	@c_2("enable_native")
	private Integer enableNative;

	@a_2
	@c_2("enable_interstitial")
	private Integer enableInterstitial;

	@a_2
	@c_2("enable_openad")
	private Integer enableOpenad;

	@a_2
	@c_2("admob_banner_id")
	private String admobBannerId;

	@a_2
	@c_2("admob_native_id")
	private String admobNativeId;

	@a_2
	@c_2("admob_interstitial_id")
	private String admobInterstitialId;

	@a_2
	@c_2("admob_openad_id")	
	private String admobOpenadId;
    
	/**
	 * The annotation string keeps "rewared" while the field name says "Rewarded". The matching
	 * AdConfig key uses "rewared" too.
	 */
	@a_2
	@c_2("admob_rewared_id")
    private String admobRewardedId;

	@a_2
	@c_2("interstitial_ad_click")
	private Integer interstitialAdClick;

	@a_2
	@c_2("rewared_ad_click")
	private Integer rewardedAdClick;

	@a_2
	@c_2("interstitial_ad_session")
	private Integer interstitialAdSession;

	@a_2
	@c_2("interstitial_exit_ad_enable")
	private Integer interstitialExitAdEnable;

	@a_2
	@c_2("app_open_count")
	private Integer appOpenCount;

	@a_2
	@c_2("splash_on")
	private Integer splashOn;

	@a_2
	@c_2("splash_time")
	private Integer splashTime;

	public String getAdmobBannerId() {
        	return admobBannerId;
    	}

    	public String getAdmobInterstitialId() {
        	return admobInterstitialId;
    	}

    	public String getAdmobNativeId() {
        	return admobNativeId;
    	}

    	public String getAdmobOpenadId() {
        	return admobOpenadId;
    	}

    	public String getAdmobRewardedId() {
        	return admobRewardedId;
    	}

    	public Integer getAllAdEnable() {
        	return allAdEnable;
    	}

   	public Integer getAppOpenCount() {
        	return appOpenCount;
    	}

    	public Integer getEnableBanner() {
        	return enableBanner;
    	}

    	public Integer getEnableInterstitial() {
        	return enableInterstitial;
    	}

    	public Integer getEnableNative() {
        	return enableNative;
    	}

    	public Integer getEnableOpenad() {
        	return enableOpenad;
    	}

    	public Integer getId() {
        	return id;
    	}

    	public Integer getInterstitialAdClick() {
        	return interstitialAdClick;
    	}

    	public Integer getInterstitialAdSession() {
        	return interstitialAdSession;
    	}

    	public Integer getInterstitialExitAdEnable() {
        	return interstitialExitAdEnable;
    	}

    	public Integer getRewardedAdClick() {
        	return rewardedAdClick;
    	}

    	public Integer getSplashOn() {
        	return splashOn;
    	}

    	public Integer getSplashTime() {
        	return splashTime;
    	}
}
