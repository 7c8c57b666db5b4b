/*
 * Connects SuccessfulPayNoImgActivity's title, amount and finish views to its fields and sends
 * their clicks to onViewClicked. Each view is found by id and cast into its field, and is given a
 * debouncing listener that forwards the click. Each view is also stored privately so unbind can
 * remove its listener. unbind clears the activity's fields and those listeners, and may be called
 * only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class SuccessfulPayNoImgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SuccessfulPayNoImgActivity target;

  private View tvTitleView;

  private View tvMoneyView;

  private View tvFinishView;

  @UiThread
  public SuccessfulPayNoImgActivity_ViewBinding(SuccessfulPayNoImgActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulPayNoImgActivity_ViewBinding(final SuccessfulPayNoImgActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks tv_title, so a bad layout fails here.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulPayNoImgActivity target = this.target;
    // A repeated unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvFinish = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
