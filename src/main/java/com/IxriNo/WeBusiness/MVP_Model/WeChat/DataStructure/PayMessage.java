/*
 * Builds and reads pay chat notices as chat messages whose extra fields live in the message info.
 * create makes the message through ChatMessage with the Common provider. It then writes every
 * field whatever the type, using data's value or a default, so fields a type doesn't use are
 * stored empty. The getters read the same keys with the same defaults, so opening any message of
 * the chat as a PayMessage gives empty values instead of failing. toString maps the four pay types
 * to their titles.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import java.text.SimpleDateFormat;

import priv.songxusheng.easyjson.ESONObject;

/**
 * A notice of the pay chat: a withdrawal started (WITHDRAW) or arrived (Arriva), a payment received
 * (Receipt) or a payment voucher (Evidence). It is a message of the pay chat's list, and any message
 * of that list, time stamps included, can be loaded as a PayMessage. Amounts are in hundredths.
 */
public class PayMessage extends ChatMessage {

    /**
     * Adds a notice of a pay type to the end of the pay chat. data gives "money" (long) and "time"
     * (long), and by type "bank", "timeText0" and "timeText1" (the withdrawal and arrival times as
     * shown), "number" and "totalMoney" (the day's count and total of receipts, as text),
     * "beneficiary" and "payType" ("零钱" or a card named by "bank"), and "remark".
     */
    public static PayMessage create(Chat chatInfo, MessageType payType, ESONObject data) {
        PayMessage message = new PayMessage(chatInfo, payType);
        // The stored keys are capitalised while data's keys are not; the getters below read the
        // capitalised ones.
        message.saveMessageInfoItem("Money", data.getJSONValue("money", 0L));
        message.saveMessageInfoItem("Time", data.getJSONValue("time", 0L));
        message.saveMessageInfoItem("Bank", data.getJSONValue("bank", ""));
        message.saveMessageInfoItem("TimeText0", data.getJSONValue("timeText0", ""));
        message.saveMessageInfoItem("TimeText1", data.getJSONValue("timeText1", ""));
        message.saveMessageInfoItem("Number", data.getJSONValue("number", ""));
        message.saveMessageInfoItem("TotalMoney", data.getJSONValue("totalMoney", ""));
        message.saveMessageInfoItem("Beneficiary", data.getJSONValue("beneficiary", ""));
        // Both here and in getPayType, a missing pay type defaults to 零钱.
        message.saveMessageInfoItem("PayType", data.getJSONValue("payType", "零钱"));
        message.saveMessageInfoItem("Remark", data.getJSONValue("remark", ""));
        return message;
    }

    private PayMessage(Chat chatInfo, MessageType payType) {
        // Every notice is attributed to the Common provider, not to the user or a friend.
        super(chatInfo, payType, MessageProvider.Common);
    }

    public PayMessage(Chat chatInfo, long messageID) {
        super(chatInfo, messageID);
    }

    public long getMoney() {
        return getMessageInfoItem("Money", 0L);
    }

    /**
     * When the withdrawal was started or the payment made.
     */
    public long getTime() {
        return getMessageInfoItem("Time", 0L);
    }

    /**
     * The withdrawal time as shown; the stored time when no text was given.
     */
    public String getTimeText0() {
        String text = getMessageInfoItem("TimeText0", "");
        // When TimeText0 is empty the stored time is formatted in the default time zone; if no
        // time was saved either, getTime gives 0 and the epoch instant is shown.
        return text.isEmpty() ? new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(getTime()) : text;
    }

    /**
     * The (expected) arrival time of a withdrawal as shown.
     */
    public String getTimeText1() {
        return getMessageInfoItem("TimeText1", "");
    }

    /**
     * The bank of a withdrawal, or the card a payment was made with.
     */
    public String getBank() {
        return getMessageInfoItem("Bank", "");
    }

    public String getRemark() {
        return getMessageInfoItem("Remark", "");
    }

    /**
     * Who was paid (Evidence).
     */
    public String getBeneficiary() {
        return getMessageInfoItem("Beneficiary", "");
    }

    /**
     * How a payment was made: "零钱", or a card named by getBank.
     */
    public String getPayType() {
        return getMessageInfoItem("PayType", "零钱");
    }

    /**
     * The count of the receipt among the day's receipts (Receipt).
     */
    public String getNumber() {
        return getMessageInfoItem("Number", "");
    }

    /**
     * The day's total of receipts (Receipt), as text in yuan.
     */
    public String getTotalMoney() {
        return getMessageInfoItem("TotalMoney", "");
    }

    /**
     * The title of the notice, as the chat list shows it; the pay screen tells receipts and
     * vouchers apart by these texts.
     */
    @Override
    public String toString() {
        // Any other type, such as a time stamp opened as a PayMessage, gets an empty title.
        switch (getMessageType()) {
            case WITHDRAW: return "提现发起通知";
            case Arriva: return "提现到账通知";
            case Receipt: return "微信收款到账通知";
            case Evidence: return "微信支付凭证";
            default: return "";
        }
    }
}
