/*
 * Binds BanlanceActivity's amount text, bottom image and record list by id into its fields. It
 * also routes clicks on the withdraw button through a debounced listener to onViewClick. unbind
 * nulls those fields, detaches the listener, and throws if called twice.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class BanlanceActivity_ViewBinding implements Unbinder {
  private BanlanceActivity target;

  /**
   * The withdraw button has no field in the activity, so it is kept here so unbind can detach its
   * listener.
   */
  private View tvWithdrawView;

  @UiThread
  public BanlanceActivity_ViewBinding(BanlanceActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanlanceActivity_ViewBinding(final BanlanceActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
    target.rvBalance = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'rvBalance'", RecyclerView.class);
    // Only a click binding is made. The lookup throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClick'");
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanlanceActivity target = this.target;
    // Clearing twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.imgBottom = null;
    target.rvBalance = null;

    // Detaching the listener stops later clicks from reaching the activity.
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
  }
}
