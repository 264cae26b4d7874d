/*
 * A custom Android View that runs the field mode of a tile-based role-playing game. It holds the
 * party, the current map grid and the player's tile position, and it draws tiles, folk units,
 * party sprites, markers and fade bars in onDraw. onSizeChanged derives tileSize from the width
 * and builds the renderers, then either generates a fresh room or loads a saved game. Every room
 * change goes through generateMap and then applyMap, which resets movement state and restarts a
 * repeating tick loop on the shared Handler. Moves and dialogue are self-reposting Runnables:
 * steps shift panX/panY until a full tile is covered, and dialogue text is split on "#" and "@"
 * and paged by showNextLine and onTileEvent.
 */
package com.syvetec.rpg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.rpg.board.BoardState;
import com.syvetec.rpg.casket.CasketOpener;
import com.syvetec.rpg.codes.MapLoader;
import com.syvetec.rpg.codes.TransitionTable;
import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.cube.Orientation;
import com.syvetec.rpg.cube.ValueSequences;
import com.syvetec.rpg.hud.HudRenderer;
import com.syvetec.rpg.layout.LayoutMetrics;
import com.syvetec.rpg.levels.CharacterStats;
import com.syvetec.rpg.levels.LevelTable;
import com.syvetec.rpg.messages.ItemTextTable;
import com.syvetec.rpg.messages.TextCodes;
import com.syvetec.rpg.monster.MonsterTable;
import com.syvetec.rpg.overlay.HudOverlay;
import com.syvetec.rpg.paint.ItemPaints;
import com.syvetec.rpg.paint.SpriteBank;
import com.syvetec.rpg.save.CharacterData;
import com.syvetec.rpg.save.GameSave;
import com.syvetec.rpg.skills.SkillTable;
import com.syvetec.rpg.sound.SoundEffects;
import com.syvetec.rpg.stats.SpellColumns;
import com.syvetec.rpg.stats.SpellTable;
import com.syvetec.rpg.storage.SaveStore;
import com.syvetec.rpg.text.DialogActions;
import com.syvetec.rpg.text.DialogText;
import com.syvetec.rpg.text.DialogView;
import com.syvetec.rpg.text.Messages;
import com.syvetec.rpg.rules.TileRules;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * All timed work runs on the Handler built in the constructor, which is bound to the constructing
 * thread's Looper. The Runnable fields are reassigned each time a loop starts, so removeCallbacks
 * can only cancel the latest instance.
 */
public class GameView extends View{

    public Activity activity;
    /**
     * Index into spriteSheet.shipFrames. While atExit is set, it copies facing after every
     * accepted step. The codes are 1 left, 2 right, 3 up and 4 down, as set by the move methods.
     */
    int shipFacing=4;
    /**
     * Rebuilt on every drawWorld call. It holds the 1-based party positions, reordered alongside
     * moveDistances so that drawPartyMember is called in ascending distance order.
     */
    ArrayList<Integer> moveOrder=new ArrayList<Integer>();
    ArrayList<Float> moveDistances=new ArrayList<>();
    /**
     * Tile coordinates [x, y] of the marker cell. markStartTile fills it from savedX/savedY and
     * writes 255 there, and onDraw draws a shipFrames bitmap there in room 0 whenever the player
     * stands elsewhere.
     */
    public int[] savedPosition=new int[2];
    /**
     * Room ids from roomData[0], each kept once. Only ids 1 to 8 other than 6 are added, by
     * rememberVisitedTown.
     */
    public List<Integer>visitedTowns=new ArrayList<Integer>();
    public boolean hasSavedPosition=false;
    public boolean autoEvents=true;
    /**
     * eventId is the two-digit prefix parsed from a folk unit's code in triggerEvent.
     * savedX/savedY are the start coordinates that markStartTile copies into savedPosition.
     */
    public int eventId, savedX=74, savedY=54;
    ItemTextTable textData;
    SoundEffects audio;
    SkillTable skillTable;
    public List<GameSave>party = new ArrayList<GameSave>();
    ItemPaints itemPaints;
    /**
     * facing uses the 1 to 4 direction codes, and roomType is copied from map[0][0] by applyMap.
     * stage runs from 0 to 4 and limits which party slots drawPartyMember draws. lineCount and
     * lineIndex page through the lines array for the dialog.
     */
    public int facing, roomType=1, playerX=41, playerY=54, stage=4, lineCount, lineIndex;
    /**
     * tickDelay is the millisecond delay between movement frames and tick-loop frames. nextState
     * is read by the resumeMovement methods to pick continue, turn or stop, and pendingDirection
     * feeds shiftCameraHistory. actionTicks counts frames of timed sequences; triggerEvent does
     * nothing while it is above 0.
     */
    int scene, pendingDirection, lastDirection, tickCounter, tickDelay=10, nextState, pendingAction, viewCols = 8, viewRows = 8, mapSeed=0, actionTicks, speaker, moveMode, fadeStep, startX, startY, floorLevel;
    /**
     * roomData is the descriptor returned by MapLoader.compute. Element 0 is the room id that
     * rememberVisitedTown and rememberStart test. atExit marks that the player is on the
     * marker/exit cell; such cells hold -300 in mapData.
     */
    public int roomData[]=new int[8];public boolean atExit;
    /**
     * panX/panY are the pixel offset of the step in progress, kept strictly between -tileSize and
     * tileSize and reset to 0 when a tile is completed. altPanX/altPanY keep accumulating, and
     * only setUpFolk zeroes them.
     */
    public float offsetY, panX, panY, offsetX, altPanX, altPanY;
    /**
     * onSizeChanged sets tileSize to width/15, panelWidth to width/6 and stepSize to 0.2*tileSize.
     * A step therefore takes five frames of tickDelay.
     */
    float tileSize, panelWidth, hudWidth, animTime, stepSize, baseTile;
    boolean fading, blinkOn, moveStarted, showingChoice, transitionSwapped, actionDone, paused, endingPending, actionPending, pendingFlag, textPending, idleReady=true, textDone;

    String line, currentText;

    HudOverlay overlay;
    public Handler handler;
    public Runnable moveRunnable, tickRunnable;
    Runnable textRunnable, fadeRunnable;
    String[]lines;
    /**
     * margin is tileSize*0.04 truncated to a whole number; for tileSize 72 it is 2. rows is the
     * whole number of tiles left as a top band above the square play area.
     */
    float margin, rows, dragX,dragY,releaseY, releaseX;
    LinearLayout loadingView;

    /**
     * mapData is indexed [x][y], and column 0 holds the header: [0][0] room type, [0][1] and
     * [0][2] the start x and y, [0][3] and [0][4] the player x and y, [0][5] facing. In cells, 255
     * is the marker, -300 is the exit, other negatives block, and values above 10000 trigger a map
     * change. partyGold is passed to setMoney after a save is loaded.
     */
    public int mapData[][], partyGold=100;
    /**
     * Both arrays hold 101 entries, indexed directly by event or casket id, so ids must stay
     * within 0 to 100.
     */
    public boolean[]openedCaskets = new boolean[101], eventDone = new boolean[101];
    /**
     * Direction history for the followers. shapemodeslot hold the last three step directions, with
     * matching offset, velocity and delta pairs. applyMap replaces it with a zeroed instance.
     */
    public Orientation camera;
    MapLoader mapGenerator;
    LevelTable  characterTable;
    LayoutMetrics layoutMetrics;
    SpellTable spellTable;

    TextView dialogText;
    BoardState folkScript;
    SpriteBank spriteSheet;
    /**
     * dialogMetrics uses a class with the same simple name from another package, hence the fully
     * qualified type.
     */
    HudRenderer painter;com.syvetec.rpg.n.LayoutMetrics dialogMetrics;
    boolean preview;
    CasketOpener casket;
    MonsterTable monsterTable;
    /**
     * This one generator is shared by encounter rolls and folk turn planning.
     */
    Random random = new Random();
    boolean autoAdvance=true;
    /**
     * Pixel height from onSizeChanged. The fade, overlay and layout maths all use it.
     */
    int viewHeight;

