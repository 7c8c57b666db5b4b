package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.LooseChangeDetail;
import com.IxriNo.WeBusiness.MVP_View.Dialog.RedPackageDialog;
import com.IxriNo.WeBusiness.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import priv.songxusheng.easyjson.ESONObject;

/**
 * Red-packet dialog listener: both buttons only close it, the image opens the packet and books the
 * money, and the detail link opens the detail screen.
 */
class ChatDetailActivity$56 implements RedPackageDialog.OnClickBottomListener {
    final ChatDetailActivity outerActivity;
    final RedPackageDialog redPackageDialog;
    final ChatMessage.RedPackageMessage redPackageMessage;
    final int position;

    ChatDetailActivity$56(ChatDetailActivity activity, RedPackageDialog dialog, ChatMessage.RedPackageMessage message, int position) {
        this.outerActivity = activity;
        this.redPackageDialog = dialog;
        this.redPackageMessage = message;
        this.position = position;
    }

    @Override
    public void onPositiveClick() {
        this.redPackageDialog.dismiss();
    }

    @Override
    public void onNegtiveClick() {
        this.redPackageDialog.dismiss();
    }

    @Override
    public void onImageClick() {
        ESONObject bill = new ESONObject();
        // Formatting then parsing cuts the time to whole seconds, e.g. 08:15:30.250 becomes
        // 08:15:30.000; on parse failure the bill time stays 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String now = format.format(System.currentTimeMillis());
        long time = 0L;

        try {
            time = format.parse(now).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Marked opened before the row refresh so the redraw shows it opened.
        this.redPackageMessage.saveRedPackageStatus(true);
        this.outerActivity.adapter.notifyItemChanged(this.position);
        ChatMessage.CommonRedPackageRecievedMessage receivedMessage = ChatMessage.CommonRedPackageRecievedMessage.create(this.outerActivity.chat, this.redPackageMessage.id, -1L);
        // A packet sent by Myself is booked as an expense and debits the wallet; one from any
        // other provider is income and credits it.
        if (this.redPackageMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
            // The receiver is the chat's message holder here; the other branch stores -1.
            receivedMessage.saveReceivePeopleId(this.outerActivity.singleChat.getMsgHolderId());
            bill.putValue("title", this.outerActivity.f.getName());
            bill.putValue("imageUrl", this.outerActivity.f.getHeadImageUrl());
            bill.putValue("time", time);
            bill.putValue("imageDefault", R.drawable.hongbao);
            bill.putValue("type0", "红包");
            bill.putValue("type1", "支出");
            bill.putValue("money", this.redPackageMessage.getRedPackageAmount());
            new Bill(bill);
            ESONObject detail = new ESONObject();
            detail.putValue("money", this.redPackageMessage.getRedPackageAmount());
            // Debited before the balance is read, so the detail shows the balance after paying.
            Constants.WeChat.drawMoney((new Money(this.redPackageMessage.getRedPackageAmount())).toString());
            detail.putValue("balance", new Money(Constants.WeChat.getWalletMoney()));
            detail.putValue("title", "微信红包");
            detail.putValue("type", "支出");
            detail.putValue("date", (new SimpleDateFormat("MM月dd日 HH:mm")).format(System.currentTimeMillis()));
            new LooseChangeDetail(detail);
        } else {
            receivedMessage.saveReceivePeopleId(-1L);
            bill.putValue("title", this.outerActivity.f.getName());
            bill.putValue("imageUrl", this.outerActivity.f.getHeadImageUrl());
            bill.putValue("time", time);
            bill.putValue("imageDefault", R.drawable.hongbao);
            bill.putValue("type0", "红包");
            bill.putValue("type1", "收入");
            bill.putValue("money", this.redPackageMessage.getRedPackageAmount());
            new Bill(bill);
            ESONObject detail = new ESONObject();
            detail.putValue("money", this.redPackageMessage.getRedPackageAmount());
            // Credited before the balance is read, so the detail shows the balance after this
            // income.
            Constants.WeChat.saveMoney((new Money(this.redPackageMessage.getRedPackageAmount())).toString());
            detail.putValue("balance", new Money(Constants.WeChat.getWalletMoney()));
            detail.putValue("title", "微信红包");
            detail.putValue("type", "收入");
            detail.putValue("date", (new SimpleDateFormat("MM月dd日 HH:mm")).format(System.currentTimeMillis()));
            new LooseChangeDetail(detail);
        }

        // Copies the receiver id back so the packet and its received notice name the same
        // receiver.
        this.redPackageMessage.saveReceivePeopleId(receivedMessage.getReceivePeopleId());
        this.outerActivity.addRecyMsgData(receivedMessage, false);
    }

    @Override
    public void goToRedPackageDetail() {
        // Overwrites the packet time with the current hour and minute, e.g. "09:05", every time
        // the detail is opened.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String now = format.format(System.currentTimeMillis());
        this.redPackageMessage.saveRedPackageTime(now);
        ChatDetailActivity activity = this.outerActivity;
        BundleBuilder builder = BundleBuilder.create("chat_id", activity.chatId);
        builder.put("msg_id", this.redPackageMessage.id);
        activity.startActivity(RedPackageDetailActivity.class, builder.build());
    }
}
