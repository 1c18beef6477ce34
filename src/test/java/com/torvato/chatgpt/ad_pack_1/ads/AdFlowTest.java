/*
 * Robolectric tests of the app's ad flows with Google Mobile Ads classes that answer every load
 * with "no fill". They check that gated navigation still continues, that counters advance, that
 * the native slot hides, and that app-open ads load only under a stored limit. Before each test,
 * the static AdCounters state is reset and the AdConfig switches are turned on.
 */
package com.torvato.chatgpt.ad_pack_1.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torvato.chatgpt.MyApplication;
import com.torvato.chatgpt.R;
import com.torvato.chatgpt.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdConfig;
import app.ads.AdCounters;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * These counters and switches are static and outlive a test, so each test starts from zero
     * counts, no ad showing and ads enabled.
     */
    @Before
    public void enableAds() {
        AdCounters.interstitialCount = 0;
        AdCounters.isAdShowing = false;
        AdConfig.setAllAdEnable(1);
        AdConfig.setEnableInterstitial(1);
        AdConfig.setInterstitialAdSession(5);
        AdConfig.setInterstitialAdClick(1);
        AdConfig.setRewardedAdClick(1);
        AdConfig.setAdmobInterstitialId("interstitial-id");
    }

    @Test
    public void gatedNavigationCarriesOnWhenNoAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] carriedOn = new boolean[2];
        // With no fill, both helpers must still run their continuation. The interstitial count
        // must reach 1 and the rewarded count 1.
        InterstitialAdHelper.showInterstitialIfEnabled(activity, true, () -> carriedOn[0] = true);
        InterstitialAds.show(activity, () -> carriedOn[1] = true);

        assertTrue(carriedOn[0]);
        assertTrue(carriedOn[1]);
        assertEquals(1, AdCounters.getInterstitialAdsCount());
        assertEquals(1, AdCounters.getRewardedAdsCount());
        // The latest dialog is the loading dialog, which must be dismissed after the failed load,
        // with isAdShowing cleared as well.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertFalse(AdCounters.isAdShowing);

        // An empty ad unit id must not stop the continuation from running.
        AdConfig.setAdmobInterstitialId("");
        carriedOn[0] = false;
        InterstitialAdHelper.showInterstitialIfEnabled(activity, true, () -> carriedOn[0] = true);
        assertTrue(carriedOn[0]);
    }

    @Test
    public void theNativeSlotHidesWhenNoAdFills() {
        AdConfig.setEnableNative(1);
        AdConfig.setAdmobNativeId("native-id");
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The shimmer container must be gone both when the native load fails and when native ads
        // are switched off.
        assertEquals(View.GONE, start.findViewById(R.id.shimmer_container_small).getVisibility());

        AdConfig.setEnableNative(0);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, start.findViewById(R.id.shimmer_container_small).getVisibility());
    }

    @Test
    public void appOpenAdLoadsOnStartOnlyWithinTheStoredLimit() {
        AdConfig.setEnableOpenad(1);
        AdConfig.setAdmobOpenadId("openad-id");
        AdConfig.setAppOpenCount(2);
        // The adapter delivers lifecycle events straight to the app-open manager, with no real
        // process lifecycle needed.
        Pack1AppOpenAds_LifecycleAdapter adapter = new Pack1AppOpenAds_LifecycleAdapter(new Pack1AppOpenAds((MyApplication) RuntimeEnvironment.getApplication()));

        // Limit 2: at a shown count of 1 a load is logged; at 2 the limit message is logged and no
        // load happens.
        AdCounters.setOpenAdsShownCount(1);
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, null);
        assertTrue(loggedThat("Load Open App Manager id: openad-id"));

        ShadowLog.clear();
        AdCounters.setOpenAdsShownCount(2);
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, null);
        assertFalse(loggedThat("Load Open App Manager id: openad-id"));
        assertTrue(loggedThat("AppOpen Ads Limit Exist ==> ShowCount: 2  TotalLimit: 2"));

        ShadowLog.clear();
        AdCounters.setOpenAdsShownCount(0);
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP, false, null);
        // This ON_START is dispatched with onAny set to true, and even at count 0 it must log no
        // load.
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, true, null);
        assertFalse(loggedThat("Load Open App Manager id: openad-id"));
    }

    /**
     * Matches only ERROR-level entries under the PACK1_ADMOB_TAG tag, and only with exactly this
     * text.
     */
    private static boolean loggedThat(String message) {
        return ShadowLog.getLogsForTag("PACK1_ADMOB_TAG").stream().anyMatch(item -> item.type == Log.ERROR && item.msg.equals(message));
    }
}
