/*
 * Binds the views of an AntCreditPayActivity, then clears them again. The constructor looks up
 * each view by id in a root view, casts it, and stores it in the activity's fields. Three views
 * get debounced click listeners that all call the activity's onMineQuotaClicked. The same views
 * are also kept here so that unbind can detach their listeners. unbind nulls the activity's fields
 * and listeners, and a second call throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AntCreditPayActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind. A null value marks the bindings as already cleared.
   */
  private AntCreditPayActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View tvConsumptionRecordView;

  private View tvSpendTimeView;

  /**
   * ll_mine_quota has no field in the activity, so this is the only reference to it.
   */
  private View llMineQuotaView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public AntCreditPayActivity_ViewBinding(AntCreditPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AntCreditPayActivity_ViewBinding(final AntCreditPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is of another type. The
    // quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llDueDate = Utils.findRequiredViewAsType(source, R.id.ll_due_date, "field 'llDueDate'", LinearLayout.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_ant_credit_pay_limit, "field 'tvLimit'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.cl_notice = Utils.findRequiredViewAsType(source, R.id.cl_notice, "field 'cl_notice'", ConstraintLayout.class);
    target.ivHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'ivHide'", FrameLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    // One lookup serves both the field and the click binding, so the error text mentions both.
    view = Utils.findRequiredView(source, R.id.tv_consumption_record, "field 'tvConsumptionRecord' and method 'onMineQuotaClicked'");
    target.tvConsumptionRecord = Utils.castView(view, R.id.tv_consumption_record, "field 'tvConsumptionRecord'", TextView.class);
    tvConsumptionRecordView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onMineQuotaClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMineQuotaClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spend_time, "field 'tvSpendTime' and method 'onMineQuotaClicked'");
    target.tvSpendTime = Utils.castView(view, R.id.tv_spend_time, "field 'tvSpendTime'", TextView.class);
    tvSpendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMineQuotaClicked(p0);
      }
    });
    // Only a listener is bound here. The activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_mine_quota, "method 'onMineQuotaClicked'");
    llMineQuotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMineQuotaClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AntCreditPayActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared.
    this.target = null;

    target.ivBack = null;
    target.tvMoney = null;
    target.llDueDate = null;
    target.tvDueDate = null;
    target.tvLimit = null;
    target.toolbar = null;
    target.cl_notice = null;
    target.ivHide = null;
    target.tvMonth = null;
    target.nsv = null;
    target.tv_title = null;
    target.iv_setting = null;
    target.tvConsumptionRecord = null;
    target.tvSpendTime = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    tvConsumptionRecordView.setOnClickListener(null);
    tvConsumptionRecordView = null;
    tvSpendTimeView.setOnClickListener(null);
    tvSpendTimeView = null;
    llMineQuotaView.setOnClickListener(null);
    llMineQuotaView = null;
  }
}