    /**
     * Builds only what does not depend on the view's size. tileSize is still its default 0 here
     * and is first assigned in onSizeChanged, which also creates the renderers, sprites and
     * overlay.
     */
    public GameView(Activity c, TextView dialogTextView, boolean preview,LinearLayout loadingScreen)
    {
        super(c);
        activity=c;
        dialogText=dialogTextView;
        this.preview=preview;
        loadingView=loadingScreen;
        textData=new ItemTextTable(c);


        handler = new Handler();
        audio=new SoundEffects(c);




        skillTable=new SkillTable(c);
        characterTable = new LevelTable(c.getResources(),c);
        // In preview mode neither the loader nor the camera is built here. onSizeChanged creates a
        // MapLoader before loading the save, and applyMap creates the camera.
        if(!preview)
        {
            mapGenerator=new MapLoader(c);
            camera=new Orientation(0,0,0,0,0,0,0,0,0);

        }
        spellTable=new SpellTable(c,dialogText,handler,this,tileSize);
        monsterTable=new MonsterTable(getResources(),tileSize,c);




    }

    /**
     * Returns the left half of the bottom quarter. The height is divided by 4 before multiplying
     * by 3. For a 200x400 source the crop starts at y 300 and is 100 wide and 100 tall.
     */
    public Bitmap cropBottomQuarter(Bitmap source) {
        return Bitmap.createBitmap(source, 0,  3 * (source.getHeight() / 4), source.getWidth()/2,  source.getHeight() / 4);}

    /**
     * Builds a level-1 member from characterTable row (1,1) with portrait 1, puts clothes and a
     * weapon in the bag, and equips only the weapon. It equips slot 0, which is this member only
     * when the party list was empty beforehand, as on a new game in onSizeChanged.
     */
    public void recruitOliver(){
        CharacterStats stats = new CharacterStats("Oliver",characterTable.getMaxHp(1,1), characterTable.getMaxMp(1,1), characterTable.getAttack(1,1), characterTable.getDefense(1,1),  1,characterTable.getSpeed(1,1),characterTable.getMaxHp(1,1),characterTable.getMaxMp(1,1),characterTable.getExperience(1,1));
        CharacterData characterData = new CharacterData(stats.name, 1, stats.hp, stats.mp, stats.maxHp, stats.maxMp, stats.attack, stats.defense, stats.speed, stats.experience, stats.level);
        List<Integer>spells=new ArrayList<Integer>();List<Integer>items=new ArrayList<Integer>();int clothes=TextCodes.CODE_21,weapon=TextCodes.CODE_401;
        items.add(clothes);
        items.add(weapon);
        for(int slot=items.size();slot<GameConstants.MAX_BAG_SIZE;slot++)
        {
        }
       GameSave character = new GameSave(characterData, spells, items,1,1);
        party.add(character);
        equipItem(0,weapon);
    }

    /**
     * Chooses the bounds and home coordinates for levels 1 to 8; any other level falls back to the
     * level-1 values. generateMap already starts a fade-in, and applyMap then restarts the tick
     * loop on the new grid.
     */
    public void loadLevel(int level){
        int homeX,homeY;
        if(level==1) {
            mapData=generateMap(1,level,0,0,78,40);
            homeX=49;homeY=111;
        }
        else
        if(level==2) {
            mapData=generateMap(1,level,0,0,53,20);
            homeX=31;homeY=88;
        }
        else
        if(level==3) {
            mapData=generateMap(1,level,0,0,69,35);
            homeX=41;homeY=128;
        }
        else
        if(level==4) {
            mapData=generateMap(1,level,0,0,73,64);
            homeX=64;homeY=81;
        }
        else
        if(level==5) {
            mapData=generateMap(1,level,0,0,36,26);
            homeX=26;homeY=33;
        }
        else
        if(level==6) {
            mapData=generateMap(1,level,0,0,36,47);
            homeX=47;homeY=34;
        }
        else
        if(level==7) {
            mapData=generateMap(1,level,0,0,39,102);
            homeX=102;homeY=38;
        }
        else
        if(level==8) {
            mapData=generateMap(1,level,0,0,98,115);
            homeX=121;homeY=98;
        }
        else
        {
            mapData=generateMap(1,level,0,0,78,40);
            homeX=49;homeY=111;
        }
        // The player starts off the exit cell, so the exit-walking rule in the move methods does
        // not apply at first.
        atExit=false;
        // Home coordinates replace savedX/savedY only after a saved position has been recorded.
        // Otherwise markStartTile reuses the previous savedX/savedY.
        if(hasSavedPosition)
        {
            savedX=homeX;
            savedY=homeY;
        }

        // mapData must already hold the new grid, because markStartTile writes 255 into it at
        // savedX/savedY.
        markStartTile();
        applyMap(mapData);
    }

    /**
     * Searches the member's skillIds bag for the first entry equal to item. It adds that item's
     * power to attack or defense and moves the entry to the end of the list as the offset id. If
     * the item is absent nothing changes. Because the stored id no longer equals the raw id, the
     * same entry is never equipped twice. For example, 102/100 is 1, so item 102 takes the attack
     * path.
     */
    public void equipItem(int slot,int item)
    {
        for(int itemIndex=0;itemIndex<party.get(slot).skillIds.size();itemIndex++)
        {
            if(party.get(slot).skillIds.get(itemIndex)==item){
                // The label and detail texts must parse as integers, or parseInt throws
                // NumberFormatException.
                // Weapons (1xx) add their power to attack, the rest to defense, as EquipmentHelper does.
                if(item/100==1){
                    party.get(slot).profile.attack+=Integer.parseInt(textData.getLabel(item));
                }
                else{
                    party.get(slot).profile.defense+=Integer.parseInt(textData.getDetail(item));
                }
                // the id is stored again shifted by 10000
                item+=ButtonIds.EQUIPPED_OFFSET;
                // itemIndex is an int, so remove drops by position rather than by value. The break
                // is required because the list has just changed under the loop.
                party.get(slot).skillIds.remove(itemIndex);party.get(slot).skillIds.add(item);
                break;
            }
        }
    }

    /**
     * index is a 1-based party position, taken from moveOrder. spriteTop puts sprites rows tiles
     * plus 6.5 tiles from the top. A member with hp 0 or below is drawn with frame 8 instead of
     * his portrait frame.
     */
    public void drawPartyMember(int index,Canvas canvas)
    {
        float spriteTop = rows*tileSize + (tileSize*6.5f);
              Bitmap monster=spriteSheet.memberFrames[index],memberFrame;

        if(party.get(index-1).profile.hp>0)
        {
            memberFrame=spriteSheet.memberFrames[party.get(index-1).profile.portrait];
        }
        else
        memberFrame=spriteSheet.memberFrames[8];



               // Each slot follows a different step of the camera history, so followers retrace
               // the leader's turns one step later each. Slot 1 uses facing, slot 2 shape, slot 3
               // mode and slot 4 slot. A slot is drawn only when index <= stage. After
               // rememberStart sets stage to 0, the same step raises it to 1, and each later step
               // shows one more follower up to 4.
               if(index==1&&index<=stage)

        painter.drawShipSprite(canvas,animTime,facing,panX,panY,tileSize,spriteTop,memberFrame);
               else if(index==2&&index<=stage)
                   painter.drawSpriteFrame(canvas,animTime,camera.shape,panX,panY,camera.offsetX,camera.offsetY,tileSize,spriteTop,memberFrame,lastDirection);
               else if(index==3&&index<=stage)
                   painter.drawSpriteFrameAligned(canvas,animTime,camera.mode,panX,panY,camera.velocityX,camera.velocityY,tileSize,spriteTop,memberFrame,lastDirection);
        else if(index==4&&index<=stage)
            painter.drawSpriteFrameCentered(canvas,animTime,camera.slot,panX,panY,camera.deltaX,camera.deltaY,tileSize,spriteTop,memberFrame,lastDirection);
    }

