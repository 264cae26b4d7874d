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
     * Spell constants equal the keys of their rows in map_spell (501 to 522; 523 to 526 have no
     * row), which stay clear of the 1000 to 1008 column range.
     */
    public static int HEAL = 501;
    public static int TELEPORT = 502;
    public static int HEAL_MORE = 503;
    public static int REVIVE = 504;
    public static int ESCAPE = 505;
    public static int FIRE = 506;
    public static int FLAME = 507;
    public static int HEAL_ALL = 508;
    public static int HEAL_FULL = 509;
    public static int RESTORE_ALL = 510;
    public static int THUNDER = 511;
    public static int ICE = 512;
    public static int BOOST = 513;
    public static int WIND = 514;
    public static int SPARK = 515;
    public static int BLIZZARD = 516;
    public static int INFERNO = 517;
    public static int REVIVE_ALL = 518;
    public static int FROST = 519;
    public static int QUAKE = 520;
    public static int METEOR = 521;
    public static int NOVA = 522;
    public static int spellSlot523 = 523;
    public static int spellSlot524 = 524;
    public static int spellSlot525 = 525;
    public static int spellSlot526 = 526;

    /**
     * Other names that MainActivity and BattleController give four of the spells above.
     */
    public static int DUNGEON_EXIT = ESCAPE;
    public static int PARTY_HEAL = HEAL_ALL;
    public static int PARTY_HEAL_FULL = RESTORE_ALL;
    public static int PARTY_REVIVE = REVIVE_ALL;

    /**
     * Spells learned by level (LevelTable.getStatId), named after the first talent and level that
     * learns them, and Alice's first spell.
     */
    public static int spellTalent1Level7 = ESCAPE;
    public static int spellTalent1Level14 = FIRE;
    public static int spellTalent1Level18 = FLAME;
    public static int spellTalent1Level26 = HEAL_ALL;
    public static int spellTalent1Level27 = HEAL_FULL;
    public static int spellTalent1Level33 = RESTORE_ALL;
    public static int spellTalent1Level35 = THUNDER;
    public static int spellTalent3Level13 = BLIZZARD;
    public static int spellTalent3Level27 = INFERNO;
    public static int spellTalent3Level28 = REVIVE_ALL;
    public static int spellTalent4Level8 = FROST;
    public static int spellTalent4Level20 = QUAKE;
    public static int spellTalent4Level27 = METEOR;
    public static int spellTalent4Level29 = NOVA;
    public static int spellSlotAlice = SPARK;
}
