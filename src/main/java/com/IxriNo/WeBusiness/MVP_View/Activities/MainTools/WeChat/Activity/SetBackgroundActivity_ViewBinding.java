/*
 * Attaches a debounced click listener to the back icon, the clear image and the set text, and each
 * one forwards the clicked view to onViewClicked, which tells them apart by id. Each view is kept
 * in a field so unbind can detach its listener. unbind clears the target first, so a second call
 * throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class SetBackgroundActivity_ViewBinding implements Unbinder {
  private SetBackgroundActivity target;

  private View imgLeftWeChatBackgroundView;

  private View imgBgView;

  private View tvBgView;

  @UiThread
  public SetBackgroundActivity_ViewBinding(SetBackgroundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBackgroundActivity_ViewBinding(final SetBackgroundActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left_wechat_background, "method 'onViewClicked'");
    imgLeftWeChatBackgroundView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bg, "method 'onViewClicked'");
    imgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg, "method 'onViewClicked'");
    tvBgView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is detached and its view released, so the views keep no reference to the
    // activity.
    imgLeftWeChatBackgroundView.setOnClickListener(null);
    imgLeftWeChatBackgroundView = null;
    imgBgView.setOnClickListener(null);
    imgBgView = null;
    tvBgView.setOnClickListener(null);
    tvBgView = null;
  }
}
