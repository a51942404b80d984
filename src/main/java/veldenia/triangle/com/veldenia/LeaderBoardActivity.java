package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of the result screens that have an online leaderboard: the games client is connected while
 * the screen is started, and onConnected runs once it is. Started with the extra GAME_TYPE, it is
 * the leaderboard screen itself and shows that game's total.
 */
public class LeaderBoardActivity extends Activity implements GoogleApiClient.ConnectionCallbacks {
    protected GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
        String game = getIntent().getStringExtra("GAME_TYPE");
        if (game != null) {
            setContentView(R.layout.activity_leader_board);
            TextView total = (TextView) findViewById(R.id.total_score);
            total.setText("" + LeaderBoardUtil.getHighScore(this, game));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }
}
