/*
 * Maps a state id, two sub-state counters and a pair of input values (ca, plus the earlier pca) to
 * the next state, returned as a fresh int array. The int constants name the state ids, and several
 * are aliases that share one value, so they match each other in every comparison. transition tests
 * its branches from top to bottom, and the first one that matches wins; if none matches, it falls
 * back to BODY. isAcceptState classifies the ids that transition returns. Both methods only read
 * the static fields, and each call to transition writes its result to the debug log.
 */
package com.syvetec.rpg.codes;

import android.util.Log;

public class TransitionTable {

    /**
     * Each id is derived from the one declared before it, and Java initializes these statics in
     * textual order, so reordering or inserting a declaration shifts every later value. IDLE is 0
     * and is the state that most entry branches start from.
     */
    public static int STATE_IDLE=0;

    /**
     * BODY is 1 and is also the state that transition returns when no branch matches.
     */
    public static int STATE_BODY=STATE_IDLE+1;

    /**
     * SEGMENT is 2 and TRAILER is 3.
     */
    public static int STATE_SEGMENT=STATE_BODY+1;
    public static int STATE_TRAILER=STATE_SEGMENT+1;

    /**
     * BLOCK is 4. TAIL and FOOTER are both 5, so a test against either one matches the other.
     */
    public static int STATE_BLOCK=STATE_TRAILER+1;
    public static int STATE_TAIL=STATE_BLOCK+1;
    public static int STATE_FOOTER=STATE_TAIL;
    /**
     * HEADER and PREFIX are both 6. transition refers only to the PREFIX name.
     */
    public static int STATE_HEADER=STATE_FOOTER+1;
    public static int STATE_PREFIX=STATE_HEADER;

    /**
     * FRAME is 7 and CHUNK is 8. WAIT (9) and PENDING (10) are never tested or produced by
     * transition.
     */
    public static int STATE_FRAME=STATE_HEADER+1;
    public static int STATE_CHUNK=STATE_FRAME+1;
    public static int STATE_WAIT=STATE_CHUNK+1;
    public static int STATE_PENDING=STATE_WAIT+1;
    /**
     * NAME (11) and VALUE (12) start the run of ids 11 to 19 that isAcceptState accepts.
     */
    public static int STATE_NAME=STATE_PENDING+1;
    public static int STATE_VALUE=STATE_NAME+1;

    /**
     * The +2 skips 13, so ESCAPE is 14. The value 13 is given to STATE_COLON further down as a
     * literal.
     */
    public static int STATE_ESCAPE=STATE_VALUE+2;

    /**
     * SPACE and COMMENT are both 15.
     */
    public static int STATE_SPACE=STATE_ESCAPE+1;
    public static int STATE_COMMENT=STATE_SPACE;

    /**
     * STRING is 16 and NUMBER is 17. STRING_END and NUMBER_END below alias these, so there is no
     * separate end id for either.
     */
    public static int STATE_STRING=STATE_COMMENT+1;

    public static int STATE_NUMBER=STATE_STRING+1;

    /**
     * SIGN and ARRAY are both 18.
     */
    public static int STATE_SIGN=STATE_NUMBER+1;
    public static int STATE_ARRAY=STATE_SIGN;

    public static int STATE_OBJECT=STATE_ARRAY+1;

    /**
     * LITERAL and KEYWORD (+0) are both 20, and transition uses neither.
     */
    public static int STATE_LITERAL=STATE_OBJECT+1;

    public static int STATE_KEYWORD=STATE_LITERAL+0;

    public static int STATE_STRING_END=STATE_STRING;
    public static int STATE_NUMBER_END=STATE_NUMBER;
    /**
     * This is a literal rather than a derived value, so it fills the gap that ESCAPE leaves.
     * Changing VALUE would move ESCAPE but not COLON, and the two could then collide.
     */
    public static int STATE_COLON=13;

    /**
     * SEPARATOR is 13 + 8 = 21, DELIMITER is 22 and GROUP is 23. MARK (24) and TOKEN (25) go
     * unused by transition, and BRACE (26) is reached only from END.
     */
    public static int STATE_SEPARATOR=STATE_COLON+8;
    public static int STATE_DELIMITER=STATE_SEPARATOR+1;

    public static int STATE_GROUP=STATE_DELIMITER+1;

