/*
 * Holds two shared string prefixes, one for boss ids and one for key-person ids.
 */
package com.syvetec.rpg.text;

public class DialogIds {
    public static String bossIdPrefix = "BOSS_ID_";
    public static String keyPersonIdPrefix = "KEY_PERSON_ID_ ";
}
