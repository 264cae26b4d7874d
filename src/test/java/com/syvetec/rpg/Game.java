/*
 * Test helper that launches the app through its real splash screen and drives it like a finger.
 * The splash activity is built and set up; a button click makes it request MainActivity. That
 * recorded intent is used to build and set up the game. Time only moves when settle idles the
 * paused main looper, and frame draws the game view once onto an offscreen bitmap.
 */
package com.syvetec.rpg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app as a player does: the splash screen, then one of its buttons. */
final class Game {

    static SplashActivity splash() {
        // setup() carries the activity through create, start, resume and its first layout.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Taps a splash button and starts the activity it asked for; returns that activity after the map settles. */
    static MainActivity start(SplashActivity splash, int button) {
        splash.findViewById(button).performClick();
        // The shadow records the intent rather than launching it, so the test must build
        // MainActivity itself from that intent.
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Two seconds of looper time lets the first map load before the activity is returned.
        settle(2000);
        return controller.get();
    }

    static MainActivity newGame() {
        return start(splash(), R.id.new_game);
    }

    /** Touches the control panel at an arrow's place on the screen, as a finger does. */
    static void touch(MainActivity game, View arrow, int action) {
        int[] at = new int[2];
        // Screen coordinates of the arrow's top-left corner. The touch lands at its centre; for an
        // arrow at (100, 500) sized 96×96 it lands at (148, 548).
        arrow.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + arrow.getWidth() / 2f, at[1] + arrow.getHeight() / 2f, 0);
        // Sent to the control panel, not the arrow, so the panel works out from the coordinates
        // which arrow was touched.
        game.controlPanel.dispatchTouchEvent(e);
        // The event is returned to the pool only after dispatch has finished with it.
        e.recycle();
    }

    /** Robolectric runs no draw pass; the app draws a frame on every tick, and drawing applies event results. */
    static void frame(GameView map) {
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void settle(long millis) {
        // Moves the looper clock forward by millis and runs every message and timer due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
