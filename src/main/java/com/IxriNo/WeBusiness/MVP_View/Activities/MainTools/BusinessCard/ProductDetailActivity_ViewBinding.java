/*
 * Looks up each view that ProductDetailActivity uses by its id in the given root view and stores
 * it in the matching field. unbind sets all of those fields back to null. The one-argument
 * constructor uses the activity window's decor view as the root, so the content view must already
 * be set. unbind drops the activity reference first, so a second call throws instead of clearing
 * twice.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;
import com.stx.xhb.xbanner.XBanner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the layout or the view has another type,
    // so the layout must contain all fifteen ids. Note that tv_market_rice, ll_market_rice and
    // rl_product_img map to tvMarketRice, llMarketRice and mRecyclerView.
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.xbanner_product, "field 'mBanner'", XBanner.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgLove = Utils.findRequiredViewAsType(source, R.id.img_love, "field 'imgLove'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvMarketRice = Utils.findRequiredViewAsType(source, R.id.tv_market_rice, "field 'tvMarketRice'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrCode'", ImageView.class);
    target.llMarketRice = Utils.findRequiredViewAsType(source, R.id.ll_market_rice, "field 'llMarketRice'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_product_img, "field 'mRecyclerView'", RecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", RTextView.class);
    target.tvCompile = Utils.findRequiredViewAsType(source, R.id.tv_compile, "field 'tvCompile'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's field references are cleared; the views themselves are left untouched.
    // The activity's code must not use these fields after unbind.
    target.rlBanner = null;
    target.mBanner = null;
    target.imgLeft = null;
    target.imgLove = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvSubtitle = null;
    target.tvHot = null;
    target.tvMarketRice = null;
    target.imgQrCode = null;
    target.llMarketRice = null;
    target.mRecyclerView = null;
    target.tvDelete = null;
    target.tvCompile = null;
  }
}
