/*
 * Forwards the launch straight to FragmentsActivity, copying every extra of the incoming intent,
 * and then finishes so the back button does not return to it.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.content.Intent;

/**
 * The launcher: it opens the main screen, handing on its extras (such as "tokenInvalid"), and
 * closes. BaseActivity gives it no layout.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return 0;
    }

    @Override
    public void initView() {
        Intent intent = new Intent(this, FragmentsActivity.class);
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
