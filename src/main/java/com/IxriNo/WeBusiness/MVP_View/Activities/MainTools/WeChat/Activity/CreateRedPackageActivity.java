/*
 * Builds a chat red packet from a form, in one of two modes chosen by the "chat_id" intent extra.
 * With a chat id, pressing send checks the form and returns the values as a string list in the
 * result intent, and the caller builds the message from it. In that mode single chats hide the
 * count and time rows, while group chats show them and let the user pick a group member to send in
 * their place. Without a chat id, the user picks a friend, and send finds or creates the single
 * chat with that friend, stores the red packet message itself, and opens ChatDetailActivity. The
 * selector callbacks set currentSender, f and friendId, and the send handlers read them together
 * with isMine and money.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

import priv.songxusheng.easyjson.ESONArray;

/**
 * 发聊天红包类
 */
public class CreateRedPackageActivity extends BaseActivity {

    /**
     * The ll rows hold the packet count and time inputs, and initView makes them visible only for
     * group chats.
     */
    @BindView(R.id.ll_red_package_num)
    LinearLayout llNum;
    @BindView(R.id.ll_red_package_time)
    LinearLayout llTime;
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
    @BindView(R.id.tv_red_package_num_title)
    TextView tvNumTitle;
    @BindView(R.id.edt_red_package_num)
    ClearEditTextView edtNum;
    @BindView(R.id.edt_red_package_time)
    ClearEditTextView edtTime;

    public String hint;
    /**
     * The send handlers reset this from the radio buttons; if neither button is checked it keeps
     * its last value, which starts as true.
     */
    public boolean isMine = true;
    /**
     * Zero means no chat was passed in; in friend mode the send handler later fills it with the
     * found or newly created chat.
     */
    public long chatId;
    public Friend f;
    /**
     * Stays 0 until a friend is picked, and the friend-mode send handler refuses to continue while
     * it is 0.
     */
    public long friendId = 0;
    /**
     * Holds the value from Money.toHundredLong, which the send handlers compare against 200 * 100.
     */
    public long money;

