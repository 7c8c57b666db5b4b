/*
 * Connects every tile of AliActivity to its onViewClicked through one loop over a fixed id list,
 * and removes those listeners again on unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

/**
 * Routes every tile of AliActivity to onViewClicked; the ids are those of its @OnClick.
 */
public class AliActivity_ViewBinding implements Unbinder {
    /**
     * Each id gets one slot in the views array. Every id must be present in the bound layout, or
     * the constructor throws when it reaches that id.
     */
    private static final int[] IDS = {R.id.ll_borrow_bai, R.id.ll_transfer_ali, R.id.ll_total_assets,
            R.id.ll_ant_credit_pay, R.id.ll_ali_inform, R.id.ll_word_of_mouth, R.id.ll_balance_ali,
            R.id.ll_friends_ali, R.id.ll_single_chat_ali, R.id.ll_pay_assistant, R.id.ll_mine_ali,
            R.id.ll_bill_ali, R.id.ll_ali_change, R.id.ll_ali_fund, R.id.cl_ali, R.id.ll_red_package_ali,
            R.id.ll_balance_detail_ali, R.id.ll_bank, R.id.ll_credit, R.id.ll_address_book_ali,
            R.id.ll_ali_replace, R.id.ll_tools_title};

    private AliActivity target;

    /**
     * Keeps each bound view so that unbind can remove its listener.
     */
    private View[] views = new View[IDS.length];

    @UiThread
    public AliActivity_ViewBinding(AliActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliActivity_ViewBinding(final AliActivity target, View source) {
        this.target = target;

        for (int i = 0; i < IDS.length; i++) {
            View view = Utils.findRequiredView(source, IDS[i], "method 'onViewClicked'");
            views[i] = view;
            // The debouncing listener drops taps that come in quick succession, so a fast double
            // tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        for (View view : views) {
            view.setOnClickListener(null);
        }
        views = null;
    }
}
