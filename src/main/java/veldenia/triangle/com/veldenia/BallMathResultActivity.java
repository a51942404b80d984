/*
 * Shows the outcome of a ball-math level, records progress, and submits the score to the games
 * leaderboard once the API client connects. onCreate reads the static score and level set before
 * this screen starts. It then loads the map saved in the private file "ballmath", records the
 * attempt and on a win unlocks the next level, and keeps the best score and highest level won in
 * SharedPreferences before writing the map back. The result is kept in status and lbd, and
 * onConnected later uses them to submit the score and fill the top-ten list and the player's rank.
 * Each button and the back key clear score before leaving.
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

public class BallMathResultActivity extends LeaderBoardActivity {
    private TextView rank;
    /**
     * score, scoreV and level are static and are not set in this class, so they must be assigned
     * before this activity starts; a score of "T", in any case, marks a win.
     */
    public static String score;
    public static String scoreV;
    public static String level;
    Typeface typeface;
    Context context;
    /**
     * Set only on a win; onConnected submits and queries only when it equals "T".
     */
    String status;
    int totalSocre;
    AdView adView;
    private Main main;
    /**
     * Stays null on a loss, but onConnected returns before reading it in that case.
     */
    LeaderBoardDetails lbd =null;
    ImageView circleRotate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ball_math_result);
        Button pAgain = (Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank = (TextView) findViewById(R.id.rank_tv_result_screen);
        context = this;
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // Stays hidden until the player-rank query in onConnected returns a score.
            rank.setVisibility(View.INVISIBLE);
            // Shows the interstitial loaded elsewhere; nothing is shown if no load call has
            // created it.
            if (SettingsUtil.displayAds)
                AdMobUtility.displayFullScreenAd();

            Button leaderboard = (Button) findViewById(R.id.leaderboard);
            leaderboard.setVisibility(View.VISIBLE);
            leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LeaderBoardActivity.class);
                    intent.putExtra("GAME_TYPE","BALL_MATH_LEVEL");
                    startActivity(intent);

                }
            });
            // Analytics failures are swallowed here so they cannot stop the result screen from
            // being built.
            try {
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("BallMathResult", "" + level, "" + level);
            }catch (Exception ex) {

            }
            Map anotherMap;
            // Reads the progress map saved by earlier runs; if the file is missing or unreadable,
            // control jumps to the outer catch and the rest of onCreate, including the button
            // listeners and the save, is skipped.
            try (FileInputStream fis = openFileInput("ballmath");
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                anotherMap = (Map) ois.readObject();
            }
            // Stores this attempt's scoreV under "level" plus the level, e.g. level "3" gives key
            // "level3", overwriting any earlier value.
            anotherMap.put("level" + level, scoreV);
            String res;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

            TextView timerValue = (TextView) findViewById(R.id.res);
            timerValue.setTypeface(typeface);
            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
            if ("T".equalsIgnoreCase(score)) {
                status = score;
                Intent intent = getIntent();
                int remainingTime = intent.getIntExtra("remainingTime", 0);
                // Each second left adds 10 to a base of 1000: 25 seconds left gives 1000 + 250 =
                // 1250; a missing extra counts as 0, giving 1000.
                int scor = 1000+remainingTime * 10;

                TextView scoreView = (TextView) findViewById(R.id.score_memory);
                scoreView.setText("" + scor);
                scoreView.setTypeface(typeface);

                SharedPreferences sharedPreferences = getSharedPreferences(
                        "MyPrefs", Context.MODE_PRIVATE);
                // The best score is kept per level under "BALL_MATH_SCORE_" plus the level and is
                // replaced only by a strictly higher one, so an equal score leaves it unchanged.
                int highScore = sharedPreferences.getInt("BALL_MATH_SCORE_" + level, 0);
                if (scor>highScore) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("BALL_MATH_SCORE_" + level, scor);
                    editor.commit();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                // Builds the leaderboard id and score for this level; onConnected needs this
                // object to submit and to query the board.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MATHSKILL, Integer.valueOf(level), scor, context);
                Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 14 is treated as the last level and gets the all-levels-finished message
                // instead of the next-level one.
                if (Integer.parseInt(level) == 14) {
                    res = getString(R.string.you_finished_all_levels_great_job);
                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                // Unlocks the next level in the map: winning level 3 writes "levelCompleted4" =
                // "Y".
                anotherMap.put("levelCompleted"+(Integer.parseInt(level)+1),"Y");

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // BALL_MATH_LEVEL holds the highest level won so far, -1 when none; replaying a
                // lower level leaves it unchanged.
                if (Integer.parseInt(level)>sharedPreferences.getInt("BALL_MATH_LEVEL",-1)) {
                    editor.putInt("BALL_MATH_LEVEL", Integer.parseInt(level));
                    editor.commit();
                }
                  /*
                    Handle the next level
                     */
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The game screen reads its static level, so it is set to level + 1 before
                        // the activity starts; level 5 leads to level 6.
                        BallMathActivity.level = Integer.parseInt(level) + 1;
                        Intent intent = new Intent(context, BallMathActivity.class);
                        score = null;
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Replays without touching BallMathActivity.level, so the same level is played
                    // again.
                    Intent intent = new Intent(context, BallMathActivity.class);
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
                    Intent intent = new Intent(context, BallMathMenuActivity.class);
                    score = null;
                    startActivity(intent);
                    finish();
                }
            });
            // The map is written back only if everything above succeeded; an earlier exception
            // skips this save and this run's changes to the map are lost.
            try (FileOutputStream fos = openFileOutput("ballmath", Context.MODE_PRIVATE);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(anotherMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens the menu rather than whatever screen came before, after super.onBackPressed has
        // already begun finishing this activity.
        Intent intent = new Intent(context, BallMathMenuActivity.class);
        score = null;
        startActivity(intent);
        finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // On a loss nothing is submitted or queried, which also keeps the null lbd from being
            // read below.
            if (!"T".equalsIgnoreCase(status)) {
                return;
            }
            // Submission errors are caught and only written into a local StringWriter, so the
            // board and rank queries below still run.
            Games.Leaderboards.submitScore(mGoogleApiClient, lbd.getLeadId(), lbd.getScore());
        } catch (Exception exception) {
            StringWriter errors = new StringWriter();
            exception.printStackTrace(new PrintWriter(errors));
        }
        // Asks for at most 10 entries of the all-time public board, the one the rank query below
        // reads, with a forced reload.
        PendingResult<Leaderboards.LoadScoresResult> sc = Games.Leaderboards.loadTopScores(mGoogleApiClient,
                lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
        sc.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
                int size = buffer.getCount();
                // Caps the list at ten rows even if the buffer holds more.
                if(size>10){
                    size=10;
                }
                final List<Player> pList = new ArrayList<Player>();
                for (int i = 0; i < size; i++) {
                    LeaderboardScore lbs = buffer.get(i);
                    // Ranks are positions in the returned list, 1 to 10, not the rank values
                    // stored on the board.
                    int rank = i + 1;
                    String name = lbs.getScoreHolderDisplayName();
                    long score = lbs.getRawScore();
                    Uri urlimage = lbs.getScoreHolderHiResImageUri();
                    Player p = new Player();
                    p.setRank(rank);
                    p.setImage(urlimage);
                    p.setScore(score);
                    p.setName(name);
                    pList.add(p);
                }
                // Each entry's values are copied into a Player before the buffer is closed, so the
                // list stays usable after closing.
                buffer.close();
                try {
                    TextView top10 = (TextView) findViewById(R.id.top10);
                    // A missing top10 view is skipped, while a missing recycler view throws and is
                    // caught below, leaving no list shown.
                    if (top10 != null) {
                        top10.setVisibility(View.VISIBLE);
                        top10.setTypeface(typeface);
                    }


                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

                    ScoreAdapter mAdapter = new ScoreAdapter(pList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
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
        PendingResult<Leaderboards.LoadPlayerScoreResult> currentPlayer = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        currentPlayer.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                try {
                    // getScore is null when the player has no entry on this board; the rank text
                    // then stays hidden.
                    if (loadPlayerScoreResult.getScore() != null) {
                        long currentUserRank = loadPlayerScoreResult.getScore().getRank();
                        rank.setVisibility(View.VISIBLE);
                        rank.setText(getString(R.string.my_rank) + currentUserRank);
                    }
                } catch (Exception e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));

                }


            }
        });
    }


    /**
     * Returns true when any network reported by getAllNetworkInfo is in the CONNECTED state, and
     * false when none is or when the connectivity service or its list is null.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
