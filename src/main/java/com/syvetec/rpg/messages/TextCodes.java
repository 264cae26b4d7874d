package com.syvetec.rpg.messages;

/**
 * Selectors passed as info to ItemTextTable.lookup, and item codes. The COLUMN values are
 * selectors, not field indexes: ItemTextTable.columnOf maps each one, so changing a value here
 * needs a matching change there. None of these fields is final, so they are read at run time and
 * not inlined as compile-time constants.
 */
public class TextCodes {

    /* COLUMNS */
    public static int COLUMN_CODE = 0;
    public static int COLUMN_NAME = 1;
    public static int COLUMN_MAIN_TEXT = 2;
    public static int COLUMN_VALUE = 3;
    
    public static int COLUMN_TEXT_A = 4;
    public static int COLUMN_TEXT_B = 5;
    public static int COLUMN_TEXT_C = 6;
    /**
     * The jump from 6 to 9 does not skip fields, because columnOf still sends TEXT_D to field 6.
     */
    public static int COLUMN_TEXT_D = 9;
    public static int COLUMN_TEXT_E = 10;
    public static int COLUMN_CATEGORY = 11;
    public static int COLUMN_TEXT_F = 12;
    public static int COLUMN_TEXT_G = 13;
    
    /**
     * Each CODE constant equals the number in its name.
     */
    public static int CODE_1000 = 1000;
    
    public static int ITEM_TYPE_SHIELD = 2000;
    
    public static int ITEM_TYPE_HELMET = 3000;
    
    public static int ITEM_TYPE_ARMOR = 4000;
    
    public static int ITEM_TYPE_SWORD = 1100;
    
    public static int ITEM_TYPE_KNIFE = 1200;
    
    public static int ITEM_TYPE_SPEAR = 1300;
    
    public static int ITEM_TYPE_AXE = 1400;
    
    public static int ITEM_TYPE_ROD = 1500;
    
    public static int ITEM_TYPE_WHIP = 1600;
    
    public static int ITEM_HERB = 21;
    public static int CODE_22 = 22;
    public static int ITEM_WING = 23;
    
    public static int ITEM_ORB = 87;
    
    public static int ITEM_CREST = 81;
    public static int ITEM_DYNAMITE = 82;
    
    public static int ITEM_ELIXIR = 37;
    
    public static int ITEM_SILVER_KEY = 96;
    public static int ITEM_GOLD_KEY = 97;
    public static int ITEM_MAGIC_KEY = 98;
    public static int ITEM_ICE_GEM = 99;
    
    /**
     * 101–122 and 151–153 fall in the range where getFullDescription appends the label text.
     */
    public static int ITEM_KNIFE = 101;
    public static int ITEM_WHIP = 102;
    public static int ITEM_SHORT_SWORD = 103;
    public static int ITEM_SPEAR = 104;
    public static int ITEM_ROD = 105;
    public static int ITEM_AXE = 106;
    public static int ITEM_LONG_SWORD = 107;
    public static int ITEM_CHAIN_WHIP = 108;
    public static int ITEM_STAFF = 109;
    public static int ITEM_BROAD_SWORD = 110;
    public static int ITEM_BATTLE_AXE = 111;
    public static int ITEM_MAGIC_ROD = 112;
    public static int ITEM_IRON_SPEAR = 113;
    public static int ITEM_WAR_AXE = 114;
    public static int ITEM_SILVER_SWORD = 115;
    public static int ITEM_THORN_WHIP = 116;
    public static int ITEM_OAK_ROD = 117;
    public static int ITEM_FIRE_SWORD = 118;
    public static int ITEM_GIANT_AXE = 119;
    public static int ITEM_HOLY_ROD = 120;
    public static int ITEM_SILVER_KNIFE = 121;
    public static int CODE_122 = 122;
    
    public static int ITEM_DRAGON_SWORD = 151;
    public static int ITEM_DRAGON_WHIP = 152;
    public static int ITEM_STAR_ROD = 153;
    
