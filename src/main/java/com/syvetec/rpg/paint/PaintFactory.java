package com.syvetec.rpg.paint;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Each method returns a new Paint, so callers can change one without affecting the others. The
 * textSize parameter of the text methods is used as text size in pixels.
 */
public class PaintFactory{
	
	
	public Paint createCenteredPaint(Resources r,int colorId,float textSize){
		Paint paint=new Paint();
		paint.setColor(r.getColor(colorId));
		paint.setTextSize(textSize);
		paint.setTextScaleX(1.f);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}
	
	/**
	 * Sets no alignment, so text keeps Paint's default left alignment.
	 */
	public Paint createBoldPaint(Resources r,int colorId,float textSize){
		Paint paint=new Paint();
		paint.setColor(r.getColor(colorId));
		paint.setTextSize(textSize);
		paint.setTextScaleX(1.f);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		return paint;
	}
	
	public Paint createRightBoldPaint(Resources r,int colorId,float textSize){
		Paint paint=new Paint();
		paint.setColor(r.getColor(colorId));
		paint.setTextSize(textSize);
		paint.setTextScaleX(1.f);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		return paint;
	}
	
	public Paint createStrokePaint(Resources r,int colorId,float stroke){
		Paint paint=new Paint();
		paint.setColor(r.getColor(colorId));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		return paint;
	}
}
