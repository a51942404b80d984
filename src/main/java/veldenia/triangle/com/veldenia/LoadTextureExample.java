package veldenia.triangle.com.veldenia;

import android.app.Activity;

/**
 * A game screen. The game itself is not part of this code; the result screens read and set its
 * static fields.
 */
public class LoadTextureExample extends Activity {
    public static int level = 1;
}
