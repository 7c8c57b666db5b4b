/*
 * Wires a _2_ReputationFragment to its inflated layout. The constructor looks up five required
 * views by id and stores them in the fragment's fields. Clicks on both image views go to the same
 * onChangeTopImageClicked handler through debouncing listeners. unbind may run only once after
 * construction: it nulls the fragment's fields and detaches the two click listeners.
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

public class _2_ReputationFragment_ViewBinding implements Unbinder {
  private _2_ReputationFragment target;

  /**
   * Kept only so unbind can remove the click listeners. These are the same view objects assigned
   * to target.imgAdd and target.img.
   */
  private View imgAddView;

  private View imgView;

  @UiThread
  public _2_ReputationFragment_ViewBinding(final _2_ReputationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onChangeTopImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeTopImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onChangeTopImageClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeTopImageClicked();
      }
    });
    // Unlike the two images, these three views get no listener. Each lookup throws if its id is
    // absent from source.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    _2_ReputationFragment target = this.target;
    // A second unbind call throws, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.img = null;
    target.tv = null;
    target.fl = null;
    target.vStatusBar = null;

    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgView.setOnClickListener(null);
    imgView = null;
  }
}
