/*
 * Applies what a chosen dialog answer does to the game. runDialogAction compares the answer with
 * marker phrases from Messages.getDialogueText; the first match may set gv.eventDone flags,
 * recruit a member, give an item through addToFreeGroup, clear cells in bs.occupied, or start an
 * encounter with activity.buildEncounterEntry followed by activity.loadGame. The keyword answer
 * turns the player and some board units to face down. It then schedules a fade-in of
 * activity.endingScene on gv.handler. The marker phrases are the same ones DialogText appends to
 * its texts, so both files must use the same Messages keys.
 */
package com.syvetec.rpg.text;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.syvetec.rpg.GameView;
import com.syvetec.rpg.MainActivity;
import com.syvetec.rpg.board.BoardState;
import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.messages.TextCodes;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.hud.HudRenderer;

public class DialogActions {

    // Gives the item to the first party member that still has room for it
    public static void addToFreeGroup(GameView gv, int itemCode) {
        // Members are tried in party order. If the party is empty or every member already holds
        // MAX_ITEMS entries, the item is not added anywhere.
        for (int i = 0; i < gv.party.size(); i++) {
            if (gv.party.get(i).skillIds.size() < GameConstants.MAX_ITEMS) {
                gv.party.get(i).skillIds.add(itemCode);
                // The break makes sure only one member receives the item, even when several have
                // room.
                break;
            }
        }
    }

    public static void runDialogAction(final GameView gv, String answer, BoardState bs, final MainActivity activity, HudRenderer hr, Handler handler) {
        // Answers are matched by exact string equality against the resolved dialogue text, and the
        // else-if chain stops at the first match, so each answer triggers at most one branch.
        if (answer.equals(Messages.getDialogueText(Messages.rollOkText))) {
            // The flag check makes the recruit and the cell clearing happen once only, even if the
            // same answer is chosen again.
            if (!gv.eventDone[61]) {
                gv.eventDone[61] = true;
                gv.recruitBrent();
                // Marks cell [27][40] as not occupied after the recruit.
                bs.occupied[27][40] = false;
            }
        } else if (answer.equals(Messages.getDialogueText(Messages.pureGirlText))) {
            // This branch has no eventDone guard, so choosing the answer again rebuilds and loads
            // encounter 51 and rewrites the same flags.
            activity.buildEncounterEntry(51);
            activity.loadGame();
            gv.eventDone[63] = true;
            bs.occupied[33][53] = false;
        } else if (answer.equals(Messages.getDialogueText(Messages.itemHintText))) {
            if (!gv.eventDone[64]) {
                gv.eventDone[64] = true;
                gv.recruitAlice();
                bs.occupied[31][48] = false;
            }
        } else if (answer.equals(Messages.getDialogueText(Messages.fightHerText))) {
            // This one answer sets two flags, 65 and 90.
            gv.eventDone[65] = true;
            gv.eventDone[90] = true;
            gv.recruitLucas();
            // Two neighbouring cells in row 77, columns 52 and 51, are freed together.
            bs.occupied[77][52] = false;
            bs.occupied[77][51] = false;
            activity.buildEncounterEntry(52);
            activity.loadGame();
        } else if (answer.equals(Messages.getDialogueText(Messages.goldKeyText))) {//gold key
            // Flag 66 is set after the call whether or not a member had room for the key.
            addToFreeGroup(gv, TextCodes.GOLD_KEY);
            gv.eventDone[66] = true;
        } else if (answer.equals(Messages.getDialogueText(Messages.joinText)) || answer.equals(Messages.getDialogueText(Messages.joinText))) {
            // nothing to do for this answer
        } else if (answer.equals(Messages.getDialogueText(Messages.dynamiteText))) {
            // Same pattern as the gold key: the item goes to the first member with room, then flag
            // 88 is set.
            addToFreeGroup(gv, TextCodes.DYNAMITE);
            gv.eventDone[88] = true;
        } else if (answer.equals(Messages.getDialogueText(Messages.cantPassText))) {
            // Each of the following encounter branches follows one order: build entry 53 to 57,
            // call loadGame, set one flag, then free one board cell.
            activity.buildEncounterEntry(53);
            activity.loadGame();
            gv.eventDone[91] = true;
            bs.occupied[54][41] = false;
        } else if (answer.equals(Messages.getDialogueText(Messages.askItemText))) {
            activity.buildEncounterEntry(54);
            activity.loadGame();
            gv.eventDone[92] = true;
            bs.occupied[37][84] = false;
        } else if (answer.equals(Messages.getDialogueText(Messages.underGroundText))) {
            activity.buildEncounterEntry(55);
            activity.loadGame();
            gv.eventDone[93] = true;
            bs.occupied[30][46] = false;
        } else if (answer.equals(Messages.getDialogueText(Messages.burnText))) {
            activity.buildEncounterEntry(56);
            activity.loadGame();
            gv.eventDone[94] = true;
            bs.occupied[44][73] = false;
        } else if (answer.equals(Messages.getDialogueText(Messages.ancestorsText))) {
            activity.buildEncounterEntry(57);
            activity.loadGame();
            gv.eventDone[95] = true;
            bs.occupied[47][50] = false;
        } else if (answer.equals(Messages.getDialogueText(Messages.keywordText))) {
            // The keyword answer first turns the player to face down.
            gv.facing = ButtonIds.DOWN;
            // Indices run from 1 to unitCount inclusive, so slot 0 of unitCodes is skipped and the
            // arrays need at least unitCount + 1 entries.
            for (int i = 1; i < bs.unitCount + 1; i++) {
                // Only the first two characters of each unit code are compared. Every code must be
                // at least two characters long, or substring throws
                // StringIndexOutOfBoundsException.
                if (bs.unitCodes[i].substring(0, 2).equals("65") || bs.unitCodes[i].substring(0, 2).equals("64") || bs.unitCodes[i].substring(0, 2).equals("61")) {
                    bs.directions[i] = ButtonIds.DOWN;
                }
            }

            // fade in the ending scene after a delay
            Runnable endingRunnable = new Runnable() {
                @Override
                public void run() {
                    // Alpha goes from fully transparent to opaque over 2000 ms. setFillAfter keeps
                    // the scene opaque once the animation ends, instead of snapping back.
                    AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeAnimation.setDuration(2000L);
                    fadeAnimation.setFillAfter(true);
                    fadeAnimation.setRepeatMode(Animation.REVERSE);
                    activity.endingScene.startAnimation(fadeAnimation);
                    // The scene is made visible in the same run as the animation start, so it
                    // appears through the fade rather than all at once.
                    activity.endingScene.setVisibility(View.VISIBLE);
                }
            };

            // The fade starts 8000 ms after the answer, on whatever thread gv.handler is bound to,
            // so the units have time to face down first.
            gv.handler.postDelayed(endingRunnable, 8000L);
        }

    }
}
