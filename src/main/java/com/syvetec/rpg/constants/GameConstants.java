/*
 * Holds the game's codes as public static int and String fields: tile-service results, event and
 * battle codes, battle states and actions, weapon, spell and item types, field-menu and shop
 * modes, equip and item-move modes, and save-source and key strings. No field is final, so none is
 * a compile-time constant; they can be compared with == but not used as switch case labels. A
 * field initialised from another copies that value once, at class initialisation, and Java
 * requires the source to be declared first. Many codes share a value, and == cannot tell such
 * codes apart.
 */
package com.syvetec.rpg.constants;

/**
 * This class contains all well known constants for this game
 */
public class GameConstants {
    /**
     * CODE_1 to CODE_32 hold the numbers in their names. Later CODE_ fields do not; for example,
     * CODE_33 is 61 and CODE_49 is 31.
     */
    public static int CODE_1 = 1;
    public static int CODE_2 = 2;
    public static int CODE_3 = 3;
    public static int CODE_4 = 4;
    public static int CODE_5 = 5;
    public static int CODE_6 = 6;
    public static int CODE_7 = 7;
    public static int CODE_8 = 8;
    public static int CODE_9 = 9;
    public static int CODE_10 = 10;
    public static int CODE_11 = 11;
    public static int CODE_12 = 12;
    public static int CODE_13 = 13;
    public static int CODE_14 = 14;
    public static int CODE_15 = 15;
    public static int CODE_16 = 16;
    public static int CODE_17 = 17;
    public static int CODE_18 = 18;
    public static int CODE_19 = 19;
    public static int CODE_20 = 20;
    public static int CODE_21 = 21;
    public static int CODE_22 = 22;
    public static int CODE_23 = 23;
    public static int CODE_24 = 24;
    public static int CODE_25 = 25;
    public static int CODE_26 = 26;
    public static int CODE_27 = 27;
    public static int CODE_28 = 28;
    public static int CODE_29 = 29;
    public static int CODE_30 = 30;
    public static int CODE_31 = 31;
    public static int CODE_32 = 32;
    /**
     * The values 61 to 67 here (CODE_33 to EVENT_SHRINE_RAISED, with EVENT_WAY_OPENED as 62) recur
     * as CODE_168 to CODE_174. CODE_39 (89) equals CODE_190, and CODE_42 (90) equals CODE_103 and
     * CODE_191.
     */
    public static int CODE_33 = 61;
    public static int CODE_34 = 63;
    public static int CODE_35 = 64;
    public static int CODE_36 = 65;
    public static int EVENT_SHIP_GIVEN = 66;
    public static int EVENT_SHRINE_RAISED = 67;
    public static int CODE_39 = 89;
    public static int EVENT_WAY_OPENED = 62;
    public static int EVENT_LAVA_CLEARED = 99;
    public static int CODE_42 = 90;
    public static int CODE_43 = 91;
    public static int CODE_44 = 92;
    public static int CODE_45 = 93;
    public static int CODE_46 = 94;
    public static int CODE_47 = 95;
    /**
     * MAX_WANDERING_UNIT_CODE, CODE_83 and CODE_167 are all 60.
     */
    public static int MAX_WANDERING_UNIT_CODE = 60;
    public static int CODE_49 = 31;
    public static int EQUIPPED_ID_OFFSET = 10000;
    public static int CODE_51 = 50;
    /**
     * EquipmentHelper.equipItem replaces the entry for EQUIP_FROM_BAG and EQUIP_IN_BATTLE and
     * inserts it for any other mode.
     */
    public static int EQUIP_FROM_BAG = 0;
    public static int EQUIP_FROM_SHOP = 1;
    public static int EQUIP_IN_BATTLE = 2;
    public static int CODE_55 = 0;
    /**
     * ITEM_MOVE_TRANSFER below takes CODE_59's value 2, the same as CODE_57. So a move passed
     * either code matches the one case that keeps the item.
     */
    public static int ITEM_MOVE_REMOVE = 1;
    public static int CODE_57 = 2;
    public static int CODE_58 = 3;
    /**
     * Copies CODE_2's value, 2, at initialisation. Assigning CODE_2 later leaves CODE_59,
     * ITEM_MOVE_TRANSFER and the hero key prefixes unchanged.
     */
    public static int CODE_59 = CODE_2;
    /**
     * TileRules.checkDirection result for the inn tile (-8).
     */
    public static int SERVICE_INN = 101;
    public static int CODE_61 = 987;
    public static int MODE_EVENT = 100010;
    public static int MODE_DIALOGUE = 100020;
    /**
     * TileRules.checkDirection result for the church tile (-9).
     */
    public static int SERVICE_WAKE = 1001;
    /**
     * Battle states (BattleController.battleState), distinct from the actions below, which the
     * same field also holds.
     */
    public static int STATE_IDLE = 1002;
    /**
     * The four states run 1002 to 1005, between ACTION_ATTACK (1000) and WEAPON_TYPE_SWORD (1100).
     * None of them equals any action code defined here.
     */
    public static int STATE_PLAYING = 1003;
    public static int STATE_COMMAND = 1004;
    public static int STATE_STARTING = 1005;
    public static int SCREEN_FIELD = 0;
    public static int SCREEN_BATTLE = 1;
    public static int CODE_71 = 35;
    public static int CODE_72 = 25;
    public static int FRAME_DELAY = 100;
    /**
     * Worked rate: the first roll is one in 32 + 100 = 132 steps and the second one in 127. After
     * 100 / 5 = 20 rolls the bonus is 0, and the rate stays at one in 32.
     */
    public static int ENCOUNTER_BONUS = 100;
    public static int ENCOUNTER_BONUS_DECAY = 5;
    /**
     * Plain attack. A weapon's battle column (map_item field 10) holds its weapon type code
     * (WEAPON_TYPE_SWORD to WEAPON_TYPE_WHIP), which replaces this action and picks the hit sprite.
     */
    public static int ACTION_ATTACK = 1000;
    /**
     * Weapon types step by 100 from 1100 to 1600. MODE_SHOP_BUY, MODE_SHOP_SELL, STATE_SHOP_TRADE,
     * MODE_CHURCH and STATE_YES_NO reuse 1100 to 1500, and MODE_SHOP reuses 1000, so a bare value
     * does not show which kind it is.
     */
    public static int WEAPON_TYPE_SWORD = 1100;
    public static int WEAPON_TYPE_KNIFE = 1200;
    public static int WEAPON_TYPE_SPEAR = 1300;
    public static int WEAPON_TYPE_AXE = 1400;
    public static int WEAPON_TYPE_ROD = 1500;
    public static int WEAPON_TYPE_WHIP = 1600;
    public static int CODE_83 = 60;
    public static int CODE_84 = 61;
    public static int CODE_85 = 62;
    public static int CODE_86 = 163;
    public static int CODE_87 = 63;
    public static int CODE_88 = 64;
    public static int CODE_89 = 65;
    /**
     * Spell types, map_spell column 6. GROUP and ALL are 2005 and 2006, the types
     * SpellTable.isCombatSpell treats as hitting every target.
     */
    public static int ACTION_SPELL_HERO = 2000;
    public static int ACTION_SPELL_MONSTER = 2001;
    public static int ACTION_SPELL_FIELD = 2002;
    public static int ACTION_SPELL_PARTY = 2003;
    public static int CODE_94 = 2004;
    public static int ACTION_SPELL_GROUP = 2005;
    public static int ACTION_SPELL_ALL = 2006;
    /**
     * ACTION_GROUP_STRIKE, 2007, sits after the spell types but is neither of the two types
     * treated as hitting every target.
     */
    public static int ACTION_GROUP_STRIKE = 2007;
    /**
     * Item battle actions, map_item field 10.
     */
    public static int ACTION_ITEM_HERO = 3000;
    public static int ACTION_ITEM_MONSTER = 3001;
    public static int ACTION_ITEM_FIELD = 3002;
    public static int ACTION_ITEM_GROUP = 3003;
    public static int ACTION_DEFEND = 9000;
    public static int CODE_103 = 90;
    /**
     * Computed as 9 * 2 = 18 at initialisation. MAX_ITEMS copies it, and with ITEMS_PER_PAGE at 6
     * a full bag spans three pages.
     */
    public static int MAX_BAG_SIZE = CODE_9*CODE_2;
    public static int CODE_105 = 0;
    /**
     * Field-menu modes group by hundreds: item sub-modes run 210 to 224 and magic ones 310 and
     * 320. The top-level modes 100 to 700 are spread through the rest of the class.
     */
    public static int MODE_MENU = 100;
    public static int MODE_ITEM = 200;
    public static int MODE_ITEM_USAGE = 210;
    /**
     * MODE_ITEM_USAGE and CODE_109 are both 210, so a check against one also matches the other.
     */
    public static int CODE_109 = 210;
    /**
     * Also the use type (map_item field 9) of items that are used on a member.
     */
    public static int MODE_ITEM_TARGET = 220;
    public static int MODE_TRANSFER_TARGET = 222;
    public static int MODE_TOWN_SELECT = 223;
    public static int STATE_ITEM_LIST = 224;
    public static int MODE_MAGIC = 300;
    public static int MODE_SPELL_TARGET = 310;
    public static int STATE_SPELL_LIST = 320;
    public static int MODE_STATUS = 400;
    public static int STATE_MISC_MENU = 500;

