/*
 * Shows the result of a withdrawal and applies it. initView reads the "money" and "bank" strings
 * from the launching intent, works out how much to deduct from the wallet and what fee to display,
 * passes the deduction to Constants.WeChat.drawMoney and sets RESULT_OK. The deducted amount and
 * the displayed fee are computed separately, by different rules.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.text.SimpleDateFormat;

public class ChangeDrawDetailActivity extends BaseActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay_change_deposit_detail;
    }

    @Override
    public void initView() {
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("零钱提现");
        imgTitleLeft.setVisibility(View.VISIBLE);
        // money must be a numeric string, because Double.valueOf below throws on null or
        // non-numeric text.
        String money = getIntent().getStringExtra("money");
        Money intentMoney = new Money(money);
        Money walletMoney = new Money(Constants.WeChat.getWalletMoney());
        String realMoney;
        if (walletMoney.canSub(intentMoney)){
            // Adds one thousandth of the amount in toHundredLong units, with integer division
            // dropping the remainder; for example, 10000 becomes 10010. If that exceeds the
            // wallet, the whole wallet is deducted instead.
            Money moneyWithFee = new Money(intentMoney.toHundredLong() + intentMoney.toHundredLong() / (1000));
           if(moneyWithFee.toHundredLong() > walletMoney.toHundredLong()){
               realMoney = Constants.WeChat.getWalletMoney();
           }else {
               realMoney = moneyWithFee.toString();
           }
        }else {
            realMoney = Constants.WeChat.getWalletMoney();
        }

        String fee = "";
        // From 100 up, the fee is a thousandth of the amount rounded on the ones digit. For
        // example, 123 gives (123-3)/1000 = 0.12, 157 gives (157+60-50-7)/1000 = 0.16, and 195
        // gives (195+100-90-5)/1000 = 0.2. Below 100 the fee is a flat 0.1.
        if (Double.valueOf(money) >= 100.00) {
            double cent = Double.valueOf(money) % 10;
            double ten = (Double.valueOf(money) % 100 - cent) / 10;
            if (cent >= 5 && ten != 9) {
                //保留一位小数 进十位
                fee = String.valueOf((Double.valueOf(money) + 10 * (1 + ten) - ten * 10 - cent) / 1000);
            } else if (cent >= 5 && ten == 9) {
                //保留一位小数 进百位
                fee = String.valueOf((Double.valueOf(money) + 100 - ten * 10 - cent) / 1000);

            } else if (cent < 5) {
                //保留一位小数
                fee = String.valueOf((Double.valueOf(money) - cent) / 1000);

            } else {
                fee = "";
            }


        } else {
            fee = "0.1";
        }

        // The arrival time is the current time plus two hours, formatted in the device's default
        // time zone.
        tvTime.setText(String.format("预计%s到账", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 2 * 60 * 60 * 1000)));
        tvMoney.setText(String.format("￥%s", money));

        String lastFourNumbers = getIntent().getStringExtra("bank");
        tvBankInfo.setText(lastFourNumbers);
        tvFee.setText(String.format("￥%s", fee));
        // The wallet is changed each time initView runs, before the user taps finish.
        Constants.WeChat.drawMoney(realMoney);
        setResult(RESULT_OK);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
