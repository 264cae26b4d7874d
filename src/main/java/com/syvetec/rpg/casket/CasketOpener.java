/*
 * Decides what each treasure casket holds and carries out opening one. stepAndOpen is the entry
 * point: when the pressed direction faces a tile marked -1001, it asks findFreeSlot for the first
 * party member with inventory room, marks the tile -1002 and calls openCasketAt. openCasketAt
 * looks up the item code and casket index from the map id and coordinates and passes them to
 * openCasket. openCasket either adds gold through goldValue or puts the item in that member's
 * skillIds, then shows the result in the dialog. It also sets the index in the shared
 * openedCaskets array and returns the new gold total, which goes to the activity's setMoney.
 */
package com.syvetec.rpg.casket;

import android.widget.TextView;

import com.syvetec.rpg.GameView;
import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.messages.ItemTextTable;
import com.syvetec.rpg.messages.TextCodes;
import com.syvetec.rpg.n.LayoutMetrics;
import com.syvetec.rpg.storage.SaveStore;
import com.syvetec.rpg.text.DialogView;
import com.syvetec.rpg.text.Messages;

public class CasketOpener {

	public int[][] casketPositions;
	public int[] casketIds;
	public static String casketIdPrefix = "CASKET_ID_OPENED_";

	public CasketOpener() {
		// The constructor allocates 21 rows of three ints each for positions, and casketIds is
		// sized to match.
		casketPositions = new int[21][3];
		casketIds = new int[21];
	}

	// looks up the casket placed at (x, y) on the given map
	public static int pickCasketItem(boolean returnItemCode, int mapId, int x, int y) {
		// Both values come from the same branch. Callers ask twice, once with returnItemCode true
		// for the code and once with it false for the second value. openCasketAt uses that second
		// value as the index into openedCaskets, not as a quantity. For example, map 1 at (25, 62)
		// gives CODE_151 and index 2.
		int itemCount = 1;
		int itemCode = 0;

		if (mapId == 1 && x == 25 && y == 61) {
			itemCode = TextCodes.CODE_37;
			itemCount = 1;
		} else if (mapId == 1 && x == 25 && y == 62) {
			itemCode = TextCodes.CODE_151;
			itemCount = 2;
		} else if (mapId == 1 && x == 25 && y == 63) {
			itemCode = TextCodes.CODE_21;
			itemCount = 3;
		} else if (mapId == 2 && x == 28 && y == 38) {
			itemCode = TextCodes.CODE_21;
			itemCount = 6;
		} else if (mapId == 11 && x == 27 && y == 51) {
			itemCode = TextCodes.CODE_302;
			itemCount = 8;
		} else if (mapId == 11 && x == 33 && y == 51) {
			itemCode = TextCodes.CODE_81;
			itemCount = 9;
		} else if (mapId == 3 && x == 25 && y == 38) {
			itemCode = TextCodes.CODE_102;
			itemCount = 11;
		} else if (mapId == 18 && x == 35 && y == 43) {
			itemCode = TextCodes.CODE_402;
			itemCount = 13;
		} else if (mapId == 18 && x == 67 && y == 63) {
			itemCode = TextCodes.CODE_105;
			itemCount = 14;
		} else if (mapId == 4 && x == 35 && y == 39) {
			itemCode = TextCodes.CODE_455;
			itemCount = 16;
		} else if (mapId == 4 && x == 36 && y == 39) {
			itemCode = TextCodes.CODE_23;
			itemCount = 17;
		} else if (mapId == 13 && x == 24 && y == 46) {
			itemCode = TextCodes.CODE_106;
			itemCount = 21;
		} else if (mapId == 13 && x == 83 && y == 66) {
			itemCode = TextCodes.CODE_206;
			itemCount = 22;
		} else if (mapId == 14 && x == 57 && y == 35) {
			itemCode = TextCodes.CODE_218;
			itemCount = 26;
		} else if (mapId == 14 && x == 31 && y == 36) {
			itemCode = TextCodes.CODE_112;
			itemCount = 27;
		} else if (mapId == 8 && x == 22 && y == 38) {
			itemCode = TextCodes.CODE_153;
			itemCount = 31;
		} else if (mapId == 19 && x == 23 && y == 48) {
			itemCode = TextCodes.CODE_306;
			itemCount = 36;
		} else if (mapId == 19 && x == 36 && y == 34) {
			itemCode = TextCodes.CODE_219;
			itemCount = 37;
		} else if (mapId == 19 && x == 46 && y == 68) {
			itemCode = TextCodes.CODE_118;
			itemCount = 38;
		} else if (mapId == 19 && x == 54 && y == 79) {
			itemCode = TextCodes.CODE_37;
			itemCount = 39;
		} else if (mapId == 19 && x == 39 && y == 84) {
			itemCode = TextCodes.CODE_87;
			itemCount = 40;
		} else if (mapId == 15 && x == 46 && y == 46) {
			itemCode = TextCodes.CODE_152;
			itemCount = 41;
		} else if (mapId == 15 && x == 30 && y == 43) {
			itemCode = TextCodes.CODE_99;
			itemCount = 42;
		} else if (mapId == 16 && x == 67 && y == 56) {
			itemCode = TextCodes.CODE_308;
			itemCount = 46;
		} else if (mapId == 16 && x == 46 && y == 60) {
			itemCode = TextCodes.CODE_213;
			itemCount = 47;
		} else if (mapId == 16 && x == 57 && y == 52) {
			itemCode = TextCodes.CODE_119;
			itemCount = 48;
		} else if (mapId == 16 && x == 43 && y == 72) {
			itemCode = TextCodes.CODE_98;
			itemCount = 49;
		} else if (mapId == 17 && x == 46 && y == 69) {
			itemCode = TextCodes.CODE_215;
			itemCount = 56;
		} else if (mapId == 17 && x == 66 && y == 65) {
			itemCode = TextCodes.CODE_307;
			itemCount = 57;
		} else if (mapId == 17 && x == 23 && y == 60) {
			itemCode = TextCodes.CODE_411;
			itemCount = 58;
		} else if (mapId == 17 && x == 61 && y == 40) {
			itemCode = TextCodes.CODE_120;
			itemCount = 59;
		} else {
			// nothing
			itemCount = 0;
		}

		// Any position not listed falls through with itemCode still 0 and itemCount set to 0, so
		// both calls return 0 for it.
		return returnItemCode ? itemCode : itemCount;
	}