    /**
     * Away from the exit cell, the members are sorted by the values ValueSequences.floatSequence
     * derives from the camera's y components. A simple exchange sort keeps moveOrder swapped in
     * step, so members with larger values are drawn later and end up on top. On the exit cell,
     * only the blinking shipFrames indicator is drawn.
     */
    public void drawWorld(Canvas canvas)
    {

        if(!atExit)
        {
            // The camera advances only while a step is under way, that is, while panX or panY is
            // non-zero.
            if(!(panX==0&&panY==0))
                camera.advance(facing,stepSize);


            int memberCount=party.size();
            moveDistances = ValueSequences.floatSequence(camera.offsetY,camera.velocityY,camera.deltaY,memberCount);

            moveOrder = ValueSequences.intSequence(memberCount);

            for (int i = 0; i < moveDistances.size(); i++)
                for (int j = i + 1; j < moveDistances.size(); j++) {
                    if (moveDistances.get(i) > moveDistances.get(j)) {moveDistances = ValueSequences.swapFloats(i, j,moveDistances);moveOrder = ValueSequences.swapInts(i, j,moveOrder);
                }
            }

            for(int i=0;i<moveOrder.size();i++)
                    drawPartyMember(moveOrder.get(i),canvas);

        }
        else
            painter.drawBlinkingIndicator(canvas,facing,spriteSheet.shipFrames,tileSize,rows,animTime);
        }

    /**
     * Closes bars from the top and bottom edges, each step adding tileSize/3 pixels per bar, every
     * 10 ms. MAX_DIM is the step count for the bars to meet. With height 1920 and tileSize 72,
     * 960/24 is 40, so MAX_DIM is 41. The fade then either waits 1500 ms (battle) or 300 ms before
     * fadeIn, or, for enemy, switches scene and starts the battle right away.
     */
    public void fadeOut(final boolean battle, final boolean enemy){final int MAX_DIM = (int) ((viewHeight / 2 )/ (tileSize /3)) + 1;
    fading=true;

    transitionSwapped=false;
        dialogText.setVisibility(View.GONE);
        // fadeStep is not reset at the start, so the fade depends on the previous fade, or the
        // enemy branch, having left it at 0.
        fadeRunnable = new Runnable(){public void run(){fadeStep++;
            if (fadeStep > 0 && fadeStep < MAX_DIM) {Log.d("wccclose1", "yes");
                handler.postDelayed(fadeRunnable, 10);
            } else {final Runnable fadeInRunnable = new Runnable() {
                public void run () {transitionSwapped = true;fadeStep = 0;fadeIn(battle,false);} };
                // Until fadeInRunnable runs, fadeStep stays at its last value with
                // transitionSwapped false, so onDraw keeps the screen covered through the 1500 ms
                // wait.
                if (battle) {handler.postDelayed(fadeInRunnable, 1500);
                } else {
                    if (enemy) {fading = false;fadeStep = 0;scene = GameConstants.SCREEN_BATTLE;((MainActivity) activity).startBattle();
                    } else handler.postDelayed(fadeInRunnable, 300);
                }
            }}};
        handler.post(fadeRunnable);
    }

    /**
     * Loads the header of map into the view's state and resets all folk-action flags. It cancels
     * the previous tick loop before assigning a new one, because otherwise two loops would post
     * each other and run twice as fast. A new zeroed camera clears the followers' direction
     * history.
     */
    public void applyMap(int map[][])
    {
        if(map[0][0]==0) {
            markStartTile();
        }
        actionDone=false;
        actionPending=false;
         tickCounter = 0;
        idleReady=true;
        handler.removeCallbacks(tickRunnable);
        pendingDirection = 0;
        camera = new Orientation(0, 0, 0, 0, 0, 0, 0, 0, 0);

        roomType = map[0][0];startX=mapData[0][1];startY=mapData[0][2];
        playerX = map[0][3];
        playerY = map[0][4];
        facing = map[0][5];
        lastDirection = facing;

        // In room 0 the marker cell is rewritten as 255. If the player's own cell holds -300, the
        // player starts on the exit: savedPosition moves to the player and that cell becomes 255.
        if(roomType==0)
        {

           mapData[savedPosition[0]][savedPosition[1]]=255;

            if(mapData[playerX][playerY]==-300)
            {
                atExit=true;
                savedPosition[0]=playerX;
                savedPosition[1]=playerY;
                mapData[savedPosition[0]][savedPosition[1]]=255;
            }
        }
         // The tick loop works only once folkScript.finished is set. When idle and free, it plans
         // one folk turn, then calls checkFolkMove each tick until the move reports done. After
         // any plan, whether it succeeded or not, a cooldown adds 10 per tick. The modulo keeps
         // tickCounter within 1 to 500, and reaching 500 re-enables planning, about 50 ticks
         // later.
         tickRunnable= new Runnable() {public void run() {if(folkScript.finished){folkScript.occupied[playerX][playerY] = true;
                    if(idleReady&&!actionPending)actionPending = folkScript.planTurn(folkScript,currentText,random,playerX,playerY,mapData);

                    if (!actionDone&&idleReady&&actionPending)actionDone = checkFolkMove();else {idleReady = false;actionDone = false;actionPending=false;tickCounter += 10;tickCounter = ((tickCounter - 1) % 500) + 1;if(tickCounter==500){idleReady=true;tickCounter=0;}}}
                // The loop calls invalidate on every tick, so the view redraws at tick rate even
                // when nothing moves.
                invalidate();handler.postDelayed(tickRunnable, tickDelay);
            }
        };handler.post(tickRunnable);
    }

/**
 * Builds a new loader per call, computes the room descriptor into roomData and loads the grid with
 * mapSeed. It does not assign mapData; callers assign the result and then call applyMap.
 * setUpCasket and setUpFolk read results from this same loader, so they must come after compute
 * and loadMap.
 */
public int[][] generateMap(int direction,int type,int minX,int minY,int maxX,int maxY)
    {
        mapGenerator=new MapLoader(activity);
        roomData=mapGenerator.compute(direction,type,minX,minY,maxX,maxY);
        int[][] map=mapGenerator.loadMap(roomData, mapSeed);

        rememberVisitedTown();

        setUpCasket();
          setUpFolk();

// Every map load opens with a fade from the middle outward. If endingPending is set, the end of
// this fade clicks the action button.
fadeIn(false,false);
        return map;
    }
    /**
     * Adds a member built from characterTable row (2,2) with three items and equips all three at
     * the new last slot. The activity then refreshes its member status display.
     */
    public void recruitBrent()
    {
        CharacterStats stats = new CharacterStats("Brent",characterTable.getMaxHp(2,2), characterTable.getMaxMp(2,2), characterTable.getAttack(2,2), characterTable.getDefense(2,2),  2,characterTable.getSpeed(2,2),characterTable.getMaxHp(2,2),characterTable.getMaxMp(2,2),characterTable.getExperience(2,2));
        CharacterData characterData = new CharacterData(stats.name, 2, stats.hp, stats.mp, stats.maxHp, stats.maxMp, stats.attack, stats.defense, stats.speed, stats.experience, stats.level);
        List<Integer>spells=new ArrayList<Integer>();
        List<Integer>statuses=new ArrayList<Integer>();List<Integer>items=new ArrayList<Integer>();
        items.add(TextCodes.CODE_102);items.add(TextCodes.CODE_422);items.add(TextCodes.CODE_302);
       GameSave character = new GameSave(characterData, spells, items,2,2);
        party.add(character);int newSlot=party.size()-1;
        // The newcomer's gear is equipped at his own slot, the last one; Alice and Lucas do the same.
        equipItem(newSlot,TextCodes.CODE_102);
        equipItem(newSlot,TextCodes.CODE_422);
        equipItem(newSlot,TextCodes.CODE_302);

        ((MainActivity) activity).refreshMemberStatus();
    }

/**
 * Works like loadLevel but is keyed by TransitionTable state constants. The state itself is passed
 * as the direction argument. Unknown values use direction 1 with the level-1 bounds. Unlike
 * loadLevel, it leaves atExit and the marker cell untouched.
 */
public void loadStage(int num) {
    if (num == TransitionTable.STATE_NAME)
        mapData = generateMap(TransitionTable.STATE_NAME, num, 0, 0, 33, 24);
    else if (num == TransitionTable.STATE_ESCAPE)
        mapData = generateMap(TransitionTable.STATE_ESCAPE, num, 0, 0, 35, 27);
    else if (num == TransitionTable.STATE_COLON)
        mapData = generateMap(TransitionTable.STATE_COLON, num, 0, 0, 70, 60);
    else if (num == TransitionTable.STATE_MARK)
        mapData = generateMap(TransitionTable.STATE_MARK, num, 0, 0, 35, 27);
    else if (num == TransitionTable.STATE_COMMENT)
        mapData = generateMap(TransitionTable.STATE_COMMENT, num, 0, 0, 79, 45);
    else if (num == TransitionTable.STATE_STRING)
        mapData = generateMap(TransitionTable.STATE_STRING, num, 0, 0, 70, 58);
    else if (num == TransitionTable.STATE_NUMBER)
        mapData = generateMap(TransitionTable.STATE_NUMBER, num, 0, 0, 87, 45);
    else if (num == TransitionTable.STATE_ARRAY)
        mapData = generateMap(TransitionTable.STATE_ARRAY, num, 0, 0, 53, 24);
    else if (num == TransitionTable.STATE_OBJECT)
        mapData = generateMap(TransitionTable.STATE_OBJECT, num, 0, 0, 68, 57);
    else
        mapData = generateMap(1, num, 0, 0, 78, 40);
    applyMap(mapData);
}

