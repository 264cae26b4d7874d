/*
 * Static helpers for the UI: converting dp to pixels with a cached display density, reading the
 * screen size with a fallback for API levels below HONEYCOMB_MR2, looking up a region name by
 * index, and setting the visibility of a left and right image pair for a page index.
 */
package com.syvetec.rpg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

//screen / image utility functions
public class ScreenUtils {

    /**
     * Filled from the context's display metrics on the first dpToPx call and reused after that.
     */
    private static Float cachedDensity;

    //Convert dip to pixel
    public static int dpToPx(float dp, Context context) {
        
    	if (cachedDensity == null) 
    	{

        	DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            cachedDensity = metrics.density;
        }

        // The cast truncates the result: at density 1.5, 10dp gives 15 and 7dp gives 10 (from
        // 10.5).
        return (int)(cachedDensity * dp);
    }

    public static int dpToPx(int dp, Context context) {
        if (cachedDensity == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            cachedDensity = metrics.density;
        }

        return (int)(cachedDensity * dp);
    }
    
	@SuppressLint("NewApi")
	public static int getScreenWidth(Activity activity)
	{
		// Display.getSize needs HONEYCOMB_MR2 or later, so older versions use getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			// get screen width
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			return size.x;
		}
		else
		{
			return activity.getWindowManager()
					.getDefaultDisplay().getWidth();
		}
	}
	
	@SuppressLint("NewApi")
	public static int getScreenHeight(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			return size.y;

		}
		else
		{
			return activity.getWindowManager()
					.getDefaultDisplay().getHeight();
		}
	}
	
	public static String getRegionName(int index)
	{
		String regionName = "NO";
		
		// index is zero-based, so 0 gives Ailanthic and 6 gives Romeldale. Any other value keeps
		// "NO".
		switch(index+1)
		{
		case 1:
			regionName = "Ailanthic"; break;
		case 2:
			regionName = "Engarland"; break;		
		case 3:
			regionName = "Gabardine"; break;
		case 4:
			regionName = "Midrashot"; break;
		case 5:
			regionName = "Nialamide"; break;
		case 6: 
			regionName = "Quadrivia"; break;
		case 7:
			regionName = "Romeldale"; break;
		}
		return regionName;
	}
	
	public static void setPairVisibility(int total, ImageView left, ImageView right, int index)
	{
		left.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		// index is 1-based. With total 3, index 1 hides left, 2 shows both and 3 hides right. With
		// total 1 both are hidden, and an index above total leaves both visible.
		if(index==total)
		{
			if(total==1)
			{
				left.setVisibility(View.INVISIBLE);
				right.setVisibility(View.INVISIBLE);
			}
			else
			{
				right.setVisibility(View.INVISIBLE);
			}
		}
		else if(index<=total)
		{
			if(index==1)
				left.setVisibility(View.INVISIBLE);
		}
	}
}
