/*
 * Result screen for a numbered math level. onCreate parses the static level and scoreV strings and
 * treats a score of 200 or more as a pass. It updates per-level bests and unlocks in the private
 * file "math" and in MyPrefs, then wires buttons to replay, advance or return to the menu. A pass
 * sets status to "S" and builds lbd. onConnected uses these to submit the score and fill the
 * all-time public top ten and the player's rank. The static score is cleared to null before each
 * navigation away.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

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

import xyz.hanks.library.SmallBang;

public class MathResultActivity extends LeaderBoardActivity {
    TextView scoreResult;
    TextView scoreTitle;
    int totalSocre;
    Typeface typeface;
    SmallBang smallBang;
    RelativeLayout relativeLayout;
    Context context;
    ImageView circleRotate;
    private TextView rank;
    /**
     * Set to "S" only on a pass; onConnected does nothing unless it holds that value.
     */
    String status;
    /**
     * Leaderboard id and score, built only in the pass branch, so null on a loss.
     */
    LeaderBoardDetails lbd = null;
    /**
     * Static inputs to onCreate: scoreV and level must parse as integers, otherwise the outer
     * catch ends setup partway through.
     */
    public static String score;
    public static String scoreV;
    public static String level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.math_activity_result);
        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        scoreResult = (TextView) findViewById(R.id.score_memory);
        scoreTitle = (TextView) findViewById(R.id.memory_title_multitask);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);

        Typeface titleTypeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        scoreResult.setTypeface(titleTypeface);
        scoreTitle.setTypeface(titleTypeface);
        smallBang = SmallBang.attach2Window(this);
        smallBang.bang(relativeLayout);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.rotate);
        circleRotate.setAnimation(animation);

        try {
            rank = (TextView) findViewById(R.id.rank_tv_result_screen);

            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);

            // Hidden until the current player's rank arrives in onConnected.
            rank.setVisibility(View.INVISIBLE);

            GoogleAnalyticHelper gh=new GoogleAnalyticHelper();

            gh.trackEvent("MultiTaskResult",""+level,""+level);



            AdMobUtility.displayFullScreenAd();

            final Button leaderboard = (Button) findViewById(R.id.leaderboard);

            leaderboard.setVisibility(View.VISIBLE);

            // Kept so the anonymous listeners and the leaderboard callback can build intents and
            // layout managers.
            context = this;
            leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LeaderBoardActivity.class);
                    // GAME_TYPE selects which board the leaderboard screen shows.
                    intent.putExtra("GAME_TYPE", "MULTI_TASK_LEVEL");
                    startActivity(intent);
                }
            });




            Map anotherMap;
            // Reads the map of per-level bests and unlock flags from the app-private file "math".
            // If the file is missing or unreadable, control jumps to the outer catch and nothing
            // after this point runs.
            try (FileInputStream file= this.openFileInput("math");
                 ObjectInputStream input=new ObjectInputStream(file)) {
                anotherMap=(Map)input.readObject();
            }

            // Keys are "level" plus the level string, e.g. level "3" reads "level3"; values are
            // score strings.
            String s=(String)anotherMap.get("level"+level);

            // A first result is stored as is. Otherwise the stored best is replaced only by a
            // strictly higher score, e.g. stored "180" with scoreV "250" becomes "250", while
            // "150" leaves it.
            if(s==null)
            {
                anotherMap.put("level"+level, scoreV);
            }
            else if (Integer.parseInt(scoreV) > Integer.parseInt(s)) {

                anotherMap.put("level"+level, scoreV);

            }

            int sco = Integer.parseInt(scoreV);


            String res = null;
            String scoreString = null;

            TextView timerValue = (TextView) findViewById(R.id.res);
            timerValue.setTypeface(titleTypeface);

            ImageView win, gameOver;
            Button nextLevel;

            win = (ImageView) findViewById(R.id.win);
            gameOver = (ImageView) findViewById(R.id.gameOver);
            nextLevel = (Button) findViewById(R.id.nextLevel);

            // Pass threshold: 200 passes, 199 fails.
            if (sco >=200) {

                status = "S";



                TextView scoreText = (TextView) findViewById(R.id.score_memory);

                scoreText.setText(sco + "");


                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // Best passing score per level is kept under "MULTI_TASK_SCORE_" plus level,
                // default 0, and written only when strictly higher.
                if(sco > sharedPreferences.getInt("MULTI_TASK_SCORE_"+level,0))
                {
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putInt("MULTI_TASK_SCORE_"+level, sco);
                    editor.commit();
                }

                nextLevel.setVisibility(View.VISIBLE);
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);

                Button pAgain=(Button)findViewById(R.id.pAgain);

                // Built here because onConnected reads lbd and only acts after this branch has set
                // status to "S".
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, Integer.valueOf(level), sco, context);

                // Level 15 or higher counts as the last level. Replay is hidden, nothing is
                // unlocked, and nextLevel is shown but gets no listener in this branch.
                if (Integer.parseInt(level)>=15) {

                    pAgain.setVisibility(View.GONE);

                    res = getString(R.string.you_finished_all_levels_great_job);

                    scoreString = String.valueOf(sco);

                } else {

                    res = getString(R.string.you_finished_this_level_next_level_unlocked);

                    scoreString = String.valueOf(sco);



                    // Unlocks the next level in the map, e.g. level "4" sets "levelCompleted5" to
                    // "Y"; the map is saved at the end of onCreate.
                    anotherMap.put("levelCompleted"+(Integer.parseInt(level)+1),"Y");


                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // MULTI_TASK_LEVEL keeps the highest level passed; the default of -1 lets
                    // level 0 or above be recorded.
                    if(Integer.parseInt(level)>sharedPreferences.getInt("MULTI_TASK_LEVEL",-1))
                    {
                        editor.putInt("MULTI_TASK_LEVEL", Integer.parseInt(level));
                        editor.commit();
                    }



                    nextLevel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Sets the game's static level to the next one before starting it and
                            // finishing this screen.
                            MathMainActivity.level=Integer.parseInt(level)+1;
                            final Intent intent = new Intent(context,MathMainActivity.class);
                            score=null;
                            startActivity(intent);
                            finish();
                        }
                    });
                }


            } else {
                // Only the losing path wires pAgain; it restarts the game without changing its
                // level.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                scoreString = String.valueOf(sco);
                Button pAgain = (Button) findViewById(R.id.pAgain);

                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        final Intent intent = new Intent(context,MathMainActivity.class);
                        score=null;
                        startActivity(intent);
                        finish();
                    }
                });


            }

            // Every branch sets res and scoreString, so both labels receive text here.
            timerValue.setText(res);


            scoreResult.setText(scoreString);

            Button menu = (Button) findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final Intent intent = new Intent(context,MathMainMenuActivity.class);
                    score=null;
                    startActivity(intent);
                    finish();
                }
            });



            // Writes the updated map back to "math", replacing the file. This runs after both
            // branches, so a best-score update made before the branch is kept on a loss too.
            try (FileOutputStream out=this.openFileOutput("math",Context.MODE_PRIVATE);
                 ObjectOutputStream os=new ObjectOutputStream(out)) {
                os.writeObject(anotherMap);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }
    @Override
    public void onBackPressed(){
        try{
            // Default back handling runs first, then the menu is started and this screen finished.
            // Any exception from these steps is ignored.
            super.onBackPressed();

        final Intent intent=new Intent(context,MathMainMenuActivity.class);
        score=null;
        startActivity(intent);
        finish();}
        catch (Exception e){

        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        try {
            // Leaves at once on a loss, before lbd would be used.
            if (!"S".equalsIgnoreCase(status)) {
                return;
            }
            // A failing submit is caught and its trace written to a local writer, so loading the
            // boards below still proceeds.
            Games.Leaderboards.submitScore(mGoogleApiClient, lbd.getLeadId(),
                    lbd.getScore());
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
        }

        // Requests the all-time public top 10 and forces a fresh load through the final true
        // argument.
        PendingResult<Leaderboards.LoadScoresResult> sc=Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC,10,true);
        sc.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
                int rows=buffer.getCount();
                int count = 0;
                // Caps display at 10 rows whatever the buffer count is.
                if(rows>10)
                    rows=10;
                List<Player> pList =new ArrayList<>();
                for(count=0;count<rows;count++){
                    LeaderboardScore lbs= buffer.get(count);
                    // Rank is the row's position in the loaded list, 1 for the first row, not a
                    // value read from the score.
                    int rank = count+1;

                    String name = lbs.getScoreHolderDisplayName();
                    long score=lbs.getRawScore();
                    Uri urlimage= lbs.getScoreHolderHiResImageUri();
                    Player p=new Player();
                    p.setRank(rank);
                    p.setImage(urlimage);
                    p.setScore(score);
                    p.setName(name);
                    pList.add(p);

                }
                // Closed only after every displayed row has been copied into a Player.
                buffer.close();
                try {
                    TextView text = (TextView)findViewById(R.id.top10);
                    // The top-10 title is shown only if the layout contains it.
                    if(text!=null){
                        text.setVisibility(View.VISIBLE);
                        text.setTypeface(typeface);
                    }
                    RecyclerView recyclerView;
                    ScoreAdapter mAdapter;
                    RecyclerView.LayoutManager mLayoutManager;
                    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                    mAdapter = new ScoreAdapter(pList);
                    mLayoutManager = new LinearLayoutManager(context);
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
        PendingResult<Leaderboards.LoadPlayerScoreResult> currentPlayer=Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,lbd.getLeadId(),LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        currentPlayer.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                try {
                    // A player with no score on this board gets no rank, and the label stays
                    // hidden.
                    if (loadPlayerScoreResult.getScore() != null) {
                        long currentUserRank= loadPlayerScoreResult.getScore().getRank();
                        rank.setVisibility(View.VISIBLE);
                        // Label is the my_rank string followed directly by the number, e.g. rank 7
                        // appends "7".
                        rank.setText(getString(R.string.my_rank)+currentUserRank);

                    }
                } catch (Exception e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }
        });

    }
    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when the service or its
     * network list is null, or when none is connected.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {

            NetworkInfo[] info = cm.getAllNetworkInfo();

            if (info != null) {

                for (int i = 0; i < info.length; i++) {

                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;

                    }

                }

            }

        }

        return false;

    }
}
