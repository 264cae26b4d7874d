package com.syvetec.rpg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app as a player does: the splash screen, then one of its buttons. */
final class Game {

    static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Taps a splash button and starts the activity it asked for; returns that activity after the map settles. */
    static MainActivity start(SplashActivity splash, int button) {
        splash.findViewById(button).performClick();
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle(2000);
        return controller.get();
    }

    static MainActivity newGame() {
        return start(splash(), R.id.new_game);
    }

    static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
