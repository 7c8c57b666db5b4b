/*
 * Shows a payment-success screen without the shared title bar, built entirely from Intent extras.
 * It shows the amount, the payee name and real name, an optional account in masked form, and a
 * head image that Glide loads with rounded corners. The finish button only closes the screen.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;

/**
 * 支付成功的界面{@link com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.PaySuccessActivity}
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name_bottom)
    TextView tvNameBottom;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_success;

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The result always has two decimals and at least one integer digit: 5 gives "5.00" and
        // 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("###########0.00");
        // The "money" extra must be a numeric string; a missing or non-numeric value throws here.
        double money = Double.parseDouble(getIntent().getStringExtra("money"));
        tvMoney.setText(df.format(money));
        String account = getIntent().getStringExtra("account");
        if ("".equals(account)) {
            tvName.setText(getIntent().getStringExtra("name") + getIntent().getStringExtra("realName"));
            tvNameBottom.setText(getIntent().getStringExtra("name") + getIntent().getStringExtra("realName"));
        } else {
            // Keeps the first three and last two characters around six asterisks, so "13812345678"
            // becomes "138******78". The account needs at least three characters.
            String strAccount = String.format("%s******%s",
                    account.substring(0,3),
                    account.substring(account.length() - 2));
            tvName.setText(getIntent().getStringExtra("name") + getIntent().getStringExtra("realName"));
            tvNameBottom.setText(getIntent().getStringExtra("name") + "(" + strAccount + ")");
        }
        // Applies a corner radius of 10 pixels as a bitmap transform.
        RequestOptions options = RequestOptions.bitmapTransform(
                new RoundedCorners(10));
        Glide.with(context)
                .load(getIntent().getStringExtra("head"))
                .apply(options)
                .into(imgIcon);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySuccessActivity.this.finish();
            }
        });


    }
}
