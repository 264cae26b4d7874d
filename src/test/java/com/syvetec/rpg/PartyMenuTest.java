/*
 * Drives the party menu by clicking real views, then checks both what the panels show and how the
 * party data changed. The helpers open the menu on a tab, read the row names in listPanel, select
 * and then activate a row, press usage-panel buttons, tap member cards, warp with generateMap plus
 * applyMap, and take one step down. The tests build on the fixed new-game state: Oliver alone,
 * with a Herb and equipped Clothes in skillIds, which is what the Item tab lists; the spells that
 * caster adds go into itemIds for the Magic tab. Spell effects and warps only land after a
 * Game.settle call, so each assertion on them follows a settle.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syvetec.rpg.save.CharacterData;
import com.syvetec.rpg.stats.SpellColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 5: the party menu (Menu button, Item/Magic/Status/Misc tabs, member cards, Exit, Back, Debug). */
@RunWith(RobolectricTestRunner.class)
public class PartyMenuTest {

    /**
     * Item ids as they are stored in a member's skillIds list; an equipped item is stored with
     * 10000 added, so equipped Clothes appears as CLOTHES + 10000.
     */
    private static final int HERB = 21, ELIXIR = 37, WING = 23, DYNAMITE = 82, CLOTHES = 401, WHIP = 102;

    /** Menu button, then a tab; the tab opens the first member's list. */
    private static void open(MainActivity a, int tab) {
        a.findViewById(R.id.menu).performClick();
        a.findViewById(tab).performClick();
    }

