/*
 * Draws the game world and HUD pieces onto an Android Canvas. The constructor loads and scales the
 * item icons and the on-screen control bitmaps, both normal and pressed, once; the draw methods
 * are then called each frame with the caller's timers and positions. The tile-map methods walk a
 * 17-column window over a board whose coordinates wrap every 160 cells. The sprite methods cut one
 * frame, 1.5 tiles tall, from a sheet whose two columns alternate on a timer, and drawItemTile
 * first applies event-driven board changes before drawing an item looked up through keyToTile. The
 * draw methods share the scratch fields srcLeft, srcTop, srcRect and dstRect, and each call
 * overwrites them before use.
 */
package com.syvetec.rpg.hud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.syvetec.rpg.R;
import com.syvetec.rpg.GameView;
import com.syvetec.rpg.casket.CasketOpener;
import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.board.BoardState;
import com.syvetec.rpg.n.LayoutMetrics;
import com.syvetec.rpg.paint.ItemPaints;
import com.syvetec.rpg.paint.SpriteBank;

public class HudRenderer
{
    Context context;

    Paint paint;
    Paint highlightPaint;

    /**
     * Set once by the constructor; drawItemTile uses this field, not its tileSize argument, for
     * the source cut and the sprite size.
     */
    float tileSize;

    Bitmap swordIcon;
    Bitmap armorIcon;
    Bitmap shieldIcon;
    Bitmap helmetIcon;

    /**
     * Edge length of the four square item icons: layout.innerHeight / 13, truncated to int when
     * the icons are scaled.
     */
    float iconSize;
    /**
     * Holds spriteBank.slotWidth, not the scale argument; that argument only feeds the
     * LayoutMetrics built in the constructor.
     */
    float scale;
    Bitmap leftButton;
    Bitmap upButton;
    Bitmap rightButton;
    Bitmap downButton;
    Bitmap actionButton;
    Bitmap menuButton;

    /**
     * Pressed-state bitmaps, each scaled to exactly the size of its normal counterpart so that
     * swapping them keeps the same on-screen area.
     */
    Bitmap leftHitButton;
    Bitmap upHitButton;
    Bitmap rightHitButton;
    Bitmap downHitButton;
    Bitmap actionHitButton;

    LayoutMetrics layout;
    /**
     * Scratch state rewritten by every sprite draw; each method sets these fields before it reads
     * them, so no value is carried from one call to the next.
     */
    Rect srcRect, dstRect;
    int srcLeft, srcTop;


    /**
     * The tileSize argument is a boxed Float that is unboxed on assignment, so passing null throws
     * NullPointerException. The ItemPaints argument supplies the white paint and slotWidth, and
     * the highlight paint is the shared static blackStrokePaint.
     */
    public HudRenderer(Context context, Float tileSize, float scale, float tileSizeRef,
                       ItemPaints spriteBank)
    {

        this.context = context;
        this.tileSize = tileSize;
        this.paint  = spriteBank.whitePaint;
        this.highlightPaint = ItemPaints.blackStrokePaint;
        this.scale = spriteBank.slotWidth;

        // The layout is built from the tile size, scale times the tile size, and the reference
        // size; every icon and button size below is read from it, so it must exist first.
        layout = new LayoutMetrics(tileSize, scale * tileSize, tileSizeRef);
        iconSize = layout.innerHeight / 13.0f;
        swordIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sword);
        armorIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.armor);
        shieldIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shield);
        helmetIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.helmet);
        // Icons scale with filtering off, giving nearest-neighbour pixels with hard edges, while
        // the control buttons below pass true for smoothed scaling.
        swordIcon = Bitmap.createScaledBitmap(swordIcon, (int)iconSize, (int)iconSize, false);
        armorIcon = Bitmap.createScaledBitmap(armorIcon, (int)iconSize, (int)iconSize, false);
        shieldIcon = Bitmap.createScaledBitmap(shieldIcon, (int)iconSize, (int)iconSize, false);
        helmetIcon = Bitmap.createScaledBitmap(helmetIcon, (int)iconSize, (int)iconSize, false);

        //        controls
        leftButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_left);
        // Each arrow button is made square from a different layout dimension, and the int cast
        // truncates it, so a size of 47.9 becomes 47 pixels.
        leftButton = Bitmap.createScaledBitmap(leftButton, (int)layout.lineHeight, (int)layout.lineHeight, true);
        upButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_up);
        upButton = Bitmap.createScaledBitmap(upButton, (int)layout.captionHeightAlt, (int)layout.captionHeightAlt, true);

        rightButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_right);
        rightButton = Bitmap.createScaledBitmap(rightButton, (int)layout.subtitleHeightAlt, (int)layout.subtitleHeightAlt, true);
        downButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_down);
        downButton = Bitmap.createScaledBitmap(downButton, (int)layout.badgeHeightAlt, (int)layout.badgeHeightAlt, true);

        actionButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_action_2);
        actionButton = Bitmap.createScaledBitmap(actionButton, (int)layout.actionButtonSize, (int)layout.actionButtonSize, true);
        menuButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_menu_2);
        menuButton = Bitmap.createScaledBitmap(menuButton, (int)layout.tileSizeRef, (int)layout.tileSizeRef, true);


