/*
 * Converts dp and sp to pixels using the application's, or else the system's, display metrics,
 * read on every call.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.IxriNo.WeBusiness.YGApplication;

/**
 * dp/sp to px conversion without a Context at hand: uses the application's display metrics, or
 * the system ones before the application exists. Results are rounded to the nearest pixel.
 */
public class UnitConverseUtils {

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(int sp) {
        // scaledDensity includes the user's font size setting. Example: 14sp at 3.3 gives 46.2 +
        // 0.5 = 46.7, which truncates to 46.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    private static DisplayMetrics metrics() {
        Resources res = YGApplication.INSTANCE != null ? YGApplication.INSTANCE.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }
}
