/*
 * Looks up the platform's status bar height dimension by name and returns it in pixels, or 0 when
 * the identifier lookup finds nothing.
 */
package com.IxriNo.WeBusiness.Util;

import com.IxriNo.WeBusiness.YGApplication;

public class StatusBarUtils {
    public static int getStatusBarHeight() {
        // 获得状态栏高度
        int StatusBarHeight = 0;
        int resourceId = YGApplication.INSTANCE.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            StatusBarHeight = YGApplication.INSTANCE.getResources()
                    .getDimensionPixelSize(resourceId);
        }

        return StatusBarHeight;
    }
}
