/*
 * Applies equipment changes to party members' attack and defense, and previews those changes on
 * the member status panels. An item code carries its category in the hundreds digit: 1 is a
 * weapon, and 2 or more is armour. A code counts as equipped when it is above
 * ButtonIds.EQUIPPED_OFFSET. A weapon's value is its text-table label parsed as an int, and an
 * armour's value is its detail parsed the same way. equipItem and moveItemToBag change both the
 * skill list and the stored stat, then redraw through MainActivity, while updateEquipPreview only
 * changes panel text and visibility.
 */
package com.syvetec.rpg;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.messages.ItemTextTable;
import com.syvetec.rpg.save.GameSave;

import java.util.List;

/**
 * EQUIPMENT RELATED LOGIC: HELPER CLASS OF EQUIP SCREEN.
 *
 */

public class EquipmentHelper {

    /**
     * A flagged code gets "E" and is made visible; any other code only clears the text and leaves
     * the visibility as it was.
     */
    public static void showEquippedLabel(int itemCode, TextView textView) {
        if (itemCode > ButtonIds.EQUIPPED_OFFSET) {
            textView.setText("E");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
        }
    }
    /**
     * cursor is the chosen code, flagged when it is being equipped and plain when it is being
     * taken off, and which is the slot in partySkills it is written to. activity must be a
     * MainActivity, or the cast at the end throws ClassCastException.
     */
    public static void equipItem(Activity activity, GameView game, int cursor, int partyIndex, List<Integer> partySkills,
                                 int which, int page, int equipMode, int menuMode) {
        // The hundreds digit picks the branch: 105 % 10000 / 100 is 1, a weapon, while 203 gives
        // 2, armour; a digit of 0 changes no stat, but the code is still written to the list
        // below.
        if (cursor % 10000 / 100 == 1) {
            // weapon-related
            int statBase = game.party.get(partyIndex).profile.attack;
            // When equipping, the equipped weapon's label is subtracted before the new one is
            // added, so the old bonus is not counted twice.
            if (cursor > ButtonIds.EQUIPPED_OFFSET) {
                // remove the eqpped according to the cursor and its remaining skills
                for (int i = 0; i < partySkills.size(); i++) {
                    if (partySkills.get(i) > ButtonIds.EQUIPPED_OFFSET) {
                        if ((partySkills.get(i)-ButtonIds.EQUIPPED_OFFSET)/100 == 1) {
                            int valueEqpped = partySkills.get(i)-ButtonIds.EQUIPPED_OFFSET;
                            // Removing and re-inserting at the same index replaces the entry in
                            // place without its flag, so the list size and the loop index stay
                            // valid.
                            partySkills.remove(i);
                            partySkills.add(i, valueEqpped);
                            // Integer.parseInt throws NumberFormatException unless the label is a
                            // whole number, so weapon labels must be numeric.
                            int calActualLabel = Integer.parseInt(game.textData.getLabel(valueEqpped));
                            statBase -= calActualLabel;
                            break;//removing just 1 eqpped
                        }
                    }
                }
                //add the new item's attack to this mbr
                int rawLabel = Integer.parseInt(game.textData.getLabel(cursor%10000));
                statBase += rawLabel;
            } else {
                //removing
                int rawLabel = Integer.parseInt(game.textData.getLabel(cursor));
                statBase -= rawLabel;
            }
            game.party.get(partyIndex).profile.attack = statBase;
        } else if (cursor % 10000 / 100 >= 2) {
            // armour-related
            int armourBase = game.party.get(partyIndex).profile.defense;
            if (cursor > ButtonIds.EQUIPPED_OFFSET) {
                // remove the eqpped according to the cursor and its remaining skills
                for (int i = 0; i < partySkills.size(); i++) {
                    if (partySkills.get(i) > ButtonIds.EQUIPPED_OFFSET) {
                        // Matches on the cursor's own category. Unlike the weapon loop there is no
                        // break, so every equipped entry of that category is unflagged and its
                        // detail subtracted.
                        if ((partySkills.get(i)-ButtonIds.EQUIPPED_OFFSET)/100 == cursor%10000/100) {
                            int valueEqpped = partySkills.get(i)-ButtonIds.EQUIPPED_OFFSET;
                            partySkills.remove(i);
                            partySkills.add(i, valueEqpped);
                            int calDetail = Integer.parseInt(game.textData.getDetail(valueEqpped));
                            armourBase -= calDetail;
                        }
                    }
                }
                //add the new eqpped to this mbr's skills, turn it into eqpped state too.
                int raw = Integer.parseInt(game.textData.getDetail(cursor%10000));
                armourBase += raw;
            } else {
                //removing currently eqpped item.
                int raw = Integer.parseInt(game.textData.getDetail(cursor));
                armourBase -= raw;
            }
            game.party.get(partyIndex).profile.defense = armourBase;
        }

        // In bag and battle modes the entry at which is replaced by cursor; in any other mode
        // cursor is inserted there and later entries shift up one place.
        if (equipMode == GameConstants.EQUIP_FROM_BAG || equipMode == GameConstants.EQUIP_IN_BATTLE) {
            partySkills.remove(which);
        }
        partySkills.add(which, cursor);
        // The redraw keeps the same member, menu mode and page; battle goes through the battle
        // controller, and every other mode through the item menu.
        if (equipMode == GameConstants.EQUIP_IN_BATTLE) {
            ((MainActivity)activity).battleController.showItemPage(partyIndex, menuMode, page);
        } else {
            ((MainActivity)activity).showItemMenu(partyIndex, menuMode, page, 1);
        }
    }

