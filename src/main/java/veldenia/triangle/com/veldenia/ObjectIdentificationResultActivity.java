/*
 * Result screen for a memory level. onCreate copies the game's static level and treats a static
 * score of "T" as a pass; any other value, null included, is a loss. On a pass below level 14 it
 * advances level and saves it to MyPrefs as "memory_level", and Next copies it back to the game's
 * static level. Each navigation button shows a loaded interstitial first and navigates when it
 * closes, or navigates at once if none is ready.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

public class ObjectIdentificationResultActivity extends Activity {
    Context context;
    SharedPreferences sharedPreferences;
    AdView adView;
    /**
     * Outcome flag: only "T", in either case, counts as a pass.
     */
    public static String score = "";
    public static int level;
    private ImageView imageView;
    private Main main;
    public static String scoreV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A local copy, so the increment below doesn't reach the game until Next is pressed.
        level= ObjectIdentificationGameActivity.level;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_object_identification_result);
        Button pAgain = (Button) findViewById(R.id.pAgainMemory);
        imageView = (ImageView)findViewById(R.id.memory_circle_rotate);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.rotate);
        imageView.setAnimation(animation);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");


        try {

            GoogleAnalyticHelper gh=new GoogleAnalyticHelper();

            gh.trackEvent("Memoryesult",""+level,""+level);

            Typeface iconFont = Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");


            context = this;

            TextView timerValue = (TextView) findViewById(R.id.resMemory);
            timerValue.setTypeface(typeface);
            ImageView win, gameOver;
            Button nextLevel;

            win = (ImageView) findViewById(R.id.winMemory);
            gameOver = (ImageView) findViewById(R.id.gameOverMemory);

            nextLevel = (Button) findViewById(R.id.nextLevelMemory);

            String res;
            // Calling equalsIgnoreCase on the literal lets a null score fall to the loss branch.
            if ("T".equalsIgnoreCase(score)) {

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);

                // Replay is hidden on a pass, leaving Next and Menu.
                pAgain.setVisibility(View.GONE);

                nextLevel.setVisibility(View.VISIBLE);

                // Level 14 is treated as the last: the message differs and level is neither
                // incremented nor saved.
                if (level==14) {

                    res = getString(R.string.you_finished_all_levels_great_job);

                } else {

                    res = getString(R.string.you_finished_this_level_next_level_unlocked);

                    // Incremented before saving, so memory_level holds the next level to play,
                    // e.g. passing 5 stores 6.
                    level=level+1;

                    sharedPreferences = getSharedPreferences(
                            "MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putInt("memory_level", level);
                    editor.commit();

                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // level already holds the incremented value here, so the game opens at the
                        // next level.
                        ObjectIdentificationGameActivity.level=level;

                        // Cleared; a null score reads as a loss if this screen runs again without
                        // it being set.
                        score=null;
                        final Intent intent = new Intent(context,ObjectIdentificationGameActivity.class);

                        // With a loaded interstitial, the game starts only in onAdClosed after the
                        // ad is dismissed. The ad listener is replaced on each click.
                        if(AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

                            AdMobUtility.displayFullScreenAd();

                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    startActivity(intent);

                                    finish();
                                }
                            });

                        }else {

                            startActivity(intent);
                            finish();

                        }



                    }
                });


            } else {
                nextLevel.setVisibility(View.GONE);
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                // This local TextView shadows the static score within this branch and shows 0 for
                // a loss.
                TextView score = (TextView) findViewById(R.id.score_memory);
                score.setTypeface(typeface);

                score.setText("0");

                res = getString(R.string.you_could_not_finish_this_level_try_again);
                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Restarts the game without touching its static level, so the same level
                        // is played again.
                        final Intent intent = new Intent(context,ObjectIdentificationGameActivity.class);

                        if(AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

                            AdMobUtility.displayFullScreenAd();

                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    startActivity(intent);

                                    finish();
                                }
                            });

                        }else {

                            startActivity(intent);
                            finish();

                        }



                    }
                });


            }
            timerValue.setText(res);

            Button menuT = (Button) findViewById(R.id.menuMemory);
            menuT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Same ad-then-navigate pattern, leading to MegaMenuActivity.
                    final Intent intent = new Intent(context, MegaMenuActivity.class);


                    if(AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

                        AdMobUtility.displayFullScreenAd();

                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                startActivity(intent);

                                finish();
                            }
                        });

                    }else {

                        startActivity(intent);
                        finish();

                    }

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }


    }
}
