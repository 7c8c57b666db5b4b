/*
 * Connects the replace and restore buttons of AliReplaceActivity's layout to its onViewClicked
 * handler and detaches them again in unbind. The one-argument constructor searches under the
 * window's decor view. unbind can run only once: it clears target, so a second call throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AliReplaceActivity_ViewBinding implements Unbinder {
    private AliReplaceActivity target;

    private View view_tv_replace;
    private View view_tv_restore;

    @UiThread
    public AliReplaceActivity_ViewBinding(AliReplaceActivity target) {
        // The decor view is the window's root, so it covers every view that setContentView added.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliReplaceActivity_ViewBinding(final AliReplaceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_replace, "method 'onViewClicked'");
        view_tv_replace = view;
        // The ButterKnife debouncing listener drops a quick repeat click, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both buttons share one handler, which receives the clicked view to tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_restore, "method 'onViewClicked'");
        view_tv_restore = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it alive.
        view_tv_replace.setOnClickListener(null);
        view_tv_replace = null;
        view_tv_restore.setOnClickListener(null);
        view_tv_restore = null;
    }
}
