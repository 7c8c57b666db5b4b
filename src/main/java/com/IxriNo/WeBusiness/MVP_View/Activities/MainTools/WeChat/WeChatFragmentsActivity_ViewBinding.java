/*
 * Connects WeChatFragmentsActivity's viewPager and recyAppBar fields to the views with the
 * matching IDs, looked up in a given root view or, by default, in the window's decor view. A
 * missing view, or one of the wrong type, makes the lookup throw. unbind clears both fields and
 * can run only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;

public class WeChatFragmentsActivity_ViewBinding implements Unbinder {
  private WeChatFragmentsActivity target;

  @UiThread
  public WeChatFragmentsActivity_ViewBinding(WeChatFragmentsActivity target) {
    // Uses the whole window as the search root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatFragmentsActivity_ViewBinding(WeChatFragmentsActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
    target.recyAppBar = Utils.findRequiredViewAsType(source, R.id.recy_appbar, "field 'recyAppBar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatFragmentsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.recyAppBar = null;
  }
}
