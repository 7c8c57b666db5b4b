/*
 * Shows the shared title bar with the 开发中 title over a fixed layout. It has no data, state or
 * actions of its own.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

/**
 * Stands for a tool that is not ready yet: the title bar and a notice.
 */
public class DevelopingActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_developing;
    }

    @Override
    public void initView() {
        setTitle("开发中");
    }
}
