/*
 * Drives a withdrawal form from values shared in Constants.WeChat: the wallet balance caps the
 * amount, and the stored bank index, name and card digits choose the card. Each key of the in-page
 * keyboard edits the field through WeChatPayPages and then calls onAmountChanged, which parses the
 * amount in fen again and sets the hint and the button. draw repeats those checks before the
 * password panel opens. PasswordKeys is given showLoading as its callback, and the detail screen
 * opens from there. The bank dialog keeps its pick to itself until Done writes it to
 * Constants.WeChat and showBank redraws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.KeyboardView;
import com.IxriNo.WeBusiness.Widget.WeChatKeyBoardView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.Arrays;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * WeChat change withdrawal. The amount is typed on the in-page keyboard and checked against the
 * wallet balance; the card is picked in the bank dialog and kept in Constants.WeChat
 * (changeDrawBank*). After six password digits ChangeDrawDetailActivity books the withdrawal, and
 * this screen closes when it returns RESULT_OK.
 */
public class ChangeDrawActivity extends BaseActivity {

    /**
     * Bank icons and names by list position; both arrays must keep the same length and order
     * (AliPay DrawActivity reads them too).
     */
    public static final int[] resIds = {
            R.drawable.icon_wechat_bank_0,
            R.drawable.icon_wechat_bank_1,
            R.drawable.icon_wechat_bank_2,
            R.drawable.icon_wechat_bank_3,
            R.drawable.icon_wechat_bank_4,
            R.drawable.icon_wechat_bank_5,
    };
    /**
     * showBank bounds the stored index by resIds.length while the dialog bounds it by
     * strNames.length, so the arrays must stay equal in length for each check to protect the other
     * array too.
     */
    public static final String[] strNames = {
            "城市商业银行",
            "农村商业银行",
            "储蓄银行",
            "村镇银行",
            "信用合作社",
            "外资银行",
    };

