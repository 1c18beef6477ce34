package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    private Activity activity;
    private final StringBuilder answers = new StringBuilder();
    private final AdGate.Callback record = new AdGate.Callback() {
        @Override
        public void onAllowed() {
            answers.append('+');
        }

        @Override
        public void onDenied() {
            answers.append('-');
        }
    };

    @Before
    public void enableAds() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCounters.interstitialCount = 0;
        AdConfig.setAllAdEnable(1);
        AdConfig.setEnableBanner(1);
        AdConfig.setEnableNative(0);
        AdConfig.setEnableInterstitial(1);
        AdConfig.setInterstitialAdSession(2);
        AdConfig.setInterstitialAdClick(3);
        AdConfig.setRewardedAdClick(2);
    }

    private String answersOf(Runnable checks) {
        answers.setLength(0);
        checks.run();
        return answers.toString();
    }

    @Test
    public void formatSwitchesGlobalSwitchAndNetworkDecide() {
        assertEquals("+-", answersOf(() -> {
            AdGate.checkBannerAllowed(activity, record);
            AdGate.checkNativeAllowed(activity, record);
        }));
        AdConfig.setAllAdEnable(2);
        assertEquals("--", answersOf(() -> {
            AdGate.checkBannerAllowed(activity, record);
            AdGate.checkInterstitialAllowed(activity, false, record);
        }));
        AdConfig.setAllAdEnable(1);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("-", answersOf(() -> AdGate.checkBannerAllowed(activity, record)));
    }

    @Test
    public void interstitialsCountClicksAndStopAtTheSessionLimit() {
        assertEquals("+--+--+", answersOf(() -> {
            for (int i = 0; i < 7; i++) {
                AdGate.checkInterstitialAllowed(activity, true, record);
            }
        }));
        assertEquals(7, AdCounters.getInterstitialAdsCount());
        assertEquals("+", answersOf(() -> AdGate.checkInterstitialAllowed(activity, false, record)));

        AdCounters.interstitialCount = 2;
        assertEquals("-", answersOf(() -> AdGate.checkInterstitialAllowed(activity, false, record)));
        assertEquals(7, AdCounters.getInterstitialAdsCount());
    }

    @Test
    public void rewardedAdsCountEveryCheckPastTheSwitches() {
        assertEquals("+-+-", answersOf(() -> {
            for (int i = 0; i < 4; i++) {
                AdGate.checkRewardedAllowed(activity, record);
            }
        }));
        AdConfig.setAllAdEnable(0);
        assertEquals("-", answersOf(() -> AdGate.checkRewardedAllowed(activity, record)));
        assertEquals(4, AdCounters.getRewardedAdsCount());
    }

    @Test
    public void storedSettingsAreReadBackUnderTheirOwnKeys() {
        AdConfig.setAdmobRewardedId("rewarded");
        AdConfig.setAdmobInterstitialId("interstitial");
        AdConfig.setConfigData("{}");
        AdCounters.setOpenAdsShownCount(4);
        AdCounters.setRewardedAdsCount(5);
        AdCounters.interstitialCount = 1;

        assertEquals("rewarded", AdConfig.getAdmobRewardedId());
        assertEquals("interstitial", AdConfig.getAdmobInterstitialId());
        assertEquals("{}", AdConfig.getConfigData());
        assertEquals(2, AdConfig.getRewardedAdClick());
        assertEquals(3, AdConfig.getInterstitialAdClick());
        assertEquals(4, AdCounters.getOpenAdsShownCount());
        assertEquals(5, AdCounters.getRewardedAdsCount());
        assertEquals("", AdConfig.getAdmobBannerId());
        assertEquals(0, AdConfig.getSplashOn());
    }
}
