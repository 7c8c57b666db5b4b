/*
 * The three public entry points all go through showAt. showAt drops empty messages and moves to
 * the main thread. doShow then cancels the previous toast, builds the new one and records it.
 * lastToast is only read and written on the main thread, so it needs no lock. A gravity of -1
 * means the toast keeps its default position.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.IxriNo.WeBusiness.YGApplication;

/**
 * Short toasts shown with the application context, so they survive the screen that asked for
 * them. May be called from any thread: the toast is always shown on the main thread. A new toast
 * replaces the one still on screen instead of queueing behind it.
 */
public class ToastUtils {

    /**
     * Bound to the main looper at class load, so posts from any thread run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and written only in doShow, which always runs on the main thread.
     */
    private static Toast lastToast;

    /**
     * Default position (bottom of the screen).
     */
    public static void show(String msg) {
        showAt(msg, -1);
    }

    /**
     * Centred on the screen.
     */
    public static void showCenter(String msg) {
        showAt(msg, Gravity.CENTER);
    }

    /**
     * Near the top of the screen.
     */
    public static void showTop(String msg) {
        showAt(msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private static void showAt(final String msg, final int gravity) {
        // Nothing to say, or no application yet (e.g. a static initialiser): skip silently.
        if (msg == null || msg.length() == 0 || YGApplication.INSTANCE == null) {
            return;
        }
        // On the main thread the toast is shown at once; other threads post it, so it appears
        // after what is already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(msg, gravity);
        } else {
            MAIN.post(() -> doShow(msg, gravity));
        }
    }

    private static void doShow(String msg, int gravity) {
        if (lastToast != null) {
            // Cancelling the previous toast makes the new one replace it instead of waiting behind
            // it.
            lastToast.cancel();
        }
        Toast toast = Toast.makeText(YGApplication.INSTANCE, msg, Toast.LENGTH_SHORT);
        // Only exactly Gravity.CENTER is centred. Any other value except -1 gets a downward offset
        // of 1/8 of the screen height, for example 300 px on a 2400 px screen.
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (gravity != -1) {
            // 1/8 of the screen below the top edge keeps it clear of the status and title bars.
            int yOffset = YGApplication.INSTANCE.getResources().getDisplayMetrics().heightPixels / 8;
            toast.setGravity(gravity, 0, yOffset);
        }
        toast.show();
        lastToast = toast;
    }
}
