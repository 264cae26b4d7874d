package com.syvetec.rpg.constants;

/**
 * Item list constants. An equipped item is stored in the bag as its code plus EQUIP_OFFSET.
 */
public class ItemConstants {
    public static int EQUIP_OFFSET = GameConstants.CODE_50;
    public static int ITEMS_PER_PAGE = GameConstants.CODE_119;
}
