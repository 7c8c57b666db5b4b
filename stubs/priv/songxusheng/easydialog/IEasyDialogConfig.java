// Stand-in for the EasyDialog library (not served): the all-in-one dialog configuration the app
// implements. Written from the app's implementations; not the library's own code.
package priv.songxusheng.easydialog;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public interface IEasyDialogConfig {

    /** Called once the dialog is created, with its inflated root view, before it is shown. */
    void onBindDialog(View rootView, AlertDialog dialog);

    /**
     * Called right after the dialog is shown, with its window attributes; changes made here are
     * applied to the window. Runs after onBindDialog.
     */
    void onConfigDialog(WindowManager.LayoutParams params);

    /**
     * Message hook of the library's dialog handler. Returns true when the message was handled.
     * No code in the app sends messages to a dialog, so this stand-in never calls it.
     */
    boolean onHandleMessage(Message message);
}
