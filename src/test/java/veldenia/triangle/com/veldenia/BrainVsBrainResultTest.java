/*
 * Tests the Brain vs Brain result, which reads the level from BrainVsBrainGameActivity.level and
 * the outcome from the STATUS extra. "S" or "s" wins, and a missing STATUS loses. A win unlocks
 * the next level in "brainvsbrain_level" up to the last level, 15, and sets the game's level and
 * target score for it.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** The Brain vs Brain result, with extras STATUS and TIME_SAVED. */
public class BrainVsBrainResultTest extends AppTest {

    private BrainVsBrainResultActivity result(int level, String status) {
        BrainVsBrainGameActivity.level = level;
        Intent intent = new Intent(context, BrainVsBrainResultActivity.class)
                .putExtra("STATUS", status).putExtra("TIME_SAVED", 2550);
        return start(BrainVsBrainResultActivity.class, intent);
    }

    @Test
    public void winUnlocksTheNextLevelAndSetsItsTargetOnceTheInterstitialCloses() throws Exception {
        AdMobUtility.loadFullScreenAd(context);
        BrainVsBrainResultActivity result = result(2, "S");
        assertEquals(message(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        // 1025 matches 1000 plus TIME_SAVED / 100 in whole numbers, with 2550 giving 25; with no
        // TIME_SAVED, LeaderBoardTest expects 1000.
        assertEquals("1025", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.win));
        assertEquals(3, prefs().getInt("brainvsbrain_level", 0));

        // With an interstitial loaded, the click shows it and opens nothing yet, though level and
        // target already hold 3 and 20; the game opens, and the result finishes, only after idle
        // lets the ad close.
        assertNull(click(result, R.id.nextLevel));
        assertEquals(3, BrainVsBrainGameActivity.level);
        assertEquals(20, BrainVsBrainGameActivity.targetScore);
        idle();
        assertEquals(BrainVsBrainGameActivity.class, opened(result));
        assertTrue(result.isFinishing());
    }

    @Test
    public void lastLevelWinKeepsTheLevelAndItsTarget() throws Exception {
        prefs().edit().putInt("brainvsbrain_level", 15).commit();
        BrainVsBrainResultActivity result = result(15, "s");
        assertEquals(message(R.string.you_finished_all_levels_great_job), text(result, R.id.res));
        assertEquals(15, prefs().getInt("brainvsbrain_level", 0));
        // No ad is loaded here, so Next level opens the game at once, still at level 15 with
        // target 100.
        assertEquals(BrainVsBrainGameActivity.class, click(result, R.id.nextLevel));
        assertEquals(15, BrainVsBrainGameActivity.level);
        assertEquals(100, BrainVsBrainGameActivity.targetScore);
    }

    @Test
    public void lossReplaysTheLevelAndMenuReloadsTheInterstitial() throws Exception {
        BrainVsBrainResultActivity result = result(2, null);
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals("0", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.gameOver));
        assertFalse(shown(result, R.id.nextLevel));
        assertFalse(prefs().contains("brainvsbrain_level"));
        assertEquals(BrainVsBrainGameActivity.class, click(result, R.id.pAgain));
        assertEquals(2, BrainVsBrainGameActivity.level);

        AdMobUtility.loadFullScreenAd(context);
        result = result(2, null);
        // Menu also waits for the ad: it is shown, so no longer loaded, and once it closes the
        // main menu opens with the ad loaded again.
        assertNull(click(result, R.id.menu1));
        assertFalse(AdMobUtility.mInterstitialAd.isLoaded());
        idle();
        assertEquals(MegaMenuActivity.class, opened(result));
        assertTrue(AdMobUtility.mInterstitialAd.isLoaded());
    }
}
