/*
 * Builds a money-transfer message from an amount, a note of at most ten characters and a sender
 * side. With a chat_id extra, the send button validates the input and returns the amount in
 * hundredths, the isMine flag and the note to the caller as a three-string result. Without one,
 * the user first picks a friend from the address book. The send button then finds that friend's
 * single chat in _3_FriendFragment.lstChat, or creates one with a timestamp message. It stores the
 * transfer message in that chat and opens ChatDetailActivity on it. Both send paths instead refill
 * the inputs from transMoneyMessage whenever that field is non-null.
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
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import priv.songxusheng.easyjson.ESONArray;

public class CreateAliTransMoneyActivity extends BaseActivity {

    @BindView(R.id.img_dialog_other)
    ImageView imgIcon;
    @BindView(R.id.radio_btn_other)
    RadioButton otherBtn;
    @BindView(R.id.radio_btn_mine)
    RadioButton mineBtn;
    @BindView(R.id.edt_hint)
    ClearEditTextView edtHint;
    @BindView(R.id.edt_money)
    ClearEditTextView edtMoney;

    /**
     * Zero until a chat is known; in the friend branch it is filled by lookup or creation before
     * the message is stored.
     */
    public long chatId;

    Chat chat;

    Chat.SingleChat singleChat;
    public Friend f;
    public boolean isMine = true;
    public long friendId = 0;

    public long money;

    public String hint;

    /**
     * When non-null, pressing send copies its note and amount back into the inputs instead of
     * sending.
     */
    ChatMessage.TransMoneyMessage transMoneyMessage;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_creae_ali_trans_money;
    }

    @Override
    public void initView() {
        vStatusBar.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        setLeftText("转账");
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRightSend.setVisibility(View.VISIBLE);
        // A missing extra yields 0, which selects the friend-picking branch.
        chatId = getIntent().getLongExtra("chat_id", 0);
         if (chatId != 0) {
            chat = new Chat(chatId);
            singleChat = new Chat.SingleChat(chatId);
            // Only chats of type 0 show the head image; other chat types keep the layout's icon.
            if (chat.getType() == 0) Glide.with(context).load(singleChat.getHeadImageUrl()).into(imgIcon);
            imgTitleRightSend.setOnClickListener(v->{
                if(transMoneyMessage!=null){
                    edtHint.setText(transMoneyMessage.getTransHint());
                    edtMoney.setText(new Money(transMoneyMessage.getTransAmount()).toString());
                } else {
                    if (StringUtils.isEmptyT(edtMoney.getText().toString())) {
                        ToastUtils.showCenter("金额不能为空！");
                        return;
                    }
                    // The note is measured by length() in UTF-16 units, so up to ten Chinese
                    // characters pass.
                    if(edtHint.getText().toString().length()>10){
                        ToastUtils.showCenter("转账备注不能大于10个字！");
                        return;
                    }
                    if (otherBtn.isChecked()) {
                        isMine = false;
                    } else if (mineBtn.isChecked()) {
                        isMine = true;
                    }
                    // The amount is stored in hundredths, so 12.5 becomes 1250; unlike the
                    // red-packet screen, this path has no upper limit.
                    money = new Money(edtMoney.getText().toString()).toHundredLong();
                    hint = edtHint.getText().toString();
                    // Same three-entry order as the red-packet result: amount, isMine, then the
                    // note.
                    final ArrayList<String> data = new ArrayList<>();
                    data.add(String.valueOf(money));
                    data.add(String.valueOf(isMine));
                    data.add(hint);
                    setResult(RESULT_OK, new Intent(){{
                        putStringArrayListExtra("dataList", data);
                    }});
                    finish();
                }
            });
        } else {
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1001 with mode=true; the reply is handled in the callback
                    // below.
                    startActivityForResult(SelectAliAddressBookActivity.class, BundleBuilder.create("mode", true).build() ,1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                // Only the first id of the returned JSON array is used; an empty
                                // array gives 0.
                                ESONArray pickedIds = new ESONArray(data.getStringExtra("data"));
                                long friendId = pickedIds.getArrayValue(0, 0L);
                                f = new Friend(friendId);
                                // The callback's local friendId shadows the field, hence the
                                // explicit outer-instance assignment that the send check below
                                // relies on.
                                CreateAliTransMoneyActivity.this.friendId = f.id;
                                Glide.with(context).load(f.getHeadImageUrl()).into(imgIcon);
                                otherBtn.setChecked(true);
                            }
                        }
                    });
                }
            });

            imgTitleRightSend.setOnClickListener(v->{
                if(transMoneyMessage!=null){
                    edtHint.setText(transMoneyMessage.getTransHint());
                    edtMoney.setText(new Money(transMoneyMessage.getTransAmount()).toString());
                } else {
                    if (StringUtils.isEmptyT(edtMoney.getText().toString())) {
                        ToastUtils.showCenter("金额不能为空！");
                        return;
                    }
                    if(edtHint.getText().toString().length()>10){
                        ToastUtils.showCenter("转账备注不能大于10个字！");
                        return;
                    }
                    // Stops the send until a friend has been picked; inside this lambda, this is
                    // the activity, so the field is read rather than a local.
                    if (this.friendId == 0) {
                        ToastUtils.showCenter("请选择一个好友");
                        return;
                    }
                    if (otherBtn.isChecked()) {
                        isMine = false;
                    } else if (mineBtn.isChecked()) {
                        isMine = true;
                    }
                    money = new Money(edtMoney.getText().toString()).toHundredLong();
                    hint = edtHint.getText().toString();

                    // Searches existing chats for a single chat whose holder is the picked friend;
                    // chats of other types and holders resolving to id 0 are skipped.
                    for (Chat chat : _3_FriendFragment.lstChat) {
                        if (chat.getType() != 0) continue;
                        Chat.SingleChat singleChat = new Chat.SingleChat(chat.id);
                        long friendId = new Friend(singleChat.getMsgHolderId()).id;
                        if (friendId == 0) continue;
                        // On a match the chat is reused, marked read with its red point cleared,
                        // and the friend list is rebuilt before the loop ends.
                        if (this.f.id == friendId) {
                            chatId = chat.id;
                            singleChat.saveUnreadCount(0);

                            singleChat.saveHasRedPoint(false);
                            _3_FriendFragment.initChatList();
                            break;
                        }
                    }

                    // With no matching chat, one is created for the friend. It is seeded with a
                    // timestamp message whose id is saved as the chat's timestamp pointer, and the
                    // friend list is refreshed so the chat appears.
                    if (chatId == 0) {
                        Chat chat = Chat.SingleChat.create(false, f.getHeadImageUrl(), (short) 0, f.id);
                        ChatMessage.CommonTimeStampMessage timeStampMessage = ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis());
                        chat.savePTimeStampId(timeStampMessage.id);
                        chatId = chat.id;
                        _3_FriendFragment.initChatList();
                    }

                    // Rebuilt from the final chatId, since either path above may have changed it.
                    singleChat = new Chat.SingleChat(chatId);
                    // The provider mirrors isMine: Myself when true, Opponent otherwise.
                    ChatMessage.TransMoneyMessage.create(singleChat, isMine ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent, money, isMine, hint, false);
                    // The detail screen opens on the chat under the same chat_id key this activity
                    // reads, and this screen then closes.
                    Intent intent= new Intent(this, ChatDetailActivity.class);
                    intent.putExtra("chat_id", chatId);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }
}
