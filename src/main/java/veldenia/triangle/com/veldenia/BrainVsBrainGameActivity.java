package veldenia.triangle.com.veldenia;

import android.app.Activity;

/**
 * The Brain vs Brain game screen. The game itself is not part of this code; the result screen
 * reads and sets its static fields.
 */
public class BrainVsBrainGameActivity extends Activity {
    public static int level = 1;
    public static int targetScore = 10;
}
