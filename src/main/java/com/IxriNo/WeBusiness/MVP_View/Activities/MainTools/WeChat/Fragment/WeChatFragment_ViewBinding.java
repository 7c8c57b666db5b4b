/*
 * Wires three WeChatFragment fields, the chat RecyclerView, the state RelativeLayout and the title
 * TextView, to views found by id in the given source view, and clears them again in unbind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class WeChatFragment_ViewBinding implements Unbinder {
  private WeChatFragment target;

  @UiThread
  public WeChatFragment_ViewBinding(WeChatFragment target, View source) {
    this.target = target;

    target.recyChat0 = Utils.findRequiredViewAsType(source, R.id.recy_chat, "field 'recyChat0'", RecyclerView.class);
    target.rlState0 = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState0'", RelativeLayout.class);
    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatFragment target = this.target;
    // An instance can be unbound only once; a second call throws, because target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyChat0 = null;
    target.rlState0 = null;
    target.tvTitle0 = null;
  }
}
