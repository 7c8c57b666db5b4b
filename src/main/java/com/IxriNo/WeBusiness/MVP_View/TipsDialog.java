/*
 * Builds a non-cancellable progress dialog in code, with a spinner above a line of text on a dark
 * translucent panel. It keeps the dialog in one static field, so createDialog and dismissDialog
 * always act on the same dialog.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog BaseActivity shows while a request runs; a new one replaces the old.
 */
public class TipsDialog {
    /**
     * The dialog on screen, or null; shared by every caller.
     */
    private static Dialog dialog;

    public static void createDialog(Context context, String message) {
        // Closes any earlier dialog first, so at most one is ever shown.
        dismissDialog();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 36, 48, 36);
        // About 80 % opaque black behind the spinner and text.
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        content.addView(new ProgressBar(context));
        TextView tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        // A null message shows the default loading text.
        tvMessage.setText(message == null ? "加载中..." : message);
        content.addView(tvMessage);

        dialog = new Dialog(context);
        // The user cannot back out of it; only dismissDialog closes it.
        dialog.setCancelable(false);
        dialog.setContentView(content);
        // A transparent window background hides the default dialog frame, so only the dark panel
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            // Cleared even when it was already hidden, so a second dismiss does nothing.
            dialog = null;
        }
    }
}
