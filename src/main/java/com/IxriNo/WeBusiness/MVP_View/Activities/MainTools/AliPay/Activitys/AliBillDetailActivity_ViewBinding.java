/*
 * Binds the views of the bill-detail screen to fields of AliBillDetailActivity so the activity can
 * fill them in. The constructor looks up and casts each required view under a root, and unbind
 * clears the same fields; no click listeners are set, so unbind only nulls fields. Build it after
 * the layout is set and call unbind at most once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AliBillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private AliBillDetailActivity target;

  @UiThread
  public AliBillDetailActivity_ViewBinding(AliBillDetailActivity target) {
    // Uses the activity's decor view as the root, which holds the views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliBillDetailActivity_ViewBinding(AliBillDetailActivity target, View source) {
    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // so one absent view stops the whole binding.
    this.target = target;

    // Several ids differ from their field names (img_icon to imgHeadUrl, tv_num to tvNumber,
    // ll_ali_receipt to llReceipt), so a layout change must be matched here by id.
    target.imgHeadUrl = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHeadUrl'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNumber'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvBillClassification = Utils.findRequiredViewAsType(source, R.id.tv_bill_classification, "field 'tvBillClassification'", TextView.class);
    target.llAccounts = Utils.findRequiredViewAsType(source, R.id.ll_accounts, "field 'llAccounts'", LinearLayout.class);
    target.llBillClassification = Utils.findRequiredViewAsType(source, R.id.ll_bill_classification, "field 'llBillClassification'", LinearLayout.class);
    target.llReceipt = Utils.findRequiredViewAsType(source, R.id.ll_ali_receipt, "field 'llReceipt'", LinearLayout.class);
    target.tvAliReceiptTitle = Utils.findRequiredViewAsType(source, R.id.tv_ali_receipt_title, "field 'tvAliReceiptTitle'", TextView.class);
    target.tvAliReceipt = Utils.findRequiredViewAsType(source, R.id.tv_ali_receipt, "field 'tvAliReceipt'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.llOrderNumber = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'llOrderNumber'", LinearLayout.class);
    target.llRightIntegral = Utils.findRequiredViewAsType(source, R.id.ll_right_integral, "field 'llRightIntegral'", LinearLayout.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    target.llMineIntegral = Utils.findRequiredViewAsType(source, R.id.ll_mine_integral, "field 'llMineIntegral'", LinearLayout.class);
    target.tvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliBillDetailActivity target = this.target;
    // A repeated unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must be added here
    // too.
    target.imgHeadUrl = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvAccount = null;
    target.tvTime = null;
    target.tvOrderNumber = null;
    target.tvBillClassification = null;
    target.llAccounts = null;
    target.llBillClassification = null;
    target.llReceipt = null;
    target.tvAliReceiptTitle = null;
    target.tvAliReceipt = null;
    target.llMore = null;
    target.llOrderNumber = null;
    target.llRightIntegral = null;
    target.llIntegral = null;
    target.llMineIntegral = null;
    target.tvRemake = null;
  }
}
