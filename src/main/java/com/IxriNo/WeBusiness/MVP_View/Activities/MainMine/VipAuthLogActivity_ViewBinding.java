/*
 * Attaches the activity's recyLog field to the recy_log RecyclerView found under a root view, and
 * clears it again on unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class VipAuthLogActivity_ViewBinding implements Unbinder {
  private VipAuthLogActivity target;

  @UiThread
  public VipAuthLogActivity_ViewBinding(VipAuthLogActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipAuthLogActivity_ViewBinding(VipAuthLogActivity target, View source) {
    this.target = target;

    target.recyLog = Utils.findRequiredViewAsType(source, R.id.recy_log, "field 'recyLog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipAuthLogActivity target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyLog = null;
  }
}
