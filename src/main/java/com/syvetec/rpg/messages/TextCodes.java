/*
 * Integer constants for the item text code: column ids that ItemTextTable.columnOf turns into grid
 * fields, item type codes, and item codes whose values equal their names. The named item constants
 * at the end alias entries of the code list. All are public static and not final, so they get
 * their values once when the class loads.
 */
package com.syvetec.rpg.messages;

public class TextCodes {

    /* COLUMNS */
    public static int COLUMN_CODE = 0;
    /**
     * These ids are lookup keys for columnOf, not grid positions: COLUMN_VALUE (3) reads field 4
     * and COLUMN_TEXT_G (13) reads field 10.
     */
    public static int COLUMN_NAME = 1;
    public static int COLUMN_MAIN_TEXT = 2;
    public static int COLUMN_VALUE = 3;
    
    /**
     * The ids skip 7 and 8. Passed to columnOf, those values land on field 0.
     */
    public static int COLUMN_TEXT_A = 4;
    public static int COLUMN_TEXT_B = 5;
    public static int COLUMN_TEXT_C = 6;
    public static int COLUMN_TEXT_D = 9;
    public static int COLUMN_TEXT_E = 10;
    public static int COLUMN_CATEGORY = 11;
    public static int COLUMN_TEXT_F = 12;
    public static int COLUMN_TEXT_G = 13;
    
    public static int CODE_1000 = 1000;
    
    /**
     * The shield, helmet and armor kinds sit at 2000, 3000 and 4000. The weapon kinds below fill
     * 1100–1600 in steps of 100, so no two kinds share a value.
     */
    public static int ITEM_TYPE_SHIELD = 2000;
    
    public static int ITEM_TYPE_HELMET = 3000;
    
    public static int ITEM_TYPE_ARMOR = 4000;
    
    public static int ITEM_TYPE_SWORD = 1100;
    
    public static int ITEM_TYPE_KNIFE = 1200;
    
    public static int ITEM_TYPE_SPEAR = 1300;
    
    public static int ITEM_TYPE_AXE = 1400;
    
    public static int ITEM_TYPE_ROD = 1500;
    
    public static int ITEM_TYPE_WHIP = 1600;
    
    /**
     * Each CODE_n constant holds exactly n.
     */
    public static int CODE_21 = 21;
    public static int CODE_22 = 22;
    public static int CODE_23 = 23;
    
    public static int CODE_87 = 87;
    
    public static int CODE_81 = 81;
    public static int CODE_82 = 82;
    
    public static int CODE_37 = 37;
    
    public static int CODE_96 = 96;
    public static int CODE_97 = 97;
    public static int CODE_98 = 98;
    public static int CODE_99 = 99;
    
    /**
     * Codes 101–153 fall in getFullDescription's 101–200 range, so their full text gets field 2
     * and pointsText appended.
     */
    public static int CODE_101 = 101;
    public static int CODE_102 = 102;
    public static int CODE_103 = 103;
    public static int CODE_104 = 104;
    public static int CODE_105 = 105;
    public static int CODE_106 = 106;
    public static int CODE_107 = 107;
    public static int CODE_108 = 108;
    public static int CODE_109 = 109;
    public static int CODE_110 = 110;
    public static int CODE_111 = 111;
    public static int CODE_112 = 112;
    public static int CODE_113 = 113;
    public static int CODE_114 = 114;
    public static int CODE_115 = 115;
    public static int CODE_116 = 116;
    public static int CODE_117 = 117;
    public static int CODE_118 = 118;
    public static int CODE_119 = 119;
    public static int CODE_120 = 120;
    public static int CODE_121 = 121;
    public static int CODE_122 = 122;
    
    public static int CODE_151 = 151;
    public static int CODE_152 = 152;
    public static int CODE_153 = 153;
    
    /**
     * Codes 201–455 fall in getFullDescription's 201–500 range, which also appends field 2 and
     * pointsText.
     */
    public static int CODE_201 = 201;
    public static int CODE_202 = 202;
    public static int CODE_203 = 203;
    public static int CODE_204 = 204;
    public static int CODE_205 = 205;
    public static int CODE_206 = 206;
    public static int CODE_207 = 207;
    public static int CODE_208 = 208;
    public static int CODE_209 = 209;
    public static int CODE_210 = 210;
    public static int CODE_211 = 211;
    public static int CODE_212 = 212;
    public static int CODE_213 = 213;
    public static int CODE_214 = 214;
    public static int CODE_215 = 215;
    public static int CODE_216 = 216;
    public static int CODE_217 = 217;
    public static int CODE_218 = 218;
    public static int CODE_219 = 219;
    
    public static int CODE_301 = 301;
    public static int CODE_302 = 302;
    public static int CODE_303 = 303;
    public static int CODE_304 = 304;
    public static int CODE_305 = 305;
    public static int CODE_306 = 306;
    public static int CODE_307 = 307;
    public static int CODE_308 = 308;
    public static int CODE_309 = 309;
    public static int CODE_310 = 310;
    public static int CODE_311 = 311;
    public static int CODE_312 = 312;
    public static int CODE_313 = 313;
    public static int CODE_314 = 314;
    public static int CODE_315 = 315;
    public static int CODE_316 = 316;
    public static int CODE_317 = 317;
    public static int CODE_318 = 318;
    public static int CODE_319 = 319;
    
    public static int CODE_401 = 401;
    public static int CODE_402 = 402;
    public static int CODE_403 = 403;
    public static int CODE_404 = 404;
    public static int CODE_405 = 405;
    public static int CODE_406 = 406;
    public static int CODE_407 = 407;
    public static int CODE_408 = 408;
    public static int CODE_409 = 409;
    public static int CODE_410 = 410;
    public static int CODE_411 = 411;
    public static int CODE_412 = 412;
    public static int CODE_413 = 413;
    public static int CODE_414 = 414;
    public static int CODE_415 = 415;
    public static int CODE_416 = 416;
    public static int CODE_417 = 417;
    public static int CODE_418 = 418;
    public static int CODE_419 = 419;
    public static int CODE_420 = 420;
    public static int CODE_421 = 421;
    public static int CODE_422 = 422;
    public static int CODE_423 = 423;
    public static int CODE_424 = 424;
    public static int CODE_425 = 425;
    
    public static int CODE_451 = 451;
    public static int CODE_452 = 452;
    public static int CODE_453 = 453;
    public static int CODE_454 = 454;
    public static int CODE_455 = 455;

    /**
     * Named items. The heal item restores 30 HP in the field, the full restore item all HP and MP,
     * and the teleport item opens the town list.
     */
    public static int HEAL_ITEM = CODE_21;
    public static int TELEPORT_ITEM = CODE_23;
    public static int FULL_RESTORE_ITEM = CODE_37;
    /**
     * Given by the king (dialog) and used up at event 62.
     */
    public static int DYNAMITE = CODE_82;
    /**
     * Opens the -97 doors.
     */
    public static int GOLD_KEY = CODE_97;
    /**
     * Alice's starting bag: FIRST and SECOND are equipped when she joins.
     */
    public static int ALICE_GEAR_FIRST = CODE_117;
    /**
     * These alias CODE_418 and CODE_214, so they take the 201–500 path in getFullDescription.
     */
    public static int ALICE_GEAR_SECOND = CODE_418;
    public static int ALICE_SPARE_GEAR = CODE_214;
    
}
