/*
 * Binds the payment-message creator's twenty view fields to the activity and wires three of them
 * to the activity's onTabClicked handler. The constructor keeps each clickable view in its own
 * field so that unbind can detach its listener later. unbind clears the bound fields first and
 * then removes the three listeners. Each lookup throws IllegalStateException if an id is missing
 * or the view has the wrong class, so the layout and these ids must stay in step.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

import priv.songxusheng.EasyView.EasyTextView;

public class PayMessageCreaeteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it to mark the binding cleared.
   */
  private PayMessageCreaeteActivity target;

  /**
   * Kept only so unbind can remove the click listener from ll_choose_time1; the other two
   * click-view fields follow the same pattern.
   */
  private View time1ClickView;

  private View timeClickView;

  private View bankClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  @UiThread
  public PayMessageCreaeteActivity_ViewBinding(PayMessageCreaeteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMessageCreaeteActivity_ViewBinding(PayMessageCreaeteActivity target, final View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped so the same reference can receive
    // the listener, then it is cast into the field.
    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.llChooseMoney = Utils.findRequiredViewAsType(source, R.id.ll_choose_money, "field 'llChooseMoney'", LinearLayout.class);
    // The description names both the field and the handler, so if ll_choose_time1 is missing the
    // exception message reports both.
    view = Utils.findRequiredView(source, R.id.ll_choose_time1, "field 'llChoosetime1' and method 'onTabClicked'");
    target.llChoosetime1 = Utils.castView(view, R.id.ll_choose_time1, "field 'llChoosetime1'", LinearLayout.class);
    time1ClickView = view;
    // All three listeners call the same onTabClicked with the clicked view, so the activity must
    // tell them apart by view id. The debouncing base class drops a click that follows another one
    // too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the listener, not the field, so it
        // stays reachable until unbind removes this listener.
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onTabClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_bank, "field 'llChooseBank' and method 'onTabClicked'");
    target.llChooseBank = Utils.castView(view, R.id.ll_choose_bank, "field 'llChooseBank'", LinearLayout.class);
    bankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    // From here on, the views have no handlers and are bound by lookup and class check alone.
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.llChooseTotal = Utils.findRequiredViewAsType(source, R.id.ll_choose_total, "field 'llChooseTotal'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // tvCreate must be an EasyTextView from the EasyView library, not a plain TextView.
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.ll_choose_beneficiary = Utils.findRequiredViewAsType(source, R.id.ll_choose_beneficiary, "field 'll_choose_beneficiary'", LinearLayout.class);
    target.ll_choose_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_choose_pay_type, "field 'll_choose_pay_type'", LinearLayout.class);
    target.ed_beneficiary = Utils.findRequiredViewAsType(source, R.id.ed_beneficiary, "field 'ed_beneficiary'", EditText.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.edtTotalMoney = Utils.findRequiredViewAsType(source, R.id.edt_total_money, "field 'edtTotalMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMessageCreaeteActivity target = this.target;
    // Calling unbind twice throws here rather than reaching the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTime2 = null;
    target.tvBank = null;
    target.llChooseMoney = null;
    target.llChoosetime1 = null;
    target.llChooseTime = null;
    target.llChooseBank = null;
    target.llNumber = null;
    target.llChooseTotal = null;
    target.llRoot = null;
    target.tvCreate = null;
    target.ll_choose_beneficiary = null;
    target.ll_choose_pay_type = null;
    target.ed_beneficiary = null;
    target.tv_pay_type = null;
    target.tvMoneyTitle = null;
    target.tvTimeTitle = null;
    target.edtMoney = null;
    target.edtNumber = null;
    target.edtTotalMoney = null;

    // Listeners are detached after the fields are cleared; setting null removes the debounced
    // listener, so clicks no longer reach the activity.
    time1ClickView.setOnClickListener(null);
    time1ClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    bankClickView.setOnClickListener(null);
    bankClickView = null;
  }
}