    /**
     * bagSlot indexes ownerSave.skillIds here. When the bag is full nothing changes and only
     * the error text is set.
     */
    public static void moveItemToBag(GameSave ownerSave, GameSave toSave, int cursor, ItemTextTable textTable, int bagSlot, TextView errTxt, MainActivity activity, int equipMode) {
        // The entry is read first because the slot is removed from ownerSave below in every mode
        // that gets past the full-bag check.
        int entry = ownerSave.skillIds.get(bagSlot);
        if (equipMode == GameConstants.CODE_59) {
            //caps check
            if (toSave.skillIds.size() >= GameConstants.MAX_BAG_SIZE) {
                errTxt.setText("The bag is full");
                return;
            }
            // Only CODE_59 keeps the item, stored as entry % EQUIPPED_ID_OFFSET. In other modes the entry is
            // simply dropped.
            toSave.skillIds.add(entry%GameConstants.EQUIPPED_ID_OFFSET);
        }
        // An int argument selects List.remove(int), so the slot at that index is removed rather
        // than a matching value.
        ownerSave.skillIds.remove(bagSlot);

        // The UI refresh and the performClick on the target member's status view, which runs that
        // view's click listener, happen before the stat adjustment below.
        activity.refreshMemberStatus();
        activity.actionMode = GameConstants.MODE_ITEM;
        activity.usagePanel.setVisibility(View.GONE);
        activity.memberStatusViews[activity.targetIndex].performClick();

        // Only a flagged cursor lowers the stat; a plain cursor writes the current value back
        // unchanged, and a hundreds digit of 0 leaves both stats alone.
        int modifier = 0;
        if (cursor % 10000 / 100 == 1) {
            modifier = ownerSave.profile.attack;
            if (cursor > ButtonIds.EQUIPPED_OFFSET) {
                modifier -= Integer.parseInt(textTable.getLabel(cursor - ButtonIds.EQUIPPED_OFFSET));
            }
            ownerSave.profile.attack = modifier;
        } else if (cursor % 10000 / 100 >= 2) {
            modifier = ownerSave.profile.defense;
            if (cursor > ButtonIds.EQUIPPED_OFFSET) {
                modifier -= Integer.parseInt(textTable.getDetail(cursor - ButtonIds.EQUIPPED_OFFSET));
            }
            ownerSave.profile.defense = modifier;
        }
    }

