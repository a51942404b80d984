/*
 * Tests Ball Math's result screen. Each test first opens the Ball Math menu so the "ballmath"
 * progress file exists as an empty map. It then sets the result's static level, score and scoreV
 * and starts the screen with a remainingTime extra. Score "T" is a win, and "F" or null is a loss.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;

/** The Ball Math result, after the Ball Math menu has made its progress file. */
public class BallMathResultTest extends AppTest {

    @Before
    public void openTheBallMathMenu() {
        start(BallMathMenuActivity.class);
    }

    private BallMathResultActivity result(String score, int remainingTime) {
        // level and scoreV are strings; scoreV lands as is under "level" + level in the progress
        // file on both win and loss.
        BallMathResultActivity.level = "2";
        BallMathResultActivity.score = score;
        BallMathResultActivity.scoreV = "40";
        Intent intent = new Intent(context, BallMathResultActivity.class).putExtra("remainingTime", remainingTime);
        return start(BallMathResultActivity.class, intent);
    }

    @Test
    public void winScoresTheRemainingTimeAndUnlocksTheNextLevel() throws Exception {
        BallMathResultActivity result = result("T", 25);
        assertEquals(message(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        // 1250 matches 1000 plus 10 for each of the 25 remaining units; LeaderBoardTest's 1000
        // with no extra fits the same rule at 0.
        assertEquals("1250", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.win));
        assertEquals(1250, prefs().getInt("BALL_MATH_SCORE_2", 0));
        // BALL_MATH_LEVEL holds the level just won, 2, while the progress file marks level 3
        // completed with "Y".
        assertEquals(2, prefs().getInt("BALL_MATH_LEVEL", 0));
        assertEquals("40", progress("ballmath").get("level2"));
        assertEquals("Y", progress("ballmath").get("levelCompleted3"));
        assertEquals(BallMathActivity.class, click(result, R.id.nextLevel));
        // Next level raises the game's static level by one before opening it.
        assertEquals(3, BallMathActivity.level);
    }

    @Test
    public void aLowerWinKeepsTheStoredBest() {
        // The stored per-level best only rises: a stored 1300 beats this 1250, which is shown but
        // not saved.
        prefs().edit().putInt("BALL_MATH_SCORE_2", 1300).commit();
        assertEquals("1250", text(result("T", 25), R.id.score_memory));
        assertEquals(1300, prefs().getInt("BALL_MATH_SCORE_2", 0));
    }

    @Test
    public void lossRecordsTheLevelAndOffersPlayAgainMenuAndBack() throws Exception {
        BallMathResultActivity result = result("F", 25);
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertTrue(shown(result, R.id.gameOver));
        assertTrue(shown(result, R.id.allTheBest));
        assertFalse(prefs().contains("BALL_MATH_SCORE_2"));
        assertEquals("40", progress("ballmath").get("level2"));
        assertEquals(BallMathActivity.class, click(result, R.id.pAgain));
        assertEquals(BallMathMenuActivity.class, click(result, R.id.menu1));

        result = result("F", 25);
        result.onBackPressed();
        assertEquals(BallMathMenuActivity.class, opened(result));
    }

    @Test
    public void aScoreNeverSetIsALossAndBackWorksWhenTheProgressFileCannotBeRead() throws Exception {
        BallMathResultActivity result = result(null, 25);
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals("40", progress("ballmath").get("level2"));
        assertEquals(BallMathActivity.class, click(result, R.id.pAgain));

        // With the progress file gone, the leaderboard button and Back must still open their
        // screens rather than fail.
        context.deleteFile("ballmath");
        result = result("T", 25);
        assertEquals(LeaderBoardActivity.class, click(result, R.id.leaderboard));
        result.onBackPressed();
        assertEquals(BallMathMenuActivity.class, opened(result));
    }
}
