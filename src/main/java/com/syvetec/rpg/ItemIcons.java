/*
 * Maps an item-type code from TextCodes to its drawable icon, with one resource for each type from
 * sword, spear, axe, knife, whip, rod, armor, shield and helmet. Any other code gets null back, so
 * callers must handle a missing icon.
 */
package com.syvetec.rpg;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syvetec.rpg.messages.TextCodes;

/**
 * CENTRALISE ACCESS TO ITEM ICONS IN A CLASS.
 *
 */

public class ItemIcons {
    /**
     * Codes are compared by plain equality in a fixed order, so each code matches at most one
     * branch and loads one drawable per call.
     */
    public static Drawable getItemIcon(int itemCode, Resources resources) {
        Drawable d = null;
        if (itemCode == TextCodes.ITEM_TYPE_SWORD) {
            d = resources.getDrawable(R.drawable.sword);
        } else if (itemCode == TextCodes.ITEM_TYPE_SPEAR) {
            d = resources.getDrawable(R.drawable.spear);
        } else if (itemCode == TextCodes.ITEM_TYPE_AXE) {
            d = resources.getDrawable(R.drawable.axe);
        } else if (itemCode == TextCodes.ITEM_TYPE_KNIFE) {
            d = resources.getDrawable(R.drawable.knife);
        } else if (itemCode == TextCodes.ITEM_TYPE_WHIP) {
            d = resources.getDrawable(R.drawable.whip);
        } else if (itemCode == TextCodes.ITEM_TYPE_ROD) {
            d = resources.getDrawable(R.drawable.rod);
        } else if (itemCode == TextCodes.ITEM_TYPE_ARMOR) {
            d = resources.getDrawable(R.drawable.armor);
        } else if (itemCode == TextCodes.ITEM_TYPE_SHIELD) {
            d = resources.getDrawable(R.drawable.shield);
        } else if (itemCode == TextCodes.ITEM_TYPE_HELMET) {
            d = resources.getDrawable(R.drawable.helmet);
        }

        return d;
    }
}
