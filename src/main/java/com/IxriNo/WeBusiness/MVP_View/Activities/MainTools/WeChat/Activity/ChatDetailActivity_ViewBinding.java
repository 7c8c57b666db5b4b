/*
 * Wires the views of the chat detail screen into the fields of a ChatDetailActivity and later
 * releases them. A constructor looks up each view by resource id under a root view and assigns it,
 * cast to the field's type, to the matching activity field. unbind() reverses this by nulling
 * every one of those fields and dropping the activity reference. Construction must happen once the
 * activity's layout is inflated, and unbind() may run only once per binding.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep the returned object and call
 * unbind() when its views should no longer be held.
 */
public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the binding as already
   * released.
   */
  private ChatDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window hierarchy.
   * The content view must already be set, or the first required lookup fails.
   */
  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root. Each lookup below throws an IllegalStateException naming the
   * field if the id is absent under that root, so one layout missing any of these ids aborts the
   * whole binding.
   */
  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View view) {
    this.target = target;

    // findRequiredViewAsType finds the view and then casts it to the given class. A view of an
    // incompatible type is reported as an IllegalStateException rather than a raw
    // ClassCastException. The quoted field text appears only in that error message.
    target.imgChatBg = Utils.findRequiredViewAsType(view, R.id.img_chat_bg, "field 'imgChatBg'", ImageView.class);
    target.imgChatFg = Utils.findRequiredViewAsType(view, R.id.img_chat_fg, "field 'imgChatFg'", ImageView.class);
    // findRequiredView does no cast, so the field receives whatever View sits at this id.
    target.vStatusBar = Utils.findRequiredView(view, R.id.v_status_bar, "field 'vStatusBar'");
    target.imgLeft = Utils.findRequiredViewAsType(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The id and the field name differ here. The lookup goes by the id cb_silence, and the result
    // must be an ImageView regardless of the id's prefix.
    target.imgSilence = Utils.findRequiredViewAsType(view, R.id.cb_silence, "field 'imgSilence'", ImageView.class);
    target.imgEnterprise = Utils.findRequiredViewAsType(view, R.id.img_enterprise, "field 'imgEnterprise'", ImageView.class);
    target.imgListenMode = Utils.findRequiredViewAsType(view, R.id.img_listen_mode, "field 'imgListenMode'", ImageView.class);
    // The layout ids and the field names differ, as with part_input_bar and ll_root below. When
    // renaming a layout id, update this call rather than searching for the field name.
    target.clTitleBar = Utils.findRequiredViewAsType(view, R.id.part_title_bar, "field 'clTitleBar'", ConstraintLayout.class);
    target.recyWechat = Utils.findRequiredViewAsType(view, R.id.recy_wechat, "field 'recyWechat'", RecyclerView.class);
    target.imgRecord = Utils.findRequiredViewAsType(view, R.id.img_record, "field 'imgRecord'", ImageView.class);
    target.edtInput = Utils.findRequiredViewAsType(view, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.clVocieBg = Utils.findRequiredViewAsType(view, R.id.cl_voice_wechat_bg, "field 'clVocieBg'", ConstraintLayout.class);
    target.tvTextVoice = Utils.findRequiredViewAsType(view, R.id.tv_text_voice, "field 'tvTextVoice'", TextView.class);
    target.tvVoiceTitle = Utils.findRequiredViewAsType(view, R.id.tv_wechat_voice_title, "field 'tvVoiceTitle'", TextView.class);
    target.imgVoiceBottom = Utils.findRequiredViewAsType(view, R.id.img_wechat_voice_bottom, "field 'imgVoiceBottom'", ImageView.class);
    target.imgVoiceCloseBottom = Utils.findRequiredViewAsType(view, R.id.img_wechat_voice_bottom_close, "field 'imgVoiceCloseBottom'", ImageView.class);
    target.llVoiceClose = Utils.findRequiredViewAsType(view, R.id.ll_wechat_voice_close, "field 'llVoiceClose'", LinearLayout.class);
    target.llVoiceCenter = Utils.findRequiredViewAsType(view, R.id.ll_wechat_voice_center, "field 'llVoiceCenter'", LinearLayout.class);
    target.imgVoiceGifClose = Utils.findRequiredViewAsType(view, R.id.img_wecht_voice_gif_close, "field 'imgVoiceGifClose'", ImageView.class);
    target.imgVoiceGifCenter = Utils.findRequiredViewAsType(view, R.id.img_wecht_voice_gif_center, "field 'imgVoiceGifCenter'", ImageView.class);
    target.imgFaces = Utils.findRequiredViewAsType(view, R.id.img_faces, "field 'imgFaces'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.flRight = Utils.findRequiredViewAsType(view, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    target.clInput = Utils.findRequiredViewAsType(view, R.id.part_input_bar, "field 'clInput'", ConstraintLayout.class);
    // The field is clRoot, but the cast target is LinearLayout, so the view at ll_root must be a
    // LinearLayout or a subclass.
    target.clRoot = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'clRoot'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.flEmojiRoot = Utils.findRequiredViewAsType(view, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
    target.llMoreBoard = Utils.findRequiredViewAsType(view, R.id.ll_more_board, "field 'llMoreBoard'", LinearLayout.class);
    target.tvCurrRole = Utils.findRequiredViewAsType(view, R.id.tv_curr_role, "field 'tvCurrRole'", TextView.class);
    target.llPoint = Utils.findRequiredViewAsType(view, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.flChatDetail = Utils.findRequiredViewAsType(view, R.id.fl_chat_detail, "field 'flChatDetail'", FrameLayout.class);
    target.vChat = Utils.findRequiredView(view, R.id.v_chat_detail, "field 'vChat'");
    // Typed to a library refresh container. Changing the layout element to another class makes
    // this cast, and the binding, fail.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_chat_detail, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmojiBar = Utils.findRequiredViewAsType(view, R.id.ll_emoji_bar, "field 'llEmojiBar'", LinearLayout.class);
    target.imgEmoji = Utils.findRequiredViewAsType(view, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    target.imgCollect = Utils.findRequiredViewAsType(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    target.llCollectEmoji = Utils.findRequiredViewAsType(view, R.id.ll_tab_collect_emoji, "field 'llCollectEmoji'", LinearLayout.class);
    target.rlCollectEmoji = Utils.findRequiredViewAsType(view, R.id.rl_tab_collect_emoji, "field 'rlCollectEmoji'", RecyclerView.class);
    target.llSelectBottom = Utils.findRequiredViewAsType(view, R.id.ll_select_bottom, "field 'llSelectBottom'", LinearLayout.class);
    target.llSelectDelete = Utils.findRequiredViewAsType(view, R.id.ll_wechat_delete, "field 'llSelectDelete'", LinearLayout.class);
    target.imgStateLeft = Utils.findRequiredViewAsType(view, R.id.img_state_left, "field 'imgStateLeft'", ImageView.class);
    target.rlHint = Utils.findRequiredViewAsType(view, R.id.rl_hint_chat, "field 'rlHint'", RelativeLayout.class);
    target.llRankTop = Utils.findRequiredViewAsType(view, R.id.ll_rank_top, "field 'llRankTop'", LinearLayout.class);
    // Both the rounded text view and the project's FixedViewPager are cast like the platform
    // widgets. The layout must use exactly these classes or their subclasses.
    target.tvRankTopFinish = Utils.findRequiredViewAsType(view, R.id.tv_rank_top_finish, "field 'tvRankTopFinish'", RTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
    target.v0 = Utils.findRequiredView(view, R.id.v_0, "field 'v0'");
    target.v1 = Utils.findRequiredView(view, R.id.v_1, "field 'v1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local first, so the field can be cleared before the activity's
    // view fields are nulled through the local.
    ChatDetailActivity target = this.target;
    // A second call finds target already null and throws. Callers must therefore unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means that, after this point, the binding object holds no path back
    // to the activity.
    this.target = null;

    // Each field assigned in the constructor is reset here, so the activity stops referencing the
    // old view hierarchy. A field added to the constructor must also be nulled in this list.
    target.imgChatBg = null;
    target.imgChatFg = null;
    target.vStatusBar = null;
    target.imgLeft = null;
    target.tvLeft = null;
    target.imgSilence = null;
    target.imgEnterprise = null;
    target.imgListenMode = null;
    target.clTitleBar = null;
    target.recyWechat = null;
    target.imgRecord = null;
    target.edtInput = null;
    target.clVocieBg = null;
    target.tvTextVoice = null;
    target.tvVoiceTitle = null;
    target.imgVoiceBottom = null;
    target.imgVoiceCloseBottom = null;
    target.llVoiceClose = null;
    target.llVoiceCenter = null;
    target.imgVoiceGifClose = null;
    target.imgVoiceGifCenter = null;
    target.imgFaces = null;
    target.imgMore = null;
    target.flRight = null;
    target.clInput = null;
    target.clRoot = null;
    target.tvSend = null;
    target.flEmojiRoot = null;
    target.llMoreBoard = null;
    target.tvCurrRole = null;
    target.llPoint = null;
    target.flChatDetail = null;
    target.vChat = null;
    target.mSmartRefreshLayout = null;
    target.llEmojiBar = null;
    target.imgEmoji = null;
    target.imgCollect = null;
    target.llCollectEmoji = null;
    target.rlCollectEmoji = null;
    target.llSelectBottom = null;
    target.llSelectDelete = null;
    target.imgStateLeft = null;
    target.rlHint = null;
    target.llRankTop = null;
    target.tvRankTopFinish = null;
    target.viewPager = null;
    target.v0 = null;
    target.v1 = null;
  }
}
