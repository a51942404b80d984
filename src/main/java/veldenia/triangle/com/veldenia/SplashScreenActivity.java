/*
 * Splash screen that styles its title and footer texts with asset fonts, then after a delay opens
 * MegaMenuActivity and finishes itself.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

public class SplashScreenActivity extends Activity {


    TextView brainTrainerText;
    TextView poweredByText;
    TextView triLabsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
// Load the layout
        setContentView(R.layout.activity_splash_screen);
        // The title uses dimbo; the two footer labels share avenir.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/dimbo.ttf");


        Typeface bottomTf = Typeface.createFromAsset(getAssets(), "font/avenir.ttf");


// Setup the splash screen and let it last for 2 seconds
        brainTrainerText = (TextView) findViewById(R.id.brain_trainer_splash);
        poweredByText = (TextView) findViewById(R.id.powered_by_text);
        triLabsText = (TextView) findViewById(R.id.TriLabText);

        brainTrainerText.setTypeface(typeface);

        poweredByText.setTypeface(bottomTf);
        triLabsText.setTypeface(bottomTf);



        // The delay is 2000 ms. Finishing right after startActivity drops the splash from the back
        // stack, so Back from the menu doesn't return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
// Start the menu activity
                Intent i = new Intent(SplashScreenActivity.this,
                        MegaMenuActivity.class);
                startActivity(i);
                SplashScreenActivity.this.finish();
            }
        }, 2000);
    }
}
