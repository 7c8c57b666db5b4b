/*
 * Shows a transfer confirmation screen whose values all come from Intent extras: payee name, bank
 * name and icon resource, card number, amount and time. The @BindView fields are filled by
 * NotarizeInfoActivity_ViewBinding. initView copies the extras into the public fields, renders
 * them and wires the confirm button. Confirming passes the same six extras, under the same keys,
 * to BeingProcessedActivity and then closes this screen.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

/**
 * 确认转账信息的界面
 */
public class NotarizeInfoActivity extends BaseActivity {


    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.img_bank)
    ImageView imgBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * 收款人姓名
     */
    public String name;
    /**
     * 收款银行名称
     */
    public String bank;
    /**
     * 收款银行卡号
     */
    public String cardNum;
    /**
     * 转账金额
     */
    public String money;
    /**
     * 转账时间
     */
    public String time;
    /**
     * Drawable resource id of the bank icon; it is 0 when the caller sent none.
     */
    public int resBankId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_notarize_info;
    }

    @Override
    public void initView() {
        tvTitleLeft.setText("确认转账信息");
        imgTitleLeft.setVisibility(View.VISIBLE);
        name = getIntent().getStringExtra("name");
        bank = getIntent().getStringExtra("bank");
        cardNum = getIntent().getStringExtra("cardNum");
        money = getIntent().getStringExtra("money");
        time = getIntent().getStringExtra("time");
        resBankId = getIntent().getIntExtra("resBankId",0);
        tvName.setText(name);
        imgBank.setImageResource(resBankId);
        tvBank.setText(bank);
        // Only the last four digits are shown, in parentheses: "6222001234" becomes "(1234)". A
        // number shorter than four characters leaves tvBankNum unchanged.
        if ( !"".equals(cardNum) && cardNum.length()>=4) {
            tvBankNum.setText("("+cardNum.substring(cardNum.length()-4)+")");
        }
        tvMoney.setText(money+"元");
        tvTime.setText(time);
        tvConfirm.setOnClickListener(v -> {
            Intent intent = new Intent(NotarizeInfoActivity.this,BeingProcessedActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("bank", bank);
            intent.putExtra("cardNum", cardNum);
            intent.putExtra("money", money);
            intent.putExtra("time", time);
            intent.putExtra("resBankId", resBankId);
            startActivity(intent);
            // Because this screen finishes here, going back from the processing screen skips the
            // confirmation.
            finish();
        });
    }


}
