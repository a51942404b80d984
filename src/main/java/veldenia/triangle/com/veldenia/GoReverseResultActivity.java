/*
 * Shows the result of one level of the reverse game, using the static level and score that the
 * game screen sets before launching it. On a win ("T"), it does the following: it works out a
 * score from the remaining time, keeps the best score and the highest won level in the "MyPrefs"
 * preferences, marks the next level as completed in the map stored in the private file "reverse",
 * and builds the leaderboard details. Later, onConnected submits that score, then fills the
 * top-ten list and the player's own rank as the two results arrive. The menu, replay and
 * next-level buttons and the back key each clear score before they navigate away.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import veldenia.triangle.com.veldenia.util.GameTypeEnum;
import veldenia.triangle.com.veldenia.util.LeaderBoardDetails;

public class GoReverseResultActivity extends LeaderBoardActivity {

    /**
     * Set by the caller before launch; used as the key suffix in the map and the preferences, and
     * on a win as a 1-based index into the leaderboard id array.
     */
    static public int level;
    Context context;
    /**
     * score is set back to null whenever this screen is left. The game must set it again before
     * the next launch, or the screen shows a loss.
     */
    static public String score, scoreV;
    /**
     * Stays invisible until the player's own leaderboard rank has been loaded.
     */
    private TextView rank;
    private Main main;
    Typeface typeface;
    ImageView imageView;
    AdView adView;
    int totalSocre;
    /**
     * Copy of score taken on a win; onConnected reads it, because the buttons set score back to
     * null.
     */
    String status;
    /**
     * Only assigned on a win; onConnected returns before using it unless status is "T".
     */
    LeaderBoardDetails lbd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_go_reverse_result);
        Button pAgain = (Button) findViewById(R.id.pAgain);
        rank = (TextView) findViewById(R.id.rank_tv_result_screen);
        imageView = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        TextView score1 = (TextView) findViewById(R.id.score_memory);
        imageView.setAnimation(animation);
        Typeface typefaceAlien = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        context = this;
        try {

            // All the setup below runs in one try block. If, for example, the "reverse" file is
            // missing or unreadable, control jumps to the catch, so no result text is set and the
            // later button listeners are never attached.
            AdMobUtility.displayFullScreenAd();
            final GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
            gh.trackEvent("QuickSearchResult", "" + level, "" + level);

            Button leaderboard = (Button) findViewById(R.id.leaderboard);
            // Hidden on this screen, although its click handler is still wired up.
            leaderboard.setVisibility(View.GONE);
            leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent gameIntent = new Intent(context, LeaderBoardActivity.class);
                    gameIntent.putExtra("GAME_TYPE", "QUICK_SEARCH_LEVEL");
                    startActivity(gameIntent);
                }
            });

            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            Map anotherMap;
            // The whole progress map is read here, changed in memory, and written back to the same
            // file once all changes are made.
            try (FileInputStream fis = openFileInput("reverse");
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                anotherMap = (Map) ois.readObject();
            }
            // Records scoreV under "level" plus the level number, on a loss as well as a win.
            anotherMap.put("level" + level, scoreV);

            TextView timerValue = (TextView) findViewById(R.id.res);
            timerValue.setTypeface(typefaceAlien);

            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
            String res = "";
            // Case-insensitive, and a null score counts as a loss, so only a value of "T" or "t"
            // shows the win layout.
            if ("T".equalsIgnoreCase(score)) {
                status = score;
                Intent intent = getIntent();
                // Each remaining second is worth 10 points on top of a base of 1000. For example,
                // 25 seconds gives 25*10+1000 = 1250, and a missing extra gives 1000.
                int scor = (intent.getIntExtra("remainingTime", 0) * 10) + 1000;
                score1.setText(scor + "");

                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // Keeps only the best score per level; with the default of 0, the first win is
                // always stored.
                if (scor > sharedPreferences.getInt("QUICK_SEARCH_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("QUICK_SEARCH_SCORE_" + level, scor);
                    editor.commit();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Also compares the score with a separate long best kept per game and level, so
                // the details may carry an earlier, higher score rather than scor.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.QUICKSEARCH, level, scor, context);
                // Level 14 is treated as the last level.
                if (level == 14) {
                    res = getString(R.string.you_finished_all_levels_great_job);
                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                // Winning level 3 writes "levelCompleted4". LeaderBoardUtil.getLevel later takes
                // the highest such key and subtracts 1, which turns it back into the highest level
                // won.
                anotherMap.put("levelCompleted" + (level + 1), "Y");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Only ever raises the stored highest level won; the default of -1 means the first
                // win always saves it.
                if (level > sharedPreferences.getInt("QUICK_SEARCH_LEVEL", -1)) {
                    editor.putInt("QUICK_SEARCH_LEVEL", level);
                    editor.commit();
                }
                nextLevel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The static next level has to be set before the game screen starts,
                        // because that screen is given no extra in the intent.
                        LoadTextureExample.level = level + 1;
                        Intent intent1 = new Intent(context, LoadTextureExample.class);
                        score = null;
                        startActivity(intent1);
                        finish();
                    }
                });
            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
            }

            pAgain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Replays without touching LoadTextureExample.level, so the game uses whatever
                    // level that field already holds.
                    Intent intent = new Intent(context, LoadTextureExample.class);
                    score = null;
                    startActivity(intent);
                    finish();
                }
            });

            timerValue.setText(res);
            Button menu = (Button) findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, GoReverseLevelSeceletionActivity.class);
                    score = null;
                    startActivity(intent);
                    finish();
                }
            });
            // Written back on both outcomes, so the scoreV entry is saved even after a loss.
            try (FileOutputStream fos = GoReverseResultActivity.this.openFileOutput("reverse", Context.MODE_PRIVATE);
                 ObjectOutputStream out = new ObjectOutputStream(fos)) {
                out.writeObject(anotherMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));

        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, it still clears score and opens the level selection
        // screen.
        super.onBackPressed();
        score = null;
        Intent intent = new Intent(context, GoReverseLevelSeceletionActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {

            // After a loss nothing is submitted or loaded; this check is also what keeps lbd from
            // being used while it is still null.
            if (!"T".equalsIgnoreCase(status)) {
                return;
            }
            // Submits lbd's score, which is the best known score for this level and not
            // necessarily the score from this run.
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    lbd.getLeadId(), lbd.getScore());

        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
        }

        // Asks for the public all-time top 10, with the final argument requesting fresh data
        // instead of cached data.
        PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadTopScores(
                mGoogleApiClient,
                lbd.getLeadId(),
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC,
                10,
                true);
        pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer scores = loadScoresResult.getScores();
                int count = scores.getCount();
                // Limits the list to ten entries even if the buffer holds more.
                if (count > 10) {
                    count = 10;
                }
                List<Player> pList = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    LeaderboardScore score = scores.get(i);
                    // The rank comes from the position in the buffer, starting at 1, rather than
                    // from the rank stored in the score.
                    int rank = i + 1;
                    String name = score.getScoreHolderDisplayName();
                    long l = score.getRawScore();
                    Uri urlimage = score.getScoreHolderHiResImageUri();
                    Player p = new Player();
                    p.setRank(rank);
                    p.setImage(urlimage);
                    p.setScore(l);
                    p.setName(name);
                    pList.add(p);
                }
                // Closed only after each value has been copied into a Player, so the adapter never
                // reads from the buffer.
                scores.close();
                try {
                    TextView top10 = (TextView) findViewById(R.id.top10);
                    if (top10 != null) {
                        top10.setVisibility(View.VISIBLE);
                        top10.setTypeface(typeface);
                    }
                    final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                    final RecyclerView.Adapter mAdapter = new ScoreAdapter(pList);
                    final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                } catch (Exception e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }
        });


        PendingResult<Leaderboards.LoadPlayerScoreResult> ps = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        ps.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                try {
                    // A player with no score on this leaderboard leaves the rank view invisible.
                    if (loadPlayerScoreResult.getScore() == null) {
                        return;
                    }
                    long currentUserRank = loadPlayerScoreResult.getScore().getRank();
                    rank.setVisibility(View.VISIBLE);
                    rank.setText(getString(R.string.my_rank) + currentUserRank);
                } catch (Exception e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }
        });

    }

    /**
     * Returns true as soon as any network reports CONNECTED; it returns false if the service or
     * the network list is unavailable.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }
}
