/*
 * Connects the layout to WeChatGroupDetailActivity. The constructor stores six views in the
 * activity's fields and gives nine views a click listener, each of which forwards to
 * onViewClicked. Views that only take clicks are kept in private fields here so that unbind can
 * detach their listeners. unbind nulls the activity's view fields and every listener, and a second
 * call throws IllegalStateException.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class WeChatGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private WeChatGroupDetailActivity target;

  private View tvAllMemberView;

  private View sbNoDisturbingView;

  private View sbEnterpriseView;

  private View imgLeftView;

  private View imgRightWeChatDetailView;

  private View clSetBackgroundView;

  private View clCleanBackgroundView;

  private View tvAddView;

  private View tvDelView;

  @UiThread
  public WeChatGroupDetailActivity_ViewBinding(WeChatGroupDetailActivity target) {
    // With no root given, views are looked up from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatGroupDetailActivity_ViewBinding(final WeChatGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout, and the quoted description names
    // the field or method in that error.
    target.sbShowNickname = Utils.findRequiredViewAsType(source, R.id.sb_show_nickname, "field 'sbShowNickname'", SwitchButton.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    view = Utils.findRequiredView(source, R.id.tv_all_member, "field 'tvAllMember' and method 'onViewClicked'");
    target.tvAllMember = Utils.castView(view, R.id.tv_all_member, "field 'tvAllMember'", TextView.class);
    tvAllMemberView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not start the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", ClearEditTextView.class);
    view = Utils.findRequiredView(source, R.id.sb_no_disturbing, "field 'sbNoDisturbing' and method 'onViewClicked'");
    target.sbNoDisturbing = Utils.castView(view, R.id.sb_no_disturbing, "field 'sbNoDisturbing'", SwitchButton.class);
    sbNoDisturbingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_enterprise, "field 'sbEnterprise' and method 'onViewClicked'");
    target.sbEnterprise = Utils.castView(view, R.id.sb_enterprise, "field 'sbEnterprise'", SwitchButton.class);
    sbEnterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_left and the five views after it have no activity field and are kept only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_we_chat_detail, "method 'onViewClicked'");
    imgRightWeChatDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_set_background, "method 'onViewClicked'");
    clSetBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_clean_background, "method 'onViewClicked'");
    clCleanBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    tvDelView = view;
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
    WeChatGroupDetailActivity target = this.target;
    // Guards against a second unbind, because target has already been nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbShowNickname = null;
    target.vStatusBar = null;
    target.tvAllMember = null;
    target.edtName = null;
    target.sbNoDisturbing = null;
    target.sbEnterprise = null;

    // Each listener holds the activity as target, so it is removed before the view reference is
    // dropped.
    tvAllMemberView.setOnClickListener(null);
    tvAllMemberView = null;
    sbNoDisturbingView.setOnClickListener(null);
    sbNoDisturbingView = null;
    sbEnterpriseView.setOnClickListener(null);
    sbEnterpriseView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightWeChatDetailView.setOnClickListener(null);
    imgRightWeChatDetailView = null;
    clSetBackgroundView.setOnClickListener(null);
    clSetBackgroundView = null;
    clCleanBackgroundView.setOnClickListener(null);
    clCleanBackgroundView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
