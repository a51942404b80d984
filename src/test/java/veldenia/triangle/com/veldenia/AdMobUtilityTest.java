/*
 * Checks AdMobUtility's interstitials directly through its static fields, relying on AppTest to
 * clear those fields and turn ads back on before each test.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

/** AdMobUtility's public calls, with ads on and off. */
public class AdMobUtilityTest extends AppTest {

    @Test
    public void withAdsOnEachInterstitialIsMadeOnceAndShownWhenAsked() {
        // Nothing is loaded yet, so neither display call shows anything.
        assertFalse(AdMobUtility.displayFullScreenAd());
        assertFalse(AdMobUtility.displayFullScreenAdExit());
        AdMobUtility.loadFullScreenAd(context);
        InterstitialAd ad = AdMobUtility.mInterstitialAd;
        assertTrue(AdMobUtility.displayFullScreenAd());
        assertFalse(ad.isLoaded());
        // Loading again after a show reuses the same object and makes it loaded again; it does not
        // create the exit ad.
        AdMobUtility.loadFullScreenAd(context);
        assertSame(ad, AdMobUtility.mInterstitialAd);
        assertTrue(ad.isLoaded());
        assertNull(AdMobUtility.mInterstitialAdExit);

        AdMobUtility.loadFullScreenAdExit(context);
        assertTrue(AdMobUtility.displayFullScreenAdExit());
        assertFalse(AdMobUtility.mInterstitialAdExit.isLoaded());
        // Showing the exit ad leaves the main one loaded.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void withAdsOffNothingIsLoadedOrShown() {
        SettingsUtil.displayAds = false;
        AdMobUtility.loadFullScreenAd(context);
        AdMobUtility.loadFullScreenAdExit(context);
        assertNull(AdMobUtility.mInterstitialAd);
        assertNull(AdMobUtility.mInterstitialAdExit);

        SettingsUtil.displayAds = true;
        AdMobUtility.loadFullScreenAd(context);
        // Turning ads off after loading stops the show, and the ad stays loaded for later.
        SettingsUtil.displayAds = false;
        assertFalse(AdMobUtility.displayFullScreenAd());
        assertTrue(AdMobUtility.mInterstitialAd.isLoaded());
    }
}
