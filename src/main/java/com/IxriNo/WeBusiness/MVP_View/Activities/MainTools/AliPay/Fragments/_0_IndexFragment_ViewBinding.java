/*
 * Binds the index fragment's picture views, placeholder text, frame and status bar spacer. Clicks
 * on both the image and the add icon go through debouncing listeners to onChangeTopImageClicked.
 * The clickable views are kept in fields so unbind can detach their listeners after clearing the
 * fragment's fields. A second unbind throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class _0_IndexFragment_ViewBinding implements Unbinder {
  private _0_IndexFragment target;

  /**
   * Holds the add icon only so unbind can take its listener off again.
   */
  private View imgAddClickedView;

  private View imgClickedView;

  @UiThread
  public _0_IndexFragment_ViewBinding(final _0_IndexFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing img_add id fails at bind time
    // and reports both uses.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onChangeTopImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddClickedView = view;
    // Debouncing ignores clicks that arrive before the next frame after the first one, so the
    // clipper cannot be opened twice by one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onChangeTopImageClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked();
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // Needs no cast because the fragment uses it only to set its height.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    _0_IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.img = null;
    target.tv = null;
    target.fl = null;
    target.vStatusBar = null;

    // Listeners are detached after the fields are nulled. That order is safe because these views
    // are held in this binding's own fields, not the fragment's.
    imgAddClickedView.setOnClickListener(null);
    imgAddClickedView = null;
    imgClickedView.setOnClickListener(null);
    imgClickedView = null;
  }
}
