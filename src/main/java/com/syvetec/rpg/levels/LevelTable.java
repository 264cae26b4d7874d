/*
 * Loads four '$'-separated integer tables from the raw resources map_level_1 to map_level_4 into
 * int arrays at construction, then answers per-level stat lookups from them. The constructor must
 * finish before any getter is used; after that the arrays are only read. Every stat getter goes
 * through getTableValue, which picks an array by memberId and scans for the row whose field 0
 * equals the requested level. getStatId stands apart: it is a fixed mapping from a talent type and
 * a level to a SpellColumns constant and does not touch the tables.
 */
package com.syvetec.rpg.levels;

import android.content.Context;
import android.content.res.Resources;

import com.syvetec.rpg.io.ResourceReader;
import com.syvetec.rpg.stats.SpellColumns;

import java.util.ArrayList;

public class LevelTable {
    
    /**
     * The field getters pass these into getTableValue's field parameter, so there they act as
     * field indexes 0–6 within a row.
     */
    public static int LEVEL_FIELD = 0;
    public static int EXPERIENCE_FIELD = 1;
    public static int MAX_HP_FIELD = 2;
    public static int MAX_MP_FIELD = 3;
    public static int ATTACK_FIELD = 4;
    public static int DEFENSE_FIELD = 5;
    public static int SPEED_FIELD = 6;
    
    public Resources resources;
    
    public float scale;
    Context context;
    /**
     * Fields kept per row. getTableValue's field must stay below this.
     */
    int columnCount = 7;
    /**
     * Row i holds the parsed resource line i. Row 0 is never parsed, so it stays all zeros, and
     * getTableValue also starts its scans at row 1.
     */
    int[][] levelTable1;
    int[][] levelTable2;
    int[][] levelTable3;
    int[][] levelTable4;
    
    /**
     * Raw resource lines, one list per table. They are still held after parsing, and each array's
     * row count comes from the size of its list.
     */
    ArrayList<String> levelRows1;
    ArrayList<String> levelRows2;
    ArrayList<String> levelRows3;
    ArrayList<String> levelRows4;
    
    public LevelTable(Resources resources, Context context) {
        this.resources = resources;
        scale = scale;
        this.context = context;
        // Empty lists are set before the reads so that if a read throws, the lists not yet
        // assigned stay empty. Their arrays then get 0 rows, and every lookup on them returns 999.
        // For example, if map_level_3 fails, tables 3 and 4 are both empty.
        levelRows1 = new ArrayList<String>();
        levelRows2 = new ArrayList<String>();
        levelRows3 = new ArrayList<String>();
        levelRows4 = new ArrayList<String>();
        try {
            levelRows1 = ResourceReader.readRawLines(context, "map_level_1");
            levelRows2 = ResourceReader.readRawLines(context, "map_level_2");
            levelRows3 = ResourceReader.readRawLines(context, "map_level_3");
            levelRows4 = ResourceReader.readRawLines(context, "map_level_4");
        } catch (Exception e) {
        }
        levelTable1 = new int[levelRows1.size()][columnCount];
        levelTable2 = new int[levelRows2.size()][columnCount];
        levelTable3 = new int[levelRows3.size()][columnCount];
        levelTable4 = new int[levelRows4.size()][columnCount];
        // Each pass parses the text before the next '$' as one int and cuts it off.
        // "5$120$30$10$8$7$6$" gives 5, 120, 30, 10, 8, 7, 6. Text after the last '$' is never
        // parsed, so "5$120$30" stores only 5 and 120 and leaves fields 2–6 at 0. Fields past the
        // seventh are dropped. A non-integer field makes parseInt throw NumberFormatException out
        // of the constructor, because this loop is outside the try.
        for (int i=1;i<levelRows1.size();i++) {
            String line = levelRows1.get(i);
            int index = line.indexOf("$");
            int ii = 0;
            while (index > -1 && ii < columnCount) {
                levelTable1[i][ii] = Integer.parseInt(line.substring(0,index));
                line = line.substring(index+1, line.length());
                index = line.indexOf("$");
                ii++;
            }
        }
        // Same parse as table 1. The four loops differ only in their list and array, so a format
        // change must be made in all four.
        for (int i=1;i<levelRows2.size();i++) {
            String line = levelRows2.get(i);
            int index = line.indexOf("$");
            int ii = 0;
            while (index > -1 && ii < columnCount) {
                levelTable2[i][ii] = Integer.parseInt(line.substring(0,index));
                line = line.substring(index+1, line.length());
                index = line.indexOf("$");
                ii++;
            }
        }
        for (int i=1;i<levelRows3.size();i++) {
            String line = levelRows3.get(i);
            int index = line.indexOf("$");
            int ii = 0;
            while (index > -1 && ii < columnCount) {
                levelTable3[i][ii] = Integer.parseInt(line.substring(0,index));
                line = line.substring(index+1, line.length());
                index = line.indexOf("$");
                ii++;
            }
        }
        for (int i=1;i<levelRows4.size();i++) {
            String line = levelRows4.get(i);
            int index = line.indexOf("$");
            int ii = 0;
            while (index > -1 && ii < columnCount) {
                levelTable4[i][ii] = Integer.parseInt(line.substring(0,index));
                line = line.substring(index+1, line.length());
                index = line.indexOf("$");
                ii++;
            }
        }
    }
    
