/*
 * Checks LeaderBoardUtil's score rules against values written straight into shared preferences and
 * into serialised progress files, with no screen running. Two level keys turn a stored level into
 * (level − 1) × 200. The multi-task, quick-search and ball-math level keys sum per-level bests. A
 * missing multi-task level falls back on the math progress file, and leaderboard details are
 * checked for board ids, best-score keeping and the highest level accepted.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import veldenia.triangle.com.veldenia.util.GameTypeEnum;
import veldenia.triangle.com.veldenia.util.LeaderBoardDetails;

/** LeaderBoardUtil's public calls. */
public class LeaderBoardUtilTest extends AppTest {

    /**
     * Serialises the progress object into the app's private file of that name; mode 0 replaces any
     * earlier content, so the last test can rewrite the same file with a non-map.
     */
    private void writeProgress(String file, Object progress) throws Exception {
        ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(file, 0));
        out.writeObject(progress);
        out.close();
    }

    @Test
    public void levelGamesCount200ForEachLevelPassedAndOtherKeysAreReadAsStored() {
        assertEquals(0, LeaderBoardUtil.getHighScore(context, "brainvsbrain_level"));
        prefs().edit().putInt("memory_level", 4).putInt("colorvsbrain_level", 3).putInt("other", 7).commit();
        // 4 stored gives (4 − 1) × 200 = 600 and 3 gives 400, while a key outside these two comes
        // back unchanged.
        assertEquals(600, LeaderBoardUtil.getHighScore(context, "memory_level"));
        assertEquals(400, LeaderBoardUtil.getHighScore(context, "colorvsbrain_level"));
        assertEquals(7, LeaderBoardUtil.getHighScore(context, "other"));
    }

    @Test
    public void totalsSumEachLevelsBestCounting200ForALevelWithNone() {
        prefs().edit().putInt("MULTI_TASK_LEVEL", 3).putInt("MULTI_TASK_SCORE_1", 1250)
                .putInt("MULTI_TASK_SCORE_2", 1100).putInt("QUICK_SEARCH_LEVEL", 2)
                .putInt("QUICK_SEARCH_SCORE_2", 1500).putInt("BALL_MATH_LEVEL", 1)
                .putInt("BALL_MATH_SCORE_1", 1100).commit();
        // Levels 1 up to the stored level are summed, a level with no score counting 200:
        // multi-task 1250 + 1100 + 200 for level 3 = 2550, quick search 200 + 1500 = 1700, ball
        // math just 1100.
        assertEquals(2550, LeaderBoardUtil.getMultiTaskHighScore(context));
        assertEquals(2550, LeaderBoardUtil.getHighScore(context, "MULTI_TASK_LEVEL"));
        assertEquals(1700, LeaderBoardUtil.getQuickSearchScore(context));
        assertEquals(1700, LeaderBoardUtil.getHighScore(context, "QUICK_SEARCH_LEVEL"));
        assertEquals(1100, LeaderBoardUtil.getHighScore(context, "BALL_MATH_LEVEL"));
    }

    @Test
    public void withNoStoredLevelTheProgressFileGivesTheLevelsFinished() throws Exception {
        Map<String, String> math = new HashMap<>();
        math.put("levelCompleted2", "Y");
        math.put("levelCompleted5", "Y");
        writeProgress("math", math);
        // With no MULTI_TASK_LEVEL the finished-level entries decide: levelCompleted2 and
        // levelCompleted5 give 4, and level 4 with no scores totals 4 × 200 = 800.
        assertEquals(4, LeaderBoardUtil.getLevel(context, "math"));
        assertEquals(800, LeaderBoardUtil.getMultiTaskHighScore(context));
        assertEquals(0, LeaderBoardUtil.getQuickSearchScore(context));

        writeProgress("ballmath", new HashMap<>(Map.of("levelCompleted1", "Y")));
        // levelCompleted1 alone gives 1, levelCompleted15 alone gives 0, and a file holding a
        // string instead of a map reads as 0 without throwing.
        assertEquals(1, LeaderBoardUtil.getLevel(context, "ballmath"));
        writeProgress("reverse", new HashMap<>(Map.of("levelCompleted15", "Y")));
        assertEquals(0, LeaderBoardUtil.getLevel(context, "reverse"));
        writeProgress("reverse", "not a map");
        assertEquals(0, LeaderBoardUtil.getLevel(context, "reverse"));
    }

    @Test
    public void leaderBoardDetailsKeepTheBestScoreOfEachBoardApartFromTheLevelScores() {
        LeaderBoardDetails first = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, 1, 900, context);
        assertEquals("bvb_level_1", first.getLeadId());
        assertEquals(900, first.getScore());
        // A lower second score leaves 900, and the math-skills board at level 15 keeps its own
        // score.
        assertEquals(900, LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, 1, 800, context).getScore());
        LeaderBoardDetails other = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MATHSKILL, 15, 800, context);
        assertEquals("mathskills_level_15", other.getLeadId());
        assertEquals(800, other.getScore());

        prefs().edit().putInt("MULTI_TASK_LEVEL", 3).putInt("MULTI_TASK_SCORE_3", 250).commit();
        assertEquals(250, LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, 3, 250, context).getScore());
        // The earlier detail calls left levels 1 to 3 untouched: 200 + 200 + 250 = 650.
        assertEquals(650, LeaderBoardUtil.getMultiTaskHighScore(context));
        assertEquals("quicksearch_level_2",
                LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.QUICKSEARCH, 2, 0, context).getLeadId());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aLevelBeyondTheBoardsThrows() {
        // Level 15 is accepted above, while 16 indexes past the end of the board ids.
        LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, 16, 900, context);
    }
}
