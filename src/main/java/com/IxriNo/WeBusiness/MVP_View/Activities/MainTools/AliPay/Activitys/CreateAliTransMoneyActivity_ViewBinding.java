/*
 * Binds the transfer screen's icon, two sender radio buttons, and note and amount inputs into a
 * CreateAliTransMoneyActivity, and clears them on unbind. The one-argument constructor searches
 * from the window decor view; the other takes any root view.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

public class CreateAliTransMoneyActivity_ViewBinding implements Unbinder {
  private CreateAliTransMoneyActivity target;

  @UiThread
  public CreateAliTransMoneyActivity_ViewBinding(CreateAliTransMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAliTransMoneyActivity_ViewBinding(CreateAliTransMoneyActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all five views.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_other, "field 'imgIcon'", ImageView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_other, "field 'otherBtn'", RadioButton.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_mine, "field 'mineBtn'", RadioButton.class);
    target.edtHint = Utils.findRequiredViewAsType(source, R.id.edt_hint, "field 'edtHint'", ClearEditTextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAliTransMoneyActivity target = this.target;
    // Unbinding twice throws; the target is copied locally before clearing, so the fields can
    // still be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.otherBtn = null;
    target.mineBtn = null;
    target.edtHint = null;
    target.edtMoney = null;
  }
}
