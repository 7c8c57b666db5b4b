/*
 * Binds MineQrCodeActivity's five annotated view fields, the ClearEditTextView address box among
 * them, to views found by id, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view, so the content view must be set first. Utils.findRequiredViewAsType throws
 * if an id is missing or its view has another type. The target is cleared before the fields, so a
 * second unbind throws IllegalStateException.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

public class MineQrCodeActivity_ViewBinding implements Unbinder {
  private MineQrCodeActivity target;

  @UiThread
  public MineQrCodeActivity_ViewBinding(MineQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineQrCodeActivity_ViewBinding(MineQrCodeActivity target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", ClearEditTextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.edtAddress = null;
    target.imgSex = null;
    target.imgQrCode = null;
  }
}
