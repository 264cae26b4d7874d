/*
 * Drives whole battles end to end under Robolectric with native graphics. battle() starts a new
 * game, moves to a map area and forces an encounter on one step; the tests then press buttons,
 * list rows and member cards, and play() advances the clock until the round ends. Both Randoms are
 * seeded with 3, and several tests rely on the resulting encounter layout, such as two distinct
 * groups and an adjacent pair of one group. Helpers toughen the party or set monster HP so that a
 * round ends the way a test needs, and the assertions read the report texts, cards and monster
 * lists.
 */
package com.syvetec.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.levels.LevelTable;
import com.syvetec.rpg.save.GameSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Issue 7: battles from a step on the world map to victory, defeat and escape, through the battle views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

    /** New game, optionally Brent recruited, out onto the world map where loadLevel(area) lands (1: before the
     *  start town), then one step down onto a meadow cell with the encounter forced by randomBlocked.
     *  Both game Randoms are seeded. */
    private static MainActivity battle(boolean withBrent, int area) {
        // Seeded before newGame, while the view's Random can only be replaced once newGame has
        // built gameView.
        BattleController.random = new Random(3);
        MainActivity a = Game.newGame();
        a.gameView.random = new Random(3);
        a.onWindowFocusChanged(true);
        if (withBrent) {
            a.gameView.recruitBrent();
        }
        // Area 1 lands before the start town, and area 5 is the west road used by the speed-order
        // test.
        a.gameView.loadLevel(area);
        // Two seconds of clock let the area load finish before the step.
        Game.settle(2000);
        // Cleared right after this one step, so later steps in a test, such as the walk after
        // victory or escape, do not get a forced encounter.
        a.randomBlocked = true;
        step(a, a.walkDown);
        a.randomBlocked = false;
        return a;
    }

    /**
     * Press and release 20 ms apart, then 3000 ms for the walk and any encounter set-up to finish
     * before the caller asserts.
     */
    private static void step(MainActivity a, View arrow) {
        Game.touch(a, arrow, MotionEvent.ACTION_DOWN);
        Game.settle(20);
        Game.touch(a, arrow, MotionEvent.ACTION_UP);
        Game.settle(3000);
    }

    private static void tap(View monster) {
        // A down and an up 10 ms later, both at (5, 5) in the view's own coordinates, sent to the
        // view directly rather than through the activity.
        long t = SystemClock.uptimeMillis();
        monster.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        monster.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static void click(MainActivity a, int id) {
        // performClick runs the click listener at once, with no touch events and no clock time
        // passing.
        a.findViewById(id).performClick();
    }

    /** Lets the round play out; returns every text the battle report showed, in order. */
    private static List<String> play(MainActivity a) {
        // Samples the report every 50 ms for at most 600 tries, 30 seconds of clock. A text is
        // recorded only when it differs from the last one recorded, so a line seen over several
        // samples counts once, while the same text shown again after another one counts twice.
        List<String> shown = new ArrayList<>();
        TextView report = a.findViewById(R.id.report);
        for (int i = 0; i < 600; i++) {
            Game.settle(50);
            String text = report.getText().toString();
            if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
                shown.add(text);
            }
            // && binds tighter than ||, so "idle with the report hidden" counts as one of three
            // exits, beside a finished activity (defeat) and the field screen (victory or escape).
            if (a.isFinishing() || a.gameView.scene == GameConstants.SCREEN_FIELD
                    || a.battleController.battleState == GameConstants.STATE_IDLE && report.getVisibility() != View.VISIBLE) {
                break;
            }
        }
        return shown;
    }

    /** Who acted, in order: each turn first shows its actor's line alone. */
    private static List<String> actors(List<String> shown) {
        List<String> who = new ArrayList<>();
        for (String s : shown) {
            String line = s.trim();
            if (!line.contains("\n") && (line.endsWith(" attacks") || line.contains(" casts ") || line.contains(" uses "))) {
                // Multi-line texts are skipped, and the first word is cut at its first underscore,
                // so "Oliver_1 uses Herb" gives Oliver.
                who.add(line.split(" ")[0].split("_")[0]);
            }
        }
        return who;
    }

    private static List<String> rowTexts(MainActivity a) {
        // The list is columns of rows, read column by column, so names come in column-major order.
        List<String> names = new ArrayList<>();
        LinearLayout grid = (LinearLayout) a.battleItemList;
        for (int c = 0; c < grid.getChildCount(); c++) {
            LinearLayout column = (LinearLayout) grid.getChildAt(c);
            for (int r = 0; r < column.getChildCount(); r++) {
                names.add(((TextView) column.getChildAt(r).findViewById(R.id.name)).getText().toString());
            }
        }
        return names;
    }

    private static View row(MainActivity a, int index) {
        // Three rows per column: index 5 is column 1, row 2, matching the order rowTexts gives.
        return ((LinearLayout) ((LinearLayout) a.battleItemList).getChildAt(index / 3)).getChildAt(index % 3);
    }

    private static void toughen(MainActivity a, int hp, int defense) {
        // hp and maxHp are set to the same value, so every member starts full at it.
        for (GameSave g : a.gameView.party) {
            g.profile.hp = g.profile.maxHp = hp;
            g.profile.defense = defense;
        }
    }

    private static void monstersHp(MainActivity a, int hp) {
        // Only current hp changes: 500 keeps monsters alive for the checks that compare against
        // 500, and 1 lets them fall quickly.
        for (SlotCollection.SlotEntry e : a.battleController.monsterGroup.entries) {
            e.hp = hp;
        }
    }

    private static int pixel(Bitmap b) {
        // One centre pixel stands for the whole image, which is enough to tell two backgrounds
        // apart.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void stepOnTheWorldMapShowsTheEncounter() {
        MainActivity a = battle(true, 1);
        BattleController b = a.battleController;
        assertNotNull(b);
        assertEquals(GameConstants.SCREEN_BATTLE, a.gameView.scene);
        assertEquals(View.VISIBLE, a.battleLayout.getVisibility());
        assertEquals(View.GONE, a.controlPanel.getVisibility());
        assertEquals("A group of monsters appears!", ((TextView) a.findViewById(R.id.report)).getText().toString());
        // members with HP, MP and level
        assertEquals(2, a.memberBattlePanel.getChildCount());
        // There are two cards because Brent was recruited, and card i must show party member i's
        // figures.
        for (int i = 0; i < 2; i++) {
            View card = a.memberBattlePanel.getChildAt(i);
            GameSave m = a.gameView.party.get(i);
            assertEquals(m.profile.name, ((TextView) card.findViewById(R.id.name)).getText().toString());
            assertEquals("" + m.profile.hp, ((TextView) card.findViewById(R.id.hp)).getText().toString());
            assertEquals("" + m.profile.mp, ((TextView) card.findViewById(R.id.mp)).getText().toString());
            assertEquals("" + m.profile.level, ((TextView) card.findViewById(R.id.lv)).getText().toString());
        }
        // monsters of the town's terrain set, each with its sprite, equal names side by side
        List<SlotCollection.SlotEntry> monsters = b.monsterGroup.entries;
        assertTrue(monsters.size() >= 2);
        assertEquals(monsters.size(), a.monsterPanel.getChildCount());
        // Every monster's groupId must appear in this set.
        int[] set = a.monsterTable.getMonsterSet(a.monsterTable.terrainCode(0, 49, 99, false));
        for (int i = 0; i < monsters.size(); i++) {
            SlotCollection.SlotEntry e = monsters.get(i);
            assertTrue(Arrays.toString(set) + " " + e.groupId, Arrays.stream(set).anyMatch(id -> id == e.groupId));
            assertEquals(a.monsterTable.getName(e.groupId), e.name);
            assertEquals(a.monsterTable.getHealth(e.groupId), e.hp);
            ImageView sprite = (ImageView) a.monsterPanel.getChildAt(i);
            assertNotNull(((BitmapDrawable) sprite.getDrawable()).getBitmap());
        }
        // groups with counts, in the order the monsters stand
        List<String> groups = new ArrayList<>();
        int counted = 0;
        for (int i = 0; i < a.monsterList.getChildCount(); i++) {
            View g = a.monsterList.getChildAt(i);
            groups.add(((TextView) g.findViewById(R.id.name)).getText().toString());
            counted += Integer.parseInt(((TextView) g.findViewById(R.id.amount)).getText().toString());
        }
        // Consecutive equal names collapse into one group, so monsters A, A, B expect the groups
        // [A, B] with amounts summing to 3.
        List<String> expected = new ArrayList<>();
        for (SlotCollection.SlotEntry e : monsters) {
            if (expected.isEmpty() || !expected.get(expected.size() - 1).equals(e.name)) {
                expected.add(e.name);
            }
        }
        assertEquals(expected, groups);
        // Strictly fewer groups than monsters means the seeded encounter must hold at least one
        // adjacent pair.
        assertTrue(groups.size() < monsters.size());
        assertEquals(monsters.size(), counted);
        // the meadow background for a meadow cell
        assertEquals(1, a.gameView.mapData[a.gameView.playerX][a.gameView.playerY]);
        // The cell under the party holds 1, and the battle background must match bb_meadow by its
        // centre pixel.
        Bitmap meadow = BitmapFactory.decodeResource(a.getResources(), R.drawable.bb_meadow);
        assertEquals(pixel(meadow), pixel(((BitmapDrawable) a.battleBackground.getDrawable()).getBitmap()));
    }

    @Test
    public void fightWithSpellItemDefendBackAndAttack() {
        MainActivity a = battle(true, 1);
        BattleController b = a.battleController;
        // Defense 0 leaves monster damage unreduced, so the halving check below can compare
        // against raw attack, while 300 HP keeps both members alive.
        toughen(a, 300, 0);
        monstersHp(a, 500);
        // With no MP the monsters only attack, so every monster line takes the two-line attack
        // form that the damage check parses.
        for (SlotCollection.SlotEntry e : b.monsterGroup.entries) {
            e.mp = 0;
        }
        GameSave oliver = a.gameView.party.get(0), brent = a.gameView.party.get(1);
        // 501 and 506 go to itemIds, which the Spell list reads as Heal and Fire, while the Item
        // list shows skillIds.
        oliver.itemIds.add(501);
        oliver.itemIds.add(506);
        oliver.profile.mp = 20;
        // Oliver is put below full HP so the Herb has something to restore.
        oliver.profile.hp = 100;

        click(a, R.id.fight);
        assertEquals(GameConstants.STATE_COMMAND, b.battleState);
        // Spell lists Oliver's spells; Fire asks for a target; Back twice returns to the command choice
        b.commandPanel.findViewById(R.id.spell).performClick();
        assertEquals(Arrays.asList("Heal", "Fire"), rowTexts(a));
        row(a, 1).performClick();
        assertEquals(GameConstants.ACTION_SPELL_MONSTER, b.battleState);
        assertEquals("Select a target", b.battleReport.getText().toString());
        click(a, R.id.battle_back);
        assertEquals(GameConstants.STATE_SPELL_MENU, b.battleState);
        click(a, R.id.battle_back);
        assertEquals(GameConstants.STATE_COMMAND, b.battleState);
        // Item lists the bag; Herb, Use, on Oliver
        b.commandPanel.findViewById(R.id.item).performClick();
        assertEquals(Arrays.asList("Herb", "Clothes"), rowTexts(a));
        row(a, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.battle_usage_panel).getVisibility());
        click(a, R.id.battle_use);
        assertEquals("Whom to be used to?", b.battleReport.getText().toString());
        b.memberViews[0].performClick();
        // Brent defends
        assertEquals(1, b.turnQueue.groupId);
        b.commandPanel.findViewById(R.id.defend).performClick();
        List<String> round = play(a);
        String all = String.join("\n", round);
        assertTrue(all, all.contains("Oliver_1 uses Herb\nOliver recovers "));
        // 21 is the Herb's code, and using it takes it out of the bag.
        assertFalse(oliver.skillIds.contains(21));
        // every monster hit on the defending Brent is halved, those on Oliver are not
        int hitsOnBrent = 0;
        for (String s : round) {
            String[] lines = s.split("\n");
            // A hit shows as two lines, "X attacks " then "Name takes N ...", so the second line's
            // word at index 2 is the damage: "Brent takes 7 ..." gives 7.
            if (lines.length == 2 && lines[0].endsWith(" attacks ") && lines[1].contains(" takes ")) {
                int attack = 0;
                for (SlotCollection.SlotEntry e : b.monsterGroup.entries) {
                    if (lines[0].startsWith(e.name + " ")) {
                        attack = a.monsterTable.getAttack(e.groupId);
                    }
                }
                int damage = Integer.parseInt(lines[1].split(" ")[2]);
                if (lines[1].startsWith("Brent")) {
                    hitsOnBrent++;
                    // With defense 0, damage spans attack ± a quarter, and defending halves it.
                    // For attack 20, a hit on Brent must be at most 12 (2 × 12 ≤ 25), and a hit on
                    // Oliver at least 15.
                    assertTrue(s, damage * 2 <= attack + attack / 4);
                } else {
                    assertTrue(s, damage >= attack - attack / 4);
                }
            }
        }
        assertTrue(all, hitsOnBrent > 0);

        // next round: Oliver casts Fire on the third monster, Brent's whip hits the first monster's group
        click(a, R.id.fight);
        b.commandPanel.findViewById(R.id.spell).performClick();
        row(a, 1).performClick();
        // target is the last index, so the group loop below, which stops before it, leaves the
        // Fire target out.
        int target = b.monsterGroup.entries.size() - 1;
        tap(b.monsterImages[target]);
        assertEquals(GameConstants.ACTION_WEAPON_GROUP, b.battleState);
        tap(b.monsterImages[0]);
        play(a);
        // Fire costs 4: Oliver had 20 MP, and the Herb round spent none.
        assertEquals(16, oliver.profile.mp);
        List<SlotCollection.SlotEntry> monsters = b.monsterGroup.entries;
        assertTrue(monsters.get(target).hp < 500);
        // Exactly the monsters of monster 0's group took the whip.
        for (int i = 0; i < monsters.size() - 1; i++) {
            boolean sameGroup = monsters.get(i).groupId == monsters.get(0).groupId;
            assertEquals("monster " + i, sameGroup, monsters.get(i).hp < 500);
        }

        // third round: an Elixir on Oliver restores his MP too, and leaves the bag
        oliver.skillIds.add(37);
        // 37 sits after Clothes in the bag as the Elixir, so it is item row 1 below; 0 MP makes
        // the restoration to maxMp visible.
        oliver.profile.mp = 0;
        click(a, R.id.fight);
        b.commandPanel.findViewById(R.id.item).performClick();
        row(a, 1).performClick();
        click(a, R.id.battle_use);
        b.memberViews[0].performClick();
        b.commandPanel.findViewById(R.id.defend).performClick();
        play(a);
        assertEquals(oliver.profile.maxMp, oliver.profile.mp);
        assertFalse(oliver.skillIds.contains(37));
    }

    @Test
    public void transferMovesTheItemToTheTappedBagWithoutATurnUnlessThatBagIsFull() {
        MainActivity a = battle(true, 1);
        BattleController b = a.battleController;
        GameSave oliver = a.gameView.party.get(0), brent = a.gameView.party.get(1);
        click(a, R.id.fight);
        b.commandPanel.findViewById(R.id.item).performClick();
        // Row 0 is the Herb, 21, the first bag entry.
        row(a, 0).performClick();
        click(a, R.id.battle_transfer);
        assertEquals("Whom to be transferred to?", b.battleReport.getText().toString());
        assertEquals(View.VISIBLE, b.battleReport.getVisibility());
        b.memberViews[1].performClick();
        assertFalse(oliver.skillIds.contains(21));
        assertTrue(brent.skillIds.contains(21));
        // no turn taken: Oliver is back at his item list
        assertEquals(GameConstants.STATE_ITEM_MENU, b.battleState);
        assertEquals(0, b.turnQueue.groupId);
        assertEquals(Arrays.asList("Clothes"), rowTexts(a));
        // Brent's bag full: the field menu's answer, nothing moves, Back returns to the list
        while (brent.skillIds.size() < 18) brent.skillIds.add(21);
        // Copies taken after the bag is filled to 18, so the equality checks compare against the
        // contents before the refused transfer.
        List<Integer> olivers = new ArrayList<>(oliver.skillIds), brents = new ArrayList<>(brent.skillIds);
        row(a, 0).performClick();
        click(a, R.id.battle_transfer);
        b.memberViews[1].performClick();
        assertEquals("The bag is full", b.battleReport.getText().toString());
        assertEquals(olivers, oliver.skillIds);
        assertEquals(brents, brent.skillIds);
        click(a, R.id.battle_back);
        assertEquals(GameConstants.STATE_ITEM_MENU, b.battleState);
    }

    @Test
    public void attackAllSendsEveryLivingMember() {
        MainActivity a = battle(true, 1);
        BattleController b = a.battleController;
        // High HP and defense keep both members standing through two rounds.
        toughen(a, 300, 300);
        monstersHp(a, 500);
        // a round first in which Brent's whip is aimed at the last group
        List<SlotCollection.SlotEntry> monsters = b.monsterGroup.entries;
        int last = monsters.size() - 1;
        // Two distinct groups are needed so that the whip's later strike on the first group can be
        // told apart from this one on the last.
        assertTrue(monsters.get(0).groupId != monsters.get(last).groupId);
        click(a, R.id.fight);
        // Oliver defends, so in this round only Brent's whip, aimed at the last group, hurts
        // monsters.
        b.commandPanel.findViewById(R.id.defend).performClick();
        tap(b.monsterImages[last]);
        play(a);
        // Snapshot after the first round, the baseline for which monsters the attack-all round
        // hurts.
        int[] hp = new int[monsters.size()];
        for (int i = 0; i < hp.length; i++) {
            hp[i] = monsters.get(i).hp;
        }
        // an active defense bonus holds through the monsters' hits and drops by one a member's turn
        for (GameSave g : a.gameView.party) {
            g.stats.bonus = 2;
        }
        click(a, R.id.attack_all);
        List<String> who = actors(play(a));
        assertTrue(who.toString(), who.contains("Oliver") && who.contains("Brent"));
        assertEquals(GameConstants.STATE_IDLE, b.battleState);
        for (GameSave g : a.gameView.party) {
            assertEquals(1, g.stats.bonus);
        }
        // the whip now strikes the first living monster's group, Oliver the first monster
        for (int i = 0; i < monsters.size(); i++) {
            // A monster is hurt exactly when it is in monster 0's group, since Oliver's hit on
            // monster 0 and the whip both land inside that group.
            assertEquals("monster " + i, monsters.get(i).groupId == monsters.get(0).groupId, monsters.get(i).hp < hp[i]);
        }
    }

    @Test
    public void victoryLevelsTheMembersAfterOneAtTheLevelCap() {
        MainActivity a = battle(true, 1);
        BattleController b = a.battleController;
        GameSave oliver = a.gameView.party.get(0), brent = a.gameView.party.get(1);
        // Oliver, first in the party, already at level 50 must not stop Brent, one experience
        // short of MAX_EXP, from being levelled to 50 too.
        oliver.profile.level = 50;
        brent.profile.exp = ButtonIds.MAX_EXP - 1;
        toughen(a, 300, 300);
        // With HP 1, attack-all can finish the monsters within the five rounds allowed, and the
        // loop ends early once the field returns.
        monstersHp(a, 1);
        for (int round = 0; round < 5 && a.gameView.scene != GameConstants.SCREEN_FIELD; round++) {
            click(a, R.id.attack_all);
            play(a);
        }
        assertEquals(GameConstants.SCREEN_FIELD, a.gameView.scene);
        assertEquals(50, brent.profile.level);
    }

    @Test
    public void roundPlaysInSpeedOrderMonstersCastAndTheDeadDropOut() {
        // west road (family with the spell-casting Imp)
        MainActivity a = battle(true, 5);
        BattleController b = a.battleController;
        toughen(a, 300, 300);
        monstersHp(a, 500);
        GameSave oliver = a.gameView.party.get(0), brent = a.gameView.party.get(1);
        // Speeds 300 and 0 put Oliver before every monster and Brent after them all, and attack
        // 2000 lets Oliver's hit kill monster 0 before its turn despite 500 HP.
        oliver.profile.speed = 300;
        oliver.profile.attack = 2000;
        brent.profile.speed = 0;
        List<SlotCollection.SlotEntry> monsters = b.monsterGroup.entries;
        int last = monsters.size() - 1;
        click(a, R.id.fight);
        tap(b.monsterImages[0]);
        tap(b.monsterImages[last]);
        List<String> shown = play(a);
        List<String> who = actors(shown);
        // Oliver (fastest) first, the living monsters, Brent (slowest) last; monster 0 died before its turn
        List<String> expected = new ArrayList<>();
        expected.add("Oliver");
        for (int i = 1; i < monsters.size(); i++) {
            expected.add("monster");
        }
        expected.add("Brent");
        // Inner entries may be any monster name, so each is checked not to be a member and
        // replaced with "monster" before the whole list is compared.
        for (int i = 1; i < who.size() - 1; i++) {
            assertFalse(who.toString(), who.get(i).equals("Oliver") || who.get(i).equals("Brent"));
            who.set(i, "monster");
        }
        assertEquals(expected, who);
        String all = String.join("\n", shown);
        assertTrue(all, all.contains(" casts Fire"));
        assertEquals(0, monsters.get(0).hp);
        assertEquals(View.INVISIBLE, b.monsterImages[0].getVisibility());
        // The dead monster drops out of the group counts, so they sum to one fewer than the
        // entries, which still include it at 0 HP.
        int counted = 0;
        for (int i = 0; i < a.monsterList.getChildCount(); i++) {
            counted += Integer.parseInt(((TextView) a.monsterList.getChildAt(i).findViewById(R.id.amount)).getText().toString());
        }
        assertEquals(monsters.size() - 1, counted);
    }

    @Test
    public void spellsAndItemsTakeTheirTargetsAndShortMpIsRefused() {
        MainActivity a = battle(true, 1);
        BattleController b = a.battleController;
        toughen(a, 300, 300);
        monstersHp(a, 500);
        GameSave oliver = a.gameView.party.get(0), brent = a.gameView.party.get(1);
        oliver.itemIds.add(501);
        // 507 becomes spell row 1, which asks for a group. Heal costs 3 (50 falls to 47 below), so
        // 2 MP is refused.
        oliver.itemIds.add(507);
        oliver.profile.mp = 2;
        brent.profile.hp = 100;
        List<SlotCollection.SlotEntry> monsters = b.monsterGroup.entries;
        // Finds the first adjacent pair of one group, relying on the seeded encounter to contain
        // one.
        int pair = 0;
        while (monsters.get(pair).groupId != monsters.get(pair + 1).groupId) {
            pair++;
        }
        click(a, R.id.fight);
        b.commandPanel.findViewById(R.id.spell).performClick();
        row(a, 0).performClick();
        assertEquals("Not enough MP!", b.battleReport.getText().toString());
        Game.settle(1000);
        assertEquals(GameConstants.STATE_SPELL_MENU, b.battleState);
        // The refusal queues nothing: after the message's 1000 ms the queue is empty and the spell
        // menu is still open.
        assertEquals(0, b.turnQueue.items.size());
        // Heal on Brent
        oliver.profile.mp = 50;
        row(a, 0).performClick();
        assertEquals("Whom to be cast to?", b.battleReport.getText().toString());
        b.memberViews[1].performClick();
        // Brent takes off his whip: a plain attack then hits one monster only
        int attack = brent.profile.attack;
        b.commandPanel.findViewById(R.id.item).performClick();
        row(a, 0).performClick();
        assertEquals("Unequip", ((TextView) a.findViewById(R.id.battle_equip)).getText().toString());
        click(a, R.id.battle_equip);
        assertTrue(brent.skillIds.contains(102));
        assertEquals(attack - Integer.parseInt(a.gameView.textData.getLabel(102)), brent.profile.attack);
        click(a, R.id.battle_back);
        assertEquals(GameConstants.STATE_COMMAND, b.battleState);
        // Brent now strikes monster pair alone, so pair + 1, of the same group, must keep its 500
        // HP.
        tap(b.monsterImages[pair]);
        String all = String.join("\n", play(a));
        assertTrue(all, all.contains("Brent recovers "));
        assertEquals(47, oliver.profile.mp);
        assertTrue(monsters.get(pair).hp < 500);
        assertEquals(500, monsters.get(pair + 1).hp);
        // Flame burns the whole group
        click(a, R.id.fight);
        b.commandPanel.findViewById(R.id.spell).performClick();
        row(a, 1).performClick();
        assertEquals("Select a group", b.battleReport.getText().toString());
        tap(b.monsterImages[pair + 1]);
        b.commandPanel.findViewById(R.id.defend).performClick();
        play(a);
        // Both monsters of the pair are hit and no others, although only pair + 1 was tapped.
        for (int i = 0; i < monsters.size(); i++) {
            boolean hit = i == pair || i == pair + 1;
            assertEquals("monster " + i, hit, monsters.get(i).hp < 500);
        }
    }

    @Test
    public void victoryGivesCappedSpoilsLevelsAndSpellsThenTheMapReturns() {
        MainActivity a = battle(false, 1);
        BattleController b = a.battleController;
        GameSave oliver = a.gameView.party.get(0);
        // Thunder listed below more spells than there are monsters
        for (int spell : new int[] {501, 506, 512, 515, 519, 511}) {
            oliver.itemIds.add(spell);
        }
        oliver.profile.mp = 50;
        // One short of each cap, so the spoils must stop exactly at MAX_EXP and MAX_GOLD.
        oliver.profile.exp = ButtonIds.MAX_EXP - 1;
        a.setMoney(ButtonIds.MAX_GOLD - 1);
        monstersHp(a, 1);
        // A copy of the bag, because a victory must leave skillIds unchanged.
        List<Integer> bag = new ArrayList<>(oliver.skillIds);
        click(a, R.id.fight);
        b.commandPanel.findViewById(R.id.spell).performClick();
        assertTrue(b.monsterGroup.entries.size() <= 5);
        // Six spells give six rows, more than the at most five monsters, so row 5, Thunder, sits
        // in the grid's second column.
        row(a, 5).performClick();
        List<String> shown = play(a);
        String all = String.join("\n", shown);
        assertTrue(all, all.contains("Enemy group defeated!"));
        assertEquals(ButtonIds.MAX_EXP, oliver.profile.exp);
        assertEquals(ButtonIds.MAX_GOLD, a.gameView.partyGold);
        assertEquals(ButtonIds.MAX_GOLD + "G", a.moneyText.getText().toString());
        // A fresh LevelTable read from the same resources gives the expected level-50 figures for
        // member 1.
        LevelTable table = new LevelTable(a.getResources(), a);
        assertEquals(50, oliver.profile.level);
        assertEquals(table.getMaxHp(50, 1), oliver.profile.maxHp);
        assertEquals(table.getMaxMp(50, 1), oliver.profile.maxMp);
        assertEquals(table.getSpeed(50, 1), oliver.profile.speed);
        // Every spell that member 1's table grants from level 2 to 50 must now be known and its
        // name must have been shown during the spoils.
        for (int level = 2; level <= 50; level++) {
            int spell = table.getStatId(1, level);
            if (spell != 0) {
                assertTrue("learns " + spell, oliver.itemIds.contains(spell));
                assertTrue(all, all.contains(a.gameView.spellTable.getSpellName(spell)));
            }
        }
        assertEquals(bag, oliver.skillIds);
        // the battle screen closes, the map is drawn and the party walks on
        assertEquals(GameConstants.SCREEN_FIELD, a.gameView.scene);
        assertEquals(View.GONE, a.battleLayout.getVisibility());
        assertEquals(View.VISIBLE, a.controlPanel.getVisibility());
        int y = a.gameView.playerY;
        // A step after the battle must move one cell, showing the field takes input again.
        step(a, a.walkDown);
        assertEquals(y + 1, a.gameView.playerY);
    }

    @Test
    public void defeatReturnsToTheSplashScreen() {
        MainActivity a = battle(false, 1);
        BattleController b = a.battleController;
        // With 1 HP and no defense, the monsters end the party within the round Oliver spends
        // defending.
        toughen(a, 1, 0);
        monstersHp(a, 500);
        click(a, R.id.fight);
        b.commandPanel.findViewById(R.id.defend).performClick();
        List<String> shown = play(a);
        // Extra time for the defeat message and the switch of activity before the finish and the
        // next Intent are checked.
        Game.settle(1000);
        assertEquals(0, a.gameView.party.get(0).profile.hp);
        assertTrue(shown.toString(), shown.contains("How regrettable! Hero defeated..."));
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void escapeFailsAtTimesUnlessThePartyOutlevelsTheMonsters() {
        // level not above the monsters': some tries fail (the monsters act), then one succeeds
        MainActivity a = battle(false, 1);
        // Near-unbreakable stats let the party survive failed escapes, with up to ten tries that
        // stop once the field returns.
        toughen(a, 999, 999);
        int failed = 0;
        for (int i = 0; i < 10 && a.gameView.scene != GameConstants.SCREEN_FIELD; i++) {
            click(a, R.id.escape);
            String all = String.join("\n", play(a));
            if (all.contains("but the monsters block the way!")) {
                failed++;
                assertEquals(GameConstants.SCREEN_BATTLE, a.gameView.scene);
            } else {
                assertTrue(all, all.contains("And they made it successfully!"));
            }
        }
        // The seeded rolls must produce at least one failure before the success.
        assertTrue(failed > 0);
        assertEquals(GameConstants.SCREEN_FIELD, a.gameView.scene);
        assertEquals(View.GONE, a.battleLayout.getVisibility());
        int y = a.gameView.playerY;
        step(a, a.walkDown);
        assertEquals(y + 1, a.gameView.playerY);

        // a party above the monsters' level gets away at once, without a roll
        a = battle(false, 1);
        // Level 40 is above this area's monsters, so the first try must succeed with no blocking
        // text.
        a.gameView.party.get(0).profile.level = 40;
        click(a, R.id.escape);
        String all = String.join("\n", play(a));
        assertTrue(all, all.contains("And they made it successfully!"));
        assertFalse(all, all.contains("block"));
        assertEquals(GameConstants.SCREEN_FIELD, a.gameView.scene);
    }
}
