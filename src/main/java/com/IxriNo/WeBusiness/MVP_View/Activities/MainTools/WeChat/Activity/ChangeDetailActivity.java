/*
 * Builds the wallet balance screen. initView fills the title, balance and footer from the shared
 * Constants.WeChat values, then wires the taps on each control. Editing the title or toggling the
 * footer writes back to Constants.WeChat, so the change also shows on later visits. The deposit
 * button opens a bottom dialog with a custom keypad, the withdraw button shows a two-second
 * loading dialog before opening ChangeDrawActivity, and the right title button opens
 * LooseChangeDetailActivity.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * 零钱       微信界面
 */
public class ChangeDetailActivity extends BaseActivity {
    /**
     * These fields are filled by ChangeDetailActivity_ViewBinding, so each id must exist in the
     * layout from getContentViewResId or binding throws.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_save)
    RTextView tvSave;
    @BindView(R.id.tv_withdraw)
    RTextView tvWithdraw;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_change_detail_bottom)
    TextView tvPayChangeDetailBottom;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay_change_detail;
    }

    @Override
    public void initView() {
        //顶部状态栏
        setTitle("");
        //顶部状态栏左侧按钮是否显示
        imgTitleLeft.setVisibility(View.VISIBLE);
        //整体右侧按钮是否显示
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("零钱明细  ");
        tvTitleRight.setTextSize(17);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(LooseChangeDetailActivity.class);
            }
        });

        vTitleLine.setVisibility(View.GONE);
        //创建时要创建value为0 的intent
        setResult(RESULT_CANCELED);
        tvTitle.setText(Constants.WeChat.getChangeDetailTitle());
        // Formatting with %s turns whatever getWalletMoney returns into text unchanged, with no
        // currency sign or rounding added here.
        tvMoney.setText(String.format("%s", Constants.WeChat.getWalletMoney()));
        // createFromAsset throws a RuntimeException if the font file is missing from assets, so
        // this path must match the packaged file.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(typeface);
        tvPayChangeDetailBottom.setText(Constants.WeChat.getPayChangeDetailBottom());
        // A tap toggles between the short and the long footer text and saves the choice. The check
        // is an exact string match, so any other stored text is replaced by the short form on the
        // first tap.
        tvPayChangeDetailBottom.setOnClickListener(view -> {
            if(tvPayChangeDetailBottom.getText().toString().equals("常见问题")){
                tvPayChangeDetailBottom.setText("常见问题 | 账户升级服务");
                Constants.WeChat.setPayChangeDetailBottom("常见问题 | 账户升级服务");
            }else {
                tvPayChangeDetailBottom.setText("常见问题");
                Constants.WeChat.setPayChangeDetailBottom("常见问题");
            }
        });
        // The deposit dialog only collects characters into edtInput, and this code never reads the
        // typed amount when Done closes the dialog.
        tvSave.setOnClickListener(view -> {
            EasyDialog dialog = new EasyDialog(context);

            dialog.setDialogConfig(new IEasyDialogConfig() {
                // These fields are set in onBindDialog. onConfigDialog dereferences dialog, so it
                // must run after onBindDialog has stored it.
                Dialog dialog;
                YGKeyBoardView keyBoardView;
                ClearEditTextView edtInput;

                @Override
                public void onBindDialog(View view, AlertDialog dialog) {
                    this.dialog = dialog;
                    keyBoardView = view.findViewById(R.id.kb);
                    edtInput = view.findViewById(R.id.edt_save_money);
                    // Keys are addressed by their label, so "完成" here must match the keypad's
                    // done-key label exactly.
                    keyBoardView.setKeyBackgroundColor("完成","#F77624");
                    keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                    keyBoardView.setKeyTextColor("完成","#ffffff");
                }

                @Override
                public void onConfigDialog(WindowManager.LayoutParams params) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.BOTTOM;

                    // Clearing the window background leaves only the dialog layout visible,
                    // without the default dialog frame behind it.
                    dialog.getWindow().setBackgroundDrawable(null);
                }
                // As a field initializer, this listener is created together with the config
                // object, so it is already non-null when onBindDialog registers it.
                YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                    @Override
                    public void onKeyInput(String number) {
                        // Only the first character of the key label is used, passed as its char
                        // code. For example, key "7" gives 55, which onKeyboardAction appends back
                        // as "7". Char codes are never negative, so they cannot collide with the
                        // -5 and -3 control codes.
                        onKeyboardAction(number.charAt(0));
                    }

                    @Override
                    public void onKeyDeleteClicked() {
                        // Delete goes through the two-argument overload with code -110, kept apart
                        // from the one-argument overload that appends characters.
                        onKeyboardAction(-110, null);
                    }

                    @Override
                    public void onKeyNextClicked() {
                        onKeyboardAction(-5);
                    }

                    @Override
                    public void onKeyDoneClicked() {
                        onKeyboardAction(-3);
                    }

                    // Removes only the last character. On an empty field the length is 0 and
                    // nothing happens.
                    public void onKeyboardAction(int primaryCode, String character) {
                        if (primaryCode == -110) {
                            int length = edtInput.getText().length();
                            if (length > 0) {
                                edtInput.getText().delete(length - 1, length);
                            }
                        }
                    }

                    // -5 (next) is ignored, -3 (done) recolors the done key and dismisses, and any
                    // other code is appended as a character, so the input gets no length or
                    // decimal-point check.
                    public void onKeyboardAction(int primaryCode) {
                        if (primaryCode == -5) {
                        } else if (primaryCode == -3) {
                            keyBoardView.setKeyBackgroundColor("完成", "#07C160");
                            dialog.dismiss();
                        } else {
                            edtInput.getText().append(String.valueOf((char) primaryCode));
                        }
                    }
                };

                @Override
                public boolean onHandleMessage(Message message) {
                    // Returning false reports that this config handled no message.
                    return false;
                }
            });

            dialog.setRootView(R.layout.dialog_wechat_save_money);
            // Outside taps are ignored, so in this code only the done key closes the deposit
            // dialog.
            dialog.setAllowDismissWhenTouchOutside(false);
            dialog.showDialog();
        });
        // Dark mode applies only when the stored "darkMode" preference is exactly "1". A missing
        // value defaults to "" and keeps the light colors.
        if("1".equals(SharedPreferencesUtil.get(context, "darkMode",""))){
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            tvWithdraw.getHelper_2().setBackgroundColorNormal(Color.parseColor("#17191A"));
            tvWithdraw.setTextColor(Color.parseColor("#D0D1D2"));
        }
        // Withdraw shows a loading animation for about two seconds, then closes it and opens
        // ChangeDrawActivity.
        tvWithdraw.setOnClickListener(view -> {
            EasyDialog dialog = new EasyDialog(context);

            dialog.setDialogConfig(new IEasyDialogConfig() {
                AlertDialog dialog;
                ImageView img;

                @Override
                public void onBindDialog(View view, AlertDialog dialog) {
                    this.dialog = dialog;
                    // A transparent root leaves only the loading image visible inside the window.
                    view.setBackgroundResource(R.color.transparent);
                    img = view.findViewById(R.id.img_loading);

                    Glide.with(context)
                            .load(R.drawable.gif_wechat_loading_pay)
                            .into(img);
                    // The wait runs on a new thread so the UI thread is not blocked while the
                    // animation plays. The dialog is dismissed before the next activity starts.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // 1000 * 2 is 2000 ms. If the sleep is interrupted, the stack
                                // trace is printed and the flow still dismisses and opens the next
                                // screen.
                                Thread.sleep(1000 * 2);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            startActivity(new Intent(context, ChangeDrawActivity.class));
                        }
                    }.start();
                }

                @Override
                public void onConfigDialog(WindowManager.LayoutParams params) {
                    // The loading window is a fixed 122 by 122 dp square, converted to pixels and
                    // centered on screen.
                    params.width = dp2px(122);

                    params.height = dp2px(122);

                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;

                    dialog.getWindow().setBackgroundDrawable(null);
                }


                @Override
                public boolean onHandleMessage(Message message) {
                    return false;
                }
            });

            dialog.setRootView(R.layout.wechat_loading);
            dialog.setAllowDismissWhenTouchOutside(false);
            dialog.showDialog();


        });


        // Tapping the title opens an edit dialog prefilled with the current title. Confirm rejects
        // empty text with a toast; otherwise it saves the text to Constants.WeChat and shows it.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_edit_text, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        ClearEditTextView edtTitle = holder.getView(R.id.edt_text);
                        edtTitle.setText(tvTitle.getText().toString());

                        // Cancel closes the dialog without saving anything.
                        holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // On empty input the dialog stays open, so the user can correct the
                            // text.
                            if (StringUtils.isEmptyT(edtTitle.getText())) {
                                ToastUtils.showCenter("文本不能为空");
                                return;
                            }
                            String string = edtTitle.getText().toString();
                            Constants.WeChat.setChangeDetailTitle(string);
                            tvTitle.setText(string);

                            holder.dismissDialog();
                        });
                    }
                });
                dialog.showDialog();
            }
        });


    }
}
