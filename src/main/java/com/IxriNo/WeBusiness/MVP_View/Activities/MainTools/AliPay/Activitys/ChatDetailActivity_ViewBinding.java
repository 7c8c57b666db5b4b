package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Assigns ChatDetailActivity's view fields from its layout. Each field is written from this class,
 * so it must be at least package-visible. unbind clears every one of them.
 */
public class ChatDetailActivity_ViewBinding implements Unbinder {
    private ChatDetailActivity target;

    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
        // This uses the decor view, so the activity's content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a wrong view type throws at bind time and
        // names the field.
        target.imgChatBg = Utils.findRequiredViewAsType(source, R.id.img_chat_bg, "field 'imgChatBg'", ImageView.class);
        target.tvCurrRole = Utils.findRequiredViewAsType(source, R.id.tv_curr_role, "field 'tvCurrRole'", TextView.class);
        target.recyChatting = Utils.findRequiredViewAsType(source, R.id.recy_chatting, "field 'recyChatting'", RecyclerView.class);
        target.imgChatFg = Utils.findRequiredViewAsType(source, R.id.img_chat_fg, "field 'imgChatFg'", ImageView.class);
        target.imgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'imgRecord'", ImageView.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
        target.imgTransMoney = Utils.findRequiredViewAsType(source, R.id.img_trans_money, "field 'imgTransMoney'", ImageView.class);
        target.imgFaces = Utils.findRequiredViewAsType(source, R.id.img_faces, "field 'imgFaces'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.clInput = Utils.findRequiredViewAsType(source, R.id.cl_input, "field 'clInput'", ConstraintLayout.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
        target.llMoreBoard = Utils.findRequiredViewAsType(source, R.id.ll_more_board, "field 'llMoreBoard'", LinearLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
        // vChat, vStatusBar, v0 and v1 are bound as plain View, so only their existence is
        // checked, not their type.
        target.vChat = Utils.findRequiredView(source, R.id.v_chat_detail, "field 'vChat'");
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_chat_detail, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.imgAliRight = Utils.findRequiredViewAsType(source, R.id.img_ali_right, "field 'imgAliRight'", ImageView.class);
        target.llRedPackageChatSmall = Utils.findRequiredViewAsType(source, R.id.ll_red_package_chat, "field 'llRedPackageChatSmall'", LinearLayout.class);
        target.llTransMoneyChatSmall = Utils.findRequiredViewAsType(source, R.id.ll_trans_money_chat, "field 'llTransMoneyChatSmall'", LinearLayout.class);
        target.clShortcut = Utils.findRequiredViewAsType(source, R.id.cl_shortcut, "field 'clShortcut'", ConstraintLayout.class);
        target.llStranger = Utils.findRequiredViewAsType(source, R.id.ll_stranger, "field 'llStranger'", LinearLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        // This must be an RTextView in the layout, not just any TextView.
        target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", RTextView.class);
        target.v0 = Utils.findRequiredView(source, R.id.v_0, "field 'v0'");
        target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    }

    /**
     * Any field added to the constructor needs a matching null assignment here, or the activity
     * keeps holding that view after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatDetailActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so any later unbind fails fast. No listeners are set in this
        // binding, so none need removing.
        this.target = null;

        target.imgChatBg = null;
        target.tvCurrRole = null;
        target.recyChatting = null;
        target.imgChatFg = null;
        target.imgRecord = null;
        target.edtInput = null;
        target.imgTransMoney = null;
        target.imgFaces = null;
        target.imgMore = null;
        target.tvSend = null;
        target.clInput = null;
        target.imgDelete = null;
        target.viewPager = null;
        target.llMoreBoard = null;
        target.llRoot = null;
        target.flEmojiRoot = null;
        target.vChat = null;
        target.vStatusBar = null;
        target.mSmartRefreshLayout = null;
        target.imgLeft = null;
        target.tvLeft = null;
        target.imgAliRight = null;
        target.llRedPackageChatSmall = null;
        target.llTransMoneyChatSmall = null;
        target.clShortcut = null;
        target.llStranger = null;
        target.imgHead = null;
        target.tvAddFriend = null;
        target.v0 = null;
        target.v1 = null;
    }
}
