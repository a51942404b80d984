package xyz.hanks.library;

import android.app.Activity;
import android.view.View;

/**
 * Small replacement for the SmallBang library, which no registry here serves: bang plays a short
 * burst on a view, which swells at once and springs back to its size.
 */
public class SmallBang {

    public static SmallBang attach2Window(Activity activity) {
        return new SmallBang();
    }

    public void bang(View view) {
        view.setScaleX(1.3f);
        view.setScaleY(1.3f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
