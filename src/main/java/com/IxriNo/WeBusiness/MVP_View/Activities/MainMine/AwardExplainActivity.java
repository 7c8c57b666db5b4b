/*
 * Shows a static award-explanation page under the base title bar, with a 16sp title, the left
 * title image visible and no divider line.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

public class AwardExplainActivity extends BaseActivity {

    @Override
    public void initView() {

        setTitle("奖励说明");

        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_award_explain;
    }
}
