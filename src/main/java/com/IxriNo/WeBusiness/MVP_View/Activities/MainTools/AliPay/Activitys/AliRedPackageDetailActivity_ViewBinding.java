package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AliRedPackageDetailActivity_ViewBinding implements Unbinder {
    private AliRedPackageDetailActivity target;

    @UiThread
    public AliRedPackageDetailActivity_ViewBinding(AliRedPackageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliRedPackageDetailActivity_ViewBinding(AliRedPackageDetailActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTimeNum'", TextView.class);
        target.imgIconTwo = Utils.findRequiredViewAsType(source, R.id.img_icon_two, "field 'imgIconTwo'", ImageView.class);
        target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvLeftContent = Utils.findRequiredViewAsType(source, R.id.tv_left_content, "field 'tvLeftContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AliRedPackageDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgBack = null;
        target.imgIcon = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.tvTimeNum = null;
        target.imgIconTwo = null;
        target.tvNameTwo = null;
        target.tvStatus = null;
        target.tvContent = null;
        target.tvLeftContent = null;
    }
}
