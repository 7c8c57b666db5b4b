/*
 * Wires the fund-editing screen's views into fields of a CompileFundActivity and clears them again
 * later. The one-argument constructor uses the activity's window decor view as the search root and
 * delegates to the two-argument constructor. That constructor looks up each view by resource id
 * and casts it to the declared type. unbind drops the activity reference first and then nulls
 * every field it set, so a second call finds no target and throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.ruffian.library.widget.RTextView;

public class CompileFundActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private CompileFundActivity target;

  @UiThread
  public CompileFundActivity_ViewBinding(CompileFundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileFundActivity_ViewBinding(CompileFundActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not of the given class, so the layout must contain all fourteen ids.
    target.edtFundCode = Utils.findRequiredViewAsType(source, R.id.edt_fund_code, "field 'edtFundCode'", EditText.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.edt_fund_name, "field 'editTextName'", EditText.class);
    target.editMarketPrice = Utils.findRequiredViewAsType(source, R.id.edt_marketPrice, "field 'editMarketPrice'", EditText.class);
    target.editSubtitle = Utils.findRequiredViewAsType(source, R.id.edt_subtitle, "field 'editSubtitle'", EditText.class);
    target.editProductDescribe = Utils.findRequiredViewAsType(source, R.id.edt_product_describe, "field 'editProductDescribe'", EditText.class);
    target.imgFundWealthNo = Utils.findRequiredViewAsType(source, R.id.img_fund_wealth_no, "field 'imgFundWealthNo'", ImageView.class);
    target.editFundWealthNo = Utils.findRequiredViewAsType(source, R.id.edt_fund_wealth_no, "field 'editFundWealthNo'", EditText.class);
    target.sbFundWealthNo = Utils.findRequiredViewAsType(source, R.id.sb_fund_wealth_no, "field 'sbFundWealthNo'", SwitchButton.class);
    target.sbFundGoldSelect = Utils.findRequiredViewAsType(source, R.id.sb_fund_gold_select, "field 'sbFundGoldSelect'", SwitchButton.class);
    target.sbFundInvest = Utils.findRequiredViewAsType(source, R.id.sb_fund_invest, "field 'sbFundInvest'", SwitchButton.class);
    target.editProductMonthly = Utils.findRequiredViewAsType(source, R.id.edt_product_monthly, "field 'editProductMonthly'", EditText.class);
    target.editBazaar = Utils.findRequiredViewAsType(source, R.id.edt_bazaar, "field 'editBazaar'", EditText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    target.imgLeftCompileFund = Utils.findRequiredViewAsType(source, R.id.img_left_compile_fund, "field 'imgLeftCompileFund'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileFundActivity target = this.target;
    // Guards against a double unbind; the target is captured locally before the field is cleared,
    // so the nulling below still reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fourteen fields bound in the constructor, so the activity keeps no view
    // references after unbind.
    target.edtFundCode = null;
    target.editTextName = null;
    target.editMarketPrice = null;
    target.editSubtitle = null;
    target.editProductDescribe = null;
    target.imgFundWealthNo = null;
    target.editFundWealthNo = null;
    target.sbFundWealthNo = null;
    target.sbFundGoldSelect = null;
    target.sbFundInvest = null;
    target.editProductMonthly = null;
    target.editBazaar = null;
    target.tvFinish = null;
    target.imgLeftCompileFund = null;
  }
}
