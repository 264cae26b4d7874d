package com.syvetec.rpg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syvetec.rpg.constants.GameConstants;
import com.syvetec.rpg.messages.TextCodes;
import com.syvetec.rpg.paint.SpriteBank;

import java.util.ArrayList;
import java.util.List;

/**
 * CUSTOM CONTROL
 *
 */

public class ItemGridView extends View {

	int index, itemType;
	ImageView selectedView;
	float scale;

	List<ImageView>cells;
	int focusIndex;
	int blinkFrames, flashFrames;
	// pause frames after the blink; BattleController checks for a defeat halfway through them
	int pauseFrames = 6;
	Paint evenPaint, oddPaint;
	int redColor;
	int whiteColor;
	SpriteBank spriteSheet;
	boolean flashing;
	Paint flashPaint;
	float flashLeft, flashTop, flashRight, flashBottom;

	/**
	 * Focus starts at index 8, with 9 blink and 6 flash frames. Colours come from resources once here, so later
	 * resource changes are not picked up.
	 */
	public ItemGridView(Context context, float scale, SpriteBank spriteSheet) {
		super(context);

		cells = new ArrayList<ImageView>();
		focusIndex = 8;
		blinkFrames = 9;
		flashFrames = 6;
		evenPaint = new Paint();
		oddPaint = new Paint();
		redColor = R.color.red;
		whiteColor = R.color.white;
		this.scale = scale;
		this.spriteSheet = spriteSheet;

		flashPaint = new Paint();
		flashPaint.setColor(context.getResources().getColor(R.color.transparent_red));

		evenPaint.setColor(context.getResources().getColor(R.color.white));
		oddPaint.setColor(context.getResources().getColor(R.color.transparent));
	}
	
	public static void shakeView(Context context, View view) {
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake2));
	}

	public static void playLikeAnimation(Context context, ImageView view) {
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.like_animator));
	}
	
	/**
	 * Draws the same sprite frame centred in every cell. The item type picks the sprite sheet, and
	 * any unknown type falls back to sheet 5. The option argument is not read.
	 */
	public void drawSprites(Canvas canvas, float scale, int index, SpriteBank spriteSheet, int option) {

		int spriteIndex = 0;
		if (itemType == TextCodes.ITEM_TYPE_SWORD) {
			spriteIndex = 5;
		} else if (itemType == TextCodes.ITEM_TYPE_ROD) {
			spriteIndex = 6;
		} else if (itemType == TextCodes.ITEM_TYPE_WHIP) {
			spriteIndex = 8;
		} else if (itemType == TextCodes.ITEM_TYPE_KNIFE) {
			spriteIndex = 5;
		} else if (itemType == TextCodes.ITEM_TYPE_SPEAR) {
			spriteIndex = 5;
		} else if (itemType == GameConstants.ACTION_ATTACK) {
			spriteIndex = 7;
		} else {
			// couldn't identify weapon type.
			spriteIndex = 5;
		}

		// bitmaps are looked up by id, the size tables by the plain sprite index
		int bitmapId = spriteIndex + 70000;

		Rect src, dest;

		int srcLeft, srcTop;

		// index is 1-based: column = (index-1) % hitCols and row = (index-1) / hitCols. With
		// hitCols 4 and index 6 that is column 1, row 1. Frame size is the scaled hit size
		// truncated to int.
		srcLeft = ((index-1) % spriteSheet.hitCols[spriteIndex]) * (int)(spriteSheet.hitScaleX[spriteIndex] * scale);
		srcTop = ((index-1) / spriteSheet.hitCols[spriteIndex]) * (int)(spriteSheet.hitScaleY[spriteIndex] * scale);
		
		src = new Rect(srcLeft, srcTop, srcLeft+(int)(spriteSheet.hitScaleX[spriteIndex] * scale), srcTop+(int)(spriteSheet.hitScaleY[spriteIndex] * scale));
		
		// The cells' screen locations are taken relative to this view's own, since the canvas
		// starts at the view's top-left corner.
		int[] origin = new int[2];
		getLocationOnScreen(origin);
		for (int i = 0; i < cells.size(); i++) {
			int[] pos = new int[2];
			cells.get(i).getLocationOnScreen(pos);
			int left, top, right, bottom;
			left = pos[0] - origin[0];
			top = pos[1] - origin[1];
			// Offsets by half the spare space so the frame is centred inside the cell.
			left += (int)((cells.get(i).getWidth() - (spriteSheet.hitScaleX[spriteIndex] * scale)) / 2.0f);
			top += (int)((cells.get(i).getHeight() - (spriteSheet.hitScaleY[spriteIndex] * scale)) / 2.0f);
				
			right = left + (int)(spriteSheet.hitScaleX[spriteIndex] * scale);
			bottom = top + (int)(spriteSheet.hitScaleY[spriteIndex] * scale);

			dest = new Rect(left, top, right, bottom);
			
			canvas.drawBitmap(spriteSheet.getBitmapById(bitmapId), src, dest, null);
		}
	}

	public void drawStripe(Canvas canvas, int index) {
		
		// Even rows get the white paint, except the focused row. Odd rows and the focused row get
		// the transparent paint.
		if ((index % 2) == 0 && index != focusIndex) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), evenPaint);
		} else {
			canvas.drawRect(0, 0, getWidth(), getHeight(), oddPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The flash rectangle wins over everything but is drawn only when flashLeft is positive. A
		// flash starting at x = 0 falls through to the other branches. Sprites are drawn only once
		// a view is selected.
		if (flashLeft > 0) {
			// The flash edges are screen positions; they are drawn relative to this view.
			int[] origin = new int[2];
			getLocationOnScreen(origin);
			canvas.drawRect(flashLeft - origin[0], flashTop - origin[1], flashRight - origin[0], flashBottom - origin[1], flashPaint);
		} else if (flashing) {
			drawStripe(canvas, index);
		} else {
			if (selectedView != null) {
				
				drawSprites(canvas, scale, index, spriteSheet, 1);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
