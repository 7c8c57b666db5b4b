// Stand-in for the EasyDialog library (not served): shows a layout in an androidx AlertDialog and
// lets the caller bind its views and size its window. Written from how the app calls the library;
// not the library's own code.
package priv.songxusheng.easydialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows an AlertDialog whose content is an inflated layout. On showDialog() the
 * IEasyDialogConfig and the OnBindDialogListener bind the views (in that order), the dialog is
 * shown, and then the config and the OnConfigDialogListener may change the window attributes.
 */
public class EasyDialog {

    /** Binds the views of the dialog layout through a holder. */
    public interface OnBindDialogListener {
        void onBindDialog(EasyDialogHolder holder);
    }

    /** Changes the window of the shown dialog; the changed params are applied afterwards. */
    public interface OnConfigDialogListener {
        void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams params);
    }

    private final Context context;
    private int layoutRes;
    private IEasyDialogConfig dialogConfig;
    private OnBindDialogListener onBindDialogListener;
    private OnConfigDialogListener onConfigDialogListener;
    private boolean allowDismissWhenTouchOutside = true;
    /** Window height in pixels; 0 leaves the theme's height. */
    private int dialogHeight;
    private AlertDialog dialog;

    /** A dialog whose layout is given later with setRootView. */
    public EasyDialog(Context context) {
        this.context = context;
    }

    public EasyDialog(@LayoutRes int layoutRes, Context context) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /** Sets the layout shown by the dialog. */
    public EasyDialog setRootView(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public EasyDialog setDialogConfig(IEasyDialogConfig config) {
        this.dialogConfig = config;
        return this;
    }

    public EasyDialog setOnBindDialogListener(OnBindDialogListener listener) {
        this.onBindDialogListener = listener;
        return this;
    }

    public EasyDialog setOnConfigDialogListener(OnConfigDialogListener listener) {
        this.onConfigDialogListener = listener;
        return this;
    }

    /** Whether a touch outside the dialog closes it (default true). */
    public EasyDialog setAllowDismissWhenTouchOutside(boolean allow) {
        this.allowDismissWhenTouchOutside = allow;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(allow);
        }
        return this;
    }

    /** Sets the window height in pixels. The config callbacks may still change it. */
    public EasyDialog setDialogHeight(int heightPx) {
        this.dialogHeight = heightPx;
        return this;
    }

    /** Inflates the layout, binds it, shows the dialog and applies the window configuration. */
    public void showDialog() {
        if (layoutRes == 0) {
            throw new IllegalStateException("EasyDialog has no layout: call setRootView first");
        }
        View rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(rootView).create();
        alertDialog.setCanceledOnTouchOutside(allowDismissWhenTouchOutside);
        dialog = alertDialog;

        if (dialogConfig != null) {
            dialogConfig.onBindDialog(rootView, alertDialog);
        }
        if (onBindDialogListener != null) {
            onBindDialogListener.onBindDialog(new EasyDialogHolder(rootView, alertDialog));
        }

        alertDialog.show();

        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (dialogHeight > 0) {
                params.height = dialogHeight;
            }
            if (dialogConfig != null) {
                dialogConfig.onConfigDialog(params);
            }
            if (onConfigDialogListener != null) {
                onConfigDialogListener.onConfigDialog(alertDialog, params);
            }
            window.setAttributes(params);
        }
    }
}
