/*
 * Copies two GameConstants values at class initialisation, matching ButtonIds.EQUIPPED_OFFSET and
 * ButtonIds.ITEMS_PER_PAGE.
 */
package com.syvetec.rpg.constants;

/**
 * Item list constants. An equipped item is stored in the bag as its code plus EQUIP_OFFSET.
 */
public class ItemConstants {
    public static int EQUIP_OFFSET = GameConstants.EQUIPPED_ID_OFFSET;
    public static int ITEMS_PER_PAGE = GameConstants.ITEMS_PER_PAGE;
}
