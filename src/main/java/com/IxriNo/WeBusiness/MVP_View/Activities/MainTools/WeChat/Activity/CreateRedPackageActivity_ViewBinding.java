/*
 * Fills the ten @BindView fields of CreateRedPackageActivity from a view tree and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. Each
 * field is found by id and cast to its declared type, and the quoted field name is used to
 * describe a lookup that fails.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

public class CreateRedPackageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which marks the binding as cleared.
   */
  private CreateRedPackageActivity target;

  @UiThread
  public CreateRedPackageActivity_ViewBinding(CreateRedPackageActivity target) {
    // Without an explicit root, every id is looked up from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRedPackageActivity_ViewBinding(CreateRedPackageActivity target, View source) {
    this.target = target;

    // Each lookup fetches the view by id and casts it to the field's type; the quoted name
    // identifies the field when the view is missing.
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_red_package_num, "field 'llNum'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_red_package_time, "field 'llTime'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_other, "field 'imgIcon'", ImageView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_other, "field 'otherBtn'", RadioButton.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_mine, "field 'mineBtn'", RadioButton.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", ClearEditTextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", ClearEditTextView.class);
    target.tvNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_package_num_title, "field 'tvNumTitle'", TextView.class);
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_red_package_num, "field 'edtNum'", ClearEditTextView.class);
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edt_red_package_time, "field 'edtTime'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRedPackageActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views after unbinding.
    target.llNum = null;
    target.llTime = null;
    target.imgIcon = null;
    target.otherBtn = null;
    target.mineBtn = null;
    target.edtTitle = null;
    target.edtMoney = null;
    target.tvNumTitle = null;
    target.edtNum = null;
    target.edtTime = null;
  }
}
