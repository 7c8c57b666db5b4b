/*
 * Shows a balance page whose figures (balance, seven-day rate, total and yesterday earnings, rate
 * title) come from Constants.WeChat and can be edited in place. initView fills each label from its
 * stored value, skipping values equal to the empty string, and then attaches one click handler per
 * label. Each numeric label opens a bottom keypad dialog: keys() turns the keypad's callbacks into
 * (index, button) calls, the handler edits a text field, and the done key writes the text to both
 * the label and Constants.WeChat. The rate title uses a plain text dialog instead. The handlers
 * read the bound view fields when they fire, so those fields must be bound before initView runs.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;

import java.util.Random;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * @描述: 零钱通页面
 */
public class ChangeThroughActivity extends BaseActivity {
    /**
     * View fields set by ChangeThroughActivity_ViewBinding from the layout and set back to null by
     * its unbind; every click handler below reads them at the moment it fires.
     */
    @BindView(R.id.img_left)
    ImageView imgLeft;
    /**
     * Only its text color is changed here, and only when the stored balance parses to a number
     * above zero.
     */
    @BindView(R.id.tv_roll_out_change_through)
    TextView tvRollOut;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_annual_rate)
    TextView tvAnnualRate;
    /**
     * Shows the total earnings with a "￥" prefix added in code; the stored value has no prefix.
     */
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    /**
     * Free-text label, edited through the plain text dialog rather than the numeric keypad.
     */
    @BindView(R.id.tv_annual_rate_title)
    TextView tvAnnualRateTitle;
    /**
     * Shows yesterday's earnings with a "昨日￥" prefix added in code; the stored value holds only
     * the number.
     */
    @BindView(R.id.tv_earnings_title)
    TextView tvEarningsTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    /**
     * Layout resource holding all the views bound in the fields above.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_change_through;
    }

    /**
     * Returns false; leaving this screen is handled by the imgLeft arrow wired in initView.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Order matters: fonts first, then stored values into the labels, then the roll-out color,
     * then one click handler per editable label.
     */
    @Override
    public void initView() {
        // Loads the medium font for the balance and, below, the regular font for the earnings,
        // both from files under the app's assets.
        Typeface money = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(money);
        Typeface earnings = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Regular.ttf");
        tvEarnings.setTypeface(earnings);
        imgLeft.setOnClickListener((view) -> {
            finish();
        });

        // Each stored value replaces the layout's text only when it is not the empty string.
        // Stored numbers carry no unit, so "%" and "￥" are added at display time: a stored rate
        // "2.5" shows as "2.5%", and stored earnings "8" show as "￥8".
        if (!"".equals(Constants.WeChat.getChangeThroughMoney())) {
            tvMoney.setText(Constants.WeChat.getChangeThroughMoney());
        }
        if (!"".equals(Constants.WeChat.getAnnualRate())) {
            tvAnnualRate.setText(Constants.WeChat.getAnnualRate() + "%");
        }
        if (!"".equals(Constants.WeChat.getEarnings())) {
            tvEarnings.setText(String.format("￥%s", Constants.WeChat.getEarnings()));
        }
        if (!"".equals(Constants.WeChat.getEarningsTitle())) {
            tvEarningsTitle.setText(String.format("昨日￥%s", Constants.WeChat.getEarningsTitle()));
        }
        if (!"".equals(Constants.WeChat.getAnnualRateTitle())) {
            tvAnnualRateTitle.setText(Constants.WeChat.getAnnualRateTitle());
        }
        // The balance must parse as a double. Keypad input holds only digits and at most one dot,
        // so "0." parses as 0.0 and leaves the default color, while "12.5" is above zero and
        // recolors the roll-out text.
        if (!"".equals(Constants.WeChat.getChangeThroughMoney())
                && Double.valueOf(Constants.WeChat.getChangeThroughMoney()) > 0) {
            tvRollOut.setTextColor(Color.parseColor("#FFEDB729"));
        }
        // Tapping the balance opens a full-width keypad dialog pinned to the bottom; only the done
        // key writes the value back.
        tvMoney.setOnClickListener((view) -> {
            EasyDialog dialog = new EasyDialog(context);
            dialog.setDialogConfig(new IEasyDialogConfig() {
                // Per-dialog state for the config object. dialog is set in onBindDialog and is
                // needed by both onConfigDialog and the done key.
                YGKeyBoardView keyBoardView;
                ClearEditTextView edtInput;
                Dialog dialog;
                // Keeps the dialog, finds the keypad and input field in the inflated layout, and
                // styles the "完成" key.
                @Override
                public void onBindDialog(View view, AlertDialog dialog) {
                    this.dialog = dialog;
                    keyBoardView = view.findViewById(R.id.kb);
                    edtInput = view.findViewById(R.id.edt_save_money);
                    //设置完成键颜色
                    keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                    // The listener field is initialised when this config object is built, before
                    // onBindDialog runs, so it is already non-null here. Its lambda reads edtInput
                    // and dialog only when a key fires, after they are set.
                    keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                    keyBoardView.setKeyTextColor("完成", "#ffffff");
                }

                // Sets full width, content height and no margins, and pins the window to the
                // bottom edge. dialog.getWindow() reads the field assigned in onBindDialog, so
                // this depends on onBindDialog having run first.
                @Override
                public void onConfigDialog(WindowManager.LayoutParams params) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    //左右间距
                    params.horizontalMargin = 0;
                    //上下间距
                    params.verticalMargin = 0;
                    //调整窗口位置
                    params.gravity = Gravity.BOTTOM;
                    //透明背景
                    dialog.getWindow().setBackgroundDrawable(null);
                }

                // Returns false, so no message is handled here.
                @Override
                public boolean onHandleMessage(Message msg) {
                    return false;
                }
                /**
                 * 键盘按下事件监听
                 */
                private YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = keys((index, button) -> {
                    //完成按钮点击事件
                    if (button.contains("完成")) {
                        // Done is refused for a field that StringUtils.isEmptyT reports empty and
                        // for a lone "." (which the dot key can produce on an empty field). "0."
                        // is accepted and saved as is.
                        if (StringUtils.isEmptyT(edtInput.getText()) || ".".equals(edtInput.getText().toString())) {
                            ToastUtils.showCenter("内容不能为空~");
                            return;
                        }
                        // The label shows exactly the typed text, and the same string is
                        // persisted, so initView restores it unchanged on the next visit.
                        tvMoney.setText(edtInput.getText());
                        Constants.WeChat.saveChangeThroughMoney(edtInput.getText().toString());
                        // Closes the dialog only after a successful save; on a refused done the
                        // dialog stays open.
                        dialog.dismiss();
                        return;
                    }
                    //当前输入的文本内容
                    String inputText = edtInput.getText().toString();
                    //当按键类型为字符时触发此事件
                    if (button.matches("^[0-9]$")) {
                        // The pattern accepts a whole number (or the comma-grouped form),
                        // optionally followed by a dot and at most one decimal digit. Because one
                        // more digit is then appended, input stops at two decimals: "1.2" plus "3"
                        // gives "1.23". "1.23" no longer matches, so the next digit replaces the
                        // text with "0". An empty field takes any digit but 0.
                        if (inputText.matches("^(0|[1-9]\\d{0,2}(,\\d{3})*|[1-9]\\d{0,})((\\.\\d{0,1})?)$")
                                || "".equals(inputText) && !button.equals("0")) {
                            // Appends the digit. For example, "0." plus "7" gives "0.7", because
                            // "0." matches the pattern with an empty decimal part.
                            edtInput.setText(inputText + button);
                        } else if (button.equals("0") && "".equals(inputText)) {
                            // A leading 0 becomes "0." so that the next digit starts the decimals.
                            edtInput.setText("0.");
                        } else {
                            // The same reset also catches a digit typed after "0" and one digit:
                            // "0" plus "5" gives "05", which fails the pattern, so the next digit
                            // turns the field into "0".
                            edtInput.setText("0");
                        }
                        //当按键为backspace时触发事件
                    } else if (button.equals("<-")) {
                        // Drops the last character, so "0." becomes "0" and "1.2" becomes "1.". An
                        // empty field is left unchanged.
                        if (inputText != null && !"".equals(inputText)) {
                            inputText = inputText.substring(0, inputText.length() - 1);
                            edtInput.setText(inputText);
                        }
                        //当按键为随机数时触发事件
                    } else if (button.equals("随机数")) {
                        // Replaces the whole field, whatever it held, with "0." and one digit from
                        // 0 to 9, for example "0.4".
                        edtInput.setText("0." + new Random().nextInt(10));
                        //当按键为"."时触发事件
                    } else if (button.equals(".")) {
                        // Adds a dot only when the field has none, so "1.2" stays "1.2". On an
                        // empty field this yields ".", which the done check rejects.
                        if (!inputText.contains(button)) {
                            inputText = inputText + button;
                            edtInput.setText(inputText);
                        }
                    }
                    // Moves the cursor after the last character. This runs for every key except
                    // done, which returns before reaching it.
                    edtInput.setSelection(edtInput.getText().length());
                });
            });
            //设置布局文件并显示
            dialog.setRootView(R.layout.dialog_wechat_save_money);
            // Touching outside closes the dialog without saving, leaving both the label and the
            // stored value as they were.
            dialog.setAllowDismissWhenTouchOutside(true);
            dialog.showDialog();
        });

        // Same keypad dialog for the seven-day rate, with its own title. The stored rate has no
        // "%", which is added only on the label.
        tvAnnualRate.setOnClickListener((view) -> {
            EasyDialog dialog = new EasyDialog(context);
            dialog.setDialogConfig(new IEasyDialogConfig() {
                YGKeyBoardView keyBoardView;
                ClearEditTextView edtInput;
                TextView tvTitle;
                Dialog dialog;
                @Override
                public void onBindDialog(View view, AlertDialog dialog) {
                    this.dialog = dialog;
                    keyBoardView = view.findViewById(R.id.kb);
                    edtInput = view.findViewById(R.id.edt_save_money);
                    // The shared layout has a title view; here it names the rate being edited. The
                    // balance dialog leaves it untouched.
                    tvTitle = view.findViewById(R.id.tv_keyboard_title);
                    tvTitle.setText("7日年化收益率");
                    //设置完成键颜色
                    keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                    // As in the balance dialog, the listener field already exists at this point
                    // because it is initialised with the config object.
                    keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                    keyBoardView.setKeyTextColor("完成", "#ffffff");
                }
                @Override
                public void onConfigDialog(WindowManager.LayoutParams params) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    //左右间距
                    params.horizontalMargin = 0;
                    //上下间距
                    params.verticalMargin = 0;
                    //调整窗口位置
                    params.gravity = Gravity.BOTTOM;
                    //透明背景
                    dialog.getWindow().setBackgroundDrawable(null);
                }
                // Returns false; messages are not handled.
                @Override
                public boolean onHandleMessage(Message msg) {
                    return false;
                }
                // Same entry rules as the balance keypad: at most two decimals, a leading 0
                // becomes "0.", one dot, and a random "0.d" key.
                private YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = keys((index, button) -> {
                    //完成按钮点击事件
                    if (button.contains("完成")) {
                        // Empty text or a lone dot is refused with a toast, and the dialog stays
                        // open.
                        if (StringUtils.isEmptyT(edtInput.getText()) || ".".equals(edtInput.getText().toString())) {
                            ToastUtils.showCenter("内容不能为空~");
                            return;
                        }
                        // For example, typed "3.1" shows as "3.1%" and is saved as "3.1", so
                        // initView adds the "%" again on reload.
                        tvAnnualRate.setText(edtInput.getText() + "%");
                        Constants.WeChat.saveAnnualRate(edtInput.getText().toString());
                        dialog.dismiss();
                        return;
                    }
                    //当前输入的文本内容
                    String inputText = edtInput.getText().toString();
                    //当按键类型为字符时触发此事件
                    if (button.matches("^[0-9]$")) {
                        // Digits append while the text is a whole number or has at most one
                        // decimal. An empty field turns 0 into "0."; any other mismatch resets the
                        // field to "0".
                        if (inputText.matches("^(0|[1-9]\\d{0,2}(,\\d{3})*|[1-9]\\d{0,})((\\.\\d{0,1})?)$")
                                || "".equals(inputText) && !button.equals("0")) {
                            edtInput.setText(inputText + button);
                        } else if (button.equals("0") && "".equals(inputText)) {
                            edtInput.setText("0.");
                        } else {
                            edtInput.setText("0");
                        }
                        //当按键为backspace时触发事件
                    } else if (button.equals("<-")) {
                        // Backspace removes one character from the end; nothing happens on an
                        // empty field.
                        if (inputText != null && !"".equals(inputText)) {
                            inputText = inputText.substring(0, inputText.length() - 1);
                            edtInput.setText(inputText);
                        }
                        //当按键为随机数时触发事件
                    } else if (button.equals("随机数")) {
                        // The random key overwrites any typed value with "0." and a single digit.
                        edtInput.setText("0." + new Random().nextInt(10));
                        //当按键为"."时触发事件
                    } else if (button.equals(".")) {
                        if (!inputText.contains(button)) {
                            inputText = inputText + button;
                            edtInput.setText(inputText);
                        }
                    }
                    // Keeps the cursor at the end after each non-done key.
                    edtInput.setSelection(edtInput.getText().length());
                });
            });
            //设置布局文件并显示
            dialog.setRootView(R.layout.dialog_wechat_save_money);
            // Dismissing by an outside touch discards the typed rate.
            dialog.setAllowDismissWhenTouchOutside(true);
            dialog.showDialog();
        });
        // Keypad dialog for total earnings. The label gets a "￥" prefix, while the stored value is
        // the bare number.
        tvEarnings.setOnClickListener((view) -> {
            EasyDialog dialog = new EasyDialog(context);
            dialog.setDialogConfig(new IEasyDialogConfig() {
                YGKeyBoardView keyBoardView;
                ClearEditTextView edtInput;
                TextView tvTitle;
                Dialog dialog;
                @Override
                public void onBindDialog(View view, AlertDialog dialog) {
                    this.dialog = dialog;
                    keyBoardView = view.findViewById(R.id.kb);
                    edtInput = view.findViewById(R.id.edt_save_money);
                    // Titles the shared keypad layout for total earnings.
                    tvTitle = view.findViewById(R.id.tv_keyboard_title);
                    tvTitle.setText("累计收益");
                    //设置完成键颜色
                    keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                    keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                    keyBoardView.setKeyTextColor("完成", "#ffffff");
                }
                @Override
                public void onConfigDialog(WindowManager.LayoutParams params) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    //左右间距
                    params.horizontalMargin = 0;
                    //上下间距
                    params.verticalMargin = 0;
                    //调整窗口位置
                    params.gravity = Gravity.BOTTOM;
                    //透明背景
                    dialog.getWindow().setBackgroundDrawable(null);
                }
                @Override
                public boolean onHandleMessage(Message msg) {
                    return false;
                }
                // Same keypad rules as the other numeric dialogs. Only the done branch differs, in
                // its target label and store call.
                private YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = keys((index, button) -> {
                    //完成按钮点击事件
                    if (button.contains("完成")) {
                        if (StringUtils.isEmptyT(edtInput.getText()) || ".".equals(edtInput.getText().toString())) {
                            ToastUtils.showCenter("内容不能为空~");
                            return;
                        }
                        // Typed "15.2" shows as "￥15.2" and is saved as "15.2".
                        tvEarnings.setText(String.format("￥%s", edtInput.getText()));
                        Constants.WeChat.saveEarnings(edtInput.getText().toString());
                        dialog.dismiss();
                        return;
                    }
                    //当前输入的文本内容
                    String inputText = edtInput.getText().toString();
                    //当按键类型为字符时触发此事件
                    if (button.matches("^[0-9]$")) {
                        // Appending stops at two decimals; after that, a further digit resets the
                        // field to "0".
                        if (inputText.matches("^(0|[1-9]\\d{0,2}(,\\d{3})*|[1-9]\\d{0,})((\\.\\d{0,1})?)$")
                                || "".equals(inputText) && !button.equals("0")) {
                            edtInput.setText(inputText + button);
                        } else if (button.equals("0") && "".equals(inputText)) {
                            edtInput.setText("0.");
                        } else {
                            edtInput.setText("0");
                        }
                        //当按键为backspace时触发事件
                    } else if (button.equals("<-")) {
                        if (inputText != null && !"".equals(inputText)) {
                            inputText = inputText.substring(0, inputText.length() - 1);
                            edtInput.setText(inputText);
                        }
                        //当按键为随机数时触发事件
                    } else if (button.equals("随机数")) {
                        // Replaces the field with "0." and one digit from 0 to 9.
                        edtInput.setText("0." + new Random().nextInt(10));
                        //当按键为"."时触发事件
                    } else if (button.equals(".")) {
                        // A second dot is ignored.
                        if (!inputText.contains(button)) {
                            inputText = inputText + button;
                            edtInput.setText(inputText);
                        }
                    }
                    // Cursor goes back to the end of the text.
                    edtInput.setSelection(edtInput.getText().length());
                });
            });
            //设置布局文件并显示
            dialog.setRootView(R.layout.dialog_wechat_save_money);
            // Outside touch closes the dialog without saving.
            dialog.setAllowDismissWhenTouchOutside(true);
            dialog.showDialog();
        });
        // The rate title takes free text through a dialog built from its own layout, with cancel
        // and confirm buttons. No number rules apply, and no outside-touch setting is made here.
        tvAnnualRateTitle.setOnClickListener((view) -> {
            EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
            dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                @Override
                public void onBindDialog(EasyDialogHolder dialogHolder) {
                    // The text field the confirm button reads from.
                    EditText view = dialogHolder.getView(R.id.edt_text);
                    // Cancel only closes the dialog; the title and the stored value are unchanged.
                    dialogHolder.setOnClickListener(R.id.tv_cancel, (clickedView) -> {
                        dialogHolder.dismissDialog();
                    });

                    dialogHolder.setOnClickListener(R.id.tv_confirm, (clickedView) -> {
                        // Only empty text is refused; any other text, digits or not, is saved.
                        if (StringUtils.isEmptyT(view.getText())) {
                            ToastUtils.showCenter("内容不能为空~");
                            return;
                        }
                        // Saves first, then shows the value read back from Constants.WeChat, so
                        // the label shows whatever the store returns.
                        Constants.WeChat.setAnnualRateTitle(view.getText().toString());
                        tvAnnualRateTitle.setText(Constants.WeChat.getAnnualRateTitle());
                        dialogHolder.dismissDialog();
                    });
                }
            });
            dialog.showDialog();
        });
        // Keypad dialog for yesterday's earnings; the label is shown with a "昨日￥" prefix.
        tvEarningsTitle.setOnClickListener((view) -> {
            EasyDialog dialog = new EasyDialog(context);
            dialog.setDialogConfig(new IEasyDialogConfig() {
                YGKeyBoardView keyBoardView;
                ClearEditTextView edtInput;
                TextView tvTitle;
                Dialog dialog;
                @Override
                public void onBindDialog(View view, AlertDialog dialog) {
                    this.dialog = dialog;
                    keyBoardView = view.findViewById(R.id.kb);
                    edtInput = view.findViewById(R.id.edt_save_money);
                    // Titles the shared keypad layout for yesterday's earnings.
                    tvTitle = view.findViewById(R.id.tv_keyboard_title);
                    tvTitle.setText("昨日收益");
                    //设置完成键颜色
                    keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                    keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                    keyBoardView.setKeyTextColor("完成", "#ffffff");
                }
                @Override
                public void onConfigDialog(WindowManager.LayoutParams params) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    //左右间距
                    params.horizontalMargin = 0;
                    //上下间距
                    params.verticalMargin = 0;
                    //调整窗口位置
                    params.gravity = Gravity.BOTTOM;
                    //透明背景
                    dialog.getWindow().setBackgroundDrawable(null);
                }
                @Override
                public boolean onHandleMessage(Message msg) {
                    return false;
                }
                // Same digit, dot, backspace and random rules as the other keypads.
                private YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = keys((index, button) -> {
                    //完成按钮点击事件
                    if (button.contains("完成")) {
                        if (StringUtils.isEmptyT(edtInput.getText()) || ".".equals(edtInput.getText().toString())) {
                            ToastUtils.showCenter("内容不能为空~");
                            return;
                        }
                        // For example, typed "0.52" shows as "昨日￥0.52" and is saved as "0.52",
                        // matching the format initView uses on reload.
                        tvEarningsTitle.setText(String.format("昨日￥%s", edtInput.getText()));
                        Constants.WeChat.saveEarningsTitle(edtInput.getText().toString());
                        dialog.dismiss();
                        return;
                    }
                    //当前输入的文本内容
                    String inputText = edtInput.getText().toString();
                    //当按键类型为字符时触发此事件
                    if (button.matches("^[0-9]$")) {
                        // At most two decimals. After "1.23", the next digit resets the field to
                        // "0".
                        if (inputText.matches("^(0|[1-9]\\d{0,2}(,\\d{3})*|[1-9]\\d{0,})((\\.\\d{0,1})?)$")
                                || "".equals(inputText) && !button.equals("0")) {
                            edtInput.setText(inputText + button);
                        } else if (button.equals("0") && "".equals(inputText)) {
                            edtInput.setText("0.");
                        } else {
                            edtInput.setText("0");
                        }
                        //当按键为backspace时触发事件
                    } else if (button.equals("<-")) {
                        if (inputText != null && !"".equals(inputText)) {
                            inputText = inputText.substring(0, inputText.length() - 1);
                            edtInput.setText(inputText);
                        }
                        //当按键为随机数时触发事件
                    } else if (button.equals("随机数")) {
                        // The random key gives "0." plus a single digit.
                        edtInput.setText("0." + new Random().nextInt(10));
                        //当按键为"."时触发事件
                    } else if (button.equals(".")) {
                        if (!inputText.contains(button)) {
                            inputText = inputText + button;
                            edtInput.setText(inputText);
                        }
                    }
                    // Cursor is returned to the end after each edit key.
                    edtInput.setSelection(edtInput.getText().length());
                });
            });
            //设置布局文件并显示
            dialog.setRootView(R.layout.dialog_wechat_save_money);
            dialog.setAllowDismissWhenTouchOutside(true);
            dialog.showDialog();
        });
        // Opens the detail screen; nothing on this page is saved or refreshed by this tap.
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ChangeThroughDetailActivity.class);
            }
        });
    }

    /**
     * Key callback used by the handlers. keys() always passes 0 as index, so the handlers act only
     * on button.
     */
    interface OnKeyListener {
        void onKey(int index, String button);
    }

    /**
     * Feeds the keypad's keys to a (index, button) handler: digits and "." as typed, delete as
     * "<-", done and next as "完成".
     */
    static YGKeyBoardView.OnKeyboardClickListener keys(OnKeyListener listener) {
        // Next and done both send "完成", so either key commits the value. Delete becomes "<-", and
        // input text is passed through unchanged.
        return new YGKeyBoardView.OnKeyboardClickListener() {
            @Override
            public void onKeyInput(String number) {
                // Passes the key text unchanged. Handlers act on single digits, ".", "随机数" and
                // anything containing "完成", and ignore any other text.
                listener.onKey(0, number);
            }

            @Override
            public void onKeyDeleteClicked() {
                listener.onKey(0, "<-");
            }

            @Override
            public void onKeyNextClicked() {
                listener.onKey(0, "完成");
            }

            @Override
            public void onKeyDoneClicked() {
                listener.onKey(0, "完成");
            }
        };
    }
}
