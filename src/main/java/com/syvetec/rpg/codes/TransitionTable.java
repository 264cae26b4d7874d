package com.syvetec.rpg.codes;

import android.util.Log;

/**
 * Maps a state number plus the current inputs to the next state and a set of output values. The
 * constants below and the branch order in transition together define the machine.
 */
public class TransitionTable {

    /**
     * These are mutable statics, initialized in textual order from the one above, so reassigning
     * one at runtime does not move the others. Resulting values: IDLE 0, BODY 1, SEGMENT 2,
     * TRAILER 3, BLOCK 4, TAIL 5, HEADER 6, FRAME 7, CHUNK 8, WAIT 9, PENDING 10, NAME 11, VALUE
     * 12.
     */
    public static int STATE_IDLE=0;

    public static int STATE_BODY=STATE_IDLE+1;

    public static int STATE_SEGMENT=STATE_BODY+1;
    public static int STATE_TRAILER=STATE_SEGMENT+1;

    public static int STATE_BLOCK=STATE_TRAILER+1;
    public static int STATE_TAIL=STATE_BLOCK+1;
    /**
     * FOOTER shares 5 with TAIL, so the two cannot be told apart by value.
     */
    public static int STATE_FOOTER=STATE_TAIL;
    public static int STATE_HEADER=STATE_FOOTER+1;
    /**
     * PREFIX shares 6 with HEADER, and transition tests only STATE_PREFIX.
     */
    public static int STATE_PREFIX=STATE_HEADER;

    public static int STATE_FRAME=STATE_HEADER+1;
    public static int STATE_CHUNK=STATE_FRAME+1;
    public static int STATE_WAIT=STATE_CHUNK+1;
    public static int STATE_PENDING=STATE_WAIT+1;
    public static int STATE_NAME=STATE_PENDING+1;
    public static int STATE_VALUE=STATE_NAME+1;

    /**
     * Jumps from 12 to 14, leaving 13 for STATE_COLON.
     */
    public static int STATE_ESCAPE=STATE_VALUE+2;

    public static int STATE_SPACE=STATE_ESCAPE+1;
    /**
     * COMMENT and SPACE are both 15, so accepting COMMENT also accepts SPACE.
     */
    public static int STATE_COMMENT=STATE_SPACE;

    public static int STATE_STRING=STATE_COMMENT+1;

    public static int STATE_NUMBER=STATE_STRING+1;

    public static int STATE_SIGN=STATE_NUMBER+1;
    /**
     * ARRAY and SIGN are both 18 and are accepted together.
     */
    public static int STATE_ARRAY=STATE_SIGN;

    public static int STATE_OBJECT=STATE_ARRAY+1;

    public static int STATE_LITERAL=STATE_OBJECT+1;

    /**
     * Adding 0 makes KEYWORD an alias of LITERAL, both 20.
     */
    public static int STATE_KEYWORD=STATE_LITERAL+0;

    /**
     * STRING_END is 16 and NUMBER_END is 17, the same values as STRING and NUMBER.
     */
    public static int STATE_STRING_END=STATE_STRING;
    public static int STATE_NUMBER_END=STATE_NUMBER;
    /**
     * This is a fixed literal, not derived. It sits between VALUE and ESCAPE only because ESCAPE
     * is VALUE+2, so editing the chain above can make it collide.
     */
    public static int STATE_COLON=13;

    /**
     * Counting from 13 gives SEPARATOR 21, DELIMITER 22, GROUP 23, MARK 24, TOKEN 25 and BRACE 26.
     */
    public static int STATE_SEPARATOR=STATE_COLON+8;
    public static int STATE_DELIMITER=STATE_SEPARATOR+1;

    public static int STATE_GROUP=STATE_DELIMITER+1;

    public static int STATE_MARK=STATE_GROUP+1;
    public static int STATE_TOKEN=STATE_MARK+1;
    public static int STATE_BRACE=STATE_TOKEN+1;

