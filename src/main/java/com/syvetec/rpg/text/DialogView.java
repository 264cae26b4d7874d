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
    /**
     * Styles and shows dialogTV. metrics must be a LayoutMetrics for the map, bottom, center and
     * full-center types, and a PanelMetrics for the two panel types. Any other object throws
     * ClassCastException on the cast. Gravity is reset first so that a previous centered call does
     * not carry over.
     */
    public static void applyDialogStyle(TextView dialogTV, int type, Object metrics, float wid, float sca, float buttonW, String txt) {
        RelativeLayout.LayoutParams rl2;
        LinearLayout.LayoutParams ln2;
        RelativeLayout.LayoutParams rl3;
        dialogTV.setGravity(Gravity.NO_GRAVITY);
        if (type == ButtonIds.mapDialog) {
            LayoutMetrics exMe = (LayoutMetrics) metrics;
            rl3 = new RelativeLayout.LayoutParams(-1, -1);
            // The right margin is measured from a width of 15 buttons. For example, buttonW 64 and
            // dialogRight 800 give 960 - 800 = 160.
            rl3.setMargins((int) exMe.dialogLeft, (int) exMe.dialogTop, (int) ((15.0f * buttonW) - exMe.dialogRight), (int) (wid - exMe.dialogBottom));
            dialogTV.setLayoutParams(rl3);
        } else if (type == ButtonIds.bottomDialog) {
            LayoutMetrics exMe2 = (LayoutMetrics) metrics;
            ln2 = new LinearLayout.LayoutParams(-1, -1);
            ln2.setMargins(10, 10, 10, (int) (wid - exMe2.dialogHeight - buttonW));
            dialogTV.setLayoutParams(ln2);
        } else if (type == ButtonIds.bottomDialog) {
            LayoutMetrics exMe3 = (LayoutMetrics) metrics;
            rl2 = new RelativeLayout.LayoutParams(-1, -1);
            rl2.setMargins(10, 10, 10, (int) (wid - exMe3.dialogHeight - buttonW));
        } else if (type == ButtonIds.panelDialog) {
            PanelMetrics sp = (PanelMetrics) metrics;
            RelativeLayout.LayoutParams rl22 = new RelativeLayout.LayoutParams(-1, -1);
            rl22.setMargins((int) sp.left, (int) (sp.top - sp.rowHeight), (int) ((15.0f * buttonW) - sp.right), (int) (wid - sp.bottom));
            dialogTV.setLayoutParams(rl22);
        } else if (type == ButtonIds.panelListDialog) {
            PanelMetrics ls = (PanelMetrics) metrics;
            RelativeLayout.LayoutParams rl23 = new RelativeLayout.LayoutParams(-1, -2);
            // The list dialog starts three rows below listTop and sits two buttons higher from the
            // bottom than the plain panel dialog.
            rl23.setMargins((int) ls.left, (int) (ls.listTop + (3.0f * ls.rowHeight)), (int) ((15.0f * buttonW) - ls.right), (int) ((wid - ls.bottom) + (2.0f * buttonW)));
            dialogTV.setLayoutParams(rl23);
        } else if (type == ButtonIds.centerDialog) {
            LayoutMetrics exMe4 = (LayoutMetrics) metrics;
            rl2 = new RelativeLayout.LayoutParams(-1, -1);
            rl2.setMargins(10, 10, 10, (int) (wid - exMe4.dialogHeight - buttonW));
            dialogTV.setLayoutParams(rl2);
            dialogTV.setGravity(Gravity.CENTER);
        } else if (type == ButtonIds.fullCenterDialog) {
            LayoutMetrics exMe5 = (LayoutMetrics) metrics;
            RelativeLayout.LayoutParams rl24 = new RelativeLayout.LayoutParams(-1, -1);
            dialogTV.setLayoutParams(rl24);
            dialogTV.setGravity(Gravity.CENTER);
        }
        // TextView.setTextSize(float) takes sp units.
        dialogTV.setTextSize(20.0f);
        // The sides get buttonW*sca and the top and bottom get 80% of it. For example, buttonW 50
        // and sca 1.5 give 75 at the sides and 60 above and below.
        dialogTV.setPadding((int) (buttonW * sca), (int) (buttonW * sca * 0.8d), (int) (buttonW * sca), (int) (buttonW * sca * 0.8d));
        dialogTV.setText(txt);
        dialogTV.setVisibility(View.VISIBLE);
        Log.d("showdialog1", "===" + txt);
    }
}
