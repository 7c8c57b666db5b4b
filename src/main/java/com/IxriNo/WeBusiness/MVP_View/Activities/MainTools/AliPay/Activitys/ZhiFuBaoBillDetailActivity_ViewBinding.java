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

public class ZhiFuBaoBillDetailActivity_ViewBinding implements Unbinder {
    private ZhiFuBaoBillDetailActivity target;

    @UiThread
    public ZhiFuBaoBillDetailActivity_ViewBinding(ZhiFuBaoBillDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhiFuBaoBillDetailActivity_ViewBinding(ZhiFuBaoBillDetailActivity target, View source) {
        this.target = target;

        target.imgHeadUrl = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHeadUrl'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNumber'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvBillClassification = Utils.findRequiredViewAsType(source, R.id.tv_bill_classification, "field 'tvBillClassification'", TextView.class);
        target.tvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
        target.llAccounts = Utils.findRequiredViewAsType(source, R.id.ll_accounts, "field 'llAccounts'", LinearLayout.class);
        target.llAliReceipt = Utils.findRequiredViewAsType(source, R.id.ll_ali_receipt, "field 'llAliReceipt'", LinearLayout.class);
        target.tvAliReceipt = Utils.findRequiredViewAsType(source, R.id.tv_ali_receipt, "field 'tvAliReceipt'", TextView.class);
        target.tvAliReceiptTitle = Utils.findRequiredViewAsType(source, R.id.tv_ali_receipt_title, "field 'tvAliReceiptTitle'", TextView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.llOrderNumber = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'llOrderNumber'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhiFuBaoBillDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHeadUrl = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvAccount = null;
        target.tvTime = null;
        target.tvOrderNumber = null;
        target.tvBillClassification = null;
        target.tvRemake = null;
        target.llAccounts = null;
        target.llAliReceipt = null;
        target.tvAliReceipt = null;
        target.tvAliReceiptTitle = null;
        target.llMore = null;
        target.llOrderNumber = null;
    }
}
