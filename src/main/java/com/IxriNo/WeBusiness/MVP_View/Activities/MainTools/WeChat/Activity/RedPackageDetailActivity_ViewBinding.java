/*
 * Connects RedPackageDetailActivity's fourteen view fields to views in its layout and later
 * releases them. Construction looks up each id under a root view and assigns the cast result to
 * the activity field that initView reads. unbind clears the stored activity and nulls every one of
 * those fields, so afterwards the activity holds no view references, and calling unbind again
 * throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class RedPackageDetailActivity_ViewBinding implements Unbinder {
    private RedPackageDetailActivity target;

    @UiThread
    public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target) {
        // Without an explicit root, the lookups search the window's decor view, so the activity's
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws an exception naming the field, so every
        // listed view must exist in the layout, including those that initView later hides.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvJoiner = Utils.findRequiredViewAsType(source, R.id.tv_joiner, "field 'tvJoiner'", TextView.class);
        target.recyJoiner = Utils.findRequiredViewAsType(source, R.id.recy_joiner, "field 'recyJoiner'", RecyclerView.class);
        target.llJoiner = Utils.findRequiredViewAsType(source, R.id.ll_joiner, "field 'llJoiner'", LinearLayout.class);
        target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'llFace'", LinearLayout.class);
        target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
        // The view with id v_line is cast to LinearLayout, so the layout must declare it as a
        // LinearLayout or a subclass of one.
        target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", LinearLayout.class);
        target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_wechat_red_package_detail, "field 'imgDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPackageDetailActivity target = this.target;
        // target is cleared before the fields, so unbind works once; a second call sees null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its view tree once the bindings
        // are released.
        target.imgBack = null;
        target.llTitleBar = null;
        target.imgIcon = null;
        target.tvHint = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.tvJoiner = null;
        target.recyJoiner = null;
        target.llJoiner = null;
        target.llFace = null;
        target.llMoney = null;
        target.llText = null;
        target.vLine = null;
        target.imgDetail = null;
    }
}