//        controls press
        leftHitButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_left_hit);
        // The pressed variants reuse the same layout dimension as each matching button above.
        leftHitButton = Bitmap.createScaledBitmap(leftHitButton, (int)layout.lineHeight, (int)layout.lineHeight, true);
        upHitButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_up_hit);
        upHitButton = Bitmap.createScaledBitmap(upHitButton, (int)layout.captionHeightAlt, (int)layout.captionHeightAlt, true);

        rightHitButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_right_hit);
        rightHitButton = Bitmap.createScaledBitmap(rightHitButton, (int)layout.subtitleHeightAlt, (int)layout.subtitleHeightAlt, true);
        downHitButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_down_hit);
        downHitButton = Bitmap.createScaledBitmap(downHitButton, (int)layout.badgeHeightAlt, (int)layout.badgeHeightAlt, true);

        actionHitButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_action_hit);
        actionHitButton = Bitmap.createScaledBitmap(actionHitButton, (int)layout.actionButtonSize, (int)layout.actionButtonSize, true);
    }
    /**
     * Maps an input code to a tile or sprite id by testing a chain of comparisons in order, and
     * the first match wins. Several codes share a result: 13 and 97 both give CODE_3, as do 25 and
     * 85. The early branches return GameConstants codes, and the later ones return plain numbers.
     */
    public int keyToTile(int keyCode)
    {
        int tile = 0;

        if (keyCode == 71)
        {
            tile = GameConstants.CODE_12;
        }
        else if (keyCode == 72)
        {
            tile = GameConstants.CODE_13;
        }
        else if (keyCode == 73)
        {
            tile = GameConstants.CODE_14;
        }
        else if (keyCode == 74)
        {
            tile = GameConstants.CODE_15;;
        }
        else if (keyCode == 11)
        {
            tile = GameConstants.CODE_1;
        }
        else if (keyCode == 12)
        {
            tile = GameConstants.CODE_2;
        }
        else if (keyCode == 13 || keyCode == 97)
        {
            tile = GameConstants.CODE_3;
        }
        else if (keyCode == 14 || keyCode == 87)
        {
            tile = GameConstants.CODE_4;
        }
        else if (keyCode ==15 || keyCode == 75)
        {
            tile = GameConstants.CODE_5;
        }
        else if (keyCode ==16 || keyCode == 76)
        {
            tile = GameConstants.CODE_6;
        }
        else if (keyCode ==17 || keyCode == 77)
        {
            tile = GameConstants.CODE_7;
        }
        else if (keyCode ==18 || keyCode == 78)
        {
            tile = GameConstants.CODE_8;
        }
        else if (keyCode ==19 || keyCode == 79)
        {
            tile = GameConstants.CODE_9;
        }
        else if (keyCode ==20 || keyCode == 80)
        {
            tile = GameConstants.CODE_10;
        }
        else if (keyCode ==21 || keyCode == 81)
        {
            tile = GameConstants.CODE_11;
        }
        else if (keyCode ==22 || keyCode == 82)
        {
            tile = GameConstants.CODE_12;
        }
        else if (keyCode ==23 || keyCode == 83)
        {
            tile = GameConstants.CODE_4;
        }
        else if (keyCode ==24 || keyCode == 84)
        {
            tile = GameConstants.CODE_13;
        }
        else if (keyCode ==25 || keyCode == 85)
        {
            tile = GameConstants.CODE_3;
        }
        else if (keyCode ==26 || keyCode == 86)
        {
            tile = GameConstants.CODE_14;
        }
        else if (keyCode ==31 || keyCode == 88)
        {
            tile = GameConstants.CODE_16;
        }
        else if (keyCode ==61)
        {
            tile = GameConstants.CODE_19;
        }
        else if (keyCode ==63)
        {
            tile = GameConstants.CODE_26;
        }
        else if (keyCode ==64)
        {
            tile = GameConstants.CODE_22;
        }
        else if (keyCode ==65)
        {
            tile = GameConstants.CODE_23;
        }
        else if (keyCode ==90){
            tile = GameConstants.CODE_27;
        }
        else if (keyCode ==GameConstants.EVENT_SHIP_GIVEN){
            tile = GameConstants.CODE_7;
        }
        else if (keyCode ==89){
            tile = GameConstants.CODE_17;
        }
        else if (keyCode ==27)
        {
            tile = GameConstants.CODE_18;
        }
        else if (keyCode == 62)
        {
            tile = GameConstants.CODE_20;
        }
        else if (keyCode ==67)
        {
            tile = GameConstants.CODE_25;
        }
        else if (keyCode ==99)
        {
            tile = GameConstants.CODE_24;
        }
        else if (keyCode ==91)
        {
            tile = GameConstants.CODE_28;
        }
        else if (keyCode ==92)
        {
            tile = GameConstants.CODE_29;
        }
        else if (keyCode ==93)
        {
            tile = GameConstants.CODE_30;
        }
        else if (keyCode ==94)
        {
            tile = GameConstants.CODE_31;
        }
        else if (keyCode ==95)
        {
            tile = GameConstants.CODE_32;
        }
        else if (keyCode == 92)
        {
            tile = 10;
        }
        else if (keyCode == 93)
        {
            tile = 3;
        }
        else if (keyCode ==96)
        {
            tile = 18;
        }
        else if (keyCode ==98)
        {
            tile = 19;
        }
        else if (keyCode ==99)
        {
            tile = 20;
        }
        else if (keyCode ==49)
        {
            tile = 21;
        }
        else
        {
            // Any code not listed, including negative ones, falls back to 1.
            tile = 1;
        }



        return tile;
    }

    /**
     * Draws one animated frame from a sprite sheet into a fixed screen slot. Each sheet row is 1.5
     * tiles tall, and the frame column alternates between 0 and 1 as the timer advances by half a
     * tile.
     */
    public void drawSpriteFrame(Canvas canvas,float gameTimer,int underCoordinateY,
                                float gameInnerTimer, float gameInnerTimerHalf,float Xpx,float Ypx,
                                float tileSize,float over_center_07,Bitmap sprite,int sprite_inits)
    {

        // A nonzero inner timer replaces gameTimer, and gameInnerTimerHalf is checked last, so it
        // wins when both are set. Math.abs keeps the frame index from going negative, because
        // Java's % keeps the sign of the dividend.
        if(gameInnerTimer !=0){
            gameTimer = Math.abs(gameInnerTimer);
        }
        if(gameInnerTimerHalf !=0){
            gameTimer = Math.abs(gameInnerTimerHalf);
        }

        if(underCoordinateY==0){
            // With tileSize 32 and a timer of 40: 40/16 = 2.5, which truncates to 2, and 2%2 = 0,
            // so srcLeft is 0. With a timer of 50: 50/16 = 3.125, giving 3, then 1, so srcLeft is
            // 32.
            srcLeft = (int)((int)(gameTimer/((tileSize)/2))%2*(tileSize));
            // Rows are 1-based and 27/18 = 1.5 tiles tall, so with tileSize 32 a row is 48 px and
            // row 3 starts at srcTop 96.
            srcTop = (int)((sprite_inits-1)*((27.0f*tileSize)/18.0f));
            srcRect = new Rect ((int)srcLeft, (int)srcTop, (int)srcLeft+(int) (tileSize), (int)srcTop+(int)((27.0f*tileSize)/18.0f));
            // The destination spans from 7 to 8 tiles across, the eighth column, shifted by Xpx;
            // its top sits at over_center_07 + Ypx and it is 1.5 tiles tall.
            dstRect = new Rect ((int)(7*tileSize+Xpx), (int)(over_center_07+Ypx), (int)(8*tileSize+Xpx), (int)((27.0f*tileSize)/18.0f+over_center_07+Ypx));
            canvas.drawBitmap(sprite, srcRect,dstRect, null);

        }else{
            // With a nonzero underCoordinateY, that value picks the sheet row instead of
            // sprite_inits.
            srcLeft = (int)((int)(gameTimer/((tileSize)/2))%2*(tileSize));
            srcTop = (int)((underCoordinateY-1)*((27.0f*tileSize)/18.0f));
            srcRect = new Rect ((int)srcLeft, (int)srcTop, (int)srcLeft+(int) (tileSize), (int)srcTop+(int)((27.0f*tileSize)/18.0f));
            dstRect = new Rect ((int)(7*tileSize+Xpx), (int)(over_center_07+Ypx), (int)(8*tileSize+Xpx), (int)((27.0f*tileSize)/18.0f+over_center_07+Ypx));
            canvas.drawBitmap(sprite, srcRect,dstRect, null);

        }



    }
    /**
     * Same timed frame cut as drawSpriteFrame, but the row always comes from underCoordinateY and
     * there is no pixel offset, so the sprite sits at columns 7 to 8 with its top at
     * over_center_07.
     */
    public void drawShipSprite(Canvas canvas,float gameTimer,int underCoordinateY,
                                float gameInnerTimer, float gameInnerTimerHalf,
                                float tileSize,float over_center_07,Bitmap sprite)
    {

        if(gameInnerTimer !=0){
            gameTimer = Math.abs(gameInnerTimer);
        }
        if(gameInnerTimerHalf !=0){
            gameTimer = Math.abs(gameInnerTimerHalf);
        }


        srcLeft = (int)((int)(gameTimer/((tileSize)/2))%2*(tileSize));
        srcTop = (int)((underCoordinateY-1)*((27.0f*tileSize)/18.0f));
        srcRect = new Rect ((int)srcLeft, (int)srcTop, (int)srcLeft+(int) (tileSize), (int)srcTop+(int)((27.0f*tileSize)/18.0f));
        dstRect = new Rect ((int)(7*tileSize), (int)(over_center_07), (int)(8*tileSize), (int)((27.0f*tileSize)/18.0f+over_center_07));
        canvas.drawBitmap(sprite, srcRect,dstRect, null);


        // Writes a debug log entry on every call.
        Log.d("onship4",underCoordinateY+" and "+srcTop);

    }

    /**
     * Draws up to 17 board columns by the number of rows set by unit, looking each cell up with a
     * 160-cell wraparound and drawing its bitmap offset by the inner timers.
     */
    public void drawTileMap(Canvas canvas,float unit,int hX, int hY,
                            int offsetTop,int offsetLeft,int[][]board,SpriteBank spriteBank, float tileSize,
                            float gameInnerTimer,float gameInnerTimerHalf){


        int tileX, tileY;
        int screenTilePaddingX = 17;

        // The float bound means rows run while y < 1 + unit, so a unit of 4.5 gives rows 0 through
        // 5.
        for (int y=-0; y < (1+unit); y++)
        {
            for (int x=0; x < screenTilePaddingX; x++)
            {
                // wrap around the 160-tile map, starting at column 11 and row 16
                tileX = (x+hX-offsetTop-11+160)%160+11;
                // With hY 30, unit 5, offsetLeft 2 and y 0: 0+30-5-2-16+160 = 167, 167%160 = 7,
                // plus 16 gives row 23. While the sum before % is non-negative, columns fall in
                // 11..170 and rows in 16..175, so the board needs at least 171 by 176 cells.
                tileY = Math.abs((y+hY-(int)unit-offsetLeft-16+160)%160+16);

                // Zero cells are treated as empty and skipped.
                if (board[tileX][tileY] != 0)
                {
                    // Column x is drawn at (x-1)*tileSize, so the first column starts one tile off
                    // the left edge. gameInnerTimer and gameInnerTimerHalf act as pixel scroll
                    // offsets.
                    canvas.drawBitmap(spriteBank.getBitmapById(board[tileX][tileY]),-tileSize*1 + x*tileSize-gameInnerTimer, -tileSize*1 + y*tileSize-gameInnerTimerHalf,null);
                }

            }
        }

    }


    /**
     * Blinks one of four two-frame pointers next to the highlighted bag. Bag k uses pointers[2k-1]
     * and pointers[2k], so the array needs at least 9 entries, and any other highlightedBag draws
     * nothing.
     */
    public void drawBlinkingIndicator(Canvas canvas,int highlightedBag,Bitmap[] pointers,float tileSize,
                                      float layerIndex,float gameTimer){
        // Placed at x = 6.75 tiles and y = (layerIndex + 6.5) tiles.
        float Ypx = (layerIndex)*tileSize + 6.5f*tileSize;
        float Xpx = tileSize*7 - 0.25f*tileSize;
        if(highlightedBag==1){

            // The first half of each tileSize period of gameTimer shows the even-indexed pointer.
            // With tileSize 32 and a timer of 70, 70%32 = 6 < 16, so bag 1 shows pointers[2]. A
            // negative timer gives a negative remainder and always shows that even-indexed frame.
            if((gameTimer%(tileSize))>=tileSize/2){
                canvas.drawBitmap(pointers[1],Xpx,Ypx,null);
            }else if((gameTimer%(tileSize))<tileSize/2){
                canvas.drawBitmap(pointers[2],Xpx,Ypx,null);
            }
        }else if(highlightedBag==2){
            if((gameTimer%(tileSize))>=tileSize/2){
                canvas.drawBitmap(pointers[3],Xpx,Ypx,null);
            }else if((gameTimer%(tileSize))<tileSize/2){
                canvas.drawBitmap(pointers[4],Xpx,Ypx,null);
            }
        }
        else if(highlightedBag==3){
            if((gameTimer%(tileSize))>=tileSize/2){
                canvas.drawBitmap(pointers[5],Xpx,Ypx,null);
            }else if((gameTimer%(tileSize))<tileSize/2){
                canvas.drawBitmap(pointers[6],Xpx,Ypx,null);
            }
        }
        else if(highlightedBag==4){
            if((gameTimer%(tileSize))>=tileSize/2){
                canvas.drawBitmap(pointers[7],Xpx,Ypx,null);
            }else if((gameTimer%(tileSize))<tileSize/2){
                canvas.drawBitmap(pointers[8],Xpx,Ypx,null);
            }
        }
    }

    /**
     * Before drawing, checks whether the item's event is finished: most finished events free one
     * occupied cell and return without drawing. Otherwise it maps value through keyToTile and
     * draws frame row sprite_inits[j] at the item's board position.
     */
    public void drawItemTile(Canvas canvas,int j,int value,float gameFrame,float gameInnerTimer,
                             float gameInnerTimerHalf,int[] sprite_inits,int[][] board,
                             int[][] items,float hX,float hY,Bitmap [] spriteBank,float tileSize,
                             float offsetLeft,float offsetTop,GameView gameView,BoardState boardState){




        // These first five checks are separate ifs, but each ends in return, so at most one of
        // them applies.
        if(value == GameConstants.CODE_33 && gameView.eventDone[61] == true){
            boardState.occupied[27][40]=false;
            return;
        }

        if(value == GameConstants.EVENT_WAY_OPENED && gameView.eventDone[62] == true){
            boardState.occupied[41][108]=false;
            return;
        }
        if(value == GameConstants.CODE_34 && gameView.eventDone[63] == true){
            boardState.occupied[33][53]=false;
            return;
        }
        if(value == GameConstants.CODE_35 && gameView.eventDone[64] == true){
            boardState.occupied[31][48]=false;
            return;
        }
        if(value == GameConstants.CODE_36 && gameView.eventDone[65] == true){
            boardState.occupied[77][52]=false;
            return;
        }
        // This case does not return. It relabels the matching unit and draws the item as value 27.
        if(value == GameConstants.CODE_39 && gameView.eventDone[89] == true){
            for (int i=1; i < (boardState.unitCount)+1; i++) {
                // Checks units 1 through unitCount and changes only the first one whose code
                // starts with "89". substring(0, 2) needs each code checked to be at least two
                // characters long.
                if (boardState.unitCodes[i].substring(0, 2).equals("89")) {
                    boardState.unitCodes[i] = "27Meowwwww!! (Thanks!)";
                    value = 27;
                    break;
                }
            }
        }else if(value == GameConstants.EVENT_SHRINE_RAISED && gameView.eventDone[GameConstants.EVENT_SHRINE_RAISED] == true){
            boardState.occupied[44][70]=false;
            return;
        } else if(value == GameConstants.CODE_42 && gameView.eventDone[90] == true){
            boardState.occupied[77][51]=false;
            return;
        }
        else if(value == GameConstants.CODE_43 && gameView.eventDone[91] == true){
            boardState.occupied[54][41]=false;
            return;
        }
        else if(value == GameConstants.CODE_44 && gameView.eventDone[92] == true){
            boardState.occupied[37][84]=false;
            return;
        }
        else if(value == GameConstants.CODE_45 && gameView.eventDone[93] == true){
            boardState.occupied[30][46]=false;
            return;
        }
        else if(value == GameConstants.CODE_46 && gameView.eventDone[94] == true){
            boardState.occupied[44][73]=false;
            return;
        }
        else if(value == GameConstants.CODE_47 && gameView.eventDone[95] == true){
            boardState.occupied[47][50]=false;
            return;
        }
        else if(value == GameConstants.EVENT_LAVA_CLEARED  && gameView.eventDone[GameConstants.EVENT_LAVA_CLEARED] == true){//btwn these range
            boardState.occupied[122][132]=false;
            // Covers x 112..131 and y 114..132. Each cell in [-1042, -1031] is negated and reduced
            // by 1000, so -1035 becomes 35. Cells that have already been changed are positive, so
            // running this again leaves them alone.
            for(int x=112;x<132;x++){
                for(int y=114;y<133;y++){
                    if(gameView.mapData[x][y]>= -1042 && gameView.mapData[x][y]<= -1031){
                        gameView.mapData[x][y] = -gameView.mapData[x][y];
                        gameView.mapData[x][y] = gameView.mapData[x][y] - 1000;
                    }
                }
            }

            return;
        }



        int spriteId = keyToTile(value);

        // The frame column follows gameFrame, not the inner timers, and both the source cut and
        // the sprite size use the tileSize field.
        srcLeft = (int)((int)(gameFrame/((this.tileSize)/2))%2*(this.tileSize));
        srcTop = (int)((sprite_inits[j]-1)*((27.0f*this.tileSize)/18.0f));
        srcRect = new Rect ((int)srcLeft, (int)srcTop, (int)srcLeft+(int) (this.tileSize), (int)srcTop+(int)((27.0f*this.tileSize)/18.0f));
        // gameInnerTimer is added in tile units before scaling. With items[j][1] 3, gameInnerTimer
        // 0.5, tileSize 32, board[j][1] 4 and hX 10, left = 3.5*32 + 4 - 10 = 106.
        dstRect = new Rect ((int)((items[j][1]+gameInnerTimer)*tileSize+board[j][1]-hX), (int)((items[j][2]+gameInnerTimerHalf)*tileSize+board[j][2]-hY), (int)((items[j][1]+gameInnerTimer)*tileSize+board[j][1]-hX+this.tileSize), (int)((items[j][2]+gameInnerTimerHalf)*tileSize+board[j][2]-hY+((27.0f*this.tileSize)/18.0f)));
        canvas.drawBitmap(spriteBank[spriteId], srcRect,dstRect, null);


    }
    /**
     * casketPositions[i][1] and casketPositions[i][2] are the map column and row for casket i, and
     * eventDone must be longer than the largest casket id.
     */
    public void drawEntityMarkers(Canvas canvas,CasketOpener crate_array,int map[][],boolean[] eventDone){

        Log.d("repooo3","drawwww");
        // Scans entries from 1 and stops at the first casket id that is not positive, treating it
        // as the end of the list. Each casket id indexes eventDone. The marker cell becomes -1001 while
        // that event is pending and -1002 once it is done. Only map is written; nothing is drawn
        // on the canvas.
        for(int i = 1; i< (crate_array.casketIds).length; i++)
        {
            if(crate_array.casketIds[i] > 0){
                Log.d("savemcasketdraw3",""+crate_array.casketIds[i]);
                Log.d("repooo2",crate_array.casketIds[i]+" = id and bool = "+eventDone[crate_array.casketIds[i]]);
                if(eventDone[crate_array.casketIds[i]]==false){
                    map[crate_array.casketPositions[i][1]][crate_array.casketPositions[i][2]] = -1001;
                }else{
                    map[crate_array.casketPositions[i][1]][crate_array.casketPositions[i][2]] = -1002;
                }

            }else{
                return;
            }
        }
    }


    /**
     * Gives the same frame choice and placement as drawSpriteFrame; the else branch just computes
     * the frame column in separate steps.
     */
    public void drawSpriteFrameAligned(Canvas canvas,float gameTimer,int underCoordinateY,
                                float gameInnerTimer, float gameInnerTimerHalf,float Xpx,float Ypx,
                                float tileSize,float over_center_07,Bitmap sprite,int sprite_inits) {

        if (gameInnerTimer != 0) {
            gameTimer = Math.abs(gameInnerTimer);
        }
        if (gameInnerTimerHalf != 0) {
            gameTimer = Math.abs(gameInnerTimerHalf);
        }

        if (underCoordinateY == 0) {

            if (gameInnerTimer != 0) {
                gameTimer = Math.abs(gameInnerTimer);
            }
            if (gameInnerTimerHalf != 0) {
                gameTimer = Math.abs(gameInnerTimerHalf);
            }
            srcLeft = (int) ((int) (gameTimer / ((tileSize) / 2)) % 2 * (tileSize));
            srcTop = (int) ((sprite_inits - 1) * ((27.0f * tileSize) / 18.0f));
            srcRect = new Rect((int) srcLeft, (int) srcTop, (int) srcLeft + (int) (tileSize), (int) srcTop + (int) ((27.0f * tileSize) / 18.0f));
            dstRect = new Rect((int) (7 * tileSize + Xpx), (int) (over_center_07 + Ypx), (int) (8 * tileSize + Xpx), (int) ((27.0f * tileSize) / 18.0f + over_center_07 + Ypx));
            canvas.drawBitmap(sprite, srcRect, dstRect, null);

        } else {
            if (gameInnerTimer != 0) {
                gameTimer = Math.abs(gameInnerTimer);
            }
            if (gameInnerTimerHalf != 0) {
                gameTimer = Math.abs(gameInnerTimerHalf);
            }

            // Timer over half a tile, truncated, then taken mod 2: a 0 or 1 frame column that is
            // scaled by tileSize below.
            float tmp1 = (gameTimer / ((tileSize) / 2));
            int tmp1int = (int) tmp1 ;
            int tmp2 = ((tmp1int) % 2);
            srcLeft = (int) (tmp2*(tileSize));
            srcTop = (int) ((underCoordinateY - 1) * ((27.0f * tileSize) / 18.0f));
            srcRect = new Rect((int) srcLeft, (int) srcTop, (int) srcLeft + (int) (tileSize), (int) srcTop + (int) ((27.0f * tileSize) / 18.0f));
            dstRect = new Rect((int) (7 * tileSize + Xpx), (int) (over_center_07 + Ypx), (int) (8 * tileSize + Xpx), (int) ((27.0f * tileSize) / 18.0f + over_center_07 + Ypx));
            canvas.drawBitmap(sprite, srcRect, dstRect, null);

        }
    }

    /**
     * Draws a fixed band of 15 rows, 1 to 15, by 17 columns. Unlike drawTileMap, unit is left out
     * of the row lookup and only shifts the drawn position down by unit tiles.
     */
    public void drawTileMapShifted(Canvas canvas,float unit,int hX, int hY,
                            int offsetTop,int offsetLeft,int[][]board,SpriteBank spriteBank, float tileSize,
                                   float gameInnerTimer,float gameInnerTimerHalf){


        int tileX, tileY;
        int screenTilePaddingX = 17;



        for (int y=1; y < (16); y++)
        {
            for (int x=0; x < screenTilePaddingX; x++)
            {
                tileX = (x+hX-offsetTop-11+160)%160+11;
                // Same wraparound as drawTileMap but without subtracting unit, so rows depend only
                // on y, hY and offsetLeft.
                tileY = Math.abs((y+hY-offsetLeft-16+160)%160+16);

                if (board[tileX][tileY] != 0)
                {
                    // Row y is drawn at (y - 1 + unit) tiles, less the gameInnerTimerHalf pixel
                    // offset.
                    canvas.drawBitmap(spriteBank.getBitmapById(board[tileX][tileY]),-tileSize*1 + x*tileSize-gameInnerTimer, -tileSize*1 + y*tileSize+unit*tileSize-gameInnerTimerHalf,null);
                }

            }
        }


    }
    /**
     * Same frame selection and placement as drawSpriteFrame, with an identical calculation in both
     * branches.
     */
    public void drawSpriteFrameCentered(Canvas canvas,float gameTimer,int underCoordinateY,
                                float gameInnerTimer, float gameInnerTimerHalf,float Xpx,float Ypx,
                                float tileSize,float over_center_07,Bitmap sprite,int sprite_inits) {

        if (gameInnerTimer != 0) {
            gameTimer = Math.abs(gameInnerTimer);
        }
        if (gameInnerTimerHalf != 0) {
            gameTimer = Math.abs(gameInnerTimerHalf);
        }
        if (underCoordinateY == 0) {
            if (gameInnerTimer != 0) {
                gameTimer = Math.abs(gameInnerTimer);
            }
            if (gameInnerTimerHalf != 0) {
                gameTimer = Math.abs(gameInnerTimerHalf);
            }
            srcLeft = (int) ((int) (gameTimer / ((tileSize) / 2)) % 2 * (tileSize));
            srcTop = (int) ((sprite_inits - 1) * ((27.0f * tileSize) / 18.0f));
            srcRect = new Rect((int) srcLeft, (int) srcTop, (int) srcLeft + (int) (tileSize), (int) srcTop + (int) ((27.0f * tileSize) / 18.0f));
            dstRect = new Rect((int) (7 * tileSize + Xpx), (int) (over_center_07 + Ypx), (int) (8 * tileSize + Xpx), (int) ((27.0f * tileSize) / 18.0f + over_center_07 + Ypx));
            canvas.drawBitmap(sprite, srcRect, dstRect, null);


        } else {
            if (gameInnerTimer != 0) {
                gameTimer = Math.abs(gameInnerTimer);
            }
            if (gameInnerTimerHalf != 0) {
                gameTimer = Math.abs(gameInnerTimerHalf);
            }
            srcLeft = (int) ((int) (gameTimer / ((tileSize) / 2)) % 2 * (tileSize));
            srcTop = (int) ((underCoordinateY - 1) * ((27.0f * tileSize) / 18.0f));
            srcRect = new Rect((int) srcLeft, (int) srcTop, (int) srcLeft + (int) (tileSize), (int) srcTop + (int) ((27.0f * tileSize) / 18.0f));
            dstRect = new Rect((int) (7 * tileSize + Xpx), (int) (over_center_07 + Ypx), (int) (8 * tileSize + Xpx), (int) ((27.0f * tileSize) / 18.0f + over_center_07 + Ypx));
            canvas.drawBitmap(sprite, srcRect, dstRect, null);
        }
    }
    /**
     * Draws the rows 15 tiles below the band drawn by drawTileMapShifted, running while y < 2 +
     * unit.
     */
    public void drawTileMapBottom(Canvas canvas, float unit, int hX, int hY,
                                  int offsetTop, int offsetLeft, int[][] board, SpriteBank spriteBank, float tileSize,
                                  float gameInnerTimer, float gameInnerTimerHalf) {


        int tileX, tileY;
        int screenTilePaddingX = 17;



        for (int y = 1;(y < (2+unit)); y++) {
            for (int x = 0; x < screenTilePaddingX; x++) {
                tileX = (x + hX - offsetTop - 11 + 160) % 160 + 11;
                // The +15 looks 15 rows further down. With y 1, hY 30 and offsetLeft 2:
                // 1+30+15-2-16+160 = 188, 188%160 = 28, plus 16 gives row 44. There is no Math.abs
                // here.
                tileY = (y + hY + 15 - offsetLeft - 16 + 160) % 160 + 16;

                if (board[tileX][tileY] != 0) {
                    // Row y is drawn at (y - 1 + 15 + unit) tiles, which continues the screen
                    // layout of drawTileMapShifted, less the gameInnerTimerHalf offset.
                    canvas.drawBitmap(spriteBank.getBitmapById(board[tileX][tileY]), -tileSize * 1 + x * tileSize - gameInnerTimer, -tileSize * 1 + y * tileSize + (15 + unit) * tileSize - gameInnerTimerHalf, null);
                }

            }
        }
    }



}
