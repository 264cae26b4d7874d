/*
 * Static helpers that set backgrounds and paddings on views from resources, looking up the
 * drawable or dimension again on each call.
 */
package com.syvetec.rpg;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * GLOBAL CONTROL OF VIEWS LAYOUT'S.
 *
 */

public class ViewStyles {

    public static void setBackgroundFromRes(View view, int resId, Activity activity) {
        Drawable d = activity.getResources().getDrawable(resId);
        // setBackgroundDrawable is the older name of View.setBackground and applies the drawable
        // the same way.
        view.setBackgroundDrawable(d);
    }

    public static void setDefaultPadding(View view, Activity activity) {
        // The same item_padding dimension goes on all four sides, cast to int, which drops any
        // fraction.
        view.setPadding((int)activity.getResources().getDimension(R.dimen.item_padding), (int)activity.getResources().getDimension(R.dimen.item_padding),
                (int)activity.getResources().getDimension(R.dimen.item_padding), (int)activity.getResources().getDimension(R.dimen.item_padding));
    }

    public static void setBackgroundOnFour(View v1, View v2, View v3, View v4, int resId, Activity activity) {
        ViewStyles.setBackgroundFromRes(v1, resId, activity);
        ViewStyles.setBackgroundFromRes(v2, resId, activity);
        ViewStyles.setBackgroundFromRes(v3, resId, activity);
        ViewStyles.setBackgroundFromRes(v4, resId, activity);
    }

    public static void setBoxPadding(LinearLayout memberStatusTableSubPanel, Resources res) {
        // The left padding is reused for the right and the top for the bottom, so the box is
        // padded evenly on each axis.
        memberStatusTableSubPanel.setPadding((int)res.getDimension(R.dimen.member_box_padding_left),
                (int)res.getDimension(R.dimen.member_box_padding_top), (int)res.getDimension(R.dimen.member_box_padding_left),
                (int)res.getDimension(R.dimen.member_box_padding_top));
    }
}
