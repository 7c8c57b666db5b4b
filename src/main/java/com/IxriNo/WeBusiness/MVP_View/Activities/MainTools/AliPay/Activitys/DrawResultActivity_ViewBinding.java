/*
 * Binds DrawResultActivity's three text fields by id, using the window's decor view when no root
 * is given; unbind nulls them and throws if called a second time.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class DrawResultActivity_ViewBinding implements Unbinder {
  private DrawResultActivity target;

  @UiThread
  public DrawResultActivity_ViewBinding(DrawResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawResultActivity_ViewBinding(DrawResultActivity target, View source) {
    this.target = target;

    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawResultActivity target = this.target;
    // Clearing the target first makes any later unbind call fail rather than act on stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankInfo = null;
    target.tvMoney = null;
    target.tvTime = null;
  }
}
