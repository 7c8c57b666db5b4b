/*
 * Binds DrawActivity's fields to views looked up by id, either in a given root or in the window's
 * decor view, and routes clicks on the bank row to showSelectBankDialog through a debouncing
 * listener. unbind clears every bound field and detaches that click listener. Calling unbind a
 * second time throws, because the target reference is nulled on the first call.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;

import priv.songxusheng.EasyView.EasyTextView;

public class DrawActivity_ViewBinding implements Unbinder {
  private DrawActivity target;

  private View llBank;

  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawActivity_ViewBinding(final DrawActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails here if the id is missing or the view has a different type, naming
    // the field in the message.
    target.imgBank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'imgBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
    target.edtDrawMoney = Utils.findRequiredViewAsType(source, R.id.edt_draw_money, "field 'edtDrawMoney'", ClearEditTextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvDrawAll = Utils.findRequiredViewAsType(source, R.id.tv_draw_all, "field 'tvDrawAll'", TextView.class);
    target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", EasyTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'showSelectBankDialog'");
    // The row is kept so unbind can remove its click listener.
    llBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the package-private showSelectBankDialog, which is why this binder shares
        // DrawActivity's package.
        target.showSelectBankDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBank = null;
    target.tvBankName = null;
    target.tvBankInfo = null;
    target.edtDrawMoney = null;
    target.tvFee = null;
    target.tvDrawAll = null;
    target.tvDraw = null;

    llBank.setOnClickListener(null);
    llBank = null;
  }
}
