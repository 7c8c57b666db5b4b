/*
 * Binds the activity's recycler view from its layout into the target's mRecyclerView field, and
 * unbind clears it again. The binding holds the target only until the first unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class LooseChangeDetailActivity_ViewBinding implements Unbinder {
  private LooseChangeDetailActivity target;

  @UiThread
  public LooseChangeDetailActivity_ViewBinding(LooseChangeDetailActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched for the
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LooseChangeDetailActivity_ViewBinding(LooseChangeDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LooseChangeDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