    /**
     * Folk units are numbered from 1 to unitCount. Each unit's code starts with a two-digit event
     * number, which parseInt requires to be digits, and the loop stops after drawing a unit whose
     * number is 0. currentText is left holding the last drawn code, and the tick loop passes it to
     * planTurn.
     */
    public void drawFolkLines(Canvas canvas){
        for(int unit=1;unit<folkScript.unitCount+1;unit++){currentText = folkScript.unitCodes[unit];final int eventCode=Integer.parseInt(currentText.substring(0, 2));
            painter.drawItemTile(canvas, unit, eventCode, animTime, offsetX, offsetY, folkScript.directions, folkScript.pixelPositions,folkScript.pixelOffsets, altPanX, altPanY, spriteSheet.folkFrames, tileSize, tileSize, rows, this,folkScript);
            if(eventCode==0)break;}
    }

    /**
     * Opens bars from the middle: onDraw sizes the top bar to viewHeight/2 minus
     * fadeStep*tileSize/3, so the bars shrink toward the edges over MAX_DIM steps of 10 ms. At the
     * end it shows the inn offer after a battle, or, when no event follows and endingPending is
     * set, clicks the action button to continue the ending.
     */
    public void fadeIn(final boolean battle,final boolean doEvent){
        final int MAX_DIM=(int) ((viewHeight / 2)/ (tileSize /3)) + 1;
        transitionSwapped=true;
        fading=true; fadeStep = 0;
        fadeRunnable = new Runnable(){public void run(){  fadeStep++;
            if (fadeStep > 0&&fadeStep < MAX_DIM) {
                handler.postDelayed(fadeRunnable, 10);
            }else{transitionSwapped=false;  fading=false; fadeStep = 0; skillTable.currentId=GameConstants.CODE_147;if(battle)((MainActivity)activity).innOffer.setVisibility(View.VISIBLE);else if(!doEvent&&endingPending){((MainActivity)activity).actionButton.performClick();}}}};
        handler.postDelayed(fadeRunnable,0);
    }

/**
 * Since && binds tighter than ||, the first branch runs when a nonzero unit finds the dialog
 * hidden, or when a visible multi-line dialog still has lines left. req 0 builds the text from the
 * unit via triggerEvent, and any other req shows the next already-split line. Once all lines are
 * shown and textPending is set, a further call closes the dialog. With two lines, lineIndex is 2
 * after the second line, so the third call closes it and runs DialogActions with the last line
 * shown.
 */
public boolean onTileEvent(int unit, int req)
    {
        pendingAction=unit;
        if(unit!=0&&dialogText.getVisibility()==View.GONE||dialogText.getVisibility()==View.VISIBLE&&lineCount>1&&lineIndex<lineCount)
        {
            dialogText.setVisibility(View.VISIBLE);
            textDone=false;
            if (req == 0) {
                triggerEvent(unit);
            } else {
                showNextLine();
            }
        }
        else if(textPending&&dialogText.getVisibility()==View.VISIBLE&&(lineCount==1||lineCount==lineIndex))
        {
            folkScript.acted[unit]=false;
            textDone=true;
            textPending=false;
            speaker=0;
            hideDialogue();
            // The dialog action runs only when every line has been paged through, which is also
            // true of a one-line text after its single showNextLine.
            if(lineIndex==lineCount)
            {
                DialogActions.runDialogAction(this,line,folkScript,(MainActivity) activity,painter,handler);
            }
            lineIndex=0;
        }
        return showingChoice;
    }

/**
 * Every move calls this with the target cell before the player's position changes, so the write
 * lands on the cell being left.
 */
public void updateExitTile(int tile)
{
    //if you bumped onto overlapping exit, unset it
    if (atExit && tile != -300){
        atExit=false;
        mapData[playerX][playerY] = 255;
    }
    //other wise set detect exit marker, keep flag set
    else
    if(atExit)
        mapData[playerX][playerY] = -300;
}
/**
 * speaker also serves as req for onTileEvent. A nonzero code shows lines[0] of the reply for
 * choice 1, while code 0 falls through to triggerEvent, which replaces this text with the unit's
 * own.
 */
public void startDialogue(final int code,final int unit)
{
    showingChoice=false;lineIndex= 0;speaker = code;
    currentText = DialogText.choiceReply(1, code);

    lines = currentText.split("@");lineCount = lines.length;
    // Hiding first lets onTileEvent treat this as a fresh dialog when unit is nonzero.
    dialogText.setVisibility(View.GONE);
     onTileEvent(unit,speaker);
}

    /**
     * Adds a member from characterTable row (3,3) with two spells and three items. Only the first
     * two items are equipped, so the spare stays in the bag as a raw id.
     */
    public void recruitAlice()
    {
        CharacterStats stats = new CharacterStats("Alice",characterTable.getMaxHp(3,3), characterTable.getMaxMp(3,3), characterTable.getAttack(3,3), characterTable.getDefense(3,3),  3,characterTable.getSpeed(3,3),characterTable.getMaxHp(3,3),characterTable.getMaxMp(3,3),characterTable.getExperience(3,3));
        CharacterData characterData = new CharacterData(stats.name, 3, stats.hp, stats.mp, stats.maxHp, stats.maxMp, stats.attack, stats.defense, stats.speed, stats.experience, stats.level);

        List<Integer>statuses=new ArrayList<Integer>();
        List<Integer>spells=new ArrayList<Integer>();
        spells.add(SpellColumns.spellSlotAlice);spells.add(SpellColumns.BOOST);
        List<Integer>items=new ArrayList<Integer>();
        items.add(TextCodes.ALICE_GEAR_FIRST);items.add(TextCodes.ALICE_GEAR_SECOND);items.add(TextCodes.ALICE_SPARE_GEAR);
       GameSave character = new GameSave(characterData, spells,items,3,3);

       party.add(character);int newSlot=party.size()-1;
equipItem(newSlot,TextCodes.ALICE_GEAR_FIRST);
equipItem(newSlot,TextCodes.ALICE_GEAR_SECOND);

        ((MainActivity) activity).refreshMemberStatus();
    }

    /**
     * Adds a member from characterTable row (6,4) with portrait 6, while the character and save
     * slots use 4. The member gets three spells, and all four items are equipped at the new slot.
     */
    public void recruitLucas()
    {
        CharacterStats stats = new CharacterStats("Lucas",characterTable.getMaxHp(6,4), characterTable.getMaxMp(6,4), characterTable.getAttack(6,4), characterTable.getDefense(6,4),  6,characterTable.getSpeed(6,4),characterTable.getMaxHp(6,4),characterTable.getMaxMp(6,4),characterTable.getExperience(6,4));
        CharacterData characterData = new CharacterData(stats.name, 4, stats.hp, stats.mp, stats.maxHp, stats.maxMp, stats.attack, stats.defense, stats.speed, stats.experience, stats.level);

        List<Integer>spells=new ArrayList<Integer>();
         List<Integer>statuses=new ArrayList<Integer>();
        List<Integer>items=new ArrayList<Integer>();
        spells.add(SpellColumns.ICE);                    spells.add(SpellColumns.BOOST);spells.add(SpellColumns.WIND);
        items.add(TextCodes.CODE_304);items.add(TextCodes.CODE_217);items.add(TextCodes.CODE_109);items.add(TextCodes.CODE_403);
       GameSave character = new GameSave(characterData, spells,items,4,4);

       party.add(character);int newSlot=party.size()-1;
equipItem(newSlot,TextCodes.CODE_304);
equipItem(newSlot,TextCodes.CODE_217);
equipItem(newSlot,TextCodes.CODE_109);
equipItem(newSlot,TextCodes.CODE_403);


        ((MainActivity) activity).refreshMemberStatus();
    }

