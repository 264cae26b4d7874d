/*
 * Collects shared ints that other classes read by name. Most of them are copied from GameConstants
 * when this class first initialises, so reassigning a GameConstants field afterwards leaves the
 * copy here unchanged. Reassigning a field here leaves its copies unchanged too; for example,
 * continueId keeps the old LEFT.
 */
package com.syvetec.rpg.constants;

/**
 * Direction codes, dialog style ids, list paging and the caps and array sizes that several classes
 * share. Like GameConstants, the fields are public static but not final.
 */
public class ButtonIds {
    /**
     * Direction codes, the same 1 to 4 that MainActivity's d-pad hit test and GameView's movement
     * use: left, right, up, down.
     */
    public static int LEFT = GameConstants.CODE_1;
    public static int RIGHT = GameConstants.CODE_2;
    public static int UP = GameConstants.CODE_3;
    public static int DOWN = GameConstants.CODE_4;

    /**
     * GameView.resumeMovementLeft is called from moveLeft, so continuing means left again.
     */
    public static int continueId = LEFT;
    /**
     * These are copied when the class initialises, so upId stays 3 even if UP is reassigned later.
     */
    public static int rightId = RIGHT;
    public static int upId = UP;
    public static int downId = DOWN;

    /**
     * DialogView.applyDialogStyle types.
     */
    public static int mapDialog = GameConstants.CODE_1;
    public static int bottomDialog = GameConstants.CODE_2;
    public static int panelDialog = GameConstants.CODE_3;
    public static int panelListDialog = GameConstants.CODE_4;
    public static int centerDialog = GameConstants.CODE_5;
    public static int fullCenterDialog = GameConstants.CODE_6;
    /**
     * The style of plain message dialogs (casket, locked door, folk talk). It is none of the six
     * types above, so DialogView only sets the text, padding and visibility.
     */
    public static int OK = 0;
    public static int dialogStyle = OK;
    public static int DIALOG_BUTTON = OK;

    /**
     * Holds the same value as ItemConstants.EQUIP_OFFSET, since both are read from
     * GameConstants.EQUIPPED_ID_OFFSET.
     */
    public static int EQUIPPED_OFFSET = GameConstants.EQUIPPED_ID_OFFSET;
    public static int ITEMS_PER_PAGE = GameConstants.ITEMS_PER_PAGE;
    /**
     * Victory spoils stop at these caps. BattleTest starts one short of each and expects exactly
     * the cap after a win.
     */
    public static int MAX_EXP = 999999;
    public static int MAX_GOLD = 99999;

    /**
     * Folk units are numbered 1 to 20, and map grids are at most 181 by 181.
     */
    public static int MAX_UNITS = 21;
    public static int GRID_ROWS = 181;
    public static int GRID_COLS = 181;
}
