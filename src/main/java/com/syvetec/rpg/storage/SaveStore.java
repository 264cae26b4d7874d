/*
 * Persists game state into one private SharedPreferences file and restores it into the same
 * GameView and MapLoader fields. Keys are fixed names, or prefixes joined with one or two 1-based
 * indices. saveGame first calls clearSave, which applies its removals through its own editor, and
 * then applies a second editor, so every key saveGame puts replaces a removal. loadGame reads the
 * keys back with 0, false or null defaults. SAVE_EXIST_KEY is set false by clearSave and true only
 * in saveGame's final edit.
 */
package com.syvetec.rpg.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;

import com.syvetec.rpg.GameView;
import com.syvetec.rpg.casket.CasketOpener;
import com.syvetec.rpg.codes.MapLoader;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.cube.Orientation;
import com.syvetec.rpg.save.GameSave;
import com.syvetec.rpg.text.DialogIds;

public class SaveStore {
    public static String LEVEL_SUFFIX = "_LEVEL";
    public static String HP_SUFFIX = "_HP";
    public static String MP_SUFFIX = "_MP";
    public static String ATTACK_SUFFIX = "_ATTACK";
    public static String DEFENSE_SUFFIX = "_DEFENSE";
    public static String SPEED_SUFFIX = "_SPEED";
    public static String MAX_HP_SUFFIX = "_MAXHP";
    public static String MAX_MP_SUFFIX = "_MAXMP";
    public static String EXP_SUFFIX = "_EXP";
    public static String HERO_PREFIX = "HERO_";
    public static String ITEM_INFIX = "_ITEM_";
    public static String SPELL_INFIX = "_SPELL_";
    public static String EQUIP_INFIX = "_EQUIP_";
    public static String NAME_SUFFIX = "_NAME";


    public static String TEAM_SIZE_KEY = "TEAM_SIZE";

    public static String MAP_NUMBER_KEY = "MAP_NUMBER";
    public static String UNIT_NUMBER_KEY = "UNIT_NUMBER";
    public static String LEVEL_NUMBER_KEY = "LEVEL_NUMBER";
    public static String RIGHT_KEY = "RIGHT";
    public static String DOWN_KEY = "DOWN";
    public static String MONEY_KEY = "MONEY";


    public static String CASKET_MAP_PREFIX = "CASKET_MAP_";
    public static String NUMBER_INFIX = "_NUMBER_";
    public static String FOLK_DISTANCE_PREFIX = "FOLK_DISTANCE_";
    public static String FOLK_START_PREFIX = "FOLK_START_";
    public static String FOLK_MAP_PREFIX = "FOLK_MAP_";
    public static String FOLK_FACE_PREFIX = "FOLK_FACE_";
    public static String FOLK_DIALOGUE_PREFIX = "FOLK_DIALOGUE_";
    public static String FOLK_POSITION_PREFIX = "FOLK_POSITION_";
    public static String FOLK_EXIST_KEY = "FOLK_EXIST";

    public static String FOLK_AMOUNT_KEY = "FOLK_AMOUNT";

    public static String HORIZON_DISTANCE_KEY = "HORIZON_DISTANCE";
    public static String VERTICAL_DISTANCE_KEY = "VERTICAL_DISTANCE";
    public static String MAP_RIGHT_FOR_FOLK_KEY = "MAP_RIGHT_FOR_FOLK";
    public static String MAP_DOWN_FOR_FOLK_KEY = "MAP_DOWN_FOR_FOLK";

    public static String SHIP_RIGHT_KEY = "SHIP_RIGHT_";
    public static String SHIP_DOWN_KEY = "SHIP_DOWN_";
    public static String ONSHIP_KEY = "ONSHIP";
    public static String FIRE_STONE_KEY = "FIRE_STONE";
    public static String WATER_STONE_KEY = "WATER_STONE";
    public static String METAL_STONE_KEY = "METAL_STONE";
    public static String WIND_STONE_KEY = "WIND_STONE";
    public static String EARTH_STONE_KEY = "EARTH_STONE";
    public static String VISITED_PLACE = "VISITED_PLACE";

