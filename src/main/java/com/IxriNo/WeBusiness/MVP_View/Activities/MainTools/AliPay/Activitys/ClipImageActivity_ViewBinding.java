/*
 * Connects ClipImageActivity's fields and click handlers to views by id, in Butter Knife's binder
 * pattern. The constructor fills the image field and both band fields, and attaches debouncing
 * click listeners that call onCancelClicked and onClipClicked. unbind undoes each of these steps.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

import priv.songxusheng.EasyView.EasyView;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  private View tvCancel;

  private View tvConfirm;

  @UiThread
  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    // With no explicit root, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what Butter Knife reports if the id is missing or has the wrong
    // type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img_, "field 'img'", ImageView.class);
    target.vTop = Utils.findRequiredViewAsType(source, R.id.v_top, "field 'vTop'", EasyView.class);
    target.vBottom = Utils.findRequiredViewAsType(source, R.id.v_bottom, "field 'vBottom'", EasyView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClicked'");
    // The clickable views are stored only so that unbind can remove their listeners.
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClipClicked'");
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipImageActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.vTop = null;
    target.vBottom = null;

    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
