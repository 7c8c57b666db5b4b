/*
 * Connects the three clickable views of WechatReplaceActivity to its onViewClicked method through
 * debouncing listeners, and keeps references to those views so unbind can detach them. The
 * one-argument constructor uses the window's decor view as the root to search. unbind clears
 * everything and can succeed only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class WechatReplaceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is also how a second unbind call is detected.
     */
    private WechatReplaceActivity target;

    private View tvReplaceView;
    private View tvRestoreView;
    private View tvReplaceCircleView;

    @UiThread
    public WechatReplaceActivity_ViewBinding(WechatReplaceActivity target) {
        // Looks up the views from the whole window content, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatReplaceActivity_ViewBinding(final WechatReplaceActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from the layout, so a renamed or removed
        // view fails at bind time instead of on click.
        view = Utils.findRequiredView(source, R.id.tv_replace, "method 'onViewClicked'");
        tvReplaceView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, which keeps a double tap
        // from opening two loading dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_restore, "method 'onViewClicked'");
        tvRestoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replace_circle, "method 'onViewClicked'");
        tvReplaceCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind is reported as an IllegalStateException rather than silently ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Detaching the listeners drops their references to the activity, so the views no longer
        // route clicks to it.
        tvReplaceView.setOnClickListener(null);
        tvReplaceView = null;
        tvRestoreView.setOnClickListener(null);
        tvRestoreView = null;
        tvReplaceCircleView.setOnClickListener(null);
        tvReplaceCircleView = null;
    }
}