    public static String CASKET_ID_KEY = "CASKET_ID";
    public static String CASKET_POSITION_PREFIX = "CASKET_POSITION_";

    public static String HAVE_SHIP_KEY = "HAVE_SHIP";
    public static String RIGHT_HAND_KEY = "RIGHT_HAND";
    public static String CONTINUE_GAME_KEY = "CONTINUE_GAME";
    public static String MEMBER_TOTAL_KEY = "MEMBER_TOTAL";
    public static String BLACK_DOOR_OPEN_KEY = "BLACK_DOOR_OPEN";
    public static String FACE_1_KEY = "FACE_1";
    public static String MEMBER_ON_LAND_KEY = "MEMBER_ON_LAND";


    public static int SLOT_COUNT = 18;

    //use this as a truth value of existence of saved game.
    public static String SAVE_EXIST_KEY = "SAVE_EXIST";

    /**
     * Removes the per-folk, casket, opened-casket, event and visited-place keys and marks no save
     * as existing. Fixed keys such as money, position and heroes are not removed here and are
     * simply overwritten by the next saveGame.
     */
    public static void clearSave(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(GameConstants.GLOBAL_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SAVE_EXIST_KEY, false);
        editor.remove("hello");
        for (int i = 1; i < 21; i++) {
            for (int j = 1; j < 3; j++) {
                // With i=3 and j=2 this key is FOLK_DISTANCE_3_NUMBER_2. The same ranges (i 1..20,
                // j 1..2) are used by saveGame and loadGame.
                editor.remove(FOLK_DISTANCE_PREFIX + i + NUMBER_INFIX + j);
                editor.remove(FOLK_START_PREFIX + i + NUMBER_INFIX + j);
                editor.remove(FOLK_POSITION_PREFIX + i + NUMBER_INFIX + j);
                editor.remove(CASKET_POSITION_PREFIX + i + NUMBER_INFIX + j);
            }
            editor.remove(FOLK_FACE_PREFIX + i);
            editor.remove(FOLK_DIALOGUE_PREFIX + i);
        }
        for (int i = 1; i < 101; i++) {
            for (int j = 1; j < 101; j++) {
                editor.remove(FOLK_MAP_PREFIX + i + NUMBER_INFIX + j);
            }
        }
        // The check reads sp, which still holds the old values because this editor has not been
        // applied yet. Removal stops at the first index whose stored id is missing or not
        // positive, matching how saveGame writes ids as a run from 1.
        for (int i = 1; i < 101; i++) {
            if (sp.getInt(CASKET_ID_KEY + i, 0) <= 0) {
                break;
            }
            editor.remove(CASKET_ID_KEY + i);
        }
        for (int i = 1; i < 101; i++) {
            editor.remove(CasketOpener.casketIdPrefix + i);
            editor.remove(DialogIds.keyPersonIdPrefix + i);
        }
        for (int i = 0; i < 20; i++) {
            editor.remove(SaveStore.VISITED_PLACE + (i + 1));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in the same process already see these removals.
        editor.apply();

    }

    /**
     * The arrays are indexed from 1, so the folk arrays need at least 21 rows with a second
     * dimension of at least 3, blocked needs at least 181 by 181, and casketIds may be read up to
     * index 100.
     */
    public static void saveGame(GameView gameView, MapLoader mapLoader, Context mContext){//save the necessary game state for later play
        SharedPreferences sp = mContext.getSharedPreferences(GameConstants.GLOBAL_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clearSave uses and applies its own editor. This editor is applied later, so its puts win
        // over those removals, and SAVE_EXIST_KEY ends up true again.
        clearSave(mContext);
        for (int i = 1; i < 21; i++) {
            for (int j = 1; j < 3; j++) {
                editor.putInt(FOLK_DISTANCE_PREFIX + i + NUMBER_INFIX + j, mapLoader.encounters[i][j]);
                editor.putInt(FOLK_START_PREFIX + i + NUMBER_INFIX + j, mapLoader.startPositions[i][j]);
                editor.putInt(FOLK_POSITION_PREFIX + i + NUMBER_INFIX + j, mapLoader.positions[i][j]);
                editor.putInt(CASKET_POSITION_PREFIX + i + NUMBER_INFIX + j, mapLoader.casketPositions[i][j]);
            }
            editor.putInt(FOLK_FACE_PREFIX + i, mapLoader.faces[i]);
            editor.putString(FOLK_DIALOGUE_PREFIX + i, mapLoader.dialogues[i]);
        }
        editor.putInt(SaveStore.FOLK_AMOUNT_KEY, mapLoader.positionCount);
        for (int i = 1; i < 181; i++) {
            for (int j = 1; j < 181; j++) {
                editor.putBoolean(FOLK_MAP_PREFIX + i + NUMBER_INFIX + j, mapLoader.blocked[i][j]);
            }
        }
        // Ids are written from index 1 until the first non-positive one. For example, casketIds 7,
        // 9, 0 writes only CASKET_ID1=7 and CASKET_ID2=9.
        for (int i = 1; i < 101; i++) { //assume 100 casket at most.
            if (mapLoader.casketIds[i] <= 0) {
                break;
            }
            editor.putInt(CASKET_ID_KEY + i, mapLoader.casketIds[i]);
        }
        // eventDone is walked with openedCaskets' length, so it must be at least as long.
        for (int i = 1; i < gameView.openedCaskets.length; i++) {//also, save caskets' status
            editor.putBoolean(CasketOpener.casketIdPrefix + i, gameView.openedCaskets[i]);
            editor.putBoolean(DialogIds.keyPersonIdPrefix + i, gameView.eventDone[i]);
        }
        // Town i of the list goes under VISITED_PLACE(i+1), so [5, 7] gives VISITED_PLACE1=5 and
        // VISITED_PLACE2=7. loadGame stops at the first non-positive value, so towns after a 0 in
        // the list are not read back.
        for (int i = 0; i < gameView.visitedTowns.size(); i++) {
            editor.putInt(SaveStore.VISITED_PLACE + (i + 1), gameView.visitedTowns.get(i).intValue());
        }
        // Index 0 goes under SHIP_RIGHT_KEY and index 1 under SHIP_DOWN_KEY, and both are written
        // whether or not hasSavedPosition is true.
        editor.putInt(SaveStore.SHIP_RIGHT_KEY, gameView.savedPosition[0]);
        editor.putInt(SaveStore.SHIP_DOWN_KEY, gameView.savedPosition[1]);


        editor.putFloat(SaveStore.HORIZON_DISTANCE_KEY, gameView.altPanX);
        editor.putFloat(SaveStore.VERTICAL_DISTANCE_KEY, gameView.altPanY);
        editor.putFloat(SaveStore.MAP_RIGHT_FOR_FOLK_KEY, gameView.offsetX);
        editor.putFloat(SaveStore.MAP_DOWN_FOR_FOLK_KEY, gameView.offsetY);
        // atExit is stored under ONSHIP_KEY and hasSavedPosition under HAVE_SHIP_KEY. loadGame
        // reads each back into the same field.
        editor.putBoolean(SaveStore.ONSHIP_KEY, gameView.atExit);
        editor.putBoolean(SaveStore.HAVE_SHIP_KEY, gameView.hasSavedPosition);
        editor.putBoolean(SaveStore.CONTINUE_GAME_KEY, true);
        // Map, unit and level come from row 0 of mapData. loadGame restores them into
        // roomData[0..2], not into mapData.
        editor.putInt(SaveStore.MAP_NUMBER_KEY, gameView.mapData[0][0]);
        editor.putInt(SaveStore.UNIT_NUMBER_KEY, gameView.mapData[0][1]);
        editor.putInt(SaveStore.LEVEL_NUMBER_KEY, gameView.mapData[0][2]);
        editor.putInt(SaveStore.FACE_1_KEY, gameView.mapData[0][5]);
        editor.putInt(SaveStore.RIGHT_KEY, gameView.playerX);
        editor.putInt(SaveStore.DOWN_KEY, gameView.playerY);
        editor.putInt(SaveStore.MONEY_KEY, gameView.partyGold);
        // This is the same key as the mapData[0][5] put above. Within one editor the later put
        // wins, so facing is what gets stored.
        editor.putInt(SaveStore.FACE_1_KEY, gameView.facing);
        // Each member is serialized with toJson under HERO_KEY_PREFIX plus its 0-based index.
        // MEMBER_TOTAL_KEY records how many loadGame should read back.
        for (int i = 0; i < gameView.party.size(); i++) {
            editor.putString(GameConstants.HERO_KEY_PREFIX + i, gameView.party.get(i).toJson());
        }
        editor.putInt(SaveStore.MEMBER_TOTAL_KEY, gameView.party.size());

        editor.putInt(SaveStore.LEVEL_NUMBER_KEY, gameView.mapData[0][2]);
        editor.putInt(SaveStore.MEMBER_ON_LAND_KEY, gameView.stage);


        // The camera is stored as a JSON string that loadGame passes to Orientation.fromJson.
        editor.putString(GameConstants.PARTY_WALK_KEY, gameView.camera.toJson());
        // This flag is in the same editor as the rest of the state, so it becomes true in the same
        // apply as the saved values.
        editor.putBoolean(SaveStore.SAVE_EXIST_KEY, true);
        editor.apply();

        // The message is shown as soon as apply returns, which can be before the background disk
        // write has finished.
        Snackbar.make(gameView.activity.getWindow().getDecorView(), "Successfully saved", Snackbar.LENGTH_SHORT).show();


    }
    /**
     * Overwrites the folk, blocked, casket, event, visited-town, ship, room and player fields from
     * the store and appends saved heroes to party. Absent keys give 0, false or null, except the
     * opened-casket and event flags, which keep their current values.
     */
    public static void loadGame(GameView gameView, MapLoader mapLoader, Context mContext, int tileSize){//load everything from last save.
        SharedPreferences sp = mContext.getSharedPreferences(GameConstants.GLOBAL_PREFERENCE_NAME, Context.MODE_PRIVATE);


        //load team data
        //load map
        //load casket

        sp.getInt(SaveStore.TEAM_SIZE_KEY, 0);
        for (int i = 1; i < 21; i++) {
            for (int j = 1; j < 3; j++) {
                // Integer division rounds toward zero to a multiple of tileSize, e.g. with
                // tileSize=4, 10 becomes 8 and -10 becomes -8. A tileSize of 0 throws
                // ArithmeticException.
                mapLoader.encounters[i][j] = sp.getInt(FOLK_DISTANCE_PREFIX + i + NUMBER_INFIX + j, 0) / tileSize * tileSize;
                mapLoader.startPositions[i][j] = sp.getInt(FOLK_START_PREFIX + i + NUMBER_INFIX + j, 0);
                mapLoader.positions[i][j] = sp.getInt(FOLK_POSITION_PREFIX + i + NUMBER_INFIX + j, 0);
                mapLoader.casketPositions[i][j] = sp.getInt(CASKET_POSITION_PREFIX + i + NUMBER_INFIX + j, 0);
            }
            mapLoader.faces[i] = sp.getInt(FOLK_FACE_PREFIX + i, 0);
            // A missing dialogue entry becomes null.
            mapLoader.dialogues[i] = sp.getString(FOLK_DIALOGUE_PREFIX + i, null);
        }
        mapLoader.positionCount = sp.getInt(SaveStore.FOLK_AMOUNT_KEY, 0);
        // A cell with no stored key reads false.
        for (int i = 1; i < 181; i++) {
            for (int j = 1; j < 181; j++) {
                mapLoader.blocked[i][j] = sp.getBoolean(FOLK_MAP_PREFIX + i + NUMBER_INFIX + j, false);
            }
        }
        // A missing flag keeps the value already in the array, so an absent key falls back to
        // GameView's current state rather than to false.
        for (int i = 1; i < gameView.openedCaskets.length; i++) {
            gameView.openedCaskets[i] = sp.getBoolean(CasketOpener.casketIdPrefix + i, gameView.openedCaskets[i]);
            gameView.eventDone[i] = sp.getBoolean(DialogIds.keyPersonIdPrefix + i, gameView.eventDone[i]);
        }
        // Only the leading run of positive ids is copied. Slots after the first missing id keep
        // whatever casketIds already held.
        for (int i = 1; i < 101; i++) { //assume 100 casket at most
            if (sp.getInt(CASKET_ID_KEY + i, 0) <= 0) {
                break;
            }
            mapLoader.casketIds[i] = sp.getInt(CASKET_ID_KEY + i, 0);
        }
        //load visited place list
        gameView.visitedTowns.clear();
        // Reads VISITED_PLACE1 upward and stops at the first missing or non-positive value, so at
        // most 99 towns are loaded.
        for (int i = 1; i < 100; i++) {
            if (sp.getInt(SaveStore.VISITED_PLACE + i, 0) > 0) {
                gameView.visitedTowns.add(sp.getInt(SaveStore.VISITED_PLACE + i, 0));
            } else {
                break;
            }
        }

        //load team
        int memberTotal = sp.getInt(SaveStore.MEMBER_TOTAL_KEY, 0);
        // Members are appended, and the existing contents of party are kept. A missing hero entry
        // passes null to fromJson.
        for (int i = 0; i < memberTotal; i++) {
            gameView.party.add(GameSave.fromJson(sp.getString(GameConstants.HERO_KEY_PREFIX + i, null)));
        }

        // camera is replaced by whatever Orientation.fromJson returns for the stored string, or
        // for null when no camera was saved.
        gameView.camera = Orientation.fromJson(sp.getString(GameConstants.PARTY_WALK_KEY, null));


        // The ship flag and the ship position are restored first because the branch below depends
        // on hasSavedPosition and copies from savedPosition.
        gameView.hasSavedPosition = sp.getBoolean(SaveStore.HAVE_SHIP_KEY, false);
        gameView.atExit = sp.getBoolean(SaveStore.ONSHIP_KEY, false);
        gameView.stage = sp.getInt(SaveStore.MEMBER_ON_LAND_KEY, 0);
        gameView.savedPosition[0] = sp.getInt(SaveStore.SHIP_RIGHT_KEY, 0);
        gameView.savedPosition[1] = sp.getInt(SaveStore.SHIP_DOWN_KEY, 0);

        // savedX and savedY are set only when a ship is owned. Otherwise they keep their
        // previous values.
        if (gameView.hasSavedPosition) {
            gameView.savedX = gameView.savedPosition[0];
            gameView.savedY = gameView.savedPosition[1];
        }
        // roomData and playerX, playerY and facing read the same keys, so both start out
        // equal.
        gameView.roomData[0] = sp.getInt(SaveStore.MAP_NUMBER_KEY, 0);
        gameView.roomData[1] = sp.getInt(SaveStore.UNIT_NUMBER_KEY, 0);
        gameView.roomData[2] = sp.getInt(SaveStore.LEVEL_NUMBER_KEY, 0);
        gameView.roomData[3] = sp.getInt(SaveStore.RIGHT_KEY, 0);
        gameView.roomData[4] = sp.getInt(SaveStore.DOWN_KEY, 0);
        gameView.roomData[5] = sp.getInt(SaveStore.FACE_1_KEY, 0);
        gameView.playerX = sp.getInt(SaveStore.RIGHT_KEY, 0);
        gameView.playerY = sp.getInt(SaveStore.DOWN_KEY, 0);
        // facing reads FACE_1_KEY. saveGame's last put to that key was facing, so the saved facing
        // comes back here and in roomData[5].
        gameView.facing = sp.getInt(SaveStore.FACE_1_KEY, 0);
        gameView.partyGold = sp.getInt(SaveStore.MONEY_KEY, 0);
        return;
    }

}
