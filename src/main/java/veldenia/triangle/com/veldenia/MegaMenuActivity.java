/*
 * Serves as the app's main menu. onCreate loads both full-screen ads through AdMobUtility, then
 * wires each game button to the screen it opens. Colors vs Brain opens with a shared-element
 * transition of the logo, and every other button goes through open with a plain intent. Back shows
 * the exit ad before leaving.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Main menu: it loads both interstitials and opens each game's entry screen. Back shows the exit
 * interstitial, then leaves.
 */
public class MegaMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mega_menu);
        // Both interstitials are requested here, before any button can be pressed, so a result
        // screen or Back can show them later.
        AdMobUtility.loadFullScreenAd(this);
        AdMobUtility.loadFullScreenAdExit(this);
        // Final so the click listener below can read it.
        final ImageView logo = (ImageView) findViewById(R.id.logo);
        findViewById(R.id.colors_vs_brain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo moves into ColorMainActivity's sharedElemntLogo, which has the same
                // transition name.
                Intent intent = new Intent(MegaMenuActivity.this, ColorMainActivity.class);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MegaMenuActivity.this,
                        logo, logo.getTransitionName()).toBundle());
            }
        });
        // Some buttons open a game's menu and others a game screen directly; each listener keeps
        // its own class.
        open(R.id.math, MathMainMenuActivity.class);
        open(R.id.ball_math, BallMathMenuActivity.class);
        open(R.id.quick_search, GoReverseLevelSeceletionActivity.class);
        open(R.id.brain_vs_brain, BrainVsBrainGameActivity.class);
        open(R.id.object_identification, ObjectIdentificationGameActivity.class);
    }

    private void open(int button, final Class<? extends Activity> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MegaMenuActivity.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is ignored: Back leaves whether or not an exit ad was ready to show.
        AdMobUtility.displayFullScreenAdExit();
        super.onBackPressed();
    }
}
