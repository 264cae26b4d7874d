/*
 * Holds one saved game's profile, item and skill ids, gold, level and stats, and converts it to
 * and from JSON with Gson, which maps the fields by name.
 */
package com.syvetec.rpg.save;

import com.google.gson.Gson;
import com.syvetec.rpg.Stats;

import java.util.ArrayList;
import java.util.List;

public class GameSave{
	public CharacterData profile;
	public List<Integer> itemIds=new ArrayList<Integer>();
	public List<Integer> skillIds=new ArrayList<Integer>();
	public int gold;
	public int level;
	/**
	 * The constructor does not set this field, so it keeps a new Stats until assigned or read from
	 * JSON.
	 */
	public Stats stats=new Stats();
	
	public GameSave(CharacterData profile,List<Integer> itemIds,List<Integer> skillIds,int gold,int level){
		this.profile=profile;
		this.itemIds=itemIds;
		this.skillIds=skillIds;
		this.gold=gold;
		this.level=level;
		
	}    	

	public static GameSave fromJson(String json) {
		return new Gson().fromJson(json, GameSave.class);
		
	}
	
	public String toJson()
	{
		return new Gson().toJson(this);
		
	}
}
