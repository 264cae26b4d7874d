/*
 * Applies the player's interactions with the tile beside them on an integer tile grid. Direction 1
 * to 4 picks the neighbour at row minus one, row plus one, column minus one or column plus one,
 * the same mapping BoardState uses for units. Negative codes mark special tiles: some are
 * classified into service results, and key doors are opened in place when a party member holds the
 * matching item. Unit encounters are looked up in the shared BoardState and handed to
 * GameView.onTileEvent, and the dialog TextView's visibility decides whether a conversation starts
 * or continues. tileGrid is edited in place, so the caller sees every change.
 */
package com.syvetec.rpg.rules;

import android.view.View;
import android.widget.TextView;

import com.syvetec.rpg.MainActivity;
import com.syvetec.rpg.GameView;
import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.board.BoardState;
import com.syvetec.rpg.save.GameSave;
import com.syvetec.rpg.n.LayoutMetrics;
import com.syvetec.rpg.sound.SoundEffects;
import com.syvetec.rpg.text.DialogView;
import com.syvetec.rpg.text.Messages;

import java.util.List;

public class TileRules {
    // -6 gives 0, -7 gives 1, -8 and -9 give their special codes, any other tile gives -1
    public static int checkDirection (int direction, int moveX, int moveY, int[][] tileGrid){
        // Only the neighbour in the given direction is read, and a direction outside 1 to 4
        // reaches the final else, so this starting 1 is overwritten on every path. Example:
        // direction 3 at (4, 6) reads tileGrid[4][5].
        int result = 1;
        if (direction == 1 && tileGrid[moveX - 1][moveY] == -6){
            result = 0;
        }else if (direction == 2 && tileGrid[moveX + 1][moveY] == -6){
            result = 0;

        }else if (direction == 3 && tileGrid[moveX][moveY - 1] == -6){
            result = 0;

        }else if (direction == 4 && tileGrid[moveX][moveY + 1] == -6){
            result = 0;

        }else if (direction == 1 && tileGrid[moveX - 1][moveY] == -7){
            result = 1;
        }else if (direction == 2 && tileGrid[moveX + 1][moveY] == -7){
            result = 1;

        }else if (direction == 3 && tileGrid[moveX][moveY - 1] == -7){
            result = 1;

        }else if (direction == 4 && tileGrid[moveX][moveY + 1] == -7){
            result = 1;
        }else if (direction == 1 && tileGrid[moveX - 1][moveY] == -8){
            result = GameConstants.SERVICE_INN;
        }else if (direction == 2 && tileGrid[moveX + 1][moveY] == -8){
            result = GameConstants.SERVICE_INN;
        }else if (direction == 3 && tileGrid[moveX][moveY - 1] == -8){
            result = GameConstants.SERVICE_INN;
        }else if (direction == 4 && tileGrid[moveX][moveY + 1] == -8){
            result = GameConstants.SERVICE_INN;
        }else if (direction == 1 && tileGrid[moveX - 1][moveY] == -9){
            result = GameConstants.SERVICE_WAKE;
        }else if (direction == 2 && tileGrid[moveX + 1][moveY] == -9){
            result = GameConstants.SERVICE_WAKE;
        }else if (direction == 3 && tileGrid[moveX][moveY - 1] == -9){
            result = GameConstants.SERVICE_WAKE;
        }else if (direction == 4 && tileGrid[moveX][moveY + 1] == -9){
            result = GameConstants.SERVICE_WAKE;
        }else{
            result = -1;
        }
        return result;
    }
    /**
     * Scales linearly with both inputs: level 3 with a party of 4 gives 5 * 3 * 4 = 60, and an
     * empty party gives 0.
     */
    public static int calcReward(GameView gameView, int level){
        return 5 * level * gameView.party.size();
    }

    /**
     * Looks only at the tile one column left of (moveX, moveY). On a match it writes 10101 there
     * and rewrites the tile two columns left; -314 also rewrites the same two columns in row moveX
     * + 1, and -315 in row moveX - 1. Any other code leaves the grid unchanged. moveY must be at
     * least 2, and the extra row must exist for those two codes, or the array access throws.
     */
    public static void applyTileEffect(int[][] tileGrid, int moveX, int moveY) {
        if (tileGrid[moveX][moveY - 1] == -86) {
            tileGrid[moveX][moveY - 2] = 10100;
            tileGrid[moveX][moveY - 1] = 10101;
        } else if (tileGrid[moveX][moveY - 1] == -314) {
            tileGrid[moveX][moveY - 2] = -320;
            tileGrid[moveX + 1][moveY - 2] = -321;
            tileGrid[moveX][moveY - 1] = 10101;
            tileGrid[moveX + 1][moveY - 1] = 10101;
        } else if (tileGrid[moveX][moveY - 1] == -315) {
            tileGrid[moveX - 1][moveY - 2] = -320;
            tileGrid[moveX][moveY - 2] = -321;
            tileGrid[moveX - 1][moveY - 1] = 10101;
            tileGrid[moveX][moveY - 1] = 10101;
        } else if (tileGrid[moveX][moveY - 1] == -183) {
            tileGrid[moveX][moveY - 2] = -2060;
            tileGrid[moveX][moveY - 1] = 10101;
        }
    }

