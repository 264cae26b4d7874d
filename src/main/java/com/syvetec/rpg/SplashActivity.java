package com.syvetec.rpg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.storage.SaveStore;

/**
 * Splash screen with the new game and saved game buttons.
 */
public class SplashActivity extends AppCompatActivity {

    //buttons
    ImageView newGameButton;
    ImageView savedGameButton;

    SharedPreferences preferences;
    public static String firstPlayKey = "FIRST_PLAY";

    //guards against repeated clicks while a game is loading
    boolean newGameStarted;
    boolean savedGameStarted;

    //when things have come back round to where the game's being launched from
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //clean up for next launch from this activity: back from MainActivity
        newGameStarted = false;
        savedGameStarted = false;
        newGameButton.setImageDrawable(getResources().getDrawable(R.drawable.word_new_game));
        savedGameButton.setImageDrawable(getResources().getDrawable(R.drawable.word_saved_game));

        //restart this activity
        finish();
        // Request code 1 is the same as the button launches, so returning here runs this method
        // again.
        startActivityForResult(new Intent(SplashActivity.this, SplashActivity.class), 1);
        //garbage collect
        System.gc();
    }

    //when SplashActivity created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //get rid of the top bar with the app name
        getSupportActionBar().hide();

        setContentView(R.layout.activity_splash);

        //to hold our buttons
        newGameButton = (ImageView) findViewById(R.id.new_game);
        savedGameButton = (ImageView) findViewById(R.id.saved_game);

        //MainActivity started with new game if the user first click on new game
        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!newGameStarted) {
                    //opens an editor on the FIRST_PLAY preferences without writing to it
                    getSharedPreferences(firstPlayKey, SplashActivity.MODE_PRIVATE).edit();

                    // Only reached while the flag is false, so this always sets it to true.
                    newGameStarted = newGameStarted ? false : true;
                    //create starter intent
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    //start MainActivity (return to this one)
                    startActivityForResult(intent, 1);
                    //show loading image on button
                    newGameButton.setImageDrawable(getResources().getDrawable(R.drawable.text_loading));
                }
            }
        });

        // Must be assigned before the performClick below, which reads it synchronously.
        preferences = getSharedPreferences(GameConstants.GLOBAL_PREFERENCE_NAME, SplashActivity.MODE_PRIVATE);

        //MainActivity started with saved game if the user first click on saved game
        savedGameButton.setOnClickListener(new View.OnClickListener() {
            //click listener for second button
            @Override
            public void onClick(View v) {
                if (!savedGameStarted) {

                    // A missing key counts as no save. The guard stays false, so the button can be
                    // clicked again.
                    if (!preferences.getBoolean(SaveStore.SAVE_EXIST_KEY, false)) {
                        Snackbar.make(getWindow().getDecorView(), "No saved game", Snackbar.LENGTH_SHORT).show();
                    }

                    else {

                        Log.d("loadtime", "1");
                        // Only reached while the flag is false, so this always sets it to true.
                        savedGameStarted = savedGameStarted ? false : true;

                        //create starter intent
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        // Marks the launch as a saved game; the new game launch carries no such
                        // extra.
                        intent.putExtra(GameConstants.SAVED_GAME_SOURCE, true);
                        //start MainActivity (return to this one)
                        startActivityForResult(intent, 1);

                        //show loading image on button
                        Log.d("loadtime", "2");
                        savedGameButton.setImageDrawable(getResources().getDrawable(R.drawable.text_loading));
                        Log.d("loadtime", "3");
                    }
                }
            }
        });

        //load the saved game right away when the launching intent asks for it
        if (getIntent().getBooleanExtra(GameConstants.LOAD_CLICK_SOURCE, false)) {
            // Runs the saved game listener synchronously, so it must come after the listener is
            // attached.
            savedGameButton.performClick();
        }
    }
}
