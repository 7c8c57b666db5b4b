/*
 * Copies the views of NotarizeInfoActivity's layout into its @BindView fields and clears them
 * again on unbind. The one-argument constructor searches the activity's whole decor view, so the
 * layout must already be set when it runs. unbind may be called only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class NotarizeInfoActivity_ViewBinding implements Unbinder {
  private NotarizeInfoActivity target;

  @UiThread
  public NotarizeInfoActivity_ViewBinding(NotarizeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotarizeInfoActivity_ViewBinding(NotarizeInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.imgBank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'imgBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotarizeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the exception above instead of
    // nulling the fields twice.
    this.target = null;

    target.tvConfirm = null;
    target.imgBank = null;
    target.tvBank = null;
    target.tvBankNum = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvName = null;
  }
}
