/*
 * Looks up the ten views WithdrawDepositActivity uses by resource id under a root view and assigns
 * them to the activity's fields; a missing view or wrong type fails at construction. No listeners
 * are set here, since the activity attaches its own in initView. unbind nulls every field and can
 * be called only once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // The decor view is used as the root, so lookups cover the whole window rather than only the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target, View source) {
    this.target = target;

    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llAddAccount = Utils.findRequiredViewAsType(source, R.id.ll_add_account, "field 'llAddAccount'", LinearLayout.class);
    target.llSwitchWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.ll_switch_withdraw_deposit, "field 'llSwitchWithdrawDeposit'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAllWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_deposit, "field 'tvAllWithdrawDeposit'", TextView.class);
    // The layout id edt_input feeds the field edtMoney, so renaming either side requires changing
    // this line.
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtMoney'", EditText.class);
    target.tvWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_deposit, "field 'tvWithdrawDeposit'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // this.target is cleared just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding, and any later
    // access to them throws.
    target.llAccount = null;
    target.llAddAccount = null;
    target.llSwitchWithdrawDeposit = null;
    target.tvAccount = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvBalance = null;
    target.tvAllWithdrawDeposit = null;
    target.edtMoney = null;
    target.tvWithdrawDeposit = null;
  }
}
