/*
 * Plays the jobs of the map through the real controls: d-pad touches, Action presses and the
 * yes/no dialog. Afterwards each test checks GameView state: the leader's cell and facing,
 * follower offsets, map cell codes, party items and event flags. jump loads a map straight from
 * its warp key to skip long walks, and walk, action and jump each end with a settle and a drawn
 * frame, since drawing applies results. Steps are timed at 50 ms, so walk holds an arrow just long
 * enough to start n steps. Most tests set exitMode so that random battles cannot break a route.
 * NATIVE graphics lets drawables and bitmaps be drawn for real.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.rpg.board.BoardState;
import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.messages.TextCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Random;

/** Issue 4: the jobs a player does on the map, each run from a new game by touching the d-pad and Action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {

    /**
     * These match the values of GameView.facing, as the check of facing against UP shows.
     */
    private static final int LEFT = 1, RIGHT = 2, UP = 3, DOWN = 4;

    @Test
    public void dpadWalksTileByTileLightsTheArrowStopsAtWallsFolkAndReleaseAndFollowersTrail() {
        MainActivity game = start();
        GameView map = game.gameView;
        map.recruitBrent();

        // The arrow lights up on the down event itself, before any step is taken.
        Game.touch(game, game.walkLeft, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.button_left_hit, shownRes(game.walkLeft));
        // 45 ms is less than one 50 ms step, so exactly one tile has been crossed, from x 31.
        Game.settle(45);
        assertEquals(30, map.playerX);                  // one tile per step (a step takes 5 ticks)
        Game.settle(500);
        // Another 500 ms would be ten more steps, but movement stops next to the wall.
        assertEquals(28, map.playerX);                  // the wall at x27 refuses the step
        Game.touch(game, game.walkLeft, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.button_left, shownRes(game.walkLeft));
        // 48 is one tile's width in camera offsets.
        assertEquals(48f, map.camera.offsetX, 0.01f);   // Brent one tile behind (east)

        walk(game, RIGHT, 1);                           // released mid-step: the step ends, no more
        assertEquals(29, map.playerX);
        walk(game, UP, 1);
        assertEquals(48, map.playerY);
        assertEquals(0f, map.camera.offsetX, 0.01f);    // Brent where Oliver stood: below him
        assertEquals(48f, map.camera.offsetY, 0.01f);

        walk(game, RIGHT, 2);
        // Three steps are asked for, but only the first two move Oliver; the third is refused by
        // the king, yet Oliver still turns up.
        walk(game, UP, 3);                              // the king at (31,47) refuses the step
        assertEquals(31, map.playerX);
        assertEquals(48, map.playerY);
        assertEquals(UP, map.facing);

        // Every jump to this warp puts the leader at (20, 55) with the whole party on his cell, so
        // each route below starts from the same state.
        jump(map, 0, 0, 0, 72, 64);                     // a new map: the party closes up again
        walk(game, DOWN, 1, RIGHT, 1);                  // the last member trails up and left
        // After two steps (20,56) then (21,56), the last member is still on the start cell
        // (20,55): one tile left and up, so -48,-48.
        assertEquals("21,56 -48.0,-48.0", lastMember(map));
        jump(map, 0, 0, 0, 72, 64);
        walk(game, RIGHT, 1, DOWN, 1);
        assertEquals("21,56 -48.0,-48.0", lastMember(map));
        jump(map, 0, 0, 0, 72, 64);                     // later: where the leader stood three steps ago
        walk(game, RIGHT, 2, LEFT, 2, RIGHT, 1);
        // Leader cells: (21,55), (22,55), (21,55), (20,55), (21,55). Three steps back he stood at
        // (22,55), so the last member sits at +48,0.
        assertEquals("21,55 48.0,0.0", lastMember(map));
        jump(map, 0, 0, 0, 72, 64);
        walk(game, DOWN, 1, RIGHT, 1, UP, 1, DOWN, 1);
        // Leader cells: (20,56), (21,56), (21,55), (21,56). Three steps back gives (20,56), so the
        // offset is -48,0.
        assertEquals("21,56 -48.0,0.0", lastMember(map));
    }

    @Test
    public void warpsChangeMapsWithAFadeTownWorldDungeonAndTheHiddenPassage() {
        MainActivity game = start();
        GameView map = game.gameView;
        game.exitMode = true;                           // no random encounters on the way

        // A 100 ms hold starts two steps at most. The warp on the first step ends the walk at the
        // door.
        Game.touch(game, game.walkDown, MotionEvent.ACTION_DOWN);
        Game.settle(100);
        Game.touch(game, game.walkDown, MotionEvent.ACTION_UP);
        // fading is true right after the warp and false once 600 ms have passed.
        assertTrue(map.fading);                         // house door -> town, behind a fade
        Game.settle(600);
        assertFalse(map.fading);
        // The map code is roomData's three numbers: the first with two digits, the others with one
        // each.
        assertAt(map, "0100", 41, 54);
        walk(game, DOWN, 24);                           // town exit -> world map
        assertAt(map, "0000", 49, 98);
        walk(game, UP, 1);                              // and back into town
        assertAt(map, "0100", 40, 77);

        // A warp key from inside the dungeon drops the party on the world map at its entrance.
        jump(map, 14, 0, 0, 35, 27);                    // the world map at the dungeon's entrance
        assertAt(map, "0000", 121, 72);
        walk(game, DOWN, 1);
        walk(game, UP, 1);
        assertAt(map, "1400", 27, 35);                  // into the dungeon
        walk(game, DOWN, 1);
        walk(game, UP, 1);
        assertAt(map, "0000", 121, 72);                 // and out

        jump(map, 0, 0, 0, 72, 121);
        walk(game, DOWN, 22);
        walk(game, RIGHT, 25);
        // mapData is indexed [x][y]: this is the wall cell at x 52, y 56, which then becomes the
        // player's cell in map 14's second block.
        assertEquals(-86, map.mapData[52][56]);         // a wall, until one keeps pushing up into it
        walk(game, UP, 2);
        assertAt(map, "1401", 52, 56);
    }

    @Test
    public void folkWanderTalkPageByPageAskYesNoAndTheirLastLinesJoinTheParty() {
        MainActivity game = start();
        GameView map = game.gameView;
        game.exitMode = true;

        // Two steps down then one left face the folk standing by the house door.
        walk(game, DOWN, 1);                            // town: the folk next to the house door asks
        walk(game, DOWN, 1);
        walk(game, LEFT, 1);
        action(game);
        assertEquals("You should talk to many ones as you can. \n >>", text(game));
        action(game);
        assertEquals(View.VISIBLE, game.yesNoDialogue.getVisibility());
        // Yes hides the yes/no box and continues the talk with the answer's page.
        game.findViewById(R.id.dialogue_yes).performClick();
        assertEquals(View.GONE, game.yesNoDialogue.getVisibility());
        assertEquals("Ok, good choice.\n >>", text(game));
        action(game);
        action(game);
        // Two more presses close the talk, hiding the whole dialogue box.
        assertEquals(View.GONE, game.dialogueBox.getVisibility());

        walk(game, DOWN, 23);                           // out of town, along the coast road
        walk(game, LEFT, 3);
        walk(game, UP, 14);
        walk(game, LEFT, 18);
        walk(game, UP, 25);
        walk(game, RIGHT, 8);
        walk(game, UP, 1);
        assertAt(map, "1100", 24, 33);                  // the cave north of Brent's town
        walk(game, DOWN, 17);
        walk(game, RIGHT, 9);
        walk(game, DOWN, 1);
        action(game);
        assertEquals("You've got Crest", text(game));   // the cat's medicine
        // The picked-up item is added to the first member's list as 81.
        assertTrue(map.party.get(0).skillIds.contains(81));
        action(game);
        walk(game, LEFT, 9);
        walk(game, UP, 17);
        assertAt(map, "0000", 36, 59);
        walk(game, LEFT, 8);
        walk(game, DOWN, 24);
        walk(game, RIGHT, 3);
        walk(game, UP, 1);                              // Brent's town; folk wander in the pen
        assertAt(map, "0200", 21, 53);
        BoardState pen = map.folkScript;
        // A seeded Random makes the folk's wandering repeat the same way on every run, so the 4 s
        // check below cannot fail by chance.
        map.random = new Random(3);
        String before = Arrays.deepToString(pen.gridPositions);
        Game.settle(4000);
        assertNotEquals(before, Arrays.deepToString(pen.gridPositions));
        // Units 1 and 2 are checked; gridPositions[u][1] is x and [u][2] is y, and occupied must
        // mark the cell each one moved to.
        for (int u = 1; u <= 2; u++) {
            assertTrue(pen.gridPositions[u][1] >= 27 && pen.gridPositions[u][2] <= 55);
            assertTrue(pen.occupied[pen.gridPositions[u][1]][pen.gridPositions[u][2]]);
        }
        walk(game, RIGHT, 4);
        walk(game, DOWN, 14);
        assertAt(map, "0220", 25, 44);
        walk(game, UP, 3);
        walk(game, RIGHT, 5);
        walk(game, UP, 1);
        action(game);                                   // the sick cat takes the medicine
        assertEquals("Meowwwww!! (Thanks!!)", text(game));
        // Giving the medicine removes 81 from the first member's list.
        assertFalse(map.party.get(0).skillIds.contains(81));
        action(game);
        walk(game, LEFT, 3);
        walk(game, UP, 1);
        talkToTheEnd(game);                             // Brent joins
        // The talk only ends once Brent has joined as the second member.
        assertEquals(2, map.party.size());
        assertEquals("Brent", map.party.get(1).profile.name);

        jump(map, 1, 0, 0, 54, 41);                     // the king, now that Oliver has a companion
        walk(game, UP, 2);
        action(game);
        assertEquals("Oh, you've finally got a companion!\n >>", text(game));
        talkToTheEnd(game);
        // Talking to the king adds 82 to Oliver's list.
        assertTrue(map.party.get(0).skillIds.contains(82));

        jump(map, 18, 0, 1, 57, 67);                    // Alice at the end of her cave
        walk(game, UP, 18);
        talkToTheEnd(game);
        assertEquals("Alice", map.party.get(2).profile.name);

        jump(map, 0, 0, 0, 47, 30);                     // Lucas
        walk(game, UP, 16);
        walk(game, RIGHT, 17);
        walk(game, UP, 1);
        talkToTheEnd(game);
        assertEquals(4, map.party.size());
        assertEquals("Lucas", map.party.get(3).profile.name);
    }

    @Test
    public void recruitsJoinInAnyOrderWithTheirGearEquippedAtTheirOwnSlot() {
        MainActivity game = start();
        GameView map = game.gameView;
        game.exitMode = true;
        jump(map, 18, 0, 1, 57, 67);                    // Alice first, to a party of one
        walk(game, UP, 18);
        talkToTheEnd(game);
        assertEquals("Alice", map.party.get(1).profile.name);
        // An item code plus EQUIPPED_OFFSET marks that item as worn. Both of Alice's items are
        // worn when she joins second, not just at her usual slot.
        assertTrue(map.party.get(1).skillIds.contains(TextCodes.ALICE_GEAR_FIRST + ButtonIds.EQUIPPED_OFFSET));
        assertTrue(map.party.get(1).skillIds.contains(TextCodes.ALICE_GEAR_SECOND + ButtonIds.EQUIPPED_OFFSET));

        jump(map, 0, 0, 0, 47, 30);                     // then Lucas, to a party of two
        walk(game, UP, 16);
        walk(game, RIGHT, 17);
        walk(game, UP, 1);
        talkToTheEnd(game);
        assertEquals("Lucas", map.party.get(2).profile.name);
        // Lucas joins third here, and his item is still stored as worn.
        assertTrue(map.party.get(2).skillIds.contains(TextCodes.CODE_304 + ButtonIds.EQUIPPED_OFFSET));
    }

    @Test
    public void doorsOpenWithTheirKeyCasketsFillTheFirstBagWithRoomAndStayEmpty() {
        MainActivity game = start();
        GameView map = game.gameView;
        walk(game, DOWN, 1);                            // into town, down to the door's row
        walk(game, DOWN, 12);
        walk(game, RIGHT, 4);
        // The locked door is the cell to the right of x 44.
        assertEquals(44, map.playerX);
        action(game);
        assertEquals("The door is locked", text(game));
        action(game);
        // Adding 97 to the first member's list is enough; the next Action opens the door.
        map.party.get(0).skillIds.add(97);              // the gold key
        action(game);
        walk(game, RIGHT, 2);
        assertEquals(46, map.playerX);                  // through the opened door

        walk(game, LEFT, 2);
        walk(game, UP, 5);
        walk(game, LEFT, 19);
        assertEquals(26, map.playerX);
        assertEquals(61, map.playerY);
        // The item count before opening, so the new item must raise it by exactly one.
        int bag = map.party.get(0).skillIds.size();
        action(game);
        assertEquals("You've got Elixir", text(game));
        assertEquals(bag + 1, map.party.get(0).skillIds.size());
        assertTrue(map.party.get(0).skillIds.contains(37));
        action(game);
        // A further Action at the opened casket gives nothing, so the count stays one up.
        action(game);                                   // opened: nothing more inside
        assertEquals(bag + 1, map.party.get(0).skillIds.size());

        walk(game, DOWN, 1);                            // casket 2 with every bag full
        walk(game, LEFT, 1);
        while (map.party.get(0).skillIds.size() < 18) map.party.get(0).skillIds.add(21);
        action(game);
        assertEquals("You've already have full items2", text(game));
        // -1001 marks a closed casket and -1002 an opened one; the full bag leaves this one
        // closed.
        assertEquals(-1001, map.mapData[25][62]);
        action(game);

        jump(map, 1, 0, 1, 50, 31);                     // leave and come back: casket 1 stays open
        // After reloading the map, casket 1 is still marked opened.
        assertEquals(-1002, map.mapData[25][61]);
        // Removing one entry leaves 17, so the gold casket below is not refused as full.
        map.party.get(0).skillIds.remove(0);

        jump(map, 0, 0, 0, 72, 64);                     // the gold casket
        walk(game, RIGHT, 15);
        walk(game, UP, 16);
        action(game);
        assertEquals("You've got 1000G", text(game));
        assertEquals("1100G", ((TextView) game.findViewById(R.id.money)).getText().toString());
        // Gold raises money from 100G to 1100G and adds no item, so the count stays 17.
        assertEquals(17, map.party.get(0).skillIds.size());
    }

    @Test
    public void casketsInBrentsHouseAndTheDungeonsAreReachedFromTheirEntrancesAndOpenOnce() {
        MainActivity game = start();
        GameView map = game.gameView;
        game.exitMode = true;                           // no encounters on the way

        jump(map, 0, 0, 0, 82, 31);                     // map 2, then into Brent's house
        walk(game, DOWN, 4, RIGHT, 4, DOWN, 10, UP, 6, RIGHT, 3);
        // Arguments: casket cell (x, y), its index in openedCaskets, and the item expected at the
        // end of the first list.
        open(game, 28, 38, 6, TextCodes.CODE_21);

        jump(map, 0, 0, 0, 47, 30);                     // map 13 from its world cell
        walk(game, UP, 3, RIGHT, 23);
        open(game, 83, 66, 22, TextCodes.CODE_206);
        walk(game, LEFT, 22, UP, 11, LEFT, 36, UP, 9);
        open(game, 24, 46, 21, TextCodes.CODE_106);

        jump(map, 0, 0, 0, 72, 121);                    // map 14
        walk(game, DOWN, 1, RIGHT, 4);
        open(game, 31, 36, 27, TextCodes.CODE_112);
        walk(game, DOWN, 1, RIGHT, 27, UP, 2, RIGHT, 1);
        open(game, 57, 35, 26, TextCodes.CODE_218);

        jump(map, 23, 0, 0, 43, 30);                    // map 17, from map 23
        walk(game, UP, 18, RIGHT, 1);
        open(game, 46, 69, 56, TextCodes.CODE_215);
        walk(game, UP, 9, LEFT, 22);
        open(game, 23, 60, 58, TextCodes.CODE_411);
        walk(game, RIGHT, 24, DOWN, 5, RIGHT, 18);
        open(game, 66, 65, 57, TextCodes.CODE_307);
        walk(game, LEFT, 17, UP, 16, RIGHT, 13, UP, 9);
        open(game, 61, 40, 59, TextCodes.CODE_120);

        jump(map, 0, 0, 0, 121, 75);                    // map 18
        walk(game, RIGHT, 10, UP, 10);
        open(game, 35, 43, 13, TextCodes.CODE_402);
        walk(game, DOWN, 9, RIGHT, 13, DOWN, 10, RIGHT, 19);
        open(game, 67, 63, 14, TextCodes.CODE_105);
    }

    @Test
    public void goldKeyShipAndTheKeyItemEventsOnTheWorldMap() {
        MainActivity game = start();
        GameView map = game.gameView;
        game.exitMode = true;
        map.recruitBrent();
        map.recruitAlice();
        map.recruitLucas();

        // The talk adds 97 to Oliver's list and sets eventDone[66], which the ship depends on.
        jump(map, 0, 0, 0, 36, 26);                     // the old man gives the key and his ship
        walk(game, RIGHT, 2);
        talkToTheEnd(game);
        assertTrue(map.party.get(0).skillIds.contains(97));
        assertTrue(map.eventDone[66]);

        jump(map, 23, 0, 0, 60, 30);                    // the world map by the pier
        walk(game, DOWN, 4);
        walk(game, LEFT, 2);
        walk(game, UP, 1);
        // The step up onto sea is refused, so the player stays at (75, 54).
        assertEquals(75, map.playerX);                  // sea refuses walking
        assertEquals(54, map.playerY);
        walk(game, LEFT, 1);                            // boards the ship
        // atExit is true while on board and false again once ashore.
        assertTrue(map.atExit);
        walk(game, DOWN, 18);                           // sails down to the road's shore
        assertEquals(72, map.playerY);
        walk(game, DOWN, 1);                            // ashore: the ship stays parked
        assertFalse(map.atExit);
        assertEquals(73, map.playerY);
        // The left-behind ship shows as 255 at its cell (74, 72), and savedPosition holds that
        // same cell, x first.
        assertEquals(255, map.mapData[74][72]);
        assertEquals(74, map.savedPosition[0]);
        assertEquals(72, map.savedPosition[1]);

        // Items for world events are placed in the second member's list, and the events look for
        // them there.
        map.party.get(1).skillIds.add(87);              // the shrine's item
        walk(game, LEFT, 30);
        walk(game, UP, 3);
        action(game);
        Game.settle(1000);
        assertEquals("The shrine has been brought up!", text(game));
        assertFalse(map.party.get(1).skillIds.contains(87));
        action(game);
        // Raising the shrine frees the cell (44, 70) in the folk grid, so the next step up can
        // enter it.
        assertFalse(map.folkScript.occupied[44][70]);
        walk(game, UP, 1);                              // the raised shrine leads down to map 15
        assertAt(map, "1500", 45, 79);
        // Map 15's casket 42 waits closed at (30, 43), and its first folk, at (30, 46), has a unit
        // code beginning with 93.
        assertKeyCasketAndBoss(map, 42, 30, 43, "93", 30, 46);

        jump(map, 19, 0, 0, 68, 57);                    // map 19's cell, up a path from the southern road
        walk(game, DOWN, 14);
        walk(game, UP, 14);
        assertAt(map, "1900", 57, 68);
        assertKeyCasketAndBoss(map, 40, 39, 84, "92", 37, 84);

        // 82 in the second member's list lets the blocked path open on Action.
        map.party.get(1).skillIds.add(82);              // dynamite for the mountain
        jump(map, 1, 0, 0, 78, 40);
        walk(game, DOWN, 10);
        walk(game, LEFT, 8);
        action(game);
        Game.settle(1000);
        assertEquals("The way has been opened!", text(game));
        action(game);
        walk(game, LEFT, 2);
        // Two steps left reach x 40, which the blocked path had refused before.
        assertEquals(40, map.playerX);

        map.party.get(1).skillIds.add(99);              // and the item that cools lava
        jump(map, 18, 0, 0, 53, 24);
        walk(game, RIGHT, 34);
        walk(game, DOWN, 11);
        walk(game, RIGHT, 13);
        walk(game, UP, 1);
        // Still at y 133, below the lava, since the step up was refused.
        assertEquals(133, map.playerY);
        action(game);
        Game.settle(1000);
        assertEquals("All lavas have gone.", text(game));
        action(game);
        walk(game, UP, 8);
        // Eight steps up pass over cells that had been lava.
        assertEquals(125, map.playerY);                 // over the cooled lava onto the island
        walk(game, UP, 8);
        assertAt(map, "1600", 58, 70);
        assertKeyCasketAndBoss(map, 49, 43, 72, "94", 44, 73);
        // Each world event uses up its item: 82, 87 and 99 are all gone from the second member's
        // list.
        for (int item : new int[] {82, 87, 99}) assertFalse(map.party.get(1).skillIds.contains(item));
    }

    // ---- helpers: the app's own start, its d-pad and Action button, and one drawn frame ----

    private static MainActivity start() {
        MainActivity game = Game.newGame();
        // Focus sets the arrows' positions; without it touch would aim at the wrong place.
        game.onWindowFocusChanged(true);                // Robolectric never gives focus: arrow positions
        return game;
    }

    /** Holds an arrow for n steps (a step takes 50 ms) and releases it during the last one. */
    private static void walk(MainActivity game, int dir, int n) {
        // Any value other than LEFT, RIGHT or UP walks down.
        View arrow = dir == LEFT ? game.walkLeft : dir == RIGHT ? game.walkRight : dir == UP ? game.walkUp : game.walkDown;
        Game.touch(game, arrow, MotionEvent.ACTION_DOWN);
        // For n = 3 the arrow is held 120 ms: two full steps plus 20 ms into the third, which then
        // finishes without a fourth.
        Game.settle((n - 1) * 50L + 20);
        Game.touch(game, arrow, MotionEvent.ACTION_UP);
        // 600 ms lets the last step, and any warp fade it sets off, finish before the frame is
        // drawn.
        Game.settle(600);
        Game.frame(game.gameView);
    }

    /** Walks a route of direction and step-count pairs. */
    private static void walk(MainActivity game, int... route) {
        // Reads the route as (direction, steps) pairs. An odd-length route throws
        // ArrayIndexOutOfBoundsException at its last direction.
        for (int i = 0; i < route.length; i += 2) walk(game, route[i], route[i + 1]);
    }

    private static void action(MainActivity game) {
        game.actionButton.performClick();
        // 100 ms lets the page change run, and the drawn frame applies any event the press set
        // off.
        Game.settle(100);
        Game.frame(game.gameView);
    }

    /** Action at the casket ahead: its item ends the first bag, and it stays open and empty. */
    private static void open(MainActivity game, int x, int y, int id, int item) {
        GameView map = game.gameView;
        // The first list's size before opening equals the index at which the new item must appear.
        int bag = map.party.get(0).skillIds.size();
        action(game);
        assertTrue(text(game).startsWith("You've got "));
        assertEquals(item, (int) map.party.get(0).skillIds.get(bag));
        // Two more presses close the message and then try the opened casket again, which must add
        // nothing.
        action(game);
        action(game);
        assertEquals(bag + 1, map.party.get(0).skillIds.size());
        assertEquals(-1002, map.mapData[x][y]);
        assertTrue(map.openedCaskets[id]);
    }

    private static void talkToTheEnd(MainActivity game) {
        int pages = 0;
        // One press always happens. More follow while the box stays visible, up to ten presses in
        // all.
        do action(game); while (game.dialogueBox.getVisibility() == View.VISIBLE && ++pages < 10);
    }

    private static String text(MainActivity game) {
        // A hidden box reads as an empty string, so old text is never compared.
        return game.dialogueBox.getVisibility() == View.VISIBLE ? game.dialogueBox.getText().toString() : "";
    }

    /** Loads the map a warp with this key leads to, as maps.md lists them. */
    private static void jump(GameView map, int state, int sub1, int sub2, int y, int x) {
        // The last two arguments are y, then x, following generateMap's order.
        map.mapData = map.generateMap(0, state, sub1, sub2, y, x);
        map.applyMap(map.mapData);
        Game.settle(600);
        Game.frame(map);
    }

    /** code: the map file's block, e.g. "0100" for map 1's town. */
    private static void assertAt(GameView map, String code, int x, int y) {
        // Player position is added to the code, so one failure shows both; roomData {1, 0, 0} at
        // (41, 54) formats as "0100 (41,54)".
        assertEquals(code + " (" + x + "," + y + ")", String.format("%02d%d%d (%d,%d)",
                map.roomData[0], map.roomData[1], map.roomData[2], map.playerX, map.playerY));
    }

    /** The key item's casket stands closed at its cell under its id, and the boss is the map's first folk. */
    private static void assertKeyCasketAndBoss(GameView map, int id, int x, int y, String boss, int bx, int by) {
        boolean listed = false;
        // Index 0 is skipped; a match needs the id and the cell, with [i][1] as x and [i][2] as y.
        for (int i = 1; i < map.casket.casketIds.length; i++) {
            listed |= map.casket.casketIds[i] == id && map.casket.casketPositions[i][1] == x && map.casket.casketPositions[i][2] == y;
        }
        assertTrue(listed);
        assertEquals(-1001, map.mapData[x][y]);
        // Folk index 1 is the boss checked here, not index 0.
        assertTrue(map.folkScript.unitCodes[1].startsWith(boss));
        assertEquals(bx, map.folkScript.gridPositions[1][1]);
        assertEquals(by, map.folkScript.gridPositions[1][2]);
    }

    /** The leader's cell and the fourth member's offset from him. */
    private static String lastMember(GameView map) {
        // The leader's cell followed by camera.deltaX and deltaY, the offset of the last member.
        return map.playerX + "," + map.playerY + " " + map.camera.deltaX + "," + map.camera.deltaY;
    }

    private static int shownRes(ImageView view) {
        // The id of the drawable resource the view is showing, which tells lit and unlit arrows
        // apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
