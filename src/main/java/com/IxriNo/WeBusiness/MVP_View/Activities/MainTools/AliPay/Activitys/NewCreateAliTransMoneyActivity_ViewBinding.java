/*
 * Binds fifteen view fields of NewCreateAliTransMoneyActivity to the views with matching ids and
 * nulls them on unbind. The constructor fills the fields in one pass. unbind clears the stored
 * target first and then each field, so a repeated unbind throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.AliTransMoneyKeyBoardView;

public class NewCreateAliTransMoneyActivity_ViewBinding implements Unbinder {
  private NewCreateAliTransMoneyActivity target;

  @UiThread
  public NewCreateAliTransMoneyActivity_ViewBinding(NewCreateAliTransMoneyActivity target) {
    // The decor view covers the whole window, so the content view must already be set before this
    // constructor runs, or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCreateAliTransMoneyActivity_ViewBinding(NewCreateAliTransMoneyActivity target,
      View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // The img_vip_grade id fills imgGrade; field and id names differ here, so a layout change must
    // keep this pairing.
    target.imgGrade = Utils.findRequiredViewAsType(source, R.id.img_vip_grade, "field 'imgGrade'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // A view under edt_input that is not an EditText fails this type check and throws with the
    // quoted field name.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.llKb = Utils.findRequiredViewAsType(source, R.id.ll_kb, "field 'llKb'", LinearLayout.class);
    // The view under kb must be an AliTransMoneyKeyBoardView, because initView sets its keypad
    // listener; any other view type fails here.
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyBoardView'", AliTransMoneyKeyBoardView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCreateAliTransMoneyActivity target = this.target;
    // A null target means unbind already ran, so the second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views go with the activity, and makes later use of them throw
    // NullPointerException.
    target.imgHead = null;
    target.imgGrade = null;
    target.tvName = null;
    target.tvRealName = null;
    target.tvPhone = null;
    target.edtInput = null;
    target.llKb = null;
    target.keyBoardView = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.edtRemark = null;
  }
}
