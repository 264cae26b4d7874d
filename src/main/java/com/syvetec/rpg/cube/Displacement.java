/*
 * Computes one component of a two-dimensional offset chosen by the pair (who, l), where each
 * component is 0, ±len or ±2·len. Both components are filled first, and flag then picks which one
 * is returned.
 */
package com.syvetec.rpg.cube;

public class Displacement {
    /**
     * Any who outside 1..4 or l outside 0..4 leaves both components at 0, so the result is 0.
     * Example: who=3, l=4, len=10 gives l2=0 and l3=20, so flag=1 returns 20 and flag=0 returns 0.
     */
    public static float offsetFor(int flag, int who, int l,  float len){
        float l2=0;
        float l3=0;
        if (who==1){
            if (l==0){
                l2=len;
            }
            else if (l==1){
                l2=0;
            }
            else if (l==2){
                l2=len*2;
            }
            else if (l==3){
                l2=len;
                l3=-len;
            }
            else if (l==4){
                l2=len;
                l3=len;
            }
        }
        else if (who==2){
            if (l==0){
                l2=-len;
            }
            else if (l==1){
                l2=-len*2;
            }
            else if (l==2){
                l2=0;
            }
            else if (l==3){
                l2=-len;
                l3=-len;
            }
            else if (l==4){
                l2=-len;
                l3=len;
            }
        }
        else if (who==3){
            if (l==0){
                l3=len;
                l2=0;
            }
            else if (l==1){
                l3=len;
                l2=-len;
            }
            else if (l==2){
                l3=len;
                l2=len;
            }
            else if (l==3){
                l3=0;
                l2=0;
            }
            else if (l==4){
                l3=2*len;
                l2=0;
            }
        }
        else if (who==4){
            if (l==0){
                l3=-len;
                l2=0;
            }
            else if (l==1){
                l3=-len;
                l2=-len;
            }
            else if (l==2){
                l3=-len;
                l2=len;
            }
            else if (l==3){
                l3=-2*len;
                l2=0;
            }
            else if (l==4){
                l3=0;
                l2=0;
            }
        }
        // Only flag 0 returns l2. Every other value, negative ones included, returns l3.
        if (flag==0){
            return l2;
        }
        else {
            return  l3;
        }
    }
}
