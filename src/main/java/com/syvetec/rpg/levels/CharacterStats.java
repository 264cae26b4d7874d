/*
 * Plain holder with public mutable fields whose constructor copies ten arguments in order, so
 * callers must pass level between defense and speed, and the current hp and mp just before
 * experience.
 */
package com.syvetec.rpg.levels;

/**
 * A new member's starting figures, taken from the member's level table row. level is the
 * starting level, which becomes CharacterData's level.
 */
public class CharacterStats {
    public String name;
    public int maxHp;
    public int maxMp;
    public int attack;
    public int defense;
    public int level;
    public int speed;
    /**
     * hp and mp are current values, kept apart from maxHp and maxMp, and nothing here holds them
     * within those maxima.
     */
    public int hp;
    public int mp;
    public int experience;

    public CharacterStats(String name, int maxHp, int maxMp, int attack, int defense, int level, int speed, int hp, int mp, int experience) {
        this.name = name;
        this.maxHp = maxHp;
        this.maxMp = maxMp;
        this.attack = attack;
        this.defense = defense;
        this.level = level;
        this.speed = speed;
        this.hp = hp;
        this.mp = mp;
        this.experience = experience;
    }
}