    /**
     * Called once per completed tile with that move's direction. The direction is kept for the
     * next shiftCameraHistory, and the camera's offset, step and face deltas are rebuilt from the
     * current facing and history.
     */
    public void updateCamera(int direction)
    {
        pendingDirection = direction;

            camera.setOffset(camera.shape,facing,tileSize);

            camera.setStep(facing,tileSize);
            camera.setFaceDelta(facing,camera.shape,camera.mode,camera.slot,tileSize);
    }

    /**
     * Does nothing while actionTicks is positive, which happens during a blink sequence or
     * playEnding. A unit code is a two-digit event id followed by text. "#" separates the default
     * reply from an alternate, and "@" separates the pages within the chosen reply.
     */
    public void triggerEvent(int index) {
        if(actionTicks<=0) {
            folkScript.acted[index]=true;
            currentText = folkScript.unitCodes[index];
            eventId= Integer.parseInt(currentText.substring(0, 2));
            currentText = currentText.substring(2, currentText.length());
            lines = currentText.split("#");
            currentText = lines[0];
boolean itemTaken=false;
            // Removes the key item from every member's bag. If any was taken, the first unit coded
            // 89 is rewritten with prefix 27, so later talks take the default path, and the event
            // is marked done. The parameter index is reused as the loop counter here; acted[] was
            // already set from it above.
            if (eventId == 89) {
                for(index= 0;index<party.size();index++)
                for(int slot=0;slot<party.get(index).skillIds.size();slot++){
                    if(party.get(index).skillIds.get(slot)==TextCodes.CODE_81){
                        party.get(index).skillIds.remove(slot);
                        itemTaken=true;
                    }
                                        }
                if(itemTaken){
                for(index=1;index<folkScript.unitCount+1;index++)
                if(folkScript.unitCodes[index].substring(0, 2).equals("89"))
                    {
                    folkScript.unitCodes[index]="27Meow! (Thanks!";
                    index=folkScript.unitCount;
                    }

                currentText = DialogText.getEventMessage(eventId,this);
                    eventDone[eventId] = true;
                        }}
                 else                        if (eventId == 61) {
                // Switches to the second "#" segment once event 89 is done.
                if (eventDone[89] == true)
                    currentText = lines[1];
                            }
            else if (eventId == GameConstants.EVENT_SHIP_GIVEN) {
                // The alternate text is offered once, and only when the party has exactly 4
                // members. A full bag takes priority, and after the event is done the event
                // message replaces both. With any other party size the default first segment
                // stays.
                if(casket.isInventoryFull(this)&&!eventDone[eventId]&&	                 party.size()==4)
                {
                    currentText = Messages.getSystemText(Messages.bagsFullText);
                }
                else
                if (party.size() == 4&&!eventDone[eventId])
                    currentText = lines[1];
                else if (eventDone[eventId] == true)
                    currentText = DialogText.getEventMessage(eventId,this);
            } else if (eventId == 88&&!endingPending) {
                // Same priority rules as the event above, but for a party of exactly 2. While
                // endingPending is set, the whole branch is skipped and the default text is used.
                if(casket.isInventoryFull(this)&&!eventDone[eventId]&&	                 party.size()==2)//if inventory is full
{
    currentText = Messages.getSystemText(Messages.bagsFullText);
}
                else
                if (party.size() == 2&&!eventDone[eventId])
                    currentText = lines[1];
                else if (eventDone[eventId] == true)
                    currentText = DialogText.getEventMessage(eventId,this);
            }

            else if (eventId == GameConstants.EVENT_WAY_OPENED) {
                // The break leaves only the inner loop, so each member holding the key item loses
                // one copy. The outer loop still visits every member.
                for (index = 0; index < party.size(); index++)
                    for (int slot = 0; slot < party.get(index).skillIds.size(); slot++) {
                        if (party.get(index).skillIds.get(slot) == TextCodes.CODE_82) {
                            party.get(index).skillIds.remove(slot);
                            itemTaken = true;
                        break;
                        }
                    }
                // The dialog is hidden, and blinkOn toggles every 100 ms, which onDraw shows as a
                // white flash. On tick 8, after seven toggles and about 800 ms, the event message
                // is paged in. Returning here skips the default page split at the end. Without the
                // item, the default text is shown instead.
                if (itemTaken) {
                    dialogText.setVisibility(View.GONE);
                     textRunnable = new Runnable() {
                         public void run() {
                             actionTicks++;
                             if (actionTicks == 8) {
                                 currentText = DialogText.getEventMessage(eventId,GameView.this);
                                 eventDone[eventId] = true;
blinkOn=false;

                                 actionTicks =0;
                                 lines = currentText.split("@");
                                 lineCount = lines.length;
                                 showNextLine();
                             } else {
                                 blinkOn=!blinkOn;
                                 handler.postDelayed(textRunnable, 100);
                             }
                         }
                     };
                    handler.post(textRunnable);
                    return;
                }
            } else if (eventId == GameConstants.EVENT_SHRINE_RAISED) {
                for (index = 0; index < party.size(); index++)
                    for (int slot = 0; slot < party.get(index).skillIds.size(); slot++) {
                        if (party.get(index).skillIds.get(slot) == TextCodes.CODE_87) {
                            party.get(index).skillIds.remove(slot);
                            itemTaken = true;
                        break;
                        }
                    }
                if (itemTaken) {
                    dialogText.setVisibility(View.GONE);
                     textRunnable = new Runnable() {
                         public void run() {
                             actionTicks++;
                             // This sequence waits one tick longer than the other two, showing its
                             // message on tick 9.
                             if (actionTicks == 9) {
                                 currentText = DialogText.getEventMessage(eventId,GameView.this);

                                 eventDone[eventId] = true;
blinkOn=false;
                                 actionTicks =0;
                                 lines = currentText.split("@");
                                 lineCount = lines.length;
                                 showNextLine();
                             } else {
                                 blinkOn=!blinkOn;
                                 handler.postDelayed(textRunnable, 100);
                             }
                         }
                     };
                    handler.post(textRunnable);
                    return;
                }
            } else if (eventId == GameConstants.EVENT_LAVA_CLEARED) {
                for (index = 0; index < party.size(); index++)
                    for (int slot = 0; slot < party.get(index).skillIds.size(); slot++) {
                        if (party.get(index).skillIds.get(slot) == TextCodes.CODE_99) {
                            party.get(index).skillIds.remove(slot);
                            itemTaken = true;
                            break;
                        }
                    }
                // The same flash-then-message sequence as the other two key-item events, triggered
                // by the item tested here.
                if (itemTaken)
                { dialogText.setVisibility(View.GONE);
                     textRunnable = new Runnable() {
                         public void run() {
                             actionTicks++;
                             if (actionTicks == 8) {
                                 currentText = DialogText.getEventMessage(eventId,GameView.this);
                                 eventDone[eventId] = true;

blinkOn=false;
                                 actionTicks =0;
                                 lines = currentText.split("@");
                                 lineCount = lines.length;
                                 showNextLine();
                             } else {
                                 blinkOn=!blinkOn;
                                 handler.postDelayed(textRunnable, 100);
                             }
                         }
                     };
                    handler.post(textRunnable);
                    return;
                }
            }
            // Default path: whichever segment was chosen above is split into pages and the first
            // page is shown.
            lines = currentText.split("@");
            lineCount = lines.length;
             showNextLine();
        }
    }

    /**
     * True only between steps. Each move resets its pan offset to exactly 0 when a tile is
     * completed.
     */
    public boolean isIdle()
    {
        return panX==0&&panY==0;
    }

    /**
     * Runs after every compute in generateMap. A room id already listed is skipped. For example,
     * id 3 is added once, while id 6 or id 0 is never added.
     */
    public void rememberVisitedTown()
    {
       boolean recorded=false;
        for (int i = 0; i < visitedTowns.size(); i++)
     if(visitedTowns.get(i)==roomData[0]){
           recorded=true;
     break;
     }
     if(!recorded&&roomData[0]>=1&&roomData[0]<=8&&roomData[0]!=6)visitedTowns.add(roomData[0]);
    }

