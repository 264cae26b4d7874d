/*
 * Loads the map_spell raw resource into a grid of strings and answers lookups of spell properties
 * by spell code. The constructor splits each line after the header on '$' into up to nine cells.
 * findCell scans for the row whose first cell matches and uses columnIndexFor to turn a
 * SpellColumns constant into an array index, and the getters parse that cell as an int or return
 * it as text.
 */
package com.syvetec.rpg.stats;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.syvetec.rpg.GameView;
import com.syvetec.rpg.io.ResourceReader;

import java.util.ArrayList;
import java.util.Random;

public class SpellTable {

    public Handler handler;
    Context context;
    Random random = new Random();
    public GameView battleCallback;
    public TextView textView;
    String[][] spellCells;
    ArrayList<String> spellRows;
    int columnCount = 9;
    float textScale;

    public SpellTable(Context parent, TextView text, Handler handler, GameView mapView, float textScale) {
        this.context = parent;
        this.textView = text;
        this.handler = handler;
        this.battleCallback = mapView;
        this.textScale = textScale;


        spellRows = new ArrayList<String>();

        // If reading fails, spellRows stays empty, the grid gets zero rows and every lookup finds
        // nothing.
        try {
            spellRows = ResourceReader.readRawLines(parent, "map_spell");
        } catch (Exception ex) {

        }

        // Row 0 stays null so grid rows line up with file lines; cells a line does not reach also
        // stay null.
        spellCells = new String[spellRows.size()][columnCount];

        for (int i = 1; i < spellRows.size(); i++) { // omit first row (datatype header)

            String line = spellRows.get(i);

            int delimIndex = line.indexOf("$");
            int j = 0;

            // Only text before each '$' is stored, so "a$b$c" fills cells 0 and 1 and drops "c";
            // fields past the ninth are ignored.
            while (delimIndex > -1) {
                if (j < columnCount) {
                    spellCells[i][j] = line.substring(0, delimIndex);
                    line = line.substring(delimIndex+1, line.length());
                    j++;
                }
                else {
                    break;
                }
                delimIndex = line.indexOf("$");
            }
        }
    }

    public int getRowCount() {

        // With no lines read this is -1, which keeps findCell's loop from running.
        return spellCells.length-1; // assume omitting first row (datatype header)
    }

    /**
     * The numeric getters parse the found cell, so an unknown code throws NumberFormatException on
     * "nothing".
     */
    public int getSpellId(int spellCode) {

        return Integer.parseInt(findCell(SpellColumns.columnKey,spellCode));
    }


    /**
     * Linear search from row 1; the first row whose key parses to spellCode wins, and an unknown
     * code returns "nothing". Every data row needs a number before its first '$', since parsing a
     * null or non-numeric key throws NumberFormatException.
     */
    public String findCell(int column, int spellCode) {

        String result = "nothing";

        Log.d("whyname00", ""+ column + " code=" +spellCode+" and amount = "+getRowCount());

        for (int i = 1; i < getRowCount() +1; i++) {

            if (spellCode == Integer.parseInt(spellCells[i][0])) {

                Log.d("whynamevvv", ""+ column + "code=" +spellCode+" i="+ i + " and return = "+spellCells[i][columnIndexFor(column)]);
                result = spellCells[i][columnIndexFor(column)];
                break;

            }
        }

        return result;

    }

    public String getSpellName(int spellCode) {

        return findCell(SpellColumns.columnName, spellCode);
    }

    public int getSpellCost(int spellCode) {

        return Integer.parseInt(findCell(SpellColumns.columnCost, spellCode));
    }

    public int getSpellDamage(int spellCode) {

        return Integer.parseInt(findCell(SpellColumns.columnDamage,spellCode));
    }

    public String getSpellDescription(int spellCode) {

        return findCell(SpellColumns.columnDescription,spellCode);
    }

    public int getSpellType(int spellCode) {
        Log.d("getspellt", spellCode + "");
        return Integer.parseInt(findCell(SpellColumns.columnType, spellCode));
    }

    /**
     * True only for type 2005 or 2006.
     */
    public boolean isCombatSpell(int spellCode) {
        int type = getSpellType(spellCode);
        if (type == 2005	|| type == 2006)
        {
            return true;
        }

        return false;
    }

    /**
     * Maps SpellColumns codes 1000 to 1008 to indexes 0 to 8, so columnType 1006 gives 6; any
     * other value falls back to 0, the key column.
     */
    public int columnIndexFor(int column) {

        int index = 0;

        if (column == SpellColumns.columnKey) {
            index = 0;
        }
        else if (column == SpellColumns.columnName) {
            index = 1;
        }
        else if (column == SpellColumns.columnCost) {
            index = 2;
        }
        else if (column == SpellColumns.columnDamage) {
            index = 3;
        }
        else if (column == SpellColumns.columnDescription) {
            index = 4;
        }
        else if (column == SpellColumns.columnExtra1) {
            index = 5;
        }
        else if (column == SpellColumns.columnType) {
            index = 6;
        }
        else if (column == SpellColumns.columnExtra2) {
            index = 7;
        }
        else if (column == SpellColumns.columnExtra3) {
            index = 8;
        }

        return index;

    }

}
