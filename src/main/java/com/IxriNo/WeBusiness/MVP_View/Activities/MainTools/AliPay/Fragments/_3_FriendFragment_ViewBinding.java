/*
 * Binds _3_FriendFragment's recyChatList field to the RecyclerView with id recy_chat_list in the
 * source view, and unbind clears that field again.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class _3_FriendFragment_ViewBinding implements Unbinder {
  private _3_FriendFragment target;

  @UiThread
  public _3_FriendFragment_ViewBinding(_3_FriendFragment target, View source) {
    this.target = target;

    target.recyChatList = Utils.findRequiredViewAsType(source, R.id.recy_chat_list, "field 'recyChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    _3_FriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is released, so any repeated unbind call fails the null check
    // above.
    this.target = null;

    target.recyChatList = null;
  }
}