    /**
     * memberStatusPanels needs at least one panel per party member, in party order, or the loops
     * throw ArrayIndexOutOfBoundsException.
     */
    public static void updateEquipPreview (boolean isMouseHover, int cursor, GameView game, LinearLayout[] memberStatusPanels) {
        if (isMouseHover) {
            // hide the hp/mp panels and show the stat change instead
            for (int j = 0; j < game.party.size(); j++) {
                GameSave inspecting = game.party.get(j);
                LinearLayout hpPanel = memberStatusPanels[j].findViewById(R.id.hp_panel);
                LinearLayout mpPanel = memberStatusPanels[j].findViewById(R.id.mp_panel);
                TextView updatedPower = memberStatusPanels[j].findViewById(R.id.updated_power);
                hpPanel.setVisibility(View.GONE);
                mpPanel.setVisibility(View.GONE);
                updatedPower.setVisibility(View.VISIBLE);

                List<Integer> skills = inspecting.skillIds;
                int previewValue = 0;

                // Eligibility is a substring test: the member's jobId as text must occur somewhere
                // in the item's category string, so jobId 2 passes for "123".
                if (game.textData.getCategory(cursor%ButtonIds.EQUIPPED_OFFSET).indexOf(game.party.get(j).profile.jobId+"") == -1) {
                    updatedPower.setText("Cannot equip");
                    continue;
                }
                boolean isEquipping = false;
                // Finds the first equipped item in the cursor's category; its value is replaced by
                // the cursor's in the preview.
                for (int i = 0; i < skills.size(); i++) {
                    if (skills.get(i) > ButtonIds.EQUIPPED_OFFSET) {
                        if ((skills.get(i)%ButtonIds.EQUIPPED_OFFSET)/100 == (cursor%ButtonIds.EQUIPPED_OFFSET)/100) {

                            if ((skills.get(i)%ButtonIds.EQUIPPED_OFFSET)/100 == 1) {
                                //weapons runs below here

                                previewValue = inspecting.profile.attack - Integer.parseInt(game.textData.getLabel(skills.get(i) % ButtonIds.EQUIPPED_OFFSET));
                                // For example, attack 20 with an equipped label of 5 and a cursor
                                // label of 8 previews 20 - 5 + 8 = 23.
                                previewValue += Integer.parseInt(game.textData.getLabel(cursor % ButtonIds.EQUIPPED_OFFSET));
                                updatedPower.setText("Att " + inspecting.profile.attack + " >> " + previewValue);
                            } else if ((skills.get(i)%ButtonIds.EQUIPPED_OFFSET)/100 >= 2) {
                                //armours runs below here

                                previewValue = inspecting.profile.defense - Integer.parseInt(game.textData.getDetail(skills.get(i) % ButtonIds.EQUIPPED_OFFSET));
                                previewValue += Integer.parseInt(game.textData.getDetail(cursor % ButtonIds.EQUIPPED_OFFSET));
                                updatedPower.setText("Def " + inspecting.profile.defense + " >> " + previewValue);
                            }
                            isEquipping = true;
                            break;
                        }
                    }
                }
                // nothing of the same category equipped yet
                if (!isEquipping) {
                    // With nothing of that category equipped, the preview is the stat plus the new
                    // value; defense 10 with detail 4 shows "Def 10 >> 14".
                    if ((cursor % ButtonIds.EQUIPPED_OFFSET) / 100 == 1) {
                        //weapons runs below here

                        previewValue = inspecting.profile.attack + Integer.parseInt(game.textData.getLabel(cursor % ButtonIds.EQUIPPED_OFFSET));
                        updatedPower.setText("Att " + inspecting.profile.attack + " >> " + previewValue);
                    } else if ((cursor % ButtonIds.EQUIPPED_OFFSET) / 100 >= 2) {
                        //armours runs below here

                        previewValue = inspecting.profile.defense + Integer.parseInt(game.textData.getDetail(cursor % ButtonIds.EQUIPPED_OFFSET));
                        updatedPower.setText("Def " + inspecting.profile.defense + " >> " + previewValue);
                    }
                }
            }
        } else {
            // Leaving hover restores every member's hp and mp rows and hides the preview line.
            for (int j = 0; j < game.party.size(); j++) {
                LinearLayout hpPanel = memberStatusPanels[j].findViewById(R.id.hp_panel);
                LinearLayout mpPanel = memberStatusPanels[j].findViewById(R.id.mp_panel);
                TextView updatedPower = memberStatusPanels[j].findViewById(R.id.updated_power);
                hpPanel.setVisibility(View.VISIBLE);
                mpPanel.setVisibility(View.VISIBLE);
                updatedPower.setVisibility(View.GONE);
            }
        }
    }
}
