/*
 * Places, styles and shows a dialog TextView. The type argument chooses both the margins and how
 * metrics is cast: LayoutMetrics for the map, bottom, center and full-center types, PanelMetrics
 * for the panel types. A mismatched object throws ClassCastException. Right margins are measured
 * from a width of fifteen buttons and bottom margins from viewHeight. Every type then gets the
 * same text size, padding, text and visibility.
 */
package com.syvetec.rpg.text;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.rpg.constants.ButtonIds;
import com.syvetec.rpg.n.LayoutMetrics;
import com.syvetec.rpg.panel.PanelMetrics;

//-----------------------------------------------------------------
// Styles and shows the dialog text view
//-----------------------------------------------------------------
public class DialogView {
    public static void applyDialogStyle(TextView dialogTV, int type, Object metrics, float viewHeight, float scale, float buttonWidth, String text) {
        RelativeLayout.LayoutParams relativeParams;
        LinearLayout.LayoutParams linearParams;
        RelativeLayout.LayoutParams mapParams;
        // Gravity is reset first so that only the two centered types end up with CENTER. Otherwise
        // a gravity from an earlier call on the same view would remain.
        dialogTV.setGravity(Gravity.NO_GRAVITY);
        if (type == ButtonIds.mapDialog) {
            LayoutMetrics mapMetrics = (LayoutMetrics) metrics;
            mapParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The right margin is measured from a width of 15 buttons. For example, buttonWidth 64 and
            // dialogRight 800 give 960 - 800 = 160.
            mapParams.setMargins((int) mapMetrics.dialogLeft, (int) mapMetrics.dialogTop, (int) ((15.0f * buttonWidth) - mapMetrics.dialogRight), (int) (viewHeight - mapMetrics.dialogBottom));
            dialogTV.setLayoutParams(mapParams);
        } else if (type == ButtonIds.bottomDialog) {
            LayoutMetrics bottomMetrics = (LayoutMetrics) metrics;
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The bottom margin leaves a band of dialogHeight plus one button at the top. For
            // example, viewHeight 1000, dialogHeight 300 and buttonWidth 64 give a bottom margin
            // of 636.
            linearParams.setMargins(10, 10, 10, (int) (viewHeight - bottomMetrics.dialogHeight - buttonWidth));
            dialogTV.setLayoutParams(linearParams);
        } else if (type == ButtonIds.bottomDialog) {
            LayoutMetrics bottomMetrics = (LayoutMetrics) metrics;
            relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.setMargins(10, 10, 10, (int) (viewHeight - bottomMetrics.dialogHeight - buttonWidth));
        } else if (type == ButtonIds.panelDialog) {
            PanelMetrics panelMetrics = (PanelMetrics) metrics;
            RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The top margin sits one rowHeight above the panel top. For example, top 200 and
            // rowHeight 40 give 160.
            panelParams.setMargins((int) panelMetrics.left, (int) (panelMetrics.top - panelMetrics.rowHeight), (int) ((15.0f * buttonWidth) - panelMetrics.right), (int) (viewHeight - panelMetrics.bottom));
            dialogTV.setLayoutParams(panelParams);
        } else if (type == ButtonIds.panelListDialog) {
            PanelMetrics listMetrics = (PanelMetrics) metrics;
            // Height is WRAP_CONTENT here, so the text sets the box height. The top starts three
            // rows below listTop, and the bottom margin keeps two extra buttons clear. For
            // example, listTop 100 and rowHeight 40 give a top of 220.
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            listParams.setMargins((int) listMetrics.left, (int) (listMetrics.listTop + (3.0f * listMetrics.rowHeight)), (int) ((15.0f * buttonWidth) - listMetrics.right), (int) ((viewHeight - listMetrics.bottom) + (2.0f * buttonWidth)));
            dialogTV.setLayoutParams(listParams);
        } else if (type == ButtonIds.centerDialog) {
            LayoutMetrics centerMetrics = (LayoutMetrics) metrics;
            relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.setMargins(10, 10, 10, (int) (viewHeight - centerMetrics.dialogHeight - buttonWidth));
            dialogTV.setLayoutParams(relativeParams);
            dialogTV.setGravity(Gravity.CENTER);
        } else if (type == ButtonIds.fullCenterDialog) {
            LayoutMetrics fullCenterMetrics = (LayoutMetrics) metrics;
            // Full-center uses no margins and fills its parent, with centering coming from the
            // gravity alone.
            dialogTV.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            dialogTV.setGravity(Gravity.CENTER);
        }
        // setTextSize with one float argument uses scaled-pixel units, so 20 follows the user's
        // font-size setting.
        dialogTV.setTextSize(20.0f);
        // The sides get buttonWidth*scale and the top and bottom get 80% of it. For example,
        // buttonWidth 50 and scale 1.5 give 75 at the sides and 60 above and below.
        dialogTV.setPadding((int) (buttonWidth * scale), (int) (buttonWidth * scale * 0.8d), (int) (buttonWidth * scale), (int) (buttonWidth * scale * 0.8d));
        // The text is set after layout and padding, and the view is shown last, so it appears
        // already styled.
        dialogTV.setText(text);
        dialogTV.setVisibility(View.VISIBLE);
        Log.d("showdialog1", "===" + text);
    }
}
