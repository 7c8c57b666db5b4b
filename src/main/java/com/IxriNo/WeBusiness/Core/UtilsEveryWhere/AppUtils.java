/*
 * Converts density-independent pixels to whole pixels.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.content.Context;
import android.content.res.Resources;

public class AppUtils {

    /**
     * dp to px with the given context's density, rounded to the nearest pixel (10dp at density
     * 2.75 gives 28). A null context, as in static initialisers that run before an activity
     * exists, falls back to the system display density.
     */
    public static int dp2px(Context context, float dp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Adding 0.5 before the int cast rounds positive results half up. A negative dp truncates
        // toward zero instead: -10 at 2.75 gives (int) -27.0 = -27.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }
}
