package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;

import java.text.DecimalFormat;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * Alipay-style borrow screen. It shows a name and an amount from Constants.AliPay, and lets the
 * amount and the rate be edited through bottom-sheet number keyboards that write back to
 * Constants.AliPay.
 */
public class BorrowMoneyActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_loan_rate)
    TextView llRateOfInterest;
    @BindView(R.id.cl_notice)
    ConstraintLayout cl_notice;
    @BindView(R.id.tv1)
    TextView tv1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_borrow_money;
    }

    @Override
    public void initView() {
        // The title bar is restyled here: the divider is hidden, the status bar and title bar are
        // tinted, and the left text, back icon and right settings icon are shown in white.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vStatusBar.setBackgroundColor (Color.parseColor ("#0E53B0"));//状态栏
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor (Color.parseColor ("#1478FC"));
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("借呗");
        tvTitleLeft.setTextColor(Color.parseColor("#FFFFFF"));
        tvTitleCenter.setTextColor(Color.WHITE);
        tvTitleCenter.getPaint ().setFakeBoldText (true);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);
        imgTitleRight.setImageResource(R.drawable.icon_alipay_setting);
        imgTitleRight.setVisibility(View.VISIBLE);

        imgTitleCenter.setImageResource(R.drawable.icon_alipay_query);
        imgTitleCenter.setVisibility(View.VISIBLE);
        // This cast holds only while imgTitleCenter sits in a ConstraintLayout. Clearing
        // startToStart drops its start constraint, so the 22dp width and 50dp right margin decide
        // where it sits.
        ConstraintLayout.LayoutParams query_ll = (ConstraintLayout.LayoutParams) imgTitleCenter.getLayoutParams();
        query_ll.startToStart = ConstraintLayout.LayoutParams.UNSET;
        query_ll.width = dp2px (22.0F);
        query_ll.rightMargin = dp2px (50.0F);
        imgTitleCenter.setLayoutParams (query_ll);

        // The full-width comma is part of the displayed text.
        tvName.setText (Constants.AliPay.getUserName()+"，你可以借");
        tvMoney.setText (Constants.AliPay.getBorrowMoney());

        tvMoney.setText(Constants.AliPay.getBorrowMoney());
        llRateOfInterest.setText(String.format("年利率%s%%，日利率万4（年利率 = 日利率*365)", Constants.AliPay.getBorrowMoneyRateOfInterest()));
        // The path must match a file under assets/fonts, or createFromAsset throws.
        Typeface fontFace2 = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium.ttf");
        tvMoney.setTypeface(fontFace2);
        // Tapping the amount opens the keyboard dialog, which rewrites both the stored and the
        // displayed amount.
        tvMoney.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                showEditMoneyDialog ();
            }
        });
        // Tapping the rate line edits the stored rate and rewrites this line.
        llRateOfInterest.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                showRateOfInrerest();
            }
        });
        setTipText();
    }

    public void setTipText(){
        // The span indexes below are tied to this exact string, so editing it means recomputing
        // them.
        String text="借1元得8.8元红包";
        SpannableStringBuilder builder1=new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan=new ForegroundColorSpan (Color.parseColor("#FC5815"));
        // Characters 4 to 6 (end 7 is exclusive) are "8.8", the only part drawn orange. With
        // EXCLUSIVE_INCLUSIVE, text inserted at index 7 would take the colour too.
        builder1.setSpan(redSpan,4,7,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv1.setText(builder1);
    }

    /**
     * Keyboard dialog for the rate. The typed value is stored with two decimals and shown inside
     * the rate line, while the daily-rate wording after it stays fixed.
     */
    private void showRateOfInrerest() {
        EasyDialog easyDialog = new EasyDialog(context);
        // The keyboard, input and dialog are held as fields so the listener below can reach them
        // after onBindDialog.
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            //键盘View
            YGKeyBoardView keyBoardView;
            ClearEditTextView edtInput;
            Dialog dialog;
            @Override
            public void onBindDialog(View contentView, AlertDialog dialog) {
                // This must be set here, because onConfigDialog and the Done handler both use this
                // field.
                this.dialog = dialog;
                keyBoardView =  contentView.findViewById(R.id.kb);
                edtInput = contentView.findViewById (R.id.edt_save_money);
                TextView tv_keyboard_title = contentView.findViewById (R.id.tv_keyboard_title);
                tv_keyboard_title.setText ("日利率");
                keyBoardView.setKeyBackgroundColor ("完成", "#F77624");
                keyBoardView.setOnKeyboardClickListener (onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成","#ffffff");
            }
            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.horizontalMargin = 0;
                lp.verticalMargin = 0;
                // Full width, wrap height, no margins and pinned to the bottom edge, so the dialog
                // sits like a keyboard sheet.
                lp.gravity = Gravity.BOTTOM;
                // This relies on dialog having been set in onBindDialog. Clearing the window
                // background leaves only the layout's own drawing visible.
                dialog.getWindow ().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }

            YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener () {
                // Input is limited to one dot and at most two digits after it.
                @Override
                public void onKeyInput(String text) {
                    if (".".equals (text)){
                        if (!edtInput.getText().toString().contains (".")){
                            edtInput.getText().append (text);
                        }
                    }else {
                        String others = edtInput.getText ().toString ();
                        int dotLength = others.length ();
                        int dotIndex = others.indexOf (".");
                        // When a dot is present, a digit is appended only while fewer than two
                        // digits follow it. For example, with "12.3" the length is 4 and the dot
                        // is at 2, and 4-2=2 is below 3, so "4" gives "12.34". After that 5-2=3,
                        // so further digits are dropped. Digits before the dot are not limited.
                        if (dotIndex < 0 || (dotLength - dotIndex < 3)) edtInput.getText().append (text);
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    // This guards empty input, where length-1 would be -1.
                    if(edtInput.getText ().length()==0)return;
                    edtInput.getText().delete(edtInput.getText ().length () -1, edtInput.getText ().length ());
                }

                @Override
                public void onKeyDoneClicked() {
                    String string = edtInput.getText ().toString ();
                    // Empty input keeps the dialog open with a toast, so only a non-empty value
                    // reaches the store.
                    if("".equals (string) || ".".equals (string)){
                        ToastUtils.showCenter ("请输入利率");
                        return;
                    }
                    // The value is stored as text with grouping and two decimals, so 1234.5
                    // becomes "1,234.50" and 0.5 becomes "0.50". Separators follow the default
                    // locale. Input never has more than two decimals, so no rounding occurs.
                    Constants.AliPay.setBorrowMoneyRateOfInterest (new DecimalFormat("###,###,###,##0.00").format(Double.parseDouble (edtInput.getText ().toString())));
                    // %% prints a literal percent sign after the stored rate, so input 0.15 shows
                    // "年利率0.15%".
                    llRateOfInterest.setText (String.format ("年利率%s%%，日利率万4（年利率 = 日利率*365)",Constants.AliPay.getBorrowMoneyRateOfInterest()));
                    // Only a successful Done closes the dialog, since outside touches are disabled
                    // below.
                    dialog.dismiss ();
                }

                // Next behaves exactly like Done.
                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }
            };
        });
        // All three dialogs share this layout and expect the ids kb and edt_save_money, plus
        // tv_keyboard_title for the titled ones.
        easyDialog.setRootView(R.layout.dialog_wechat_save_money);
        easyDialog.setAllowDismissWhenTouchOutside (false);
        easyDialog.showDialog();
    }

    /**
     * This is bound through the ViewBinding class with a debounced listener.
     */
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // INVISIBLE hides the notice but keeps its space, so views laid out against it do
                // not shift.
                cl_notice.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Same keyboard dialog and input rules as the rate dialog, titled 总额度. It only stores the
     * value in Constants.AliPay and updates no view.
     */
    private void showCombination() {
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            //键盘View
            YGKeyBoardView keyBoardView;
            ClearEditTextView edtInput;
            Dialog dialog;
            @Override
            public void onBindDialog(View contentView, AlertDialog dialog) {
                this.dialog = dialog;
                keyBoardView =  contentView.findViewById(R.id.kb);
                edtInput = contentView.findViewById (R.id.edt_save_money);
                TextView tv_keyboard_title = contentView.findViewById (R.id.tv_keyboard_title);
                tv_keyboard_title.setText ("总额度");
                keyBoardView.setKeyBackgroundColor ("完成", "#F77624");
                keyBoardView.setOnKeyboardClickListener (onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成","#ffffff");
            }
            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.horizontalMargin = 0;
                lp.verticalMargin = 0;
                lp.gravity = Gravity.BOTTOM;
                dialog.getWindow ().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }

            YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener () {
                @Override
                public void onKeyInput(String text) {
                    if(".".equals (text)){
                        if (!edtInput.getText().toString().contains (".")){
                            edtInput.getText().append (text);
                        }
                    }else {
                        String others = edtInput.getText ().toString ();
                        int dotLength = others.length ();
                        int dotIndex = others.indexOf (".");
                        if (dotIndex < 0 || (dotLength - dotIndex < 3)) edtInput.getText().append (text);
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    if(edtInput.getText ().length()==0)return;
                    edtInput.getText().delete(edtInput.getText ().length () -1, edtInput.getText ().length ());
                }

                @Override
                public void onKeyDoneClicked() {
                    String string = edtInput.getText ().toString ();
                    if("".equals (string)){
                        ToastUtils.showCenter ("请输入总额度");
                        return;
                    }
                    Constants.AliPay.setBorrowMoneyCombination (new DecimalFormat("###,###,###,##0.00").format(Double.parseDouble (edtInput.getText ().toString())));
                    dialog.dismiss ();
                }

                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }
            };
        });
        easyDialog.setRootView(R.layout.dialog_wechat_save_money);
        easyDialog.setAllowDismissWhenTouchOutside (false);
        easyDialog.showDialog();
    }

    /**
     * Amount dialog. No title is set, so tv_keyboard_title keeps whatever the layout gives it.
     * After Done the stored amount is copied to tvMoney.
     */
    private void showEditMoneyDialog() {
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            //键盘View
            YGKeyBoardView keyBoardView;
            ClearEditTextView edtInput;
            Dialog dialog;
            @Override
            public void onBindDialog(View contentView, AlertDialog dialog) {
                this.dialog = dialog;
                keyBoardView =  contentView.findViewById(R.id.kb);
                edtInput = contentView.findViewById (R.id.edt_save_money);
                keyBoardView.setKeyBackgroundColor ("完成", "#F77624");
                keyBoardView.setOnKeyboardClickListener (onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成","#ffffff");
            }
            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.horizontalMargin = 0;
                lp.verticalMargin = 0;
                lp.gravity = Gravity.BOTTOM;
                dialog.getWindow ().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }

            YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener () {
                @Override
                public void onKeyInput(String text) {
                    if(".".equals (text)){
                        if (!edtInput.getText().toString().contains (".")){
                            edtInput.getText().append (text);
                        }
                    }else {
                        String others = edtInput.getText ().toString ();
                        int dotLength = others.length ();
                        int dotIndex = others.indexOf (".");
                        if (dotIndex < 0 || (dotLength - dotIndex < 3)) edtInput.getText().append (text);
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    if(edtInput.getText ().length()==0)return;
                    edtInput.getText().delete(edtInput.getText ().length () -1, edtInput.getText ().length ());
                }

                @Override
                public void onKeyDoneClicked() {
                    String string = edtInput.getText ().toString ();
                    if("".equals (string) || ".".equals (string)){
                        ToastUtils.showCenter ("请输入金额");
                        return;
                    }
                    // Same grouped two-decimal format as the rate, so tvMoney then shows the
                    // formatted text, not the raw input.
                    Constants.AliPay.setBorrowMoney(new DecimalFormat("###,###,###,##0.00").format(Double.parseDouble (edtInput.getText ().toString())));
                    tvMoney.setText(Constants.AliPay.getBorrowMoney());
                    dialog.dismiss ();
                }

                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }
            };
        });
        easyDialog.setRootView(R.layout.dialog_wechat_save_money);
        easyDialog.setAllowDismissWhenTouchOutside (false);
        easyDialog.showDialog();
    }
}
