/*
 * Finds nineteen views in a transfer-detail layout and stores them directly in package-visible
 * fields of TransMoneyDetailActivity, so the activity can use them once binding is done. No
 * listeners are attached, so binding only fills in references. unbind sets the same fields back to
 * null and may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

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

public class TransMoneyDetailActivity_ViewBinding implements Unbinder {
  private TransMoneyDetailActivity target;

  @UiThread
  public TransMoneyDetailActivity_ViewBinding(TransMoneyDetailActivity target) {
    // The decor view contains whatever setContentView inflated, so this form must run after the
    // layout is set; otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransMoneyDetailActivity_ViewBinding(TransMoneyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or when the view is not of the given
    // class. The quoted field name only labels that error.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // vLine, vLineOne, vLineTwo and vHeight are bound as plain View, so any widget type in the
    // layout is accepted for them.
    target.vLine = Utils.findRequiredView(source, R.id.view_line, "field 'vLine'");
    target.vLineOne = Utils.findRequiredView(source, R.id.view_line_one, "field 'vLineOne'");
    target.vLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'vLineTwo'");
    target.tvChangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_changeMoney, "field 'tvChangeMoney'", TextView.class);
    // Field names and ids do not have to match: tvAnnualYeld comes from tv_annual_yield, and
    // tvTextView comes from tv_trans_hine. Only the id drives the lookup.
    target.tvAnnualYeld = Utils.findRequiredViewAsType(source, R.id.tv_annual_yield, "field 'tvAnnualYeld'", TextView.class);
    target.tvTime0 = Utils.findRequiredViewAsType(source, R.id.tv_trans_time_0, "field 'tvTime0'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_trans_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_trans_time, "field 'tvTime'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_trans_time_title_1, "field 'tvTitle1'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvTextView = Utils.findRequiredViewAsType(source, R.id.tv_trans_hine, "field 'tvTextView'", TextView.class);
    target.vHeight = Utils.findRequiredView(source, R.id.v_height, "field 'vHeight'");
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.llChangeMoney = Utils.findRequiredViewAsType(source, R.id.ll_changeMoney, "field 'llChangeMoney'", LinearLayout.class);
    target.llAfter = Utils.findRequiredViewAsType(source, R.id.ll_after, "field 'llAfter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null. Nulling
    // this.target first makes any later unbind call throw.
    TransMoneyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these fields sees null, so it must not touch them
    // once unbind has run.
    target.llTitle = null;
    target.tvHint = null;
    target.vLine = null;
    target.vLineOne = null;
    target.vLineTwo = null;
    target.tvChangeMoney = null;
    target.tvAnnualYeld = null;
    target.tvTime0 = null;
    target.tvTime1 = null;
    target.tvTime = null;
    target.tvReturn = null;
    target.imgTitle = null;
    target.tvTitle1 = null;
    target.llHint = null;
    target.tvTextView = null;
    target.vHeight = null;
    target.rlHint = null;
    target.llChangeMoney = null;
    target.llAfter = null;
  }
}