    public static int STATE_MARK=STATE_GROUP+1;
    public static int STATE_TOKEN=STATE_MARK+1;
    public static int STATE_BRACE=STATE_TOKEN+1;

    /**
     * END is 26 + 4 = 30, which leaves 27 to 29 unassigned. No branch moves into END, so its
     * branches fire only when the caller passes 30 in.
     */
    public static int STATE_END=STATE_BRACE+4;

    /**
     * ERROR is 30 + 69 = 99. Only the IDLE branch that matches ca and pca both equal to 99
     * produces it.
     */
    public static int STATE_ERROR=STATE_END+69;

    /**
     * The nine ids listed are exactly 11 through 19. SPACE and SIGN are therefore accepted too,
     * since they share values with COMMENT and ARRAY. Ids 0 to 10, 20 and above, and ERROR all
     * return false.
     */
    public static boolean isAcceptState(int state){

        return state==STATE_NAME ||state==STATE_VALUE ||state==STATE_ESCAPE || state==STATE_STRING || state==STATE_NUMBER || state==STATE_COLON || state==STATE_COMMENT || state==STATE_ARRAY || state==STATE_OBJECT;

    }

    /**
     * count is only ever compared with 1 or 2, the values the branches write into t[1]. pbe is
     * compared with 0 to 3, the range they write into t[2]. current is read in just one branch.
     * t[6] and t[7] are never written, so they stay 0.
     */
    public static int[] transition(int current, int state, int count, int pbe, int pca, int ca){
        int[] t=new int[8];
        // t[0] next state, t[1] and t[2] sub-states, t[3] and t[4] entry coordinates, t[5] defaults to 4
        t[5]=4;

        // Example: IDLE with pca 97 and ca 50 enters BODY, with coordinates (40, 77) and t[5] = 3.
        if(state==STATE_IDLE && (ca==49 || ca==50) && pca==97){
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=0;
            t[3]=40;
            t[4]=77;
            t[5]=3;
        }else if(state==STATE_BODY && (ca==40 || ca==41) && pca>=78){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=49;
            t[4]=98;
        }else if(state==STATE_BODY && ca==41 && pca==54){
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=1;
            t[3]=31;
            t[4]=49;
            t[5]=3;
        }else if(state==STATE_BODY && pbe==1 && ca==31 && pca==50){
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=54;
        }else if(state==STATE_IDLE && pca==82 && ca>=31 && ca<=32){
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=21;
            t[4]=53;
            t[5]=2;
        }else if(state==STATE_SEGMENT && (pca==53 || pca==54) && ca==20){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=31;
            t[4]=83;
        }else if(state==STATE_SEGMENT && ca==39 && pca==48){
            t[0]=STATE_SEGMENT;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_SEGMENT && count==1 && ca==25 && pca==45){
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=39;
            t[4]=49;
        }else if(state==STATE_SEGMENT && ca==25 && pca==67){
            t[0]=STATE_SEGMENT;
            t[1]=2;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_SEGMENT && count==2 && ca==25 && pca==45){
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=68;
        }else if(state==STATE_SEGMENT && ca==41 && pca==54){
            t[0]=STATE_SEGMENT;
            t[1]=1;
            t[2]=0;
            t[3]=31;
            t[4]=50;
            t[5]=3;
        }else if(state==STATE_SEGMENT && ca==31 && pca==50){
            t[0]=STATE_SEGMENT;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=54;
        }else if(state==STATE_IDLE && ca==36 && pca==58){
            t[0]=STATE_NAME;
            t[1]=0;
            t[2]=0;
            t[3]=24;
            t[4]=33;
        }else if(state==STATE_NAME && ca==34 && pca==78){
            t[0]=STATE_NAME;
            t[1]=0;
            t[2]=1;
            t[3]=38;
            t[4]=35;
            t[5]=3;
        }else if(state==STATE_NAME && ca==38 && pca==35){
            t[0]=STATE_NAME;
            t[1]=0;
            t[2]=0;
            t[3]=34;
            t[4]=78;
        }else if(state==STATE_NAME && ca==24 && pca==33){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=36;
            t[4]=59;
        }else if(state==STATE_IDLE && ca==40 && pca==108){
            t[0]=STATE_VALUE;
            t[1]=0;
            t[2]=0;
            t[3]=57;
            t[4]=33;
        }else if(state==STATE_VALUE && ca==57 && pca==33){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=40;
            t[4]=108;
        }else if(state==STATE_VALUE && ca==25 && pca==53){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=34;
            t[4]=113;
        }else if(state==STATE_IDLE && ca==34 && pca==113){
            t[0]=STATE_VALUE;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=53;
        }else if(state==STATE_IDLE && pca==125 && ca>=41 && ca<=42){
            t[0]=STATE_TRAILER;
            t[1]=0;
            t[2]=0;
            t[3]=35;
            t[4]=68;
            t[5]=3;
        }else if(state==STATE_TRAILER && ca>=35 && ca<=36 && pca==69){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=126;
        }else if(state==STATE_TRAILER && ca==44 && pca==57){
            t[0]=STATE_TRAILER;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_TRAILER && ca==25 && pca==45){
            t[0]=STATE_TRAILER;
            t[1]=0;
            t[2]=0;
            t[3]=44;
            t[4]=58;
        }else if(state==STATE_IDLE && ca==75 && pca==121){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=53;
            t[5]=2;
        }else if(state==STATE_ARRAY && ca<=24 && pca>=53 && pca<=54){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=75;
            t[4]=122;
        }else if(state==STATE_ARRAY && ca==48 && pca==65){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=1;
            t[3]=41;
            t[4]=47;
        }else if(state==STATE_ARRAY && pbe==1 && ca==41 && pca==47){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=0;
            t[3]=48;
            t[4]=65;
        }else if(state==STATE_ARRAY && pbe==1 && ca==67 && pca==57){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=2;
            t[3]=31;
            t[4]=66;
        }else if(state==STATE_ARRAY && pbe==2 && ca==31 && pca==66){
            t[0]=STATE_ARRAY;
            t[1]=0;
            t[2]=1;
            t[3]=67;
            t[4]=57;
        }else if(state==STATE_IDLE && ca==74 && pca==81){
            t[0]=STATE_SEPARATOR;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=61;
            t[5]=3;
        }else if(state==STATE_SEPARATOR && pca>=62){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=82;
        }else if(state==STATE_SEPARATOR && ca==30 && pca==49){
            t[0]=STATE_DELIMITER;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=49;
        }else if(state==STATE_DELIMITER && ca==30 && pca==49){
            t[0]=STATE_SEPARATOR;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=49;
        }else if(state==STATE_DELIMITER && ca==30 && pca>=60){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=76;
        }else if(state==STATE_IDLE && ca==74 && pca==75){
            t[0]=STATE_DELIMITER;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=59;
            t[5]=3;
        }else if(state==STATE_IDLE && ca>=64 && ca<=65 && pca==72){
            t[0]=STATE_BLOCK;
            t[1]=0;
            t[2]=0;
            t[3]=20;
            t[4]=55;
            t[5]=2;
        }else if(state==STATE_BLOCK && (ca<=19 || ca>=52 || pca<=39 || pca>=72)){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=64;
            t[4]=73;
        }else if(state==STATE_BLOCK && ca==35 && pca==54){
            t[0]=STATE_BLOCK;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_BLOCK && ca==25 && pca==45){
            t[0]=STATE_BLOCK;
            t[1]=0;
            t[2]=0;
            t[3]=35;
            t[4]=55;
        }else if(state==STATE_BLOCK && ca==44 && pca==48){
            t[0]=STATE_BLOCK;
            t[1]=2;
            t[2]=0;
            t[3]=30;
            t[4]=49;
            t[5]=3;
        }else if(state==STATE_BLOCK && ca==30 && pca==50){
            t[0]=STATE_BLOCK;
            t[1]=0;
            t[2]=0;
            t[3]=44;
            t[4]=49;
        }else if(state==STATE_IDLE && ca==30 && pca==47){
            t[0]=STATE_COLON;
            t[1]=0;
            t[2]=0;
            t[3]=60;
            t[4]=69;
            t[5]=3;
        }else if(state==STATE_COLON && ca==60 && pca==70){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=47;
        }else if(state==STATE_IDLE && ca>=26 && ca<=27 && pca==36){
            t[0]=STATE_TAIL;
            t[1]=0;
            t[2]=0;
            t[3]=20;
            t[4]=51;
            t[5]=2;
        }else if(state==STATE_TAIL && (ca<=19 || ca>=53 || pca<=40 || pca>=66)){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=26;
            t[4]=37;
        }else if(state==STATE_IDLE && ca==74 && pca==55){
            if(current==3){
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
        }else if(state==STATE_PREFIX && ca>=34 && ca<=37 && pca==72){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=56;
        }else if(state==STATE_PREFIX && pca<=35){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=74;
            t[4]=55;
            t[5]=3;
        }else if(state==STATE_IDLE && ca>=102 && ca<=103 && pca==47){
            t[0]=STATE_FRAME;
            t[1]=0;
            t[2]=0;
            t[3]=35;
            t[4]=62;
            t[5]=3;
        }else if(state==STATE_FRAME && (ca<=19 || ca>=53 || pca<=39 || pca>=63)){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=102;
            t[4]=48;
        }else if(state==STATE_FRAME && ca==36 && pca==53){
            t[0]=STATE_FRAME;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_FRAME && ca==25 && pca==45){
            t[0]=STATE_FRAME;
            t[1]=0;
            t[2]=0;
            t[3]=36;
            t[4]=54;
        }else if(state==STATE_IDLE && ca==121 && pca==72){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=0;
            t[3]=27;
            t[4]=35;
        }else if(state==STATE_ESCAPE && ca==27 && pca==35){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=121;
            t[4]=72;
        }else if(state==STATE_ESCAPE && pbe==0 && ca==52 && pca==56){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=1;
            t[3]=52;
            t[4]=56;
            Log.d("cav1","yes");
        }else if(state==STATE_ESCAPE && pbe==1 && ca==52 && pca==56){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=0;
            t[3]=52;
            t[4]=56;
            Log.d("cav2","yes");
        }else if(state==STATE_ESCAPE && ca==27 && pca==67 && pbe==1){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=2;
            t[3]=34;
            t[4]=70;
        }else if(state==STATE_ESCAPE && ca==34 && pca==70 && pbe==2){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=1;
            t[3]=27;
            t[4]=67;
        }else if(state==STATE_ESCAPE && ca==58 && pca==37 && pbe==2){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=117;
            t[4]=76;
        }else if(state==STATE_IDLE && ca==117 && pca==76){
            t[0]=STATE_ESCAPE;
            t[1]=0;
            t[2]=2;
            t[3]=58;
            t[4]=37;
        }else if(state==STATE_IDLE && (ca>=115 && ca<=116) && pca==98){
            t[0]=STATE_CHUNK;
            t[1]=0;
            t[2]=0;
            t[3]=39;
            t[4]=71;
            t[5]=3;
        }else if(state==STATE_CHUNK && (ca<=19 || ca>=60 || pca<=39 || pca>=72)){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=115;
            t[4]=99;
        }else if(state==STATE_CHUNK && ca==25 && pca==55){
            t[0]=STATE_CHUNK;
            t[1]=1;
            t[2]=0;
            t[3]=25;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_CHUNK && ca==25 && pca==45){
            t[0]=STATE_CHUNK;
            t[1]=0;
            t[2]=0;
            t[3]=25;
            t[4]=56;
        }else if(state==STATE_IDLE && ca==97 && pca==108){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=0;
            t[3]=57;
            t[4]=68;
        }else if(state==STATE_OBJECT && ca==57 && pca==68){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=97;
            t[4]=108;
        }else if(state==STATE_OBJECT && ca==24 && pca==69){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=1;
            t[3]=22;
            t[4]=61;
        }else if(state==STATE_OBJECT && ca==22 && pca==61 && pbe==1){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=0;
            t[3]=24;
            t[4]=69;
        }else if(state==STATE_OBJECT && ca==58 && pca==43 && pbe==1){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=2;
            t[3]=61;
            t[4]=48;
        }else if(state==STATE_OBJECT && ca==61 && pca==48 && pbe==2){
            t[0]=STATE_OBJECT;
            t[1]=0;
            t[2]=1;
            t[3]=58;
            t[4]=43;
        }else if(state==STATE_IDLE && ca==44 && pca==70){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=0;
            t[3]=45;
            t[4]=79;
        }else if(state==STATE_COMMENT && ca==45 && pca==79){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=44;
            t[4]=70;
        }else if(state==STATE_COMMENT && ca==57 && pca==44 && pbe==0){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=1;
            t[3]=57;
            t[4]=44;
        }else if(state==STATE_COMMENT && ca==57 && pca==44 && pbe==1){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=0;
            t[3]=57;
            t[4]=44;
        }else if(state==STATE_COMMENT && ca==45 && pca==77 && pbe==1){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=2;
            t[3]=30;
            t[4]=56;
            t[5]=3;
        }else if(state==STATE_COMMENT && ca==30 && pca==56 && pbe==2){
            t[0]=STATE_COMMENT;
            t[1]=0;
            t[2]=1;
            t[3]=45;
            t[4]=77;
        }else if(state==STATE_IDLE && ca==122 && pca==117){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=0;
            t[3]=58;
            t[4]=70;
        }else if(state==STATE_STRING && ca==58 && pca==70){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=122;
            t[4]=117;
        }else if(state==STATE_STRING && ca==26 && pca==35){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=1;
            t[3]=23;
            t[4]=37;
        }else if(state==STATE_STRING && ca==23 && pca==37 && pbe==1){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=0;
            t[3]=26;
            t[4]=35;
        }else if(state==STATE_STRING && ca==56 && pca==62 && pbe==1){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=2;
            t[3]=59;
            t[4]=88;
        }else if(state==STATE_STRING && ca==59 && pca==88 && pbe==2){
            t[0]=STATE_STRING;
            t[1]=0;
            t[2]=1;
            t[3]=56;
            t[4]=62;
        }else if(state==STATE_IDLE && ca==77 && pca==50){
            t[0]=STATE_GROUP;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=59;
            t[5]=3;
        }else if(state==STATE_GROUP && ca==30 && pca==60){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=77;
            t[4]=50;
        }else if(state==STATE_GROUP && ca==30 && pca==43){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=0;
            t[3]=45;
            t[4]=87;
        }else if(state==STATE_NUMBER && ca==45 && pca==87){
            t[0]=STATE_GROUP;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=43;
        }else if(state==STATE_NUMBER && ca==48 && pca==56){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=1;
            t[3]=58;
            t[4]=35;
        }else if(state==STATE_NUMBER && ca==58 && pca==35){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=0;
            t[3]=48;
            t[4]=56;
        }else if(state==STATE_NUMBER && ca==53 && pca==63 && pbe==1){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=2;
            t[3]=47;
            t[4]=66;
        }else if(state==STATE_NUMBER && ca==47 && pca==66 && pbe==2){
            t[0]=STATE_NUMBER;
            t[1]=0;
            t[2]=1;
            t[3]=53;
            t[4]=63;
        }else if(state==STATE_END && ca==36 && pca==61){
            t[0]=STATE_BRACE;
            t[1]=0;
            t[2]=0;
            t[3]=30;
            t[4]=45;
        }else if(state==0 && ca==99 && pca==99){
            t[0]=STATE_ERROR;
            t[1]=0;
            t[2]=0;
            t[3]=31;
            t[4]=44;
            t[5]=3;
        }else if(state==STATE_END && ca>=46 && ca<=47 && pca==76){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=0;
            t[3]=36;
            t[4]=42;
        }else if(state==STATE_END && pbe==1 && ca==23 && pca==73){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=2;
            t[3]=24;
            t[4]=74;
        }else if(state==STATE_END && pbe==2 && ca==24 && pca==74){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=1;
            t[3]=23;
            t[4]=73;
        }else if(state==STATE_END && pbe==1 && ca==31 && pca==70){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=2;
            t[3]=40;
            t[4]=77;
        }else if(state==STATE_END && pbe==2 && ca==40 && pca==77){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=1;
            t[3]=31;
            t[4]=70;
        }else if(state==STATE_END && pbe==2 && ca==47 && pca==70){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=3;
            t[3]=37;
            t[4]=61;
        }else if(state==STATE_END && pbe==3 && ca==37 && pca==61){
            t[0]=STATE_END;
            t[1]=0;
            t[2]=2;
            t[3]=47;
            t[4]=70;
        }else if(state==STATE_BODY && ca>1000){
            t[0]=STATE_IDLE;
            t[1]=0;
            t[2]=0;
            t[3]=ca%1000;
            t[4]=pca;
        }
        else{
            Log.d("fuckyourloser","false");
            t[0]=STATE_BODY;
            t[1]=0;
            t[2]=0;
            t[3]=41;
            t[4]=67;
        }
        // The log line covers t[0] to t[4] only; t[5] is not included.
        Log.d("resulttarget","t0="+t[0]+","+"t1="+t[1]+","+"t2="+t[2]+","+"t3="+t[3]+","+"t4="+t[4]);
        return t;
    }
}
