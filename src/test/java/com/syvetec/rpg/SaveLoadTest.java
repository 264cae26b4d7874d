/*
 * Checks saving and loading across restarts of the activities: each game is a fresh MainActivity
 * built from the intent that SplashActivity started, so loaded state can only come from
 * SharedPreferences. Saving goes Menu, Misc, Save. Loading happens either through the splash's
 * Saved game button, or through Misc's Load, which after a Yes finishes the game and reopens the
 * splash with an extra that makes it start the saved game by itself. The walk helper holds an
 * arrow until a position check passes. The tests check both the stored preference values and the
 * restored map, position, party, money and flags.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.storage.SaveStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

    @Test
    public void miscSaveStoresTheGameAndSaysSo() {
        MainActivity game = start(Game.splash(), R.id.new_game);
        walk(game, game.walkDown, () -> game.gameView.playerY == 54);

        save(game);

        assertTrue(shows(game.getWindow().getDecorView(), "Successfully saved"));
        SharedPreferences sp = game.getSharedPreferences(GameConstants.GLOBAL_PREFERENCE_NAME, 0);
        assertTrue(sp.getBoolean(SaveStore.SAVE_EXIST_KEY, false));
        // The player's x is stored under RIGHT_KEY and y under DOWN_KEY; walking down changes only
        // y, so x stays at the starting 41.
        assertEquals(41, sp.getInt(SaveStore.RIGHT_KEY, 0));
        assertEquals(54, sp.getInt(SaveStore.DOWN_KEY, 0));
    }

    @Test
    public void savedGameOnTheSplashRestoresEverythingThatWasSaved() {
        SplashActivity first = Game.splash();
        first.findViewById(R.id.saved_game).performClick();
        Game.settle(300);
        // With no save yet, Saved game only shows a message and starts no activity.
        assertTrue(shows(first.getWindow().getDecorView(), "No saved game"));
        assertNull(shadowOf(first).getNextStartedActivity());

        // Play: through the house's warp into the town, open the casket at (25,61), recruit, spend, get a ship.
        MainActivity game = start(first, R.id.new_game);
        GameView played = game.gameView;
        // Walking down to 54 passes through the house's warp; walking down to 61 and then left to
        // 26 brings the player next to the casket, which the action button opens.
        walk(game, game.walkDown, () -> played.playerY == 54);
        walk(game, game.walkDown, () -> played.playerY == 61);
        walk(game, game.walkLeft, () -> played.playerX == 26);
        tap(game, R.id.action);
        assertEquals("You've got Elixir", text(game, R.id.dialogue_box));
        tap(game, R.id.action);
        played.recruitBrent();
        // The event flag, money and saved position are set directly so the save holds non-default
        // values to compare after loading.
        played.eventDone[61] = true;
        game.setMoney(345);
        played.hasSavedPosition = true;
        played.savedPosition[0] = 49;
        played.savedPosition[1] = 111;
        save(game);

        // Restart the app and tap Saved game.
        MainActivity loaded = start(Game.splash(), R.id.saved_game);
        GameView map = loaded.gameView;
        assertEquals(1, map.mapData[0][0]);
        assertEquals(0, map.mapData[0][1]);
        // After loading, the position is 26,61 facing 1, and the bag reads Herb, equipped Clothes
        // (10401) and the Elixir just found.
        assertEquals(Arrays.asList(26, 61, 1), Arrays.asList(map.playerX, map.playerY, map.facing));
        assertEquals("345G", text(loaded, R.id.money));
        assertEquals("Brent", ((TextView) loaded.memberStatusViews[1].findViewById(R.id.name)).getText().toString());
        assertEquals(Arrays.asList(21, 10401, 37), map.party.get(0).skillIds);
        assertTrue(map.eventDone[61]);
        assertEquals(Collections.singletonList(1), map.visitedTowns);
        assertTrue(map.hasSavedPosition);
        // The saved position written into savedPosition comes back in savedX and savedY.
        assertEquals(Arrays.asList(49, 111), Arrays.asList(map.savedX, map.savedY));
        tap(loaded, R.id.action);
        // The casket reports empty after the reload, so its opened state was saved; the step to 62
        // shows the loaded map accepts movement.
        assertEquals("The casket is empty", text(loaded, R.id.dialogue_box));
        tap(loaded, R.id.action);
        walk(loaded, loaded.walkDown, () -> map.playerY == 62);
        assertEquals(Arrays.asList(26, 62), Arrays.asList(map.playerX, map.playerY));
    }

    @Test
    public void miscLoadAsksThenReopensTheSplashWhichLoadsTheSave() {
        MainActivity game = start(Game.splash(), R.id.new_game);
        walk(game, game.walkDown, () -> game.gameView.playerY == 54);
        game.setMoney(345);
        save(game);
        // Money is changed after saving so that a later 345G can only come from the save.
        game.setMoney(7);

        tap(game, R.id.load);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "Load the saved game?"));
        // The negative button closes the dialog, keeps the game running and starts nothing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.settle(300);
        assertFalse(ask.isShowing());
        assertFalse(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());

        tap(game, R.id.load);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.settle(300);
        assertTrue(game.isFinishing());
        Intent splash = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // The new splash taps Saved game by itself.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent next = shadowOf(again).peekNextStartedActivityForResult().intent;
        assertTrue(next.getBooleanExtra(GameConstants.SAVED_GAME_SOURCE, false));
        MainActivity loaded = start(again, 0);
        assertEquals("345G", text(loaded, R.id.money));
        assertEquals(Arrays.asList(41, 54), Arrays.asList(loaded.gameView.playerX, loaded.gameView.playerY));
    }

    @Test
    public void aSecondSizeChangeOfALoadedGameKeepsThePartyAndPlace() {
        MainActivity game = start(Game.splash(), R.id.new_game);
        walk(game, game.walkDown, () -> game.gameView.playerY == 54);
        save(game);
        MainActivity loaded = start(Game.splash(), R.id.saved_game);
        GameView map = loaded.gameView;
        walk(loaded, loaded.walkDown, () -> map.playerY > 54);
        int y = map.playerY;

        map.onSizeChanged(map.getWidth(), map.getHeight(), map.getWidth(), map.getHeight());
        Game.settle(500);

        assertEquals(1, map.party.size());
        // A same-size layout pass on a loaded game keeps the party and the walked-to position.
        assertEquals(Arrays.asList(41, y), Arrays.asList(map.playerX, map.playerY));
    }

    /** Menu, Misc, Save. */
    private static void save(MainActivity game) {
        tap(game, R.id.menu);
        tap(game, R.id.misc);
        tap(game, R.id.save);
    }

    private static void tap(MainActivity game, int id) {
        // The Load button sits in the Misc panel, so Menu and Misc are opened first when it is
        // hidden; the recursion ends because neither of those ids is load.
        if (id == R.id.load && !game.findViewById(R.id.load).isShown()) {
            tap(game, R.id.menu);
            tap(game, R.id.misc);
        }
        game.findViewById(id).performClick();
        Game.settle(300);
    }

    private static String text(MainActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static boolean shows(View v, String text) {
        // Searches the view tree depth-first for a shown TextView whose text is exactly equal;
        // contentEquals compares against any CharSequence, so styled text matches as well.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps a splash button (0: none, the splash started the game itself) and starts the game it asked for. */
    private static MainActivity start(SplashActivity splash, int button) {
        if (button != 0) splash.findViewById(button).performClick();
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Clearing the recorded starts keeps a later call on the same splash from getting this
        // intent back.
        shadowOf(splash).clearNextStartedActivities();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        c.windowFocusChanged(true);
        Game.settle(2000);
        return c.get();
    }

    /** Holds a d-pad arrow until the player stands where wanted, then lets go. */
    private static void walk(MainActivity game, View arrow, BooleanSupplier there) {
        Game.touch(game, arrow, MotionEvent.ACTION_DOWN);
        // At most 500 settle(10) rounds; if the position is never reached the loop just stops and
        // the caller's assertions catch it, and the final 500 settle lets the last step finish.
        for (int i = 0; i < 500 && !there.getAsBoolean(); i++) Game.settle(10);
        Game.touch(game, arrow, MotionEvent.ACTION_UP);
        Game.settle(500);
    }
}
