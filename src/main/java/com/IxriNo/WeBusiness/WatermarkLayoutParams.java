/*
 * Layout params for a full-size overlay placed in an activity's content FrameLayout. The top
 * margin keeps the overlay below the status bar. A 30dp bottom margin is reserved only when the
 * activity is a WeChatFragmentsActivity or an AliPayFragmentsActivity. The application argument is
 * accepted but never stored.
 */
package com.IxriNo.WeBusiness;

import android.app.Activity;
import android.widget.FrameLayout;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.UnitConverseUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;

class WatermarkLayoutParams extends FrameLayout.LayoutParams {

    final FrameLayout content;
    final Activity activity;

    WatermarkLayoutParams(YGApplication application, int width, int height, FrameLayout content, Activity activity) {
        super(width, height);
        this.content = content;
        this.activity = activity;

        topMargin = StatusBarUtil.getStatusBarHeight(content.getContext());
        bottomMargin = (activity instanceof WeChatFragmentsActivity || activity instanceof AliPayFragmentsActivity) ? UnitConverseUtils.dp2px(30.0F) : 0;
    }
}
