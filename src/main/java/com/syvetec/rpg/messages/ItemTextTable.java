/*
 * Loads the '$'-separated raw resource map_item into a string grid, then answers item text and
 * value lookups by item code. Every getter goes through lookup. lookup reduces the code, finds the
 * row whose field 0 matches, and reads the field that columnOf picks for a TextCodes column id.
 * The grid is filled once in the constructor and only read after that.
 */
package com.syvetec.rpg.messages;

import android.content.Context;

import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.io.ResourceReader;
import com.syvetec.rpg.text.Messages;

import java.util.ArrayList;

public class ItemTextTable {
    
    int columnCount = 11;
    Context context;
    /**
     * Row 0 is never parsed and stays null. Fields a line doesn't supply also stay null, and
     * lookup hands that null back.
     */
    String[][] table;
    ArrayList<String> lines;
    
    public ItemTextTable(Context context) {
        this.context = context;
        // If the read throws, this empty list leaves a zero-row grid, and every lookup then
        // returns the "nothing and code" text.
        lines = new ArrayList<String>();
        try {
            lines = ResourceReader.readRawLines(context, "map_item");
        } catch (Exception e) {
        }
        table = new String[lines.size()][columnCount];
        // The split works as in the level tables: text after the last '$' is dropped, and fields
        // past the eleventh are ignored. Fields are kept as strings.
        for (int i=1;i<lines.size();i++) {    
            String line = lines.get(i);
            int index = line.indexOf("$");
            int field = 0;
            while (index > -1 && field < columnCount) {
                table[i][field] = line.substring(0,index);
                line = line.substring(index+1, line.length());
                index = line.indexOf("$");
                field++;
            }
        }
    }
    
    /**
     * The code is reduced modulo EQUIPPED_ID_OFFSET first, so codes with the same remainder hit
     * the same row, and the first matching row wins. Every row from 1 on must start with an integer
     * field, or parseInt throws. A code with no row returns the "nothing and code" text.
     */
    public String lookup(int info, int code) {
        int baseCode = code % GameConstants.EQUIPPED_ID_OFFSET;
        String text = "nothing and code = " + baseCode;
        for (int i=1;i<table.length;i++) {
            int rowCode = Integer.parseInt(table[i][0]);
            // columnOf maps an unknown info id to field 0, so the caller gets the code text back.
            if (baseCode == rowCode) return table[i][columnOf(info)];
        }
        return text;
        
    }
    
    /**
     * Unlike a plain true/false check, a code with no row throws here: getCount parses the
     * fallback text.
     */
    public boolean isActive(int code) {
        return (getCount(code) != 0);
    }
    
    public String getName(int code) {
        return lookup(TextCodes.COLUMN_NAME, code);
    }
    
    public String getDescription(int code) {
        return lookup(TextCodes.COLUMN_TEXT_C, code);
    }
    
    public String getNote(int code) {
        return lookup(TextCodes.COLUMN_TEXT_D, code);
    }
    
    public String getHint(int code) {
        return lookup(TextCodes.COLUMN_TEXT_E, code);
    }
    
    /**
     * columnOf sends both COLUMN_TEXT_A and COLUMN_TEXT_B to field 2, so getLabel and getDetail
     * return the same text. getName and getTitle both read field 1.
     */
    public String getLabel(int code) {
        return lookup(TextCodes.COLUMN_TEXT_A, code);
    }
    
    public String getDetail(int code) {
        return lookup(TextCodes.COLUMN_TEXT_B, code);
    }
    
    public String getTitle(int code) {
        return lookup(TextCodes.COLUMN_NAME, code);
    }
    
    /**
     * The ranges test the raw code, not the reduced one. For code 150 the result is field 3, a
     * space, field 2, then pointsText. Codes 100 and 501 get field 3 alone.
     */
    public String getFullDescription(int code) {
        if (code > 100 && code < 201)
            return lookup(TextCodes.COLUMN_MAIN_TEXT, code) + " " + getLabel(code)
                    + Messages.getSystemText(Messages.pointsText);
        else if (code > 200 && code < 501)
            return lookup(TextCodes.COLUMN_MAIN_TEXT, code) + " " + getDetail(code)
                    + Messages.getSystemText(Messages.pointsText);
        else return lookup(TextCodes.COLUMN_MAIN_TEXT, code);
    }
    
    /**
     * Parses field 4. For an unknown code, lookup returns "nothing and code = …", which parseInt
     * rejects with NumberFormatException.
     */
    public int getCount(int code) {
        return Integer.parseInt(lookup(TextCodes.COLUMN_VALUE, code));
    }
    
    public String getCategory(int code) {
        return lookup(TextCodes.COLUMN_CATEGORY, code);
    }
    
    /**
     * Field 9: GameConstants.MODE_ITEM_TARGET for items used on a member, else 0.
     */
    public String getUseType(int code) {
        return lookup(TextCodes.COLUMN_TEXT_F, code);
    }
    
    /**
     * Field 10, the battle action: an ACTION_ITEM_* value for usable items, the weapon type code
     * for weapons (ACTION_WEAPON_GROUP hits a group), 0 for the rest.
     */
    public String getItemType(int code) {
        return lookup(TextCodes.COLUMN_TEXT_G, code);
    }
    
    /**
     * Column ids are not field positions. COLUMN_MAIN_TEXT (2) becomes field 3 and COLUMN_TEXT_D
     * (9) becomes field 6. Any unlisted id falls back to 0, the code field.
     */
    public int columnOf(int info) {
        int column = 0;
        if (info == TextCodes.COLUMN_CODE) column = 0;
        else if (info == TextCodes.COLUMN_NAME) column = 1;
        else if (info == TextCodes.COLUMN_TEXT_A 
                || info == TextCodes.COLUMN_TEXT_B) column = 2;
        else if (info == TextCodes.COLUMN_MAIN_TEXT) column = 3;
        else if (info == TextCodes.COLUMN_VALUE) column = 4;
        else if (info == TextCodes.COLUMN_TEXT_C) column = 5;
        else if (info == TextCodes.COLUMN_TEXT_D) column = 6;
        else if (info == TextCodes.COLUMN_TEXT_E) column = 7;
        else if (info == TextCodes.COLUMN_CATEGORY) column = 8;
        else if (info == TextCodes.COLUMN_TEXT_F) column = 9;
        else if (info == TextCodes.COLUMN_TEXT_G) column = 10;
        return column;
    }
   
    
}
