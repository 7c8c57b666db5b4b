/*
 * Connects ChangeThroughActivity's eight view fields to the views with matching ids, and
 * disconnects them again. The constructor looks each view up and assigns it, and unbind sets every
 * field to null. Binding must happen before the activity's click handlers fire, and unbind may be
 * called only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class ChangeThroughActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  private ChangeThroughActivity target;

  @UiThread
  public ChangeThroughActivity_ViewBinding(ChangeThroughActivity target) {
    // With no source view given, the lookup searches the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeThroughActivity_ViewBinding(ChangeThroughActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is of another type, and the quoted text
    // names the field in the error.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvRollOut = Utils.findRequiredViewAsType(source, R.id.tv_roll_out_change_through, "field 'tvRollOut'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAnnualRate = Utils.findRequiredViewAsType(source, R.id.tv_annual_rate, "field 'tvAnnualRate'", TextView.class);
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
    target.tvAnnualRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_annual_rate_title, "field 'tvAnnualRateTitle'", TextView.class);
    target.tvEarningsTitle = Utils.findRequiredViewAsType(source, R.id.tv_earnings_title, "field 'tvEarningsTitle'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeThroughActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the views be freed along with the activity.
    target.imgLeft = null;
    target.tvRollOut = null;
    target.tvMoney = null;
    target.tvAnnualRate = null;
    target.tvEarnings = null;
    target.tvAnnualRateTitle = null;
    target.tvEarningsTitle = null;
    target.tvAccount = null;
  }
}
