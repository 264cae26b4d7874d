package com.syvetec.rpg;

import android.widget.ImageView;

import com.syvetec.rpg.monster.MonsterTable;
import com.syvetec.rpg.stats.SpellTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//magic slot and item slot are all referred to as slot
public class SlotCollection {
	
	public List<ImageView> images = new ArrayList<ImageView>();
	public List<Integer> ids = new ArrayList<Integer>();
	public List<Integer> counts = new ArrayList<Integer>();

	public List<String> names = new ArrayList<String>();
	public List<String> groupNames = new ArrayList<String>();
	public List<String> groupCounts = new ArrayList<String>();

	public List<SlotEntry> entries = new ArrayList<SlotEntry>();

	public static class SlotEntry {

		//id
		int groupId;
		//name
		String name;
		int level;
		int hp;
		int mp;
		//speed, written by MainActivity
		int speed;
		//stats for either item or magic
		public Stats stats  = new Stats();
		/**
		 * Every entry starts with maxHp 2 until it is set otherwise.
		 */
		int maxHp = 2;
		//icon to visualize magic or item
		ImageView image;
		//damaged by the action now playing, so it blinks
		boolean hit;
		
		String description;

		boolean unlocked;
		
		//pick a random spell code from the monster table
		public int roll(int base, Random rng, MonsterTable monsterTable, SpellTable spellTable) {

			// Only the monster table picks the code, so the result depends on base and rng alone.
			return monsterTable.pickRandomSpell(base, rng);

		}
		
		//available unless the spell text is "0"
	    public boolean isAvailable(int rolledCode, MonsterTable monsterTable)
	    {

	       // equals is called on the returned text, so the text must not be null. Only the exact
	       // text "0" marks a spell as unavailable.
	       return !monsterTable.getSpellText(rolledCode).equals("0");
	    }

	
	}

}
