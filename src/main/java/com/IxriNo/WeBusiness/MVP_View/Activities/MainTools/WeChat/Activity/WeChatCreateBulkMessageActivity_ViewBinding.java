/*
 * Connects the views of the bulk-message screen to WeChatCreateBulkMessageActivity. The
 * constructor looks up each required view by id and assigns the twelve view fields. It also gives
 * eleven clickable views a listener that forwards to onViewClicked, and keeps those views in its
 * own fields so unbind can detach them. unbind clears the activity's fields and these listeners,
 * and it may run only once per binding.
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
import com.kyleduo.switchbutton.SwitchButton;

public class WeChatCreateBulkMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private WeChatCreateBulkMessageActivity target;

  /**
   * Held only so unbind can remove the click listeners; of these views, only tvTime is also an
   * activity field.
   */
  private View tvTimeView;
  private View imgLeftView;
  private View tvRightView;
  private View tgRefreshView;
  private View tgPeopleClearView;
  private View ivTypeTextView;
  private View ivTypeImageView;
  private View ivTypeVoiceView;
  private View tvVoiceSelView;
  private View tvImageSelView;
  private View tvAddView;

  /**
   * Binds against the activity's window decor view, so every id must be present in the activity's
   * own layout.
   */
  @UiThread
  public WeChatCreateBulkMessageActivity_ViewBinding(WeChatCreateBulkMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatCreateBulkMessageActivity_ViewBinding(final WeChatCreateBulkMessageActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn. The findRequired lookups throw if an id is absent
    // from source, and the message names the field or method involved.
    View view;
    target.sbShowTime = Utils.findRequiredViewAsType(source, R.id.sb_show_time, "field 'sbShowTime'", SwitchButton.class);
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    // tv_time is both assigned to tvTime and given a click listener, so it is fetched once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // DebouncingOnClickListener hands clicks to doClick and suppresses repeated clicks in quick
    // succession, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.layoutTypeText = Utils.findRequiredViewAsType(source, R.id.layout_type_text, "field 'layoutTypeText'", LinearLayout.class);
    target.layoutTypeImage = Utils.findRequiredViewAsType(source, R.id.layout_type_image, "field 'layoutTypeImage'", FrameLayout.class);
    target.layoutTypeVoice = Utils.findRequiredViewAsType(source, R.id.layout_type_voice, "field 'layoutTypeVoice'", FrameLayout.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.llChatVoice = Utils.findRequiredViewAsType(source, R.id.ll_chat_voice, "field 'llChatVoice'", LinearLayout.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    // img_left and the views after it are bound for clicks only; onViewClicked tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tg_refresh, "method 'onViewClicked'");
    tgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tg_people_clear, "method 'onViewClicked'");
    tgPeopleClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_text, "method 'onViewClicked'");
    ivTypeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_image, "method 'onViewClicked'");
    ivTypeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_voice, "method 'onViewClicked'");
    ivTypeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_sel, "method 'onViewClicked'");
    tvVoiceSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_sel, "method 'onViewClicked'");
    tvImageSelView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatCreateBulkMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so the activity no longer refers to the views after unbind.
    target.sbShowTime = null;
    target.tvPeopleName = null;
    target.edtNumber = null;
    target.edtContent = null;
    target.tvTime = null;
    target.vStatusBar = null;
    target.layoutTypeText = null;
    target.layoutTypeImage = null;
    target.layoutTypeVoice = null;
    target.ivContent = null;
    target.llChatVoice = null;
    target.tvVoiceLength = null;

    // Each listener is removed before the held view is dropped, so later clicks no longer reach
    // onViewClicked.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tgRefreshView.setOnClickListener(null);
    tgRefreshView = null;
    tgPeopleClearView.setOnClickListener(null);
    tgPeopleClearView = null;
    ivTypeTextView.setOnClickListener(null);
    ivTypeTextView = null;
    ivTypeImageView.setOnClickListener(null);
    ivTypeImageView = null;
    ivTypeVoiceView.setOnClickListener(null);
    ivTypeVoiceView = null;
    tvVoiceSelView.setOnClickListener(null);
    tvVoiceSelView = null;
    tvImageSelView.setOnClickListener(null);
    tvImageSelView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
