/*
 * Decodes every field sprite by drawable name when constructed and keeps the scaled bitmaps in
 * arrays indexed from 1, leaving slot 0 and every slot it does not load null. Tile images round
 * tileSize up, while sheets and ship frames truncate their products, so the two sizes can differ
 * by a pixel. Renderers read the public arrays directly, and getBitmapById turns a map cell code
 * into a tile through an ordered chain of range tests, where the first match wins.
 */
package com.syvetec.rpg.paint;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the field sprites once, scaled to tileSize. Character and folk sheets are 2 walk frames
 * wide and 4 facings tall, each frame one tile wide and 1.5 tiles tall, as HudRenderer cuts them.
 * Ship frames are 1.5 tiles square, two per facing at [1..8]. Hit sheets are hitCols frames wide,
 * each hitScaleX by hitScaleY tiles.
 */
public class SpriteBank {
    /** Member sheets by portrait 1..4; [8] is a fallen member. */
    public Bitmap[] memberFrames = new Bitmap[9];
    /** Folk sheets by HudRenderer.keyToTile, 1..32. */
    public Bitmap[] folkFrames = new Bitmap[33];
    public Bitmap[] shipFrames = new Bitmap[9];
    public Bitmap[] seaFrames = new Bitmap[3];
    public Bitmap[] deepSeaFrames = new Bitmap[3];
    public Bitmap seaTile, deepSeaTile;
    public int[] hitCols = new int[9];
    public float[] hitScaleX = new float[9];
    public float[] hitScaleY = new float[9];

    Bitmap[] hitSheets = new Bitmap[9];
    Bitmap groundTile, wallTile, doorTile, casketClosedTile, casketOpenTile, signTile, warpTile;

    public SpriteBank(Resources resources, float tileSize, Activity activity) {
        // At tileSize 40.4 this gives 41-pixel tiles, whereas the member sheets below come out 80
        // by 242 and a ship frame 60 pixels square.
        int tile = (int) Math.ceil(tileSize);
        groundTile = load(resources, activity, "sp_ground", tile, tile);
        wallTile = load(resources, activity, "sp_wall", tile, tile);
        doorTile = load(resources, activity, "sp_door", tile, tile);
        casketClosedTile = load(resources, activity, "sp_casket_closed", tile, tile);
        casketOpenTile = load(resources, activity, "sp_casket_open", tile, tile);
        signTile = load(resources, activity, "sp_sign", tile, tile);
        warpTile = load(resources, activity, "sp_warp", tile, tile);
        // Only indices 1 and 2 are loaded, so index 0 of both sea arrays stays null.
        for (int i = 1; i < 3; i++) {
            seaFrames[i] = load(resources, activity, "sp_sea_" + i, tile, tile);
            deepSeaFrames[i] = load(resources, activity, "sp_sea_deep_" + i, tile, tile);
        }
        // Frame 1 also serves as the still tile that getBitmapById returns for sea cells.
        seaTile = seaFrames[1];
        deepSeaTile = deepSeaFrames[1];

        int sheetWidth = (int) (2 * tileSize), sheetHeight = (int) (6 * tileSize);
        for (int i = 1; i < 5; i++) {
            memberFrames[i] = load(resources, activity, "sp_hero_" + i, sheetWidth, sheetHeight);
        }
        memberFrames[8] = load(resources, activity, "sp_hero_fallen", sheetWidth, sheetHeight);
        for (int i = 1; i < folkFrames.length; i++) {
            folkFrames[i] = load(resources, activity, "sp_folk_" + i, sheetWidth, sheetHeight);
        }

        // One strip of 8 frames, cut into shipFrames[1..8].
        int ship = (int) (1.5f * tileSize);
        // At tileSize 40.4 the strip is scaled to 480 by 60, and frame 3 is cut from x = 120.
        Bitmap ships = load(resources, activity, "sp_ship", 8 * ship, ship);
        for (int i = 1; i < 9; i++) {
            shipFrames[i] = Bitmap.createBitmap(ships, (i - 1) * ship, 0, ship, ship);
        }

        // Weapon hit sheets 5..8: 4 by 2 frames of 1.5 tiles, frame index 1..8.
        for (int i = 5; i < 9; i++) {
            hitCols[i] = 4;
            hitScaleX[i] = 1.5f;
            hitScaleY[i] = 1.5f;
            // Each frame size is truncated before multiplying, so at tileSize 40.4 the sheet is 4
            // × 60 by 2 × 60 pixels. Slots 1 to 4 keep hitCols 0 and a null sheet.
            hitSheets[i] = load(resources, activity, "sp_hit_" + i, 4 * (int) (hitScaleX[i] * tileSize), 2 * (int) (hitScaleY[i] * tileSize));
        }
    }

    Bitmap load(Resources resources, Activity activity, String name, int width, int height) {
        // getIdentifier resolves the name in this app's package at run time. The scaling uses no
        // filtering, so enlarged pixels stay hard-edged.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(name, "drawable", activity.getPackageName()));
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /**
     * The sprite for a map cell code, or for a hit sheet at 70000 + sheet. Every code gets one:
     * anything not named below is ground when positive and wall when negative.
     */
    public Bitmap getBitmapById(int id) {
        // Codes 70001 to 70004 find null sheets and fall through, ending as warp tiles under the >
        // 10000 test below; 70005 returns hitSheets[5].
        if (id > 70000 && id < 70009 && hitSheets[id - 70000] != null) {
            return hitSheets[id - 70000];
        }
        if (id == -1001) {
            return casketClosedTile;
        }
        if (id == -1002) {
            return casketOpenTile;
        }
        // 255 is the cell under the parked ship, which GameView draws over it.
        if (id == -300 || id == 255) {
            return seaTile;
        }
        // The bounds are strict: -301 to -399 are deep sea, -300 is caught above as plain sea, and
        // -400 falls through to wall.
        if (id < -300 && id > -400) {
            return deepSeaTile;
        }
        if (id == -96 || id == -97 || id == -98) {
            return doorTile;
        }
        // The range -9 to -6 is inclusive, so -5 and -10 end as walls.
        if (id <= -6 && id >= -9) {
            return signTile;
        }
        if (id > 10000) {
            return warpTile;
        }
        if (id < 0) {
            return wallTile;
        }
        // Zero and the positive codes up to 10000 other than 255 land here, including the meadow
        // code 1.
        return groundTile;
    }
}
