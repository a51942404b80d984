/*
 * Entry screen for the colors-versus-brain mode. It sets the shared-element enter transition,
 * shows the mode's logo and title in the toolbar, and the start button opens ColorListActivity and
 * closes this screen, while back returns to MegaMenuActivity.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ColorMainActivity extends ActionBarActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transition classes used here exist only from API 21, so older devices skip the
        // shared-element animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition);
            getWindow().setSharedElementEnterTransition(transition);
        }

        setContentView(R.layout.color_main_activity);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ImageView sharedElemntLogo = (ImageView) findViewById(R.id.sharedElemntLogo);
        sharedElemntLogo.setImageResource(R.drawable.clr_vs_brain);
        TextView titleToolBar = (TextView) findViewById(R.id.tv_title_toolbar);
        titleToolBar.setText(R.string.colors_vs_brain);
        context = this;
        Button color = (Button) findViewById(R.id.start);
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ColorListActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the list does
                // not return here.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            // super.onBackPressed finishes this screen, then the menu is opened in its place; any
            // exception along the way is ignored.
            super.onBackPressed();
            Intent intent = new Intent(context, MegaMenuActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
    }
}
