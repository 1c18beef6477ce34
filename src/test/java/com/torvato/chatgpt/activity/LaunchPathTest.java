/*
 * Robolectric tests that walk the app's launch path. They check how the splash screen chooses its
 * next screen from the config source, network state and stored intro flag, and how the intro pager
 * records completion. They also cover the start hub's buttons, its delayed premium offer and its
 * double-back exit through ThankYouActivity. Tests read and write the shared singletons
 * AdFreeChecker.INSTANCE and AdConfig, and may point the config at a file through the
 * "remoteconfig.file" system property.
 */
package com.torvato.chatgpt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.torvato.chatgpt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.ads.AdConfig;
import util.AdFreeChecker;

@RunWith(RobolectricTestRunner.class)
public class LaunchPathTest {

    /**
     * System properties live for the whole JVM, so clearing this one after every test stops a test
     * that set it from changing the outcome of tests that run later.
     */
    @After
    public void forgetConfig() {
        System.clearProperty("remoteconfig.file");
    }

    /**
     * setup() takes the splash through create, start and resume. Advancing the main looper's clock
     * by 10 s runs any delayed posts. The result is the next intent the splash started, or null if
     * it started none.
     */
    private static Intent splashLeadsTo() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * A null active network makes ConnectivityManager report no connection, which is the offline
     * case the splash is checked against.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void splashStoresTheConfigAndOpensStartOnceTheIntroWasCompleted() {
        // The path is relative to the test's working directory, the same remote-config.json that
        // the other tests read with Files.readAllBytes.
        System.setProperty("remoteconfig.file", "remote-config.json");
        AdFreeChecker.INSTANCE.setIntroCompleted(true);

        assertEquals(StartActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
        assertFalse(AdFreeChecker.INSTANCE.isAdFree());
        // The 3 is expected to come from the config file, so this checks that the splash copied
        // the fetched ad settings into AdConfig, not just that it navigated.
        assertEquals(3, AdConfig.getSplashOn());
        assertTrue(AdFreeChecker.INSTANCE.getToolsData().contains("Essay Helper"));
    }

    @Test
    public void offlineSplashUsesTheDataStoredByAnEarlierLaunch() throws Exception {
        // Seeds storage as an earlier launch would have: an empty kit list as tools data and the
        // "ads" object of the sample config as ad data.
        String config = new String(Files.readAllBytes(Paths.get("remote-config.json")));
        AdFreeChecker.INSTANCE.setToolsData("{\"kits\":[]}");
        AdConfig.setConfigData(new org.json.JSONObject(config).getJSONObject("ads").toString());
        offline();

        // IntroActivity is expected because this test never marks the intro completed.
        assertEquals(IntroActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
        assertEquals(1, AdConfig.getAllAdEnable());
    }

    @Test
    public void withNothingStoredOfflineOrAFailedFetchKeepsTheSplash() {
        // Null means the splash started nothing within the 10 s of looper time, so the user stays
        // on it with the toast.
        assertNull(splashLeadsTo());
        assertEquals("No internet connected!!", ShadowToast.getTextOfLatestToast());

        // Clearing the toast first makes the next assertion prove that the offline run showed its
        // own toast, rather than reading the one left by the first run.
        ShadowToast.reset();
        offline();
        assertNull(splashLeadsTo());
        assertEquals("No internet connected!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onboardingPagesThroughAndContinueRecordsTheIntro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View next = intro.findViewById(R.id.btnNext);
        // Each of three clicks on Next must find it visible. They move the pager from item 0 to
        // item 3, where Next is expected to be hidden and the intro still not recorded until
        // Continue.
        for (int page = 0; page < 3; page++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
        }
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) intro.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        assertFalse(AdFreeChecker.INSTANCE.isIntroCompleted());

        intro.findViewById(R.id.btnContinue).performClick();
        assertTrue(AdFreeChecker.INSTANCE.isIntroCompleted());
        assertFalse(AdFreeChecker.INSTANCE.isAdFree());
        assertEquals(StartActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRotatedIntroKeepsOneOnboarding() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        // recreate() simulates a configuration change. Exactly one fragment afterwards means the
        // activity does not add a second onboarding fragment beside the one restored from saved
        // state.
        intro.recreate();
        assertEquals(1, intro.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void skipLeavesTheIntroAtOnce() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btnSkip).performClick();
        assertTrue(AdFreeChecker.INSTANCE.isIntroCompleted());
        assertEquals(StartActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startHubButtonsOpenTheirScreensAndLinks() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button).performClick();
        assertEquals(ChatGPTNewActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.button2).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Rate opens the store page directly. Mail and Share are expected to start a wrapper whose
        // real intent sits under EXTRA_INTENT, as a chooser intent carries it.
        start.findViewById(R.id.cardRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.torvato.chatgpt", shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.cardMail).performClick();
        Intent mail = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        start.findViewById(R.id.cardShare).performClick();
        Intent share = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void premiumOfferAppearsAfterASecondOnlyForUsersWhoAreNotAdFree() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // One second of looper time lets the delayed task that shows the premium bottom sheet run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(start.getSupportFragmentManager().findFragmentByTag(common.StartBottomSheetFragment.class.getName()));

        AdFreeChecker.INSTANCE.setAdFree(true);
        StartActivity premium = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(premium.getSupportFragmentManager().findFragmentByTag(common.StartBottomSheetFragment.class.getName()));
    }

    /**
     * Counts bottom-sheet fragments by type, so a duplicate added under the same tag would still
     * be counted.
     */
    private static long offers(StartActivity start) {
        return start.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof common.StartBottomSheetFragment).count();
    }

    @Test
    public void thePremiumOfferWaitsForAHubLeftWithinTheSecondAndIsNotDoubledByARotation() {
        // The hub is paused and stopped before the second passes. Zero offers after 1 s means the
        // sheet waits; the plain idle() after restart/resume, with no extra time, must then show
        // exactly one. After recreate, a further second must still leave one.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).create().start().resume();
        start.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, offers(start.get()));
        start.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, offers(start.get()));

        start.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, offers(start.get()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsThroughThankYou() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first back only shows the toast. At 2100 ms the 2 s window has lapsed, so the next
        // back counts as a first press again and starts nothing. The third press, inside its
        // window, starts ThankYouActivity, which must finish itself within 1.5 s.
        start.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        start.onBackPressed();
        assertNull(shadowOf(start).getNextStartedActivity());

        start.onBackPressed();
        Intent thankYou = shadowOf(start).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thankYou.getComponent().getClassName());
        Activity exit = Robolectric.buildActivity(ThankYouActivity.class, thankYou).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(exit.isFinishing());
    }
}
