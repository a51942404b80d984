/*
 * Keeps two interstitial ads, one for the general full-screen slot and one for the exit slot, each
 * in a static field so that a load made from one screen can be shown later from another. Every
 * method first checks SettingsUtil.displayAds and does nothing when it is false. A load method
 * must run before its display method, because display only calls show on an ad object that already
 * exists and otherwise returns false.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtility {

    /**
     * Created on the first loadFullScreenAd call with that call's context and reused afterwards;
     * later loads only build a new request.
     */
    static InterstitialAd mInterstitialAd;
    static InterstitialAd mInterstitialAdExit;

    public static void  loadFullScreenAd(Context context) {
        if(!SettingsUtil.displayAds)
            return;
        if(mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        });
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Returns true whenever the ad object exists, loaded or not, so true means show was called.
     */
    public static boolean displayFullScreenAd() {
        if(!SettingsUtil.displayAds)
            return false;
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    public static void  loadFullScreenAdExit(Context context) {
        if(!SettingsUtil.displayAds)
            return;
        if(mInterstitialAdExit == null) {
            mInterstitialAdExit = new InterstitialAd(context);
            mInterstitialAdExit.setAdUnitId(context.getString(R.string.interstitial_full_screen_exit));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdExit.loadAd(adRequest);
    }


    public static boolean displayFullScreenAdExit() {
        if(!SettingsUtil.displayAds)
            return false;
        if (mInterstitialAdExit != null) {
            mInterstitialAdExit.show();
            return true;
        }
        return false;
    }
}
