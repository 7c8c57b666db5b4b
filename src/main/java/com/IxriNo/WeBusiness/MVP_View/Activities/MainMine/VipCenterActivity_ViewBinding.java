/*
 * Looks up each view that VipCenterActivity needs by resource id under a root view and assigns it
 * to the activity's field, failing if a required view is missing or has the wrong type. The pay
 * and use-code buttons also get click listeners that call the activity's onShowPayDialogClicked
 * and onExchangeVipClicked. unbind clears the fields and detaches both listeners, and it can only
 * run once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  /**
   * Kept so unbind can still reach the view and remove its listener after the activity's own field
   * has been nulled.
   */
  private View tvPayItView;

  private View tvUseCodeView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    View view;
    target.recyContent = Utils.findRequiredViewAsType(source, R.id.recy_content, "field 'recyContent'", RecyclerView.class);
    // A single lookup serves both the field and the click listener, and the description names both
    // so an error message points at each use.
    view = Utils.findRequiredView(source, R.id.tv_pay_it, "field 'tvPayIt' and method 'onShowPayDialogClicked'");
    target.tvPayIt = Utils.castView(view, R.id.tv_pay_it, "field 'tvPayIt'", RTextView.class);
    tvPayItView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPayDialogClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_code, "field 'tvUseCode' and method 'onExchangeVipClicked'");
    target.tvUseCode = Utils.castView(view, R.id.tv_use_code, "field 'tvUseCode'", RTextView.class);
    tvUseCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangeVipClicked();
      }
    });
    target.recyDesc = Utils.findRequiredViewAsType(source, R.id.recy_desc, "field 'recyDesc'", RecyclerView.class);
    target.tvPayVideo = Utils.findRequiredViewAsType(source, R.id.tv_pay_it_video, "field 'tvPayVideo'", RTextView.class);
    target.imgVipQr = Utils.findRequiredViewAsType(source, R.id.img_vip_qr, "field 'imgVipQr'", ImageView.class);
    target.tvQr = Utils.findRequiredViewAsType(source, R.id.tv_qr, "field 'tvQr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // this.target is nulled just below, so a second call fails here instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyContent = null;
    target.tvPayIt = null;
    target.tvUseCode = null;
    target.recyDesc = null;
    target.tvPayVideo = null;
    target.imgVipQr = null;
    target.tvQr = null;

    // Listeners are removed through the kept views because the activity's fields are already null
    // at this point.
    tvPayItView.setOnClickListener(null);
    tvPayItView = null;
    tvUseCodeView.setOnClickListener(null);
    tvUseCodeView = null;
  }
}
