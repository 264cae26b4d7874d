/*
 * Loads monster data from the raw resource "map_monster" into a grid of strings and answers
 * per-monster questions by id: stats, spells, level, flags and kind. The constructor reads the
 * lines and splits each on '$', so it must finish before any lookup. Each getter goes through
 * lookupValue, which scans the rows for a matching id in column 0 and then parses the cell it
 * finds. Other methods map slot numbers to fixed id sets, turn a room state and tile position into
 * a terrain code, and load monster bitmaps scaled by a per-monster width and by the shared scale.
 */
package com.syvetec.rpg.monster;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.syvetec.rpg.codes.TransitionTable;
import com.syvetec.rpg.io.ResourceReader;

import java.util.ArrayList;
import java.util.Random;

public class MonsterTable 
{
    public int GRID_WIDTH = 35;
    
   /**
    * Indexed by line number, then by field; row 0 is never filled, and cells past the last '$' of
    * a line stay null.
    */
   String[][] table;
   int maxColumns;

    public int GRID_HEIGHT = 25;

    public int SCREEN_WIDTH = 100;

    public int SCREEN_HEIGHT = 100;
    
    public int MOVE_STEP = 5;
    
    public Resources resources;
    
    /**
     * Multiplies both target dimensions in loadScaledBitmap.
     */
    public float scale;
    Context context;
    
    public Bitmap[] icons = new Bitmap[9];
    
    public ArrayList<String> rows;
    
    public MonsterTable(Resources resources, float scale, Context context)
    {
    	maxColumns = 15;
    	this.resources = resources;
    	this.scale = scale;
    	this.context = context;
    	rows = new ArrayList<String>();
    	try
    	{
    		// If readRawLines throws, the exception is swallowed and rows stays the empty list
    		// made above, so table has zero rows and every lookup returns "nothing".
    		rows = ResourceReader.readRawLines(context, "map_monster");
    	}
    	catch(Exception e)
    	{
    		
    	}
    	// One table row per line, including the unused row 0.
    	table = new String[rows.size()][maxColumns];
    	
    	// row 0 is skipped; each row is split on '$' into columns
    	for (int i = 1; i < rows.size(); i++)
    	{
    		String tmpStr = rows.get(i);
    		// Only text before a '$' becomes a cell, so "5$Slime$3$" yields "5", "Slime" and "3",
    		// while text after the last '$' is dropped.
    		int dollar = tmpStr.indexOf("$");
    	
    		int column = 0;
    	
    		// Stops at maxColumns, so at most 15 cells are kept per line and extra fields are
    		// ignored.
    		while (dollar > -1 && column < maxColumns)
    		{
    			table[i][column] = tmpStr.substring(0, dollar);
    		
    			tmpStr = tmpStr.substring(dollar + 1, tmpStr.length());
    		
    			dollar = tmpStr.indexOf("$");
    			column++;
    		}

    	}
    }
    
    
    
    /**
     * Column positions within one table row, passed to lookupValue.
     */
    public static int COL_ID = 0;  //id
    public static int COL_NAME = 1;  //name
    public static int COL_ATTACK = 2;
    public static int COL_DEFENSE = 3;
    public static int COL_SPEED = 4;
    public static int COL_HEALTH = 5;
    public static int COL_EXP = 6;
    public static int COL_GOLD = 7;
    public static int COL_SPELL = 8;
    public static int COL_DROP = 9;
    public static int COL_CAST_RATE = 10;
    public static int COL_SCALE = 11;
    public static int COL_MP = 12;
    public static int COL_LEVEL = 13;
    public static int COL_FLAGS = 14;
    
    /**
     * These values are returned by getMonsterSet and getMonsterId as ids, which lookupValue
     * matches against column 0, not against column positions.
     */
    public static int SKILL_1_0 = 11;
    public static int SKILL_1_1 = 12;
    public static int SKILL_1_2 = 13;
    
    public static int SKILL_2_0 = 14;
    public static int SKILL_2_1 = 15;
    public static int SKILL_2_2 = 16;
    
    public static int SKILL_3_0 = 17;
    public static int SKILL_3_1 = 18;
    public static int SKILL_3_2 = 19;
    public static int SKILL_3_3 = 20;
    
    public static int SKILL_4_0 = 21;
    public static int SKILL_4_1 = 22;
    public static int SKILL_4_2 = 23;
    public static int SKILL_4_3 = 24;
    
