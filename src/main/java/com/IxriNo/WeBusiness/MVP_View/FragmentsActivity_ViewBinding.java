/*
 * Fills FragmentsActivity's bottom tab views, pager and bottom frames. It sends taps on the four
 * tab rows ll0 to ll3 to onAppbarItemClicked through debouncing listeners. Each row's view is also
 * kept here so unbind can remove its listener after the activity's fields are nulled. The
 * one-argument constructor searches the whole window, so it must run after the content view is
 * set.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;

public class FragmentsActivity_ViewBinding implements Unbinder {
  private FragmentsActivity target;
  /**
   * Held only for unbind, so listeners can be removed after target's fields are cleared.
   */
  private View viewLl0;
  private View viewLl1;
  private View viewLl2;
  private View viewLl3;

  @UiThread
  public FragmentsActivity_ViewBinding(FragmentsActivity target) {
    // The decor view covers the whole window, so every id in the activity's content can be found
    // once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FragmentsActivity_ViewBinding(final FragmentsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, leaving fields bound
    // before it already set.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.img0 = Utils.findRequiredViewAsType(source, R.id.img0, "field 'img0'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    // All four rows share one handler, so onAppbarItemClicked must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ll0, "field 'll0' and method 'onAppbarItemClicked'");
    target.ll0 = Utils.castView(view, R.id.ll0, "field 'll0'", LinearLayout.class);
    viewLl0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppbarItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onAppbarItemClicked'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    viewLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppbarItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onAppbarItemClicked'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppbarItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onAppbarItemClicked'");
    target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppbarItemClicked(p0);
      }
    });
    // The view with id viewPager must be a FixedViewPager, or this cast fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FixedViewPager.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.llBottomCopy = Utils.findRequiredViewAsType(source, R.id.ll_bottom_copy, "field 'llBottomCopy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.ll0 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.viewPager = null;
    target.flBottom = null;
    target.llBottomCopy = null;

    // Removing the listeners drops each view's reference to the activity, which every listener
    // holds through the captured target.
    viewLl0.setOnClickListener(null);
    viewLl0 = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
  }
}
