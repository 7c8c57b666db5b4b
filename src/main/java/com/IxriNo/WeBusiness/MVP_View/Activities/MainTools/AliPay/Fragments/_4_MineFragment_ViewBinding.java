/*
 * Connects a fragment's fields to the views inside an inflated layout and wires three of those
 * views to the fragment's info-editing handler. The constructor looks up each required view by id
 * in the source view, casts it and stores it on the fragment. The image, name and phone views also
 * get click listeners that all call onAlterInfoClicked. unbind reverses this, and it may run only
 * once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class _4_MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; it is set to null at unbind, which is how
   * a repeated unbind is detected.
   */
  private _4_MineFragment target;

  /**
   * These three views are kept only so unbind can remove the listeners it attached to them.
   */
  private View imgHeadClickable;
  private View tvNameClickable;
  private View tvPhoneClickable;

  @UiThread
  public _4_MineFragment_ViewBinding(final _4_MineFragment target, View source) {
    this.target = target;

    target.vHeadImage = Utils.findRequiredView(source, R.id.v_head_image, "field 'vHeadImage'");
    View view;
    // The description string names both the field and the handler, so a missing id reports both
    // uses in its failure message.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onAlterInfoClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadClickable = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the info editor
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlterInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onAlterInfoClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlterInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onAlterInfoClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlterInfoClicked();
      }
    });
    // This finds and casts in one step for views that need no listener, so no separate reference
    // to them is kept.
    target.imgForward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'imgForward'", ImageView.class);
    target.imgVipLevel = Utils.findRequiredViewAsType(source, R.id.img_vip_level, "field 'imgVipLevel'", ImageView.class);
    target.clTitleBar = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'clTitleBar'", ConstraintLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.llBorrowMoney = Utils.findRequiredViewAsType(source, R.id.ll_borrow_money, "field 'llBorrowMoney'", LinearLayout.class);
    target.llZhiMaCredit = Utils.findRequiredViewAsType(source, R.id.ll_zhima_credit, "field 'llZhiMaCredit'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_alipay_vip, "field 'llVip'", LinearLayout.class);
    target.imgVipGrade = Utils.findRequiredViewAsType(source, R.id.img_vip_grade, "field 'imgVipGrade'", ImageView.class);
    // The id tv_hint_0 is bound to the field tvHintVipGrade.
    target.tvHintVipGrade = Utils.findRequiredViewAsType(source, R.id.tv_hint_0, "field 'tvHintVipGrade'", TextView.class);
    target.recyItems = Utils.findRequiredViewAsType(source, R.id.recy_items, "field 'recyItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    _4_MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets means a second unbind call hits the check
    // above and throws instead of running again.
    this.target = null;

    target.vHeadImage = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.imgForward = null;
    target.imgVipLevel = null;
    target.clTitleBar = null;
    target.flContent = null;
    target.clRoot = null;
    target.llBorrowMoney = null;
    target.llZhiMaCredit = null;
    target.llVip = null;
    target.imgVipGrade = null;
    target.tvHintVipGrade = null;
    target.recyItems = null;

    // The anonymous listeners capture the fragment, so detaching them stops these views from
    // keeping the fragment alive after unbind.
    imgHeadClickable.setOnClickListener(null);
    imgHeadClickable = null;
    tvNameClickable.setOnClickListener(null);
    tvNameClickable = null;
    tvPhoneClickable.setOnClickListener(null);
    tvPhoneClickable = null;
  }
}