    public static int ITEMS_PER_PAGE = 6;
    public static int CODE_120 = 7;
    public static int CODE_121 = 9;
    public static int CODE_122 = 9;
    public static int CODE_123 = 10;
    public static int CODE_124 = 11;
    public static int CODE_125 = 1;
    public static int CODE_126 = 2;
    public static int CODE_127 = 3;
    public static int CODE_128 = 4;
    public static int CODE_129 = 1;
    public static int CODE_130 = 62;
    public static int CODE_131 = 3;
    public static int CODE_132 = 4;
    public static int CODE_133 = 702;
    public static int CODE_134 = 13;
    public static int CODE_135 = 14;
    public static int CODE_136 = 15;


    /**
     * Shop modes: greeting 1000, buy 1100 with its steps 1210 to 1212, sell 1200, trade 1300 and
     * notice 1311. The church codes use the 1400s and the yes/no prompt the 1500s.
     */
    public static int MODE_SHOP_BUY = 1100;
    public static int MODE_SHOP_SELL = 1200;
    public static int CODE_139 = 1203;
    public static int MODE_BUY_CONFIRM = 1210;
    public static int MODE_BUY_CARRIER = 1211;
    public static int MODE_BUY_EQUIP = 1212;
    public static int STATE_SHOP_TRADE = 1300;
    public static int STATE_SHOP_NOTICE = 1311;
    public static int MODE_SHOP =  1000;
    public static int MODE_CHURCH = 1400;
    public static int CODE_147 = 1410;
    public static int CODE_148 = 1420;
    public static int CODE_149 = 1430;

