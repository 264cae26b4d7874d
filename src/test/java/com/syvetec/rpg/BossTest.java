/*
 * Runs boss fights from start to finish in a Robolectric-run game. Each test starts a new game and
 * loads a map through its warp key to place the party in front of a boss. It then talks with the
 * Action button and wins by tapping Attack all. One BossServer serves the whole class, and its URL
 * goes into the gq2.server system property so the game sends its boss report there. Its recorded
 * requests are cleared before each test. Battle screens, report text and the ending appear after
 * timed delays, so the helpers poll the main looper through waitFor.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.rpg.save.GameSave;

import gameserver.BossServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BossTest {

    /**
     * Shared by every test: created before the first test and stopped after the last one.
     */
    static BossServer server;
    /**
     * Holds the property's previous value so that stopServer can put it back.
     */
    static String otherServer;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BossServer();
        // setProperty returns the value it replaces, which is kept in otherServer.
        otherServer = System.setProperty("gq2.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.setProperty("gq2.server", otherServer);
    }

    @Before
    public void forgetRequests() {
        // Clearing here means received.get(0) in a test is that test's own first request, not one
        // left from an earlier win.
        server.received.clear();
    }

    /** Jumps to a map through the game's own transition, stands at (x, y) facing up and makes the party strong. */
    private static MainActivity atBoss(int map, int sub1, int sub2, int warpY, int warpX, int x, int y) {
        MainActivity a = Game.newGame();
        GameView gv = a.gameView;
        // Arguments are 0, the map number, its two sub-indexes and the warp's y and x, in that
        // order.
        gv.mapData = gv.generateMap(0, map, sub1, sub2, warpY, warpX);
        gv.applyMap(gv.mapData);
        Game.settle(1000);
        // The player is placed only after settling, so this position replaces whatever position
        // applying the map set.
        gv.playerX = x;
        gv.playerY = y;
        // 3 is up, matching UP in MapJobsTest, so the boss must stand on the cell above (x, y).
        gv.facing = 3;
        return a;
    }

    private static void boost(GameView gv) {
        for (GameSave m : gv.party) {
            // The chained assignment sets all five stats of every current member to 100000. Call
            // it after recruiting, or new members keep their own stats.
            m.profile.attack = m.profile.hp = m.profile.maxHp = m.profile.defense = m.profile.speed = 100000;
        }
    }

    /** Presses Action until the talk closes; returns the pages shown. */
    private static List<String> talk(MainActivity a) {
        List<String> pages = new ArrayList<>();
        // At most ten presses, so a talk that never closes still ends. If the first press shows no
        // dialog, the list stays empty, which the tests use to show that nobody answers.
        for (int i = 0; i < 10; i++) {
            a.actionButton.performClick();
            Game.settle(300);
            if (a.gameView.dialogText.getVisibility() != View.VISIBLE) {
                break;
            }
            // Each press adds the page left visible after it, so the last entry is the final page
            // before the dialog closes.
            pages.add(a.gameView.dialogText.getText().toString());
        }
        return pages;
    }

    private static String texts(View v) {
        // A TextView counts even when hidden. A ViewGroup counts only when visible, and then all
        // its descendants are collected, one per line.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    private static String report(MainActivity a) {
        return ((TextView) a.findViewById(R.id.report)).getText().toString();
    }

    /** Lets the looper run in 100 ms steps until the condition holds (at most maxMillis). */
    private static boolean waitFor(BooleanSupplier condition, long maxMillis) {
        // The condition is checked before every 100 ms step, so it stops as soon as it holds. For
        // 3000 ms there are at most 30 steps.
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 100) {
            Game.settle(100);
        }
        // A last check after the loop counts a condition that only became true during the final
        // step.
        return condition.getAsBoolean();
    }

    /** Waits for the party's turn, taps Attack all and waits until the battle screen closes. */
    private static void win(MainActivity a) {
        // Order matters: first the battle screen appears, then the report hides (the party may
        // act), and only then is Attack all pressed.
        assertTrue(waitFor(() -> a.battleLayout.getVisibility() == View.VISIBLE, 3000));
        assertTrue(waitFor(() -> a.findViewById(R.id.report).getVisibility() != View.VISIBLE, 20000));
        a.findViewById(R.id.attack_all).performClick();
        // Up to 30 s, because rounds repeat until the monsters fall.
        assertTrue(waitFor(() -> a.battleLayout.getVisibility() != View.VISIBLE, 30000));
    }

    @Test
    public void talkingToABossStartsAFightThatCannotBeEscapedAndWinningClearsIt() {
        // Map 18, sub-indexes 0 and 1, warp (57, 67); the boss stands above (33, 54).
        MainActivity a = atBoss(18, 0, 1, 57, 67, 33, 54);
        boost(a.gameView);
        List<String> pages = talk(a);
        assertEquals("This pure human girl is mine!!", pages.get(pages.size() - 1));
        assertTrue(waitFor(() -> a.battleLayout.getVisibility() == View.VISIBLE, 3000));
        assertTrue(waitFor(() -> a.findViewById(R.id.report).getVisibility() != View.VISIBLE, 3000));
        assertTrue(texts(a.findViewById(R.id.monster_list)).contains("Bandit"));

        // Escape is pressed while the party may act; the report must refuse it, and the fight goes
        // on.
        a.findViewById(R.id.escape).performClick();
        assertTrue(waitFor(() -> report(a).contains("but the monsters block the way!"), 5000));
        win(a);
        assertEquals(View.VISIBLE, a.controlPanel.getVisibility());
        // Winning sets eventDone[63], and the same spot then opens no dialog.
        assertTrue(a.gameView.eventDone[63]);
        assertTrue(talk(a).isEmpty());

        // Coming back to the room: the boss stays gone.
        a.gameView.mapData = a.gameView.generateMap(0, 18, 0, 1, 57, 67);
        a.gameView.applyMap(a.gameView.mapData);
        Game.settle(1000);
        // Drawing one frame applies event results, so the reloaded room reflects the win before
        // the talk is tried.
        Game.frame(a.gameView);
        a.gameView.playerX = 33;
        a.gameView.playerY = 54;
        a.gameView.facing = 3;
        assertTrue(talk(a).isEmpty());
    }

    @Test
    public void winningABossReportsItToTheGameServer() {
        // No boost before recruiting: boost only covers the members present when it is called.
        MainActivity a = atBoss(0, 0, 0, 47, 30, 77, 53);
        a.gameView.recruitBrent();
        a.gameView.recruitAlice();
        List<String> pages = talk(a);
        assertEquals("Let's fight her!", pages.get(pages.size() - 1));
        // Oliver, Brent and Alice, plus the one who joins during the talk.
        assertEquals(4, a.gameView.party.size());
        boost(a.gameView);
        win(a);
        // The report is sent after the win, so the server is polled for up to 10 s.
        assertTrue(waitFor(() -> !server.received.isEmpty(), 10000));
        assertEquals("/gq2/boss.php", server.received.get(0).getPath());
        // member id @ level, the first member's exp after an x, joined by _
        assertEquals("bossNumber=52&heroLevel=1@1x0_2@2_3@3_4@6", server.received.get(0).getQuery().replaceFirst("^&", ""));
    }

    @Test
    public void winningTheLastBossPlaysTheEnding() {
        // Map 23 at warp (43, 30): the last boss, fought by Oliver and Brent.
        MainActivity a = atBoss(23, 0, 0, 43, 30, 47, 51);
        a.gameView.recruitBrent();
        boost(a.gameView);
        List<String> pages = talk(a);
        assertTrue(pages.get(pages.size() - 1).startsWith("My ancestors had failed"));
        win(a);
        TextView dialog = a.gameView.dialogText;
        assertTrue(waitFor(() -> dialog.getVisibility() == View.VISIBLE, 10000));
        // After the win the room type becomes 99 and the party is reduced to Oliver alone.
        assertEquals(99, a.gameView.roomType);
        assertEquals(1, a.gameView.party.size());
        assertEquals("Oliver", a.gameView.party.get(0).profile.name);
        assertTrue(dialog.getText().toString().startsWith("Finally you made it!"));

        pages = talk(a);
        assertEquals("Oh this is keyword 99", pages.get(pages.size() - 1));
        // The ending scene is still hidden after 7 s and shown by 9 s, so it appears somewhere
        // between the two.
        Game.settle(7000);
        assertFalse(a.endingScene.isShown());
        Game.settle(2000);
        assertTrue(a.endingScene.isShown());
    }
}
