/*
 * Tests the leaderboard part of the result screens and the LeaderBoardActivity they open. A win
 * submits its score, after which the screen lists the top scores, one row per Player, and shows
 * the player's rank. A loss leaves the list without an adapter and the rank hidden.
 */
package veldenia.triangle.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;

/** The online leaderboard of the result screens, and the leaderboard screen. */
public class LeaderBoardTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each win here is the only score, so the board has one row, rank 1, for the local player, and
     * the rank label reads the my_rank string followed by 1.
     */
    private void assertBoard(Activity result, String score) {
        RecyclerView board = (RecyclerView) result.findViewById(R.id.recycler_view);
        assertEquals(1, board.getAdapter().getItemCount());
        View row = board.getChildAt(0);
        assertEquals("1", text(row, R.id.rank));
        assertEquals("Local player", text(row, R.id.name));
        assertEquals(score, text(row, R.id.score));
        assertTrue(shown(result, R.id.top10));
        assertEquals(message(R.string.my_rank) + 1, text(result, R.id.rank_tv_result_screen));
    }

    @Test
    public void aWinIsSubmittedAndTheTopTenAndRankShow() {
        // The menus are opened to create the math, ballmath and reverse progress files the results
        // read.
        start(MathMainMenuActivity.class);
        start(BallMathMenuActivity.class);
        start(GoReverseLevelSeceletionActivity.class);
        MathResultActivity.level = "7";
        MathResultActivity.scoreV = "250";
        assertBoard(start(MathResultActivity.class), "250");
        BallMathResultActivity.level = "7";
        BallMathResultActivity.score = "T";
        // With no remainingTime or TIME_SAVED extra, the timed games submit their base 1000, while
        // Math submits scoreV as is.
        assertBoard(start(BallMathResultActivity.class), "1000");
        GoReverseResultActivity.level = 7;
        GoReverseResultActivity.score = "T";
        assertBoard(start(GoReverseResultActivity.class), "1000");
        BrainVsBrainGameActivity.level = 7;
        Intent won = new Intent(context, BrainVsBrainResultActivity.class).putExtra("STATUS", "S");
        assertBoard(start(BrainVsBrainResultActivity.class, won), "1000");
    }

    @Test
    public void aLossSubmitsNothing() {
        BrainVsBrainGameActivity.level = 8;
        Intent lost = new Intent(context, BrainVsBrainResultActivity.class).putExtra("STATUS", "F");
        BrainVsBrainResultActivity result = start(BrainVsBrainResultActivity.class, lost);
        assertNull(((RecyclerView) result.findViewById(R.id.recycler_view)).getAdapter());
        assertFalse(shown(result, R.id.rank_tv_result_screen));
        // Level 8 is index 7 of the per-level leaderboard ids.
        String board = context.getResources().getStringArray(R.array.leaderboard_bvb)[7];
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(null, board, 2, 0)
                .setResultCallback(loaded -> assertNull(loaded.getScore()));
    }

    @Test
    public void theLeaderboardButtonOpensTheGamesTotal() {
        start(MathMainMenuActivity.class);
        // The 1550 shown is the stored level 1 score, 1250, plus the 300 this level 2 result
        // records.
        prefs().edit().putInt("MULTI_TASK_SCORE_1", 1250).commit();
        MathResultActivity.level = "2";
        MathResultActivity.scoreV = "300";
        MathResultActivity result = start(MathResultActivity.class);
        result.findViewById(R.id.leaderboard).performClick();
        // The intent the leaderboard button sent is reused, so its extras, GAME_TYPE among them,
        // tell LeaderBoardActivity which total to show.
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals("1550", text(start(LeaderBoardActivity.class, intent), R.id.total_score));
    }
}
