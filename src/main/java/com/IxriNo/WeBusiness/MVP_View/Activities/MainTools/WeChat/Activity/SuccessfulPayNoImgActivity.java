/*
 * Shows a payment-success screen, without a header image, whose title and amount the user can edit
 * in place. initView sets a custom font on tvMoney, so the bound views must exist before it runs.
 * Clicking the title opens a text dialog that copies non-empty input into tvTitle. Clicking the
 * amount opens a bottom dialog with a custom number keyboard; on done it formats the input to two
 * decimals, writes it to tvMoney and sets RESULT_OK on the activity. The finish label closes the
 * activity.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;

import java.text.DecimalFormat;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;

public class SuccessfulPayNoImgActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public void initView() {
        // createFromAsset throws if the font asset cannot be found, so a missing file stops
        // initView before the amount is styled.
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(fromAsset);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_successful_pay_no_img;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * One handler serves all three views and picks the branch from the clicked view's id; the
     * binding class debounces the clicks before they arrive.
     */
    @OnClick({R.id.tv_title, R.id.tv_money, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
                easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        // The confirm lambda captures editText, so it reads whatever the field
                        // holds at the moment confirm is pressed.
                        EditText editText=holder.getView(R.id.edt_text);
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // Empty input keeps the dialog open and only shows a toast; the title
                            // stays unchanged.
                            if (StringUtils.isEmptyT(editText.getText())){
                                ToastUtils.showCenter("内容不能为空~");
                                return;
                            }
                            tvTitle.setText(editText.getText().toString());
                            holder.dismissDialog();
                        });
                    }
                });
                easyDialog.showDialog();
                break;
            case R.id.tv_money:
                EasyDialog easyDialog2 = new EasyDialog(context);
                easyDialog2.setDialogConfig(new IEasyDialogConfig() {
                    // These fields are filled in onBindDialog. The keyboard listener and
                    // onConfigDialog both use them, so neither may run before binding.
                    Dialog dialog;
                    YGKeyBoardView keyBoardView;
                    ClearEditTextView edtInput;
                    YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                        @Override
                        public void onKeyInput(String key) {
                            // A point is added only if the text has none yet, so pressing '.' on
                            // '1.2' leaves '1.2'.
                            if (".".equals(key)) {
                                if (!edtInput.getText().toString().contains(".")) {
                                    edtInput.getText().append(".");
                                }
                            } else {
                                String s = edtInput.getText().toString();
                                int length = s.length();
                                // Digits always go to the end of the text. With '12.3', index is 2
                                // and length 4, so 4 - 2 = 2 and the digit is added. With '12.34'
                                // the difference is 3, so further digits are dropped.
                                int index = s.indexOf(".");
                                // at most two digits after the decimal point
                                if (index < 0 || length - index < 3) {
                                    edtInput.getText().append(key);
                                }
                            }

                        }

                        @Override
                        public void onKeyDeleteClicked() {
                            // Needed because deleting the range from -1 to 0 on empty text would
                            // throw.
                            if (edtInput.getText().length() == 0) {
                                return;
                            }
                            edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                        }

                        @Override
                        public void onKeyDoneClicked() {
                            // Empty text or a lone '.' would make parseDouble throw. Input such as
                            // '5.' still passes and parses to 5.0.
                            if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                                ToastUtils.showCenter("请输入金额");
                                return;
                            }
                            // The pattern always prints two decimals and at least one integer
                            // digit: '5.' becomes 5.00 and '.5' becomes 0.50.
                            DecimalFormat fnum = new DecimalFormat("###########0.00");
                            double v = Double.parseDouble(edtInput.getText().toString());
                            tvMoney.setText(fnum.format(v));
                            ToastUtils.showCenter("已存入~");
                            // The result is set on the activity, not the dialog, so a caller
                            // waiting for a result sees OK once any amount has been stored.
                            setResult(RESULT_OK);
                            dialog.dismiss();
                        }

                        @Override
                        public void onKeyNextClicked() {
                            // The next key behaves exactly like the done key.
                            onKeyDoneClicked();
                        }

                    };

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        // Kept so the done key can dismiss the dialog and onConfigDialog can reach
                        // its window.
                        this.dialog = dialog;
                        keyBoardView = view.findViewById(R.id.kb);
                        edtInput = view.findViewById(R.id.edt_save_money);
                        keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                        keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                        keyBoardView.setKeyTextColor("完成", "#ffffff");
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams attributes) {
                        // Stretches the dialog to full width and pins it to the bottom edge.
                        // Clearing the background drawable removes the default dialog frame.
                        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        attributes.horizontalMargin = 0.0f;
                        attributes.verticalMargin = 0.0f;
                        attributes.gravity = Gravity.BOTTOM;

                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                });
                // This layout must contain kb and edt_save_money, because onBindDialog looks them
                // up and uses them without null checks.
                easyDialog2.setRootView(R.layout.dialog_wechat_save_money);
                easyDialog2.setAllowDismissWhenTouchOutside(true);
                easyDialog2.showDialog();
                break;
            case R.id.tv_finish:
                // Closes the screen without setting a result here; any result already set by the
                // amount dialog is kept.
                finish();
                break;
        }
    }
}
