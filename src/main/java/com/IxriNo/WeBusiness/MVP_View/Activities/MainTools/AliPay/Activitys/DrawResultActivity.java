/*
 * Computes the withdrawal outcome from the "money" extra and the stored balance, then shows the
 * bank text, the net amount and an arrival time two hours ahead. The gross amount is the request
 * plus its fee, capped at the whole balance, and the balance is reduced by that gross amount.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.text.SimpleDateFormat;

/**
 * Shows the withdrawal result. The first time the screen is built it deducts the amount plus its fee
 * from the stored balance.
 */
public class DrawResultActivity extends BaseActivity {

    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already correct if initView is reached from
        // inside that call.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_mine_draw_result;
    }

    @Override
    public void initView() {
        {
            imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_blue);
            imgTitleLeft.setVisibility(View.VISIBLE);
            imgTitleLeft.getLayoutParams().width = dp2px(35);
            vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
            setTitle("结果详情");
        }

        String originMoney = getIntent().getStringExtra("money");

        Money moneyDraw = new Money(originMoney);
        Money moneyBalance = new Money(Constants.AliPay.getBalance().replace("元", ""));

        String grossAmount = null;
        // When the balance cannot cover even the bare amount, the whole balance becomes the gross
        // amount.
        if (!moneyBalance.canSub(moneyDraw)){
            grossAmount = Constants.AliPay.getBalance().replace("元", "");
        }else {
            // money 真实数量(不带手续费的数量)
            Money money = new Money(originMoney);
            // money 添加手续费后的数量
            money = new Money(money.toHundredLong() + money.toHundredLong() / 1000);
            // Example in hundredths: a request of 10000 grows to 10010 with its fee; against a
            // balance of 10005 the gross is capped to 10005.
            if (money.toHundredLong() > moneyBalance.toHundredLong()) {
                grossAmount = Constants.AliPay.getBalance().replace("元", "");
            } else {
                grossAmount = money.toString();
            }
        }

        Money moneyWithFee = new Money(grossAmount);

        // The fee is recomputed from the gross, e.g. 10010 gives fee 10 and net 10000, and the net
        // is what the screen shows.
        long fee = moneyWithFee.toHundredLong() / 1000;

        long moneyWithoutFee = moneyWithFee.toHundredLong() - fee;


        // Net plus fee equals the gross, so the new balance is the balance minus the gross, which
        // is zero when the gross was capped.
        long balance = moneyBalance.toHundredLong() - moneyWithoutFee - fee;

        tvBankInfo.setText(getIntent().getStringExtra("bankInfo"));

        // Formats the current time plus two hours as hour and minute.
        tvTime.setText(String.format("预计2小时内（%s前）到账", new SimpleDateFormat("HH:mm").format(System.currentTimeMillis() + 2 * 60 * 60 * 1000)));


        tvMoney.setText(new Money(moneyWithoutFee).toString() + "元");

        // Skipped on recreation from saved state, so a rotation does not deduct the amount a
        // second time.
        if (!restored) {
            Constants.AliPay.setBalance(new Money(balance).toString() + "元");
        }

    }
}