    /**
     * listPanel holds only the current page, so on page 2 this returns just that page's names.
     */
    private static List<String> rows(MainActivity a) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.listPanel.getChildCount(); i++) {
            names.add(text(a.listPanel.getChildAt(i), R.id.name));
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** First tap selects the row, the second opens its action. */
    private static void pick(MainActivity a, String row) {
        // A row that is not listed gives index -1, so getChildAt returns null and the click throws
        // instead of silently doing nothing.
        View v = a.listPanel.getChildAt(rows(a).indexOf(row));
        v.performClick();
        v.performClick();
    }

    private static void usage(MainActivity a, int button) {
        a.usagePanel.findViewById(button).performClick();
    }

    private static void card(MainActivity a, int member) {
        a.memberStatusViews[member].performClick();
    }

    private static CharacterData member(MainActivity a, int i) {
        return a.gameView.party.get(i).profile;
    }

    private static void jump(MainActivity a, int map, int y, int x) {
        // The map number and the y then x position go into generateMap; callers pass world-map
        // coordinates that land on a warp tile, and the 1000 settle lets that warp finish before
        // any assertion.
        a.gameView.mapData = a.gameView.generateMap(0, map, 0, 0, y, x);
        a.gameView.applyMap(a.gameView.mapData);
        Game.settle(1000);
    }

    private static void stepDown(MainActivity a) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            Game.touch(a, a.walkDown, action);
            // The short wait after ACTION_DOWN covers one step; the long wait after ACTION_UP lets
            // that step finish before the caller reads playerY.
            Game.settle(action == MotionEvent.ACTION_DOWN ? 150 : 3000);
        }
    }

    /** Oliver with the given spells and plenty of MP, plus Brent and Alice. */
    private static MainActivity caster(int... spells) {
        MainActivity a = Game.newGame();
        a.gameView.recruitBrent();
        a.gameView.recruitAlice();
        for (int s : spells) {
            a.gameView.party.get(0).itemIds.add(s);
        }
        // With MP at 200, the cost of each cast can be read off as 200 minus what remains.
        member(a, 0).maxMp = 200;
        member(a, 0).mp = 200;
        return a;
    }

    @Test
    public void itemListPagesDescribesAndPreviewsGear() {
        MainActivity a = Game.newGame();
        // The starting Herb and Clothes plus five Herbs and a Wing make eight items; a page holds
        // six, so the list reads 1/2 and page two holds only Herb and Wing.
        a.gameView.party.get(0).skillIds.addAll(Arrays.asList(HERB, HERB, HERB, HERB, HERB, WING));
        open(a, R.id.item);
        assertEquals("1/2", a.pageText.getText().toString());
        assertEquals(6, a.listPanel.getChildCount());
        a.nextButton.performClick();
        assertEquals("2/2", a.pageText.getText().toString());
        assertEquals(Arrays.asList("Herb", "Wing"), rows(a));
        a.prevButton.performClick();
        int def = member(a, 0).defense;
        // A single click only selects row 1, which is Clothes: the description and the gear
        // preview appear, the HP panel gives way to the comparison, and the usage panel stays
        // hidden until a second click.
        a.listPanel.getChildAt(1).performClick();
        assertEquals("Defense +2", a.descriptionText.getText().toString());
        assertEquals("E", text(a.listPanel.getChildAt(1), R.id.equip));
        // Clothes is already worn, so the preview shows defense unchanged, as def >> def.
        assertEquals("Def " + def + " >> " + def, text(a.memberStatusViews[0], R.id.updated_power));
        assertEquals(View.GONE, a.memberStatusViews[0].findViewById(R.id.hp_panel).getVisibility());
        assertEquals(View.GONE, a.usagePanel.getVisibility());
    }

    @Test
    public void equipTogglesTheMarkAndDefense() {
        MainActivity a = Game.newGame();
        open(a, R.id.item);
        int def = member(a, 0).defense;
        pick(a, "Clothes");
        assertEquals("Unequip", text(a.usagePanel, R.id.equip));
        // Unequipping lowers defense by 2 and rewrites the bag entry from CLOTHES + 10000 to plain
        // CLOTHES, which is what clears the E mark.
        usage(a, R.id.equip);
        assertEquals(def - 2, member(a, 0).defense);
        assertEquals(Arrays.asList(HERB, CLOTHES), a.gameView.party.get(0).skillIds);
        assertEquals("", text(a.listPanel.getChildAt(1), R.id.equip));
        pick(a, "Clothes");
        assertEquals("Equip", text(a.usagePanel, R.id.equip));
        usage(a, R.id.equip);
        assertEquals(def, member(a, 0).defense);
        assertEquals("E", text(a.listPanel.getChildAt(1), R.id.equip));
    }

    @Test
    public void healItemsRestoreTheTappedMemberAndLeaveTheBag() {
        MainActivity a = Game.newGame();
        a.gameView.recruitBrent();
        a.gameView.recruitAlice();
        a.gameView.party.get(0).skillIds.add(ELIXIR);
        member(a, 1).hp = 1;
        member(a, 2).hp = 1;
        member(a, 2).mp = 0;
        open(a, R.id.item);
        pick(a, "Herb");
        // Use only asks for a target; the Herb acts on the card tap and takes Brent from 1 HP to
        // 31, so it restores 30.
        usage(a, R.id.use);
        assertEquals("Whom to be used to?", a.descriptionText.getText().toString());
        card(a, 1);
        assertEquals(31, member(a, 1).hp);
        // The used Herb leaves the bag, so only Clothes and Elixir are listed.
        assertEquals(Arrays.asList("Clothes", "Elixir"), rows(a));
        pick(a, "Elixir");
        usage(a, R.id.use);
        card(a, 2);
        assertEquals(member(a, 2).maxHp, member(a, 2).hp);
        assertEquals(member(a, 2).maxMp, member(a, 2).mp);
        // Elixir fills both HP and MP, and Alice's card is redrawn to show max/max.
        assertEquals(member(a, 2).maxMp + "/" + member(a, 2).maxMp, text(a.memberStatusViews[2], R.id.mp));
        assertEquals(Arrays.asList(CLOTHES + 10000), a.gameView.party.get(0).skillIds);
        assertEquals(Arrays.asList("Clothes"), rows(a));
    }

    @Test
    public void otherItemsSayNothingHappens() {
        MainActivity a = Game.newGame();
        a.gameView.party.get(0).skillIds.add(DYNAMITE);
        open(a, R.id.item);
        pick(a, "Dynamite");
        usage(a, R.id.use);
        // Dynamite has no use effect: the message is shown, the usage panel closes and the item
        // stays in the bag.
        assertEquals("Nothing Happens", a.descriptionText.getText().toString());
        assertEquals(View.GONE, a.usagePanel.getVisibility());
        assertTrue(a.gameView.party.get(0).skillIds.contains(DYNAMITE));
    }

    @Test
    public void wingListsVisitedTownsAndTakesThePartyThere() {
        MainActivity a = Game.newGame();
        a.gameView.party.get(0).skillIds.add(WING);
        jump(a, 0, 36, 26); // world warp into the gold key giver's town (map 5)
        assertEquals(5, a.gameView.roomType);
        open(a, R.id.item);
        pick(a, "Wing");
        usage(a, R.id.use);
        assertEquals("Select a town", a.descriptionText.getText().toString());
        // Entering map 5 adds a second visited town, so the town list has two entries.
        assertEquals(2, a.parentVisited.getChildCount());
        assertTrue(a.rootVisited.isShown());
        assertEquals("Ailanthic", ((TextView) a.parentVisited.getChildAt(0)).getText().toString());
        assertEquals("Nialamide", ((TextView) a.parentVisited.getChildAt(1)).getText().toString());
        a.parentVisited.getChildAt(1).performClick();
        Game.settle(1000);
        // The Wing sets the party on the world map at x 26, y 37, one row below the 26,36 warp
        // tile used to get in; the Wing is used up and the menu closes.
        assertEquals(0, a.gameView.roomType);
        assertEquals(26, a.gameView.playerX);
        assertEquals(37, a.gameView.playerY);
        assertFalse(a.gameView.party.get(0).skillIds.contains(WING));
        assertEquals(View.GONE, a.layoutMenu.getVisibility());
    }

    @Test
    public void transferMovesTheItemUnequippedToTheTappedMember() {
        MainActivity a = Game.newGame();
        a.gameView.recruitBrent();
        int def = member(a, 0).defense;
        open(a, R.id.item);
        pick(a, "Clothes");
        usage(a, R.id.transfer);
        assertEquals("Whom to be transferred to?", a.descriptionText.getText().toString());
        card(a, 1);
        assertEquals(Arrays.asList(HERB), a.gameView.party.get(0).skillIds);
        // Brent's bag already holds three entries, so the moved Clothes lands at index 3 as plain
        // CLOTHES, meaning unequipped, and Oliver loses its 2 defense.
        assertEquals(Integer.valueOf(CLOTHES), a.gameView.party.get(1).skillIds.get(3));
        assertEquals(def - 2, member(a, 0).defense);
        assertEquals(Arrays.asList("Herb"), rows(a));
    }

    @Test
    public void discardAsksThenRemovesTheItem() {
        MainActivity a = Game.newGame();
        open(a, R.id.item);
        pick(a, "Herb");
        usage(a, R.id.discard);
        assertEquals("Do you want to discard this item?", a.descriptionText.getText().toString());
        assertEquals(View.VISIBLE, a.yesNoPanel.getVisibility());
        a.yesNoPanel.findViewById(R.id.yes).performClick();
        // Yes confirms the discard: the Herb is gone and only the equipped Clothes remains.
        assertEquals(Arrays.asList(CLOTHES + 10000), a.gameView.party.get(0).skillIds);
        assertEquals(Arrays.asList("Clothes"), rows(a));
        assertEquals(View.GONE, a.yesNoPanel.getVisibility());
    }

    @Test
    public void itemRefusals() {
        MainActivity a = Game.newGame();
        a.gameView.recruitBrent();
        List<Integer> bag = a.gameView.party.get(0).skillIds;
        bag.addAll(Arrays.asList(WHIP, DYNAMITE));
        int attack = member(a, 0).attack;
        open(a, R.id.item);
        // Oliver's class can't use the whip: grey Equip, nothing happens
        pick(a, "Whip");
        assertEquals("Cannot equip", text(a.memberStatusViews[0], R.id.updated_power));
        View equip = a.usagePanel.findViewById(R.id.equip);
        // The grey background marks Equip as unusable; clicking it changes neither attack nor the
        // bag and leaves the usage panel open.
        assertEquals(R.drawable.bg_round_corner_grey, shadowOf(equip.getBackground()).getCreatedFromResId());
        equip.performClick();
        assertEquals(attack, member(a, 0).attack);
        assertTrue(bag.contains(WHIP));
        assertEquals(View.VISIBLE, a.usagePanel.getVisibility());
        // Back closes the usage panel so that the next pick starts from the list again.
        a.backButton.performClick();
        // a key item can't be discarded
        pick(a, "Dynamite");
        usage(a, R.id.discard);
        // The refusal text appears only after Yes is pressed; No then dismisses the prompt.
        a.yesNoPanel.findViewById(R.id.yes).performClick();
        assertEquals("You can't discard this item", a.descriptionText.getText().toString());
        assertTrue(bag.contains(DYNAMITE));
        a.yesNoPanel.findViewById(R.id.no).performClick();
        // Brent's full bag refuses a transfer
        while (a.gameView.party.get(1).skillIds.size() < 18) {
            a.gameView.party.get(1).skillIds.add(HERB);
        }
        pick(a, "Dynamite");
        usage(a, R.id.transfer);
        card(a, 1);
        assertEquals("The bag is full", a.descriptionText.getText().toString());
        assertEquals(18, a.gameView.party.get(1).skillIds.size());
        assertTrue(bag.contains(DYNAMITE));
    }

    @Test
    public void healAndReviveSpellsActOnTheTappedMemberAfterTheFlash() {
        MainActivity a = caster(SpellColumns.HEAL, SpellColumns.REVIVE);
        member(a, 1).hp = 1;
        member(a, 2).hp = 0;
        open(a, R.id.magic);
        a.listPanel.getChildAt(0).performClick();
        // The first click selects the row and shows its description; the second click asks for a
        // target.
        assertEquals("Heals 30 points\nMP cost: 3", a.descriptionText.getText().toString());
        a.listPanel.getChildAt(0).performClick();
        assertEquals("Whom to be cast to?", a.descriptionText.getText().toString());
        card(a, 1);
        // Right after the card tap HP is still 1; the heal lands only once the flash has settled.
        assertEquals(1, member(a, 1).hp);
        Game.settle(1000);
        assertTrue(member(a, 1).hp > 1 && member(a, 1).hp < member(a, 1).maxHp);
        // Heal costs 3 MP, taking 200 to 197; Revive then costs 15, taking 197 to 182.
        assertEquals(197, member(a, 0).mp);
        assertTrue(a.descriptionText.getText().toString().startsWith("Brent recovers "));
        pick(a, "Revive");
        card(a, 2);
        Game.settle(1000);
        assertEquals(member(a, 2).maxHp, member(a, 2).hp);
        assertEquals(182, member(a, 0).mp);
        assertEquals("Alice rebirths!", a.descriptionText.getText().toString());
    }

    @Test
    public void partySpellsActOnTheWholeParty() {
        MainActivity a = caster(SpellColumns.HEAL_ALL, SpellColumns.RESTORE_ALL, SpellColumns.REVIVE_ALL);
        member(a, 1).hp = 1;
        member(a, 2).hp = 0;
        open(a, R.id.magic);
        // Revive All costs 40 MP (200 to 160) and revives Alice to full, but it leaves Brent, who
        // is alive, at 1 HP.
        pick(a, "Revive All");
        Game.settle(1000);
        assertEquals(member(a, 2).maxHp, member(a, 2).hp);
        assertEquals(1, member(a, 1).hp);
        assertEquals(160, member(a, 0).mp);
        member(a, 2).hp = 1;
        pick(a, "Heal All");
        Game.settle(1000);
        assertTrue(member(a, 1).hp > 1 && member(a, 2).hp > 1);
        // Heal All costs 12 MP (160 to 148), and Restore All costs 25 (148 to 123).
        assertEquals(148, member(a, 0).mp);
        member(a, 1).hp = 1;
        pick(a, "Restore All");
        Game.settle(1000);
        assertEquals(member(a, 1).maxHp, member(a, 1).hp);
        assertEquals("All members fully recover!", a.descriptionText.getText().toString());
        assertEquals(123, member(a, 0).mp);
    }

    @Test
    public void teleportSpellTakesThePartyToAVisitedTown() {
        MainActivity a = caster(SpellColumns.TELEPORT);
        jump(a, 0, 82, 31); // into Brent's town (map 2)
        open(a, R.id.magic);
        pick(a, "Teleport");
        // After entering map 2, two towns are listed; picking the first sets the party at 49,98 on
        // the world map and costs 8 MP (200 to 192).
        assertEquals(2, a.parentVisited.getChildCount());
        assertEquals("Engarland", ((TextView) a.parentVisited.getChildAt(1)).getText().toString());
        a.parentVisited.getChildAt(0).performClick();
        Game.settle(1000);
        assertEquals(0, a.gameView.roomType);
        assertEquals(49, a.gameView.playerX);
        assertEquals(98, a.gameView.playerY);
        assertEquals(192, member(a, 0).mp);
        assertEquals(View.GONE, a.layoutMenu.getVisibility());
    }

    @Test
    public void escapeSpellLeavesTheDungeon() {
        MainActivity a = caster(SpellColumns.ESCAPE);
        jump(a, 0, 72, 121); // world warp into the dungeon (map 14)
        assertEquals(14, a.gameView.roomType);
        open(a, R.id.magic);
        pick(a, "Escape");
        Game.settle(1500);
        // Escape costs 6 MP (200 to 194) and returns the party to 121,72, the tile used to warp
        // in.
        assertEquals(0, a.gameView.roomType);            // the world map, where the dungeon's exit leads
        assertEquals(121, a.gameView.playerX);
        assertEquals(72, a.gameView.playerY);
        assertEquals(194, member(a, 0).mp);
        assertEquals(View.GONE, a.layoutMenu.getVisibility());
    }

    @Test
    public void magicRefusals() {
        MainActivity a = caster(SpellColumns.TELEPORT, SpellColumns.ESCAPE, SpellColumns.HEAL);
        open(a, R.id.magic);
        pick(a, "Escape");
        // Escape is refused outside a dungeon; with 2 MP, Heal is refused, and a later card tap
        // neither heals nor spends MP.
        assertEquals("You're not in a dungeon", a.descriptionText.getText().toString());
        member(a, 0).mp = 2;
        member(a, 1).hp = 1;
        pick(a, "Heal");
        assertEquals("Not enough MP!", a.descriptionText.getText().toString());
        card(a, 1);
        Game.settle(1000);
        assertEquals(1, member(a, 1).hp);
        assertEquals(2, member(a, 0).mp);
        // Exit closes the menu before the warp, so the magic tab reopens clean for the dungeon
        // check.
        a.findViewById(R.id.exit).performClick();
        member(a, 0).mp = 200;
        jump(a, 0, 72, 121);
        open(a, R.id.magic);
        pick(a, "Teleport");
        assertEquals("You're in a dungeon. Teleport failed", a.descriptionText.getText().toString());
        // Inside map 14, Teleport is refused, no town list is shown and the room does not change.
        assertEquals(View.GONE, a.rootVisited.getVisibility());
        assertEquals(14, a.gameView.roomType);
    }

    @Test
    public void statusShowsSevenRowsAndItsCodeStopsEncounters() {
        MainActivity a = Game.newGame();
        a.onWindowFocusChanged(true);
        a.gameView.mapData = a.gameView.generateMap(1, 1, 0, 0, 78, 40); // out onto the world map
        a.gameView.applyMap(a.gameView.mapData);
        Game.settle(2000);
        open(a, R.id.status);
        List<String> figures = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            figures.add(text(a.listPanel.getChildAt(i), R.id.name) + " " + text(a.listPanel.getChildAt(i), R.id.figure));
        }
        CharacterData o = member(a, 0);
        // A new game shows seven rows, with Experience 0 and a next-level figure of 16.
        assertEquals(Arrays.asList("Attack " + o.attack, "Defense " + o.defense, "Speed " + o.speed,
                "Max HP " + o.maxHp, "Max MP " + o.maxMp, "Experience 0", "Next Level Exp 16"), figures);
        // Tapping rows 6, 5, 4, 3, 3, 3 in this order is what turns exitMode on and relabels the
        // exit button as EXIT.
        for (int row : new int[] {6, 5, 4, 3, 3, 3}) {
            a.listPanel.getChildAt(row).performClick();
        }
        assertTrue(a.exitMode);
        assertEquals("EXIT", a.exitButton.getText().toString());
        a.findViewById(R.id.exit).performClick();
        // With exitMode on and randomBlocked set, a step on the world map moves the player without
        // opening the battle layout.
        a.randomBlocked = true;
        int y = a.gameView.playerY;
        stepDown(a);
        assertTrue(a.gameView.playerY > y);
        assertEquals(View.GONE, a.battleLayout.getVisibility());
        open(a, R.id.status);
        // Tapping row 6 alone turns exitMode back off and restores the Exit label.
        a.listPanel.getChildAt(6).performClick();
        assertFalse(a.exitMode);
        assertEquals("Exit", a.exitButton.getText().toString());
    }

    @Test
    public void formationSwapsTheTwoTappedMembers() {
        MainActivity a = Game.newGame();
        a.gameView.recruitBrent();
        a.gameView.recruitAlice();
        a.findViewById(R.id.menu).performClick();
        a.findViewById(R.id.misc).performClick();
        a.formationText.performClick();
        assertEquals("Select 2 members to swap", a.descriptionText.getText().toString());
        // Tapping card 0 and then card 2 swaps Oliver and Alice, leaves Brent in place and redraws
        // the first card.
        card(a, 0);
        card(a, 2);
        assertEquals("Alice", member(a, 0).name);
        assertEquals("Brent", member(a, 1).name);
        assertEquals("Oliver", member(a, 2).name);
        assertEquals("Alice", text(a.memberStatusViews[0], R.id.name));
        assertEquals("Already reformated", a.descriptionText.getText().toString());
    }

    @Test
    public void exitReturnsToTheMapAndBackKeyLeavesTheGame() {
        MainActivity a = Game.newGame();
        open(a, R.id.item);
        a.findViewById(R.id.exit).performClick();
        assertEquals(View.GONE, a.layoutMenu.getVisibility());
        assertEquals(View.VISIBLE, a.controlPanel.getVisibility());
        // Exit hides the menu, shows the control panel again and resets actionMode to 0.
        assertEquals(0, a.actionMode);
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Return to the main menu?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the Back dialog finishes the activity once the click has settled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.settle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void debugButtonTogglesExitMode() {
        MainActivity a = Game.newGame();
        TextView debug = a.findViewById(R.id.debug_button);
        a.stepCount = 40;
        // Pressing debug once turns exitMode on and paints the button opaque red; a second press
        // turns it off and paints it white.
        debug.performClick();
        assertTrue(a.exitMode);
        assertEquals("9", debug.getText().toString());
        assertEquals(0xffff0000, ((android.graphics.drawable.ColorDrawable) debug.getBackground()).getColor());
        debug.performClick();
        assertFalse(a.exitMode);
        assertEquals(0xffffffff, ((android.graphics.drawable.ColorDrawable) debug.getBackground()).getColor());
    }
}
