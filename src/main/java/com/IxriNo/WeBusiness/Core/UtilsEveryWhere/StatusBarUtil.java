/*
 * Measures the system bars and sets the status bar icon colour and layout. Heights come from
 * platform dimension resources or from the window's visible frame. The setters write the decor
 * view's system UI flags and return early on older API levels. Which existing flags survive
 * depends on keepLayoutFlags. A later call with false therefore wipes flags set earlier, so call
 * order with other code that sets flags matters.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Height of the status bar in px, from the system dimension "status_bar_height"; 24dp when the
     * platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // getIdentifier looks the dimension up by name at run time and returns 0 when it is
        // absent. Resource ids are positive, so a value above 0 means it was found.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = res.getDimensionPixelSize(resourceId);
            if (height > 0) {
                return height;
            }
        }
        // The 24dp fallback is 72 px at density 3.
        return (int) (24 * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of the status bar as this window actually lays it out: the top of the visible display
     * frame. Before the window has been laid out (or in full screen) that is 0, and the system
     * dimension is used instead.
     */
    public static int getStatusBarHeight(Window window, Context context) {
        if (window != null) {
            Rect frame = new Rect();
            // Once laid out, the top of the visible frame sits below the status bar. Before
            // layout, or in full screen, it is 0 and the code falls through.
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            if (frame.top > 0) {
                return frame.top;
            }
        }
        return getStatusBarHeight(context);
    }

    /**
     * Height of the navigation bar in px from the system dimension "navigation_bar_height", or 0
     * when there is none. Callers check whether the bar is shown.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The defined height is returned even when the bar is not shown on the device.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Chooses the colour of the status bar icons and text.
     *
     * @param dark            true for dark icons (for a light status bar background), false for
     *                        light icons
     * @param keepLayoutFlags true to change only the icon colour and keep the other system UI flags
     *                        already set on the decor view (e.g. the layout-under-status-bar flags
     *                        set by BaseActivity.initSystemBarTint); false to reset them
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean keepLayoutFlags) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before 6.0 the icon colour cannot be chosen.
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // With false, 0 is the base, so every other flag on the decor (hide, fullscreen, layout)
        // is cleared.
        int flags = keepLayoutFlags ? decor.getSystemUiVisibility() : 0;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only this bit gives light icons and leaves the other bits as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The Alipay screens draw their own header behind the status bar (they size a placeholder
     * view with getStatusBarHeight), so besides the icon colour the status bar is made transparent
     * and the content is laid out under it, whatever the screen asked for in
     * translucentStatusBar().
     */
    public static void setLightStatusBarForAli(Activity activity, boolean dark, boolean keepLayoutFlags) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override setStatusBarColor, so it is cleared before the
        // window is set to draw the bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = keepLayoutFlags ? decor.getSystemUiVisibility() : 0;
        // These layout flags are added even when keepLayoutFlags is false, so content always
        // extends under the status bar here.
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Choosing the icon colour needs 6.0. On 5.x the bar still turns transparent but the icons
        // stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }
}
