package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

/**
 * Connects BorrowMoneyActivity's fields and the iv_close click to views in its layout, and unbind
 * releases them.
 */
public class BorrowMoneyActivity_ViewBinding implements Unbinder {
    private BorrowMoneyActivity target;

    private View ivCloseView;

    @UiThread
    public BorrowMoneyActivity_ViewBinding(BorrowMoneyActivity target) {
        // Views are looked up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BorrowMoneyActivity_ViewBinding(final BorrowMoneyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.llRateOfInterest = Utils.findRequiredViewAsType(source, R.id.tv_loan_rate, "field 'llRateOfInterest'", TextView.class);
        target.cl_notice = Utils.findRequiredViewAsType(source, R.id.cl_notice, "field 'cl_notice'", ConstraintLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        ivCloseView = view;
        // Debounced, so repeated rapid clicks are dropped before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BorrowMoneyActivity target = this.target;
        // Unbinding twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvMoney = null;
        target.llRateOfInterest = null;
        target.cl_notice = null;
        target.tv1 = null;

        // Removing the listener drops its reference to the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