    /**
     * Called after a step finishes or is refused. continueId reposts the same left Runnable, which
     * re-checks the next cell, so holding against a wall polls every tickDelay. Any value that is
     * not a direction posts nothing and ends the movement chain, yet facing still takes nextState.
     * While paused, nothing is posted at all.
     */
    public void resumeMovementLeft() {
        if (!paused) {
            if (nextState == ButtonIds.continueId)
                handler.postDelayed(moveRunnable, tickDelay);
            else
            if (nextState == ButtonIds.rightId)    moveRight();
            else
            if (nextState == ButtonIds.upId)     moveUp();
           else if (nextState == ButtonIds.downId)    moveDown();

             facing = nextState;
        }
    }

    /**
     * The casket ids and positions come from the current loader, and onDraw passes them to
     * drawEntityMarkers with openedCaskets.
     */
    public void setUpCasket(){
        casket=new CasketOpener(); casket.casketIds = mapGenerator.getCasketIds();
        casket.casketPositions = mapGenerator.getCasketPositions(); }

/**
 * An empty BoardState is still created when the loader has no positions, so onDraw and the tick
 * loop can always read folkScript. The offsets place folk relative to the header's player cell.
 * For x 41 and y 54 with rows 6, offsetX is -34 and offsetY is 6 - 47.5 = -41.5.
 */
public void setUpFolk()
{
    if (mapGenerator.hasPositions()) {
        folkScript = new BoardState(); mapGenerator.applyTo(folkScript);
        altPanX = 0;altPanY = 0;offsetX = -(mapGenerator.tiles[0][3] - 7);offsetY = rows - ((mapGenerator.tiles[0][4] - 7) + 0.5f);
    } else folkScript = new BoardState();
}

    /**
     * Same role as resumeMovementLeft, with the literal codes 1 to 4 for left, right, up and down;
     * 2 continues the rightward move.
     */
    public void resumeMovementRight()
    {
        if (!paused) {
            if (nextState == 2)  handler.postDelayed(moveRunnable, tickDelay);
            else if (nextState == 1)                      moveLeft();
            else                       if (nextState == 3)
                moveUp();

            else                      if (nextState == 4)                            {moveDown();}
facing = nextState;
        }
    }


    /**
     * Only the upward continuation applies TileRules.applyTileEffect to the player's current cell
     * before reposting.
     */
    public void resumeMovementUp()
    {
        if (!paused) {
            if (nextState == 3) {
                TileRules.applyTileEffect(mapData, playerX, playerY);                handler.postDelayed(moveRunnable, tickDelay);
            } else if (nextState == 1)        moveLeft();
            else if (nextState == 2)                      moveRight();
            else          if (nextState == 4)                            {moveDown();}

             facing = nextState;
        }
    }

    public void resumeMovementDown()
    {
        if (!paused) {
            if (nextState == 4)                handler.postDelayed(moveRunnable, tickDelay);
            else if (nextState == 1)                      moveLeft();
            else                          if (nextState == 2)                      moveRight();
else                      if (nextState == 3)                      moveUp();facing = nextState;
        }
    }
/**
 * Shifts the history once per step, guarded by moveStarted, which is cleared on tile completion.
 * The order is slotmode, modeshape, shapependingDirection. Zero values are not copied, so the
 * zeroed camera from applyMap does not wipe older entries.
 */
public void shiftCameraHistory()
{
    if(!moveStarted)
    {
        if(camera.mode!=0)camera.slot=camera.mode;if(camera.shape!=0)
        camera.mode=camera.shape;if(pendingDirection!=0)
            camera.shape=pendingDirection;
        moveStarted=true;
    }
}

    /**
     * While the player is on the exit cell, the saved position moves with the player. Back in room
     * 0 on that saved cell, the exit state is restored and stage is reset to 0 so followers are
     * hidden again.
     */
    public void rememberStart()
    {

        if(atExit)//if on exit tile
        {
            savedPosition[0] = playerX;savedPosition[1] = playerY;
        }

    if(roomData[0]==0&&(savedPosition[0]==playerX&&savedPosition[1]==playerY))
    {
    hasSavedPosition=true;savedX=savedPosition[0];savedY=savedPosition[1];
        atExit=true;
        stage=0;
    }
    }

    //increase stage of travel
    public void advanceStage()
    {
        // Adds one and caps the result at 4, so 3 becomes 4 and 4 stays 4.
        stage = stage + 1;
        if (stage >= 5) stage=4;
    }

    /**
     * Receives the same room, floor, position and exit arguments that rollEncounter was given for
     * this step.
     */
    public void startEncounter()
    {
        ((MainActivity) activity).generateBattle(roomType,random,autoAdvance,floorLevel,playerX,playerY,atExit);
        ((MainActivity) activity).loadGame();
    }

