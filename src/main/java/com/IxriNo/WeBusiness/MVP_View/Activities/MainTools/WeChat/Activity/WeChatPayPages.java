/*
 * Static helpers shared by the pay pages. The class holds no state of its own and cannot be
 * instantiated. The amount helpers edit the page's EditText in place, one key at a time.
 * PasswordKeys is the listener for the password keyboard: each instance counts keystrokes and, on
 * the sixth digit, hides the given pay view and runs a callback, so it must be reset before it is
 * used for another entry. showListDialog and showLoading build EasyDialog windows, and showLoading
 * closes itself through a task posted on the caller's handler rather than by user action.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.KeyboardView;
import com.bumptech.glide.Glide;

import java.util.Arrays;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * What the WeChat pay pages (change withdrawal, transfer, pay messages) share: the in-page amount
 * keys, the six-digit password keys, the loading box shown once the password is complete and the
 * bottom list dialog.
 */
final class WeChatPayPages {

    private WeChatPayPages() {
    }

    /**
     * Adds an amount key to the field: one point at most, at most two decimals, and a leading zero
     * is replaced rather than followed.
     */
    static void typeAmountKey(EditText edtInput, String input) {
        // Traces: "" with "." gives "0."; "12.3" with "4" gives "12.34", since length 4 minus
        // point index 2 is 2; "12.34" with "5" is refused, because 5 - 2 = 3.
        String text = edtInput.getText().toString();
        if (".".equals(input)) {
            if (text.contains(".")) return;
            edtInput.getText().append(text.length() == 0 ? "0." : ".");
        } else {
            int pointIndex = text.indexOf(".");
            if (pointIndex >= 0 && text.length() - pointIndex >= 3) return;
            // A lone "0" is replaced, so "0" then "5" gives "5", and "0" then "0" stays "0". "0"
            // then "." takes the branch above and gives "0.".
            if ("0".equals(text)) {
                edtInput.setText(input);
            } else {
                edtInput.getText().append(input);
            }
        }
        // setText moves the cursor to the start, so it is put back at the end, ready for the next
        // key.
        edtInput.setSelection(edtInput.getText().length());
    }

    static void deleteAmountKey(EditText edtInput) {
        // Removes only the last character and does nothing on an empty field. The cursor is not
        // repositioned here.
        int length = edtInput.getText().length();
        if (length > 0) {
            edtInput.getText().delete(length - 1, length);
        }
    }

    /**
     * Counts the password digits typed (the digits themselves are not kept); the sixth hides the
     * pay dialog and runs onComplete.
     */
    static class PasswordKeys implements KeyboardView.OnKeyboardClickListener {
        private static final int PASSWORD_LENGTH = 6;

        private final View payView;
        private final Runnable onComplete;
        private int passwordCount = 0;

        PasswordKeys(View payView, Runnable onComplete) {
            this.payView = payView;
            this.onComplete = onComplete;
        }

        void reset() {
            passwordCount = 0;
        }

        @Override
        public void onKeyInput(String in) {
            // Only a single digit counts; null, multi-character keys and letters are ignored.
            if (in == null || !in.matches("\\d")) return;
            // Once six digits are counted, further digits are ignored until reset() sets the count
            // back to 0.
            if (passwordCount >= PASSWORD_LENGTH) return;
            passwordCount++;
            if (passwordCount == PASSWORD_LENGTH) {
                payView.setVisibility(View.GONE);
                onComplete.run();
            }
        }

        @Override
        public void onKeyDeleteClicked() {
            if (passwordCount > 0) passwordCount--;
        }

        /**
         * The done key does nothing; completion comes only from the sixth digit.
         */
        @Override
        public void onKeyDoneClicked() {
        }
    }

    interface OnPickedCallBack {
        void onPicked(int position, String text);
    }

    /**
     * Bottom list of texts, with icons when images is given; a tap reports the row and closes it.
     * A null title keeps the layout's own.
     */
    static void showListDialog(Context context, String title, String[] items, int[] images, OnPickedCallBack callBack) {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_select_pay_card, context);
        easyDialog.setOnBindDialogListener(holder -> {
            if (title != null) holder.setText(R.id.tv_title, title);
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            RecyclerView recy = holder.getView(R.id.recy_banks);
            recy.setLayoutManager(new LinearLayoutManager(context));
            // Arrays.asList wraps items without copying them, and each row's position indexes
            // images, so images, when given, must be at least as long as items.
            recy.setAdapter(new EasyAdapter<>(context, R.layout.recy_d_wechat_selelct_bank, Arrays.asList(items), new EasyAdapter.IEasyAdapter<String>() {
                @Override
                public void convert(EasyViewHolder viewHolder, String text, int position, Broccoli broccoli) {
                    if (broccoli != null) broccoli.clearAllPlaceholders();
                    viewHolder.setText(R.id.tv, text);
                    if (images != null) {
                        viewHolder.setImageResource(R.id.img, images[position]);
                    } else {
                        viewHolder.setVisible(R.id.img, false);
                    }
                    viewHolder.getRootView().setOnClickListener(v -> {
                        // The callback runs before the dialog closes and receives the row's
                        // position and its text.
                        callBack.onPicked(position, text);
                        holder.dismissDialog();
                    });
                }
            }));
        });
        easyDialog.setOnConfigDialogListener((dialog, params) -> {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            params.gravity = Gravity.BOTTOM;
            // Clearing the window background leaves only the layout's own drawing behind the
            // full-width bottom sheet.
            dialog.getWindow().setBackgroundDrawable(null);
        });
        easyDialog.showDialog();
    }

    /**
     * Centred 122dp loading box; after delayMillis on the page's handler it closes and runs next,
     * unless the page is finishing by then.
     */
    static void showLoading(BaseActivity activity, Handler handler, long delayMillis, Runnable next) {
        EasyDialog easyDialog = new EasyDialog(activity.context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            // Saved by onBindDialog and read by onConfigDialog, so the configuration step relies
            // on bind having run first.
            AlertDialog dialog;

            @Override
            public void onBindDialog(View rootView, AlertDialog dialog) {
                this.dialog = dialog;
                rootView.setBackgroundResource(R.color.transparent);
                Glide.with(activity.context).load(R.drawable.gif_wechat_loading_pay).into((ImageView) rootView.findViewById(R.id.img_loading));
                handler.postDelayed(() -> {
                    // If the page is finishing when the delay ends, neither the dismiss nor next
                    // runs.
                    if (activity.isFinishing()) return;
                    dialog.dismiss();
                    next.run();
                }, delayMillis);
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams params) {
                params.width = activity.dp2px(122);
                params.height = activity.dp2px(122);
                params.horizontalMargin = 0;
                params.verticalMargin = 0;
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                // Returning false leaves every message unhandled.
                return false;
            }
        });
        easyDialog.setRootView(R.layout.wechat_loading);
        // Touching outside cannot close the box; only the delayed task does.
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }
}
