package com.syvetec.rpg.stats;

/**
 * Each column selector is columnKey plus its array index, giving 1000 to 1008.
 * SpellTable.columnIndexFor relies on this mapping, so adding a column means updating both places.
 */
public class SpellColumns {

	public static int columnKey = 1000;
	public static int columnName = 1001;
	public static int columnCost = columnKey+2;
	public static int columnDamage = columnKey+3;
	public static int columnDescription = columnKey+4;
	public static int columnExtra1 = columnKey+5;
	public static int columnType = columnKey+6;
	public static int columnExtra2 = columnKey+7;
	public static int columnExtra3 = columnKey+8;

    /**
     * Slot constants equal the numbers in their names, 501 to 526, which stay clear of the 1000 to
     * 1008 column range.
     */
    public static int spellSlot501 = 501;
    public static int spellSlot502 = 502;
    public static int spellSlot503 = 503;
    public static int spellSlot504 = 504;
    public static int spellSlot505 = 505;
    public static int spellSlot506 = 506;
    public static int spellSlot507 = 507;
    public static int spellSlot508 = 508;
    public static int spellSlot509 = 509;
    public static int spellSlot510 = 510;
    public static int spellSlot511 = 511;
    public static int spellSlot512 = 512;
    public static int spellSlot513 = 513;
    public static int spellSlot514 = 514;
    public static int spellSlot515 = 515;
    public static int spellSlot516 = 516;
    public static int spellSlot517 = 517;
    public static int spellSlot518 = 518;
    public static int spellSlot519 = 519;
    public static int spellSlot520 = 520;
    public static int spellSlot521 = 521;
    public static int spellSlot522 = 522;
    public static int spellSlot523 = 523;
    public static int spellSlot524 = 524;
    public static int spellSlot525 = 525;
    public static int spellSlot526 = 526;
}
