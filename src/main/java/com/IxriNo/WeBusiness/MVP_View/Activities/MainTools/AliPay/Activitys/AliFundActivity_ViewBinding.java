package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;

public class AliFundActivity_ViewBinding implements Unbinder {
    private AliFundActivity target;

    private View fl0ClickView;
    private View fl1ClickView;
    private View fl2ClickView;

    @UiThread
    public AliFundActivity_ViewBinding(AliFundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliFundActivity_ViewBinding(final AliFundActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_0, "field 'fl0' and method 'onAppBarClicked'");
        target.fl0 = Utils.castView(view, R.id.fl_0, "field 'fl0'", FrameLayout.class);
        fl0ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        });
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_1, "field 'fl1' and method 'onAppBarClicked'");
        target.fl1 = Utils.castView(view, R.id.fl_1, "field 'fl1'", FrameLayout.class);
        fl1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        });
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_2, "field 'fl2' and method 'onAppBarClicked'");
        target.fl2 = Utils.castView(view, R.id.fl_2, "field 'fl2'", FrameLayout.class);
        fl2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AliFundActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.img0 = null;
        target.tv0 = null;
        target.fl0 = null;
        target.img1 = null;
        target.tv1 = null;
        target.fl1 = null;
        target.img2 = null;
        target.tv2 = null;
        target.fl2 = null;

        fl0ClickView.setOnClickListener(null);
        fl0ClickView = null;
        fl1ClickView.setOnClickListener(null);
        fl1ClickView = null;
        fl2ClickView.setOnClickListener(null);
        fl2ClickView = null;
    }
}
