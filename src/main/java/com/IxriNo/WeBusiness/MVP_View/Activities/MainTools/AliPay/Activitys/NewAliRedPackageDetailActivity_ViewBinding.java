/*
 * Binds the nine view fields of NewAliRedPackageDetailActivity to views found by id under a root
 * view, and clears them again on unbind. The constructor looks up each id once and fills the
 * fields in that order. unbind drops the stored target first, so a second call is refused.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class NewAliRedPackageDetailActivity_ViewBinding implements Unbinder {
  private NewAliRedPackageDetailActivity target;

  @UiThread
  public NewAliRedPackageDetailActivity_ViewBinding(NewAliRedPackageDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window;
    // the content view must already be set, or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAliRedPackageDetailActivity_ViewBinding(NewAliRedPackageDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // given class; fields assigned before the failing one stay set.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llCardDetail = Utils.findRequiredViewAsType(source, R.id.ll_card_detail, "field 'llCardDetail'", LinearLayout.class);
    target.rlRedPackageCard = Utils.findRequiredViewAsType(source, R.id.rl_red_package_card, "field 'rlRedPackageCard'", RelativeLayout.class);
    target.imgAcknowledge = Utils.findRequiredViewAsType(source, R.id.img_acknowledge, "field 'imgAcknowledge'", ImageView.class);
    target.imgUnfold = Utils.findRequiredViewAsType(source, R.id.img_unfold, "field 'imgUnfold'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAliRedPackageDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views go with the window, and makes any later use of them throw
    // NullPointerException.
    target.imgBack = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.llCardDetail = null;
    target.rlRedPackageCard = null;
    target.imgAcknowledge = null;
    target.imgUnfold = null;
  }
}
