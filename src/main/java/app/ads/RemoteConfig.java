/*
 * Data model for a JSON config that Gson fills through the SerializedName keys. Gson sets the
 * private fields by reflection, and there are no setters, so values are read back only through the
 * getters. The fields mirror the AdConfig settings one for one, so a caller can copy each getter
 * into the matching AdConfig setter.
 */
package app.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteConfig {

	/**
	 * The JSON key is "Id" with a capital I; Gson matches keys case-sensitively, so a key "id"
	 * would leave this null.
	 */
	@Expose
	@SerializedName("Id")
	private Integer id;

	/**
	 * Integer rather than int, so a missing key stays null. Unboxing that null into an AdConfig
	 * int setter throws NullPointerException, so callers must check first.
	 */
	@Expose
	@SerializedName("all_ad_enable")
	private Integer allAdEnable;

	@Expose
	@SerializedName("enable_banner")
	private Integer enableBanner;

	@Expose
	@SerializedName("enable_native")
	private Integer enableNative;

	@Expose
	@SerializedName("enable_interstitial")
	private Integer enableInterstitial;

	@Expose
	@SerializedName("enable_openad")
	private Integer enableOpenad;

	@Expose
	@SerializedName("admob_banner_id")
	private String admobBannerId;

	@Expose
	@SerializedName("admob_native_id")
	private String admobNativeId;

	@Expose
	@SerializedName("admob_interstitial_id")
	private String admobInterstitialId;

	@Expose
	@SerializedName("admob_openad_id")	
	private String admobOpenadId;
    
	/**
	 * The JSON key is spelled "admob_rewared_id" and must match the payload exactly.
	 */
	@Expose
	@SerializedName("admob_rewared_id")
    private String admobRewardedId;

	/**
	 * Once copied into AdConfig this becomes a modulo divisor in AdGate, so it needs to be
	 * nonzero.
	 */
	@Expose
	@SerializedName("interstitial_ad_click")
	private Integer interstitialAdClick;

	@Expose
	@SerializedName("rewared_ad_click")
	private Integer rewardedAdClick;

	@Expose
	@SerializedName("interstitial_ad_session")
	private Integer interstitialAdSession;

	@Expose
	@SerializedName("interstitial_exit_ad_enable")
	private Integer interstitialExitAdEnable;

	@Expose
	@SerializedName("app_open_count")
	private Integer appOpenCount;

	@Expose
	@SerializedName("splash_on")
	private Integer splashOn;

	@Expose
	@SerializedName("splash_time")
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
