/*
 * Wires InformActivity's views and clicks through ButterKnife. The constructor looks up five views
 * by id and assigns them to the activity's fields, then attaches a debouncing click listener to
 * six views that all forward to onViewClicked. Each clickable view is also kept in its own field
 * so that unbind can detach its listener. unbind clears the activity's view fields and the
 * listeners, and it may run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class InformActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null marks the bindings as already released.
   */
  private InformActivity target;

  /**
   * Held only so that unbind can remove this view's listener and drop the reference.
   */
  private View view7f090264;

  private View view7f09041d;

  private View view7f090534;

  private View view7f0903de;

  private View view7f0903fb;

  private View view7f09043a;

  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    // Binds against the window's decor view, so every id must be found within the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.imgInformBg = Utils.findRequiredViewAsType(source, R.id.img_inform_bg, "field 'imgInformBg'", ImageView.class);
    target.llToast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'llToast'", LinearLayout.class);
    target.tvLinkMan = Utils.findRequiredViewAsType(source, R.id.tv_linkman, "field 'tvLinkMan'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left_inform, "method 'onViewClicked'");
    view7f090264 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so one burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining clickable views follow the same pattern and all share onViewClicked, which
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_right_inform, "method 'onViewClicked'");
    view7f09041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_uploading, "method 'onViewClicked'");
    view7f090534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_linkman, "method 'onViewClicked'");
    view7f0903de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_number, "method 'onViewClicked'");
    view7f0903fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    // A second call to unbind throws instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what makes the check above fail on any later call.
    this.target = null;

    target.imgInformBg = null;
    target.llToast = null;
    target.tvLinkMan = null;
    target.tvNumber = null;
    target.tvTime = null;

    // Removing each listener drops the anonymous listener's hold on the activity before the view
    // reference itself is dropped.
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f090534.setOnClickListener(null);
    view7f090534 = null;
    view7f0903de.setOnClickListener(null);
    view7f0903de = null;
    view7f0903fb.setOnClickListener(null);
    view7f0903fb = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
  }
}
