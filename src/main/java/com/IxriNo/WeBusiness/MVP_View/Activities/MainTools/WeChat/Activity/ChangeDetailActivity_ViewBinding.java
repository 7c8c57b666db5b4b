/*
 * Binds the five annotated views of ChangeDetailActivity to their layout ids and clears them again
 * on unbind. Each lookup is required, so a missing id or a wrong view type fails at bind time with
 * an exception naming the field.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class ChangeDetailActivity_ViewBinding implements Unbinder {
  private ChangeDetailActivity target;

  @UiThread
  public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target) {
    // The one-argument form searches the whole window decor view, so the content view must already
    // be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", RTextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", RTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayChangeDetailBottom = Utils.findRequiredViewAsType(source, R.id.tv_pay_change_detail_bottom, "field 'tvPayChangeDetailBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDetailActivity target = this.target;
    // unbind works once. A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvSave = null;
    target.tvWithdraw = null;
    target.tvTitle = null;
    target.tvPayChangeDetailBottom = null;
  }
}
