/*
 * Runs the object identification result screen with the level set on the game screen and a score
 * of "T" or "F". Each test checks the message, which views show, the level stored under
 * memory_level and where each button goes. Level 14 is the last one.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The object identification result, its level taken from the game screen. */
public class ObjectIdentificationResultTest extends AppTest {

    @Test
    public void winStoresTheNextLevelAndNextLevelWaitsForTheInterstitial() throws Exception {
        // A loaded interstitial makes the next-level button wait for the ad to close before
        // opening the game.
        AdMobUtility.loadFullScreenAd(context);
        ObjectIdentificationGameActivity.level = 3;
        ObjectIdentificationResultActivity.score = "T";
        ObjectIdentificationResultActivity result = start(ObjectIdentificationResultActivity.class);
        assertEquals(message(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.resMemory));
        assertTrue(shown(result, R.id.winMemory));
        assertFalse(shown(result, R.id.pAgainMemory));
        // A win at level 3 stores the next level, 4, not the level just won.
        assertEquals(4, prefs().getInt("memory_level", 0));

        // Nothing opens on the click itself; the game level is raised at once, and the game opens
        // only once idle() runs the posted ad-closed callback.
        assertNull(click(result, R.id.nextLevelMemory));
        assertEquals(4, ObjectIdentificationGameActivity.level);
        idle();
        assertEquals(ObjectIdentificationGameActivity.class, opened(result));
        assertTrue(result.isFinishing());
    }

    @Test
    public void lossReplaysTheSameLevelAndMenuOpensTheMainMenu() throws Exception {
        ObjectIdentificationGameActivity.level = 3;
        ObjectIdentificationResultActivity.score = "F";
        ObjectIdentificationResultActivity result = start(ObjectIdentificationResultActivity.class);
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.resMemory));
        // A loss shows a score of 0, stores no level and hides the next-level button, so pAgain
        // replays level 3.
        assertEquals("0", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.gameOverMemory));
        assertFalse(shown(result, R.id.nextLevelMemory));
        assertFalse(prefs().contains("memory_level"));
        assertEquals(ObjectIdentificationGameActivity.class, click(result, R.id.pAgainMemory));
        assertEquals(3, ObjectIdentificationGameActivity.level);
        assertEquals(MegaMenuActivity.class, click(result, R.id.menuMemory));
    }

    @Test
    public void lastLevelWinStoresNothingAndReplaysItself() throws Exception {
        ObjectIdentificationGameActivity.level = 14;
        ObjectIdentificationResultActivity.score = "T";
        ObjectIdentificationResultActivity result = start(ObjectIdentificationResultActivity.class);
        assertEquals(message(R.string.you_finished_all_levels_great_job), text(result, R.id.resMemory));
        assertFalse(prefs().contains("memory_level"));
        // Winning the last level keeps the level at 14, so next level replays it.
        assertEquals(ObjectIdentificationGameActivity.class, click(result, R.id.nextLevelMemory));
        assertEquals(14, ObjectIdentificationGameActivity.level);
    }
}
