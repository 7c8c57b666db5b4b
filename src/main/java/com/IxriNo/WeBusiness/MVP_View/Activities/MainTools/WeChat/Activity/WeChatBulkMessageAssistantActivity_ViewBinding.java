/*
 * Binds the activity's status-bar view and message RecyclerView from a root view, failing if
 * either id is absent, and clears both fields again on unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class WeChatBulkMessageAssistantActivity_ViewBinding implements Unbinder {
  private WeChatBulkMessageAssistantActivity target;

  @UiThread
  public WeChatBulkMessageAssistantActivity_ViewBinding(
      WeChatBulkMessageAssistantActivity target) {
    // Uses the window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatBulkMessageAssistantActivity_ViewBinding(WeChatBulkMessageAssistantActivity target,
      View source) {
    this.target = target;

    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatBulkMessageAssistantActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.rvMessage = null;
  }
}