	/**
	 * Maps five specific codes to fixed amounts, from CODE_451 at 100 up to CODE_455 at 1000.
	 * Every other code returns 0, including codes above 450 that are not listed.
	 */
	public int goldValue(int itemCode) {
		int value = 0;

		if (itemCode == TextCodes.CODE_451) {
			value = 100;
		} else if (itemCode == TextCodes.CODE_452) {
			value = 150;
		} else if (itemCode == TextCodes.CODE_453) {
			value = 200;
		} else if (itemCode == TextCodes.CODE_454) {
			value = 400;
		} else if (itemCode == TextCodes.CODE_455) {
			value = 1000;
		}

		return value;
	}

	/**
	 * casketIndex selects the flag in openedCaskets. If the flag is already set, the method only
	 * shows the empty message and returns previousGold unchanged. The gold amount is read through
	 * the passed casket instance.
	 */
	public int openCasket(int casketIndex, int memberIndex, int itemCode, int previousGold, CasketOpener casket,
			TextView dialogText, LayoutMetrics metrics, float viewHeight, float tileSize, ItemTextTable itemTextTable,
			boolean[] openedCaskets, GameView game) {
		String resultText = "";
		// Stays equal to previousGold when the casket holds an item or is already empty, so the
		// result can always be handed to setMoney.
		int updatedGold = previousGold;
		// check if casket is empty (already open)
		if (openedCaskets[casketIndex]) {
			// casket empty
			DialogView.applyDialogStyle(dialogText, ButtonIds.OK, metrics, viewHeight, 0.6f, tileSize, "The casket is empty");
		} else {
			// gold?
			if (itemCode > 450) {
				// casket contains gold, add to total
				updatedGold += casket.goldValue(itemCode);
				// goldValue is called once for the total and again for the text. For a code worth
				// 150, the dialog shows the got text followed by 150G.
				resultText += "" + casket.goldValue(itemCode) + "G";
			} else {
				// add item to member inventory
				game.party.get(memberIndex).skillIds.add(itemCode);
				// No size check happens here; stepAndOpen calls findFreeSlot first, so this member
				// had fewer than SLOT_COUNT entries.
				resultText += "" + itemTextTable.getTitle(itemCode);
			}

			// casket message
			DialogView.applyDialogStyle(dialogText, ButtonIds.OK, metrics, viewHeight, 0.6f, tileSize, Messages.getSystemText(Messages.gotText) + resultText);

			// set casket to empty
			openedCaskets[casketIndex] = true;
		}
		return updatedGold;
	}

	/**
	 * Scans the party in order and returns the first member whose skillIds has fewer than
	 * SLOT_COUNT entries. If no member qualifies, including when the party is empty, it shows the
	 * full-inventory dialog and returns -1.
	 */
	public int findFreeSlot(TextView dialogText, float viewHeight, float tileSize, LayoutMetrics metrics, GameView game) {
		int memberIndex = -1;
		boolean noSlot = true;

		// find member with free inventory slot
		for (int i = 0; i < game.party.size(); i++) {
			if (game.party.get(i).skillIds.size() < SaveStore.SLOT_COUNT) {
				noSlot = false;
				memberIndex = i;
				break;
			}
		}

		// full inventory for all members?
		if (noSlot) {
			// no empty slots available
			DialogView.applyDialogStyle(dialogText, ButtonIds.OK, metrics, viewHeight, 0.6f, tileSize,"You've already have full items2");

			// no member can take the item
			memberIndex = -1;
		}
		return memberIndex;
	}

