package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * A game's menu. Opening it creates the game's progress file as an empty map when it is missing,
 * so that the game's result screen can read it; Play opens the game.
 */
public class GameMenuActivity extends Activity {
    private final String progressFile;
    private final Class<? extends Activity> game;

    GameMenuActivity(String progressFile, Class<? extends Activity> game) {
        this.progressFile = progressFile;
        this.game = game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_menu);
        if (!getFileStreamPath(progressFile).exists()) {
            try {
                ObjectOutputStream out = new ObjectOutputStream(openFileOutput(progressFile, Context.MODE_PRIVATE));
                out.writeObject(new HashMap());
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Button play = (Button) findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameMenuActivity.this, game));
            }
        });
    }
}
