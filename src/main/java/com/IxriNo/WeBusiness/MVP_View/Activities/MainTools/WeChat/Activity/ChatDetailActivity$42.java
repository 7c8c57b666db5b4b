package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.LooseChangeDetail;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import priv.songxusheng.easyjson.ESONObject;

/**
 * Handles the transfer screen's result for one message: -1 (Activity.RESULT_OK) accepts it, 1
 * (RESULT_FIRST_USER) returns it, and any other code changes nothing.
 */
class ChatDetailActivity$42 implements BaseActivity.OnActivityResultItemCallBack {
    final ChatDetailActivity outerActivity;
    final ChatMessage.TransMoneyMessage transMoneyMessage;
    final int position;
    final boolean finalIsMine;

    ChatDetailActivity$42(ChatDetailActivity activity, ChatMessage.TransMoneyMessage message, int position, boolean isMine) {
        this.outerActivity = activity;
        this.transMoneyMessage = message;
        this.position = position;
        this.finalIsMine = isMine;
    }

    @Override
    public void OnActivityRequestResult(int resultCode, Intent data) {
        if (resultCode == -1) {
            // Saved before notifyItemChanged so the redrawn row reads the accepted state.
            this.transMoneyMessage.saveTransStatus(true);
            this.outerActivity.adapter.notifyItemChanged(this.position);
            // Only a transfer sent by the opponent adds an acceptance message, a bill and a wallet
            // credit; accepting one's own transfer records none of these.
            if (this.transMoneyMessage != null && this.transMoneyMessage.getMessageProvider() == ChatMessage.MessageProvider.Opponent) {
                ChatMessage.TransMoneyMessage receivedMessage = ChatMessage.TransMoneyMessage.create(this.outerActivity.getChat(), ChatMessage.MessageProvider.Myself, this.transMoneyMessage.getTransAmount(), true, false, this.transMoneyMessage.getTransHint(), this.transMoneyMessage.getTransIsMine());
                ChatMessage timedMessage = receivedMessage.saveTransTime(System.currentTimeMillis());
                timedMessage.saveMessageProviderId(-1L);
                timedMessage.saveMessageTransMoneyProvider(ChatMessage.MessageProvider.Opponent);
                this.outerActivity.addRecyMsgData(receivedMessage, false);
                ESONObject bill = new ESONObject();
                // Formatting then parsing drops the milliseconds, e.g. 12:30:45.678 becomes
                // 12:30:45.000; if parsing fails the bill time stays 0.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                String now = format.format(System.currentTimeMillis());
                long time = 0L;

                try {
                    time = format.parse(now).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                bill.putValue("title", this.outerActivity.f.getName());
                bill.putValue("imageUrl", this.outerActivity.f.getHeadImageUrl());
                bill.putValue("time", time);
                bill.putValue("imageDefault", R.drawable.moren);
                bill.putValue("type0", "转账");
                bill.putValue("type1", "收入");
                bill.putValue("money", this.transMoneyMessage.getTransAmount());
                // The reference is not kept; only what the constructor does with the data counts.
                new Bill(bill);
                ESONObject detail = new ESONObject();
                detail.putValue("money", this.transMoneyMessage.getTransAmount());
                // The wallet is credited before the balance is read, so the detail shows the
                // balance after this income.
                Constants.WeChat.saveMoney((new Money(this.transMoneyMessage.getTransAmount())).toString());
                detail.putValue("balance", new Money(Constants.WeChat.getWalletMoney()));
                detail.putValue("title", "微信转账");
                detail.putValue("type", "收入");
                detail.putValue("date", (new SimpleDateFormat("MM月dd日 HH:mm")).format(System.currentTimeMillis()));
                new LooseChangeDetail(detail);
            }

            // The detail screen opens for accepted transfers from either side, with isReturn
            // false.
            Intent intent = new Intent(this.outerActivity.context, TransMoneyDetailActivity.class);
            intent.putExtra("friend_id", this.transMoneyMessage.getMessageProviderId());
            intent.putExtra("chat_id", this.outerActivity.singleChat.id);
            intent.putExtra("msg_id", this.transMoneyMessage.id);
            intent.putExtra("message_provider", this.finalIsMine);
            intent.putExtra("isReturn", false);
            this.outerActivity.startActivity(intent);
        } else if (resultCode == 1) {
            this.transMoneyMessage.saveTransStatus(true);
            // A returned transfer gets both flags; no bill or wallet change is made for a return.
            this.transMoneyMessage.saveTransStatusReturn(true);
            this.outerActivity.adapter.notifyItemChanged(this.position);
            // If the opponent sent it, the return is posted as Myself with Opponent as trans-money
            // provider; otherwise these two roles are swapped.
            if (this.transMoneyMessage != null && this.transMoneyMessage.getMessageProvider() == ChatMessage.MessageProvider.Opponent) {
                ChatMessage.TransMoneyMessage returnedMessage = ChatMessage.TransMoneyMessage.create(this.outerActivity.getChat(), ChatMessage.MessageProvider.Myself, this.transMoneyMessage.getTransAmount(), true, true, this.transMoneyMessage.getTransHint(), this.transMoneyMessage.getTransIsMine());
                ChatMessage timedMessage = returnedMessage.saveTransTime(System.currentTimeMillis());
                timedMessage.saveMessageProviderId(-1L);
                timedMessage.saveMessageTransMoneyProvider(ChatMessage.MessageProvider.Opponent);
                this.outerActivity.addRecyMsgData(returnedMessage, false);
            } else {
                ChatMessage.TransMoneyMessage returnedMessage = ChatMessage.TransMoneyMessage.create(this.outerActivity.getChat(), ChatMessage.MessageProvider.Opponent, this.transMoneyMessage.getTransAmount(), true, true, this.transMoneyMessage.getTransHint(), this.transMoneyMessage.getTransIsMine());
                ChatMessage timedMessage = returnedMessage.saveTransTime(System.currentTimeMillis());
                timedMessage.saveMessageProviderId(-1L);
                timedMessage.saveMessageTransMoneyProvider(ChatMessage.MessageProvider.Myself);
                this.outerActivity.addRecyMsgData(returnedMessage, false);
            }

            Intent intent = new Intent(this.outerActivity.context, TransMoneyDetailActivity.class);
            intent.putExtra("friend_id", this.transMoneyMessage.getMessageProviderId());
            intent.putExtra("chat_id", this.outerActivity.singleChat.id);
            intent.putExtra("msg_id", this.transMoneyMessage.id);
            intent.putExtra("message_provider", this.finalIsMine);
            intent.putExtra("isReturn", true);
            this.outerActivity.startActivity(intent);
        }

    }
}
