/*
 * Connects the layout's views to BillDetailActivity's fields and sends clicks on the bill type
 * label and the statistics view to onViewClicked. The constructor looks each view up under the
 * given root and fails when one is missing or has the wrong type. unbind clears the fields and
 * click listeners, and it can run only once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
    private BillDetailActivity target;

    /**
     * These keep the two clickable views so that unbind can remove their listeners.
     */
    private View view7f09063c;
    private View view7f0907df;

    @UiThread
    public BillDetailActivity_ViewBinding(BillDetailActivity target) {
        // Searches the whole window by using the activity's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
        this.target = target;

        View view;
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_bill_type, "field 'tvBillType' and method 'onViewClicked'");
        target.tvBillType = Utils.castView(view, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
        view7f09063c = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens the picker or
        // the statistics screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.incomeExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_income_expenditure, "field 'incomeExpenditure'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'onViewClicked'");
        view7f0907df = view;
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
        BillDetailActivity target = this.target;
        // Clearing target marks the binding as used, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.rlHint = null;
        target.tvBillType = null;
        target.tvTime = null;
        target.incomeExpenditure = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // click callbacks.
        view7f09063c.setOnClickListener(null);
        view7f09063c = null;
        view7f0907df.setOnClickListener(null);
        view7f0907df = null;
    }
}
