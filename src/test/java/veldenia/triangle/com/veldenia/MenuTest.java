/*
 * Starts the menus through the app's screens and checks which screen each button opens. The main
 * menu must load and show its interstitials. Game menus create a progress file when it is missing
 * and leave an existing one as it is. The Colors vs Brain intro is checked for its title, logo,
 * Start and Back.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;

import java.io.ObjectOutputStream;
import java.util.Collections;

/** The main menu, the game menus and the Colors vs Brain intro. */
public class MenuTest extends AppTest {

    @Test
    public void menuLoadsBothInterstitialsAndOpensEachGame() throws Exception {
        MegaMenuActivity menu = start(MegaMenuActivity.class);
        assertTrue(AdMobUtility.mInterstitialAd.isLoaded());
        assertTrue(AdMobUtility.mInterstitialAdExit.isLoaded());

        menu.findViewById(R.id.colors_vs_brain).performClick();
        // The logo is handed on as the shared element of a scene transition.
        assertEquals(5 /* a scene transition */, shadowOf(menu).peekNextStartedActivityForResult().options
                .getInt("android:activity.animType"));
        // peekNextStartedActivityForResult leaves the intent queued, so opened(menu) still finds
        // the Colors vs Brain screen.
        assertEquals(ColorMainActivity.class, opened(menu));
        assertEquals(MathMainMenuActivity.class, click(menu, R.id.math));
        assertEquals(BallMathMenuActivity.class, click(menu, R.id.ball_math));
        assertEquals(GoReverseLevelSeceletionActivity.class, click(menu, R.id.quick_search));
        assertEquals(BrainVsBrainGameActivity.class, click(menu, R.id.brain_vs_brain));
        assertEquals(ObjectIdentificationGameActivity.class, click(menu, R.id.object_identification));
    }

    @Test
    public void backShowsTheExitInterstitialThenLeaves() {
        MegaMenuActivity menu = start(MegaMenuActivity.class);
        menu.onBackPressed();
        // show() on a loaded interstitial clears its loaded flag, so the exit ad was shown and the
        // other one was not.
        assertFalse(AdMobUtility.mInterstitialAdExit.isLoaded());
        assertTrue(AdMobUtility.mInterstitialAd.isLoaded());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void gameMenuCreatesAMissingProgressFileAndPlayOpensTheGame() throws Exception {
        assertEquals(MathMainActivity.class, click(start(MathMainMenuActivity.class), R.id.play));
        // A menu with no progress file writes an empty map under its game's name: math for the
        // Math menu, reverse for quick search.
        assertEquals(Collections.emptyMap(), progress("math"));
        assertEquals(LoadTextureExample.class, click(start(GoReverseLevelSeceletionActivity.class), R.id.play));
        assertEquals(Collections.emptyMap(), progress("reverse"));

        // An existing ballmath file must come through the menu unchanged, not be reset to an empty
        // map.
        ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("ballmath", 0));
        out.writeObject(Collections.singletonMap("levelCompleted3", "Y"));
        out.close();
        assertEquals(BallMathActivity.class, click(start(BallMathMenuActivity.class), R.id.play));
        assertEquals(Collections.singletonMap("levelCompleted3", "Y"), progress("ballmath"));
    }

    @Test
    public void colorIntroShowsTitleAndLogoAndStartOpensTheGame() throws Exception {
        ColorMainActivity intro = start(ColorMainActivity.class);
        assertEquals(message(R.string.colors_vs_brain), text(intro, R.id.tv_title_toolbar));
        // The logo view has an image, not just an empty view.
        assertNotNull(((ImageView) intro.findViewById(R.id.sharedElemntLogo)).getDrawable());
        assertEquals(ColorListActivity.class, click(intro, R.id.start));
        assertTrue(intro.isFinishing());

        // A second intro checks Back, which returns to the main menu and finishes the intro.
        intro = start(ColorMainActivity.class);
        intro.onBackPressed();
        assertEquals(MegaMenuActivity.class, opened(intro));
        assertTrue(intro.isFinishing());
    }
}
