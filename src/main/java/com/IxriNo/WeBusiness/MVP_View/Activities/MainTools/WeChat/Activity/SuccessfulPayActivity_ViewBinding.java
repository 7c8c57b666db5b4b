/*
 * Connects SuccessfulPayActivity's view fields to the views in its layout and sends clicks on four
 * of them to the activity's single onViewClicked handler. The constructor looks up each view by
 * id, casts it into the matching activity field, and attaches a debouncing click listener. Each
 * clicked view is also kept in a private field so unbind can later detach its listener. unbind
 * reverses all of this and may run only once after binding; a second call throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class SuccessfulPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SuccessfulPayActivity target;

  /**
   * Views kept only so unbind can remove their click listeners; the activity's own fields are
   * cleared separately.
   */
  private View tvTitleView;

  private View tvMoneyView;

  private View tvFinishView;

  private View imgHeadView;

  @UiThread
  public SuccessfulPayActivity_ViewBinding(SuccessfulPayActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulPayActivity_ViewBinding(final SuccessfulPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if tv_title is absent from source, so a
    // mismatched layout fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head_successful_pay, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head_successful_pay, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTextDesc is only bound, with no click listener, so unbind clears the field but has no
    // stored view to detach.
    target.tvTextDesc = Utils.findRequiredViewAsType(source, R.id.tv_text_desc, "field 'tvTextDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulPayActivity target = this.target;
    // A second unbind would find target already null and throw here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvFinish = null;
    target.imgHead = null;
    target.tvTextDesc = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
  }
}
