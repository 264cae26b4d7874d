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

    /**
     * Named spells. MainActivity and BattleController name four of them differently, so those
     * pairs share a value.
     */
    public static int HEAL = spellSlot501;
    public static int TELEPORT = spellSlot502;
    public static int HEAL_MORE = spellSlot503;
    public static int REVIVE = spellSlot504;
    public static int ESCAPE = spellSlot505;
    public static int DUNGEON_EXIT = ESCAPE;
    public static int HEAL_ALL = spellSlot508;
    public static int PARTY_HEAL = HEAL_ALL;
    public static int HEAL_FULL = spellSlot509;
    public static int RESTORE_ALL = spellSlot510;
    public static int PARTY_HEAL_FULL = RESTORE_ALL;
    public static int BOOST = spellSlot513;
    public static int REVIVE_ALL = spellSlot518;
    public static int PARTY_REVIVE = REVIVE_ALL;

    /**
     * Spells learned by level (LevelTable.getStatId), named after the first talent and level that
     * learns them, and Alice's first spell.
     */
    public static int spellTalent1Level7 = ESCAPE;
    public static int spellTalent1Level14 = spellSlot506;
    public static int spellTalent1Level18 = spellSlot507;
    public static int spellTalent1Level26 = HEAL_ALL;
    public static int spellTalent1Level27 = HEAL_FULL;
    public static int spellTalent1Level33 = RESTORE_ALL;
    public static int spellTalent1Level35 = spellSlot511;
    public static int spellTalent3Level13 = spellSlot516;
    public static int spellTalent3Level27 = spellSlot517;
    public static int spellTalent3Level28 = REVIVE_ALL;
    public static int spellTalent4Level8 = spellSlot519;
    public static int spellTalent4Level20 = spellSlot520;
    public static int spellTalent4Level27 = spellSlot521;
    public static int spellTalent4Level29 = spellSlot522;
    public static int spellSlotAlice = spellSlot515;
}
