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
	List<GameSave> targetMembers = new ArrayList<GameSave>();
	GameSave targetMember;
	SlotCollection.SlotEntry monster;
	//icon to visualize the item
	ImageView icon;

}
