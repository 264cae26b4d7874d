/*
 * Mutable holder for one member's profile whose constructor sets classId, jobId and portrait all
 * from id, so member 2 gets class, job and portrait 2. Its argument order (hp and mp before their
 * maxima, level last) differs from CharacterStats, so values must be moved across by name, not by
 * position.
 */
package com.syvetec.rpg.save;

/**
 * A member's profile, saved with GameSave. id is the member number 1 to 4; the class, job and
 * portrait are the member's own, so they take the same number.
 */
public class CharacterData {
	public String name;
	public int id;
	public int classId;
	public int jobId;
	public int portrait;
	public int hp;
	public int mp;
	public int maxHp;
	public int maxMp;
	public int attack;
	public int defense;
	public int speed;
	public int exp;
	public int level;

	public CharacterData(String name, int id, int hp, int mp, int maxHp, int maxMp, int attack, int defense, int speed, int exp, int level) {
		this.name = name;
		this.id = id;
		this.classId = id;
		this.jobId = id;
		this.portrait = id;
		this.hp = hp;
		this.mp = mp;
		this.maxHp = maxHp;
		this.maxMp = maxMp;
		this.attack = attack;
		this.defense = defense;
		this.speed = speed;
		this.exp = exp;
		this.level = level;
	}
}
