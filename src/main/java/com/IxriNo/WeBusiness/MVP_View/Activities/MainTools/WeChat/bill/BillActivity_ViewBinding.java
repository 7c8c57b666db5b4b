/*
 * Looks up each view field of a BillActivity by its resource id and assigns it, then clears all
 * those fields again in unbind. The two constructors share one lookup path: the one-argument form
 * uses the window's decor view as the search root. Each lookup uses butterknife's
 * findRequiredViewAsType, which fails with an error naming the field if the view is missing or has
 * the wrong type. Of the 29 fields, each bound in the constructor is nulled again in unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill;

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

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BillActivity target;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    // The third argument names the field in the error message when a lookup fails.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon_bill, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bill, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_bill, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llPayTitle = Utils.findRequiredViewAsType(source, R.id.ll_pay_title, "field 'llPayTitle'", LinearLayout.class);
    // Field names do not always match id names (llPraceeds uses ll_proceeds, tvPayWay uses
    // tv_mode), so a renamed layout id must be updated here by id, not by field name.
    target.llPraceeds = Utils.findRequiredViewAsType(source, R.id.ll_proceeds, "field 'llPraceeds'", LinearLayout.class);
    target.llQrRemark = Utils.findRequiredViewAsType(source, R.id.ll_qr_remark, "field 'llQrRemark'", LinearLayout.class);
    target.llQrPay = Utils.findRequiredViewAsType(source, R.id.ll_qr_pay, "field 'llQrPay'", LinearLayout.class);
    target.llRedPacket = Utils.findRequiredViewAsType(source, R.id.ll_red_packet, "field 'llRedPacket'", LinearLayout.class);
    target.llTransferAccounts = Utils.findRequiredViewAsType(source, R.id.ll_transfer_accounts, "field 'llTransferAccounts'", LinearLayout.class);
    target.llCommercialTenant = Utils.findRequiredViewAsType(source, R.id.ll_commercial_tenant, "field 'llCommercialTenant'", LinearLayout.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    // llView0 to llView3 map to ll_view_bill_0 to 3, while llViewBill below maps to
    // ll_view_bill_6.
    target.llView0 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_0, "field 'llView0'", LinearLayout.class);
    target.llView1 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_1, "field 'llView1'", LinearLayout.class);
    target.llView2 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_2, "field 'llView2'", LinearLayout.class);
    target.llView3 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_3, "field 'llView3'", LinearLayout.class);
    target.tvBill2 = Utils.findRequiredViewAsType(source, R.id.tv_view_bill_2, "field 'tvBill2'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view_1, "field 'tvView'", TextView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvTransaction = Utils.findRequiredViewAsType(source, R.id.tv_transaction, "field 'tvTransaction'", TextView.class);
    target.tvOrderNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_number_2, "field 'tvOrderNumTwo'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvPayWay'", TextView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.llViewBill = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_6, "field 'llViewBill'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target locally and nulls the field first, so a second unbind call throws instead
    // of running twice.
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view; the list must match the constructor's
    // assignments one for one.
    target.imgIcon = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvStatus = null;
    target.tvOrderNumber = null;
    target.tvAccount = null;
    target.tvTime = null;
    target.llPayTitle = null;
    target.llPraceeds = null;
    target.llQrRemark = null;
    target.llQrPay = null;
    target.llRedPacket = null;
    target.llTransferAccounts = null;
    target.llCommercialTenant = null;
    target.llMode = null;
    target.llView0 = null;
    target.llView1 = null;
    target.llView2 = null;
    target.llView3 = null;
    target.tvBill2 = null;
    target.tvView = null;
    target.tvPayTitle = null;
    target.tvTransaction = null;
    target.tvOrderNumTwo = null;
    target.tvExplain = null;
    target.tvPayWay = null;
    target.rlHint = null;
    target.tvTimeTitle = null;
    target.llViewBill = null;
  }
}
