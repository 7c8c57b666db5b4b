/*
 * Binds the five views of ChangeDrawDetailActivity by id and nulls them on unbind. Each lookup is
 * required, so a missing id or a mismatched type throws while binding and names the field.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class ChangeDrawDetailActivity_ViewBinding implements Unbinder {
  private ChangeDrawDetailActivity target;

  @UiThread
  public ChangeDrawDetailActivity_ViewBinding(ChangeDrawDetailActivity target) {
    // The decor-view form needs the activity's content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDrawDetailActivity_ViewBinding(ChangeDrawDetailActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDrawDetailActivity target = this.target;
    // Only the first unbind succeeds; later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvMoney = null;
    target.tvBankInfo = null;
    target.tvFee = null;
    target.tvFinish = null;
  }
}
