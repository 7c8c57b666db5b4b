/*
 * Connects OfficialIconFragment to its inflated view. The constructor finds the view with id
 * recycler and stores it in the fragment's recyclerView field, and unbind drops both references.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class OfficialIconFragment_ViewBinding implements Unbinder {
  private OfficialIconFragment target;

  @UiThread
  public OfficialIconFragment_ViewBinding(OfficialIconFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialIconFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
