/*
 * Looks up the hold-fund screen's four text views, two linear layouts and fund list in the
 * inflated layout and stores them on the fragment's fields. unbind clears those fields again. No
 * listeners are attached, so this binding holds only view references. The constructor must run on
 * the UI thread after the layout exists, and unbind may be called only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class HoldFundFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private HoldFundFragment target;

  @UiThread
  public HoldFundFragment_ViewBinding(HoldFundFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout missing any of these ids fails at bind time.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvFundEarningsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_fund_earnings_yesterday, "field 'tvFundEarningsYesterday'", TextView.class);
    target.tvFundEarningsHold = Utils.findRequiredViewAsType(source, R.id.tv_fund_earnings_hold, "field 'tvFundEarningsHold'", TextView.class);
    target.tvFundEarnings = Utils.findRequiredViewAsType(source, R.id.tv_fund_earnings, "field 'tvFundEarnings'", TextView.class);
    target.llFundEarnings = Utils.findRequiredViewAsType(source, R.id.ll_fund_earnings, "field 'llFundEarnings'", LinearLayout.class);
    target.llAddFund = Utils.findRequiredViewAsType(source, R.id.ll_add_fund, "field 'llAddFund'", LinearLayout.class);
    // The RecyclerView field is filled from id rl_fund, so the field name and id differ and must
    // be kept paired by hand.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_fund, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoldFundFragment target = this.target;
    // A second unbind throws instead of quietly clearing a fragment that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvFundEarningsYesterday = null;
    target.tvFundEarningsHold = null;
    target.tvFundEarnings = null;
    target.llFundEarnings = null;
    target.llAddFund = null;
    target.recyclerView = null;
  }
}
