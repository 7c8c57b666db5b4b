/*
 * Shows the state of one transfer. initView reads the extras and loads the message from the chat.
 * It then settles three flags: whether the user sent the transfer, whether it is pending, and
 * whether it was returned. It fills in the amount, the remark and the two times. Finally it picks
 * one of three layouts: pending, returned or received. partnerName supplies the name shown in the
 * hints. A result is set only from the pending layout's two buttons.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.text.SimpleDateFormat;

/**
 * One transfer message of a chat, picked by the extras chat_id and msg_id. friend_id names the
 * sender (the chat partner stands in when it is not a contact), message_provider is true for a
 * transfer the user sent (without it the message's provider tells) and isReturn (or the message's
 * own return flag) shows it as returned instead of received.
 * <p>
 * A transfer not yet accepted shows as pending. Opened with startActivityForResult, it then
 * offers "收款", answered with RESULT_OK (accept), and "退还", answered with 1 (return): the codes
 * ChatDetailActivity's result handler books.
 */
public class TransMoneyDetailActivity extends BaseActivity {

    /**
     * Equals Activity.RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and RESULT_CANCELED
     * (0).
     */
    public static final int RESULT_RETURN = 1;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.view_line)
    View vLine;
    @BindView(R.id.view_line_one)
    View vLineOne;
    @BindView(R.id.view_line_two)
    View vLineTwo;
    @BindView(R.id.tv_changeMoney)
    TextView tvChangeMoney;
    @BindView(R.id.tv_annual_yield)
    TextView tvAnnualYeld;
    @BindView(R.id.tv_trans_time_0)
    TextView tvTime0;
    @BindView(R.id.tv_trans_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_trans_time)
    TextView tvTime;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.tv_trans_time_title_1)
    TextView tvTitle1;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_trans_hine)
    TextView tvTextView;
    @BindView(R.id.v_height)
    View vHeight;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.ll_changeMoney)
    LinearLayout llChangeMoney;
    @BindView(R.id.ll_after)
    LinearLayout llAfter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_trans_money_detail;
    }

    @Override
    public void initView() {
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        vStatusBar.setBackgroundColor(Color.WHITE);
        clTitleBar.setBackgroundColor(Color.WHITE);
        vTitleLine.setVisibility(View.GONE);

        // Missing extras give 0 or false; chat_id and msg_id pick the message to load.
        long friendId = getIntent().getLongExtra("friend_id", 0);
        long chatId = getIntent().getLongExtra("chat_id", 0);
        long msgId = getIntent().getLongExtra("msg_id", 0);
        boolean isReturn = getIntent().getBooleanExtra("isReturn", false);

        Chat chat = new Chat(chatId);
        ChatMessage.TransMoneyMessage message = new ChatMessage.TransMoneyMessage(chat, msgId);
        // An explicit message_provider extra overrides whatever the stored message says.
        boolean isMine = getIntent().hasExtra("message_provider")
                ? getIntent().getBooleanExtra("message_provider", false)
                : message.getMessageProvider() == ChatMessage.MessageProvider.Myself;
        boolean pending = !message.getTransStatus();
        // Either source can mark the transfer returned, but the pending check comes first, so a
        // pending transfer never shows as returned.
        isReturn = isReturn || message.getTransStatusReturn();
        String name = partnerName(chat, friendId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        tvChangeMoney.setText(String.format("¥%s", new Money(message.getTransAmount()).toString()));
        // The amount font is loaded from the app's assets each time the screen opens.
        tvChangeMoney.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));

        String remark = message.getTransHint();
        // An empty remark hides the whole remark row.
        llHint.setVisibility(StringUtils.isEmptyT(remark) ? View.GONE : View.VISIBLE);
        tvTextView.setText(remark);

        tvTime0.setText(format.format(message.getTimestamp()));
        // The answer's own time when the message has one, otherwise now: the answer was just
        // given.
        long answerTime = message.getTransTime();
        tvTime1.setText(format.format(answerTime > 0 ? answerTime : System.currentTimeMillis()));

        // These are the defaults for an answered transfer; the pending branch hides llAfter and
        // the second line again.
        llChangeMoney.setVisibility(View.GONE);
        rlHint.setVisibility(View.GONE);
        llAfter.setVisibility(View.VISIBLE);
        vLineTwo.setVisibility(View.VISIBLE);

        if (pending) {
            imgTitle.setImageResource(R.drawable.icon_wechat_trans_wait);
            tvHint.setText(isMine ? String.format("待%s确认收款", name) : "待你收款");
            llAfter.setVisibility(View.GONE);
            vLineTwo.setVisibility(View.GONE);
            // Only a caller waiting for the answer can book it.
            rlHint.setVisibility(getCallingActivity() != null ? View.VISIBLE : View.GONE);
            TextView tvReceive = findViewById(R.id.tv_receive);
            tvReceive.setText(isMine ? "对方确认收款" : "收款");
            tvTime.setText(isMine ? "1天内对方未收款，将退还给你。" : "1天内未确认，将退还给对方。");
            tvReturn.setText("退还");
            tvReceive.setOnClickListener(v -> {
                // RESULT_OK books the transfer as accepted.
                setResult(Activity.RESULT_OK);
                finish();
            });
            tvReturn.setOnClickListener(v -> {
                setResult(RESULT_RETURN);
                finish();
            });
        } else if (isReturn) {
            imgTitle.setImageResource(R.drawable.icon_wechat_trans_return);
            tvHint.setText(isMine ? String.format("%s已退还", name) : "已退还");
            tvTitle1.setText("退还时间");
            // For a returned transfer, only the sender sees the line saying the money went back to
            // the change.
            if (isMine) {
                llChangeMoney.setVisibility(View.VISIBLE);
                tvAnnualYeld.setText("已退还到零钱");
            }
        } else {
            imgTitle.setImageResource(R.drawable.icon_wechat_trans_done);
            tvHint.setText(isMine ? String.format("%s已收款", name) : "你已收款");
            tvTitle1.setText("收款时间");
            // For a received transfer, only the receiver sees the change line; %% prints a literal
            // percent sign after the rate.
            if (!isMine) {
                llChangeMoney.setVisibility(View.VISIBLE);
                tvAnnualYeld.setText(String.format("已存入零钱，零钱通七日年化%s%%", Constants.WeChat.getAnnualRate()));
            }
        }
    }

    /**
     * The sender's name when friend_id is a contact, otherwise the single chat's partner.
     */
    private String partnerName(Chat chat, long friendId) {
        // A friendId of 0 or less skips the contact lookup.
        if (friendId > 0) {
            Friend friend = new Friend(friendId);
            // A Friend with id 0, or with an empty name, counts as not found and falls through to
            // the chat partner.
            if (friend.id != 0 && !StringUtils.isEmptyT(friend.getName())) {
                return friend.getName();
            }
        }
        // A chat id of 0 or a chat that is not a single chat gives an empty name.
        if (chat.id != 0 && chat.getType() == 0) {
            return new Friend(new Chat.SingleChat(chat.id).getMsgHolderId()).getName();
        }
        return "";
    }
}