    public static int STATE_YES_NO = 1500;
    public static int STATE_YES_NO_ANSWERED = 1510;
    public static int STATE_RETURN = 1530;

    public static int STATE_FAREWELL = 1900;





    public static int MODE_FORMATION = 600;
    public static int STATE_SUB_MENU = 700;

    public static int USE_ON_TARGET = 1;
    public static int USE_IN_BATTLE = 2;
    public static int CODE_158 = 3;

    public static int CODE_159 = 1;
    public static int CODE_160 = 2;
    public static int CODE_161 = 3;
    public static int CODE_162 = 4;
    public static int CODE_163 = 5;
    public static int CODE_164 = 6;
    public static int CODE_165 = 7;
    public static int CODE_166 = 10;

    public static int CODE_167 = 60;
    public static int CODE_168 = 61;
    public static int CODE_169 = 62;
    public static int CODE_170 = 63;
    public static int CODE_171 = 64;
    public static int CODE_172 = 65;
    public static int CODE_173 = 66;
    public static int CODE_174 = 67;
    public static int CODE_175 = 68;
    public static int CODE_176 = 69;

    public static int CODE_177 = 72;

    public static int CODE_178 = 73;
    public static int CODE_179 = 71;
    public static int CODE_180 = 74;

    public static int CODE_181 = 80;
    public static int CODE_182 = 81;
    public static int CODE_183 = 82;
    public static int CODE_184 = 83;
    public static int CODE_185 = 84;
    public static int CODE_186 = 85;
    public static int CODE_187 = 86;
    public static int CODE_188 = 87;
    public static int CODE_189 = 88;
    public static int CODE_190 = 89;
    public static int CODE_191 = 90;

    public static int CODE_192 = 98;

    public static int CODE_193 = 2;

    public static int CODE_194 = 1111;
    public static int CODE_195 = 2222;
    public static int CODE_196 = 12;

