/*
 * A ButterKnife binder that looks up the four views of MoreMaterialActivity by id inside a root
 * view and assigns them to the activity's fields. unbind clears those fields again, and it may run
 * only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class MoreMaterialActivity_ViewBinding implements Unbinder {
  private MoreMaterialActivity target;

  @UiThread
  public MoreMaterialActivity_ViewBinding(MoreMaterialActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreMaterialActivity_ViewBinding(MoreMaterialActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView. The same holds for the lines
    // below.
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvPictureTitle = Utils.findRequiredViewAsType(source, R.id.tv_picture_title, "field 'tvPictureTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_material_more, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMaterialActivity target = this.target;
    // Nulling target first makes a second unbind throw, not rebind silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoTitle = null;
    target.tvPictureTitle = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