    /**
     * Returns a SpellColumns constant for talentType 1, 3 or 4 at the listed levels, and 0 in
     * every other case, including any talentType 2 request. The level must match exactly: talent 1
     * at level 8 gives 0. The same constant can sit at different levels for different talent
     * types; TELEPORT is level 9 for talent 1 and level 7 for talent 3.
     */
    public int getStatId(int talentType, int levelType) {
        if (talentType == 1) {
            if (levelType == 3)
                return SpellColumns.HEAL;
            else if (levelType == 7)
                return SpellColumns.spellTalent1Level7;
            else if (levelType == 9)
                return SpellColumns.TELEPORT;
            else if (levelType == 14)
                return SpellColumns.spellTalent1Level14;
            else if (levelType == 18)
                return SpellColumns.spellTalent1Level18;
            else if (levelType == 22)
                return SpellColumns.HEAL_MORE;
            else if (levelType == 25)
                return SpellColumns.REVIVE;
            else if (levelType == 26)
                return SpellColumns.spellTalent1Level26;
            else if (levelType == 27)
                return SpellColumns.spellTalent1Level27;
            else if (levelType == 33)
                return SpellColumns.spellTalent1Level33;
            else if (levelType == 35)
                return SpellColumns.spellTalent1Level35;
        } else if (talentType == 3) {
            if (levelType == 6)
                return SpellColumns.spellTalent1Level14;
            else if (levelType == 7)
                return SpellColumns.TELEPORT;
            else if (levelType == 9)
                return SpellColumns.spellTalent1Level7;
            else if (levelType == 13)
                return SpellColumns.spellTalent3Level13;
            else if (levelType == 15)
                return SpellColumns.HEAL_MORE;
            else if (levelType == 18)
                return SpellColumns.spellTalent1Level27;
            else if (levelType == 19)
                return SpellColumns.REVIVE;
            else if (levelType == 20)
                return SpellColumns.spellTalent1Level26;
            else if (levelType == 27)
                return SpellColumns.spellTalent3Level27;
            else if (levelType == 28)
                return SpellColumns.spellTalent3Level28;
            else if (levelType == 30)
                return SpellColumns.spellTalent1Level33;
        } else if (talentType == 4) {
            if (levelType == 7)
                return SpellColumns.spellTalent1Level14;
            else if (levelType == 8)
                return SpellColumns.spellTalent4Level8;
            else if (levelType == 11)
                return SpellColumns.spellTalent3Level13;
            else if (levelType == 16)
                return SpellColumns.spellTalent1Level18;
            else if (levelType == 20)
                return SpellColumns.spellTalent4Level20;
            else if (levelType == 22)
                return SpellColumns.spellTalent3Level27;
            else if (levelType == 27)
                return SpellColumns.spellTalent4Level27;
            else if (levelType == 29)
                return SpellColumns.spellTalent4Level29;
            else if (levelType == 32)
                return SpellColumns.spellTalent1Level35;
        }
        // Reached for an unlisted level or talent type.
        return 0;
    }
    
    /**
     * memberId picks table 1–4, level is matched against field 0 of each row, and field is the
     * field returned. The first match wins. A field outside 0–6 throws
     * ArrayIndexOutOfBoundsException on a match.
     */
    public int getTableValue(int field, int level, int memberId) {
        if (memberId == 1) {
            // A row that had no '$' or a leading 0 field keeps 0 in field 0. A lookup for level 0
            // can therefore match such a row and return 0 instead of 999.
            for (int i=1; i<levelTable1.length; i++)
                if (level == levelTable1[i][LEVEL_FIELD])
                    return levelTable1[i][field];
        } else if (memberId == 2) {
            for (int i=1; i<levelTable2.length; i++)
                if (level == levelTable2[i][LEVEL_FIELD])
                    return levelTable2[i][field];
            return 999;
        } else if (memberId == 3) {
            for (int i=1; i<levelTable3.length; i++)
                if (level == levelTable3[i][LEVEL_FIELD])
                    return levelTable3[i][field];
            return 999;
        } else if (memberId == 4) {
            for (int i=1; i<levelTable4.length; i++)
                if (level == levelTable4[i][LEVEL_FIELD])
                    return levelTable4[i][field];
        }
        
        // No match, or a memberId outside 1–4, gives 999. The memberId 1 and memberId 4 branches
        // reach here by falling through.
        return 999;
    }
    
    /**
     * Arguments shift one place here. getExperience(a, b) returns field 1 of the row keyed a in
     * table b; for example, getExperience(5, 2) reads field 1 of the map_level_2 row whose first
     * field is 5. getMaxHp, getMaxMp, getAttack, getDefense and getSpeed read fields 2 to 6 in the
     * same way.
     */
    public int getExperience(int level, int memberId) {
        return getTableValue(EXPERIENCE_FIELD,level, memberId);
    }
    
    public int getMaxHp(int level, int memberId) {
        return getTableValue(MAX_HP_FIELD,level, memberId);
    }
    
    public int getMaxMp(int level, int memberId) {
        return getTableValue(MAX_MP_FIELD,level, memberId);
    }
    
    public int getAttack(int level, int memberId) {
        return getTableValue(ATTACK_FIELD,level, memberId);
    }
    
    public int getDefense(int level, int memberId) {
        return getTableValue(DEFENSE_FIELD,level, memberId);
    }
    
    public int getSpeed(int level, int memberId) {
        return getTableValue(SPEED_FIELD,level, memberId);
    }
}
