/*
 * Holds one queued battle action, and orders actions by speedRoll so that sorting puts faster ones
 * first.
 */
package com.syvetec.rpg;

public class Item implements Comparable{
    String targetName;
    int action;
    int spellCode;
    int itemCode;
    int speedRoll;
    int actorIndex;
    int actorProfileId;
    int targetIndex;
    boolean isHero;

    /**
     * Sorts by descending speedRoll, so a speedRoll of 9 comes before 5.
     */
    public int compareSpeedRoll(Item other) {
        if (speedRoll < other.speedRoll) {
            return 1;
        } else if (speedRoll > other.speedRoll) {
            return -1;
        } else {
            // Equal rolls return 0, so the sort that is used decides the order of tied actions.
            return 0;
        }
    }

    @Override
    public int compareTo(Object other) {
        // The unchecked cast throws ClassCastException if other is not an Item.
        return this.compareSpeedRoll((Item)other);
    }
}
