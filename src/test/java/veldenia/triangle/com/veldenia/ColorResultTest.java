/*
 * Tests the Colors vs Brain result, driven by the static score and ColorListActivity.listSize with
 * no intent extras. The expected values fit level = listSize − 2, so the default 3 is level 1 and
 * 17 is the last level, 15. The level played is kept under "color" in the "math" progress file and
 * never lowered. A win below the last level stores the next level in "colorvsbrain_level".
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ObjectOutputStream;
import java.util.Collections;

/** The Colors vs Brain result, its level taken from ColorListActivity.listSize. */
public class ColorResultTest extends AppTest {

    @Test
    public void winUnlocksTheNextLevelAndNextLevelOpensTheGame() throws Exception {
        ColorResultActivity.score = "T";
        ColorResultActivity result = start(ColorResultActivity.class);
        assertEquals(message(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        assertTrue(shown(result, R.id.win));
        assertFalse(shown(result, R.id.gameOver));
        assertFalse(shown(result, R.id.pAgain));
        // A win grows the list by one for the next level, from 3 to 4.
        assertEquals(4, ColorListActivity.listSize);
        assertEquals(2, prefs().getInt("colorvsbrain_level", 0));
        assertEquals(1, progress("math").get("color"));

        assertEquals(ColorListActivity.class, click(result, R.id.nextLevel));
        // Next level clears the static score, so a later result does not see this win.
        assertNull(ColorResultActivity.score);
        assertTrue(result.isFinishing());
    }

    @Test
    public void lossOffersPlayAgainAndMenuAndBackStartOverAtLevelOne() throws Exception {
        ColorListActivity.listSize = 5;
        ColorResultActivity.score = "F";
        ColorResultActivity result = start(ColorResultActivity.class);
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals("0", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.gameOver));
        assertFalse(shown(result, R.id.nextLevel));
        assertFalse(prefs().contains("colorvsbrain_level"));
        // The loss at level 3 still records 3 in the progress file.
        assertEquals(3, progress("math").get("color"));

        assertEquals(ColorListActivity.class, click(result, R.id.pAgain));
        assertEquals(5, ColorListActivity.listSize);
        // Play again keeps listSize 5 to replay the same level, while menu and Back reset it to 3
        // so the game starts over at level 1.
        assertEquals(MegaMenuActivity.class, click(result, R.id.menu));
        assertEquals(3, ColorListActivity.listSize);

        ColorListActivity.listSize = 5;
        ColorResultActivity.score = "F";
        result = start(ColorResultActivity.class);
        result.onBackPressed();
        assertEquals(MegaMenuActivity.class, opened(result));
        assertEquals(3, ColorListActivity.listSize);
    }

    @Test
    public void aScoreNeverSetIsALoss() throws Exception {
        ColorResultActivity.score = null;
        ColorResultActivity result = start(ColorResultActivity.class);
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals(ColorListActivity.class, click(result, R.id.pAgain));
    }

    @Test
    public void lastLevelWinKeepsTheStoredUnlockAndAHigherStoredLevel() throws Exception {
        // The progress file already holds 20, above the 15 played; mode 0 is Context.MODE_PRIVATE.
        ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("math", 0));
        out.writeObject(new java.util.HashMap<>(Collections.singletonMap("color", 20)));
        out.close();
        ColorListActivity.listSize = 17;
        ColorResultActivity.score = "t";
        ColorResultActivity result = start(ColorResultActivity.class);
        assertEquals(message(R.string.you_finished_all_levels_great_job), text(result, R.id.res));
        // At the last level nothing is unlocked, so the key stays unset.
        assertFalse(prefs().contains("colorvsbrain_level"));
        assertEquals(20, progress("math").get("color"));
    }
}