    public static int SKILL_5_0 = 25;
    public static int SKILL_5_1 = 26;
    public static int SKILL_5_2 = 27;
    
    public static int SKILL_7_0 = 28;
    public static int SKILL_7_1= 29;
    public static int SKILL_7_2 = 30;
    public static int SKILL_7_3 = 31;
    
    public static int SKILL_8_0 = 32;
    public static int SKILL_8_1 = 34;
    public static int SKILL_8_2 = 35;
    public static int SKILL_8_3 = 36;
    
    public static int SKILL_9_0 = 37;
    public static int SKILL_9_1 = 38;
    public static int SKILL_9_2 = 39;
    public static int SKILL_9_3 = 40;
    
    public static int SKILL_10_0 = 41;
    public static int SKILL_10_1 = 42;
    public static int SKILL_10_2 = 43;
    public static int SKILL_10_3 = 44;
    public static int SKILL_10_4 = 45;
    
    public static int SKILL_11_0 = 46;
    public static int SKILL_11_1 = 47;
    public static int SKILL_11_2 = 48;
    public static int SKILL_11_3 = 49;
    public static int SKILL_11_4 = 50;
    
    public static int SKILL_12_0 = 51;
    public static int SKILL_12_1 = 52;
    public static int SKILL_12_2 = 53;
    public static int SKILL_12_3 = 54;
    public static int SKILL_12_4 = 55;
    public static int SKILL_12_5 = 56;
    public static int SKILL_12_6 = 57;
    
