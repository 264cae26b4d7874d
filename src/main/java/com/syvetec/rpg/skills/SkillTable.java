/*
 * Maps a numeric skill category code to an ordered list of TextCodes constants, and builds an
 * ItemTextTable from the caller's Context. getSubcategoryIds folds a category and a subcategory
 * into one code and hands it to getCategoryIds. getCategoryIds builds a fresh list on every call
 * by walking an if/else chain. Codes 1 to 5 and 7 to 9 all yield the same pair, CODE_21 then
 * CODE_23. Codes 101 to 105 and 107 to 109 yield longer lists of six to twelve codes, and any
 * other code, including 6 and 106, yields an empty list.
 */
package com.syvetec.rpg.skills;

import android.content.Context;

import com.syvetec.rpg.messages.ItemTextTable;
import com.syvetec.rpg.messages.TextCodes;

import java.util.ArrayList;
import java.util.List;

public class SkillTable {
    public int currentId;

    public ArrayList<Integer> unlockedIds = new ArrayList<Integer>();
    ArrayList<Integer> equippedIds = new ArrayList<Integer>();

    ArrayList<String> names = new ArrayList<String>();
    public int maxValue = 10000;
    public ItemTextTable dataStore;

    public SkillTable(Context context) {

        // The ItemTextTable is created once per SkillTable from the Context passed in, so each
        // table holds its own instance.
        dataStore = new ItemTextTable(context);
    }

    /**
     * Returns a new ArrayList on every call, so callers may add to or sort the result without
     * changing later results. Entries keep insertion order, which is not numeric: category 102
     * lists CODE_422 before CODE_402, and 108 puts CODE_121 between CODE_113 and CODE_115. A code
     * can appear in more than one list, as CODE_106 does for 103 and 104.
     */
    public ArrayList<Integer> getCategoryIds(int skillCategory) {
        ArrayList<Integer> ids = new ArrayList<Integer>();

        // Every single-digit code that has a branch returns the same two entries; only the
        // hundreds codes differ from one another.
        if (skillCategory == 1) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 101) {
            ids.add(TextCodes.CODE_101);
            ids.add(TextCodes.CODE_102);
            ids.add(TextCodes.CODE_201);
            ids.add(TextCodes.CODE_301);
            ids.add(TextCodes.CODE_401);
            ids.add(TextCodes.CODE_422);
        } else if (skillCategory == 2) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 102) {
            ids.add(TextCodes.CODE_102);
            ids.add(TextCodes.CODE_103);
            ids.add(TextCodes.CODE_201);
            ids.add(TextCodes.CODE_202);
            ids.add(TextCodes.CODE_316);
            ids.add(TextCodes.CODE_317);
            ids.add(TextCodes.CODE_422);
            ids.add(TextCodes.CODE_402);
        } else if (skillCategory == 3) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 103) {
            ids.add(TextCodes.CODE_104);
            ids.add(TextCodes.CODE_105);
            ids.add(TextCodes.CODE_106);
            ids.add(TextCodes.CODE_204);
            ids.add(TextCodes.CODE_217);
            ids.add(TextCodes.CODE_302);
            ids.add(TextCodes.CODE_303);
            ids.add(TextCodes.CODE_403);
            ids.add(TextCodes.CODE_404);
            ids.add(TextCodes.CODE_405);
        } else if (skillCategory == 4) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 104) {
            ids.add(TextCodes.CODE_106);
            ids.add(TextCodes.CODE_107);
            ids.add(TextCodes.CODE_108);
            ids.add(TextCodes.CODE_217);
            ids.add(TextCodes.CODE_205);
            ids.add(TextCodes.CODE_206);
            ids.add(TextCodes.CODE_303);
            ids.add(TextCodes.CODE_304);
            ids.add(TextCodes.CODE_318);
            ids.add(TextCodes.CODE_405);
            ids.add(TextCodes.CODE_406);
            ids.add(TextCodes.CODE_407);
        } else if (skillCategory == 5) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 105) {
            ids.add(TextCodes.CODE_109);
            ids.add(TextCodes.CODE_108);
            ids.add(TextCodes.CODE_206);
            ids.add(TextCodes.CODE_207);
            ids.add(TextCodes.CODE_304);
            ids.add(TextCodes.CODE_305);
            ids.add(TextCodes.CODE_423);
            ids.add(TextCodes.CODE_408);
            ids.add(TextCodes.CODE_409);
        } else if (skillCategory == 7) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 107) {
            ids.add(TextCodes.CODE_110);
            ids.add(TextCodes.CODE_111);
            ids.add(TextCodes.CODE_112);
            ids.add(TextCodes.CODE_208);
            ids.add(TextCodes.CODE_218);
            ids.add(TextCodes.CODE_219);
            ids.add(TextCodes.CODE_306);
            ids.add(TextCodes.CODE_319);
            ids.add(TextCodes.CODE_307);
            ids.add(TextCodes.CODE_410);
            ids.add(TextCodes.CODE_424);
            ids.add(TextCodes.CODE_412);

        } else if (skillCategory == 8) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 108) {
            ids.add(TextCodes.CODE_113);
            ids.add(TextCodes.CODE_121);
            ids.add(TextCodes.CODE_115);
            ids.add(TextCodes.CODE_209);
            ids.add(TextCodes.CODE_210);
            ids.add(TextCodes.CODE_211);
            ids.add(TextCodes.CODE_309);
            ids.add(TextCodes.CODE_310);
            ids.add(TextCodes.CODE_311);
            ids.add(TextCodes.CODE_413);
            ids.add(TextCodes.CODE_414);
            ids.add(TextCodes.CODE_415);

        } else if (skillCategory == 9) {
            ids.add(TextCodes.CODE_21);
            ids.add(TextCodes.CODE_23);
        } else if (skillCategory == 109) {
            ids.add(TextCodes.CODE_115);
            ids.add(TextCodes.CODE_116);
            ids.add(TextCodes.CODE_114);
            ids.add(TextCodes.CODE_212);
            ids.add(TextCodes.CODE_213);
            ids.add(TextCodes.CODE_310);
            ids.add(TextCodes.CODE_311);
            ids.add(TextCodes.CODE_415);
            ids.add(TextCodes.CODE_416);
            ids.add(TextCodes.CODE_417);
        }
        // A code that matches no branch falls through all of them and returns the empty list,
        // never null.
        return ids;

    }

    /**
     * Combines the arguments as category * 100 + subcategory, so (1, 3) becomes 103, and (0, 4)
     * becomes 4, which returns the CODE_21/CODE_23 pair. A subcategory of 100 or more spills into
     * the next hundred: (1, 105) gives 205, which matches no branch and returns an empty list.
     */
    public List<Integer> getSubcategoryIds(int category, int subcategory) {
        return getCategoryIds(category * 100 + subcategory);

    }

}
