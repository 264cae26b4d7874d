/*
 * Four public int fields; nothing keeps current within min and max.
 */
package com.syvetec.rpg;

public class Stats {
	public int min, max;
	
	public int current;
	public int bonus;
}
