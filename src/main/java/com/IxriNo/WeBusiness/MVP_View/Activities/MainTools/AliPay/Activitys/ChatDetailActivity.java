/*
 * Shows one stored chat in a bottom-anchored list and lets the user add, edit and delete text,
 * image, voice, transfer, red-packet, timestamp and notice messages, posting either as themself or
 * as the chat partner. initView reads chat_id, builds the Chat, SingleChat and Friend objects, and
 * wires the input row, emoji panel and "more" panel. It then calls initRecyChat to register row
 * types, loadRecyMsgData to page messages in on a pool thread, and initRecyMore to build the
 * two-page action grid. Each row's view type is the key from ChatMessage.enumToIntType(provider,
 * type): onCreateViewHolder stacks the layouts registered for that key, and convert reaches the
 * matching show method by reflection through MsgItem. currentSender is the shared state behind
 * every create flow: null posts as Myself with provider id -1, otherwise as Opponent with that
 * friend's id. New messages are saved through ChatMessage and then handed to addRecyMsgData, which
 * puts them at the head of the newest-first lstMessages.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.AliRedPackageDialog;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.AliPayEmojiSpannable;
import com.IxriNo.WeBusiness.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

/**
 * Relies on inherited members that are not declared here: context, mHandler, vContentView,
 * windowVisibleDisplay, SCREEN_WIDTH, dp2px, hideKeyboard, requestPermission, the keyboard-state
 * listener and the startActivityForResult overloads that take a result callback.
 */
public class ChatDetailActivity extends BaseActivity {

    /**
     * Sized in initView to the status bar height, so the rest of the layout starts below the
     * status bar.
     */
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    /**
     * Shown in place of clShortcut when f is a stranger; tvAddFriend inside it clears that flag.
     */
    @BindView(R.id.ll_stranger)
    LinearLayout llStranger;
    @BindView(R.id.tv_add_friend)
    RTextView tvAddFriend;