    Friend currentSender;// 选择对方发红包时的好友角色
    Chat chat;
    /**
     * Only the field matching the chat type is set: singleChat for type 0 and groupChat for type
     * 1.
     */
    Chat.GroupChat groupChat;
    Chat.SingleChat singleChat;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_red_package;
    }

    @Override
    public void initView() {
        vStatusBar.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        setLeftText("发红包");
        Glide.with(this).load(R.drawable.icon_send).into(imgTitleRight);
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRightSend.setVisibility(View.VISIBLE);
        // A missing extra reads as 0, which selects the friend-picking branch below.
        chatId = getIntent().getLongExtra("chat_id", 0);
        if (chatId != 0) { // 传入了聊天
            chat = new Chat(chatId);
            if (chat.getType() == 0) { // 单聊
                singleChat = new Chat.SingleChat(chatId);
                Glide.with(context).load(singleChat.getHeadImageUrl()).into(imgIcon);
                llNum.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
            } else if (chat.getType() == 1) { // 群聊
                groupChat = new Chat.GroupChat(chatId);
                // The count label shows the length of getGroupInfo(), which is also the base for
                // the count limit checked at send.
                tvNumTitle.setText("红包个数(本群共" + groupChat.getGroupInfo().length() + "人)");
                llNum.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.VISIBLE);
                // Tapping the avatar opens the selector scoped to this group with mode true under
                // request 4001; the otherBtn handler below repeats the same flow.
                imgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BundleBuilder builder = BundleBuilder.create("group_id", chat.id);
                        builder.put("mode", true);
                        startActivityForResult(SelectAddressBookActivity.class,
                                builder.build(),
                                4001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if (resultCode == RESULT_OK) {
                                            if (data != null) {
                                                otherBtn.setChecked(true);
                                                // Reads the first element of the JSON array passed
                                                // back under "data", falling back to 0 when it is
                                                // absent.
                                                long id = new ESONArray(data.getStringExtra("data")).getArrayValue(0, 0L);
                                                // An id of 0 or less cannot be used as a sender, so
                                                // the toast is shown and the mine button is checked
                                                // again.
                                                if (id > 0) {
                                                    currentSender = new Friend(id);
                                                    Glide.with(context).load(currentSender.getHeadImageUrl()).into(imgIcon);
                                                } else {
                                                    ToastUtils.showCenter("选对方发送时，不能选自己");
                                                    mineBtn.setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                });
                otherBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BundleBuilder builder = BundleBuilder.create("group_id", chat.id);
                        builder.put("mode", true);
                        startActivityForResult(SelectAddressBookActivity.class,
                                builder.build(),
                                4001, new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if (resultCode == RESULT_OK) {
                                            if (data != null) {
                                                otherBtn.setChecked(true);
                                                long id = new ESONArray(data.getStringExtra("data")).getArrayValue(0, 0L);
                                                if (id > 0) {
                                                    currentSender = new Friend(id);
                                                    Glide.with(context).load(currentSender.getHeadImageUrl()).into(imgIcon);
                                                } else {
                                                    ToastUtils.showCenter("选对方发送时，不能选自己");
                                                    mineBtn.setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                });
            }
            imgTitleRightSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Money is the only field required in both chat types; title and time get
                    // defaults further down.
                    if (StringUtils.isEmptyT(edtMoney.getText())) {
                        ToastUtils.showCenter("金额不能为空！");
                        return;
                    }

                    // isMine is set before the group branch, so a group sender picked earlier only
                    // matters when otherBtn stays checked.
                    if (otherBtn.isChecked()) {
                        isMine = false;
                    } else if (mineBtn.isChecked()) {
                        isMine = true;
                    }

                    // Single chats keep this count of 1; only the group branch replaces it with
                    // the typed count.
                    long redPackageCount = 1;

                    if (chat.getType() == 0) {
                        // 单聊，个数为1
                    } else if (chat.getType() == 1) {
                        // 群聊，考虑填入的数量
                        if (!otherBtn.isChecked() && mineBtn.isChecked()) {
                            // Choosing mine drops any sender picked earlier, so no sender id is
                            // added to the result list.
                            currentSender = null;
                        }
                        if (StringUtils.isEmptyT(edtNum.getText().toString())) {
                            ToastUtils.showCenter("红包个数不能为空！");
                            return;
                        }
                        // The limit is the member count plus one, so a group whose info lists 10
                        // members accepts up to 11 packets.
                        if (Integer.valueOf(edtNum.getText().toString()) > groupChat.getGroupInfo().length() + 1) {
                            ToastUtils.showCenter("红包个数不能超过群成员数！");
                            return;
                        }
                        redPackageCount = Long.parseLong(edtNum.getText().toString());
                    }

                    // The ceiling is written as 200 * 100 = 20000 to match the 200 shown in the
                    // toast.
                    money = new Money(edtMoney.getText().toString()).toHundredLong();
                    if (money > 200 * 100) {
                        ToastUtils.showCenter("红包金额不能大于200！");
                        return;
                    }
                    String title = edtTitle.getText().toString();
                    // An empty time field becomes a random whole number from 0 to 59, sent as
                    // text.
                    String time = StringUtils.isEmpty(edtTime.getText().toString()) ? String.valueOf(new Random().nextInt(60)) : edtTime.getText().toString();
                    // A blank title falls back to the default greeting.
                    if (StringUtils.isEmptyT(title)) {
                        title = "恭喜发财，大吉大利";
                    }

                    // The anonymous list initializer below can only read effectively final locals,
                    // so the changed title and count are copied first.
                    String finalTitle = title;
                    long finalRedPackageCount = redPackageCount;
                    // The caller reads entries by position in this order: money, isMine, title,
                    // count, time, then the sender id only when one was chosen, so the list has
                    // five or six entries.
                    ArrayList<String> data = new ArrayList<String>() {
                        {
                            add(String.valueOf(money));
                            add(String.valueOf(isMine));
                            add(String.valueOf(finalTitle));
                            add(String.valueOf(finalRedPackageCount));
                            add(String.valueOf(time));
                            if (currentSender != null) {
                                add(String.valueOf(currentSender.id));
                            }
                        }
                    };
                    // The result has to be set before finish() for the calling screen to receive
                    // the list.
                    setResult(RESULT_OK, new Intent() {
                        {
                            putStringArrayListExtra("dataList", data);
                        }
                    });
                    finish();
                }
            });
        } else { // 未传入聊天，需选择好友
            // Friend mode always sends one packet to one person, so the count and time rows stay
            // hidden.
            llNum.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selector opens under request 1001 with only mode set, so it is not
                    // limited to one group.
                    startActivityForResult(SelectAddressBookActivity.class,
                            BundleBuilder.create("mode", true).build(),
                            1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if (resultCode == RESULT_OK) {
                                        ESONArray array = new ESONArray(data.getStringExtra("data"));
                                        // The picked friend is kept both as f and as friendId; the
                                        // send handler checks friendId and later uses f for lookup
                                        // and chat creation.
                                        f = new Friend(array.getArrayValue(0, 0L));
                                        friendId = f.id;
                                        Glide.with(context).load(f.getHeadImageUrl()).into(imgIcon);
                                        // Picking a friend checks otherBtn, so by default the
                                        // packet appears to come from that friend.
                                        otherBtn.setChecked(true);
                                    }
                                }
                            });
                }
            });
            imgTitleRightSend.setOnClickListener(v -> {
                if (StringUtils.isEmptyT(edtMoney.getText())) {
                    ToastUtils.showCenter("金额不能为空！");
                    return;
                }
                if (otherBtn.isChecked()) {
                    isMine = false;
                } else if (mineBtn.isChecked()) {
                    isMine = true;
                }

                money = new Money(edtMoney.getText().toString()).toHundredLong();
                if (money > 200 * 100) {
                    ToastUtils.showCenter("红包金额不能大于200！");
                    return;
                }
                // The friend check runs after the money checks, so an empty or too large amount is
                // reported first.
                if (friendId == 0) {
                    ToastUtils.showCenter("请选择一个好友");
                    return;
                }

                String title = edtTitle.getText().toString();
                String time = StringUtils.isEmpty(edtTime.getText().toString()) ? String.valueOf(new Random().nextInt(60)) : edtTime.getText().toString();
                if (StringUtils.isEmptyT(title)) {
                    title = "恭喜发财，大吉大利";
                }

                // Scans the chat list held by WeChatFragment for a single chat whose holder is the
                // picked friend.
                for (Chat chat : WeChatFragment.lstChat) {
                    if (chat.getType() == 0) {
                        Chat singleChat = new Chat.SingleChat(chat.id);
                        // Chats whose holder resolves to id 0 are skipped and never match.
                        long msgHolderId = new Friend(singleChat.getMsgHolderId()).id;
                        if (msgHolderId != 0) {
                            if (f.id == msgHolderId) {
                                chatId = chat.id;
                                // A match has its unread count and red point cleared and the chat
                                // list refreshed, and the scan stops at that first match.
                                singleChat.saveUnreadCount(0);
                                singleChat.saveHasRedPoint(false);
                                WeChatFragment.initChatList();
                                break;
                            }
                        }
                    }
                }
                // With no match, a new single chat is made from the friend's avatar and id, and a
                // timestamp message is saved as its time-stamp pointer before use.
                if (chatId == 0) {
                    Chat chat = Chat.SingleChat.create(false, f.getHeadImageUrl(), (short) 0, f.id);
                    chat.savePTimeStampId(
                            ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true).id);
                    chatId = chat.id;
                    WeChatFragment.initChatList();

                }
                // The message is stored on this screen with a count of 1 and an empty string
                // argument, so nothing is passed back through a result.
                singleChat = new Chat.SingleChat(chatId);
                //// 单聊默认数量为1
                ChatMessage.RedPackageMessage.create(singleChat, isMine ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent, money, false, title, "", time, 1);

                // Opens the detail screen for the chat that now holds the packet and closes this
                // form.
                Intent intent = new Intent(this, ChatDetailActivity.class);
                intent.putExtra("chat_id", chatId);
                startActivity(intent);
                finish();
            });
        }
    }
}
