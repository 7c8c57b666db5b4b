/*
 * Collects the amount, sender side and greeting for a red-packet message and hands them back to
 * the calling screen as an activity result. initView styles the title bar, then branches on the
 * chat_id extra. With a chat id it shows the chat's head image and arms the send button. That
 * button validates input and returns a three-string list: the amount in hundredths, the isMine
 * flag and the title. Without a chat id it only lets the user pick a friend from the address book,
 * storing the friend and checking the other-side radio button.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import priv.songxusheng.easyjson.ESONArray;

public class CreateAliRedPackageActivity extends BaseActivity {

    @BindView(R.id.img_dialog_other)
    ImageView imgIcon;
    @BindView(R.id.radio_btn_other)
    RadioButton otherBtn;
    @BindView(R.id.radio_btn_mine)
    RadioButton mineBtn;
    @BindView(R.id.edt_title)
    ClearEditTextView edtTitle;
    @BindView(R.id.edt_money)
    ClearEditTextView edtMoney;

    /**
     * Zero when the caller passed no chat_id extra; it selects which branch initView takes.
     */
    public long chatId;
    Chat chat;

    Friend currentSender;
    Chat.SingleChat singleChat;
    public Friend f;
    /**
     * Defaults to true, so if neither radio button is checked the packet is reported as sent by
     * the user.
     */
    public boolean isMine = true;
    public long friendId = 0;

    /**
     * Amount in hundredths of the entered value, as produced by Money.toHundredLong.
     */
    public long money;

    public String hint;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_red_package;
    }

    @Override
    public void initView() {
        vStatusBar.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        setLeftText("发红包");
        Glide.with(this)
                .load(R.drawable.icon_send)
                .into(imgTitleRight);
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRightSend.setVisibility(View.VISIBLE);
        // getLongExtra returns 0 when the extra is missing, so 0 doubles as "no chat".
        chatId = getIntent().getLongExtra("chat_id", 0);
        if (chatId != 0) {
            chat = new Chat(chatId);
            singleChat = new Chat.SingleChat(chatId);
            Glide.with(context).load(singleChat.getHeadImageUrl()).into(imgIcon);
            imgTitleRightSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty amount stops the send with a toast and leaves the screen open.
                    if (StringUtils.isEmptyT(edtMoney.getText())) {
                        ToastUtils.showCenter("金额不能为空！");
                        return;
                    }
                    if (otherBtn.isChecked()) {
                        isMine = false;
                    } else if (mineBtn.isChecked()) {
                        isMine = true;
                    }
                    // The limit below is 1000000 hundredths, matching the 10000 in the toast:
                    // 10000 scales to 1000000 and passes, while 10000.01 becomes 1000001 and is
                    // rejected.
                    money = new Money(edtMoney.getText().toString()).toHundredLong();
                    if (money > 1000000L) {
                        ToastUtils.showCenter("红包金额不能大于10000！");
                        return;
                    }

                    String title = edtTitle.getText().toString();
                    // A blank title falls back to the default greeting, so the result list always
                    // has three entries.
                    if (StringUtils.isEmptyT(title)) title = "恭喜发财，万事如意！";
                    // The receiver depends on this order: index 0 is the amount, index 1 is isMine
                    // as "true" or "false", and index 2 is the title.
                    final ArrayList<String> data = new ArrayList<>();
                    data.add(String.valueOf(money));
                    data.add(String.valueOf(isMine));
                    data.add(title);
                    // The anonymous Intent subclass adds the list in its instance initializer; the
                    // result reaches the caller once finish runs.
                    setResult(RESULT_OK, new Intent() {{
                        putStringArrayListExtra("dataList", data);
                    }});
                    finish();
                }
            });
        } else {
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the address book with mode=true under request code 1001 and handles
                    // the reply in the callback.
                    startActivityForResult(SelectAliAddressBookActivity.class, BundleBuilder.create("mode", true).build() ,1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                // The picker returns a JSON array string of ids; only the first id
                                // is used, with 0 as the fallback value.
                                ESONArray pickedIds = new ESONArray(data.getStringExtra("data"));
                                long friendId = pickedIds.getArrayValue(0, 0L);
                                f = new Friend(friendId);
                                // The local friendId shadows the field, so the field is set
                                // explicitly through the outer instance.
                                CreateAliRedPackageActivity.this.friendId = f.id;
                                Glide.with(context).load(f.getHeadImageUrl()).into(imgIcon);
                                // Choosing a friend switches the sender to the other side.
                                otherBtn.setChecked(true);
                            }
                        }
                    });
                }
            });

        }
    }
}
