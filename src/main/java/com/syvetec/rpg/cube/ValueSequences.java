/*
 * Builds short fixed-pattern lists and exchanges two entries of a caller's list in place. The two
 * builders take a length from 1 to 4 and return that many elements, ending in 0 for floats and 1
 * for ints. The swap helpers keep the list's size and change only the two given positions.
 */
package com.syvetec.rpg.cube;

import java.util.ArrayList;

public class ValueSequences {
    /**
     * The values are c, b, a, 0, trimmed from the front to len elements. For example, len=3 gives
     * [b, a, 0]. Any len outside 1..4 returns an empty list.
     */
    public static ArrayList<Float> floatSequence(float a,float b,float c,int len){
        ArrayList<Float> answer=new ArrayList<>();
        answer.clear();
        if (len==1){
            answer.add(0f);
        }
        else if (len==2){
            answer.add(a);
            answer.add(0f);
        }
        else if (len==3){
            answer.add(b);
            answer.add(a);
            answer.add(0f);
        }
        else if (len==4){
            answer.add(c);
            answer.add(b);
            answer.add(a);
            answer.add(0f);
        }
        return answer;
    }
    /**
     * Returns len down to 1, so len=3 gives [3, 2, 1]. Outside 1..4 the list is empty.
     */
    public static ArrayList<Integer> intSequence(int len){
        ArrayList<Integer> answer=new ArrayList<>();
        answer.clear();
        if (len==1){
            answer.add(1);
        }
        else if (len==2){
            answer.add(2);
            answer.add(1);
        }
        else if (len==3){
            answer.add(3);
            answer.add(2);
            answer.add(1);
        }
        else if (len==4){
            answer.add(4);
            answer.add(3);
            answer.add(2);
            answer.add(1);
        }
        return answer;
    }
    /**
     * Each remove is followed by an add at the same index, so the size stays the same and no other
     * element moves. With a equal to b the list is unchanged. The argument list itself is modified
     * and returned. An index out of range throws IndexOutOfBoundsException from get before
     * anything changes.
     */
    public static ArrayList<Float> swapFloats(int a,int b,ArrayList<Float> water){
        float temp1=water.get(a).floatValue();
        float temp2=water.get(b).floatValue();
        water.remove(a);
        water.add(a,temp2);
        water.remove(b);
        water.add(b,temp1);
        return water;
    }
    public static ArrayList<Integer> swapInts(int a,int b,ArrayList<Integer> water){
        int temp1=water.get(a).intValue();
        int temp2=water.get(b).intValue();
        // With a primitive int argument, ArrayList.remove(int) removes by position, not by
        // matching the Integer value.
        water.remove(a);
        water.add(a,temp2);
        water.remove(b);
        water.add(b,temp1);
        return water;
    }
}