    @BindView(R.id.img_bank)
    ImageView imgBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_draw)
    RTextView tvDraw;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_draw_all)
    TextView tvDrawAll;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.rl_mine_pay_change_deposit)
    LinearLayout linearLayout;
    @BindView(R.id.ll_kb)
    LinearLayout llKb;
    @BindView(R.id.kb)
    WeChatKeyBoardView keyBoardView;
    @BindView(R.id.rl_pay_pass)
    RelativeLayout rlPay;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_money_pass)
    TextView tvMoneyPass;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.pswView)
    GridPasswordView passwordView;
    @BindView(R.id.key_board)
    KeyboardView keyboardPassView;
    @BindView(R.id.ll_pay_dialog)
    LinearLayout llPayDialog;

    /**
     * Built once in initView around the pay panel, and reset both before the panel shows and after
     * it hides, so a half-typed password never carries over to the next attempt.
     */
    private WeChatPayPages.PasswordKeys passwordKeys;
    /**
     * Yuan text of the pending withdrawal, set by draw from the checked fen value and read later
     * by showPayPass and by showLoading for the detail screen.
     */
    private String money;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay_change_deposit;
    }

    @Override
    public void initView() {
        // Restyles the base activity's title bar: a close icon replaces the left text, and the
        // status bar and the title bar share one light grey with no divider.
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("零钱提现");
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setTextColor(Color.BLACK);
        vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
        clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
        vTitleLine.setVisibility(View.GONE);

        // setShowSoftInputOnFocus exists only from API 21, so on older systems focusing the field
        // may still bring up the system keyboard.
        if (Build.VERSION.SDK_INT >= 21) {
            // Digits come only from the in-page keyboard.
            edtInput.setShowSoftInputOnFocus(false);
        }
        edtInput.setOnClickListener(v -> showKb());
        // A tap on the page background hides the in-page keyboard; a tap on the amount field
        // brings it back.
        linearLayout.setOnClickListener(v -> hideKb());

        // Start state: the stored card or the placeholder, the grey balance line, and a disabled
        // button, since the field starts without an amount.
        showBank();
        showBalance();
        setDrawEnabled(false);

        imgBank.setOnClickListener(v -> showSelectBankDialog());
        tvBank.setOnClickListener(v -> showSelectBankDialog());
        tvDrawAll.setOnClickListener(v -> {
            // Puts the whole wallet balance in as text; onAmountChanged then parses it like a
            // typed amount, so the fee line and the button follow as for any entry.
            edtInput.setText(Constants.WeChat.getWalletMoney());
            edtInput.setSelection(edtInput.getText().length());
            onAmountChanged();
        });
        tvDraw.setOnClickListener(v -> draw());

        keyBoardView.setOnKeyboardClickListener(new WeChatKeyBoardView.OnKeyboardClickListener() {
            @Override
            public void onKeyInput(String input) {
                // The amount is checked again after every key, so the button state and the hint
                // never lag behind the field text.
                WeChatPayPages.typeAmountKey(edtInput, input);
                onAmountChanged();
            }

            @Override
            public void onKeyDoneClicked() {
                // Done on the keyboard behaves exactly like the withdraw button, including all of
                // draw's checks and toasts.
                draw();
            }

            @Override
            public void onKeyDeleteClicked() {
                WeChatPayPages.deleteAmountKey(edtInput);
                onAmountChanged();
            }
        });

        rlPay.setVisibility(View.GONE);
        // Taps on the dimmed area around the dialog must not reach the page below.
        rlPay.setOnClickListener(v -> {
        });
        imgClose.setOnClickListener(v -> hidePayPass());
        // The pay panel and showLoading are handed to PasswordKeys; showLoading is what it is
        // given to call, and the detail screen opens from there.
        passwordKeys = new WeChatPayPages.PasswordKeys(rlPay, this::showLoading);
        keyboardPassView.setOnKeyboardClickListener(passwordKeys);
    }

    private void showKb() {
        llKb.setVisibility(View.VISIBLE);
    }

    private void hideKb() {
        llKb.setVisibility(View.GONE);
    }

    private void showBank() {
        int index = Constants.WeChat.getChangeDrawBank();
        // A negative stored index, which draw treats as no card picked, and any index beyond the
        // arrays both fall back to the placeholder icon and text.
        if (index >= 0 && index < resIds.length) {
            imgBank.setImageResource(resIds[index]);
            tvBank.setText(String.format("%s(%s)", Constants.WeChat.getChangeDrawBankName(), Constants.WeChat.getChangeDrawBankNum()));
        } else {
            imgBank.setImageResource(R.drawable.icon_wechat_bank_none);
            tvBank.setText("请选择到账银行卡");
        }
    }

    private void showBalance() {
        // Puts back the grey balance line, undoing the red over-balance warning that
        // onAmountChanged may have set.
        tvMoney.setTextColor(Color.parseColor("#888888"));
        tvMoney.setText(String.format("当前零钱余额%s元，", Constants.WeChat.getWalletMoney()));
        tvDrawAll.setVisibility(View.VISIBLE);
    }

    private void setDrawEnabled(boolean enabled) {
        tvDraw.setEnabled(enabled);
        // The background colour is the visible sign of the state: bright green when the button
        // works, pale green when it does not.
        tvDraw.getHelper_2().setBackgroundColorNormal(Color.parseColor(enabled ? "#07C160" : "#B2E8C9"));
    }

    /**
     * The typed amount in fen, or -1 when the field holds no usable amount.
     */
    private long inputFen() {
        try {
            // Any exception from Money while parsing the text becomes -1, so callers need only one
            // test, fen <= 0, for empty, zero or unusable input.
            return new Money(edtInput.getText().toString()).toHundredLong();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Fee for a withdrawal in fen: 0.1% with the remainder dropped, the rule by which
     * ChangeDrawDetailActivity charges it.
     */
    static long feeFen(long fen) {
        // Integer division drops the remainder: 123456 fen gives a fee of 123 fen, and any amount
        // under 1000 fen has no fee at all.
        return fen / 1000;
    }

    private void onAmountChanged() {
        long fen = inputFen();
        // Zero, negative or unparsable amounts put the screen back to its idle state: balance line
        // and withdraw-all link shown, button off.
        if (fen <= 0) {
            showBalance();
            setDrawEnabled(false);
            return;
        }
        // The balance is read again from Constants.WeChat on every change and compared in fen, so
        // it always reflects the current stored value.
        Money wallet = new Money(Constants.WeChat.getWalletMoney());
        // The withdraw-all link disappears as soon as any positive amount is in the field.
        tvDrawAll.setVisibility(View.GONE);
        // An amount equal to the balance is allowed; only a strictly larger one shows the red
        // warning and disables the button.
        if (fen > wallet.toHundredLong()) {
            tvMoney.setTextColor(Color.parseColor("#FA5151"));
            tvMoney.setText("输入金额超过零钱余额");
            setDrawEnabled(false);
        } else {
            tvMoney.setTextColor(Color.parseColor("#888888"));
            // The fee line uses the same feeFen as the pay panel, so both always show the same
            // fee; %% prints a literal percent sign.
            tvMoney.setText(String.format("额外扣除¥%s服务费（费率0.1%%）", new Money(feeFen(fen)).toString()));
            setDrawEnabled(true);
        }
    }

    private void draw() {
        // Checks run in the order card, amount, balance, so only the first missing piece is
        // reported.
        if (Constants.WeChat.getChangeDrawBank() < 0) {
            ToastUtils.showCenter("请先选择到账银行卡~");
            return;
        }
        long fen = inputFen();
        if (fen <= 0) {
            ToastUtils.showCenter("请输入提现金额~");
            return;
        }
        // Compared against the stored balance again, as the button can also be reached through the
        // keyboard's Done key.
        if (fen > new Money(Constants.WeChat.getWalletMoney()).toHundredLong()) {
            ToastUtils.showCenter("输入金额超过零钱余额~");
            return;
        }
        // Built from the checked fen value rather than the raw field text, so the panel and the
        // detail screen get Money's formatting of that value.
        money = new Money(fen).toString();
        showPayPass(fen);
    }

    private void showPayPass(long fen) {
        // The amount keyboard is hidden so it does not sit under the password panel, and the digit
        // state is reset before the panel appears.
        hideKb();
        passwordKeys.reset();
        tvMoneyPass.setText(String.format("¥%s", money));
        tvServiceCharge.setText(String.format("¥%s", new Money(feeFen(fen)).toString()));
        // Fixed text that must match the 1000 divisor in feeFen; changing one without the other
        // makes the shown rate and the charged fee disagree.
        tvRate.setText("0.1%");
        rlPay.setVisibility(View.VISIBLE);
    }

    private void hidePayPass() {
        rlPay.setVisibility(View.GONE);
        // Clearing the digits on close means the next opening always starts from an empty
        // password.
        passwordKeys.reset();
        // The amount keyboard comes back once the panel closes, so the amount can be changed right
        // away.
        showKb();
    }

    /**
     * After the loading box the detail screen books the withdrawal.
     */
    private void showLoading() {
        // 1500 and mHandler go to WeChatPayPages.showLoading; the detail screen opens from its
        // callback, not straight away.
        WeChatPayPages.showLoading(this, mHandler, 1500, () -> {
            // The card line is passed as its shown text, bank name with the card digits in
            // brackets, not as the stored index.
            BundleBuilder builder = BundleBuilder.create("money", money);
            builder.put("bank", tvBank.getText().toString());
            startActivityForResult(ChangeDrawDetailActivity.class, builder.build(), 1001, (resultCode, data) -> {
                // Any other result keeps this screen open with the amount still typed, so the user
                // can try again.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
            });
        });
    }

    /**
     * Bottom dialog: pick a bank from the list and type the card's last digits; Done stores the
     * choice in Constants.WeChat and shows it on this screen.
     */
    private void showSelectBankDialog() {
        // The amount keyboard is hidden while the dialog is open; onKeyDoneClicked shows it again.
        hideKb();
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            ImageView imgShow;
            TextView tvChooseBank;
            TextView tvBankName;
            TextView tvShow;
            YGKeyBoardView kb;
            RecyclerView recyBanks;
            LinearLayout llChoose;
            LinearLayout llNum;
            Dialog dialog;

            // Starts at the stored card so reopening the dialog shows the current choice; row taps
            // change only this copy until Done saves it.
            int selectedPosition = Constants.WeChat.getChangeDrawBank();

            // Preview line of bank name and digits in brackets, redrawn after every change to
            // either part.
            void showText() {
                tvShow.setText(String.format("%s(%s)", tvChooseBank.getText(), tvBankName.getText()));
            }

            final YGKeyBoardView.OnKeyboardClickListener keyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String key) {
                    // Card digits take no decimal point, so that key is ignored.
                    if (".".equals(key)) return;
                    // Text holding a "-" counts as having no digits yet: the first key clears it,
                    // and Done refuses it.
                    if (tvBankName.getText().toString().contains("-")) {
                        tvBankName.setText("");
                    }
                    // At most four digits; further keys are ignored until one is deleted.
                    if (tvBankName.getText().length() >= 4) return;
                    tvBankName.setText(tvBankName.getText() + key);
                    showText();
                }

                @Override
                public void onKeyDeleteClicked() {
                    CharSequence text = tvBankName.getText();
                    if (text.length() > 0) {
                        // Drops the last character; with empty text nothing is removed, but the
                        // preview is still redrawn.
                        tvBankName.setText(text.subSequence(0, text.length() - 1));
                    }
                    showText();
                }

                @Override
                public void onKeyDoneClicked() {
                    // With no bank picked the selected position is still negative, and Done just
                    // closes the dialog without saving anything.
                    if (selectedPosition >= 0 && selectedPosition < strNames.length) {
                        String num = tvBankName.getText().toString();
                        // Empty digits or the "-" text keep the dialog open with a hint, so a bank
                        // is never stored without card digits.
                        if (num.length() == 0 || num.contains("-")) {
                            ToastUtils.showCenter("请输入银行卡尾号~");
                            return;
                        }
                        // Index, name and digits are written together; showBank reads all three,
                        // so they must stay in step.
                        Constants.WeChat.setChangeDrawBank(selectedPosition);
                        Constants.WeChat.setChangeDrawBankName(strNames[selectedPosition]);
                        Constants.WeChat.setChangeDrawBankNum(num);
                        showBank();
                        ToastUtils.showCenter("选择完毕~");
                    }
                    // Reached after a save and after a close with no bank picked alike; the early
                    // return above is the only way Done leaves the dialog open.
                    dialog.dismiss();
                    showKb();
                }

                @Override
                public void onKeyNextClicked() {
                    // Next acts exactly like Done.
                    onKeyDoneClicked();
                }
            };

            @Override
            public void onBindDialog(View viewRoot, AlertDialog dialog) {
                // Kept for onKeyDoneClicked and onConfigDialog, which close this dialog or change
                // its window.
                this.dialog = dialog;
                imgShow = viewRoot.findViewById(R.id.img_show);
                tvChooseBank = viewRoot.findViewById(R.id.tv_choose_bank);
                tvBankName = viewRoot.findViewById(R.id.tv_bank_name);
                tvShow = viewRoot.findViewById(R.id.tv_show);
                kb = viewRoot.findViewById(R.id.kb);
                recyBanks = viewRoot.findViewById(R.id.recy_banks);
                llChoose = viewRoot.findViewById(R.id.ll_choose_back);
                llNum = viewRoot.findViewById(R.id.ll_bank_num);
                kb.setOnKeyboardClickListener(keyboardClickListener);

                // The preview is filled from the stored choice only when it is a valid index;
                // otherwise the dialog opens blank.
                if (selectedPosition >= 0 && selectedPosition < strNames.length) {
                    tvChooseBank.setText(strNames[selectedPosition]);
                    imgShow.setImageResource(resIds[selectedPosition]);
                    tvBankName.setText(Constants.WeChat.getChangeDrawBankNum());
                    showText();
                }

                // The body holds either the bank list or the digit keyboard; the tapped tab is
                // tinted light green and the other turns white.
                llChoose.setOnClickListener(view -> {
                    llChoose.setBackgroundColor(Color.parseColor("#E3F7EC"));
                    llNum.setBackgroundColor(Color.WHITE);
                    recyBanks.setVisibility(View.VISIBLE);
                    kb.setVisibility(View.GONE);
                });
                llNum.setOnClickListener(view -> {
                    llChoose.setBackgroundColor(Color.WHITE);
                    llNum.setBackgroundColor(Color.parseColor("#E3F7EC"));
                    recyBanks.setVisibility(View.GONE);
                    kb.setVisibility(View.VISIBLE);
                });

                recyBanks.setLayoutManager(new LinearLayoutManager(context));
                recyBanks.setAdapter(new EasyAdapter<>(context, R.layout.recy_d_wechat_selelct_bank,
                        new ArrayList<>(Arrays.asList(strNames)), new EasyAdapter.IEasyAdapter<String>() {
                    @Override
                    public void convert(EasyViewHolder holder, String name, int position, Broccoli broccoli) {
                        // Any loading placeholders are cleared before the real text and icon are
                        // set.
                        if (broccoli != null) broccoli.clearAllPlaceholders();
                        holder.setText(R.id.tv, name);
                        // position indexes resIds directly, which works because the list is built
                        // from strNames in the same order.
                        holder.setImageResource(R.id.img, resIds[position]);
                        holder.getRootView().setOnClickListener(view -> {
                            // The pick lives only in selectedPosition here; nothing reaches
                            // Constants.WeChat until Done.
                            selectedPosition = position;
                            tvChooseBank.setText(name);
                            imgShow.setImageResource(resIds[position]);
                            showText();
                            // The card digits come next.
                            llNum.performClick();
                        });
                    }
                }));
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                // Full width, content height, pinned to the bottom with no margins, so the dialog
                // sits at the foot of the screen.
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.horizontalMargin = 0.0f;
                layoutParams.verticalMargin = 0.0f;
                layoutParams.gravity = Gravity.BOTTOM;
                // Uses the dialog that onBindDialog stored; with no window background the layout's
                // own background is what shows.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                // The dialog handles no messages.
                return false;
            }
        });
        easyDialog.setRootView(R.layout.dialog_wechat_select_bank);
        // Outside taps do not close it, so the amount keyboard, which Done shows again, is not
        // left hidden by an unnoticed dismissal.
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }
}
