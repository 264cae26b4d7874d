/*
 * Checks that the splash screen from Game.splash() shows both the new-game and saved-game buttons,
 * each with an image set, so neither is hidden or blank.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsNewGameAndSavedGame() {
        SplashActivity splash = Game.splash();
        ImageView newGame = splash.findViewById(R.id.new_game);
        ImageView savedGame = splash.findViewById(R.id.saved_game);
        // isShown is true only when this view and all its ancestors are visible, so a hidden
        // splash layout also fails here.
        assertTrue(newGame.isShown());
        assertTrue(savedGame.isShown());
        assertNotNull(newGame.getDrawable());
        assertNotNull(savedGame.getDrawable());
    }
}