    /**
     * Only the three door codes -96, -97 and -98 on the chosen neighbour are handled. A locked
     * door shows the door-locked text and forces the result to true. An opened door, or any other
     * tile, returns actionBlocked as passed in, so a caller's true is never cleared here. Example:
     * direction 3, tile -97, locID 25 and a member holding item 97: the tile becomes 2, then 3,
     * and the passed value is returned.
     */
    public static boolean tryInteract(int direction, int moveX, int moveY, int[][] tileGrid, int locID, SoundEffects soundEffects, TextView textView, float textWidth, boolean actionBlocked, LayoutMetrics metrics, float textTop, List<GameSave> party) {
        int interactCode = 0;
        // 0 - nothing, 1 - locked, 2 - unlocked
        if (direction == 1) {
            if (tileGrid[moveX - 1][moveY] == -96) {
                interactCode = 1;

                // A door coded -N opens when any party member holds item N. An opened door
                // becomes tile 2 unless the location overrides it below.
                if (hasItem(-96,party)) {
                    interactCode = 2;
                    tileGrid[moveX - 1][moveY] = 2;


                    // Row neighbours have one override: door -96 at location 22 becomes 60.
                    if (locID == 22) {
                        tileGrid[moveX - 1][moveY] = 60;
                    }
                }
            } else if (tileGrid[moveX - 1][moveY] == -97) {
                interactCode = 1;

                if (hasItem(-97,party)) {
                    interactCode = 2;
                    tileGrid[moveX - 1][moveY] = 2;


                }
            } else if (tileGrid[moveX - 1][moveY] == -98) {
                interactCode = 1;

                if (hasItem(-98,party)) {
                    interactCode = 2;
                    tileGrid[moveX - 1][moveY] = 2;

                }
            }
        } else if (direction == 2) {
            if (tileGrid[moveX + 1][moveY] == -96) {
                interactCode = 1;

                if (hasItem(-96,party)) {
                    interactCode = 2;
                    tileGrid[moveX + 1][moveY] = 2;


                    if (locID == 22) {
                        tileGrid[moveX + 1][moveY] = 60;
                    }
                }
            } else if (tileGrid[moveX + 1][moveY] == -97) {
                interactCode = 1;

                if (hasItem(-97,party)) {
                    interactCode = 2;
                    tileGrid[moveX + 1][moveY] = 2;


                }
            } else if (tileGrid[moveX + 1][moveY] == -98) {
                interactCode = 1;

                if (hasItem(-98,party)) {
                    interactCode = 2;
                    tileGrid[moveX + 1][moveY] = 2;



                }
            }
        } else if (direction == 3) {
            if (tileGrid[moveX][moveY - 1] == -96) {
                interactCode = 1;

                if (hasItem(-96,party)) {
                    interactCode = 2;
                    tileGrid[moveX][moveY - 1] = 2;


                    // Column neighbours use 3 instead of 2 for -96 at locations 21 and 22, for -97
                    // at 25 and for -98 at 23.
                    if (locID == 21 || locID == 22) {
                        tileGrid[moveX][moveY - 1] = 3;
                    }
                }
            } else if (tileGrid[moveX][moveY - 1] == -97) {
                interactCode = 1;

                if (hasItem(-97,party)) {
                    interactCode = 2;
                    tileGrid[moveX][moveY - 1] = 2;


                    if (locID == 25) {
                        tileGrid[moveX][moveY - 1] = 3;
                    }
                }
            } else if (tileGrid[moveX][moveY - 1] == -98) {
                interactCode = 1;

                if (hasItem(-98,party)) {
                    interactCode = 2;
                    tileGrid[moveX][moveY - 1] = 2;


                    if (locID == 23) {
                        tileGrid[moveX][moveY - 1] = 3;
                    }
                }
            }
        } else if (direction == 4) {
            if (tileGrid[moveX][moveY + 1] == -96) {
                interactCode = 1;

                if (hasItem(-96,party)) {
                    interactCode = 2;
                    tileGrid[moveX][moveY + 1] = 2;


                    if (locID == 21 || locID == 22) {
                        tileGrid[moveX][moveY + 1] = 3;
                    }
                }
            } else if (tileGrid[moveX][moveY + 1] == -97) {
                interactCode = 1;

                if (hasItem(-97,party)) {
                    interactCode = 2;
                    // Same outcome as the other branches; the override is chosen before writing
                    // instead of replacing a 2 afterwards.
                    if (locID == 25) {
                        tileGrid[moveX][moveY + 1] = 3;
                    }else{
                        tileGrid[moveX][moveY + 1] = 2;
                    }


                }
            } else if (tileGrid[moveX][moveY + 1] == -98) {
                interactCode = 1;

                if (hasItem(-98,party)) {
                    interactCode = 2;
                    tileGrid[moveX][moveY + 1] = 2;
                    if (locID == 23) {
                        tileGrid[moveX][moveY + 1] = 3;
                    }


                }
            }
        }
        if (interactCode == 1) {
            // Only the locked case shows text; opening a door changes the tile with no message
            // from this method.
            DialogView.applyDialogStyle(textView, ButtonIds.DIALOG_BUTTON, metrics, textTop, 0.6f, textWidth, Messages.getSystemText(Messages.doorLockedText));
            actionBlocked = true;
        }
        return actionBlocked;
    }
    /**
     * The code is negated before matching, so -96 looks for item 96 in the skillIds bag. Returns at the first
     * match, and an empty party gives false.
     */
    public static boolean hasItem(int code,List<GameSave> party){
        boolean exists = false;
        for (int i = 0; i < party.size(); i++){
            for (int k = 0; k < party.get(i).skillIds.size(); k++){
                if (party.get(i).skillIds.get(k) == (code * -1)){
                    exists = true;
                    return exists;
                }
            }
        }
        return exists;
    }
    /**
     * With the dialog hidden, it starts a dialogue with a standing unit on the chosen neighbour.
     * With the dialog visible, it continues with the first unit whose acted flag is set.
     */
    public static boolean autoMove(TextView textView, int direction, BoardState board, int playerGridX, int playerGridY, int locID, GameView gameView, int[][] tileGrid, boolean actionBlocked, MainActivity activity) {
        if (textView.getVisibility() == View.GONE) {
            if (direction == 1) {
                // The neighbour must be occupied, must not be tile -1001 or -1002, and its unit
                // must not be mid-step. A cell reserved by tryStep is flagged occupied before any
                // unit's gridPositions reach it, so findUnitAt returns 0 for such a cell.
                if (board.occupied[playerGridX - 1][playerGridY] && (tileGrid[playerGridX - 1][playerGridY] != -1001) && (tileGrid[playerGridX - 1][playerGridY] != -1002) && !board.moving[board.findUnitAt(playerGridX - 1, playerGridY, board)]) {
                    activity.actionMode = GameConstants.MODE_DIALOGUE;
                    // assignUnit turns the unit back toward the player: a player facing row minus
                    // one (direction 1) turns the unit to direction 2. The dialogue mode is set
                    // before onTileEvent runs.
                    gameView.onTileEvent(board.assignUnit(playerGridX - 1, playerGridY, 2, board), locID);
                }
            } else if (direction == 2) {
                if (board.occupied[playerGridX + 1][playerGridY] && (tileGrid[playerGridX + 1][playerGridY] != -1001) && (tileGrid[playerGridX + 1][playerGridY] != -1002) && !board.moving[board.findUnitAt(playerGridX + 1, playerGridY, board)]) {
                    activity.actionMode = GameConstants.MODE_DIALOGUE;
                    gameView.onTileEvent(board.assignUnit(playerGridX + 1, playerGridY, 1, board), locID);
                }
            } else if (direction == 3) {
                if (board.occupied[playerGridX][playerGridY - 1] && (tileGrid[playerGridX][playerGridY - 1] != -1001) && (tileGrid[playerGridX][playerGridY - 1] != -1002) && !board.moving[board.findUnitAt(playerGridX, playerGridY - 1, board)]) {
                    activity.actionMode = GameConstants.MODE_DIALOGUE;
                    gameView.onTileEvent(board.assignUnit(playerGridX, playerGridY - 1, 4, board), locID);
                }
            } else if (direction == 4) {
                if (board.occupied[playerGridX][playerGridY + 1] && (tileGrid[playerGridX][playerGridY + 1] != -1001) && (tileGrid[playerGridX][playerGridY + 1] != -1002) && !board.moving[board.findUnitAt(playerGridX, playerGridY + 1, board)]) {
                    activity.actionMode = GameConstants.MODE_DIALOGUE;
                    gameView.onTileEvent(board.assignUnit(playerGridX, playerGridY + 1, 3, board), locID);
                }
            }
        } else {
            if (textView.getVisibility() == View.VISIBLE) {
                if (!actionBlocked) {
                    // Scans from 1 and stops at the lowest acted unit, whose onTileEvent result
                    // becomes the new blocked state; with no acted unit the value stays false.
                    for (int i = 1; i < board.acted.length; i++) {
                        if (board.acted[i]) {
                            actionBlocked = gameView.onTileEvent(i, locID);
                            break;
                        }
                    }
                } else {
                    // A blocked action stays blocked until the caller clears it.
                    actionBlocked = true;
                }
            }
        }
        // With the view INVISIBLE, neither branch runs and the input value comes back unchanged.
        return actionBlocked;
    }
}
