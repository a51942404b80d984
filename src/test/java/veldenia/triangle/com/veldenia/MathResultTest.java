/*
 * Drives the Math result screen through its static inputs, reads back what it writes to shared
 * preferences and the math progress file, and checks which screen each button or Back opens. A
 * pass stores the best level score and unlocks the next level. A fail records the score in the
 * file but stores nothing in preferences. Level 15 is the last, and the screen still works offline
 * or with no progress file.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;

/** The Math result, pass mark 200, after the Math menu has made its progress file. */
public class MathResultTest extends AppTest {

    /**
     * Opening the menu first makes the math progress file exist, as MenuTest shows, so each result
     * has a map to write into.
     */
    @Before
    public void openTheMathMenu() {
        start(MathMainMenuActivity.class);
    }

    /**
     * The screen takes its level and score as strings from these static fields, so they are set
     * before it starts.
     */
    private MathResultActivity result(String level, String scoreV) {
        MathResultActivity.level = level;
        MathResultActivity.scoreV = scoreV;
        return start(MathResultActivity.class);
    }

    @Test
    public void passKeepsTheBestScoreAndUnlocksTheNextLevel() throws Exception {
        MathResultActivity result = result("3", "250");
        assertEquals(message(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        assertEquals("250", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.win));
        // 250 is over the mark, so the level's score and the level itself (3, not 4) go to
        // preferences, and the file gets the score under level3 and unlocks levelCompleted4.
        assertEquals(250, prefs().getInt("MULTI_TASK_SCORE_3", 0));
        assertEquals(3, prefs().getInt("MULTI_TASK_LEVEL", 0));
        assertEquals("250", progress("math").get("level3"));
        assertEquals("Y", progress("math").get("levelCompleted4"));
        // Set beforehand so the next-level click can be seen clearing it to null.
        MathResultActivity.score = "S";
        assertEquals(MathMainActivity.class, click(result, R.id.nextLevel));
        assertEquals(4, MathMainActivity.level);
        assertNull(MathResultActivity.score);

        // A later, lower pass of 220 leaves the best 250 in both places.
        result("3", "220");
        assertEquals(250, prefs().getInt("MULTI_TASK_SCORE_3", 0));
        assertEquals("250", progress("math").get("level3"));
    }

    @Test
    public void scoreUnderThePassMarkIsGameOver() throws Exception {
        MathResultActivity result = result("3", "199");
        assertEquals(message(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals("199", text(result, R.id.score_memory));
        assertTrue(shown(result, R.id.gameOver));
        assertFalse(shown(result, R.id.win));
        // 199 misses the mark by one: preferences stay empty and no level is unlocked, yet the
        // file still records the score.
        assertFalse(prefs().contains("MULTI_TASK_SCORE_3"));
        assertFalse(prefs().contains("MULTI_TASK_LEVEL"));
        assertEquals("199", progress("math").get("level3"));
        assertNull(progress("math").get("levelCompleted4"));
        assertEquals(MathMainActivity.class, click(result, R.id.pAgain));
        assertEquals(MathMainMenuActivity.class, click(result, R.id.menu1));

        // A fresh screen is started to check Back on its own.
        result = result("3", "199");
        result.onBackPressed();
        assertEquals(MathMainMenuActivity.class, opened(result));
    }

    @Test
    public void offlineTheResultStillShows() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        assertEquals("250", text(result("3", "250"), R.id.score_memory));
    }

    @Test
    public void whenTheProgressFileCannotBeReadLeaderboardAndBackStillWork() throws Exception {
        // With the file deleted the score can't be stored there, yet the leaderboard button and
        // Back still open their screens.
        context.deleteFile("math");
        MathResultActivity result = result("3", "250");
        assertEquals(LeaderBoardActivity.class, click(result, R.id.leaderboard));
        result.onBackPressed();
        assertEquals(MathMainMenuActivity.class, opened(result));
    }

    @Test
    public void lastLevelPassUnlocksNothingAndHidesPlayAgain() throws Exception {
        MathResultActivity result = result("15", "300");
        assertEquals(message(R.string.you_finished_all_levels_great_job), text(result, R.id.res));
        assertFalse(shown(result, R.id.pAgain));
        assertFalse(prefs().contains("MULTI_TASK_LEVEL"));
        assertNull(progress("math").get("levelCompleted16"));
    }
}
