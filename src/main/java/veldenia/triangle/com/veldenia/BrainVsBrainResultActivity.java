/*
 * Shows the outcome of a finished brain-versus-brain level. It turns the time saved into a score,
 * unlocks the next level in shared preferences, and sends the player back into the game or to the
 * menu, showing an interstitial ad first when one is loaded. onCreate reads the STATUS and
 * TIME_SAVED extras and keeps the status and leaderboard details in fields. onConnected reads
 * those same fields later to submit the score and fill in the top-ten list and the player's rank.
 * The level is static and is copied from and back to BrainVsBrainGameActivity, so the game screen
 * starts at whatever level this screen leaves there.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import veldenia.triangle.com.veldenia.util.GameTypeEnum;
import veldenia.triangle.com.veldenia.util.LeaderBoardDetails;

public class BrainVsBrainResultActivity extends LeaderBoardActivity {
    private ImageView imageView;
    private TextView rank;
    /**
     * Built only on a win, from the game type, level and score. It stays null on a loss, which is
     * why onConnected returns before touching it unless status is S.
     */
    LeaderBoardDetails lbd = null;
    Typeface typeface;
    Context context;

    /**
     * Static and shared with other code; it is set to null before moving on to the next level.
     */
    public static String score = "", scoreV;
    /**
     * Level just played, copied from BrainVsBrainGameActivity at the start of onCreate. After a
     * win below level 15 it is raised by one, and the next-level button writes it back to the game
     * activity.
     */
    public static int level;
    AdView adView;
    public static final String PREFS_NAME = "MyPrefs";
    /**
     * Result code taken from the STATUS extra. Only "S", in any case, counts as a win; onConnected
     * checks it again before using the leaderboard.
     */
    String status;
    int totalSocre;
    private Main main;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Copied before anything else so that the analytics event, the score details and the
        // unlock all use the level that was just played.
        level = BrainVsBrainGameActivity.level;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_brain_vs_brain_result);
        rank = (TextView) findViewById(R.id.rank_tv_result_screen);
        // Hidden until the current player's rank arrives in onConnected.
        rank.setVisibility(View.INVISIBLE);
        Button pAgain = (Button) findViewById(R.id.pAgain);
        imageView = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(animation);
        typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        try {
            TextView top10 = (TextView) findViewById(R.id.top10);
            // Hidden until the top scores load; the null check lets layouts without this view
            // still work.
            if(top10!= null)
            top10.setVisibility(View.GONE);
            GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
            gh.trackEvent("BrainvsBrainResult", "" + level, "" + level);
            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            Button leaderboard = (Button) findViewById(R.id.leaderboard);
            leaderboard.setVisibility(View.GONE);
            context = this;
            final TextView timerValue = (TextView) findViewById(R.id.res);
            timerValue.setTypeface(typeface);
            rank.setTypeface(typeface);
            Intent intent = getIntent();
            status = intent.getStringExtra("STATUS");
            // A missing extra defaults to 0, which gives the minimum win score of 1000.
            int time_saved = intent.getIntExtra("TIME_SAVED",0);
            final ImageView win = (ImageView) findViewById(R.id.win);
            final ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
            Button nextLevel = (Button) findViewById(R.id.nextLevel);
            String res ="";
            if ("S".equalsIgnoreCase(status)) {
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                nextLevel.setVisibility(View.VISIBLE);
                TextView sco = (TextView)findViewById(R.id.score_memory);
                // Integer division drops the remainder. For example, 25000 saved gives 250 + 1000
                // = 1250, while 0 to 99 saved gives exactly 1000.
                totalSocre=( time_saved/100) + 1000;
                sco.setText("" + totalSocre );
                lbd =LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB,level,totalSocre,context);
                // Level 15 is the last one. It is not incremented, so the next-level button
                // replays level 15 with a target of 100.
                if(level == 15) {
                    res =getString(R.string.you_finished_all_levels_great_job);
                } else {
                    res =getString(R.string.you_finished_this_level_next_level_unlocked);
                    level++;
                    sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The stored unlock only ever rises, with 1 as the default. For example, with
                    // 5 stored, finishing level 3 makes level 4, and 4 > 5 is false, so nothing is
                    // written.
                    if(level > sharedPreferences.getInt("brainvsbrain_level",1)) {
                        editor.putInt("brainvsbrain_level", level);
                        editor.commit();
                    }

                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Target score per level: levels 2 to 11 step by 5 from 15 to 60, and
                        // levels 12 to 15 step by 10 up to 100. Any other value leaves targetScore
                        // as it was.
                        if(level == 2)
                            BrainVsBrainGameActivity.targetScore = 15;
                        else    if(level == 3)
                            BrainVsBrainGameActivity.targetScore = 20;
                        else    if(level == 4)
                            BrainVsBrainGameActivity.targetScore = 25;
                        else    if(level == 5)
                            BrainVsBrainGameActivity.targetScore = 30;
                        else    if(level == 6)
                            BrainVsBrainGameActivity.targetScore = 35;
                        else    if(level == 7)
                            BrainVsBrainGameActivity.targetScore = 40;
                        else    if(level == 8)
                            BrainVsBrainGameActivity.targetScore = 45;
                        else    if(level == 9)
                            BrainVsBrainGameActivity.targetScore = 50;
                        else    if(level == 10)
                            BrainVsBrainGameActivity.targetScore = 55;
                        else    if(level == 11)
                            BrainVsBrainGameActivity.targetScore = 60;
                        else    if(level == 12)
                            BrainVsBrainGameActivity.targetScore = 70;
                        else    if(level == 13)
                            BrainVsBrainGameActivity.targetScore = 80;
                        else    if(level == 14)
                            BrainVsBrainGameActivity.targetScore = 90;
                        else    if(level == 15)
                            BrainVsBrainGameActivity.targetScore = 100;



                        // The level is handed over through the static field because the intent
                        // carries no extras.
                        BrainVsBrainGameActivity.level = level;
                        final Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        score = null;
                        // Same pattern on every button: if an interstitial is loaded it is shown,
                        // and navigation waits for it to close; otherwise the next screen opens at
                        // once.
                        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

                            AdMobUtility.displayFullScreenAd();
                            // Starting the activity inside onAdClosed makes the game appear only
                            // after the ad is dismissed, and finish removes this result screen
                            // from the back stack.
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            startActivity(intent);
                            finish();
                        }
                    }
                });



                // Leaves BrainVsBrainGameActivity.level untouched, so the game restarts at
                // whatever level it already holds.
                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        final Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            startActivity(intent);
                            finish();
                        }
                    }
                });



            } else {
                // Loss branch: the next-level button is hidden and the score shows 0. No
                // leaderboard details are built, so lbd stays null.
                nextLevel.setVisibility(View.GONE);
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                TextView score = (TextView)findViewById(R.id.score_memory);
                score.setText("0");
                res =getString(R.string.you_could_not_finish_this_level_try_again);
                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        final Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            startActivity(intent);
                            finish();
                        }
                    }
                });

            }
            // Sets the message chosen by the branch above: all levels finished, next level
            // unlocked, or try again.
            timerValue.setText(res);
            Button menu = (Button) findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    final Intent intent = new Intent(context, MegaMenuActivity.class);
                    if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Only the menu path requests a fresh interstitial after one
                                // closes, before leaving for MegaMenuActivity.
                                AdMobUtility.loadFullScreenAd(context);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        startActivity(intent);
                        finish();
                    }

                }
            });

        } catch (Exception e) {
            // Any failure while building the screen is only printed, so views set up after the
            // failing step keep no listener.
            e.printStackTrace();
        }

    }

    /**
     * Runs once the games client connects. It submits the win score, then starts two asynchronous
     * loads whose callbacks update the top-ten list and the rank label.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            // This return leaves the whole method, so a loss never submits or loads scores and
            // lbd, which is null then, is never used.
            if (!"S".equalsIgnoreCase(status)) {
                return;
            }
            // If submission throws, the trace is written into a string that is then dropped, and
            // the two loads below still run.
            Games.Leaderboards.submitScore(mGoogleApiClient, lbd.getLeadId(), lbd.getScore());
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));

        }
        // Asks for the ten best all-time public scores; the final true forces a fresh load rather
        // than cached data.
        PendingResult<Leaderboards.LoadScoresResult> sc = Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
        sc.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(@NonNull final Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
                int size = buffer.getCount();
                // Caps the list at ten even if the buffer holds more.
                if (size > 10) {
                    size = 10;
                }
                List<Player> pList = new ArrayList<Player>();
                Player p = null;
                for (int i = 0; i < size; i++) {
                    LeaderboardScore lbs = buffer.get(i);
                    // The rank is taken from the position in the buffer, 1 for the first entry,
                    // rather than read from the score entry.
                    int rank = i + 1;
                    String name = lbs.getScoreHolderDisplayName();
                    long rawScore = lbs.getRawScore();
                    Uri urlimage = lbs.getScoreHolderHiResImageUri();
                    p = new Player();
                    p.setRank(rank);
                    p.setImage(urlimage);
                    p.setScore(rawScore);
                    p.setName(name);
                    pList.add(p);

                }
                // The Player objects hold copied values, so the buffer can be released before the
                // list is shown.
                buffer.close();
                try {
                    TextView top10 = (TextView) findViewById(R.id.top10);
                    if(top10!= null) {
                        top10.setVisibility(View.VISIBLE);
                        top10.setTypeface(typeface);
                    }
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                    ScoreAdapter mAdapter = new ScoreAdapter(pList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    // Nested scrolling is turned off so the list scrolls together with its parent
                    // layout.
                    recyclerView.setNestedScrollingEnabled(false);
                } catch (Exception e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                    // A failure while filling the list is shown to the user as a long toast
                    // containing the stack trace.
                    Toast.makeText(context, "error " + errors.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        PendingResult<Leaderboards.LoadPlayerScoreResult> currentPlayer = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        currentPlayer.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull final Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                try {
                    LeaderboardScore lbs = null;
                    // getScore is null when the player has no score on this board; the rank label
                    // then stays hidden.
                    if ((lbs = loadPlayerScoreResult.getScore()) != null) {
                        long currentUserRank = lbs.getRank();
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
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the network list is null, or when no network is connected.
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
