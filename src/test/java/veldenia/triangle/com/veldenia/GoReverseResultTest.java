/*
 * Tests the Quick Search result, whose static level is an int and whose game screen is
 * LoadTextureExample. Each test opens the level selection first so the "reverse" progress file
 * exists. It then sets level, score and scoreV and passes remainingTime 10. "T" wins, and "F" or
 * null loses.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;

/** The Quick Search result, after the level selection has made its progress file. */
public class GoReverseResultTest extends AppTest {

    @Before
    public void openTheLevelSelection() {
        start(GoReverseLevelSeceletionActivity.class);
    }

    private GoReverseResultActivity result(int level, String score) {
        GoReverseResultActivity.level = level;
        GoReverseResultActivity.score = score;
        GoReverseResultActivity.scoreV = "12";
        Intent intent = new Intent(context, GoReverseResultActivity.class).putExtra("remainingTime", 10);
        return start(GoReverseResultActivity.class, intent);
    }

    @Test
    public void winScoresTheRemainingTimeAndUnlocksTheNextLevel() throws Exception {
        GoReverseResultActivity result = result(4, "T");
        assertEquals(message(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        // 1100 matches 1000 plus 10 for each of the 10 remaining units, the same rule the Ball
        // Math result follows.
        assertEquals("1100", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.win));
        assertEquals(1100, prefs().getInt("QUICK_SEARCH_SCORE_4", 0));
        // QUICK_SEARCH_LEVEL holds the level won, 4, and the best score is stored under that
        // level; the progress file keeps scoreV under level4 and marks level 5 completed.
        assertEquals(4, prefs().getInt("QUICK_SEARCH_LEVEL", 0));
        assertEquals("12", progress("reverse").get("level4"));
        assertEquals("Y", progress("reverse").get("levelCompleted5"));
        assertEquals(LoadTextureExample.class, click(result, R.id.nextLevel));
        assertEquals(5, LoadTextureExample.level);
        // Next level sets the game to level 5 and clears the static score so the next result
        // starts unset.
        assertNull(GoReverseResultActivity.score);
    }

    @Test
    public void lastLevelWinSaysAllLevelsAreFinished() {
        // Here the last level is 14, one below the Brain vs Brain and Colors count.
        assertEquals(message(R.string.you_finished_all_levels_great_job), text(result(14, "T"), R.id.res));
    }

    @Test
    public void lossOffersPlayAgainMenuAndBack() throws Exception {
        GoReverseResultActivity result = result(4, "F");
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertTrue(shown(result, R.id.gameOver));
        assertFalse(prefs().contains("QUICK_SEARCH_LEVEL"));
        assertEquals(LoadTextureExample.class, click(result, R.id.pAgain));
        assertEquals(GoReverseLevelSeceletionActivity.class, click(result, R.id.menu1));

        result = result(4, "F");
        result.onBackPressed();
        assertEquals(GoReverseLevelSeceletionActivity.class, opened(result));
    }

    @Test
    public void aScoreNeverSetIsALossAndBackWorksWhenTheProgressFileCannotBeRead() throws Exception {
        GoReverseResultActivity result = result(4, null);
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals("12", progress("reverse").get("level4"));
        assertEquals(LoadTextureExample.class, click(result, R.id.pAgain));

        // Back must still reach the level selection after the progress file is deleted.
        context.deleteFile("reverse");
        result = result(4, "T");
        result.onBackPressed();
        assertEquals(GoReverseLevelSeceletionActivity.class, opened(result));
    }
}
