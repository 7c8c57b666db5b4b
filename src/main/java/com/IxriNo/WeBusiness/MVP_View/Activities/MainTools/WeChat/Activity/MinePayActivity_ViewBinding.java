/*
 * Binds MinePayActivity's seven annotated view fields to views found by id, and nulls them again
 * on unbind. The one-argument constructor searches the activity's window decor view, so the
 * content view must already be set. Each Utils.findRequiredViewAsType call throws if the id is
 * absent or the view has another type, naming the field in its message.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class MinePayActivity_ViewBinding implements Unbinder {
  private MinePayActivity target;

  @UiThread
  public MinePayActivity_ViewBinding(MinePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePayActivity_ViewBinding(MinePayActivity target, View source) {
    this.target = target;

    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.recyTencent = Utils.findRequiredViewAsType(source, R.id.recy_tencent, "field 'recyTencent'", RecyclerView.class);
    target.recyService = Utils.findRequiredViewAsType(source, R.id.recy_service, "field 'recyService'", RecyclerView.class);
    target.recytraffic = Utils.findRequiredViewAsType(source, R.id.recy_traffic, "field 'recytraffic'", RecyclerView.class);
    target.recyShopping = Utils.findRequiredViewAsType(source, R.id.recy_shopping, "field 'recyShopping'", RecyclerView.class);
    target.tvWolletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWolletMoney'", TextView.class);
    target.imgScale = Utils.findRequiredViewAsType(source, R.id.img_scale, "field 'imgScale'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the null check above
    // with IllegalStateException.
    this.target = null;

    target.llWallet = null;
    target.recyTencent = null;
    target.recyService = null;
    target.recytraffic = null;
    target.recyShopping = null;
    target.tvWolletMoney = null;
    target.imgScale = null;
  }
}
