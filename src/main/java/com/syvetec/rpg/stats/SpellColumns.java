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
     * Spell constants equal the keys of their rows in map_spell, 501 to 526, which stay clear of
     * the 1000 to 1008 column range.
     */
    public static int spellHeal = 501;
    public static int spellTeleport = 502;
    public static int spellHealMore = 503;
    public static int spellRevive = 504;
    public static int spellEscape = 505;
    public static int spellFire = 506;
    public static int spellFlame = 507;
    public static int spellHealAll = 508;
    public static int spellFullHeal = 509;
    public static int spellRestoreAll = 510;
    public static int spellThunder = 511;
    public static int spellIce = 512;
    public static int spellBoost = 513;
    public static int spellWind = 514;
    public static int spellSpark = 515;
    public static int spellBlizzard = 516;
    public static int spellInferno = 517;
    public static int spellReviveAll = 518;
    public static int spellFrost = 519;
    public static int spellQuake = 520;
    public static int spellMeteor = 521;
    public static int spellNova = 522;
    public static int spellSlot523 = 523;
    public static int spellSlot524 = 524;
    public static int spellSlot525 = 525;
    public static int spellSlot526 = 526;

    /**
     * Named spells. MainActivity and BattleController name four of them differently, so those
     * pairs share a value.
     */
    public static int HEAL = spellHeal;
    public static int TELEPORT = spellTeleport;
    public static int HEAL_MORE = spellHealMore;
    public static int REVIVE = spellRevive;
    public static int ESCAPE = spellEscape;
    public static int DUNGEON_EXIT = ESCAPE;
    public static int HEAL_ALL = spellHealAll;
    public static int PARTY_HEAL = HEAL_ALL;
    public static int HEAL_FULL = spellFullHeal;
    public static int RESTORE_ALL = spellRestoreAll;
    public static int PARTY_HEAL_FULL = RESTORE_ALL;
    public static int BOOST = spellBoost;
    public static int REVIVE_ALL = spellReviveAll;
    public static int PARTY_REVIVE = REVIVE_ALL;

    /**
     * Spells learned by level (LevelTable.getStatId), named after the first talent and level that
     * learns them, and Alice's first spell.
     */
    public static int spellTalent1Level7 = ESCAPE;
    public static int spellTalent1Level14 = spellFire;
    public static int spellTalent1Level18 = spellFlame;
    public static int spellTalent1Level26 = HEAL_ALL;
    public static int spellTalent1Level27 = HEAL_FULL;
    public static int spellTalent1Level33 = RESTORE_ALL;
    public static int spellTalent1Level35 = spellThunder;
    public static int spellTalent3Level13 = spellBlizzard;
    public static int spellTalent3Level27 = spellInferno;
    public static int spellTalent3Level28 = REVIVE_ALL;
    public static int spellTalent4Level8 = spellFrost;
    public static int spellTalent4Level20 = spellQuake;
    public static int spellTalent4Level27 = spellMeteor;
    public static int spellTalent4Level29 = spellNova;
    public static int spellSlotAlice = spellSpark;
}
