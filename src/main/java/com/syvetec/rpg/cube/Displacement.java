package com.syvetec.rpg.cube;

public class Displacement {
    /**
     * Returns one offset, 0, ±len or ±2*len, chosen by side (1-4) and selector (0-4). Any other
     * side or selector leaves both at 0. Example: side=1, selector=3, len=2 gives offsetX=2 and
     * offsetY=-2.
     */
    public static float offsetFor(int flag, int side, int selector,  float len){
        float offsetX=0;
        float offsetY=0;
        if (side==1){
            if (selector==0){
                offsetX=len;
            }
            else if (selector==1){
                offsetX=0;
            }
            else if (selector==2){
                offsetX=len*2;
            }
            else if (selector==3){
                offsetX=len;
                offsetY=-len;
            }
            else if (selector==4){
                offsetX=len;
                offsetY=len;
            }
        }
        else if (side==2){
            if (selector==0){
                offsetX=-len;
            }
            else if (selector==1){
                offsetX=-len*2;
            }
            else if (selector==2){
                offsetX=0;
            }
            else if (selector==3){
                offsetX=-len;
                offsetY=-len;
            }
            else if (selector==4){
                offsetX=-len;
                offsetY=len;
            }
        }
        else if (side==3){
            if (selector==0){
                offsetY=len;
                offsetX=0;
            }
            else if (selector==1){
                offsetY=len;
                offsetX=-len;
            }
            else if (selector==2){
                offsetY=len;
                offsetX=len;
            }
            else if (selector==3){
                offsetY=0;
                offsetX=0;
            }
            else if (selector==4){
                offsetY=2*len;
                offsetX=0;
            }
        }
        else if (side==4){
            if (selector==0){
                offsetY=-len;
                offsetX=0;
            }
            else if (selector==1){
                offsetY=-len;
                offsetX=-len;
            }
            else if (selector==2){
                offsetY=-len;
                offsetX=len;
            }
            else if (selector==3){
                offsetY=-2*len;
                offsetX=0;
            }
            else if (selector==4){
                offsetY=0;
                offsetX=0;
            }
        }
        // Only flag 0 selects offsetX. Every other flag value, negatives included, returns offsetY.
        if (flag==0){
            return offsetX;
        }
        else {
            return  offsetY;
        }
    }
}
