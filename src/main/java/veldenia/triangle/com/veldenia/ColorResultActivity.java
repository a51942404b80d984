/*
 * Shows the result of a colors-versus-brain round and moves the player on to the next round, a
 * retry or the main menu. The level is not passed in: it is derived from the static
 * ColorListActivity.listSize as listSize minus 2. A win raises listSize by one so the list screen
 * builds the next level, while the menu and back paths reset it to 3, which is level 1. The best
 * level reached is recorded twice: in a serialized map in the private file "math" under the key
 * "color", and as colorvsbrain_level in shared preferences.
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

import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ColorResultActivity extends Activity {
    private ImageView imageView;
    /**
     * Static fields shared with the game. score carries the round outcome and is cleared to null
     * whenever this screen moves on.
     */
    public static String score, scoreV;
    public static int level;
    AdView adView;
    Context context;
    public static final String PREFS_NAME = "MyPrefs";
    private Main main;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a listSize of 3 gives level 1 and a listSize of 17 gives level 15.
        level = ColorListActivity.listSize-2;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.color_result);

        Button pAgain = (Button) findViewById(R.id.pAgain);
        imageView = (ImageView) findViewById(R.id.color_circle_rotate);
        TextView score1 = (TextView)findViewById(R.id.score_memory);

        Animation animation = AnimationUtils.loadAnimation(this,R.anim.rotate);
        imageView.setAnimation(animation);
        Typeface type = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        try {
            GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
            gh.trackEvent("ColorResult", level + "" , level + "");
            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            context = this;
            Map anotherMap=new HashMap<>();
            // Read-modify-write of the map in "math": load it, keep the larger "color" value, and
            // save the whole map back.
            try {
                try (FileInputStream fis = openFileInput("math");
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    anotherMap = (Map) ois.readObject();
                }
                // The stored level only rises. For example, with 4 stored, finishing level 3
                // leaves 4 in place; a missing key takes the current level.
                if(anotherMap.get("color") != null && level > (int)anotherMap.get("color")) {
                    anotherMap.put("color", level);
                } else if(anotherMap.get("color") == null) {
                    anotherMap.put("color", level);

                }
                try (FileOutputStream fos = openFileOutput("math",
                        Context.MODE_PRIVATE);
                     ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                    oos.writeObject(anotherMap);
                }

            } catch (Exception e) {
                // Reached when the file is missing or unreadable, as on a first run, or when the
                // write above fails. It saves the map it has, adding the current level only if
                // "color" is absent; a second failure is ignored.
                try (FileOutputStream fos = openFileOutput("math",
                            Context.MODE_PRIVATE);
                     ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                    if(anotherMap.get("color") == null) {
                        anotherMap.put("color", level);
                    }
                    oos.writeObject(anotherMap);
                } catch (Exception e1) {
                }
            }

            final TextView timerValue = (TextView) findViewById(R.id.res);
            timerValue.setTypeface(type);
            final ImageView win = (ImageView) findViewById(R.id.win);
            final ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
            Button nextLevel = (Button) findViewById(R.id.nextLevel);
            String res ="";
            // score must be set by the game before this screen starts. Only "T", in any case,
            // counts as a win; a score that was never set counts as a loss.
            if ("T".equalsIgnoreCase(score)) {
                // Raised before the next-level tap, so ColorListActivity builds one more item for
                // the next round.
                ColorListActivity.listSize = ColorListActivity.listSize  + 1;
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                // On a win the retry button is hidden; the only ways onward are the next level or
                // the menu.
                pAgain.setVisibility(View.GONE);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is the last: no increment and no new unlock is stored, although
                // listSize has already been raised above.
                if(level == 15) {
                    res =getString(R.string.you_finished_all_levels_great_job);
                } else {
                    res =getString(R.string.you_finished_this_level_next_level_unlocked);
                    level = level +1;
                    sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Same rule as the map above: the stored unlock, default 1, is overwritten
                    // only by a higher level.
                    if(level > sharedPreferences.getInt("colorvsbrain_level",1)) {
                        editor.putInt("colorvsbrain_level", level);
                        editor.commit();
                    }

                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The ad is shown only when ads are enabled, and navigation does not wait
                        // for it to close.
                        if(SettingsUtil.displayAds) {
                            AdMobUtility.displayFullScreenAd();
                        }
                        final Intent intent = new Intent(context, ColorListActivity.class);
                        // Cleared so that a later result screen does not read this win again.
                        score = null;
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                score1.setText("" + 0);
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res =getString(R.string.you_could_not_finish_this_level_try_again);
                // Retry keeps listSize unchanged, so the list screen rebuilds the same level.
                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            // Here the ad is tried whatever the setting, and any error is ignored.
                            AdMobUtility.displayFullScreenAd();
                        } catch (Exception e) {
                        }
                        final Intent intent = new Intent(context, ColorListActivity.class);
                        score = null;
                        startActivity(intent);
                        finish();
                    }
                });

            }
            timerValue.setText(res);
            Button menu = (Button) findViewById(R.id.menu);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    try {
                        if(SettingsUtil.displayAds) {
                            AdMobUtility.displayFullScreenAd();
                        }
                    } catch (Exception e) {
                    }

                    final Intent intent = new Intent(context, MegaMenuActivity.class);
                    score =null;
                    // Resetting to 3 makes the next colors game start at level 1.
                    ColorListActivity.listSize =3;
                    startActivity(intent);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * super.onBackPressed finishes this screen; listSize and score are then reset, as on the menu
     * path, and the menu is opened.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ColorListActivity.listSize = 3;
        score =null;
        final Intent intent = new Intent(context, MegaMenuActivity.class);
        startActivity(intent);
        finish();
    }
}
