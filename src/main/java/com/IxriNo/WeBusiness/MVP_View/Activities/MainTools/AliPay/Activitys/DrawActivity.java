/*
 * Runs the withdrawal entry screen: a fee label follows the typed amount, a bottom dialog picks a
 * bank and a card number, and either draw button opens DrawResultActivity with the chosen bank
 * text and amount. The bank dialog writes its result into strBankInfo and this activity's bank
 * views, and draw() reads that field. If no bank has been confirmed, the amount is forwarded with
 * an empty bank string. The dialog's views live inside its anonymous config object and are only
 * usable after onBindDialog has run.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;

import java.util.ArrayList;
import java.util.Arrays;

import priv.songxusheng.EasyView.EasyTextView;
import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

public class DrawActivity extends BaseActivity {


    @BindView(R.id.img_bank)
    ImageView imgBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.edt_draw_money)
    ClearEditTextView edtDrawMoney;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_draw_all)
    TextView tvDrawAll;
    @BindView(R.id.tv_draw)
    EasyTextView tvDraw;

    /**
     * Holds the dialog's combined "bank(number)" text once Done is pressed with a bank selected;
     * until then it stays empty and is forwarded as such.
     */
    String strBankInfo = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_mine_draw;
    }

    @Override
    public void initView() {
        {
            imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_blue);
            imgTitleLeft.setVisibility(View.VISIBLE);
            imgTitleLeft.getLayoutParams().width = dp2px(35);
            vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
            setTitle("提现");
        }

        {
            tvTitleLeft.setVisibility(View.VISIBLE);
            tvTitleLeft.setText("返回");
            tvTitleLeft.setTextColor(Color.parseColor("#408CE2"));
        }

        {
            imgTitleRight.setImageResource(R.drawable.icon_alipay_titlebar_help);
            imgTitleRight.setVisibility(View.VISIBLE);
        }

        edtDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Any exception while parsing or formatting the text resets the label to a
                    // zero fee rather than leaving a stale value.
                    Money money = new Money(s.toString());

                    // The fee is the hundredths value divided by 1000 with truncation, e.g. 12345
                    // gives 12; any amount under 1000 gives 0.
                    long fee = money.toHundredLong() != 0 ? money.toHundredLong() / 1000 : 0;
                    Money feeMoney = new Money(fee);
                    tvFee.setText(String.format("服务费%s元", feeMoney.toString()));
                } catch (Exception ignore) {
                    tvFee.setText("服务费0.00元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // "Draw all" ignores the typed amount and sends the stored balance with its unit suffix
        // stripped.
        tvDrawAll.setOnClickListener(v -> draw(Constants.AliPay.getBalance().replace("元", "")));

        // Sends the field text as typed; it is parsed only in DrawResultActivity.
        tvDraw.setOnClickListener(v -> draw(edtDrawMoney.getText().toString()));
    }


    @OnClick(R.id.ll_bank)
    void showSelectBankDialog() {

        // Hides the soft keyboard so it does not sit over the bottom dialog, which has its own key
        // pad.
        hideKeyboard();

        EasyDialog easyDialog = new EasyDialog(context);

        easyDialog.setDialogConfig(new IEasyDialogConfig() {


            ImageView imgShow;
            TextView tvChooseBankTitle;
            TextView tvChooseBank;
            TextView tvBankNameTitle;
            TextView tvBankName;
            TextView tvShow;
            YGKeyBoardView kb;
            RecyclerView recyBanks;
            LinearLayout llChoose;
            LinearLayout llNum;
            Dialog dialog;

            // -1 means no bank has been tapped in the list; Done then just closes the dialog
            // without changing anything.
            int selectedPosition = -1;

            // Builds "bank(number)"; onKeyDoneClicked later splits this text on the parentheses,
            // so the format must stay in step with that parsing.
            void showText() {
                tvShow.setText(String.format("%s(%s)", tvChooseBank.getText(), tvBankName.getText()));
            }

            YGKeyBoardView.OnKeyboardClickListener keyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String key) {
                    // The pad's dot key is ignored, so only digits reach the card number.
                    if (key.equals(".")) return;

                    // Text containing a dash is cleared before the digit is appended, so a dashed
                    // value is replaced rather than extended.
                    if (tvBankName.getText().toString().contains("-")) {
                        tvBankName.setText("");
                    }

                    tvBankName.setText(tvBankName.getText() + key);
                    showText();
                }

                @Override
                public void onKeyDeleteClicked() {
                    // Delete drops the last character and does nothing on empty text; the preview
                    // is refreshed either way.
                    if (tvBankName.getText().length() > 0) {
                        tvBankName.setText(tvBankName.getText().toString().substring(0, tvBankName.getText().toString().length() - 1));
                    }
                    showText();
                }

                @Override
                public void onKeyDoneClicked() {
                    if (selectedPosition != -1) {

                        imgBank.setImageResource(ChangeDrawActivity.resIds[selectedPosition]);
                        imgBank.setImageResource(ChangeDrawActivity.resIds[selectedPosition]);
                        String str = tvShow.getText().toString();
                        // Takes the text between the first "(" and the first ")", e.g.
                        // "BankA(6789)" gives the tail "6789" and the name "BankA".
                        tvBankInfo.setText(String.format("尾号%s储蓄卡", str.substring(str.indexOf("(") + 1, str.indexOf(")"))));
                        // The outer-class qualifier is needed because this config object declares
                        // its own tvBankName field, which shadows the activity's.
                        DrawActivity.this.tvBankName.setText(str.substring(0 , str.indexOf("(")));

                        strBankInfo = str;

                        ToastUtils.showCenter("选择完毕~");
                    }
                    // Dismisses whether or not a bank was chosen; with outside touches disabled,
                    // Done and Next are the only ways shown to close the dialog.
                    dialog.dismiss();
                }

                @Override
                public void onKeyNextClicked() {
                    // Next does exactly what Done does.
                    onKeyDoneClicked();
                }
            };

            @Override
            public void onBindDialog(View viewRoot, AlertDialog dialog) {

                // Kept for onKeyDoneClicked and onConfigDialog, both of which depend on this
                // assignment having already run.
                this.dialog = dialog;

                imgShow = (ImageView) viewRoot.findViewById(R.id.img_show);
                tvChooseBankTitle = (TextView) viewRoot.findViewById(R.id.tv_choose_bank_title);
                tvChooseBank = (TextView) viewRoot.findViewById(R.id.tv_choose_bank);
                tvBankNameTitle = (TextView) viewRoot.findViewById(R.id.tv_bank_name_title);
                tvBankName = (TextView) viewRoot.findViewById(R.id.tv_bank_name);
                tvShow = (TextView) viewRoot.findViewById(R.id.tv_show);
                kb = (YGKeyBoardView) viewRoot.findViewById(R.id.kb);
                recyBanks = (RecyclerView) viewRoot.findViewById(R.id.recy_banks);
                llChoose = (LinearLayout) viewRoot.findViewById(R.id.ll_choose_back);
                llNum = (LinearLayout) viewRoot.findViewById(R.id.ll_bank_num);
                kb.setOnKeyboardClickListener(keyboardClickListener);

                // The two header rows act as tabs: the highlighted one decides whether the bank
                // list or the number pad is shown. The two preview text views swap visibility in
                // the same step.
                llChoose.setOnClickListener(view -> {
                    llChoose.setBackgroundColor(Color.parseColor("#FFDA43"));
                    llNum.setBackgroundColor(Color.parseColor("#ffffff"));
                    tvChooseBank.setVisibility(View.GONE);
                    tvBankName.setVisibility(View.VISIBLE);
                    recyBanks.setVisibility(View.VISIBLE);
                    kb.setVisibility(View.GONE);
                });
                llNum.setOnClickListener(view -> {
                    llChoose.setBackgroundColor(Color.parseColor("#ffffff"));
                    llNum.setBackgroundColor(Color.parseColor("#FFDA43"));
                    tvChooseBank.setVisibility(View.VISIBLE);
                    tvBankName.setVisibility(View.GONE);
                    recyBanks.setVisibility(View.GONE);
                    kb.setVisibility(View.VISIBLE);
                });

                recyBanks.setLayoutManager(new LinearLayoutManager(context));
                // The list's data is an array of nulls sized to strNames, so only its length
                // matters; each row reads its name and icon by position, so resIds must have at
                // least as many entries as strNames.
                recyBanks.setAdapter(new EasyAdapter<>(context, R.layout.recy_d_wechat_selelct_bank, new ArrayList(Arrays.asList(new String[ChangeDrawActivity.strNames.length])), new EasyAdapter.IEasyAdapter() {
                    @Override
                    public void convert(EasyViewHolder holder, Object iHolder, int position, Broccoli broccoli) {
                        holder.setText(R.id.tv, ChangeDrawActivity.strNames[position]);
                        broccoli.clearAllPlaceholders();
                        holder.setImageResource(R.id.img, ChangeDrawActivity.resIds[position]);

                        // Tapping a row records its position and updates the chosen-bank text, the
                        // icon and the preview.
                        holder.getRootView().setOnClickListener(view -> {
                            selectedPosition = position;
                            tvChooseBank.setText(ChangeDrawActivity.strNames[position]);
                            imgShow.setImageResource(ChangeDrawActivity.resIds[position]);
                            showText();
                        });
                    }
                }));
            }


            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                // Makes the dialog a full-width, content-height sheet anchored to the bottom of
                // the screen.
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.horizontalMargin = 0.0f;
                layoutParams.verticalMargin = 0.0f;
                layoutParams.gravity = Gravity.BOTTOM;

                // Clearing the window background removes the default dialog frame behind the
                // custom layout.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        });
        easyDialog.setRootView(R.layout.dialog_wechat_select_bank);
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }


    /**
     * The "bankInfo" and "money" keys must match the extras DrawResultActivity reads.
     */
    private void draw(String money) {
        BundleBuilder builder = BundleBuilder.create();
        builder.put("bankInfo", strBankInfo);
        builder.put("money", money);
        startActivity(DrawResultActivity.class,builder.build());
    }
}
