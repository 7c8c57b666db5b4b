/*
 * Binds MineWalletActivity's views by id into its fields and sets them back to null on unbind. The
 * one-argument constructor searches the activity's decor view, so it must run after the content
 * view is set. unbind may run only once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class MineWalletActivity_ViewBinding implements Unbinder {
    private MineWalletActivity target;

    @UiThread
    public MineWalletActivity_ViewBinding(MineWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineWalletActivity_ViewBinding(MineWalletActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the source or the view is not of
        // the given class. Each of these ids must therefore exist in the wallet layout with a
        // matching view type.
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvFreeze = Utils.findRequiredViewAsType(source, R.id.tv_freeze, "field 'tvFreeze'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_deposit, "field 'tvWithdrawDeposit'", RTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWalletActivity target = this.target;
        // A null target marks a binding that is already released, so a second unbind throws
        // instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference to the activity is dropped first, then each bound field is cleared, so
        // nothing here keeps the views alive after unbinding.
        this.target = null;

        target.llLeft = null;
        target.tvFreeze = null;
        target.tvMoney = null;
        target.tvEarnings = null;
        target.mRecyclerView = null;
        target.tvWithdrawDeposit = null;
    }
}
