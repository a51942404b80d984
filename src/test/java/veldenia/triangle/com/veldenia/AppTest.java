/*
 * Gives the test classes a Robolectric-run base. resetStatics puts the screens' shared static
 * state back before every test. The helpers start a screen through its lifecycle, read its views,
 * click and report what it launched, run the main looper, and read the preferences and progress
 * files the screens write.
 */
package veldenia.triangle.com.veldenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectInputStream;
import java.util.Map;

/** What the app's tests share: statics back at their first values, and ways to look at a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        AdMobUtility.mInterstitialAd = null;
        AdMobUtility.mInterstitialAdExit = null;
        SettingsUtil.displayAds = true;
        ColorListActivity.listSize = 3;
        BrainVsBrainGameActivity.level = 1;
        BrainVsBrainGameActivity.targetScore = 10;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives create, start, resume and the visible step, so onCreate and onStart have
        // run when the screen is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view and returns the screen that it opened, or null. */
    static Class<?> click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return opened(screen);
    }

    static Class<?> opened(Activity screen) throws Exception {
        // Takes the intent off Robolectric's queue of started activities, so a second call sees
        // the next start, not this one again.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Lets what is posted to the main thread run, such as an interstitial closing. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String message(int id) {
        return context.getString(id);
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    Map progress(String file) throws Exception {
        // The menus write each progress file as one serialized Map, so a single readObject gets
        // all of it.
        ObjectInputStream in = new ObjectInputStream(context.openFileInput(file));
        Map map = (Map) in.readObject();
        in.close();
        return map;
    }
}