    /**
     * Sets up the left step as a Runnable that reposts itself every tickDelay until panX reaches
     * -tileSize. It then commits the new tile and chains into a map change, an encounter or
     * resumeMovementLeft.
     */
    public void moveLeft()
    {moveMode=1;final int maxX=160,minX=11;
         moveRunnable = new Runnable() {
            public void run() {
    // Looks one cell left with x kept in the band 11..170 (minX 11, width 160). For example,
    // playerX 41 looks at ((41-1-11+160)%160)+11 = 40, and playerX 11 at 170.
    int cell=mapData[((playerX-1-minX+maxX)%maxX)+minX][playerY];
    boolean occupied=folkScript.occupied[((playerX-1-minX+maxX)%maxX)+minX][playerY];

                // A step is refused when the target cell is occupied by a folk unit or holds a
                // negative value. The one exception is while atExit: a -300 cell may be entered.
                // Written out, this reduces to: occupied || (atExit ? cell < 0 && cell != -300 :
                // cell < 0).
                if (((atExit&&cell!=-300||occupied)||!atExit&&cell < 0||!atExit&&occupied) && (atExit&&(
                        cell < 0||occupied)||!atExit&&cell < 0||!atExit&&occupied))
                    resumeMovementLeft();
                else {
                                   // The exit-tile update has to come before the position changes.
                                   updateExitTile(cell);     facing = 1;
                    if(atExit)shipFacing=facing;

                    panX -= stepSize;
                    altPanX -= stepSize;

                    shiftCameraHistory();
                                  // The 0.001*tileSize slack absorbs float rounding, so five steps
                                  // of 0.2*tileSize always finish the tile.
                                  if (panX > -tileSize + 0.001 * tileSize)
                        handler.postDelayed(moveRunnable, tickDelay);
                    else                   {moveStarted=false;folkScript.occupied[playerX][playerY] = false;
                        // wrap around the map edge
                        playerX--;playerX=Math.abs(((playerX-minX)+maxX)%maxX+minX);
                        // The occupied mark moves with the player, so folk planning and the
                        // draw-order test in onDraw see the new cell.
                        folkScript.occupied[playerX][playerY] = true;                        panX=0;
                        updateCamera(1);
                         rememberStart();
advanceStage();
                        // A cell value above 10000 on arrival loads a new map, and no encounter is
                        // rolled on that step.
                        if (mapData[playerX][playerY] > 10000) {
                            mapData = generateMap(facing,roomType,startX,startY,playerY,playerX);


                            applyMap(mapData);
                        } else{                             boolean encounter=autoEvents&&((MainActivity)activity).rollEncounter(roomType,random,autoAdvance,floorLevel,playerX,playerY,atExit);
                             if(!encounter)resumeMovementLeft();
                            else startEncounter();
                        }
            }                }            invalidate();
            }
        };
        handler.post(moveRunnable);
    }
    /**
     * Clears the full width first. In the field scene it draws the three tile layers, folk, party,
     * overlay band, marker bitmap and flash. The fade bars are drawn last in every scene, so they
     * cover everything else.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, panelWidth * 6, viewHeight, ItemPaints.blackStrokePaint);

        if(scene==GameConstants.SCREEN_FIELD)
        {


            painter.drawTileMap(canvas, rows, playerX, playerY, viewCols, viewRows, mapData, spriteSheet, tileSize, panX, panY);
            painter.drawTileMapShifted(canvas, rows, playerX, playerY, viewCols, viewRows, mapData, spriteSheet, tileSize, panX, panY);
            painter.drawTileMapBottom(canvas, rows, playerX, playerY, viewCols, viewRows, mapData, spriteSheet, tileSize, panX, panY);

        // animTime grows by tileSize/40 per frame and wraps at int(tileSize*20). For tileSize 72
        // it grows by 1.8 per frame and wraps at 1440, so each sea frame holds for 20 frames.
        animTime=(animTime%((int)(tileSize*20))) + (tileSize/40);

        if(animTime%tileSize>=tileSize/2)
        {
            spriteSheet.seaTile=spriteSheet.seaFrames[1];
            spriteSheet.deepSeaTile=spriteSheet.deepSeaFrames[1];
        }
        else
        if(animTime%tileSize<tileSize/2)
        {
            spriteSheet.seaTile=spriteSheet.seaFrames[2];
            spriteSheet.deepSeaTile=spriteSheet.deepSeaFrames[2];
        }

        // If no folk unit occupies the five cells just below the player, from x-2 to x+2, folk are
        // drawn under the party. Otherwise the party is drawn first, so units standing in front
        // overlap it. While folkScript is not finished, folk are drawn after the party in both
        // cases.
        if(!folkScript.occupied[playerX][playerY + 1] && !folkScript.occupied[playerX - 1][playerY + 1]&&!
                folkScript.occupied[playerX-2][playerY + 1] && !
                folkScript.occupied[playerX+1][playerY + 1]&&!folkScript.occupied[playerX+2][playerY + 1])
        {
            if(folkScript.finished)
        {
            drawFolkLines(canvas);painter.drawEntityMarkers(canvas,casket,mapData,openedCaskets);}
            drawWorld(canvas);

            }
        else
        {
        drawWorld(canvas);
            if(folkScript.finished)
            {
            drawFolkLines(canvas);painter.drawEntityMarkers(canvas,casket,mapData,openedCaskets);}
            }
            if(!folkScript.finished)
            {
                drawFolkLines(canvas);                painter.drawEntityMarkers(canvas,casket,mapData,openedCaskets);

            }
        // The overlay band is centred vertically and extends overlay.progress*tileSize/3 pixels
        // above and below the middle.
        if(overlay.active) {
   canvas.drawRect(0, viewHeight/2 - (overlay.progress*tileSize/3), tileSize*15, (viewHeight/2) + overlay.progress*tileSize/3,ItemPaints.blackStrokePaint);}
            // The marker bitmap is placed relative to the player's cell, using the same
            // viewCols/rows offsets and pan as the tiles so that it scrolls with them.
            if (roomType == 0 && (savedPosition[0] != playerX || savedPosition[1] != playerY)) {
                canvas.drawBitmap(spriteSheet.shipFrames[shipFacing], ((savedPosition[0] - playerX + viewCols - 1-0.25f) * tileSize - (panX)), ((savedPosition[1] - playerY + rows + viewRows - 1-0.5f) * tileSize - (panY)), null);
            }

// blinkOn is toggled by the key-item sequences and playEnding, and paints a white full-screen
// flash.
if(blinkOn)
    canvas.drawRect(0, 0, panelWidth * 6, viewHeight, itemPaints.whitePaint);

        }
// fadeOut draws with transitionSwapped false, growing bars from the edges. fadeIn draws with it
// true, bars shrinking from the middle.
if(fading&&!transitionSwapped)
        {
            canvas.drawRect(0, 0, tileSize * 15, fadeStep * tileSize / 3, ItemPaints.blackStrokePaint);
            canvas.drawRect(0, viewHeight - fadeStep * tileSize / 3, tileSize * 15, viewHeight, ItemPaints.blackStrokePaint);
        }
        else if(fading&&transitionSwapped)
{
canvas.drawRect(0, 0, tileSize * 15, ((viewHeight/2)) - fadeStep * tileSize / 3, ItemPaints.blackStrokePaint);
    canvas.drawRect(0, fadeStep * tileSize / 3 + (viewHeight/2), tileSize * 15, viewHeight, ItemPaints.blackStrokePaint);
}


    }
    /**
     * Runs on every size change. It rebuilds all size-dependent helpers, but starts or loads a
     * game only when mapData is still null. For 1080x1920, tileSize is 72 and rows is
     * ceil(840/72/2) = ceil(5.83) = 6.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height,oldWidth, oldHeight);
        panelWidth = (width / 6f);
        hudWidth=panelWidth;
        viewHeight=height;
        tileSize = (width /15f);

        rows = (int)Math.ceil((height-width)/tileSize/2);
        itemPaints = new ItemPaints(activity, tileSize, rows, viewHeight, textData, spellTable);
        painter = new HudRenderer(activity,tileSize,rows, viewHeight,itemPaints);
        spriteSheet = new SpriteBank(activity.getResources(), tileSize,activity);
        layoutMetrics = new LayoutMetrics(tileSize);
        stepSize = 0.2f * tileSize;
        margin = (int) (tileSize * 0.04f);

        baseTile=tileSize;

        dialogMetrics=new com.syvetec.rpg.n.LayoutMetrics(tileSize,rows*tileSize,viewHeight);

        // The overlay receives folkScript as it is at this moment, which on the very first call is
        // before any map has set it up.
        overlay=new HudOverlay(activity,monsterTable,this,handler,folkScript,dialogText,textData,spellTable,layoutMetrics);

        // In preview the saved game is loaded before the map. applyMap only posts the tick loop,
        // so folkScript is assigned by setUpFolk before the first tick runs. Only the first
        // call starts the game; a later one (rotation, layout change) keeps the room and party.
        if(mapData==null&&!preview) {
            // A new game generates the room from the field defaults, then recruits the first
            // member at slot 0.
            loadCurrentRoom();
            recruitOliver();
        }
        else if(mapData==null)
        {
            mapGenerator=new MapLoader(activity);

            // The save is loaded into this view, then the grid is rebuilt from the restored
            // roomData with seed 1. Assigning mapGenerator.tiles lets setUpFolk read the player
            // cell from the loaded header.
            SaveStore.loadGame(this,mapGenerator,activity,(int)baseTile);

            ((MainActivity)activity).setMoney(partyGold);              mapData=mapGenerator.loadMap(roomData,1);mapGenerator.tiles=mapData;
            if(roomType==0) {
                markStartTile();
            }
            applyMap(mapData);
            setUpCasket();   setUpFolk();
        }

        ((MainActivity) activity).refreshMemberStatus();
        // Asks the runtime for a collection after the bitmaps and tables are built; the VM may
        // ignore it.
        System.gc();
        Log.d("loadtime","5");

        // The loading screen is hidden only after the room and party are ready.
        if(loadingView!=null)
        loadingView.setVisibility(GONE);

    }

    /**
     * Mirror of moveLeft with the band 11 to 170. The look-ahead from 170 is (171-11)%160+11 = 11,
     * and from 41 it is 42.
     */
    public void moveRight()
    {moveMode=2;final int maxX=160,minX=11;
         moveRunnable = new Runnable() {
            public void run() {


                int cell=mapData[((playerX+1-minX)%maxX)+minX][playerY];
                boolean occupied=folkScript.occupied[((playerX+1-minX)%maxX)+minX][playerY];

                // Uses the same blocking rule as moveLeft. A refused step hands control to
                // resumeMovementRight, which treats nextState 2 as "keep going right".
                if (((atExit&&cell!=-300||occupied)||!atExit&&cell < 0||!atExit&&occupied) && (atExit&&(
                        cell < 0||occupied)||!atExit&&cell < 0||!atExit&&occupied))
                    resumeMovementRight();
                else{
                     updateExitTile(cell);
                    facing = 2;

                    if(atExit)shipFacing=facing;
                    panX += stepSize;
                    altPanX += stepSize;

                    shiftCameraHistory();
                    if (panX < tileSize - (0.001 * tileSize))
                        handler.postDelayed(moveRunnable, tickDelay);
                    else{
                    moveStarted=false;        folkScript.occupied[playerX][playerY] = false;
                     // The commit uses the same wrap as the look-ahead, so 170 steps to 11.
                     playerX++;playerX=((playerX-minX)+maxX)%maxX+minX;
     folkScript.occupied[playerX][playerY] = true;                    panX=0;
                    updateCamera(2);         rememberStart();
advanceStage();

                    if (mapData[playerX][playerY] > 10000) {
                        mapData = generateMap(facing,roomType,startX,startY,playerY,playerX);


                        applyMap(mapData);
                    } else{                             boolean encounter=autoEvents&&((MainActivity)activity).rollEncounter(roomType,random,autoAdvance,floorLevel,playerX,playerY,atExit);
                        if(!encounter)resumeMovementRight();
                        else startEncounter();
                    }
}
}
            invalidate();
            }
        };
        handler.post(moveRunnable);
    }

