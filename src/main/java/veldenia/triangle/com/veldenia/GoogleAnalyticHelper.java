package veldenia.triangle.com.veldenia;

import android.util.Log;

/**
 * Records game events. The analytics service can't be had here, so each event goes to the Android
 * log.
 */
public class GoogleAnalyticHelper {

    public void trackEvent(String category, String action, String label) {
        Log.i("GoogleAnalyticHelper", category + " " + action + " " + label);
    }
}
