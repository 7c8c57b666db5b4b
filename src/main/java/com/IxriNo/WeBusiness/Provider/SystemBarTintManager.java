/*
 * Colours the status and navigation bars of one activity's window. Each setter first checks the
 * API level. On 5.0 and later it sets the colour on the window directly. Below that it turns on a
 * translucent-bar flag and lazily adds a plain View to the decor view, sized from the platform's
 * bar dimensions. The views are created once per manager and afterwards only recoloured or shown
 * and hidden. The orientation is read once in the constructor and decides whether the navigation
 * view is a bottom strip or a right-hand strip.
 */
package com.IxriNo.WeBusiness.Provider;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status and navigation bars of an activity. From 5.0 the window colours them
 * itself. On 4.4 the bars can only be translucent, so a plain coloured view the size of the bar is
 * laid under each one, at the top (status bar) and at the bottom or right edge (navigation bar) of
 * the decor view.
 */
public class SystemBarTintManager {

    private final Window window;
    private final ViewGroup decorView;
    /**
     * Anything other than landscape, including an undefined orientation, counts as portrait.
     */
    private final boolean isPortrait;
    private View statusBarTintView;
    private View navigationBarTintView;

    public SystemBarTintManager(Activity activity) {
        window = activity.getWindow();
        decorView = (ViewGroup) window.getDecorView();
        isPortrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Shows or hides the status bar colour view (4.4 only; later versions colour the bar through
     * the window and need no view).
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        // From 5.0 the status bar is coloured by setStatusBarTintColor alone, so there is nothing
        // to enable.
        if (!usesTintViews()) {
            return;
        }
        if (enabled) {
            // The translucent flag lets the content extend under the status bar, where the tint
            // view sits.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarTintView().setVisibility(View.VISIBLE);
        } else if (statusBarTintView != null) {
            statusBarTintView.setVisibility(View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (!usesTintViews()) {
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            return;
        }
        // On 4.4 this creates the view if needed but leaves it hidden;
        // setStatusBarTintEnabled(true) makes it visible.
        statusBarTintView().setBackgroundColor(color);
    }

    public void setNavigationBarTintColor(int color) {
        if (!usesTintViews()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
            return;
        }
        // In portrait the bar runs along the bottom, so its height is read; in landscape it is
        // taken to be on the right, so its width is read.
        int size = systemDimension(isPortrait ? "navigation_bar_height" : "navigation_bar_width");
        if (size <= 0 || !hasNavigationBar()) {
            // No navigation bar on this device (hardware keys): nothing to colour.
            return;
        }
        // The view is added once; later calls only change its colour.
        if (navigationBarTintView == null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            navigationBarTintView = new View(window.getContext());
            FrameLayout.LayoutParams params = isPortrait
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM)
                    : new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
            decorView.addView(navigationBarTintView, params);
        }
        navigationBarTintView.setBackgroundColor(color);
        navigationBarTintView.setVisibility(View.VISIBLE);
    }

    private View statusBarTintView() {
        if (statusBarTintView == null) {
            statusBarTintView = new View(window.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, systemDimension("status_bar_height"), Gravity.TOP);
            // Starts hidden until setStatusBarTintEnabled(true).
            statusBarTintView.setVisibility(View.GONE);
            decorView.addView(statusBarTintView, params);
        }
        return statusBarTintView;
    }

    /**
     * A full display size larger than the size available to apps means the navigation bar takes
     * screen space; for example, a real height of 1920 against a usable 1794 gives true.
     */
    private boolean hasNavigationBar() {
        Display display = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }

    /**
     * True below 5.0 (API 21), where the bars can only be coloured through tint views.
     */
    private static boolean usesTintViews() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    private int systemDimension(String name) {
        Resources res = window.getContext().getResources();
        // Looks the size up by name among the platform's own dimension resources. It gives 0 when
        // there is no such resource, which makes setNavigationBarTintColor skip and gives the
        // status view zero height.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