    public static String SAVED_GAME_SOURCE = "from_saved_game";

    public static String LOAD_CLICK_SOURCE = "from_load_click";

    public static String GLOBAL_PREFERENCE_NAME = "global_preference";

    /**
     * The three prefixes below also begin with "hero_", so a startsWith test on this prefix
     * matches face and offset keys too.
     */
    public static String HERO_KEY_PREFIX = "hero_";

    public static String PARTY_WALK_KEY = "party_walk";

    /**
     * Built at initialisation from CODE_59, giving "hero_face_2_", "hero_off_x_2_" and
     * "hero_off_y_2_".
     */
    public static String HERO_FACE_KEY_PREFIX = "hero_face_" + CODE_59 + "_";

    public static String HERO_OFF_X_KEY_PREFIX = "hero_off_x_" + CODE_59 + "_";

    public static String HERO_OFF_Y_KEY_PREFIX = "hero_off_y_" + CODE_59 + "_";

    /*
     * More actionMode values (MainActivity; 0 is the field). MenuClickListener writes the same field
     * under STATE_* names, so each STATE_ twin below is defined as its MODE_ value.
     */
    public static int MODE_CHURCH_CONFIRM = CODE_147;
    /**
     * MODE_INN is SERVICE_INN's 101, and MODE_CHURCH_CONFIRM is CODE_147's 1410. Both must stay
     * below their sources, since Java rejects a forward reference in a field initialiser.
     */
    public static int MODE_INN = SERVICE_INN;

    /**
     * Each twin takes its MODE_ value at initialisation; for example, STATE_SHOP_BUY_CONFIRM is
     * 1210. Editing a MODE_ literal changes its twin, but reassigning the MODE_ field at run time
     * does not.
     */
    public static int STATE_MAIN_MENU = MODE_MENU;
    public static int STATE_ITEM_MENU = MODE_ITEM;
    public static int STATE_ITEM_USE = MODE_ITEM_USAGE;
    public static int STATE_ITEM_TARGET = MODE_ITEM_TARGET;
    public static int STATE_ITEM_EQUIP = MODE_TRANSFER_TARGET;
    public static int STATE_ITEM_DETAIL = MODE_TOWN_SELECT;
    public static int STATE_MAGIC_MENU = MODE_MAGIC;
    public static int STATE_STATUS_MENU = MODE_STATUS;
    public static int STATE_FORMATION_SWAP = MODE_FORMATION;
    public static int STATE_SHOP_GREETING = MODE_SHOP;
    public static int STATE_SHOP_BUY = MODE_SHOP_BUY;
    public static int STATE_SHOP_SELL = MODE_SHOP_SELL;
    public static int STATE_SHOP_BUY_CONFIRM = MODE_BUY_CONFIRM;
    public static int STATE_SHOP_ITEM_SELECTED = MODE_BUY_CARRIER;
    public static int STATE_WAKE_SELECT = MODE_CHURCH;
    public static int STATE_WAKE_CONFIRM = MODE_CHURCH_CONFIRM;

    /*
     * Battle states that share their values with the field menu's modes, as STATE_ITEM_MENU does.
     */
    public static int STATE_ITEM_USAGE = MODE_ITEM_USAGE;
    public static int STATE_TRANSFER = MODE_TRANSFER_TARGET;
    public static int STATE_SPELL_MENU = MODE_MAGIC;

    /**
     * The whip's type code: it hits the touched group.
     */
    public static int ACTION_WEAPON_GROUP = WEAPON_TYPE_WHIP;

    public static int EQUIPPED_MARK = EQUIPPED_ID_OFFSET;

    /**
     * EquipmentHelper.moveItemToBag keeps the item only for CODE_59.
     */
    public static int ITEM_MOVE_TRANSFER = CODE_59;

    /**
     * One encounter in (ENCOUNTER_BASE_RATE + ENCOUNTER_BONUS) eligible steps. The bonus drops by
     * ENCOUNTER_BONUS_DECAY on each roll down to 0, so the first steps of a game are calmer.
     */
    public static int ENCOUNTER_BASE_RATE = CODE_32;

    /**
     * A copy of MAX_BAG_SIZE, 18, taken at initialisation.
     */
    public static int MAX_ITEMS = MAX_BAG_SIZE;
}