    /**
     * BRACE 26 plus 4 gives END 30, and END plus 69 gives ERROR 99.
     */
    public static int STATE_END=STATE_BRACE+4;

    public static int STATE_ERROR=STATE_END+69;

    /**
     * With the values above, the accepted set is exactly 11 through 19, NAME up to OBJECT with
     * COLON at 13. Aliases such as SPACE and SIGN pass too.
     */
    public static boolean isAcceptState(int state){

        return state==STATE_NAME ||state==STATE_VALUE ||state==STATE_ESCAPE || state==STATE_STRING || state==STATE_NUMBER || state==STATE_COLON || state==STATE_COMMENT || state==STATE_ARRAY || state==STATE_OBJECT;

    }

    /**
     * Branches are tested top to bottom and the first match wins, so a broad condition placed
     * earlier shadows later branches for the same state. firstSubState and secondSubState are compared against the
     * same small values (0 to 3) that branches write into t[1] and t[2].
     */
    public static int[] transition(int facing, int state, int firstSubState, int secondSubState, int playerY, int playerX){
        // Only t[0] to t[5] are written, so t[6] and t[7] are always 0. t[5] stays 4 unless a
        // branch sets 3 or 2.
        int[] t=new int[8];
        // t[0] next state, t[1] and t[2] sub-states, t[3] and t[4] entry coordinates, t[5] defaults to 4
        t[5]=4;

        if(state==STATE_IDLE && (playerX==49 || playerX==50) && playerY==97){
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=0;
            t[3]=40;
            t[4]=77;
            t[5]=3;
        }else if(state==STATE_BODY && (playerX==40 || playerX==41) && playerY>=78){
            // The playerY>=78 test cannot shadow the playerY==54 BODY branch below, since 54 < 78.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=49;
            t[4]=98;
        }else if(state==STATE_BODY && playerX==41 && playerY==54){
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=1;
            t[3]=31;
            t[4]=49;
            t[5]=3;
        }else if(state==STATE_BODY && secondSubState==1 && playerX==31 && playerY==50){
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=54;
        }else if(state==STATE_IDLE && playerY==82 && playerX>=31 && playerX<=32){
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=21;
            t[4]=53;
            t[5]=2;
        }else if(state==STATE_SEGMENT && (playerY==53 || playerY==54) && playerX==20){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=31;
            t[4]=83;
        }else if(state==STATE_SEGMENT && playerX==39 && playerY==48){
            t[0]=STATE_SEGMENT;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_SEGMENT && firstSubState==1 && playerX==25 && playerY==45){
            // This matches only when firstSubState is 1. firstSubState 2 is handled two branches down, and any
            // other firstSubState with these inputs falls through to the final else.
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=39;
            t[4]=49;
        }else if(state==STATE_SEGMENT && playerX==25 && playerY==67){
            t[0]=STATE_SEGMENT;
            t[1]=2;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_SEGMENT && firstSubState==2 && playerX==25 && playerY==45){
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=68;
        }else if(state==STATE_SEGMENT && playerX==41 && playerY==54){
            t[0]=STATE_SEGMENT;
            t[1]=1;
            t[2]=0;
            t[3]=31;
            t[4]=50;
            t[5]=3;
        }else if(state==STATE_SEGMENT && playerX==31 && playerY==50){
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=54;
        }else if(state==STATE_IDLE && playerX==36 && playerY==58){
            t[0]=STATE_NAME;
            t[1]=0;
            t[2]=0;
            t[3]=24;
            t[4]=33;
        }else if(state==STATE_NAME && playerX==34 && playerY==78){
            t[0]=STATE_NAME;
            t[1]=0;
            t[2]=1;
            t[3]=38;
            t[4]=35;
            t[5]=3;
        }else if(state==STATE_NAME && playerX==38 && playerY==35){
            t[0]=STATE_NAME;
            t[1]=0;
            t[2]=0;
            t[3]=34;
            t[4]=78;
        }else if(state==STATE_NAME && playerX==24 && playerY==33){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=36;
            t[4]=59;
        }else if(state==STATE_IDLE && playerX==40 && playerY==108){
            // Round trip: (playerX 40, playerY 108) from IDLE returns (57, 33), and (57, 33) in STATE_VALUE
            // returns (40, 108) and IDLE. ESCAPE, OBJECT, COMMENT and STRING pair up the same way.
            t[0]=STATE_VALUE;
            t[1]=0;
            t[2]=0;
            t[3]=57;
            t[4]=33;
        }else if(state==STATE_VALUE && playerX==57 && playerY==33){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=40;
            t[4]=108;
        }else if(state==STATE_VALUE && playerX==25 && playerY==53){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=34;
            t[4]=113;
        }else if(state==STATE_IDLE && playerX==34 && playerY==113){
            t[0]=STATE_VALUE;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=53;
        }else if(state==STATE_IDLE && playerY==125 && playerX>=41 && playerX<=42){
            t[0]=STATE_TRAILER;
            t[1]=0;
            t[2]=0;
            t[3]=35;
            t[4]=68;
            t[5]=3;
        }else if(state==STATE_TRAILER && playerX>=35 && playerX<=36 && playerY==69){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=126;
        }else if(state==STATE_TRAILER && playerX==44 && playerY==57){
            t[0]=STATE_TRAILER;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_TRAILER && playerX==25 && playerY==45){
            t[0]=STATE_TRAILER;
            t[1]=0;
            t[2]=0;
            t[3]=44;
            t[4]=58;
        }else if(state==STATE_IDLE && playerX==75 && playerY==121){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=53;
            t[5]=2;
        }else if(state==STATE_ARRAY && playerX<=24 && playerY>=53 && playerY<=54){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=75;
            t[4]=122;
        }else if(state==STATE_ARRAY && playerX==48 && playerY==65){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=1;
            t[3]=41;
            t[4]=47;
        }else if(state==STATE_ARRAY && secondSubState==1 && playerX==41 && playerY==47){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=0;
            t[3]=48;
            t[4]=65;
        }else if(state==STATE_ARRAY && secondSubState==1 && playerX==67 && playerY==57){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=2;
            t[3]=31;
            t[4]=66;
        }else if(state==STATE_ARRAY && secondSubState==2 && playerX==31 && playerY==66){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=1;
            t[3]=67;
            t[4]=57;
        }else if(state==STATE_IDLE && playerX==74 && playerY==81){
            t[0]=STATE_SEPARATOR;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=61;
            t[5]=3;
        }else if(state==STATE_SEPARATOR && playerY>=62){
            // Any playerY of 62 or more leaves STATE_SEPARATOR whatever playerX is. It is tested before the
            // playerY==49 branch but does not overlap it.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=82;
        }else if(state==STATE_SEPARATOR && playerX==30 && playerY==49){
            t[0]=STATE_DELIMITER;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=49;
        }else if(state==STATE_DELIMITER && playerX==30 && playerY==49){
            t[0]=STATE_SEPARATOR;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=49;
        }else if(state==STATE_DELIMITER && playerX==30 && playerY>=60){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=76;
        }else if(state==STATE_IDLE && playerX==74 && playerY==75){
            t[0]=STATE_DELIMITER;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=59;
            t[5]=3;
        }else if(state==STATE_IDLE && playerX>=64 && playerX<=65 && playerY==72){
            t[0]=STATE_BLOCK;
            t[1]=0;
            t[2]=0;
            t[3]=20;
            t[4]=55;
            t[5]=2;
        }else if(state==STATE_BLOCK && (playerX<=19 || playerX>=52 || playerY<=39 || playerY>=72)){
            // This exit fires only outside the window playerX 20..51, playerY 40..71. The BLOCK branches
            // below all lie inside that window, so they stay reachable.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=64;
            t[4]=73;
        }else if(state==STATE_BLOCK && playerX==35 && playerY==54){
            t[0]=STATE_BLOCK;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_BLOCK && playerX==25 && playerY==45){
            t[0]=STATE_BLOCK;
            t[1]=0;
            t[2]=0;
            t[3]=35;
            t[4]=55;
        }else if(state==STATE_BLOCK && playerX==44 && playerY==48){
            t[0]=STATE_BLOCK;
            t[1]=2;
            t[2]=0;
            t[3]=30;
            t[4]=49;
            t[5]=3;
        }else if(state==STATE_BLOCK && playerX==30 && playerY==50){
            t[0]=STATE_BLOCK;
            t[1]=0;
            t[2]=0;
            t[3]=44;
            t[4]=49;
        }else if(state==STATE_IDLE && playerX==30 && playerY==47){
            t[0]=STATE_COLON;
            t[1]=0;
            t[2]=0;
            t[3]=60;
            t[4]=69;
            t[5]=3;
        }else if(state==STATE_COLON && playerX==60 && playerY==70){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=47;
        }else if(state==STATE_IDLE && playerX>=26 && playerX<=27 && playerY==36){
            t[0]=STATE_TAIL;
            t[1]=0;
            t[2]=0;
            t[3]=20;
            t[4]=51;
            t[5]=2;
        }else if(state==STATE_TAIL && (playerX<=19 || playerX>=53 || playerY<=40 || playerY>=66)){
            // The TAIL window is playerX 20..52, playerY 41..65. No other TAIL branch exists, so input
            // inside the window falls to the final else.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=26;
            t[4]=37;
        }else if(state==STATE_IDLE && playerX==74 && playerY==55){
            // facing picks between two entry coordinate sets and is read nowhere else.
            if(facing==3){
                t[0]=STATE_PREFIX;
                t[1]=0;
                t[2]=0;
                t[3]=35;
                t[4]=71;
                t[5]=3;
            }else{
                t[0]=STATE_PREFIX;
                t[1]=0;
                t[2]=0;
                t[3]=34;
                t[4]=37;
            }
        }else if(state==STATE_PREFIX && playerX>=34 && playerX<=37 && playerY==72){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=56;
        }else if(state==STATE_PREFIX && playerY<=35){
            // Reached with playerY of 35 or less. Input with playerY 72 and playerX outside 34..37 skips both
            // PREFIX branches and falls to the final else.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=55;
            t[5]=3;
        }else if(state==STATE_IDLE && playerX>=102 && playerX<=103 && playerY==47){
            t[0]=STATE_FRAME;
            t[1]=0;
            t[2]=0;
            t[3]=35;
            t[4]=62;
            t[5]=3;
        }else if(state==STATE_FRAME && (playerX<=19 || playerX>=53 || playerY<=39 || playerY>=63)){
            // The FRAME window is playerX 20..52, playerY 40..62, and the two FRAME branches below lie
            // inside it.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=102;
            t[4]=48;
        }else if(state==STATE_FRAME && playerX==36 && playerY==53){
            t[0]=STATE_FRAME;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_FRAME && playerX==25 && playerY==45){
            t[0]=STATE_FRAME;
            t[1]=0;
            t[2]=0;
            t[3]=36;
            t[4]=54;
        }else if(state==STATE_IDLE && playerX==121 && playerY==72){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=0;
            t[3]=27;
            t[4]=35;
        }else if(state==STATE_ESCAPE && playerX==27 && playerY==35){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=121;
            t[4]=72;
        }else if(state==STATE_ESCAPE && secondSubState==0 && playerX==52 && playerY==56){
            // The same inputs (52, 56) toggle t[2]: secondSubState 0 yields 1, secondSubState 1 yields 0. The
            // coordinates come back unchanged.
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=1;
            t[3]=52;
            t[4]=56;
            Log.d("cav1","yes");
        }else if(state==STATE_ESCAPE && secondSubState==1 && playerX==52 && playerY==56){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=0;
            t[3]=52;
            t[4]=56;
            Log.d("cav2","yes");
        }else if(state==STATE_ESCAPE && playerX==27 && playerY==67 && secondSubState==1){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=2;
            t[3]=34;
            t[4]=70;
        }else if(state==STATE_ESCAPE && playerX==34 && playerY==70 && secondSubState==2){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=1;
            t[3]=27;
            t[4]=67;
        }else if(state==STATE_ESCAPE && playerX==58 && playerY==37 && secondSubState==2){
            // Pairs with the IDLE branch for (117, 76), which enters ESCAPE with t[2]=2 and (58,
            // 37). This exits with those values reversed.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=117;
            t[4]=76;
        }else if(state==STATE_IDLE && playerX==117 && playerY==76){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=2;
            t[3]=58;
            t[4]=37;
        }else if(state==STATE_IDLE && (playerX>=115 && playerX<=116) && playerY==98){
            t[0]=STATE_CHUNK;
            t[1]=0;
            t[2]=0;
            t[3]=39;
            t[4]=71;
            t[5]=3;
        }else if(state==STATE_CHUNK && (playerX<=19 || playerX>=60 || playerY<=39 || playerY>=72)){
            // The CHUNK window is playerX 20..59, playerY 40..71, and both CHUNK branches below lie inside
            // it.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=115;
            t[4]=99;
        }else if(state==STATE_CHUNK && playerX==25 && playerY==55){
            t[0]=STATE_CHUNK;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_CHUNK && playerX==25 && playerY==45){
            t[0]=STATE_CHUNK;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=56;
        }else if(state==STATE_IDLE && playerX==97 && playerY==108){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=0;
            t[3]=57;
            t[4]=68;
        }else if(state==STATE_OBJECT && playerX==57 && playerY==68){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=97;
            t[4]=108;
        }else if(state==STATE_OBJECT && playerX==24 && playerY==69){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=1;
            t[3]=22;
            t[4]=61;
        }else if(state==STATE_OBJECT && playerX==22 && playerY==61 && secondSubState==1){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=0;
            t[3]=24;
            t[4]=69;
        }else if(state==STATE_OBJECT && playerX==58 && playerY==43 && secondSubState==1){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=2;
            t[3]=61;
            t[4]=48;
        }else if(state==STATE_OBJECT && playerX==61 && playerY==48 && secondSubState==2){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=1;
            t[3]=58;
            t[4]=43;
        }else if(state==STATE_IDLE && playerX==44 && playerY==70){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=0;
            t[3]=45;
            t[4]=79;
        }else if(state==STATE_COMMENT && playerX==45 && playerY==79){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=44;
            t[4]=70;
        }else if(state==STATE_COMMENT && playerX==57 && playerY==44 && secondSubState==0){
            // Like ESCAPE, (57, 44) toggles t[2] between 0 and 1 depending on secondSubState.
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=1;
            t[3]=57;
            t[4]=44;
        }else if(state==STATE_COMMENT && playerX==57 && playerY==44 && secondSubState==1){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=0;
            t[3]=57;
            t[4]=44;
        }else if(state==STATE_COMMENT && playerX==45 && playerY==77 && secondSubState==1){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=2;
            t[3]=30;
            t[4]=56;
            t[5]=3;
        }else if(state==STATE_COMMENT && playerX==30 && playerY==56 && secondSubState==2){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=1;
            t[3]=45;
            t[4]=77;
        }else if(state==STATE_IDLE && playerX==122 && playerY==117){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=0;
            t[3]=58;
            t[4]=70;
        }else if(state==STATE_STRING && playerX==58 && playerY==70){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=122;
            t[4]=117;
        }else if(state==STATE_STRING && playerX==26 && playerY==35){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=1;
            t[3]=23;
            t[4]=37;
        }else if(state==STATE_STRING && playerX==23 && playerY==37 && secondSubState==1){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=0;
            t[3]=26;
            t[4]=35;
        }else if(state==STATE_STRING && playerX==56 && playerY==62 && secondSubState==1){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=2;
            t[3]=59;
            t[4]=88;
        }else if(state==STATE_STRING && playerX==59 && playerY==88 && secondSubState==2){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=1;
            t[3]=56;
            t[4]=62;
        }else if(state==STATE_IDLE && playerX==77 && playerY==50){
            t[0]=STATE_GROUP;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=59;
            t[5]=3;
        }else if(state==STATE_GROUP && playerX==30 && playerY==60){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=77;
            t[4]=50;
        }else if(state==STATE_GROUP && playerX==30 && playerY==43){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=0;
            t[3]=45;
            t[4]=87;
        }else if(state==STATE_NUMBER && playerX==45 && playerY==87){
            t[0]=STATE_GROUP;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=43;
        }else if(state==STATE_NUMBER && playerX==48 && playerY==56){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=1;
            t[3]=58;
            t[4]=35;
        }else if(state==STATE_NUMBER && playerX==58 && playerY==35){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=0;
            t[3]=48;
            t[4]=56;
        }else if(state==STATE_NUMBER && playerX==53 && playerY==63 && secondSubState==1){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=2;
            t[3]=47;
            t[4]=66;
        }else if(state==STATE_NUMBER && playerX==47 && playerY==66 && secondSubState==2){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=1;
            t[3]=53;
            t[4]=63;
        }else if(state==STATE_END && playerX==36 && playerY==61){
            t[0]=STATE_BRACE;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=45;
        }else if(state==0 && playerX==99 && playerY==99){
            // This compares with the literal 0 rather than STATE_IDLE. No earlier IDLE branch
            // takes playerY 99, so (99, 99) reaches here and yields STATE_ERROR, 99.
            t[0]=STATE_ERROR;
            t[1]=0;
            t[2]=0;
            t[3]=31;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_END && playerX>=46 && playerX<=47 && playerY==76){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=0;
            t[3]=36;
            t[4]=42;
        }else if(state==STATE_END && secondSubState==1 && playerX==23 && playerY==73){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=2;
            t[3]=24;
            t[4]=74;
        }else if(state==STATE_END && secondSubState==2 && playerX==24 && playerY==74){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=1;
            t[3]=23;
            t[4]=73;
        }else if(state==STATE_END && secondSubState==1 && playerX==31 && playerY==70){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=2;
            t[3]=40;
            t[4]=77;
        }else if(state==STATE_END && secondSubState==2 && playerX==40 && playerY==77){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=1;
            t[3]=31;
            t[4]=70;
        }else if(state==STATE_END && secondSubState==2 && playerX==47 && playerY==70){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=3;
            t[3]=37;
            t[4]=61;
        }else if(state==STATE_END && secondSubState==3 && playerX==37 && playerY==61){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=2;
            t[3]=47;
            t[4]=70;
        }else if(state==STATE_BODY && playerX>1000){
            // Only BODY input above 1000 that no earlier BODY branch caught arrives here. t[3]
            // keeps the remainder mod 1000, so playerX 1045 gives 45, and playerY passes through unchanged.
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=playerX%1000;
            t[4]=playerY;
        }
        else{
            // Every unmatched combination lands here and returns STATE_BODY with t[5] left at 4.
            // That includes states with no branch at all, such as WAIT and PENDING.
            Log.d("fuckyourloser","false");
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=67;
        }
        // Every call writes one debug line with the first five result values.
        Log.d("resulttarget","t0="+t[0]+","+"t1="+t[1]+","+"t2="+t[2]+","+"t3="+t[3]+","+"t4="+t[4]);
        return t;
    }
}
