/*
 * Starts a fresh game through the Game helper and checks the starting state a player sees: the
 * start map, a hidden main_root view, a one-member party, the money label and Oliver's status
 * card. The second test walks the player off row 49 and then replays a same-size onSizeChanged,
 * checking that the room, position, party size and Oliver's attack all survive it. The third
 * checks that the first child of ad_layout is an AdView that is shown with a non-zero width and
 * height.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    @Test
    public void newGameLoadsTheStartMapWithOliverAndTheStartingMoney() {
        MainActivity game = Game.newGame();
        GameView map = game.gameView;

        assertEquals(1, map.mapData[0][0]);
        assertEquals(View.GONE, game.findViewById(R.id.main_root).getVisibility());
        assertEquals(1, map.party.size());
        assertEquals("100G", ((TextView) game.findViewById(R.id.money)).getText().toString());

        View card = game.memberStatusViews[0];
        assertEquals("Oliver", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals("Level: 1", ((TextView) card.findViewById(R.id.level)).getText().toString());
        String hp = ((TextView) card.findViewById(R.id.hp)).getText().toString();
        // The HP label must read current/max with a non-zero current value; the label itself is
        // passed as the failure message so a mismatch shows what was drawn.
        assertTrue(hp, hp.matches("\\d+/\\d+") && !hp.startsWith("0/"));
        assertNotNull(((ImageView) card.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void aSecondSizeChangeKeepsTheRoomThePartyAndOliversWeapon() {
        MainActivity game = Game.newGame();
        GameView map = game.gameView;
        int attack = map.party.get(0).profile.attack;
        game.onWindowFocusChanged(true);
        Game.touch(game, game.walkDown, MotionEvent.ACTION_DOWN);
        // Holds the down arrow for at most 500 settle(10) rounds, stopping as soon as playerY
        // leaves 49, so a player who never moves ends the loop without hanging the test.
        for (int i = 0; i < 500 && map.playerY == 49; i++) Game.settle(10);
        Game.touch(game, game.walkDown, MotionEvent.ACTION_UP);
        Game.settle(500);
        List<Integer> place = Arrays.asList(map.mapData[0][0], map.playerX, map.playerY);

        // Passing the current width and height as both the new and the old size replays a layout
        // pass without any real size change.
        map.onSizeChanged(map.getWidth(), map.getHeight(), map.getWidth(), map.getHeight());
        Game.settle(500);

        assertEquals(place, Arrays.asList(map.mapData[0][0], map.playerX, map.playerY));
        assertTrue(map.playerY != 49);
        assertEquals(1, map.party.size());
        assertEquals(attack, map.party.get(0).profile.attack);
    }

    @Test
    public void theAdBannerShowsInAdLayout() {
        MainActivity game = Game.newGame();
        ViewGroup adLayout = game.findViewById(R.id.ad_layout);
        View banner = adLayout.getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner.isShown() && banner.getWidth() > 0 && banner.getHeight() > 0);
    }
}
