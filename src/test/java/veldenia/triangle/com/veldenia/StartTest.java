/*
 * Launches whatever screen the manifest marks as the launcher and checks the splash timing: it
 * opens the main menu once, after more than 1.5 s and within 2.5 s of main-looper time, and then
 * finishes.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The app starts from the launcher intent that the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenOpensMenuOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Looking the launcher up from the package ties the test to the manifest rather than to a
        // class name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        ShadowActivity splash = shadowOf(controller.get());
        // Pausing and resuming again checks that a second resume does not schedule a second
        // opening of the menu.
        controller.pause().resume();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Nothing is started after 1.5 s; one more second brings the menu.
        assertNull(splash.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent opened = splash.getNextStartedActivity();
        System.out.println("Started " + launcher.getSimpleName() + ", which opened "
                + opened.getComponent().getShortClassName());
        assertEquals(MegaMenuActivity.class.getName(), opened.getComponent().getClassName());
        // A second read finds no other start, so the menu opened just once.
        assertNull(splash.getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }
}
