/*
 * Reports the display width from the application's resources.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.content.res.Resources;

import com.IxriNo.WeBusiness.YGApplication;

public class ScreenUtils {

    /**
     * Width of the screen in px in the current orientation (the app's usable display width).
     */
    public static int getScreenWidth() {
        // Before the application exists, the system resources are used; they describe the device
        // display.
        Resources res = YGApplication.INSTANCE != null ? YGApplication.INSTANCE.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().widthPixels;
    }
}
