/*
 * Shows the bill detail for one payment message, located by the chat and message ids passed in the
 * intent. It fills in the payee title, a negated amount, the pay type and a formatted date.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.PayMessage;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.text.SimpleDateFormat;

public class PayEvidenceDetailActivity extends BaseActivity {
    /**
     * Read from the "chatId" extra, and 0 when the extra is absent; messageId follows the same
     * rule.
     */
    private long chatId;
    private long messageId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_evidence;
    }

    @Override
    public void initView() {
        setLeftText("账单详情");
        // Makes the base title bar's back icon visible next to the left title text.
        imgTitleLeft.setVisibility(View.VISIBLE);

        chatId = getIntent().getLongExtra("chatId", 0);
        messageId = getIntent().getLongExtra("messageId", 0);

        // The message is built from its chat and its own id, so both extras must refer to the same
        // conversation.
        Chat chat = new Chat(chatId);
        PayMessage message = new PayMessage(chat, messageId);

        ((TextView) findViewById(R.id.tv_title_bill)).setText("扫二维码付款-" + message.getBeneficiary());//收款方
        ((TextView) findViewById(R.id.tv_num_bill)).setText("-" + new Money(message.getMoney()).toString());
        ((TextView) findViewById(R.id.tg_pay_type)).setText(message.getPayType());
        ((TextView) findViewById(R.id.tv_account)).setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(message.getTime()));
    }
}
