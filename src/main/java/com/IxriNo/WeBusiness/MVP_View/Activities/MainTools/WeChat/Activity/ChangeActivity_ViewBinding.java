/*
 * Finds ChangeActivity's list and help-centre text views in a source view tree and assigns them to
 * the activity's fields, throwing if either id is missing or has the wrong type. unbind nulls both
 * fields and can run only once, because a second call finds target already null.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity activity) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target, View source) {
    this.target = target;

    target.recyItems = Utils.findRequiredViewAsType(source, R.id.recy_items, "field 'recyItems'", RecyclerView.class);
    target.tvHelpCenter = Utils.findRequiredViewAsType(source, R.id.tv_help_center, "field 'tvHelpCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyItems = null;
    target.tvHelpCenter = null;
  }
}
