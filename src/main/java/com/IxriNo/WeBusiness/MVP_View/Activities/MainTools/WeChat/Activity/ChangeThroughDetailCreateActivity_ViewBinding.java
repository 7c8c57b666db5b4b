/*
 * Connects the create screen's eight view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view.
 * findRequiredViewAsType fails with an exception that names the field when a view is absent or has
 * another type.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

import priv.songxusheng.EasyView.EasyTextView;

public class ChangeThroughDetailCreateActivity_ViewBinding implements Unbinder {
  private ChangeThroughDetailCreateActivity target;

  @UiThread
  public ChangeThroughDetailCreateActivity_ViewBinding(ChangeThroughDetailCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeThroughDetailCreateActivity_ViewBinding(ChangeThroughDetailCreateActivity target,
      View source) {
    this.target = target;

    target.llChooseType0 = Utils.findRequiredViewAsType(source, R.id.ll_choose_type0, "field 'llChooseType0'", LinearLayout.class);
    target.llChooseTime = Utils.findRequiredViewAsType(source, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_through_detail_create_type, "field 'spType'", Spinner.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.edtBalance = Utils.findRequiredViewAsType(source, R.id.edt_balance, "field 'edtBalance'", EditText.class);
  }

  /**
   * Marked CallSuper, so an override must call this method to release the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeThroughDetailCreateActivity target = this.target;
    // Works once only: the first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.llChooseType0 = null;
    target.llChooseTime = null;
    target.tvCreate = null;
    target.tvTime = null;
    target.spType = null;
    target.etTitle = null;
    target.edtMoney = null;
    target.edtBalance = null;
  }
}
