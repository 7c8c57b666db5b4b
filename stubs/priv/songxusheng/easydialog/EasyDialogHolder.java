// Stand-in for the EasyDialog library (not served): view helper handed to
// EasyDialog.OnBindDialogListener. Written from how the app calls it; not the library's own code.
package priv.songxusheng.easydialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/** Finds and sets up the views of one shown EasyDialog, and closes it. */
public class EasyDialogHolder {

    private final View rootView;
    private final AlertDialog dialog;

    EasyDialogHolder(View rootView, AlertDialog dialog) {
        this.rootView = rootView;
        this.dialog = dialog;
    }

    /** The inflated dialog layout. */
    public View getRootView() {
        return rootView;
    }

    /** The AlertDialog showing the layout. */
    public AlertDialog getDialog() {
        return dialog;
    }

    /** Closes the dialog. */
    public void dismissDialog() {
        dialog.dismiss();
    }

    /** Returns the view with the given id in the dialog layout, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) rootView.findViewById(id);
    }

    public EditText getViewAsEditText(int id) {
        return (EditText) rootView.findViewById(id);
    }

    public EasyDialogHolder setText(int id, CharSequence text) {
        ((TextView) rootView.findViewById(id)).setText(text);
        return this;
    }

    public EasyDialogHolder setVisibility(int id, int visibility) {
        rootView.findViewById(id).setVisibility(visibility);
        return this;
    }

    /** Shows the view, or hides it without keeping its space (GONE). */
    public EasyDialogHolder setVisible(int id, boolean visible) {
        return setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public EasyDialogHolder setOnClickListener(int id, View.OnClickListener listener) {
        rootView.findViewById(id).setOnClickListener(listener);
        return this;
    }
}
