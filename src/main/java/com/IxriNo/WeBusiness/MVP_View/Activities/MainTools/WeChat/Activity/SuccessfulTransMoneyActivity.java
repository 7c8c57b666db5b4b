/*
 * Shows a transfer-sent screen filled from intent extras. The "money" extra is a numeric string in
 * cents and is shown divided by 100 with two decimals. The "name" extra is placed in the title,
 * and the finish label closes the screen.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.text.DecimalFormat;

public class SuccessfulTransMoneyActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public void initView() {
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(fromAsset);

        // the amount arrives in cents
        DecimalFormat fnum = new DecimalFormat("###########0.00");
        // parseDouble throws if "money" is missing or not numeric. For example, "1250" gives
        // 1250.0, which divided by 100 is shown as 12.50.
        double v=Double.parseDouble(getIntent().getStringExtra("money"));
        tvMoney.setText(fnum.format(v/100));

        // A missing "name" extra is formatted as the text "null" in the title.
        tvTitle.setText(String.format("待%s确认收款",getIntent().getStringExtra("name")));
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_successful_trans_money;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

}