    public static int SKILL_6_0 = 71;
    public static int SKILL_6_1 = 72;
    public static int SKILL_6_2 = 73;
    public static int SKILL_6_3 = 74;
    public static int SKILL_6_4 = 75;
    
    
    /**
     * Row 0 is never filled, so this counts the data rows; a zero-row table gives -1.
     */
    public int getRowCount()
    {
    	return table.length-1;
    }
    
    
    
 
public int getMonsterId(int slot, int index) 
{
	int[] monsterSet = getMonsterSet(slot);
	
	// index must be below the set's length (3 to 5), or this throws ArrayIndexOutOfBoundsException.
	return monsterSet[index];
}


// maps a state and a tile position to a terrain code
public int terrainCode(int roomType, int localTileX, int localTileY, boolean stillInside) 
{
	int code = 4;
	
	
	// stillInside is checked first, so it gives 6 whatever roomType is.
	if(stillInside)
	{
		code = 6;
	}
	else if (!stillInside && roomType == 0)
	{
		// Rectangles are tested in order and the first match wins; x=40, y=79 lies in both of the
		// first two rectangles and gets 1, and x=50, y=110 gets 1 rather than 3.
		if (localTileX >=34 && localTileX<=95 && localTileY>=79 &&localTileY<=111)
		{
			code = 1;
		}
		else if (localTileX >=23 && localTileX<=40 && localTileY>=56 &&localTileY<=87)
		{
			code = 1;
		}
		else if(roomType == TransitionTable.STATE_ARRAY || 
				(localTileX >= 23 && 
				localTileX <= 87 && 
				localTileY >= 108 &&
				localTileY <= 130))
		{
			code = 3;
		}
		else if ((localTileX >=54 && localTileX<=93 && localTileY>=60 &&localTileY<=78)||
				(localTileX >=63 && localTileX<=93 && localTileY>=56 &&localTileY<=59) || 
				(localTileX >=22 && localTileX<=71 && localTileY>=32 &&localTileY<=55) || 
				(localTileX >=41 && localTileX<=62 && localTileY>=56 &&localTileY<=58))
		{
			code = 4;
		}
		else if (localTileX >=75 && localTileX <= 93 && localTileY>=32 &&localTileY<=52 )
		{
			code = 7;
		}
		
		else if (localTileX >=94 && localTileX <= 146 && localTileY>=38 &&localTileY<=72 )
		{
			code = 7;
		}
		else if (localTileX >=89 && localTileX <= 125 && localTileY>=73 &&localTileY<=112 )
		{
			code = 8;
		}
		else if (localTileX >=111 && localTileX <= 133 && localTileY>=113 &&localTileY<=133 )
		{
			code = 10;
		}
		
		else
		{
			// Tiles of room 0 outside every rectangle get 0.
			code = 0;
		}
	}
	else 
	{
		// Tested before the TransitionTable states, so a state equal to 11 or 12 gets 2.
		if(roomType == 11 || roomType == 12)
		{
			code = 2;
		}
		else if (roomType == TransitionTable.STATE_ARRAY)
		{
			code = 3;
		}
		else if(roomType == TransitionTable.STATE_COLON)
		{
			code = 5;
		}
		else if(roomType == TransitionTable.STATE_ESCAPE)
		{
			code = 7;
		}
		else if(roomType == TransitionTable.STATE_OBJECT)
		{
			code = 8;
		}
		else if(roomType == TransitionTable.STATE_COMMENT)
		{
			code = 9;
		}
		else if(roomType == TransitionTable.STATE_STRING)
		{
			code = 10;
		}
		else if(roomType == TransitionTable.STATE_NUMBER)
		{
			code = 11;
		}
		else 
		{
			// Any other roomType falls back to 2.
			code = 2;
		}
	}
	
	

	return code;
}



/**
 * Identity mapping; lookupValue uses the column number as given.
 */
public int columnIndex(int col)
{
	return col;
}

/**
 * Between 3 and 5, depending on the slot.
 */
public int getMonsterCount(int slot)
{
	int[] monsterSet = getMonsterSet(slot);
	
	return monsterSet.length;
}


public int pickRandomSpell(int monsterId, Random random)
{
	// The spell cell of monsterId holds '/'-separated ints, and each one
	// is equally likely, so "3/7/12" yields 3, 7 or 12.
	String spellText = getSpellText( monsterId);
	Log.d("showspell2", spellText + "and " + monsterId);
			
	String[] spellSplitUp = spellText.split("/");

	// nextInt(length) picks an index from 0 to length-1; a missing id gives "nothing", and
	// parseInt then throws NumberFormatException.
	return Integer.parseInt(spellSplitUp[random.nextInt(  spellSplitUp.length)]);
}


/**
 * Slots 1 to 11 each have a fixed set; any other slot, such as 0 or 12, gets slot 2's set.
 */
public int[] getMonsterSet(int slot)
{
	if (slot == 1)
	{
		return new int[]{ SKILL_1_0, SKILL_1_1,SKILL_1_2};
	}
	else if (slot == 2)
	{
		return new int[]{ SKILL_2_0, SKILL_2_1,SKILL_2_2};
	}
	else if (slot == 3)
	{
		return new int[]{ SKILL_3_0, SKILL_3_1,SKILL_3_2, SKILL_3_3};
	}
	else if (slot == 4)
	{
		return new int[]{ SKILL_4_0, SKILL_4_1,SKILL_4_2, SKILL_4_3};
	}
	else if (slot == 5)
	{
		return new int[]{ SKILL_5_0, SKILL_5_1,SKILL_5_2};
	}
	else if (slot == 6)
	{
		return new int[]{ SKILL_6_0, SKILL_6_1,SKILL_6_2,SKILL_6_3,SKILL_6_4};
	}
	else if (slot == 7)
	{
		return new int[]{ SKILL_7_0, SKILL_7_1,SKILL_7_2,SKILL_7_3};
	}
	else if (slot == 8)
	{
		return new int[]{ SKILL_8_0, SKILL_8_1, SKILL_8_2, SKILL_8_3};
	}
	else if (slot == 9)
	{
		return new int[]{ SKILL_9_0, SKILL_9_1, SKILL_9_2, SKILL_9_3};
	}
	else if (slot == 10)
	{
		return new int[]{ SKILL_10_0, SKILL_10_1, SKILL_10_2, SKILL_10_3, SKILL_10_4};
	}
	else if (slot == 11)
	{
		return new int[]{ SKILL_11_0, SKILL_11_1, SKILL_11_2, SKILL_11_3, SKILL_11_4};
	}
	else
	{
		return new int[]{ SKILL_2_0, SKILL_2_1,SKILL_2_2};
	}
}


//checks the single map file of monster data, where the first column
//is the id and there is a set number of columns you can look through
//starts at 1

public String lookupValue(int column, int tableId)
{
	// Returned when no row matches; the numeric getters then throw NumberFormatException on it.
	String value = "nothing";
	
	// Linear scan in which the first row with a matching id wins. Every scanned row's column 0
	// must parse as an int, or parseInt throws NumberFormatException.
	for (int i = 1; i < getRowCount()+1; i++)
	{
		int id = Integer.parseInt(table[i][0]);
		if (tableId == (id) )
		{
			// Gives null if that row had fewer cells than the column asks for.
			value = table[i][columnIndex(column)] ;
			break;
		}
	}

	return value;
}

public String getName(int id)
{
	return lookupValue(COL_NAME, id);
}


 
/**
 * Like the other numeric getters, parses the looked-up cell and throws NumberFormatException for
 * an unknown id or non-numeric text.
 */
public int getAttack(int id)
{
	
	return Integer.parseInt(lookupValue(COL_ATTACK, id));
}

public int getDefense(int id)
{
	return Integer.parseInt(lookupValue(COL_DEFENSE, id));
}

public int getSpeed(int id)
{
	return Integer.parseInt(lookupValue(COL_SPEED, id));
}


public int getHealth(int id)
{
	// Logs the requested id under tag "bbg" before the lookup.
	Log.d("bbg", id+"");
	return Integer.parseInt(lookupValue(COL_HEALTH, id));
}

public int getExp(int id)
{
	return Integer.parseInt(lookupValue(COL_EXP, id));
}

public int getGold(int id)
{
	return Integer.parseInt(lookupValue(COL_GOLD, id));
}



public int getDrop(int id)
{
	return Integer.parseInt(lookupValue(COL_DROP, id));
}


public int getCastRate(int id)
{
	return Integer.parseInt(lookupValue(COL_CAST_RATE, id));
}

/**
 * Used by loadMonsterBitmap as the target width before the shared scale is applied.
 */
public float getScale(int id)
{
	return Float.parseFloat(lookupValue(COL_SCALE, id));
}

public String getSpellText(int id)
{
	return lookupValue(COL_SPELL, id);
}


public int getFlags(int id)
{
	return Integer.parseInt(lookupValue(COL_FLAGS, id));
}

// Monster MP, spent on spells; 0 never casts.
public int getMp(int id)
{
	return Integer.parseInt(lookupValue(COL_MP, id));
}

// Monster level; the bosses have 100 or more.
public int getLevel(int id)
{
	return Integer.parseInt(lookupValue(COL_LEVEL, id));
}



public Bitmap loadMonsterBitmap(int id)
{
	// Pads ids below 10 to two digits, so id 7 becomes drawable "mon07" and id 42 "mon42".
	String idText = ""+id;
	if( id < 10)
	{
		idText = "0"+idText;
	}	
	String drawableName = "mon"+idText;
	int resId = this.context.getResources().getIdentifier(drawableName, "drawable", this.context.getPackageName()); 

	// Width comes from the scale column and height from getScaledHeight, which keeps the image's
	// aspect ratio.
	return loadScaledBitmap(resources,resId, getScale(id),getScaledHeight(id) );
}


/**
 * Decodes the drawable a second time just to read its size; with a scale cell of 60 and a 120x80
 * image, the factor is 0.5 and the result is 40.
 */
public float getScaledHeight(int id) 
{
	String idText = ""+id;
	if( id < 10)
	{
		idText = "0"+idText;
	}	
	String drawableName = "mon"+idText;
	int resId = this.context.getResources().getIdentifier(drawableName, "drawable", this.context.getPackageName()); 

	Bitmap original = BitmapFactory.decodeResource(resources, resId);
	float scaleFactor = (getScale(id)/(original.getWidth()));
	
	return(scaleFactor * (original.getHeight()));
}
public Bitmap[] [] sprites = new Bitmap[20][9];
public Bitmap [] bitmapCache = new Bitmap[100];


  // returns the scaled Bitmap. 
public Bitmap loadScaledBitmap(Resources res, int resourceId, float scaledWidth, float scaledHeight)
{
	Bitmap original = BitmapFactory.decodeResource(res, resourceId);
	// Both sizes are multiplied by scale and truncated by the int cast: with scale 1.5, width 60
	// gives 90 and height 40.3 gives 60.
	return Bitmap.createScaledBitmap( original,(int) (scale*scaledWidth),  (int) (scale*scaledHeight), true);
}

/**
 * Ids 16, 17, 21, 26, 36, 38, 71, 72 and 74 are kind 2; every other id is kind 0.
 */
public int getKind(int id)
{
	int kind = 0;
	
	if(id == 16 || id == 17 || id == 26 || id == 21 || id == 38 || id == 36 || id == 71 || id == 72 || id == 74)
	{
		kind = 2;
	}

	return kind;
}

}
