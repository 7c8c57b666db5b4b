/*
 * Wires the views of SettingVoluntarilyActivity's layout into that activity's fields and sends
 * taps on nine of them to its single onViewClicked(View) handler. The two-argument constructor
 * does every lookup under a given root view. The one-argument form passes the activity window's
 * decor view instead. Views that get a listener are also kept in private fields here, so unbind()
 * can detach those listeners after it clears the activity's fields. unbind() works once per
 * binding; a second call throws IllegalStateException because target is already null.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class SettingVoluntarilyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is also the sign
   * that the bindings were already cleared.
   */
  private SettingVoluntarilyActivity target;

  /**
   * Each of these keeps a clickable view under its own name, so unbind() can still remove its
   * listener after the activity's matching field has been nulled.
   */
  private View imgEmojiView;
  private View llvoiceBtnView;
  private View llTransMoneyBtnView;
  private View llRedPackageBtnView;
  private View llTextBtnView;
  private View llTimeBtnView;
  private View tvChangeTransMoneyView;
  private View tvChangeRedPackageView;
  private View tvChangeVoiceView;

  /**
   * Convenience form for an activity: the search starts from the top of its window, so the ids of
   * the content layout are found beneath it.
   */
  @UiThread
  public SettingVoluntarilyActivity_ViewBinding(SettingVoluntarilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source by id. A missing id or a view of the wrong class makes
   * ButterKnife throw, using the quoted description that names the field, so the layout and the
   * field types must stay in step.
   */
  @UiThread
  public SettingVoluntarilyActivity_ViewBinding(final SettingVoluntarilyActivity target,
      View source) {
    this.target = target;

    View view;
    target.edtKey = Utils.findRequiredViewAsType(source, R.id.edt_setting_voluntarily_key, "field 'edtKey'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content_voluntarily, "field 'edtContent'", EditText.class);
    // Clickable views are found untyped first, so the same View instance can be kept for unbind().
    // They are then cast to the field's declared type.
    view = Utils.findRequiredView(source, R.id.img_emoji, "field 'imgEmoji' and method 'onViewClicked'");
    target.imgEmoji = Utils.castView(view, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    imgEmojiView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap reaches onViewClicked once. The clicked view is passed along
    // so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These content containers are bound as plain fields with no click handling.
    target.llText = Utils.findRequiredViewAsType(source, R.id.layout_type_text, "field 'llText'", LinearLayout.class);
    target.llTransMoney = Utils.findRequiredViewAsType(source, R.id.layout_type_trans_money, "field 'llTransMoney'", FrameLayout.class);
    target.llRedPackage = Utils.findRequiredViewAsType(source, R.id.layout_type_red_package, "field 'llRedPackage'", FrameLayout.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.layout_type_voice, "field 'llVoice'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_voice, "field 'llvoiceBtn' and method 'onViewClicked'");
    target.llvoiceBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_voice, "field 'llvoiceBtn'", LinearLayout.class);
    llvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_trans_money, "field 'llTransMoneyBtn' and method 'onViewClicked'");
    target.llTransMoneyBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_trans_money, "field 'llTransMoneyBtn'", LinearLayout.class);
    llTransMoneyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_red_package, "field 'llRedPackageBtn' and method 'onViewClicked'");
    target.llRedPackageBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_red_package, "field 'llRedPackageBtn'", LinearLayout.class);
    llRedPackageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_text, "field 'llTextBtn' and method 'onViewClicked'");
    target.llTextBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_text, "field 'llTextBtn'", LinearLayout.class);
    llTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_voluntarily_reply_time, "field 'llTimeBtn' and method 'onViewClicked'");
    target.llTimeBtn = Utils.castView(view, R.id.ll_set_voluntarily_reply_time, "field 'llTimeBtn'", LinearLayout.class);
    llTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trans_money_sel, "field 'tvChangeTransMoney' and method 'onViewClicked'");
    target.tvChangeTransMoney = Utils.castView(view, R.id.tv_trans_money_sel, "field 'tvChangeTransMoney'", TextView.class);
    tvChangeTransMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three labels only display values, so they get no listener and are not tracked for
    // unbind().
    target.tvTransMoney = Utils.findRequiredViewAsType(source, R.id.tv_setting_trans_content, "field 'tvTransMoney'", TextView.class);
    target.tvTransRemark = Utils.findRequiredViewAsType(source, R.id.tv_setting_trans_title, "field 'tvTransRemark'", TextView.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_setting_voice_length, "field 'tvVoiceLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_red_package_sel, "field 'tvChangeRedPackage' and method 'onViewClicked'");
    target.tvChangeRedPackage = Utils.castView(view, R.id.tv_red_package_sel, "field 'tvChangeRedPackage'", TextView.class);
    tvChangeRedPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_sel, "field 'tvChangeVoice' and method 'onViewClicked'");
    target.tvChangeVoice = Utils.castView(view, R.id.tv_voice_sel, "field 'tvChangeVoice'", TextView.class);
    tvChangeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound last. If any earlier lookup throws, this field and any others not yet reached stay
    // unset.
    target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingVoluntarilyActivity target = this.target;
    // The first call has already nulled target, so a repeated unbind fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity drops its view references.
    // Reading these fields after unbind() gives null.
    target.edtKey = null;
    target.edtContent = null;
    target.imgEmoji = null;
    target.llText = null;
    target.llTransMoney = null;
    target.llRedPackage = null;
    target.llVoice = null;
    target.llvoiceBtn = null;
    target.llTransMoneyBtn = null;
    target.llRedPackageBtn = null;
    target.llTextBtn = null;
    target.llTimeBtn = null;
    target.tvChangeTransMoney = null;
    target.tvTransMoney = null;
    target.tvTransRemark = null;
    target.tvVoiceLength = null;
    target.tvChangeRedPackage = null;
    target.tvChangeVoice = null;
    target.flEmojiRoot = null;

    // Listeners are removed through the kept View references, because the activity's own fields
    // were just cleared. Each anonymous listener holds the activity, so a listener left in place
    // would keep the activity reachable from its view.
    imgEmojiView.setOnClickListener(null);
    imgEmojiView = null;
    llvoiceBtnView.setOnClickListener(null);
    llvoiceBtnView = null;
    llTransMoneyBtnView.setOnClickListener(null);
    llTransMoneyBtnView = null;
    llRedPackageBtnView.setOnClickListener(null);
    llRedPackageBtnView = null;
    llTextBtnView.setOnClickListener(null);
    llTextBtnView = null;
    llTimeBtnView.setOnClickListener(null);
    llTimeBtnView = null;
    tvChangeTransMoneyView.setOnClickListener(null);
    tvChangeTransMoneyView = null;
    tvChangeRedPackageView.setOnClickListener(null);
    tvChangeRedPackageView = null;
    tvChangeVoiceView.setOnClickListener(null);
    tvChangeVoiceView = null;
  }
}