    /**
     * Holds the text to send. The TextWatcher below shows tvSend only while the field is
     * non-empty, and the emoji keyboard edits this field at the cursor.
     */
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.img_faces)
    ImageView imgFaces;
    @BindView(R.id.img_more)
    ImageView imgMore;

    /**
     * Panel that hosts viewPager with two grid pages, recyMore and recyMore1. It is mutually
     * exclusive with the emoji panel and the soft keyboard.
     */
    @BindView(R.id.ll_more_board)
    LinearLayout llMoreBoard;
    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    /**
     * v0 gets the dark background while page 0 of viewPager is selected and the light one
     * otherwise; v1 does the same for page 1.
     */
    @BindView(R.id.v_0)
    View v0;
    @BindView(R.id.v_1)
    View v1;

    /**
     * Acts as the back button and goes through onBackPressed, so an open panel closes before the
     * screen does.
     */
    @BindView(R.id.img_left)
    ImageView imgLeft;
    /**
     * Shows the partner's display name; tapping it toggles which side is posting.
     */
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Visible only while currentSender is non-null. isMine reads this visibility instead of
     * currentSender itself.
     */
    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole;
    /**
     * Opens the chat settings screen; any result reruns initView so that edited names, images or
     * stranger flags are shown.
     */
    @BindView(R.id.img_ali_right)
    ImageView imgAliRight;

    /**
     * Partner avatar in the stranger banner, loaded only when f is a stranger.
     */
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_chat_bg)
    ImageView imgChatBg;
    @BindView(R.id.img_chat_fg)
    ImageView imgChatFg;
    @BindView(R.id.cl_shortcut)
    ConstraintLayout clShortcut;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    /**
     * Shortcut row that starts a new transfer through createOrEditRecyTransMoney.
     */
    @BindView(R.id.ll_trans_money_chat)
    LinearLayout llTransMoneyChatSmall;
    /**
     * Shortcut row that starts a new red packet through createOrEditRecyRedPackage.
     */
    @BindView(R.id.ll_red_package_chat)
    LinearLayout llRedPackageChatSmall;
    /**
     * Shown only when edtInput has lost focus and is empty; the focus listener in initView
     * controls it.
     */
    @BindView(R.id.img_trans_money)
    ImageView imgTransMoney;

    //聊天界面相关
    Friend f;
    /**
     * Set by changeGroupChatSender and by the transfer and red-packet result callbacks. When
     * non-null, getCurrentProvider returns Opponent and getCurrentSenderId returns this friend's
     * id.
     */
    Friend currentSender;// 为null时表示自己发送消息
    /**
     * Container whose first child is the EmojiKeyBoard; its visibility decides whether back closes
     * the emoji panel first.
     */
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    /**
     * Taken from child 0 of flEmojiRoot in initView, so the layout must keep the keyboard as the
     * first child.
     */
    EmojiKeyBoard kbEmoji;
    /**
     * First page of the more panel: an eight-cell grid whose clicks go to onRecyMoreClicked.
     */
    RecyclerView recyMore;
    /**
     * Second page of the more panel: a five-cell grid whose clicks go to onRecyMore1Clicked.
     */
    RecyclerView recyMore1;
    /**
     * Built in initRecyChat over lstMessages. Its view types come from itemHashMap keys.
     */
    EasyAdapter<ChatMessage> adapter;
    /**
     * Reverse-laid-out list, so index 0 of lstMessages (the newest message) is drawn at the
     * bottom.
     */
    @BindView(R.id.recy_chatting)
    RecyclerView recyChatting;
    /**
     * A pull-down loads the next older page through loadRecyMsgData. Load-more at the bottom is
     * turned off.
     */
    @BindView(R.id.srl_chat_detail)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Tapping this chat area restores full height, hides the keyboard and moves focus off the
     * input.
     */
    @BindView(R.id.v_chat_detail)
    View vChat;
    /**
     * Also assigned to vContentView, whose height the keyboard listener changes.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    //底部菜单
    @BindView(R.id.cl_input)
    ConstraintLayout clInput;
    @BindView(R.id.img_delete)
    ImageView imgDelete;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_chat_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Back closes the emoji panel first, then the more panel, and only leaves the screen when
     * neither is visible.
     */
    @Override
    public void onBackPressed() {
        if (flEmojiRoot.getVisibility() == View.VISIBLE) {
            hideEmojiBoard();
        } else if (llMoreBoard.getVisibility() == View.VISIBLE) {
            hideMoreBoard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the "startTime" preference that showCommonTimeStamp uses as its reference, then
        // asks the friend list fragment to rebuild its chat list. Any exception from that lookup
        // is swallowed so destroy still completes.
        super.onDestroy();
        SharedPreferencesUtil.put(context, "startTime", 0);
        try {
            _3_FriendFragment _3_friendFragment = BaseFragment.getInstance(_3_FriendFragment.class);
            _3_FriendFragment.initChatList();
        } catch (Exception e) {

        }
    }

    /**
     * May run more than once: the settings result and the add-friend click both call it again to
     * refresh the header. Each run rebuilds the chat objects and re-registers every listener.
     */
    @Override
    public void initView() {
        // From here on the keyboard listener and the row tap handlers resize this root view.
        vContentView = findViewById(R.id.ll_root);
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());
        // Clears the reference time so the first timestamp bound on this screen is never hidden as
        // a near-duplicate.
        SharedPreferencesUtil.put(context, "startTime", 0L);

        // A missing extra reads as 0. The screen then shows a toast and closes, and the return
        // stops setup, because finish() does not end this method.
        long chat_id = getIntent().getLongExtra("chat_id", 0);
        if (chat_id == 0) {
            ToastUtils.showCenter("无效的聊天对象~");
            finish();
            return;
        }
        // chat and singleChat are built from the same id. f is the friend whose id singleChat
        // reports as the message holder.
        chat = new Chat(chat_id);
        singleChat = new Chat.SingleChat(chat_id);
        f = new Friend(singleChat.getMsgHolderId());

        // A stranger swaps the shortcut bar for the add-friend banner and loads the partner's
        // avatar into it.
        if (f.getIsStranger()) {
            clShortcut.setVisibility(View.GONE);
            llStranger.setVisibility(View.VISIBLE);
            Glide.with(context).load(f.getHeadImageUrl()).into(imgHead);
        } else {
            clShortcut.setVisibility(View.VISIBLE);
            llStranger.setVisibility(View.GONE);
        }

        imgAliRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the partner's name, avatar, chat id, friend id, background image, VIP
                // grade and account to AliChatDetailActivity under request code 4001.
                startActivityForResult(AliChatDetailActivity.class, BundleBuilder.create("name", f.getShowName())
                        .put("headUrl", f.getHeadImageUrl())
                        .put("chat_id", chat.id)
                        .put("friendId", f.id)
                        .put("mChatBg", f.getBackgroundImagePath())
                        .put("vipGrade", f.getVipGrade())
                        .put("account", f.getAccount())
                        .build(), 4001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // Runs for any result code, so even a cancelled settings screen refreshes
                        // this one.
                        initView();
                    }
                });
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });//返回
        tvLeft.setText(f.getShowName());

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name toggles the posting side between the user and the chat partner.
                changeSingleChatSender();
            }
        });

        imgRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same sender toggle as tapping the name.
                changeSingleChatSender();
            }
        });

        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the friend as no longer a stranger, then rebuilds the view so the banner
                // gives way to the shortcut bar.
                f.saveIsStranger(false);
                initView();
            }
        });

        //进入表情的自定义表情识别
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            // The pool thread only posts back to the main thread; the attach itself runs on the UI
            // thread, where the EditText may be touched.
            mHandler.post(() -> AliPayEmojiSpannable.attachToEditText(edtInput));
        });

        // The emoji keyboard edits edtInput as plain text at the cursor position.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String emoji) {
                // Inserts the emoji string at the cursor and puts the cursor after it. Example:
                // text "ab" with the cursor at 1 and emoji "[x]" gives "a[x]b" with the cursor at
                // 4. Only selectionStart is used, so selected text is kept, not replaced.
                String content = edtInput.getText().toString();
                int start = edtInput.getSelectionStart();
                String content_left = content.substring(0, start);
                String content_right = content.substring(start);
                edtInput.setText(content_left + emoji + content_right);
                edtInput.setSelection(start + emoji.length());
            }

            @Override
            public void onEmojiDeleted() {
                // Deletes one whole bracketed token ending just before the cursor. Example:
                // "hi[ok]" with the cursor at 6 has ']' at index 5; lastIndexOf('[', 5) is 2, so
                // the text becomes "hi". If the character before the cursor is not ']', or no '['
                // precedes it, nothing is deleted.
                int selectionStart = edtInput.getSelectionStart();
                if (selectionStart > 0) {
                    String content = edtInput.getText().toString();
                    if (content.charAt(selectionStart - 1) == ']') {
                        int start_pos = content.lastIndexOf('[', selectionStart - 1);
                        if (start_pos > -1) {
                            String content_left = content.substring(0, start_pos);
                            String content_right = content.substring(selectionStart);
                            edtInput.setText(content_left + content_right);
                        }
                    }
                }
            }
        });
        //发送
        tvSend.setOnClickListener(v -> {
            // Each send first stores a Common timestamp message for the current time and records
            // its id on the chat, then creates the text message itself.
            ChatMessage timeStampMessage = ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis());
            chat.savePTimeStampId(timeStampMessage.id);

            // The text message takes the current side, and getCurrentSenderId supplies -1 when the
            // user is posting as themself.
            ChatMessage textMessage = ChatMessage.TextMessage.create(getChat(), getCurrentProvider(), edtInput.getText().toString());
            textMessage.saveMessageProviderId(getCurrentSenderId());
            ((ChatMessage.TextMessage) textMessage).saveText(edtInput.getText().toString());
            // Clearing the field makes the TextWatcher hide tvSend and show imgMore again.
            edtInput.setText("");
            // Removing focus lets the focus listener show imgTransMoney, because the field is now
            // empty.
            changeFocus();
            addRecyMsgData(textMessage);
        });
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The XOR is true only when the enabled state disagrees with whether there is
                // text, so the views change only when text first appears or disappears. Example:
                // send disabled and one character typed gives false ^ true, so send is shown and
                // enabled and the more icon is hidden.
                boolean hasText = s != null && s.length() > 0;
                if (tvSend.isEnabled() ^ hasText) {
                    tvSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
                    tvSend.setEnabled(hasText);
                    imgMore.setVisibility(hasText ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // imgTransMoney shows only when focus was lost and the field is empty; gaining
                // focus or having text hides it.
                if (!hasFocus && edtInput.getText().length() <= 0) {
                    imgTransMoney.setVisibility(View.VISIBLE);
                } else {
                    imgTransMoney.setVisibility(View.GONE);
                }
            }
        });

        // While the keyboard is open, both panels close and the root height becomes
        // windowVisibleDisplay - height_0 + height_1; for example 2000 - 900 + 60 gives 1160. The
        // same height is kept as the view's tag.
        setOnKeyBoardLayoutStateChangeListener(new OnKeyBoardLayoutStateChangeListener() {
            @Override
            public void onKeyBoardShow(int height_0, int height_1) {
                hideEmojiBoard();
                hideMoreBoard();
                vContentView.getLayoutParams().height = windowVisibleDisplay - height_0 + height_1;
                vContentView.setTag(vContentView.getLayoutParams().height);
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }

            @Override
            public void onKeyBoardHide() {
                // When the keyboard closes, the root goes back to filling its parent.
                vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }
        });

        // Tapping the empty chat area undoes the keyboard resize, hides the keyboard and drops
        // input focus.
        vChat.setOnClickListener(v -> {
            vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            changeFocus();
        });

        // Each board's show method hides the keyboard and the other board first.
        imgFaces.setOnClickListener(v -> showEmojiBoard());
        imgMore.setOnClickListener(v -> showMoreBoard());

        llRedPackageChatSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null message with position 0 is the convention used by every createOrEdit
                // method to mean "create a new message".
                createOrEditRecyRedPackage(null, 0);
            }
        });
        llTransMoneyChatSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrEditRecyTransMoney(null, 0);
            }
        });

        // Order matters: initRecyChat registers the row types and sets the adapter before
        // loadRecyMsgData posts notifications to it. initRecyMore then fills the more panel.
        initRecyChat();
        loadRecyMsgData();
        initRecyMore();
    }

    /**
     * Clears focus from edtInput and hands it to clInput. The focus change triggers the edtInput
     * listener that may show imgTransMoney.
     */
    private void changeFocus() {
        edtInput.clearFocus();
        clInput.requestFocus();
        clInput.setFocusable(true);
        clInput.setFocusableInTouchMode(true);
    }

    /**
     * Hides the soft keyboard using the decor view's window token; before a decor view exists it
     * does nothing.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * ======================================= 聊天界面相关 ===================================================
     */

    Chat chat;
    /**
     * Built in initView from chat_id; its message holder id is the partner used for avatars, names
     * and sender switching.
     */
    Chat.SingleChat singleChat;// 单聊
    Chat.SingleChat groupChat;// 群聊

    /**
     * A chat of type 0 uses singleChat; every other type uses groupChat.
     */
    Chat getChat() {
        return chat.getType() == 0 ? singleChat : groupChat;
    }

    /**
     * -1 is the sender id for the user's own messages. showCommonRedPackageRecieved reads the same
     * -1 to mean "you".
     */
    final long getCurrentSenderId() {
        return currentSender == null ? -1 : currentSender.id;
    }

    /**
     * 当前发送消息的角色
     */
    private ChatMessage.MessageProvider getCurrentProvider() {
        // Common is never returned here; only timestamp and notice messages are created with it,
        // passed explicitly.
        return currentSender == null ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent;
    }

    /**
     * 点击准备切换角色
     */
    private void changeSingleChatSender() {
        // Toggles: from self it switches to the chat's message holder, and from any friend it
        // passes -1 to switch back to self.
        changeGroupChatSender(currentSender == null ? singleChat.getMsgHolderId() : -1);
    }

    /**
     * 切换聊天中发送消息的角色
     */
    private void changeGroupChatSender(long friendId) {
        // -1 clears currentSender; any other id builds that Friend and writes its name into the
        // role hint. The hint's visibility then follows currentSender, which isMine depends on.
        if (friendId == -1) {
            currentSender = null;
        } else {
            currentSender = new Friend(friendId);
            tvCurrRole.setText(String.format("当前发送消息的角色是\"%s\"，点击切换回自己。", currentSender.getShowName()));
        }
        tvCurrRole.setVisibility(currentSender == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 注册MsgItem
     */
    private void registerMsgItem() {
        // Maps every provider and message type key to a module layout, a content layout, a show
        // method name and a typed message class. Opponent and Myself share the same show method
        // and differ only in layouts. A key missing here makes both onCreateViewHolder and convert
        // throw, so a new message type needs an entry.
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Opponent, ChatMessage.MessageType.Text), new MsgItem(R.layout.recy_a_ali_chattings_module_opponent, R.layout.recy_a_alipay_chatting_opponent_text, "showText", ChatMessage.TextMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Opponent, ChatMessage.MessageType.Image), new MsgItem(R.layout.recy_a_ali_chattings_module_opponent, R.layout.recy_a_alipay_chatting_opponent_image, "showImage", ChatMessage.ImageMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Opponent, ChatMessage.MessageType.Voice), new MsgItem(R.layout.recy_a_ali_chattings_module_opponent, R.layout.recy_a_alipay_chatting_opponent_voice, "showVoice", ChatMessage.VoiceMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Opponent, ChatMessage.MessageType.TransMoney), new MsgItem(R.layout.recy_a_ali_chattings_module_opponent, R.layout.recy_a_alipay_chatting_opponent_trans_money, "showTransMoney", ChatMessage.TransMoneyMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Opponent, ChatMessage.MessageType.RedPackage), new MsgItem(R.layout.recy_a_ali_chattings_module_opponent, R.layout.recy_a_alipay_chatting_opponent_red_package, "showRedPackage", ChatMessage.RedPackageMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Myself, ChatMessage.MessageType.Text), new MsgItem(R.layout.recy_a_ali_chattings_module_myself, R.layout.recy_a_alipay_chatting_myself_text, "showText", ChatMessage.TextMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Myself, ChatMessage.MessageType.Image), new MsgItem(R.layout.recy_a_ali_chattings_module_myself, R.layout.recy_a_alipay_chatting_myself_image, "showImage", ChatMessage.ImageMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Myself, ChatMessage.MessageType.Voice), new MsgItem(R.layout.recy_a_ali_chattings_module_myself, R.layout.recy_a_alipay_chatting_myself_voice, "showVoice", ChatMessage.VoiceMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Myself, ChatMessage.MessageType.TransMoney), new MsgItem(R.layout.recy_a_ali_chattings_module_myself, R.layout.recy_a_alipay_chatting_myself_trans_money, "showTransMoney", ChatMessage.TransMoneyMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Myself, ChatMessage.MessageType.RedPackage), new MsgItem(R.layout.recy_a_ali_chattings_module_myself, R.layout.recy_a_alipay_chatting_myself_red_package, "showRedPackage", ChatMessage.RedPackageMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Common, ChatMessage.MessageType.CommonText), new MsgItem(R.layout.recy_a_ali_chattings_module_commons, R.layout.recy_a_alipay_chatting_common_text, "showRecyCommonText", ChatMessage.CommonTextMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Common, ChatMessage.MessageType.CommonTimeStamp), new MsgItem(R.layout.recy_a_ali_chattings_module_commons, R.layout.recy_a_alipay_chatting_common_timestamp, "showCommonTimeStamp", ChatMessage.CommonTimeStampMessage.class));
        itemHashMap.put(ChatMessage.enumToIntType(ChatMessage.MessageProvider.Common, ChatMessage.MessageType.CommonRedPackageRecieved), new MsgItem(R.layout.recy_a_ali_chattings_module_commons, R.layout.recy_a_alipay_chattings_part_commens_recieved_red_package, "showCommonRedPackageRecieved", ChatMessage.CommonRedPackageRecievedMessage.class));
    }

    /**
     * Parallel to methodClasses: index i pairs a show method name with its message class. Both
     * arrays hold eight entries and are read only by showDemo and the null-row branch of convert.
     */
    final String[] methodNames = new String[]{"showText", "showImage", "showVoice", "showTransMoney", "showRedPackage",
            "showRecyCommonText", "showCommonTimeStamp", "showCommonRedPackageRecieved"};
    final Class[] methodClasses = new Class[]{ChatMessage.TextMessage.class, ChatMessage.ImageMessage.class, ChatMessage.VoiceMessage.class, ChatMessage.TransMoneyMessage.class, ChatMessage.RedPackageMessage.class,
            ChatMessage.CommonTextMessage.class, ChatMessage.CommonTimeStampMessage.class, ChatMessage.CommonRedPackageRecievedMessage.class};

    /**
     * Binds one view type to its layouts and to a show method that is found by reflection on first
     * use and cached.
     */
    private class MsgItem {
        private final int rootLayoutId, contentLayoutId;
        private final String methodName;
        private final Class messageClass;
        /**
         * Both stay null until the first invokeMethod call and are reused afterwards.
         */
        private Method method;
        private Constructor constructor;

        public int getRootLayoutId() {
            return rootLayoutId;
        }

        public int getContentLayoutId() {
            return contentLayoutId;
        }

        public MsgItem(int rootLayoutId, int contentLayoutId, String methodName, Class messageClass) {
            this.rootLayoutId = rootLayoutId;
            this.contentLayoutId = contentLayoutId;
            this.methodName = methodName;
            this.messageClass = messageClass;
        }

        /**
         * On first use it looks up the show method with parameters (EasyViewHolder, messageClass,
         * int) on the activity's runtime class, makes it accessible because the show methods are
         * private, and gets the (Chat, long) constructor of the message class. Each call then
         * builds a new typed message from the chat and id and invokes the method. A class without
         * that constructor or method throws NoSuchMethodException.
         */
        public void invokeMethod(ChatDetailActivity activity, EasyViewHolder holder, long msgId, Chat chat, int position)
                throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
            if (method == null) {
                method = activity.getClass().getDeclaredMethod(methodName, EasyViewHolder.class, messageClass, int.class);
                method.setAccessible(true);
                constructor = messageClass.getConstructor(Chat.class, long.class);
            }
            ChatMessage message = (ChatMessage) constructor.newInstance(chat, msgId);
            method.invoke(activity, holder, message, position);
        }
    }

    /**
     * Filled by registerMsgItem and keyed by ChatMessage.enumToIntType; getItemViewType produces
     * the same keys.
     */
    private final HashMap<Integer, MsgItem> itemHashMap = new HashMap<>();

    /**
     * 初始化Recy
     */
    private void initRecyChat() {
        // Must come first, because onCreateViewHolder and convert look up every view type in
        // itemHashMap.
        registerMsgItem();
        // With no item animator, inserts and changes appear without animation.
        recyChatting.setItemAnimator(null);
        recyChatting.setLayoutManager(new LinearLayoutManager(context) {
            {
                setOrientation(RecyclerView.VERTICAL);
                // Reverse layout draws position 0 at the bottom. Inserting a new message at index
                // 0 and scrolling to 0 therefore shows it at the bottom, and older pages appended
                // at the end appear above.
                setReverseLayout(true);//翻转一下
            }

            // An IndexOutOfBoundsException during layout is printed and that layout pass skipped,
            // instead of crashing the screen.
            @Override//需要捕获异常
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is ended at once; loading the older page happens in the
                // background and shows up when its post runs.
                mSmartRefreshLayout.finishRefresh(true);
                loadRecyMsgData();
            }
        });
        adapter = new EasyAdapter<ChatMessage>(this, R.layout.recy_a_wechat_chattings, lstMessages, new EasyAdapter.IEasyAdapter<ChatMessage>() {
            @Override
            public void convert(EasyViewHolder holder, ChatMessage data, int position, Broccoli broccoli) {
                // A null row is shown as a sample; position modulo eight picks one of the sample
                // types.
                if (data == null) {
                    showDemo(holder, position % methodNames.length);
                    return;
                }
                // Default long click offers delete. Show methods bound later in this call may
                // replace it with their own menu.
                holder.getRootView().setOnLongClickListener(v -> {
                    showDeleteTipsDialog(data.id, position);
                    return true;
                });
                // Avatars are drawn with a 1-pixel corner radius.
                RequestOptions headOptions = RequestOptions.bitmapTransform(new RoundedCorners(1));
                int viewType = holder.getItemViewType();
                // The provider is taken from the first decimal digit of the view type, so
                // enumToIntType keys must start with the provider's code. A negative key would
                // start with '-' and make parseInt throw.
                int prefix = Integer.parseInt(String.valueOf(viewType).substring(0, 1));
                ChatMessage.MessageProvider provider = ChatMessage.MessageProvider.valueOf(prefix);
                if (provider == null) {
                    throw new RuntimeException(" MessageProvider 找不到 " + prefix);
                }
                // Shows the side-specific part and its avatar. In a type 0 chat the opponent
                // avatar is always the chat holder's; otherwise it is the message's own provider.
                switch (provider) {
                    case Opponent://对方
                        holder.setVisible(R.id.ali_part_opponent, true);
                        ImageView img_icon = holder.getView(R.id.ali_part_opponent).findViewById(R.id.img_icon);
                        Friend opponent = new Friend(chat.getType() == 0 ? chat.getMsgHolderId() : data.getMessageProviderId());
                        Glide.with(context).load(opponent.getHeadImageUrl()).apply(headOptions).into(img_icon);
                        break;
                    case Myself://我
                        holder.setVisible(R.id.ali_part_meself, true);
                        ImageView img_icon_0 = holder.getView(R.id.ali_part_meself).findViewById(R.id.img_icon);
                        // The user's own avatar comes from Constants.AliPay.getUserImage().
                        Glide.with(context).load(Constants.AliPay.getUserImage()).apply(headOptions).into(img_icon_0);
                        break;
                    case Common://通用
                        // CommonText and CommonRedPackageRecieved are also registered in
                        // itemHashMap, so the reflective dispatch below calls their show method as
                        // well. Timestamp rows are drawn only by that dispatch.
                        switch (data.getMessageType()) {
                            case CommonText:
                                ChatMessage.CommonTextMessage message_text = new ChatMessage.CommonTextMessage(chat, data.id);
                                showRecyCommonText(holder, message_text, position);
                                break;
                            case CommonRedPackageRecieved:
                                ChatMessage.CommonRedPackageRecievedMessage message = new ChatMessage.CommonRedPackageRecievedMessage(chat, data.id);
                                showCommonRedPackageRecieved(holder, message, position);
                                break;
                        }
                        break;
                }
                //动态调用
                MsgItem item = itemHashMap.get(viewType);
                if (item == null) {
                    throw new RuntimeException(viewType + " 未被注册");
                }
                try {
                    item.invokeMethod(ChatDetailActivity.this, holder, data.id, chat, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false) {
            @Override
            public int getItemViewType(int position) {
                // The key combines the message's provider and type, matching the keys in
                // itemHashMap.
                ChatMessage item = lstDatas.get(position);
                return ChatMessage.enumToIntType(item.getMessageProvider(), item.getMessageType());
            }

            @Override
            public void onBindViewHolder(@NonNull EasyViewHolder holder, int position) {
                // Calls convert with a null Broccoli, so convert must not use that argument for
                // chat rows.
                convert(holder, lstDatas.get(position), position, null);
            }

            @NonNull
            @Override
            public EasyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is three layers: the adapter's own root layout, the provider's module
                // layout, and the type's content layout placed in that module's content_layout.
                // The local called contentLayoutId actually holds the module layout from
                // getRootLayoutId.
                MsgItem msgItem = itemHashMap.get(viewType);
                if (msgItem == null) {
                    throw new RuntimeException(viewType + " 未被注册");
                }
                int contentLayoutId = msgItem.getRootLayoutId();
                ViewGroup rootLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutResID, parent, false);
                ViewGroup contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
                rootLayout.addView(contentLayout);
                int innerContentId = msgItem.getContentLayoutId();
                // A content id of 0 or less skips the third layer; every registered item supplies
                // a positive one.
                if (innerContentId > 0) {
                    View view = LayoutInflater.from(context).inflate(innerContentId, parent, false);
                    ViewGroup contentFlLaytout = contentLayout.findViewById(R.id.content_layout);
                    contentFlLaytout.addView(view);
                }
                return new EasyViewHolder(rootLayout);
            }
        };
        // Stable ids are requested from the adapter before it is attached.
        adapter.setHasStableIds(true);
        // Only one off-screen row is cached, so rows scrolled back into view are bound again,
        // which reruns their show methods.
        recyChatting.setItemViewCacheSize(1);
        recyChatting.setAdapter(adapter);
    }

    List<ChatMessage> lstMessages = new ArrayList<>();

    /**
     * 加载Recy消息数据
     */
    private void loadRecyMsgData() {
        // Messages are read on a pool thread; the list is changed and the adapter notified on the
        // main thread through mHandler.
        // lstMessages holds the newest message first. An empty list therefore starts at the
        // chat's tail, and a non-empty one continues from the pPrev of its last, oldest entry.
        final ChatMessage oldest = lstMessages.size() == 0 ? null : lstMessages.get(lstMessages.size() - 1);
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {// 后台加载消息
            long msgId;
            if (oldest == null) {// 最新的消息
                msgId = ChatMessage.getTailMessage(chat.id);
            } else {// 更早的消息
                msgId = oldest.getPPrev();
            }

            // Walks pPrev links backwards from msgId and collects at most 22 messages, stopping at
            // an id of 0 or a pPrev of 0. Example: a tail message 50 whose chain runs 49, 48 … 30,
            // with 30's pPrev 0, yields 21 messages, 50 down to 30.
            int total = 0;
            List<ChatMessage> page = new ArrayList<>();
            ChatMessage msg = new ChatMessage(chat, msgId, true);
            while (msg.id != 0 && total < 22) {
                page.add(msg);
                total++;
                long pPrevId = msg.getPPrev();
                if (pPrevId == 0) break;
                msg = new ChatMessage(chat, pPrevId, true);
            }
            // When nothing is found, nothing is posted and the list stays as it was.
            if (total == 0) return;
            mHandler.post(() -> {
                // A page is dropped if the list's oldest entry changed while it was loading.
                ChatMessage currentOldest = lstMessages.size() == 0 ? null : lstMessages.get(lstMessages.size() - 1);
                if (currentOldest != oldest) return;
                // If the list was empty, this is the first page and the whole adapter is
                // refreshed. Otherwise the older messages are appended at the end.
                // Example: with 22 loaded and 10 more found, items 22 to 31 are inserted.
                int start = lstMessages.size();
                lstMessages.addAll(page);
                if (start == 0) {// 第一次加载
                    adapter.notifyDataSetChanged();
                } else {// 插入数据
                    adapter.notifyItemRangeInserted(start, page.size());
                }
            });
        });
    }

    /**
     * 添加消息到Recy
     */
    final void addRecyMsgData(ChatMessage msg) {
        // Timestamp and notice messages do not move the chat's latest-message pointer; every other
        // type does.
        if (!(msg instanceof ChatMessage.CommonTimeStampMessage) && !(msg instanceof ChatMessage.CommonTextMessage)) {//时间和小文本
            chat.savePLatestMessageId(msg.id);
        }
        // A plain ChatMessage wrapper for the new id goes to the head of the newest-first list.
        // Rows are rebuilt from ids when bound, so the typed object is not kept.
        lstMessages.add(0, new ChatMessage(getChat(), msg.id));
        // A full refresh rebinds every row, which also renews the positions captured in each row's
        // listeners after the shift.
        mHandler.post(() -> {
            adapter.notifyDataSetChanged();
            recyChatting.smoothScrollToPosition(0);
        });
    }

    /**
     * Tapping the bubble collapses the keyboard. Long press opens an edit, copy and delete menu
     * that replaces the default delete handler set in convert.
     */
    private void showText(EasyViewHolder holder, ChatMessage.TextMessage msg, int position) {
        //设置View事件
        holder.getRootView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });
        holder.getRootView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "复制", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String item, int index) {
                    switch (item) {
                        case "修改":
                            createOrEditRecyText(msg, position);
                            break;
                        case "复制":
                            // Copy puts the message's raw text on the clipboard as plain text
                            // under the label "Label".
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Label", msg.getText());
                            cmb.setPrimaryClip(mClipData);
                            break;
                        case "删除":
                            showDeleteTipsDialog(msg.id, position);
                            break;
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            // 长按操作
            return true;
        });

        TextView textView = holder.getViewAsTextView(R.id.tv_text);
        textView.setText(msg.getText());
        // Emoji tokens in the text are turned into images after the text is set.
        AliPayEmojiSpannable.attachToTextView(textView);
    }

    /**
     * Same tap and long-press handling as showText, without the copy option. The image is loaded
     * from the stored path.
     */
    private void showImage(EasyViewHolder holder, ChatMessage.ImageMessage msg, int position) {
        //设置View事件
        holder.getRootView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });
        holder.getRootView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String item, int index) {
                    switch (item) {
                        case "修改":
                            createOrEditRecyImage(msg, position);
                            break;
                        case "删除":
                            showDeleteTipsDialog(msg.id, position);
                            break;
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            // 长按操作
            return true;
        });
        ImageView imageView = holder.getViewAsImageView(R.id.img_chattings_image);
        Glide.with(context).load(msg.getImagePath()).into(imageView);
    }

    /**
     * Shows the length as seconds followed by a double-quote mark and sizes the bar from that
     * length.
     */
    private void showVoice(EasyViewHolder holder, ChatMessage.VoiceMessage msg, int position) {
        //设置View事件
        holder.getRootView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });
        holder.getRootView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String item, int index) {
                    switch (item) {
                        case "修改":
                            createOrEditRecyVoice(msg, position);
                            break;
                        case "删除":
                            showDeleteTipsDialog(msg.id, position);
                            break;
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            // 长按操作
            return true;
        });
        holder.setText(R.id.tv_voice_length, String.format("%d\"", msg.getVoiceLength()));
        // Posted to run after layout, so holder.getHeight returns the measured bar height that is
        // kept while the width changes.
        holder.getView(R.id.ll_chat_voice).post(() -> {
            // 语音条宽度随时长按屏幕宽度比例变化
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int voiceLength = msg.getVoiceLength();
            float ratio;
            // Width grows faster up to 10 seconds and more slowly after. With a 1080-pixel screen:
            // 0 s gives 0.1733 × 1080 = 187; 5 s gives 0.25995 × 1080 ≈ 280.7, rounded to 281; 60
            // s gives 0.50824 × 1080 ≈ 548.9, rounded to 549.
            if (voiceLength <= 10) {
                ratio = 0.01733f * voiceLength + 0.1733f;
            } else {
                ratio = 0.002694f * voiceLength + 0.3466f;
            }
            double width = screenWidth * ratio;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width + 0.5), holder.getHeight(R.id.ll_chat_voice));
            holder.setLayoutParams(R.id.ll_chat_voice, layoutParams);
        });
    }

    /**
     * Tapping opens AliBillDetailActivity with the amount, hint, integral status and message id.
     * Long press offers delete.
     */
    private void showTransMoney(EasyViewHolder holder, ChatMessage.TransMoneyMessage msg, int position) {
        //设置View事件
        holder.getRootView().setOnClickListener(v -> {
            // The "myself" extra is true when the message was not posted by the user.
            boolean myself = msg.getMessageProvider() != ChatMessage.MessageProvider.Myself;
            BundleBuilder builder = BundleBuilder.create("friend_id", singleChat.getMsgHolderId());
            builder.put("chat_id", singleChat.id);
            builder.put("money", msg.getTransAmount());
            builder.put("myself", myself);
            builder.put("remark", msg.getTransHint());
            builder.put("integralStatus", msg.getIntegralStatus());
            builder.put("message_id", msg.id);
            startActivityForResult(AliBillDetailActivity.class, builder.build(), 1001, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    // With RESULT_OK and FLAG 0 (also the default when the extra is missing) the
                    // message is deleted, the list cleared, the adapter set again and the newest
                    // page reloaded.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data == null) return;
                        switch (data.getIntExtra(AliBillDetailActivity.FLAG, 0)) {
                            case 0://删除消息
                                ChatMessage.removeMessage(chat, msg.id);
                                lstMessages.clear();
                                recyChatting.setAdapter(adapter);
                                loadRecyMsgData();
                                break;
                        }
                    }
                }
            });
        });
        holder.getRootView().setOnLongClickListener(v -> {
            showDeleteTipsDialog(msg.id, position);
            return true;
        });

        // The amount is formatted through Money and followed by 元.
        holder.setText(R.id.tv_title, String.format("%s元", new Money(msg.getTransAmount()).toString()));
        // An empty hint is filled in and saved, so later binds show the saved text. From the user
        // it names the partner with 转账给; from the partner it reads 转账给你.
        if ("".equals(msg.getTransHint())) {
            if (msg.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
                msg.saveTransHint("转账给" + new Friend(singleChat.getMsgHolderId()).getName());
            } else {
                msg.saveTransHint("转账给你");
            }
        }
        holder.setText(R.id.tv_hint, msg.getTransHint());

        // The two arrays share an index. A new random pick on every bind means the same row can
        // show a different promo pair after it is rebound.
        String[] promoActions = new String[]{"去兑红包", "去领饲料", "去收能量"};
        String[] promoTitles = new String[]{"本次转账获得转转卡奖励", "一起喂小鸡做公益", "去蚂蚁森林收能量种真树"};
        Random random = new Random();
        int pos = random.nextInt(3);
        holder.setText(R.id.tv_title_2, promoActions[pos]);
        holder.setText(R.id.tv_title_1, promoTitles[pos]);

    }

    /**
     * The "myself" extra here depends on who is posting now, not on who sent the packet.
     */
    private void showRedPackage(EasyViewHolder holder, ChatMessage.RedPackageMessage msg, int position) {
        //设置View事件
        holder.getRootView().setOnClickListener(v -> {
            boolean myself = getCurrentProvider() == ChatMessage.MessageProvider.Myself;
            // The user's own packet: an opened one goes straight to the detail screen; an unopened
            // one is marked opened first, and its row is refreshed when the detail screen returns.
            if (msg.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
                if (msg.getRedPackageStatus()) {//已领取
                    BundleBuilder builder = BundleBuilder.create("msg_id", msg.id);
                    builder.put("friend_id", singleChat.getMsgHolderId());
                    builder.put("chat_id", singleChat.id);
                    builder.put("myself", myself);
                    startActivityForResult(AliRedPackageDetailActivity.class, builder.build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                        }
                    });
                } else {
                    msg.saveRedPackageStatus(true);
                    BundleBuilder builder = BundleBuilder.create("msg_id", msg.id);
                    builder.put("friend_id", singleChat.getMsgHolderId());
                    builder.put("chat_id", singleChat.id);
                    builder.put("myself", myself);
                    startActivityForResult(AliRedPackageDetailActivity.class, builder.build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            } else {
                // The partner's packet: an opened one goes to NewAliRedPackageDetailActivity; an
                // unopened one shows the opening dialog.
                if (msg.getRedPackageStatus()) {//已领取
                    Intent intent = new Intent(context, NewAliRedPackageDetailActivity.class);
                    intent.putExtra("msg_id", msg.id);
                    intent.putExtra("friend_id", singleChat.getMsgHolderId());
                    intent.putExtra("chat_id", singleChat.id);
                    intent.putExtra("myself", myself);
                    startActivity(intent);
                } else {//提示窗
                    AliRedPackageDialog dialog = new AliRedPackageDialog(this);
                    dialog.setTitle(singleChat);
                    dialog.setMessage(msg);
                    dialog.setOnClickBottomListener(new AliRedPackageDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // The positive button closes the dialog and marks the packet opened.
                            dialog.dismiss();
                            msg.saveRedPackageStatus(true);
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onNegtiveClick() {

                        }

                        @Override
                        public void onImageClick() {
                            // Opening the packet receives it; the dialog then shows the detail.
                            msg.saveRedPackageStatus(true);
                            adapter.notifyItemChanged(position);
                        }
                    });
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
            }
        });
        holder.getRootView().setOnLongClickListener(v -> {
            showDeleteTipsDialog(msg.id, position);
            return true;
        });

        // The background is chosen by both the sending side and whether the packet is open.
        if (msg.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
            holder.setBackgroundRes(R.id.img_bg, msg.getRedPackageStatus() ? R.drawable.icon_alipay_red_package_bg_myself_open : R.drawable.icon_alipay_red_package_bg_myself);
        } else {
            holder.setBackgroundRes(R.id.img_bg, msg.getRedPackageStatus() ? R.drawable.icon_alipay_red_package_bg_opponent_open : R.drawable.icon_alipay_red_package_bg_opponent);
        }
        holder.setText(R.id.tv_title, msg.getRedPackageTitle());

    }

    /**
     * Builds the label from calendar fields. A different year gives year, month-day, period and
     * time; a different month or day is sorted by the number of whole 24-hour spans since the
     * message; the same day shows only HH:mm.
     */
    private void showCommonTimeStamp(EasyViewHolder holder, ChatMessage.CommonTimeStampMessage msg, int position) {
        Calendar msgCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        msgCal.setTime(new Date(msg.getTimestamp()));
        nowCal.setTime(new Date(System.currentTimeMillis()));

        // Each flag compares one field on its own: the same day of the month in another month
        // still counts as another day because the month differs.
        boolean beforeThisYear = msgCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR);
        boolean beforeThisMonth = msgCal.get(Calendar.MONTH) != nowCal.get(Calendar.MONTH);
        boolean beforeThisDay = msgCal.get(Calendar.DAY_OF_MONTH) != nowCal.get(Calendar.DAY_OF_MONTH);

        String yearText = String.format("%d年", msgCal.get(Calendar.YEAR));
        String monthDayText = String.format("%s%d月%d日", "", msgCal.get(Calendar.MONTH) + 1, msgCal.get(Calendar.DAY_OF_MONTH));
        String timeText = (String.format("%02d:%02d", msgCal.get(Calendar.HOUR_OF_DAY), msgCal.get(Calendar.MINUTE)));
        String dayPeriod = "";

        int hour = msgCal.get(Calendar.HOUR_OF_DAY);
        // Example: hour 13 falls in 中午, hour 3 in 凌晨, hour 18 in 晚上.
        if (hour < 4) {//0 ~ 4 点为凌晨
            dayPeriod = "凌晨";
        } else if (hour < 12) {//4 ~ 12 点为上午
            dayPeriod = "上午";
        } else if (hour < 14) {//12 ~ 14 点为中午
            dayPeriod = "中午";
        } else if (hour < 18) {//14 ~ 18 点为下午
            dayPeriod = "下午";
        } else {//18 ~ 24 晚上
            dayPeriod = "晚上";
        }

        // 处理时间的显示
        String week = "";
        if (beforeThisYear) {//跨年
            timeText = yearText + " " + monthDayText + " " + dayPeriod + timeText;
        } else if (beforeThisMonth || beforeThisDay) {
            // Counts whole 24-hour spans only. Example: a message at 23:30 read at 00:10 the next
            // day is 40 minutes old, so day is 0 and it falls to the month-day branch showing
            // 晚上23:30, not 昨天.
            long day = (nowCal.getTimeInMillis() - msgCal.getTimeInMillis()) / 86400000L;
            // Exactly one span shows 昨天 and the time. Two to seven spans show the weekday name
            // with the time and no space.
            if (day == 1 && beforeThisDay) {//昨天
                timeText = "昨天" + " " + timeText;
            } else if (day <= 7 && day > 1 && beforeThisDay) {//一周内
                //设置周几
                switch (msgCal.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        week = "星期日";
                        break;
                    case Calendar.MONDAY:
                        week = "星期一";
                        break;
                    case Calendar.TUESDAY:
                        week = "星期二";
                        break;
                    case Calendar.WEDNESDAY:
                        week = "星期三";
                        break;
                    case Calendar.THURSDAY:
                        week = "星期四";
                        break;
                    case Calendar.FRIDAY:
                        week = "星期五";
                        break;
                    case Calendar.SATURDAY:
                        week = "星期六";
                        break;
                }
                timeText = week + timeText;
            } else {
                timeText = monthDayText + " " + dayPeriod + timeText;
            }
        }
        holder.setText(R.id.tv_timestamp, timeText);
        //设置View事件
        holder.getRootView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });
        holder.getRootView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String item, int index) {
                    switch (item) {
                        case "修改":
                            createOrEditRecyCommonTimeStamp(msg, position);
                            break;
                        case "删除":
                            showDeleteTipsDialog(msg.id, position);
                            break;
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            // 长按操作
            return true;
        });

        // Minutes since the last stored reference time, using integer division. Rows 0 to 2
        // minutes after it are hidden: 179,999 ms gives 2 and hides the row, 180,000 ms gives 3
        // and shows it. A negative gap, meaning a timestamp earlier than the reference, leaves the
        // row visible.
        long timeStamp = msg.getTimestamp();
        long duration = (timeStamp - (Long) SharedPreferencesUtil.get(context, "startTime", 0L)) / 60000;//得到分钟
        if (duration <= 2 && duration >= 0) {
            holder.getRootView().setVisibility(View.GONE);
        } else {
            holder.getRootView().setVisibility(View.VISIBLE);
        }
        // The first message in the chain, with no pPrev, is always shown.
        if (msg.getPPrev() == 0) {
            holder.getRootView().setVisibility(View.VISIBLE);
        }
        // Each non-zero timestamp becomes the reference for the next bound timestamp, so whether a
        // row is hidden depends on which timestamp row was bound just before it.
        if (timeStamp != 0) {
            SharedPreferencesUtil.put(context, "startTime", timeStamp);
        }
    }


    private void showRecyCommonText(EasyViewHolder holder, ChatMessage.CommonTextMessage msg, int position) {
        // The row is hidden when both parts are empty; otherwise it gets tap and long-press
        // handlers like the other rows.
        if (TextUtils.isEmpty(msg.getTextAll()) && TextUtils.isEmpty(msg.getTextBlue())) {
            holder.getRootView().setVisibility(View.GONE);
        } else {
            holder.getRootView().setVisibility(View.VISIBLE);
            //设置View事件
            holder.getRootView().setOnClickListener(v -> {
                vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                vContentView.setLayoutParams(vContentView.getLayoutParams());
                hideInput();
            });
            holder.getRootView().setOnLongClickListener(v -> {
                BottomMenuDialog dialog = new BottomMenuDialog();
                dialog.setMenus(Arrays.asList("修改", "删除"));
                dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String item, int index) {
                        switch (item) {
                            case "修改":
                                createOrEditRecyCommonText(msg, position);
                                break;
                            case "删除":
                                showDeleteTipsDialog(msg.id, position);
                                break;
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "weChatWindow");
                // 长按操作
                return true;
            });

            String textAll = msg.getTextAll();
            String textBlue = msg.getTextBlue();
            // textBlue follows textAll, and only its range gets the colour. Example: textAll "abc"
            // and textBlue "de" colour characters 3 to 5.
            Spannable title = new SpannableStringBuilder(textAll + textBlue);
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1F8AD6")), textAll.length(), textAll.length() + textBlue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getViewAsTextView(R.id.tv_text).setText(title);
        }
    }

    /**
     * Builds a notice of the form "X领取了Y的". The receiver is 你 for id -1 and f's display name
     * otherwise. The sender stays 你 unless the original packet message has a provider id other
     * than -1, in which case that friend's name is used.
     */
    private void showCommonRedPackageRecieved(EasyViewHolder holder, ChatMessage.CommonRedPackageRecievedMessage msg, int position) {
        String name;
        if (msg.getReceivePeopleId() == -1) {
            name = "你";
        } else {
            name = f.getShowName();
        }

        String sendName = "你";
        ChatMessage redPackageMessage = new ChatMessage(chat, msg.getRedPackageProviderMessageId());
        if (redPackageMessage.getMessageProviderId() != -1) {
            sendName = new Friend(redPackageMessage.getMessageProviderId()).getName();
            holder.setText(R.id.tv_msg_0, String.format("%s领取了%s的", name, sendName));
        }

        String redPackageGetTime = msg.getRedPackageGetTime();
        String end = "";
        if (!TextUtils.isEmpty(redPackageGetTime)) {
            end = "，" + "红包" + redPackageGetTime + "被领取完";
        }
        holder.setText(R.id.tv_msg_0, String.format("%s领取了%s的", name, sendName));

    }

    /**
     * 文字消息
     */
    final void createOrEditRecyText(ChatMessage.TextMessage msg, int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_chattings_edit_text, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(@NonNull EasyDialogHolder holder) {
                if (msg != null) {// 编辑消息的时候需要设置显示
                    holder.setText(R.id.edt_text, msg.getText());
                }
                holder.setOnClickListener(R.id.tv_cancel, v -> {
                    holder.dismissDialog();
                });
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    String text = holder.getViewAsEditText(R.id.edt_text).getText().toString();
                    if (msg == null) {// 发送消息的事件
                        ChatMessage message = ChatMessage.TextMessage.create(getChat(), getCurrentProvider(), text);
                        message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(message);
                    } else {// 编辑消息的事件
                        msg.saveText(text);
                        adapter.notifyItemChanged(position);
                    }
                    holder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * 图片消息
     */
    final void createOrEditRecyImage(ChatMessage.ImageMessage msg, int position) {
        // The picker answers under request code 1001. On RESULT_OK the first path in its "images"
        // list becomes a new image message or replaces the edited one's path.
        startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringArrayListExtra("images").get(0);
                    if (msg == null) {// 发送消息的事件
                        ChatMessage message = ChatMessage.ImageMessage.create(getChat(), getCurrentProvider(), path);
                        message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(message);
                    } else {// 编辑消息的事件
                        msg.saveImagePath(path);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * 语音消息
     */
    final void createOrEditRecyVoice(ChatMessage.VoiceMessage msg, int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_chattings_edit_voice, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(@NonNull EasyDialogHolder holder) {
                if (msg != null) {// 编辑消息的时候需要设置显示
                    holder.getViewAsEditText(R.id.edt_lenth).setText(msg.getVoiceLength() + "");
                    SlideButton slideButton = holder.getView(R.id.slideButton);
                    slideButton.setChecked(msg.getReadStatus());
                }
                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    String lengthStr = holder.getViewAsEditText(R.id.edt_lenth).getText().toString();
                    int length;
                    try {
                        length = Integer.valueOf(lengthStr);
                        if (length <= 60) {
                        } else {
                            length = 60;
                        }
                    } catch (Exception e) {
                        ToastUtils.showCenter("无效的时间长度~");
                        return;
                    }

                    SlideButton slideButton = holder.getView(R.id.slideButton);
                    if (msg == null) {// 发送消息的事件
                        ChatMessage message = ChatMessage.VoiceMessage.create(getChat(), getCurrentProvider(), length, slideButton.isChecked());
                        message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(message);
                    } else {// 编辑消息的事件
                        msg.saveVoiceLength(length).saveReadStatus(slideButton.isChecked());
                        adapter.notifyItemChanged(position);
                    }
                    holder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * Reads dataList from the result as [amount, flag, hint]. A flag of "false" marks the transfer
     * as received and makes the partner the sender, with the notice 钱已入袋，给对方回个话. Any other value
     * keeps the user as sender, with 转账成功,马上通知TA. A new transfer also adds a Common notice with
     * that text. Editing changes only status and hint, not the amount.
     */
    private void createOrEditRecyNewTransMoney(ChatMessage.TransMoneyMessage message, int position) {
        startActivityForResult(NewCreateAliTransMoneyActivity.class, BundleBuilder.create("chat_id", chat.id).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> datas = data.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(datas.get(0));
                    boolean transStatus = false;
                    String notice_title = null;
                    String notice_hint = null;
                    if ("false".equals(datas.get(1))) {
                        transStatus = true;
                        // 聊天界面角色切换
                        currentSender = new Friend(singleChat.getMsgHolderId());
                        notice_title = "钱已入袋，";
                        notice_hint = "给对方回个话";
                    } else {
                        transStatus = false;
                        currentSender = null;
                        notice_title = "转账成功,";
                        notice_hint = "马上通知TA";
                    }

                    String transHint = datas.get(2);
                    if (message == null) {
                        ChatMessage _message = ChatMessage.TransMoneyMessage.create(getChat(), getCurrentProvider(), amount, transStatus, transHint, false);
                        _message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(_message);

                        ChatMessage _message_0 = ChatMessage.CommonTextMessage.create(getChat(), ChatMessage.MessageProvider.Common, notice_title, notice_hint);
                        _message_0.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(_message_0);
                    } else {
                        message.saveTransStatus(transStatus).saveTransHint(transHint);
                        adapter.notifyItemChanged(position);
                    }
                    // currentSender was changed without updating tvCurrRole, so isMine still shows
                    // the side chosen before this screen opened. If that was the user, the sender
                    // goes back to null after the messages are created.
                    if (isMine()) currentSender = null;
                }

            }
        });
    }

    /**
     * 转账消息
     */
    private void createOrEditRecyTransMoney(ChatMessage.TransMoneyMessage message, int position) {
        startActivityForResult(CreateAliTransMoneyActivity.class, BundleBuilder.create("chat_id", chat.id).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> datas = data.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(datas.get(0));
                    boolean transStatus = false;
                    String notice_title = null;
                    String notice_hint = null;
                    if ("false".equals(datas.get(1))) {
                        transStatus = true;
                        // 聊天界面角色切换
                        currentSender = new Friend(singleChat.getMsgHolderId());
                        notice_title = "钱已入袋，";
                        notice_hint = "给对方回个话";
                    } else {
                        transStatus = false;
                        currentSender = null;
                        notice_title = "转账成功,";
                        notice_hint = "马上通知TA";
                    }

                    String transHint = datas.get(2);
                    if (message == null) {
                        ChatMessage _message = ChatMessage.TransMoneyMessage.create(getChat(), getCurrentProvider(), amount, transStatus, transHint, false);
                        _message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(_message);

                        ChatMessage _message_0 = ChatMessage.CommonTextMessage.create(getChat(), ChatMessage.MessageProvider.Common, notice_title, notice_hint);
                        _message_0.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(_message_0);
                    } else {
                        message.saveTransStatus(transStatus).saveTransHint(transHint);
                        adapter.notifyItemChanged(position);
                    }
                    if (isMine()) currentSender = null;
                }

            }
        });
    }

    /**
     * Reads the role hint's visibility rather than currentSender, so it reports the side last
     * chosen through changeGroupChatSender.
     */
    private boolean isMine() {
        return tvCurrRole.getVisibility() == View.GONE;
    }

    /**
     * 红包消息
     */
    private void createOrEditRecyRedPackage(ChatMessage.RedPackageMessage message, int position) {
        startActivityForResult(CreateAliRedPackageActivity.class, BundleBuilder.create("chat_id", chat.id).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> datas = data.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(datas.get(0));
                    if ("true".equals(datas.get(1))) {
                        currentSender = null;
                    } else {
                        currentSender = new Friend(singleChat.getMsgHolderId());
                    }

                    String title = datas.get(2);
                    if (message == null) {
                        ChatMessage _message = ChatMessage.RedPackageMessage.create(getChat(), getCurrentProvider(), amount, false, title);
                        _message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(_message);
                    } else {
                        message.saveRedPackageAmount(amount).saveRedPackageTitle(title);
                        adapter.notifyItemChanged(position);
                    }
                    if (isMine()) currentSender = null;
                }
            }
        });
    }

    /**
     * 普通时间
     */
    final void createOrEditRecyCommonTimeStamp(ChatMessage.CommonTimeStampMessage message, int position) {
        WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long timeStamp) {
                if (message == null) {// 发送消息的事件
                    ChatMessage _message = ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, timeStamp);
                    addRecyMsgData(_message);
                } else {// 编辑消息的事件
                    message.saveTimestamp(timeStamp);
                    adapter.notifyItemChanged(position);
                }
            }
        });
        dialog.show();
    }

    /**
     * 普通文字通知
     */
    final void createOrEditRecyCommonText(ChatMessage.CommonTextMessage msg, int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_chattings_edit_commontext, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(@NonNull EasyDialogHolder holder) {
                if (msg != null) {// 编辑消息的时候需要设置显示
                    holder.setText(R.id.edt_text, msg.getTextAll());
                    holder.setText(R.id.edt_blue, msg.getTextBlue());
                }
                holder.setOnClickListener(R.id.tv_cancel, v -> {
                    holder.dismissDialog();
                });
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    String text_all = holder.getViewAsEditText(R.id.edt_text).getText().toString();
                    String text_blue = holder.getViewAsEditText(R.id.edt_blue).getText().toString();
                    if (msg == null) {// 发送消息的事件
                        ChatMessage message = ChatMessage.CommonTextMessage.create(getChat(), ChatMessage.MessageProvider.Common, text_all, text_blue);
                        message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(message);
                    } else {// 编辑消息的事件
                        msg.saveTextAll(text_all).saveTextBlue(text_blue);
                        adapter.notifyItemChanged(position);
                    }
                    holder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * Deleting removes the message from storage, clears the list, sets the adapter again so the
     * list drops its views, and reloads the newest page. The position argument is not used.
     */
    final void showDeleteTipsDialog(long msgId, int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setOnClickListener(R.id.tv_cancel, v -> {
                holder.dismissDialog();
            });
            holder.setOnClickListener(R.id.tv_delete, v -> {
                ChatMessage.removeMessage(chat, msgId);
                lstMessages.clear();
                recyChatting.setAdapter(adapter);
                loadRecyMsgData();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((dialog1, params) -> {
            // Width is four fifths of the screen, divided first; 1080 gives 216 × 4 = 864. Height
            // is 108 dp and the dialog is centred.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.height = dp2px(108);
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            params.gravity = Gravity.CENTER;
            dialog1.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });
        dialog.showDialog();
    }

    /**
     * 加载更多布局
     */
    private void initRecyMore() {
        recyMore = new RecyclerView(context);
        recyMore.setVerticalScrollBarEnabled(false);
        recyMore.setLayoutManager(new GridLayoutManager(context, 4));
        // The list of eight nulls only sets the cell count; each cell's label and icon come from
        // the arrays by position.
        recyMore.setAdapter(new EasyAdapter<>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList(Arrays.asList(new String[8])), new EasyAdapter.IEasyAdapter() {
            final int[] iDrawableResIds = new int[]{R.drawable.icon_alipay_chat_detail_more_0, R.drawable.icon_alipay_chat_detail_more_1, R.drawable.icon_alipay_chat_detail_more_2, R.drawable.icon_alipay_chat_detail_more_3,
                    R.drawable.icon_alipay_chat_detail_more_4, R.drawable.icon_alipay_chat_detail_more_5, R.drawable.icon_alipay_chat_detail_more_6, R.drawable.icon_alipay_chat_detail_more_7};
            final String[] strNames = new String[]{"图片", "小视频", "转账", "红包", "亲情卡", "收款", "悄悄话", "位置"};

            @Override
            public void convert(EasyViewHolder holder, Object data, int position, Broccoli broccoli) {
                holder.setText(R.id.tv, strNames[position]);
                broccoli.removeAllPlaceholders();
                holder.setImageResource(R.id.img, iDrawableResIds[position]);
                // A first-page click runs its action and closes the panel. Second-page clicks
                // leave the panel open.
                holder.getRootView().setOnClickListener(v -> {
                    onRecyMoreClicked(strNames[position]);
                    hideMoreBoard();
                });
            }
        }));
        recyMore1 = new RecyclerView(context);
        recyMore1.setVerticalScrollBarEnabled(false);
        recyMore1.setLayoutManager(new GridLayoutManager(context, 4));
        recyMore1.setAdapter(new EasyAdapter<>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList(Arrays.asList(new String[5])), new EasyAdapter.IEasyAdapter() {
            final int[] iDrawableResIds = new int[]{R.drawable.icon_alipay_chat_detail_more_8, R.drawable.icon_alipay_chat_detail_more_9, R.drawable.icon_alipay_chat_detail_more_10,
                    R.drawable.icon_alipay_chat_detail_more_11, R.drawable.icon_alipay_chat_detail_more_12};
            final String[] strNames = new String[]{"系统消息", "时间", "语音", "切换角色", "快捷转账"};

            @Override
            public void convert(EasyViewHolder holder, Object data, int position, Broccoli broccoli) {
                holder.setText(R.id.tv, strNames[position]);
                broccoli.removeAllPlaceholders();
                holder.setImageResource(R.id.img, iDrawableResIds[position]);
                holder.getRootView().setOnClickListener(v -> onRecyMore1Clicked(strNames[position]));
            }
        }));

        // The pager adds and removes the two RecyclerViews themselves as its pages.
        List<RecyclerView> lstRecys = new ArrayList<>(Arrays.asList(recyMore, recyMore1));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lstRecys.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(lstRecys.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(lstRecys.get(position));
                return lstRecys.get(position);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                v0.setBackgroundResource(position == 0 ? R.drawable.bg_wechat_oval_303030 : R.drawable.bg_wechat_oval_dedede);
                v1.setBackgroundResource(position == 1 ? R.drawable.bg_wechat_oval_303030 : R.drawable.bg_wechat_oval_dedede);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only 图片, 小视频, 红包 and 转账 have actions; tapping the other four labels does nothing.
     */
    private void onRecyMoreClicked(String method) {
        switch (method) {
            case "图片":
                createOrEditRecyImage(null, 0);
                break;
            case "小视频":
                // After the camera permission is granted, TakePhotoActivity runs under request
                // code 1003 and the returned path is posted as an image message from the current
                // side.
                requestPermission(Manifest.permission.CAMERA, new EasyPermission.PermissionResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(TakePhotoActivity.class, 1003, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    String imagePath = data.getStringExtra("path");
                                    ChatMessage message = ChatMessage.ImageMessage.create(getChat(), getCurrentProvider(), imagePath);
                                    message.saveMessageProviderId(getCurrentSenderId());
                                    addRecyMsgData(message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.showCenter("相机权限被拒绝~");
                    }
                });
                break;
            case "红包":
                createOrEditRecyRedPackage(null, 0);
                break;
            case "转账":
                createOrEditRecyNewTransMoney(null, 0);
                break;
        }
    }

    /**
     * Every label on the second page maps to an action; 快捷转账 uses the older transfer screen.
     */
    private void onRecyMore1Clicked(String method) {
        switch (method) {
            case "系统消息":
                createOrEditRecyCommonText(null, 0);
                break;
            case "时间":
                createOrEditRecyCommonTimeStamp(null, 0);
                break;
            case "语音":
                createOrEditRecyVoice(null, 0);
                break;
            case "切换角色":
                changeSingleChatSender();
                break;
            case "快捷转账":
                createOrEditRecyTransMoney(null, 0);
                break;
        }
    }


    /**
     * 展示更多面板
     */
    private void showMoreBoard() {
        // Hides the keyboard and the emoji panel first, so only one input panel is visible at a
        // time.
        hideKeyboard();
        hideEmojiBoard();
        llMoreBoard.setVisibility(View.VISIBLE);
    }

    private void hideMoreBoard() {
        llMoreBoard.setVisibility(View.GONE);
    }

    /**
     * Swaps the face icon to a keyboard icon while the emoji panel is open; hideEmojiBoard
     * restores it.
     */
    private void showEmojiBoard() {
        hideKeyboard();
        hideMoreBoard();
        imgFaces.setBackgroundResource(R.drawable.icon_ali_key_board);
        flEmojiRoot.setVisibility(View.VISIBLE);
    }

    private void hideEmojiBoard() {
        imgFaces.setBackgroundResource(R.drawable.icon_alipay_chattings_more_board_1);
        flEmojiRoot.setVisibility(View.GONE);
    }


    /**
     * 消息为空时展示示例
     */
    private void showDemo(EasyViewHolder holder, int position) {
        // Sample rows whose method name contains "common", ignoring case, show the common part;
        // all others show the user's part.
        holder.setVisible(methodNames[position % methodNames.length].toLowerCase().contains("common") ? R.id.part_common : R.id.part_meself, true);
        try {
            // methodNames[position] is read without a modulo here, so callers must pass 0 to 7.
            // The show method is called with a null message.
            Method method = this.getClass().getDeclaredMethod(methodNames[position], EasyViewHolder.class, methodClasses[position], int.class);
            method.invoke(this, holder, null, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
