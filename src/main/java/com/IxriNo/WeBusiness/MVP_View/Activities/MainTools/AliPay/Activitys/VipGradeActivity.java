/*
 * Lets the user pick one of four member grades, records it in Constants.AliPay together with the
 * points text from edtContent, and then closes the screen.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

/**
 * 类描述：VIP等级
 */

public class VipGradeActivity extends BaseActivity {

    @BindView(R.id.edt_content)
    ClearEditTextView edtContent;

    @Override
    public void initView() {
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("会员等级");
    }

    /**
     * Each row stores its grade as a string from "1" to "4" along with the current text of
     * edtContent as typed, so empty text is saved as an empty string, and then finishes.
     */
    @OnClick({R.id.ll_choose_type_1, R.id.ll_choose_type_2, R.id.ll_choose_type_3, R.id.ll_choose_type_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_type_1:
                Constants.AliPay.setVipGrade("1");
                // The points are read at tap time, so the text has to be entered before a grade is
                // chosen.
                Constants.AliPay.setVipIntegral(edtContent.getText().toString());
                finish();
                break;
            case R.id.ll_choose_type_2:
                Constants.AliPay.setVipGrade("2");
                Constants.AliPay.setVipIntegral(edtContent.getText().toString());
                finish();
                break;
            case R.id.ll_choose_type_3:
                Constants.AliPay.setVipGrade("3");
                Constants.AliPay.setVipIntegral(edtContent.getText().toString());
                finish();
                break;
            case R.id.ll_choose_type_4:
                Constants.AliPay.setVipGrade("4");
                Constants.AliPay.setVipIntegral(edtContent.getText().toString());
                finish();
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_vip_grade;
    }
}
