/*
 * Binds SuccessfulTransMoneyActivity's three TextView fields to the views in its layout, without
 * any click listeners. unbind clears those fields and may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class SuccessfulTransMoneyActivity_ViewBinding implements Unbinder {
  private SuccessfulTransMoneyActivity target;

  @UiThread
  public SuccessfulTransMoneyActivity_ViewBinding(SuccessfulTransMoneyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulTransMoneyActivity_ViewBinding(SuccessfulTransMoneyActivity target, View source) {
    this.target = target;

    // Each lookup throws with its description if the id is missing or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulTransMoneyActivity target = this.target;
    // target being null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvFinish = null;
  }
}