    /**
     * Moves vertically in the band 16 to 175 (minY 16, span 160). From playerY 16 the look-ahead
     * is ((16-1-16+160)%160)+16 = 175.
     */
    public void moveUp()
    {moveMode=3;
        final int maxY=160, minY=16;

         moveRunnable = new Runnable() {
            public void run() {int cell=mapData[playerX][((playerY-1-minY+maxY)%maxY)+minY];
                boolean occupied=folkScript.occupied[playerX][((playerY-1-minY+maxY)%maxY)+minY];

                // Same blocking rule as moveLeft. A refused step hands control to
                // resumeMovementUp, which treats nextState 3 as keep going.
                if (((atExit&&cell!=-300||occupied)||!atExit&&cell < 0||!atExit&&occupied) && (atExit&&(
                        cell < 0||occupied)||!atExit&&cell < 0||!atExit&&occupied))
                    resumeMovementUp();
                else{
                     updateExitTile(cell);
                    facing = 3;

                    if(atExit)shipFacing=facing;
                    panY -= stepSize;
                    altPanY -= stepSize;

                    shiftCameraHistory();

                    if (panY > -tileSize + 0.001 * tileSize)
                        handler.postDelayed(moveRunnable, tickDelay);
                    else                    {moveStarted=false;                    folkScript.occupied[playerX][playerY] = false;
                        playerY--;

                        // The upward commit wraps the same way as the look-ahead, so 16 steps to
                        // 175.
                        playerY=Math.abs(((playerY-minY)+maxY)%maxY+minY);
                        folkScript.occupied[playerX][playerY] = true;                        panY=0;
                        updateCamera(3);                         rememberStart();
advanceStage();
                        if (mapData[playerX][playerY] > 10000) {

                            mapData = generateMap(facing,roomType,startX,startY,playerY,playerX);


                            applyMap(mapData);
                        }
                        else{                             boolean encounter=autoEvents&&((MainActivity)activity).rollEncounter(roomType,random,autoAdvance,floorLevel,playerX,playerY,atExit);
                            if(!encounter)resumeMovementUp();
                            else startEncounter();
                        }
}
}
            invalidate();
            }
        };
        handler.post(moveRunnable);
    }

    /**
     * Downward mirror of moveUp. From playerY 175 the look-ahead is (176-16)%160+16 = 16.
     */
    public void moveDown()
    {moveMode=4;
        final int maxY=160,minY=16;


            moveRunnable = new Runnable() {
            public void run() {
                int cell=mapData[playerX][((playerY+1-minY)%maxY)+minY];
                boolean occupied=folkScript.occupied[playerX][((playerY+1-minY)%maxY)+minY];

                // Uses the same blocking rule as moveLeft. A refused step hands control to
                // resumeMovementDown, which treats nextState 4 as "keep going down".
                if (((atExit&&cell!=-300||occupied)||!atExit&&cell < 0||!atExit&&occupied) && (atExit&&(
                        cell < 0||occupied)||!atExit&&cell < 0||!atExit&&occupied))
                    resumeMovementDown();
                else{
                    updateExitTile(cell);
                    facing = 4;
                    if(atExit)shipFacing=facing;
                    panY += stepSize;
                    altPanY += stepSize;

                    shiftCameraHistory();

                    if (panY < tileSize - 0.001 * tileSize)
                        handler.postDelayed(moveRunnable, tickDelay);
                    else                    {moveStarted=false;folkScript.occupied[playerX][playerY] = false;
                        playerY++;

// No +maxY term is needed because playerY has only just increased.
playerY=((playerY-minY)%maxY)+minY;
                        folkScript.occupied[playerX][playerY] = true;                        panY=0;
                        updateCamera(4); rememberStart();
                        advanceStage();
                        if (mapData[playerX][playerY] > 10000) {

                            mapData = generateMap(facing,roomType,startX,startY,playerY,playerX);
                            applyMap(mapData);
                        } else{                             boolean encounter=autoEvents&&((MainActivity)activity).rollEncounter(roomType,random,autoAdvance,floorLevel,playerX,playerY,atExit);
                            if(!encounter)resumeMovementDown();
                            else startEncounter();
                        }
            }}

            invalidate();
            }
        };
        handler.post(moveRunnable);
    }
/**
 * mapData must be non-null, and savedX/savedY must lie inside it, because the marker value 255 is
 * written straight into the grid.
 */
public void markStartTile(){
    savedPosition[0] = savedX;
    savedPosition[1] = savedY;
                        mapData[savedPosition[0]][savedPosition[1]]=255;
                    }
    /**
     * Generates the room from the current field values. roomType is then taken from the new header
     * so that room 0 gets its marker before applyMap.
     */
    public void loadCurrentRoom()
    {
        mapData = generateMap(facing,roomType,startX,startY,playerY,playerX);
        roomType = mapData[0][0];
        if(roomType==0)   markStartTile();
applyMap(mapData);
                    }
/**
 * Besides hiding and clearing the dialog, this closes the activity's equip panel and resets its
 * action mode to 0.
 */
public void hideDialogue(){
            ((MainActivity)activity).equipPanel.setVisibility(View.GONE);
        ((MainActivity) activity).actionMode=0;
       dialogText.setVisibility(View.GONE);
        dialogText.setText("");
}

/**
 * Runs a timed sequence every 100 ms. Ticks 1 to 16 only wait, ticks 17 to 27 toggle the flash 11
 * times, and tick 28 resets the world. The new party keeps only the first member with portrait 1,
 * at hp 100, or is left empty if there is none. Events 61, 64 and 65 are cleared, a room of type 0
 * is generated, and the action button is clicked. endingPending stays set, so the fade-in from
 * generateMap clicks the button again when it ends.
 */
public void playEnding(){
    endingPending=true;
    textRunnable = new Runnable() {
        public void run() {
            actionTicks++;
            if (actionTicks == 28) {
List<GameSave> characters=new ArrayList<GameSave>();

                for(int i=0;i<party.size();i++)
                    if(party.get(i).profile.portrait==1)
                {
                    party.get(i).profile.hp=100;characters.add(party.get(i));    break;                    }

                eventDone[61] = false;
                eventDone[64] = false;
                eventDone[65] = false;           party = characters;  blinkOn=false;

                actionTicks =0;
                mapData = generateMap(1, 0, 0, 0, 99, 99);
                 applyMap(mapData);
                facing = 3;           ((MainActivity)activity).actionButton.performClick();
            } else {
            if(actionTicks>16){    blinkOn=!blinkOn;
                handler.postDelayed(textRunnable, 100);
                        }
                else
                handler.postDelayed(textRunnable, 100);
                    }
        }
    };
    handler.post(textRunnable);
}

    /**
     * Shows lines[lineIndex] and advances lineIndex. A line ending in "(" is a choice: the marker
     * is stripped and showingChoice is set. Each line must be non-empty for the last-character
     * test. Every line except the last gets a "\n >>" continuation mark. For example, a single
     * line "Buy?(" shows as "Buy?" with no mark.
     */
    public void showNextLine()
    {


        line=lines[lineIndex];

        if(line.substring(line.length()-1,line.length()).equals("("))
        {
            line=line.substring(0,line.length()-1);
            showingChoice=true;
        }
        if(lineIndex!=lineCount-1)
        line += "\n >>";
        lineIndex++;
        DialogView.applyDialogStyle(dialogText, ButtonIds.dialogStyle, dialogMetrics, viewHeight, 0.6f, tileSize, line);
        // textPending lets the next onTileEvent call close the dialog once the last line is
        // reached.
        textPending = true;

    }

    /**
     * Advances the planned folk move by one frame. The tick loop stores the result as actionDone;
     * a true result ends the action and starts the planning cooldown.
     */
    public boolean checkFolkMove(){
        return folkScript.advanceAnimation(folkScript,margin,baseTile);
    }

}
