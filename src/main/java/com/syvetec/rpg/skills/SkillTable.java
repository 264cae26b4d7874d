package com.syvetec.rpg.skills;

import android.content.Context;

import com.syvetec.rpg.messages.ItemTextTable;
import com.syvetec.rpg.messages.TextCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds skill id lists looked up by category and subcategory, plus an ItemTextTable built from the
 * given context.
 */
public class SkillTable {
    public int currentId;

    public ArrayList<Integer> unlockedIds = new ArrayList<Integer>();
    ArrayList<Integer> equippedIds = new ArrayList<Integer>();

    ArrayList<String> names = new ArrayList<String>();
    public int maxValue = 10000;
    public ItemTextTable dataStore;

    public SkillTable(Context context) {

        dataStore = new ItemTextTable(context);
    }

    /**
     * Keys are category*100 + subcategory, so 1 to 9 are bare subcategories and 101 to 109 the
     * category-1 ones; 6 and 106 have no branch. An unmatched key yields an empty list, never
     * null, and every call builds a fresh list that callers may change freely.
     */
    public ArrayList<Integer> getCategoryIds(int skillCategory) {
        ArrayList<Integer> ids = new ArrayList<Integer>();

        // Every single-digit key returns the same two codes, ITEM_HERB then ITEM_WING.
        if (skillCategory == 1) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 101) {
            // Codes keep their insertion order and are not sorted; in key 102, for example, 422
            // comes before 402, so callers should not assume ascending order.
            ids.add(TextCodes.ITEM_KNIFE);
            ids.add(TextCodes.ITEM_WHIP);
            ids.add(TextCodes.ITEM_WOOD_SHIELD);
            ids.add(TextCodes.ITEM_LEATHER_HAT);
            ids.add(TextCodes.ITEM_CLOTHES);
            ids.add(TextCodes.ITEM_LEATHER_VEST);
        } else if (skillCategory == 2) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 102) {
            ids.add(TextCodes.ITEM_WHIP);
            ids.add(TextCodes.ITEM_SHORT_SWORD);
            ids.add(TextCodes.ITEM_WOOD_SHIELD);
            ids.add(TextCodes.ITEM_HIDE_SHIELD);
            ids.add(TextCodes.ITEM_FUR_HOOD);
            ids.add(TextCodes.ITEM_IRON_MASK);
            ids.add(TextCodes.ITEM_LEATHER_VEST);
            ids.add(TextCodes.ITEM_LEATHER_ARMOR);
        } else if (skillCategory == 3) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 103) {
            ids.add(TextCodes.ITEM_SPEAR);
            ids.add(TextCodes.ITEM_ROD);
            ids.add(TextCodes.ITEM_AXE);
            ids.add(TextCodes.ITEM_BRONZE_SHIELD);
            ids.add(TextCodes.ITEM_ROUND_SHIELD);
            ids.add(TextCodes.ITEM_IRON_HELM);
            ids.add(TextCodes.ITEM_BRONZE_HELM);
            ids.add(TextCodes.ITEM_ROBE);
            ids.add(TextCodes.ITEM_CHAIN_MAIL);
            ids.add(TextCodes.ITEM_BRONZE_ARMOR);
        } else if (skillCategory == 4) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 104) {
            ids.add(TextCodes.ITEM_AXE);
            ids.add(TextCodes.ITEM_LONG_SWORD);
            ids.add(TextCodes.ITEM_CHAIN_WHIP);
            ids.add(TextCodes.ITEM_ROUND_SHIELD);
            ids.add(TextCodes.ITEM_IRON_SHIELD);
            ids.add(TextCodes.ITEM_SCALE_SHIELD);
            ids.add(TextCodes.ITEM_BRONZE_HELM);
            ids.add(TextCodes.ITEM_WIZARD_HAT);
            ids.add(TextCodes.ITEM_FEATHER_HAT);
            ids.add(TextCodes.ITEM_BRONZE_ARMOR);
            ids.add(TextCodes.ITEM_IRON_ARMOR);
            ids.add(TextCodes.ITEM_SILK_ROBE);
        } else if (skillCategory == 5) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 105) {
            ids.add(TextCodes.ITEM_STAFF);
            ids.add(TextCodes.ITEM_CHAIN_WHIP);
            ids.add(TextCodes.ITEM_SCALE_SHIELD);
            ids.add(TextCodes.ITEM_STEEL_SHIELD);
            ids.add(TextCodes.ITEM_WIZARD_HAT);
            ids.add(TextCodes.ITEM_STEEL_HELM);
            ids.add(TextCodes.ITEM_BONE_ARMOR);
            ids.add(TextCodes.ITEM_STEEL_ARMOR);
            ids.add(TextCodes.ITEM_MAGIC_ROBE);
        } else if (skillCategory == 7) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 107) {
            ids.add(TextCodes.ITEM_BROAD_SWORD);
            ids.add(TextCodes.ITEM_BATTLE_AXE);
            ids.add(TextCodes.ITEM_MAGIC_ROD);
            ids.add(TextCodes.ITEM_SILVER_SHIELD);
            ids.add(TextCodes.ITEM_SPIKE_SHIELD);
            ids.add(TextCodes.ITEM_CRYSTAL_SHIELD);
            ids.add(TextCodes.ITEM_SILVER_HELM);
            ids.add(TextCodes.ITEM_HORNED_HELM);
            ids.add(TextCodes.ITEM_MAGIC_HAT);
            ids.add(TextCodes.ITEM_SILVER_MAIL);
            ids.add(TextCodes.ITEM_SPIKE_ARMOR);
            ids.add(TextCodes.ITEM_MAGE_ROBE);

        } else if (skillCategory == 8) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 108) {
            ids.add(TextCodes.ITEM_IRON_SPEAR);
            ids.add(TextCodes.ITEM_SILVER_KNIFE);
            ids.add(TextCodes.ITEM_SILVER_SWORD);
            ids.add(TextCodes.ITEM_KNIGHT_SHIELD);
            ids.add(TextCodes.ITEM_MAGIC_SHIELD);
            ids.add(TextCodes.ITEM_GREAT_SHIELD);
            ids.add(TextCodes.ITEM_KNIGHT_HELM);
            ids.add(TextCodes.ITEM_GREAT_HELM);
            ids.add(TextCodes.ITEM_SAGE_HAT);
            ids.add(TextCodes.ITEM_KNIGHT_ARMOR);
            ids.add(TextCodes.ITEM_SAGE_ROBE);
            ids.add(TextCodes.ITEM_GREAT_ARMOR);

        } else if (skillCategory == 9) {
            ids.add(TextCodes.ITEM_HERB);
            ids.add(TextCodes.ITEM_WING);
        } else if (skillCategory == 109) {
            ids.add(TextCodes.ITEM_SILVER_SWORD);
            ids.add(TextCodes.ITEM_THORN_WHIP);
            ids.add(TextCodes.ITEM_WAR_AXE);
            ids.add(TextCodes.ITEM_MIRROR_SHIELD);
            ids.add(TextCodes.ITEM_HOLY_SHIELD);
            ids.add(TextCodes.ITEM_GREAT_HELM);
            ids.add(TextCodes.ITEM_SAGE_HAT);
            ids.add(TextCodes.ITEM_GREAT_ARMOR);
            ids.add(TextCodes.ITEM_HOLY_ROBE);
            ids.add(TextCodes.ITEM_MIRROR_ARMOR);
        }
        return ids;

    }

    /**
     * Combines the two numbers as category*100 + subcategory: (1, 3) looks up 103 and (0, 3) looks
     * up 3. A subcategory of 100 or more spills into the next category, so (0, 101) reads the same
     * list as (1, 1).
     */
    public List<Integer> getSubcategoryIds(int category, int subcategory) {
        return getCategoryIds(category * 100 + subcategory);

    }

}
