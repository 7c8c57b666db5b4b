/*
 * Connects WeChatSystemMessageActivity to its layout through ButterKnife. The constructor looks up
 * each annotated view by id, assigns it to the matching field, and routes taps on the back,
 * confirm and two user-picker views to onViewClicked. The four clickable views are kept in fields
 * so that unbind can remove their listeners. unbind also nulls every bound field and may be called
 * only once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class WeChatSystemMessageActivity_ViewBinding implements Unbinder {
  private WeChatSystemMessageActivity target;

  /**
   * Holds the img_left view so unbind can detach its listener; the next three fields do the same
   * for the confirm view and the two picker buttons.
   */
  private View view7f090267;

  private View view7f0901bf;

  private View view7f090529;

  private View view7f09052a;

  @UiThread
  public WeChatSystemMessageActivity_ViewBinding(WeChatSystemMessageActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatSystemMessageActivity_ViewBinding(final WeChatSystemMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.mLayoutSelUser1 = Utils.findRequiredViewAsType(source, R.id.layout_sel_user1, "field 'mLayoutSelUser1'", LinearLayout.class);
    target.mLayoutSelUser2 = Utils.findRequiredViewAsType(source, R.id.layout_sel_user2, "field 'mLayoutSelUser2'", LinearLayout.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit_text, "field 'mLayoutEdit'", LinearLayout.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.ed_edit, "field 'mEdit'", EditText.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.mTvMessagePreview = Utils.findRequiredViewAsType(source, R.id.tv_message_preview, "field 'mTvMessagePreview'", TextView.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    view7f090267 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the main thread runs again,
    // so a rapid double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_we_chat_detail, "method 'onViewClicked'");
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_user1, "method 'onViewClicked'");
    view7f090529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_user2, "method 'onViewClicked'");
    view7f09052a = view;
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
    WeChatSystemMessageActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSelUser1 = null;
    target.mLayoutSelUser2 = null;
    target.mLayoutEdit = null;
    target.mEdit = null;
    target.vStatusBar = null;
    target.mTvMessagePreview = null;
    target.mRvMessage = null;

    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f090529.setOnClickListener(null);
    view7f090529 = null;
    view7f09052a.setOnClickListener(null);
    view7f09052a = null;
  }
}
