/*
 * ButterKnife-style view binding for AddFriendActivity. The constructor looks up two TextViews and
 * two RecyclerViews by id and writes them into the activity's package-visible fields. unbind()
 * sets those fields back to null.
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

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's layout
    // must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, and the quoted field name goes into the error message.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.recy0 = Utils.findRequiredViewAsType(source, R.id.recy_0, "field 'recy0'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.recy1 = Utils.findRequiredViewAsType(source, R.id.recy_1, "field 'recy1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind() call fails here
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv0 = null;
    target.recy0 = null;
    target.tv1 = null;
    target.recy1 = null;
  }
}