	/**
	 * Always returns true, and stepAndOpen stores that as its showControls result.
	 */
	public boolean openCasketAt(int memberIndex, int casketX, int casketY, CasketOpener casket, int currentGold,
			TextView dialogText, LayoutMetrics metrics, float viewHeight, float tileSize, ItemTextTable itemTextTable,
			boolean[] openedCaskets, boolean showMessage, int mapId, GameView game) {
		// Both lookups hit the same branch of pickCasketItem, so the code and the index describe
		// the same casket position.
		int itemCode = CasketOpener.pickCasketItem(true, mapId, casketX, casketY);
		int itemCount = CasketOpener.pickCasketItem(false, mapId, casketX, casketY);

		// open casket; the returned total (gold added) becomes the party's money
		((com.syvetec.rpg.MainActivity) game.activity).setMoney(casket.openCasket(itemCount, memberIndex, itemCode, currentGold, casket, dialogText, metrics, viewHeight,
				tileSize, itemTextTable, openedCaskets, game));

		return true;
	}

	// -1001 marks an unopened casket tile, -1002 an opened one
	public boolean stepAndOpen(int buttonId, int[][] map, int playerX, int playerY, CasketOpener casket, int currentGold, TextView dialogText, LayoutMetrics metrics, float viewHeight, float tileSize, ItemTextTable itemTextTable, boolean showControls, int mapId, GameView game) {
		// neighbour at x - 1
		if (buttonId == ButtonIds.LEFT && map[playerX-1][playerY] == -1001) {
			// The && short-circuits, so only the tile in the pressed direction is read. Nothing
			// checks bounds here, so the player must stand at least one tile inside the map edge.
			int memberIndex = findFreeSlot(dialogText, viewHeight, tileSize, metrics, game);
			if(memberIndex > -1) {
				// The tile becomes -1002 before opening, so a second press no longer matches -1001
				// and this path cannot open the casket twice.
				map[playerX-1][playerY] = -1002;
				showControls = openCasketAt(memberIndex, playerX-1, playerY, casket, currentGold, dialogText, metrics, viewHeight, tileSize, itemTextTable, game.openedCaskets, showControls, mapId, game); 
			} else {				
				// With no free slot the tile keeps -1001, so the player can come back after making
				// room. showControls ends up true on both branches.
				showControls = true;
			}
		}
		// neighbour at x + 1
		else if (buttonId == ButtonIds.RIGHT && map[playerX+1][playerY] == -1001) {
			int memberIndex = findFreeSlot(dialogText, viewHeight, tileSize, metrics, game);
			if(memberIndex > -1) {
				map[playerX+1][playerY] = -1002;
				showControls = openCasketAt(memberIndex, playerX+1, playerY, casket, currentGold, dialogText, metrics, viewHeight, tileSize, itemTextTable, game.openedCaskets, showControls, mapId, game); 
			} else {				
				showControls = true;
			}
		}
		// neighbour at y - 1
		else if (buttonId == ButtonIds.UP && map[playerX][playerY-1] == -1001) {
			int memberIndex = findFreeSlot(dialogText, viewHeight, tileSize, metrics, game);
			if(memberIndex > -1) {
				map[playerX][playerY-1] = -1002;
				showControls = openCasketAt(memberIndex, playerX, playerY-1, casket, currentGold, dialogText, metrics, viewHeight, tileSize, itemTextTable, game.openedCaskets, showControls, mapId, game); 
			} else {				
				showControls = true;
			}
		}
		// neighbour at y + 1
		else if (buttonId == ButtonIds.DOWN && map[playerX][playerY+1] == -1001) {
			int memberIndex = findFreeSlot(dialogText, viewHeight, tileSize, metrics, game);
			if(memberIndex > -1) {
				map[playerX][playerY+1] = -1002;
				showControls = openCasketAt(memberIndex, playerX, playerY+1, casket, currentGold, dialogText, metrics, viewHeight, tileSize, itemTextTable, game.openedCaskets, showControls, mapId, game); 
			} else {				
				showControls = true;
			}
		}
		// If the button is not a direction, or the faced tile is not -1001, the incoming
		// showControls is returned unchanged.
		return showControls;
	}

	/**
	 * Returns true only when every member has at least SLOT_COUNT entries, and an empty party
	 * counts as full. The loop keeps going after finding room, but the result is the same.
	 */
	public boolean isInventoryFull(GameView game) {
		boolean inventoryFull = true;
		for (int i = 0; i < game.party.size(); i++) {
			if (game.party.get(i).skillIds.size() < SaveStore.SLOT_COUNT) {
				inventoryFull = false;
			}
		}
		return inventoryFull;
	}

}
