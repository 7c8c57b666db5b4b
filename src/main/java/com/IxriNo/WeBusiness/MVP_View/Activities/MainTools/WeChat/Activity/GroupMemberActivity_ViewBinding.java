/*
 * Butter Knife binding for GroupMemberActivity. The constructor assigns the RecyclerView and the
 * status-bar spacer and sends clicks on img_left, img_add and img_del to the same onViewClicked,
 * which tells them apart by id. unbind clears the fields and removes the three listeners.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners later.
   */
  private View imgLeftView;
  private View imgAddView;
  private View imgDelView;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.rlGroupMember = Utils.findRequiredViewAsType(source, R.id.rl_group_member, "field 'rlGroupMember'", RecyclerView.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    // Each DebouncingOnClickListener ignores a further click until the next main-thread frame. A
    // quick double tap on add or delete therefore does not start two selection screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "method 'onViewClicked'");
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroupMember = null;
    target.vStatusBar = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, alive after unbinding.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
  }
}
