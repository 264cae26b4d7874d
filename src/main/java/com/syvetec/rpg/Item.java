package com.syvetec.rpg;

public class Item implements Comparable{
    String label;
    int valueF;
    int valueG;
    int valueH;
    int score;
    int sortKeyA;
    int sortKeyB;
    int sortKeyC;
    boolean flagged;

    /**
     * Sorts by descending score, so a score of 9 comes before 5.
     */
    public int compareScore(Item item2) {
        if (score < item2.score) {
            return 1;
        } else if (score > item2.score) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object item2) {
        // Throws ClassCastException if the argument is not an Item.
        return this.compareScore((Item)item2);
    }
}
