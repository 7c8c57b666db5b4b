/*
 * Renders the bill detail of one transfer message from intent extras: friend id, amount,
 * direction, remark and the integral flag. The friend's stored data gives the avatar, name and
 * account. The chat and message ids let transferTime walk back through the chat to the nearest
 * time stamp, which feeds both the shown time and the order number. The order number's tail is
 * random, so it changes each time the screen opens. Deleting only returns a result; the caller
 * removes the message itself.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Random;

import priv.songxusheng.easydialog.EasyDialog;

/**
 * Bill detail of a transfer message in the Alipay chat. The counterpart is always the chat's
 * friend; "myself" true means the friend paid the user, so the amount is income. Deleting returns
 * RESULT_OK with FLAG 0, on which the chat removes the message.
 */
public class AliBillDetailActivity extends BaseActivity {

    /**
     * Result extra naming what the chat should do with the message: 0 deletes it.
     */
    public static final String FLAG = "flag";

    /**
     * These views must be bound before initView uses them, and each id must exist in the bill
     * detail layout.
     */
    @BindView(R.id.img_icon)
    ImageView imgHeadUrl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNumber;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_bill_classification)
    TextView tvBillClassification;
    @BindView(R.id.ll_accounts)
    LinearLayout llAccounts;
    @BindView(R.id.ll_bill_classification)
    LinearLayout llBillClassification;
    @BindView(R.id.ll_ali_receipt)
    LinearLayout llReceipt;
    @BindView(R.id.tv_ali_receipt_title)
    TextView tvAliReceiptTitle;
    @BindView(R.id.tv_ali_receipt)
    TextView tvAliReceipt;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_order_number)
    LinearLayout llOrderNumber;
    @BindView(R.id.ll_right_integral)
    LinearLayout llRightIntegral;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.ll_mine_integral)
    LinearLayout llMineIntegral;
    @BindView(R.id.tv_remake)
    TextView tvRemake;

    /**
     * A string of len random decimal digits, e.g. the tail of an order or red packet number.
     */
    public static String getRandom(int len) {
        // Creates a new Random on each call, and each position is a digit from 0 to 9. Leading
        // zeros are kept, so len 3 can give "052"; len 0 gives an empty string.
        Random random = new Random();
        StringBuilder builder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bill_detail;
    }

    @Override
    public void initView() {
        setTitle("账单详情");
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        tvTitleRight.setText("删除");
        tvTitleRight.setTextColor(Color.parseColor("#FF1678FF"));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(v -> showDeleteDialog());

        // Missing extras default to 0 or false. A bare launch therefore shows friend 0, a zero
        // amount, and a payment rather than income.
        Friend friend = new Friend(getIntent().getLongExtra("friend_id", 0L));
        long money = getIntent().getLongExtra("money", 0L);
        boolean isIncome = getIntent().getBooleanExtra("myself", false);
        String remark = getIntent().getStringExtra("remark");
        boolean integralStatus = getIntent().getBooleanExtra("integralStatus", false);

        Glide.with(context).load(friend.getHeadImageUrl())
                .transform(new CropCornerTransformation(context, -1, 0))
                .into(imgHeadUrl);
        tvName.setText(friend.getShowName());
        // myself true prints "+" and false prints "-", in front of Money's own text for the raw
        // amount.
        tvNumber.setText(String.format("%s%s", isIncome ? "+" : "-", new Money(money).toString()));
        // createFromAsset throws if the font file is missing from assets.
        tvNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));

        tvAliReceiptTitle.setText(isIncome ? "收款方式" : "付款方式");
        tvAliReceipt.setText("余额");
        // An empty remark falls back to 转账.
        tvRemake.setText(StringUtils.isEmptyT(remark) ? "转账" : remark);

        // The counterpart's account reads like "张三 138******00"; without an account the row goes.
        String account = friend.getAccount();
        if (StringUtils.isEmptyT(account)) {
            llAccounts.setVisibility(View.GONE);
        } else {
            llAccounts.setVisibility(View.VISIBLE);
            String realName = friend.getRealName();
            // With no real name, the account is shown on its own.
            tvAccount.setText(StringUtils.isEmptyT(realName) ? account : realName + " " + account);
        }

        long time = transferTime(getIntent().getLongExtra("chat_id", 0L), getIntent().getLongExtra("message_id", 0L));
        // The pattern gives minute precision, in the device's default time zone.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
        // The order number is the transfer's day as eight digits followed by 24 random digits, 32
        // digits in all. Only the day part is tied to the transfer.
        tvOrderNumber.setText(new SimpleDateFormat("yyyyMMdd").format(time) + getRandom(24));
        tvBillClassification.setText("转账红包");

        // The integral row shows only for transfers that carry one: the reward for paying, or a
        // link to the user's own points for money received.
        llIntegral.setVisibility(integralStatus ? View.VISIBLE : View.GONE);
        // Outgoing transfers show the reward row and incoming ones the own-points row. Either is
        // visible only inside the integral row set above.
        llRightIntegral.setVisibility(isIncome ? View.GONE : View.VISIBLE);
        llMineIntegral.setVisibility(isIncome ? View.VISIBLE : View.GONE);

        // Order number and classification stay folded until "更多" is tapped.
        llOrderNumber.setVisibility(View.GONE);
        llBillClassification.setVisibility(View.GONE);
        llMore.setOnClickListener(v -> {
            llOrderNumber.setVisibility(View.VISIBLE);
            llBillClassification.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.GONE);
        });
        // Tapping the revealed order number row copies the full 32-digit number.
        llOrderNumber.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", tvOrderNumber.getText()));
            ToastUtils.showCenter("订单号已复制");
        });
    }

    /**
     * The transfer's time is the chat's time stamp shown above it: the nearest one before the
     * message in the chat's list. Without one, the time the screen opens.
     */
    private static long transferTime(long chatId, long messageId) {
        // Starts at the transfer message itself and follows getPPrev links backwards. An id of 0
        // ends the walk, so a message with no earlier time stamp falls through to the current
        // time.
        Chat chat = new Chat(chatId, true);
        for (ChatMessage m = new ChatMessage(chat, messageId, true); m.id != 0; m = new ChatMessage(chat, m.getPPrev(), true)) {
            // The first CommonTimeStamp met is the closest one above the message. Its stored time
            // is read through CommonTimeStampMessage.
            if (m.getMessageType() == ChatMessage.MessageType.CommonTimeStamp)
                return new ChatMessage.CommonTimeStampMessage(chat, m.id).getTimestamp();
        }
        return System.currentTimeMillis();
    }

    private void showDeleteDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, "删除这条转账消息吗？");
            holder.setVisibility(R.id.edt_text, View.GONE);
            holder.setText(R.id.tv_confirm, "删除");
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                // Only the flag is returned. The caller must act on FLAG 0 and delete the message;
                // nothing is removed here.
                holder.dismissDialog();
                setResult(RESULT_OK, new Intent().putExtra(FLAG, 0));
                finish();
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            // Four fifths of the screen width, centred, on a transparent window so that the
            // layout's own background shape shows.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        dialog.showDialog();
    }
}
