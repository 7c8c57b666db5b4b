/*
 * Binds the activity's thirteen view fields to views found by ID, and clears them again. The
 * one-argument constructor searches under the window's decor view. unbind drops every reference
 * and the stored target.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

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
import com.ruffian.library.widget.RTextView;

public class AddProductActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; it is set to null once the fields are cleared.
   */
  private AddProductActivity target;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // The decor view holds the whole window content, so every ID in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the ID is missing or is not of the given type,
    // and the quoted field name goes into that error. Binding must therefore run after the content
    // view is set.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    target.imgIsMarketPrice = Utils.findRequiredViewAsType(source, R.id.img_marketPrice, "field 'imgIsMarketPrice'", ImageView.class);
    target.imgSubtitle = Utils.findRequiredViewAsType(source, R.id.img_subtitle, "field 'imgSubtitle'", ImageView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtProductDescribe = Utils.findRequiredViewAsType(source, R.id.edt_product_describe, "field 'edtProductDescribe'", EditText.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", EditText.class);
    target.edtMarketPrice = Utils.findRequiredViewAsType(source, R.id.edt_marketPrice, "field 'edtMarketPrice'", EditText.class);
    target.edtSubtitle = Utils.findRequiredViewAsType(source, R.id.edt_subtitle, "field 'edtSubtitle'", EditText.class);
    target.llTwoPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos_two, "field 'llTwoPhotos'", LinearLayout.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductActivity target = this.target;
    // A second unbind throws here instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released; any use of them after this point finds null.
    target.imgLeft = null;
    target.tvRight = null;
    target.tvFinish = null;
    target.imgIsMarketPrice = null;
    target.imgSubtitle = null;
    target.imgQrCode = null;
    target.edtName = null;
    target.edtProductDescribe = null;
    target.edtPrice = null;
    target.edtMarketPrice = null;
    target.edtSubtitle = null;
    target.llTwoPhotos = null;
    target.llPhotos = null;
  }
}
