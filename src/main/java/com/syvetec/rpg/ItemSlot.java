package com.syvetec.rpg;

import android.widget.ImageView;

import com.syvetec.rpg.save.GameSave;

import java.util.ArrayList;
import java.util.List;

//item in member's inventory
public class ItemSlot extends Item {
	
	/**
	 * Each slot starts with its own empty list, so slots never share items.
	 */
	List<GameSave> items = new ArrayList<GameSave>();
	GameSave item;
	SlotCollection.SlotEntry entry;
	//icon to visualize the item
	ImageView icon;

}