    /**
     * 201–219, 301–319, 401–425 and 451–455 fall in the range where getFullDescription appends the
     * detail text.
     */
    public static int ITEM_WOOD_SHIELD = 201;
    public static int ITEM_HIDE_SHIELD = 202;
    public static int CODE_203 = 203;
    public static int ITEM_BRONZE_SHIELD = 204;
    public static int ITEM_IRON_SHIELD = 205;
    public static int ITEM_SCALE_SHIELD = 206;
    public static int ITEM_STEEL_SHIELD = 207;
    public static int ITEM_SILVER_SHIELD = 208;
    public static int ITEM_KNIGHT_SHIELD = 209;
    public static int ITEM_MAGIC_SHIELD = 210;
    public static int ITEM_GREAT_SHIELD = 211;
    public static int ITEM_MIRROR_SHIELD = 212;
    public static int ITEM_HOLY_SHIELD = 213;
    public static int ITEM_SMALL_SHIELD = 214;
    public static int ITEM_DRAGON_SHIELD = 215;
    public static int CODE_216 = 216;
    public static int ITEM_ROUND_SHIELD = 217;
    public static int ITEM_SPIKE_SHIELD = 218;
    public static int ITEM_CRYSTAL_SHIELD = 219;
    
    public static int ITEM_LEATHER_HAT = 301;
    public static int ITEM_IRON_HELM = 302;
    public static int ITEM_BRONZE_HELM = 303;
    public static int ITEM_WIZARD_HAT = 304;
    public static int ITEM_STEEL_HELM = 305;
    public static int ITEM_SILVER_HELM = 306;
    public static int ITEM_MAGIC_HAT = 307;
    public static int ITEM_DRAGON_HELM = 308;
    public static int ITEM_KNIGHT_HELM = 309;
    public static int ITEM_GREAT_HELM = 310;
    public static int ITEM_SAGE_HAT = 311;
    public static int CODE_312 = 312;
    public static int CODE_313 = 313;
    public static int CODE_314 = 314;
    public static int CODE_315 = 315;
    public static int ITEM_FUR_HOOD = 316;
    public static int ITEM_IRON_MASK = 317;
    public static int ITEM_FEATHER_HAT = 318;
    public static int ITEM_HORNED_HELM = 319;
    
    public static int ITEM_CLOTHES = 401;
    public static int ITEM_LEATHER_ARMOR = 402;
    public static int ITEM_ROBE = 403;
    public static int ITEM_CHAIN_MAIL = 404;
    public static int ITEM_BRONZE_ARMOR = 405;
    public static int ITEM_IRON_ARMOR = 406;
    public static int ITEM_SILK_ROBE = 407;
    public static int ITEM_STEEL_ARMOR = 408;
    public static int ITEM_MAGIC_ROBE = 409;
    public static int ITEM_SILVER_MAIL = 410;
    public static int ITEM_DRAGON_MAIL = 411;
    public static int ITEM_MAGE_ROBE = 412;
    public static int ITEM_KNIGHT_ARMOR = 413;
    public static int ITEM_SAGE_ROBE = 414;
    public static int ITEM_GREAT_ARMOR = 415;
    public static int ITEM_HOLY_ROBE = 416;
    public static int ITEM_MIRROR_ARMOR = 417;
    public static int ITEM_CLOTH_ROBE = 418;
    public static int CODE_419 = 419;
    public static int CODE_420 = 420;
    public static int CODE_421 = 421;
    public static int ITEM_LEATHER_VEST = 422;
    public static int ITEM_BONE_ARMOR = 423;
    public static int ITEM_SPIKE_ARMOR = 424;
    public static int CODE_425 = 425;
    
    public static int GOLD_CASKET_100 = 451;
    public static int GOLD_CASKET_150 = 452;
    public static int GOLD_CASKET_200 = 453;
    public static int GOLD_CASKET_400 = 454;
    public static int GOLD_CASKET_1000 = 455;

    /**
     * Named items. The heal item restores 30 HP in the field, the full restore item all HP and MP,
     * and the teleport item opens the town list.
     */
    public static int HEAL_ITEM = ITEM_HERB;
    public static int TELEPORT_ITEM = ITEM_WING;
    public static int FULL_RESTORE_ITEM = ITEM_ELIXIR;
    /**
     * Given by the king (dialog) and used up at event 62.
     */
    public static int DYNAMITE = ITEM_DYNAMITE;
    /**
     * Opens the -97 doors.
     */
    public static int GOLD_KEY = ITEM_GOLD_KEY;
    /**
     * Alice's starting bag: FIRST and SECOND are equipped when she joins.
     */
    public static int ALICE_GEAR_FIRST = ITEM_OAK_ROD;
    public static int ALICE_GEAR_SECOND = ITEM_CLOTH_ROBE;
    public static int ALICE_SPARE_GEAR = ITEM_SMALL_SHIELD;
    
}
