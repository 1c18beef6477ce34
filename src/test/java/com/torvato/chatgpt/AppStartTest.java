package com.torvato.chatgpt;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, fed the sample remote
 * config (or the file -Dremoteconfig.file names), runs its looper and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launch() {
        boolean sample = System.getProperty("remoteconfig.file") == null;
        if (sample) {
            System.setProperty("remoteconfig.file", "remote-config.json");
        }
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Activity splash = Robolectric.buildActivity(activityClass(launcher.activityInfo.name),
                    main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = next == null ? splash : Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            assertNotEquals(splash, screen);
        } finally {
            if (sample) {
                System.clearProperty("remoteconfig.file");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
