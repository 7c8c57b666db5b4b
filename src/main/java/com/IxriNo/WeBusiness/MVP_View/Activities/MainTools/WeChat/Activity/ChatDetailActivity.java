/*
 * Shows a window over one chat's stored message chain, linked by pPrev and pNext between stored
 * head and tail. loadRecyMsgData walks back from the tail, or from the oldest loaded row, in pages
 * on a worker thread and puts them in front; every create path calls stampTime, creates the
 * message, saves its sender id and hands it to addRecyMsgData, which appends it and moves the
 * chat's latest pointer. Rows are typed by viewTypeOf and rebound from storage in bindMessage;
 * edits save through the message and refresh one row. Deletes and settings changes call
 * reloadMessages, whose generation bump discards a load still running; drags relink stored
 * neighbours directly.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.LooseChangeDetail;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.VoluntarilyReply;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.RedPackageDialog;
import com.IxriNo.WeBusiness.MVP_View.Dialog.RedPackageGroupDialog;
import com.IxriNo.WeBusiness.MVP_View.Dialog.ShowBottomDialog;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Util.TimeUtil;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.IxriNo.WeBusiness.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * The chat of one friend or one group (extra chat_id). Every message is written to the chat's store
 * through ChatMessage at once and read back from there, so the chat looks the same when reopened.
 * The user sends as himself or, after switching the sender, as the friend or a group member.
 * Long-press menus edit, switch the side of, mark as failed, move, select and delete messages. A
 * text of the user's that holds the keyword of a stored auto-reply brings that reply.
 */
public class ChatDetailActivity extends BaseActivity {

    @BindView(R.id.img_chat_bg)
    ImageView imgChatBg;
    @BindView(R.id.img_chat_fg)
    ImageView imgChatFg;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.cb_silence)
    ImageView imgSilence;
    @BindView(R.id.img_enterprise)
    ImageView imgEnterprise;
    @BindView(R.id.img_listen_mode)
    ImageView imgListenMode;
    @BindView(R.id.part_title_bar)
    ConstraintLayout clTitleBar;
    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.edt_input)
    EditText edtInput;
    /**
     * Full-screen hold-to-talk overlay; while it is visible Back is ignored, and finishRecord acts
     * only when it is up.
     */
    @BindView(R.id.cl_voice_wechat_bg)
    ConstraintLayout clVocieBg;
    @BindView(R.id.tv_text_voice)
    TextView tvTextVoice;
    @BindView(R.id.tv_wechat_voice_title)
    TextView tvVoiceTitle;
    @BindView(R.id.img_wechat_voice_bottom)
    ImageView imgVoiceBottom;
    @BindView(R.id.img_wechat_voice_bottom_close)
    ImageView imgVoiceCloseBottom;
    @BindView(R.id.ll_wechat_voice_close)
    LinearLayout llVoiceClose;
    @BindView(R.id.ll_wechat_voice_center)
    LinearLayout llVoiceCenter;
    @BindView(R.id.img_wecht_voice_gif_close)
    ImageView imgVoiceGifClose;
    @BindView(R.id.img_wecht_voice_gif_center)
    ImageView imgVoiceGifCenter;
    @BindView(R.id.img_faces)
    ImageView imgFaces;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.part_input_bar)
    ConstraintLayout clInput;
    @BindView(R.id.ll_root)
    LinearLayout clRoot;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    @BindView(R.id.ll_more_board)
    LinearLayout llMoreBoard;
    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.fl_chat_detail)
    FrameLayout flChatDetail;
    /**
     * Cover over the message list, shown while the keyboard or a board is open; a tap on it closes
     * them all through closeInputs.
     */
    @BindView(R.id.v_chat_detail)
    View vChat;
    @BindView(R.id.srl_chat_detail)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_emoji_bar)
    LinearLayout llEmojiBar;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.ll_tab_collect_emoji)
    LinearLayout llCollectEmoji;
    @BindView(R.id.rl_tab_collect_emoji)
    RecyclerView rlCollectEmoji;
    /**
     * Bottom bar of select mode, shown in place of the input bar.
     */
    @BindView(R.id.ll_select_bottom)
    LinearLayout llSelectBottom;
    @BindView(R.id.ll_wechat_delete)
    LinearLayout llSelectDelete;
    @BindView(R.id.img_state_left)
    ImageView imgStateLeft;
    /**
     * First-run hint overlay; one tap hides it and clears the flag for every chat.
     */
    @BindView(R.id.rl_hint_chat)
    RelativeLayout rlHint;
    /**
     * Top bar of move mode; its finish button leaves the mode and rereads the moved messages.
     */
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;
    @BindView(R.id.tv_rank_top_finish)
    RTextView tvRankTopFinish;
    /**
     * Two pages of the more board; v0 and v1 are its page dots, dark for the shown page.
     */
    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    @BindView(R.id.v_0)
    View v0;
    @BindView(R.id.v_1)
    View v1;

    /**
     * View types are provider value * 100 + kind; the kind is the MessageType ordinal, or KIND_CALL
     * for a text that records a call.
     */
    private static final int PROVIDER_MYSELF = 1, PROVIDER_OPPONENT = 2, PROVIDER_COMMON = 3;
    /**
     * Must stay below 100 and differ from every MessageType ordinal, since kinds share the last
     * two digits of a view type with them.
     */
    private static final int KIND_CALL = 90;
    /**
     * A call record is a text message starting with one of these; the chat list shows it as is.
     */
    private static final String VIDEO_CALL = "[视频通话]", VOICE_CALL = "[语音通话]";
    /**
     * Counts shown messages only; hidden time lines are walked past without counting, so one page
     * may read more than 22 records.
     */
    private static final int PAGE_SIZE = 22;
    /**
     * Indexed by Friend.getStatePic(), the same order as the address book's state icons; the chat
     * list shows them too.
     */
    public static final int[] STATE_ICONS = {
            R.drawable.filled_1045, R.drawable.filled_1022, R.drawable.filled_1023, R.drawable.filled_1024,
            R.drawable.filled_1046, R.drawable.filled_1025, R.drawable.filled_1026, R.drawable.filled_1027,
            R.drawable.filled_1047, R.drawable.filled_1028, R.drawable.filled_1048, R.drawable.filled_1029,
            R.drawable.filled_1030, R.drawable.filled_1031, R.drawable.filled_1049, R.drawable.filled_1032,
            R.drawable.filled_1033, R.drawable.filled_1034, R.drawable.filled_1035, R.drawable.filled_1036,
            R.drawable.filled_1037, R.drawable.filled_1038, R.drawable.filled_1039, R.drawable.filled_1040,
            R.drawable.filled_1041, R.drawable.filled_1042, R.drawable.filled_1043, R.drawable.filled_1044,
            R.drawable.filled_1050, R.drawable.filled_1051, R.drawable.filled_1052};

    /**
     * From the chat_id extra; 0 closes the screen straight away.
     */
    long chatId;
    /**
     * The same object as singleChat or groupChat. All writes of the chat's base info go through
     * it, because each Chat object writes back its own cached copy of that record.
     */
    Chat chat;
    Chat.SingleChat singleChat;
    Chat.GroupChat groupChat;
    /**
     * The friend of a single chat; null in a group.
     */
    Friend f;
    /**
     * Who sends the next message; null means the user.
     */
    Friend currentSender;
    EasyAdapter<ChatMessage> adapter;
    /**
     * The loaded messages, oldest first. Time lines stored with showTime false only order the chat
     * list and are left out.
     */
    final List<ChatMessage> lstMessages = new ArrayList<>();
    /**
     * Bumped by reloadMessages; a page whose load began under an older value is dropped when it
     * comes back.
     */
    private int loadGeneration = 0;
    /**
     * Set while a page loads so a pull cannot start a second load; reloadMessages clears it so a
     * fresh load can start at once.
     */
    private boolean loading = false;

    /**
     * Ids shown with the red failure mark; held only in memory, so the marks are gone once the
     * screen is opened again.
     */
    private final Set<Long> failedIds = new HashSet<>();
    /**
     * Ids marked in select mode; emptied both on entering and on leaving it.
     */
    private final Set<Long> selectedIds = new HashSet<>();
    private boolean selectMode = false, rankMode = false;
    private ItemTouchHelper itemTouchHelper;
    private EmojiKeyBoard kbEmoji;
    /**
     * Font size in sp from preferences; 0 leaves each layout's own size.
     */
    private int textSize = 0;

    private boolean voiceMode = false;
    /**
     * Taken from elapsedRealtime at the finger-down, so a change of the wall clock does not alter
     * the recorded length.
     */
    private long recordStart = 0;
    /**
     * Background and seconds of a call that was made small, reused when its floating picture is
     * tapped to go back into the call.
     */
    private String floatingCallBg;
    private int floatingCallSeconds;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_chat_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the overlay is up, Back does nothing, so a recording ends only when the finger
        // lifts or the gesture is cancelled.
        if (clVocieBg.getVisibility() == View.VISIBLE) return;
        // Back leaves one layer at a time: select mode, move mode, emoji board, more board, and
        // only then the screen.
        if (selectMode) {
            exitSelectMode();
        } else if (rankMode) {
            exitRankMode();
        } else if (flEmojiRoot.getVisibility() == View.VISIBLE) {
            hideEmojiBoard();
        } else if (llMoreBoard.getVisibility() == View.VISIBLE) {
            hideMoreBoard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from refreshing the chat list is swallowed, so closing this screen never
        // fails because of it.
        try {
            WeChatFragment.initChatList();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initView() {
        // The keyboard listener resizes vContentView, so it must point at this screen's root
        // before the listener is set.
        vContentView = clRoot;
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        chatId = getIntent().getLongExtra("chat_id", 0);
        // 0 is also the default when the extra is missing, so both cases end here.
        if (chatId == 0) {
            ToastUtils.showCenter("无效的聊天对象~");
            finish();
            return;
        }
        // Must run before the init methods, which all read groupChat, singleChat or f.
        loadChat();
        // The callers refresh their chat list on RESULT_OK, whatever happened here.
        setResult(RESULT_OK);
        // Read as an int under fontSize; 0 when the preference was never set.
        textSize = (int) SharedPreferencesUtil.get(context, "fontSize", 0);

        initTitleBar();
        initBackground();
        initInputBar();
        initVoiceRecord();
        initEmojiBoard();
        // initRecyChat creates the adapter, which initModes' listeners and loadRecyMsgData both
        // need, so it must come before them.
        initRecyChat();
        initRecyMore();
        initModes();

        // Shown only until the first tap, which clears the flag for every chat.
        if (Constants.WeChat.getIsFirstChat()) {
            rlHint.setVisibility(View.VISIBLE);
            rlHint.setOnClickListener(v -> {
                rlHint.setVisibility(View.GONE);
                Constants.WeChat.setIsFirstChat(false);
            });
        }
        // Started last so the adapter and layout manager exist when the first page comes back.
        loadRecyMsgData();
    }

    /**
     * Reads the chat and its friend anew, e.g. after the chat's settings screen saved them.
     */
    private void loadChat() {
        // The base record is read only for its type: 1 makes a GroupChat, anything else a
        // SingleChat whose message holder is the friend.
        Chat base = new Chat(chatId, true);
        if (base.getType() == 1) {
            groupChat = new Chat.GroupChat(chatId);
            singleChat = null;
            f = null;
            // chat is the very object held in groupChat or singleChat, so writes through either
            // reach the same cached record.
            chat = groupChat;
        } else {
            singleChat = new Chat.SingleChat(chatId);
            groupChat = null;
            // The friend is read from the single chat's message holder id.
            f = new Friend(singleChat.getMsgHolderId());
            chat = singleChat;
        }
    }

    Chat getChat() {
        // Picks groupChat or singleChat by type; since loadChat set chat to one of them, this
        // returns that same object.
        return chat.getType() == 1 ? groupChat : singleChat;
    }

    final long getCurrentSenderId() {
        // -1 stands for the user, both in stored messages and in the member picker's answer.
        return currentSender == null ? -1 : currentSender.id;
    }

    private ChatMessage.MessageProvider getCurrentProvider() {
        // Any chosen sender, friend or group member alike, is stored as Opponent; which one it is
        // comes from the provider id.
        return currentSender == null ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent;
    }

    /**
     * ======================================= 标题栏 ===================================================
     */

    private void initTitleBar() {
        imgLeft.setOnClickListener(v -> {
            // In select mode the back arrow only leaves select mode and keeps the screen open.
            if (selectMode) exitSelectMode();
            else onBackPressed();
        });
        // A tap on the chat name switches the sender.
        tvLeft.setOnClickListener(v -> changeSender());
        // A tap on the role hint goes back to the user; -1 maps to null in setCurrentSender.
        tvCurrRole.setOnClickListener(v -> setCurrentSender(-1));
        flRight.setOnClickListener(v -> openChatSettings());
        showTitle();
    }

    private void showTitle() {
        if (groupChat != null) {
            // An unnamed group shows a generic name, and the member count follows in brackets,
            // e.g. a name then (5).
            String name = StringUtils.isEmptyT(groupChat.getGroupName()) ? "群聊" : groupChat.getGroupName();
            tvLeft.setText(String.format("%s(%d)", name, groupChat.getGroupMenmberCount()));
            imgSilence.setVisibility(groupChat.isSilence() ? View.VISIBLE : View.GONE);
            imgEnterprise.setVisibility(groupChat.isEnterprise() ? View.VISIBLE : View.GONE);
            imgStateLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setText(f.getShowName());
            imgSilence.setVisibility(f.isSilence() ? View.VISIBLE : View.GONE);
            imgEnterprise.setVisibility(View.GONE);
            int statePic = f.getStatePic();
            // The icon needs both the state flag and an index inside STATE_ICONS; any other index
            // just hides the icon.
            boolean hasState = f.getIsState() && statePic >= 0 && statePic < STATE_ICONS.length;
            imgStateLeft.setVisibility(hasState ? View.VISIBLE : View.GONE);
            if (hasState) imgStateLeft.setImageResource(STATE_ICONS[statePic]);
        }
        // The listen-mode icon follows the global receiver setting, the same for every chat.
        imgListenMode.setVisibility(Constants.WeChat.getIsTelephoneReceiver() ? View.VISIBLE : View.GONE);
    }

    /**
     * The friend's or the group's own background, else the one set for all chats.
     */
    private void initBackground() {
        // groupChat null means a single chat, where loadChat has set f.
        String path = groupChat != null ? groupChat.getBackgroundImagePath() : f.getBackgroundImagePath();
        if (StringUtils.isEmptyT(path)) path = Constants.WeChat.getGlobelBackgroundImagePath();
        if (StringUtils.isEmptyT(path)) {
            // An empty path clears the picture, so a background removed in the settings does not
            // linger.
            imgChatBg.setImageDrawable(null);
        } else {
            Glide.with(context).load(path).into(imgChatBg);
        }
    }

    private void openChatSettings() {
        OnActivityResultItemCallBack callBack = (resultCode, data) -> {
            // Reread for every result code, since the settings may have been saved before the user
            // went back.
            loadChat();
            showTitle();
            initBackground();
            // The settings screen may have cleared the messages.
            reloadMessages();
        };
        if (groupChat != null) {
            // The group settings need only the chat id; the single-chat settings also get the
            // friend's name, picture, background and id.
            startActivityForResult(WeChatGroupDetailActivity.class, BundleBuilder.create("chat_id", chatId).build(), 7002, callBack);
        } else {
            BundleBuilder builder = BundleBuilder.create("name", f.getName());
            builder.put("headUrl", f.getHeadImageUrl());
            builder.put("chat_id", chatId);
            builder.put("mChatBg", f.getBackgroundImagePath());
            builder.put("friendId", f.id);
            startActivityForResult(WeChatDetailActivity.class, builder.build(), 7002, callBack);
        }
    }

    /**
     * ======================================= 发送者 ===================================================
     */

    /**
     * In a single chat the sender flips between the user and the friend; in a group a member (or
     * the user) is picked.
     */
    private void changeSender() {
        if (groupChat == null) {
            // f.id makes the friend the sender; -1 hands it back to the user.
            setCurrentSender(currentSender == null ? f.id : -1);
            return;
        }
        // setCurrentSender receives the picked id, -1 when the user picks himself.
        pickGroupMember(1, this::setCurrentSender);
    }

    /**
     * Picks one member of the group. Type 1 lists the user first (id -1), type 3 only the members.
     */
    private void pickGroupMember(int type, OnMemberPicked onPicked) {
        // The picker answers with JSON array text under data; type decides whether the user is
        // listed.
        BundleBuilder builder = BundleBuilder.create("mode", true);
        builder.put("group_id", chatId);
        builder.put("type", type);
        startActivityForResult(SelectAddressBookActivity.class, builder.build(), 7003, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                // Only the first picked id is used; 0, the default for an empty answer, means
                // nothing was picked and is ignored.
                long id = new ESONArray(data.getStringExtra("data")).getArrayValue(0, 0L);
                if (id != 0) onPicked.onPicked(id);
            }
        });
    }

    private interface OnMemberPicked {
        void onPicked(long friendId);
    }

    private void setCurrentSender(long friendId) {
        // Any id of 0 or below, -1 included, means the user; a real id reads that friend anew.
        currentSender = friendId <= 0 ? null : new Friend(friendId);
        // The hint text is rewritten only for a friend; for the user the hint is simply hidden.
        if (currentSender != null) {
            tvCurrRole.setText(String.format("当前发送消息的角色是“%s”，点击切换回自己。", currentSender.getShowName()));
        }
        tvCurrRole.setVisibility(currentSender == null ? View.GONE : View.VISIBLE);
    }

    /**
     * ======================================= 输入栏 ===================================================
     */

    private void initInputBar() {
        // Attached through the handler, so it runs after initView has returned.
        mHandler.post(() -> WeChatEmojiSpannable.attachToEditText(edtInput));
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = s != null && s.length() > 0;
                // XOR acts only when the text's emptiness and the Send state differ, so typing
                // more characters does not touch the views again.
                if (tvSend.isEnabled() ^ hasText) {
                    // With text, Send replaces the more button; once the field is empty the more
                    // button comes back.
                    tvSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
                    tvSend.setEnabled(hasText);
                    imgMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtInput.setOnTouchListener((v, event) -> {
            // A tap in the field closes both boards; returning false still lets the field take
            // focus and place the cursor.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideEmojiBoard();
                hideMoreBoard();
            }
            return false;
        });
        tvSend.setOnClickListener(v -> sendText());
        imgRecord.setOnClickListener(v -> switchVoiceMode(!voiceMode));
        imgFaces.setOnClickListener(v -> {
            if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                hideEmojiBoard();
                showKeyboard(edtInput);
            } else {
                showEmojiBoard();
            }
        });
        imgMore.setOnClickListener(v -> {
            if (llMoreBoard.getVisibility() == View.VISIBLE) hideMoreBoard();
            else showMoreBoard();
        });

        setOnKeyBoardLayoutStateChangeListener(new OnKeyBoardLayoutStateChangeListener() {
            @Override
            public void onKeyBoardShow(int height, int gapHeight) {
                // The system keyboard and the boards never show at the same time.
                hideEmojiBoard();
                hideMoreBoard();
                // The content shrinks to the room above the keyboard, using the heights given to
                // this listener, so the input bar stays right above the keyboard.
                vContentView.getLayoutParams().height = windowVisibleDisplay - height + gapHeight;
                vContentView.setLayoutParams(vContentView.getLayoutParams());
                // The cover goes on so a tap on the messages closes the keyboard.
                vChat.setVisibility(View.VISIBLE);
                scrollToLast(false);
            }

            @Override
            public void onKeyBoardHide() {
                vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                vContentView.setLayoutParams(vContentView.getLayoutParams());
                // After the keyboard hides, the cover stays only if a board is still open.
                updateChatCover();
            }
        });

        // Tapping the messages while a board or the keyboard is open closes them.
        vChat.setOnClickListener(v -> closeInputs());
    }

    private void closeInputs() {
        // Closing restores full height itself, as it may run with only a board open, when no
        // keyboard callback follows.
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideKeyboard();
        hideEmojiBoard();
        hideMoreBoard();
        edtInput.clearFocus();
        vChat.setVisibility(View.GONE);
    }

    private void updateChatCover() {
        // The cover is on exactly when either board is showing.
        boolean open = flEmojiRoot.getVisibility() == View.VISIBLE || llMoreBoard.getVisibility() == View.VISIBLE;
        vChat.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void sendText() {
        String text = edtInput.getText().toString();
        // Send is hidden for an empty field, but this also guards a direct call.
        if (text.length() == 0) return;
        // The time line is made first, so it lands before the message it dates.
        stampTime();
        ChatMessage message = ChatMessage.TextMessage.create(getChat(), getCurrentProvider(), text);
        // Provider id -1 for the user, or the chosen sender's friend id.
        message.saveMessageProviderId(getCurrentSenderId());
        // Clearing the field before adding also swaps Send back to the more button through the
        // watcher.
        edtInput.setText("");
        addRecyMsgData(message, true);
        // Runs after the text is shown, so any reply appears after it.
        autoReply(text);
    }

    /**
     * After the user's own text, the first stored auto-reply whose keyword the text contains is
     * sent by the friend (in a group by the first member) once its delay has passed.
     */
    private void autoReply(String text) {
        // Only texts sent as the user bring a reply; texts typed for another sender never do.
        if (currentSender != null) return;
        // In a group the first entry of the group info array replies; 0 there means an empty group
        // and ends the search.
        long replierId = groupChat == null ? f.id : groupChat.getGroupInfo().getArrayValue(0, 0L);
        if (replierId <= 0) return;
        VoluntarilyReply reply = new VoluntarilyReply(VoluntarilyReply.getHeadVoluntarilyReply());
        // Walks the stored reply chain from its head through getPNext until an entry whose
        // non-empty title occurs in the text; id 0 ends the chain. E.g. titles "hi" then "price"
        // with the text "what price?" stop at the second entry.
        while (reply.id != 0 && (StringUtils.isEmptyT(reply.getTitle()) || !text.contains(reply.getTitle()))) {
            reply = new VoluntarilyReply(reply.getPNext());
        }
        if (reply.id == 0) return;
        final VoluntarilyReply found = reply;
        // The delay is the reply's seconds with negatives taken as 0, e.g. 3 gives 3000 ms; a
        // screen finishing by then gets no reply.
        mHandler.postDelayed(() -> {
            if (isFinishing()) return;
            Chat c = getChat();
            ChatMessage.MessageProvider opponent = ChatMessage.MessageProvider.Opponent;
            ChatMessage message;
            // An unknown type is sent like a text, using the reply's content.
            switch (found.getType()) {
                case "transMoney":
                    message = ChatMessage.TransMoneyMessage.create(c, opponent, found.getMoney(), false, false, found.getRemark(), false);
                    break;
                case "redPackage":
                    message = ChatMessage.RedPackageMessage.create(c, opponent, found.getMoney(), false, found.getRemark(), "", "", 1);
                    break;
                case "voice":
                    message = ChatMessage.VoiceMessage.create(c, opponent, found.getVoiceTime(), false);
                    break;
                default:
                    message = ChatMessage.TextMessage.create(c, opponent, found.getContent());
                    break;
            }
            // The replier's id is saved so group rows show the right member's picture and name.
            message.saveMessageProviderId(replierId);
            addRecyMsgData(message, true);
        }, Math.max(0L, found.getVoluntarilyTime()) * 1000L);
    }

    private void switchVoiceMode(boolean voice) {
        voiceMode = voice;
        if (voice) {
            // Voice mode closes the keyboard and boards first, since the text field goes away.
            closeInputs();
            // INVISIBLE rather than GONE keeps the field's space, so the input bar keeps its
            // layout.
            edtInput.setVisibility(View.INVISIBLE);
            tvTextVoice.setVisibility(View.VISIBLE);
            imgRecord.setImageResource(R.drawable.icon_wechat_chat_keyboard);
        } else {
            edtInput.setVisibility(View.VISIBLE);
            tvTextVoice.setVisibility(View.GONE);
            imgRecord.setImageResource(R.drawable.icon_wechat_chat_voice);
        }
    }

    /**
     * ======================================= 按住说话 ===================================================
     */

    private void initVoiceRecord() {
        tvTextVoice.setOnTouchListener((v, event) -> {
            // Every handled action returns true, so the view keeps receiving the gesture after the
            // finger-down.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moving onto or off the cancel circle switches the overlay between its cancel
                    // and send looks.
                    showRecordCancel(isOverCancel(event));
                    return true;
                case MotionEvent.ACTION_UP:
                    // Lifting over the cancel circle cancels; lifting anywhere else sends.
                    finishRecord(!isOverCancel(event));
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture cancelled by the system never sends.
                    finishRecord(false);
                    return true;
            }
            return false;
        });
    }

    private void startRecord() {
        recordStart = SystemClock.elapsedRealtime();
        tvTextVoice.setText("松开 发送");
        clVocieBg.setVisibility(View.VISIBLE);
        showRecordCancel(false);
    }

    private boolean isOverCancel(MotionEvent event) {
        int[] location = new int[2];
        llVoiceClose.getLocationOnScreen(location);
        // Both sides use screen coordinates: getLocationOnScreen for the circle and getRawX and
        // getRawY for the finger.
        Rect rect = new Rect(location[0], location[1], location[0] + llVoiceClose.getWidth(), location[1] + llVoiceClose.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Over the cancel circle the bottom turns dark, the circle grows and the centre fades.
     */
    private void showRecordCancel(boolean cancel) {
        tvVoiceTitle.setText(cancel ? "松开 取消" : "松开 发送");
        imgVoiceBottom.setVisibility(cancel ? View.GONE : View.VISIBLE);
        imgVoiceCloseBottom.setVisibility(cancel ? View.VISIBLE : View.GONE);
        llVoiceClose.setScaleX(cancel ? 1.2f : 1f);
        llVoiceClose.setScaleY(cancel ? 1.2f : 1f);
        imgVoiceGifClose.setAlpha(cancel ? 1f : 0.6f);
        llVoiceCenter.setAlpha(cancel ? 0.5f : 1f);
        imgVoiceGifCenter.setAlpha(cancel ? 0.5f : 1f);
    }

    private void finishRecord(boolean send) {
        // A second end event finds the overlay already closed and does nothing.
        if (clVocieBg.getVisibility() != View.VISIBLE) return;
        clVocieBg.setVisibility(View.GONE);
        tvTextVoice.setText("按住 说话");
        if (!send) return;
        // Rounded to whole seconds: 1499 ms gives 1, while 499 ms gives 0 and is refused as too
        // short.
        int seconds = (int) Math.round((SystemClock.elapsedRealtime() - recordStart) / 1000.0);
        if (seconds < 1) {
            ToastUtils.showCenter("说话时间太短");
            return;
        }
        stampTime();
        // Capped at 60 seconds; the last argument is true only for the user, so only the user's
        // own voice starts as heard.
        ChatMessage message = ChatMessage.VoiceMessage.create(getChat(), getCurrentProvider(), Math.min(60, seconds), currentSender == null);
        message.saveMessageProviderId(getCurrentSenderId());
        addRecyMsgData(message, true);
    }

    /**
     * ======================================= 表情 ===================================================
     */

    private void initEmojiBoard() {
        // The emoji keyboard must be the first child of flEmojiRoot.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String emoji) {
                int start = edtInput.getSelectionStart();
                // No cursor, a start of -1, means insert at the end of the text.
                if (start < 0) start = edtInput.getText().length();
                edtInput.getText().insert(start, emoji);
            }

            @Override
            public void onEmojiDeleted() {
                int selectionStart = edtInput.getSelectionStart();
                // Nothing before the cursor means nothing to delete.
                if (selectionStart <= 0) return;
                String content = edtInput.getText().toString();
                int start = selectionStart - 1;
                // A "[name]" token goes as a whole.
                if (content.charAt(selectionStart - 1) == ']') {
                    // Searching back from the character before the cursor finds the matching '[';
                    // e.g. "hi[smile]" with the cursor at the end deletes "[smile]". Without a '['
                    // only the ']' goes.
                    int startPos = content.lastIndexOf('[', selectionStart - 1);
                    if (startPos > -1) start = startPos;
                }
                edtInput.getText().delete(start, selectionStart);
            }
        });
        imgEmoji.setOnClickListener(v -> showEmojiTab(false));
        imgCollect.setOnClickListener(v -> showEmojiTab(true));
        // Collected stickers show four to a row.
        rlCollectEmoji.setLayoutManager(new GridLayoutManager(context, 4));
    }

    private void showEmojiTab(boolean collect) {
        kbEmoji.setVisibility(collect ? View.GONE : View.VISIBLE);
        // The delete key belongs to the emoji tab only.
        flEmojiRoot.findViewById(R.id.img_delete).setVisibility(collect ? View.GONE : View.VISIBLE);
        llCollectEmoji.setVisibility(collect ? View.VISIBLE : View.GONE);
        imgEmoji.setBackgroundColor(collect ? Color.TRANSPARENT : Color.parseColor("#FFF7F7F7"));
        imgCollect.setBackgroundColor(collect ? Color.parseColor("#FFF7F7F7") : Color.TRANSPARENT);
        if (collect) loadCollectEmoji();
    }

    /**
     * Collected stickers are picture paths kept in the "WeChat" store; the first cell adds one.
     */
    private void loadCollectEmoji() {
        ESONArray array = new ESONArray(EasyStorer.get("chatCollectEmoji", "[]", "WeChat"));
        List<String> paths = new ArrayList<>();
        // A null in position 0 stands for the add cell; stored paths follow from position 1.
        paths.add(null);
        for (int i = 0; i < array.length(); i++) paths.add(array.getArrayValue(i, ""));
        rlCollectEmoji.setAdapter(new EasyAdapter<>(context, R.layout.recy_a_wechat_chat_collect_emoji, paths, (holder, path, position, broccoli) -> {
            if (path == null) {
                holder.setImageResource(R.id.img, R.drawable.icon_wechat_chat_collect_add);
                holder.getRootView().setOnClickListener(v -> startActivityForResult(PhotoSelectorActivity.class, 7004, (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        List<String> images = data.getStringArrayListExtra("images");
                        if (images == null || images.isEmpty()) return;
                        // The store is read again here, so the new path is appended to its current
                        // content.
                        ESONArray saved = new ESONArray(EasyStorer.get("chatCollectEmoji", "[]", "WeChat"));
                        saved.putValue(images.get(0));
                        EasyStorer.put("chatCollectEmoji", saved.toString(), "WeChat");
                        // Rebuilds the adapter to show the new sticker.
                        loadCollectEmoji();
                    }
                }));
                // The add cell has no long-press; a listener left from another binding of this row
                // is cleared.
                holder.getRootView().setOnLongClickListener(null);
            } else {
                Glide.with(context).load(path).into(holder.getViewAsImageView(R.id.img));
                holder.getRootView().setOnClickListener(v -> {
                    stampTime();
                    // A tap on a sticker sends it as an image message, with its own time line
                    // check.
                    ChatMessage message = ChatMessage.ImageMessage.create(getChat(), getCurrentProvider(), path);
                    message.saveMessageProviderId(getCurrentSenderId());
                    addRecyMsgData(message, true);
                });
                holder.getRootView().setOnLongClickListener(v -> {
                    ESONArray saved = new ESONArray(EasyStorer.get("chatCollectEmoji", "[]", "WeChat"));
                    ESONArray rest = new ESONArray();
                    for (int i = 0; i < saved.length(); i++) {
                        // Adapter position minus one for the add cell gives the stored index; e.g.
                        // the sticker in cell 3 is entry 2.
                        if (i != position - 1) rest.putValue(saved.getArrayValue(i, ""));
                    }
                    EasyStorer.put("chatCollectEmoji", rest.toString(), "WeChat");
                    ToastUtils.showCenter("已移除");
                    loadCollectEmoji();
                    return true;
                });
            }
        }));
    }

    private void showEmojiBoard() {
        // Only one input surface at a time: the keyboard and the more board close first.
        hideKeyboard();
        hideMoreBoard();
        // The emoji board needs the text field, so voice mode is left.
        if (voiceMode) switchVoiceMode(false);
        // The face button turns into a keyboard button while the board is up; hideEmojiBoard turns
        // it back.
        imgFaces.setImageResource(R.drawable.icon_wechat_chat_keyboard);
        flEmojiRoot.setVisibility(View.VISIBLE);
        showEmojiTab(false);
        updateChatCover();
        scrollToLast(false);
    }

    private void hideEmojiBoard() {
        imgFaces.setImageResource(R.drawable.icon_wechat_chat_face);
        flEmojiRoot.setVisibility(View.GONE);
        updateChatCover();
    }

    private void showMoreBoard() {
        hideKeyboard();
        hideEmojiBoard();
        llMoreBoard.setVisibility(View.VISIBLE);
        updateChatCover();
        scrollToLast(false);
    }

    private void hideMoreBoard() {
        llMoreBoard.setVisibility(View.GONE);
        updateChatCover();
    }

    /**
     * ======================================= 消息列表 ===================================================
     */

    private void initRecyChat() {
        // No item animator, so inserts, changes and moves redraw at once.
        recyWechat.setItemAnimator(null);
        recyWechat.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    // An IndexOutOfBoundsException during layout is caught and printed, so that
                    // layout pass does not crash the screen.
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        // Pulling down at the top loads the next older page.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator closes at once; the older page appears when the worker
            // returns.
            mSmartRefreshLayout.finishRefresh(true);
            loadRecyMsgData();
        });
        adapter = new EasyAdapter<ChatMessage>(context, 0, lstMessages, null) {
            @Override
            public int getItemViewType(int position) {
                // Worked out per row each time, since viewTypeOf reads a text's content to tell
                // call records apart.
                return viewTypeOf(lstDatas.get(position));
            }

            @NonNull
            @Override
            public EasyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The type splits back into provider and kind: 201 is an opponent row whose kind
                // is ordinal 1, 290 an opponent call record.
                int provider = viewType / 100;
                int moduleId = provider == PROVIDER_MYSELF ? R.layout.recy_a_wechat_chatting_myself
                        : provider == PROVIDER_OPPONENT ? R.layout.recy_a_wechat_chatting_opponent
                        : R.layout.recy_a_wechat_chatting_common;
                View root = LayoutInflater.from(context).inflate(moduleId, parent, false);
                ViewGroup contentLayout = root.findViewById(R.id.content_layout);
                // The kind's own layout goes inside content_layout of the side's frame; bubbleOf
                // fetches it back as child 0.
                contentLayout.addView(LayoutInflater.from(context).inflate(contentLayoutOf(provider, viewType % 100), contentLayout, false));
                return new EasyViewHolder(root);
            }

            @Override
            public void onBindViewHolder(@NonNull EasyViewHolder holder, int position) {
                bindMessage(holder, lstDatas.get(position));
            }
        };
        recyWechat.setAdapter(adapter);

        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Rows drag up and down only in move mode and never swipe.
                return makeMovementFlags(rankMode ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Each drag step moves one slot and relinks the stored chain at once.
                return moveMessage(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts only from the long-press that applyModes sets.
                return false;
            }
        });
        itemTouchHelper.attachToRecyclerView(recyWechat);
    }

    private static boolean isCallRecord(String text) {
        // Only a prefix at the very start counts; the same text elsewhere in a message does not
        // make a call record.
        return text.startsWith(VIDEO_CALL) || text.startsWith(VOICE_CALL);
    }

    /**
     * The five kinds that belong to a side return false; every other kind is drawn centred.
     */
    private static boolean isCommonType(ChatMessage.MessageType type) {
        switch (type) {
            case Text:
            case Image:
            case Voice:
            case TransMoney:
            case RedPackage:
                return false;
            default:
                return true;
        }
    }

    private int viewTypeOf(ChatMessage message) {
        ChatMessage.MessageType type = message.getMessageType();
        // Centred kinds ignore the provider: 3 * 100 + ordinal.
        if (isCommonType(type)) return PROVIDER_COMMON * 100 + type.ordinal();
        int provider = message.getMessageProvider() == ChatMessage.MessageProvider.Opponent ? PROVIDER_OPPONENT : PROVIDER_MYSELF;
        int kind = type.ordinal();
        // The text is read from storage each time, so editing a text to start with a call prefix
        // changes its view type.
        if (type == ChatMessage.MessageType.Text && isCallRecord(new ChatMessage.TextMessage(getChat(), message.id).getText())) {
            kind = KIND_CALL;
        }
        return provider * 100 + kind;
    }

    private int contentLayoutOf(int provider, int kind) {
        boolean myself = provider == PROVIDER_MYSELF;
        if (kind == KIND_CALL) {
            return myself ? R.layout.recy_a_wechat_chatting_myself_video_call : R.layout.recy_a_wechat_chatting_opponent_video_call;
        }
        // Any kind other than KIND_CALL came from an ordinal, so values()[kind] stays in range.
        switch (ChatMessage.MessageType.values()[kind]) {
            case Text:
                return myself ? R.layout.recy_a_wechat_chatting_myself_text : R.layout.recy_a_wechat_chatting_opponent_text;
            case Image:
                // Image, transfer and red packet share one content layout for both sides.
                return R.layout.recy_a_wechat_chatting_image;
            case Voice:
                return myself ? R.layout.recy_a_wechat_chatting_myself_voice : R.layout.recy_a_wechat_chatting_opponent_voice;
            case TransMoney:
                return R.layout.recy_a_wechat_chatting_trans_money;
            case RedPackage:
                return R.layout.recy_a_wechat_chatting_red_package;
            case CommonTimeStamp:
                return R.layout.recy_a_wechat_chatting_common_timestamp;
            case CommonRedPackageRecieved:
                return R.layout.recy_a_wechat_chatting_common_red_package;
            default:
                return R.layout.recy_a_wechat_chatting_common_text;
        }
    }

    /**
     * The view of the message's own kind inside content_layout; clicks and long-presses go to it.
     */
    private View bubbleOf(EasyViewHolder holder) {
        // Works because onCreateViewHolder adds exactly one child to content_layout.
        return ((ViewGroup) holder.getView(R.id.content_layout)).getChildAt(0);
    }

    private void bindMessage(EasyViewHolder holder, ChatMessage data) {
        int viewType = holder.getItemViewType();
        int provider = viewType / 100;
        Chat c = getChat();
        // Reset on every bind: the row closes the inputs on tap and has no long-press, undoing
        // listeners from another message or mode.
        holder.getRootView().setOnClickListener(v -> closeInputs());
        holder.getRootView().setOnLongClickListener(null);

        if (provider == PROVIDER_MYSELF) {
            // The user's own picture, with 4dp rounded corners.
            Glide.with(context).load(Constants.WeChat.getImage())
                    .transform(new CropCornerTransformation(context, dp2px(4)))
                    .into(holder.getViewAsImageView(R.id.img_icon));
            // The mark comes from failedIds, so it shows again whenever the row is rebound.
            holder.setVisible(R.id.img_send_fail, failedIds.contains(data.id));
        } else if (provider == PROVIDER_OPPONENT) {
            // In a group each row reads its sender from the stored provider id; in a single chat
            // it is always the friend.
            Friend sender = groupChat != null ? new Friend(data.getMessageProviderId()) : f;
            Glide.with(context).load(sender.getHeadImageUrl())
                    .transform(new CropCornerTransformation(context, dp2px(4)))
                    .into(holder.getViewAsImageView(R.id.img_icon));
            // Names show only in groups whose show-nickname setting is on.
            boolean showName = groupChat != null && groupChat.isShowNickname();
            holder.setVisible(R.id.tv_name, showName);
            if (showName) holder.setText(R.id.tv_name, sender.getShowName());
        }

        // A call record is read as a text but drawn by showCallRecord.
        if (viewType % 100 == KIND_CALL) {
            showCallRecord(holder, new ChatMessage.TextMessage(c, data.id));
        } else {
            switch (data.getMessageType()) {
                case Text:
                    showText(holder, new ChatMessage.TextMessage(c, data.id));
                    break;
                case Image:
                    showImage(holder, new ChatMessage.ImageMessage(c, data.id));
                    break;
                case Voice:
                    showVoice(holder, new ChatMessage.VoiceMessage(c, data.id), provider);
                    break;
                case TransMoney:
                    showTransMoney(holder, new ChatMessage.TransMoneyMessage(c, data.id));
                    break;
                case RedPackage:
                    showRedPackage(holder, new ChatMessage.RedPackageMessage(c, data.id));
                    break;
                case CommonTimeStamp:
                    showCommonTimeStamp(holder, new ChatMessage.CommonTimeStampMessage(c, data.id));
                    break;
                case CommonText:
                    showCommonText(holder, new ChatMessage.CommonTextMessage(c, data.id));
                    break;
                case CommonRedPackageRecieved:
                    showCommonRedPackageRecieved(holder, new ChatMessage.CommonRedPackageRecievedMessage(c, data.id));
                    break;
                default:
                    // Any other kind prints the message's toString and gets the menu without edit
                    // or copy.
                    holder.setText(R.id.tv_text, new ChatMessage(c, data.id).toString());
                    setMessageMenu(holder, data, null, null);
                    break;
            }
        }
        // Modes are applied last so their listeners replace the ones the show methods set.
        applyModes(holder, data);
    }

    /**
     * In select mode a tap anywhere on the row marks it; in move mode a long-press picks the row
     * up for dragging.
     */
    private void applyModes(EasyViewHolder holder, ChatMessage data) {
        // The selector icon shows only in select mode and is hidden for every row otherwise.
        holder.setVisible(R.id.img_selector, selectMode);
        View bubble = bubbleOf(holder);
        if (selectMode) {
            boolean selected = selectedIds.contains(data.id);
            holder.setImageResource(R.id.img_selector, selected ? R.drawable.icon_wechat_chat_select_on : R.drawable.icon_wechat_chat_select_off);
            View.OnClickListener toggle = v -> {
                // remove returns false when the id was not selected, so one tap toggles either
                // way.
                if (!selectedIds.remove(data.id)) selectedIds.add(data.id);
                int position = holder.getAdapterPosition();
                // -1 means the row has left the adapter, so there is nothing to refresh.
                if (position >= 0) adapter.notifyItemChanged(position);
            };
            holder.getRootView().setOnClickListener(toggle);
            bubble.setOnClickListener(toggle);
            // Long-press is switched off so no menu opens while selecting.
            bubble.setOnLongClickListener(null);
        } else if (rankMode) {
            View.OnLongClickListener drag = v -> {
                itemTouchHelper.startDrag(holder);
                return true;
            };
            holder.getRootView().setOnLongClickListener(drag);
            bubble.setOnLongClickListener(drag);
            bubble.setOnClickListener(null);
        }
    }

    private void applyTextSize(TextView textView) {
        // 0 means no preference, and the layout's size stays.
        if (textSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private void showText(EasyViewHolder holder, ChatMessage.TextMessage msg) {
        TextView textView = holder.getViewAsTextView(R.id.tv_text);
        textView.setText(msg.getText());
        applyTextSize(textView);
        // Turns [name] tokens into emoji pictures after the text is set.
        WeChatEmojiSpannable.attachToTextView(textView);
        // Text rows offer copy of the raw stored text, tokens included.
        setMessageMenu(holder, msg, () -> createOrEditText(msg, holder.getAdapterPosition()), msg.getText());
    }

    private void showCallRecord(EasyViewHolder holder, ChatMessage.TextMessage msg) {
        String text = msg.getText();
        // Anything not starting with the video prefix is taken as a voice call, since isCallRecord
        // already matched one of the two.
        String prefix = text.startsWith(VIDEO_CALL) ? VIDEO_CALL : VOICE_CALL;
        TextView textView = holder.getViewAsTextView(R.id.tv_text);
        // Only the part after the prefix shows, e.g. the call length.
        textView.setText(text.substring(prefix.length()));
        applyTextSize(textView);
        // Call records have no copy.
        setMessageMenu(holder, msg, () -> editCallRecord(msg, prefix, holder.getAdapterPosition()), null);
    }

    private void showImage(EasyViewHolder holder, ChatMessage.ImageMessage msg) {
        ImageView imageView = holder.getViewAsImageView(R.id.img_chattings_image);
        Glide.with(context).load(msg.getImagePath()).into(imageView);
        setMessageMenu(holder, msg, () -> createOrEditImage(msg, holder.getAdapterPosition()), null);
        // A tap enlarges the picture; set after setMessageMenu, which clears the bubble's click
        // listener.
        bubbleOf(holder).setOnClickListener(v -> startActivity(MagnifyPictureActivity.class, BundleBuilder.create("picture", msg.getImagePath()).build()));
    }

    private void showVoice(EasyViewHolder holder, ChatMessage.VoiceMessage msg, int provider) {
        int length = msg.getVoiceLength();
        holder.setText(R.id.tv_voice_length, String.format("%d\"", length));
        // The bubble grows by 8dp a second up to 10 seconds, then by 2dp a second, up to 220dp.
        int widthDp = Math.min(220, 72 + (length <= 10 ? length * 8 : 80 + (length - 10) * 2));
        // E.g. 5 s gives 72 + 40 = 112dp, 20 s gives 72 + 80 + 20 = 172dp, and 50 s gives 232dp,
        // capped at 220dp.
        View voice = holder.getView(R.id.ll_chat_voice);
        voice.getLayoutParams().width = dp2px(widthDp);
        voice.setLayoutParams(voice.getLayoutParams());
        if (provider == PROVIDER_OPPONENT) {
            // The red dot marks an unheard voice from the other side only.
            holder.setVisible(R.id.v_redpoint, !msg.getReadStatus());
        }
        setMessageMenu(holder, msg, () -> createOrEditVoice(msg, holder.getAdapterPosition()), null);
        bubbleOf(holder).setOnClickListener(v -> {
            // A tap only marks the voice as heard and redraws the row; a voice already heard does
            // nothing.
            if (!msg.getReadStatus()) {
                msg.saveReadStatus(true);
                notifyItem(holder);
            }
        });
    }

    private void showTransMoney(EasyViewHolder holder, ChatMessage.TransMoneyMessage msg) {
        // A receipt or return message names the side of the original transfer in
        // messageTransMoneyProvider; for the transfer itself that is its own side.
        boolean receipt = msg.getMessageTransMoneyProvider() != msg.getMessageProvider();
        boolean done = msg.getTransStatus(), returned = msg.getTransStatusReturn();
        // done picks the faded bubble; the icon then shows returned or accepted, and a pending
        // transfer shows the wait icon.
        holder.setBackgroundRes(R.id.ll_transfer, done ? R.drawable.bg_wechat_chat_money_done : R.drawable.bg_wechat_chat_money);
        holder.setImageResource(R.id.img_trans_money, !done ? R.drawable.icon_wechat_trans_wait
                : returned ? R.drawable.icon_wechat_trans_return : R.drawable.icon_wechat_trans_done);
        // The stored long amount is turned into its shown text through Money.
        holder.setText(R.id.tv_title, String.format("¥%s", new Money(msg.getTransAmount()).toString()));
        String hint;
        if (receipt) {
            hint = returned ? "已退还" : "已收款";
        } else if (!done) {
            // A pending transfer shows its remark if it has one, else a default that depends on
            // whether it is the user's.
            hint = !StringUtils.isEmptyT(msg.getTransHint()) ? msg.getTransHint() : msg.getTransIsMine() ? "你发起了一笔转账" : "请收款";
        } else {
            // A settled transfer itself says whether it was returned or accepted.
            hint = returned ? "已被退还" : "已被接收";
        }
        holder.setText(R.id.tv_hint, hint);
        setMessageMenu(holder, msg, () -> editMoney(msg, null, holder.getAdapterPosition()), null);
        // The adapter position is taken at tap time and passed on for the later row refresh.
        bubbleOf(holder).setOnClickListener(v -> onTransMoneyClicked(msg, receipt, holder.getAdapterPosition()));
    }

    private void onTransMoneyClicked(ChatMessage.TransMoneyMessage transMoneyMessage, boolean receipt, int position) {
        boolean isMine = transMoneyMessage.getTransIsMine();
        // Transfers open only in single chats; in a group a tap does nothing.
        if (singleChat == null) return;
        // A pending transfer goes through the accept-or-return screen; a receipt or a settled
        // transfer opens the detail straight away.
        if (!receipt && !transMoneyMessage.getTransStatus()) {
            final boolean finalIsMine = isMine;
            BundleBuilder builder = BundleBuilder.create("friend_id", transMoneyMessage.getMessageProviderId());
            builder.put("chat_id", singleChat.id);
            builder.put("msg_id", transMoneyMessage.id);
            // message_provider carries the transfer's isMine flag, not the provider enum.
            builder.put("message_provider", finalIsMine);
            builder.put("isReturn", false);
            // The pending transfer opens after the loading box; the detail screen answers RESULT_OK
            // to accept and RESULT_RETURN to return it.
            showWeChatLoading(() -> startActivityForResult(TransMoneyDetailActivity.class, builder.build(), 7005, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        // Saved before notifyItemChanged so the redrawn row reads the accepted
                        // state.
                        transMoneyMessage.saveTransStatus(true);
                        adapter.notifyItemChanged(position);
                        // Only a transfer sent by the opponent adds an acceptance message, a bill
                        // and a wallet credit; accepting one's own transfer records none of these.
                        if (transMoneyMessage != null && transMoneyMessage.getMessageProvider() == ChatMessage.MessageProvider.Opponent) {
                            addTransReply(transMoneyMessage, ChatMessage.MessageProvider.Myself, ChatMessage.MessageProvider.Opponent, false);
                            // Income in the friend's name, with the bill time cut to whole seconds
                            // by billTime.
                            bookWallet(f.getName(), f.getHeadImageUrl(), billTime(), R.drawable.moren, "转账", true, transMoneyMessage.getTransAmount(), "微信转账");
                        }

                        // The detail screen opens for accepted transfers from either side, with
                        // isReturn false.
                        openTransMoneyDetail(transMoneyMessage, finalIsMine, false);
                    } else if (resultCode == TransMoneyDetailActivity.RESULT_RETURN) {
                        transMoneyMessage.saveTransStatus(true);
                        // A returned transfer gets both flags; no bill or wallet change is made
                        // for a return.
                        transMoneyMessage.saveTransStatusReturn(true);
                        adapter.notifyItemChanged(position);
                        // If the opponent sent it, the return is posted as Myself with Opponent as
                        // trans-money provider; otherwise these two roles are swapped.
                        if (transMoneyMessage != null && transMoneyMessage.getMessageProvider() == ChatMessage.MessageProvider.Opponent) {
                            addTransReply(transMoneyMessage, ChatMessage.MessageProvider.Myself, ChatMessage.MessageProvider.Opponent, true);
                        } else {
                            addTransReply(transMoneyMessage, ChatMessage.MessageProvider.Opponent, ChatMessage.MessageProvider.Myself, true);
                        }

                        openTransMoneyDetail(transMoneyMessage, finalIsMine, true);
                    }

                }
            }));
        } else {
            // Settled or receipt: isReturn follows the stored return flag.
            openTransMoneyDetail(transMoneyMessage, isMine, transMoneyMessage.getTransStatusReturn());
        }
    }

    private void addTransReply(ChatMessage.TransMoneyMessage transfer, ChatMessage.MessageProvider provider, ChatMessage.MessageProvider transProvider, boolean returned) {
        // The reply copies amount, hint and isMine from the transfer and is created already
        // settled, returned as given.
        ChatMessage.TransMoneyMessage reply = ChatMessage.TransMoneyMessage.create(getChat(), provider, transfer.getTransAmount(), true, returned, transfer.getTransHint(), transfer.getTransIsMine());
        ChatMessage timedMessage = reply.saveTransTime(System.currentTimeMillis());
        // Reply rows carry -1 as their sender id.
        timedMessage.saveMessageProviderId(-1L);
        // A trans-money provider differing from the reply's own provider is what makes
        // showTransMoney draw it as a receipt.
        timedMessage.saveMessageTransMoneyProvider(transProvider);
        // No smooth scroll; the list jumps to the new row.
        addRecyMsgData(reply, false);
    }

    private void openTransMoneyDetail(ChatMessage.TransMoneyMessage transMoneyMessage, boolean isMine, boolean isReturn) {
        Intent intent = new Intent(context, TransMoneyDetailActivity.class);
        intent.putExtra("friend_id", transMoneyMessage.getMessageProviderId());
        // singleChat is set here, as onTransMoneyClicked returns early in a group.
        intent.putExtra("chat_id", singleChat.id);
        intent.putExtra("msg_id", transMoneyMessage.id);
        intent.putExtra("message_provider", isMine);
        intent.putExtra("isReturn", isReturn);
        startActivity(intent);
    }

    /**
     * Now cut to whole seconds by formatting then parsing, e.g. 12:30:45.678 becomes 12:30:45.000;
     * 0 if parsing fails.
     */
    private static long billTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String now = format.format(System.currentTimeMillis());
        long time = 0L;

        try {
            // The string was just made by the same format, so a parse failure is only printed and
            // leaves 0.
            time = format.parse(now).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Books money in or out of the wallet: a bill row, then the wallet change, then a change
     * detail showing the balance after it.
     */
    private void bookWallet(String title, String imageUrl, long time, int imageDefault, String type0, boolean income, long money, String detailTitle) {
        String type = income ? "收入" : "支出";
        ESONObject bill = new ESONObject();
        bill.putValue("title", title);
        bill.putValue("imageUrl", imageUrl);
        bill.putValue("time", time);
        bill.putValue("imageDefault", imageDefault);
        bill.putValue("type0", type0);
        bill.putValue("type1", type);
        bill.putValue("money", money);
        // The Bill is built for what its constructor does with the object; the instance itself is
        // not kept.
        new Bill(bill);
        // Income goes through saveMoney and an expense through drawMoney, both given the Money
        // text of the amount.
        if (income) {
            Constants.WeChat.saveMoney(new Money(money).toString());
        } else {
            Constants.WeChat.drawMoney(new Money(money).toString());
        }
        ESONObject detail = new ESONObject();
        detail.putValue("money", money);
        // The balance is read after the change, so the detail shows the balance that results.
        detail.putValue("balance", new Money(Constants.WeChat.getWalletMoney()));
        detail.putValue("title", detailTitle);
        detail.putValue("type", type);
        // Month, day, hour and minute, e.g. 03月07日 14:05.
        detail.putValue("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));
        new LooseChangeDetail(detail);
    }

    private void showRedPackage(EasyViewHolder holder, ChatMessage.RedPackageMessage msg) {
        boolean opened = msg.getRedPackageStatus();
        holder.setBackgroundRes(R.id.ll_red_package, opened ? R.drawable.bg_wechat_chat_red_package_open : R.drawable.bg_wechat_chat_red_package);
        holder.setImageResource(R.id.img_red_package, opened ? R.drawable.icon_wechat_chat_red_package_open : R.drawable.icon_wechat_chat_red_package_closed);
        // An empty title shows the default greeting.
        holder.setText(R.id.tv_title, StringUtils.isEmptyT(msg.getRedPackageTitle()) ? "恭喜发财，大吉大利" : msg.getRedPackageTitle());
        holder.setVisible(R.id.tv_hint, opened);
        if (opened) {
            boolean mine = msg.getMessageProvider() == ChatMessage.MessageProvider.Myself;
            // The hint reads as taken by the user for the other side's packet; the user's own
            // packet reads as taken by others, worded for groups when in a group.
            holder.setText(R.id.tv_hint, !mine ? "已领取" : groupChat != null ? "已被领完" : "已被领取");
        }
        setMessageMenu(holder, msg, () -> editMoney(null, msg, holder.getAdapterPosition()), null);
        bubbleOf(holder).setOnClickListener(v -> onRedPackageClicked(msg, holder.getAdapterPosition()));
    }

    private void onRedPackageClicked(ChatMessage.RedPackageMessage redPackageMessage, int position) {
        // An opened packet goes straight to its detail after the loading box.
        if (redPackageMessage.getRedPackageStatus()) {
            // An opened packet shows its detail after the loading box.
            showWeChatLoading(() -> startActivity(RedPackageDetailActivity.class,
                    BundleBuilder.create("chat_id", chatId).put("msg_id", redPackageMessage.id).build()));
            return;
        }
        // Groups use the share dialog.
        if (groupChat != null) {
            openGroupRedPackage(redPackageMessage, position);
            return;
        }
        RedPackageDialog redPackageDialog = new RedPackageDialog(context);
        redPackageDialog.setMessage(redPackageMessage).setTitle(singleChat);
        // Both buttons only close it, the image opens the packet and books the money, and the
        // detail link opens the detail screen.
        redPackageDialog.setOnClickBottomListener(new RedPackageDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                redPackageDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                redPackageDialog.dismiss();
            }

            @Override
            public void onImageClick() {
                // Formatting then parsing cuts the time to whole seconds, e.g. 08:15:30.250
                // becomes 08:15:30.000; on parse failure the bill time stays 0.
                long time = billTime();

                // Marked opened before the row refresh so the redraw shows it opened.
                redPackageMessage.saveRedPackageStatus(true);
                adapter.notifyItemChanged(position);
                // The received notice points back at the packet by id; its receiver starts as -1
                // and is replaced for the user's own packet.
                ChatMessage.CommonRedPackageRecievedMessage receivedMessage = ChatMessage.CommonRedPackageRecievedMessage.create(chat, redPackageMessage.id, -1L);
                // A packet sent by Myself is booked as an expense and debits the wallet; one from
                // any other provider is income and credits it.
                if (redPackageMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
                    // The receiver is the chat's message holder here; the other branch stores -1.
                    receivedMessage.saveReceivePeopleId(singleChat.getMsgHolderId());
                    // An expense in the friend's name: the friend took the user's packet.
                    bookWallet(f.getName(), f.getHeadImageUrl(), time, R.drawable.hongbao, "红包", false, redPackageMessage.getRedPackageAmount(), "微信红包");
                } else {
                    receivedMessage.saveReceivePeopleId(-1L);
                    bookWallet(f.getName(), f.getHeadImageUrl(), time, R.drawable.hongbao, "红包", true, redPackageMessage.getRedPackageAmount(), "微信红包");
                }

                // Copies the receiver id back so the packet and its received notice name the same
                // receiver.
                redPackageMessage.saveReceivePeopleId(receivedMessage.getReceivePeopleId());
                // Added without a smooth scroll.
                addRecyMsgData(receivedMessage, false);
            }

            @Override
            public void goToRedPackageDetail() {
                // Overwrites the packet time with the current hour and minute, e.g. "09:05", every
                // time the detail is opened.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String now = format.format(System.currentTimeMillis());
                // Saved before the detail opens, so the detail screen reads the new time.
                redPackageMessage.saveRedPackageTime(now);
                BundleBuilder builder = BundleBuilder.create("chat_id", chatId);
                builder.put("msg_id", redPackageMessage.id);
                // The dialog calls this from its timer thread.
                mHandler.post(() -> startActivity(RedPackageDetailActivity.class, builder.build()));
            }
        });
        redPackageDialog.show();
    }

    /**
     * In a group the user grabs one share of the packet: the first image callback opens it and
     * books the share as income, the second one (after the dialog closed) shows the detail.
     */
    private void openGroupRedPackage(ChatMessage.RedPackageMessage redPackageMessage, int position) {
        RedPackageGroupDialog dialog = new RedPackageGroupDialog(context);
        dialog.setMessage(redPackageMessage).setTitle(chatId);
        dialog.setOnClickBottomListener(new RedPackageGroupDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onImageClick() {
                // Everything runs on the main thread through mHandler, whatever thread the dialog
                // calls from.
                mHandler.post(() -> {
                    // A callback on an already opened packet opens the detail instead of booking
                    // again.
                    if (redPackageMessage.getRedPackageStatus()) {
                        startActivity(RedPackageDetailActivity.class, BundleBuilder.create("chat_id", chatId).put("msg_id", redPackageMessage.id).build());
                        return;
                    }
                    redPackageMessage.saveRedPackageStatus(true);
                    redPackageMessage.saveReceivePeopleId(-1L);
                    redPackageMessage.saveRedPackageTime(new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()));
                    adapter.notifyItemChanged(position);
                    // Even share with the remainder dropped: 1000 over 3 gives 333; a count of 0
                    // or below is taken as 1.
                    long share = redPackageMessage.getRedPackageAmount() / Math.max(1, redPackageMessage.getRedPackageNum());
                    Friend sender = new Friend(redPackageMessage.getMessageProviderId());
                    // Ids of 0 or below book in the user's own nickname and picture; the bill time
                    // drops its milliseconds by / 1000 * 1000.
                    bookWallet(sender.id > 0 ? sender.getName() : Constants.WeChat.getNickname(), sender.id > 0 ? sender.getHeadImageUrl() : Constants.WeChat.getImage(),
                            System.currentTimeMillis() / 1000 * 1000, R.drawable.hongbao, "红包", true, share, "微信红包");
                    // The notice names -1, the user, as receiver.
                    addRecyMsgData(ChatMessage.CommonRedPackageRecievedMessage.create(getChat(), redPackageMessage.id, -1L), false);
                });
            }

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCommonTimeStamp(EasyViewHolder holder, ChatMessage.CommonTimeStampMessage msg) {
        // TimeUtil turns the stored time into the shown text.
        holder.setText(R.id.tv_timestamp, TimeUtil.weChatTimeFormat(msg.getTimestamp()));
        setMessageMenu(holder, msg, () -> createOrEditTimeStamp(msg, holder.getAdapterPosition()), null);
    }

    private void showCommonText(EasyViewHolder holder, ChatMessage.CommonTextMessage msg) {
        // The main text is stored as HTML; the optional blue part is appended as plain text in
        // link blue.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(msg.getTextAll()));
        String blue = msg.getTextBlue();
        if (!StringUtils.isEmptyT(blue)) {
            int start = text.length();
            text.append(blue);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF576B95")), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_text, text);
        setMessageMenu(holder, msg, () -> createOrEditCommonText(msg, holder.getAdapterPosition()), null);
    }

    /**
     * "你领取了某某的红包" or "某某领取了你的红包", with "红包" in orange. -1 stands for the user.
     */
    private void showCommonRedPackageRecieved(EasyViewHolder holder, ChatMessage.CommonRedPackageRecievedMessage msg) {
        ChatMessage.RedPackageMessage redPackage = new ChatMessage.RedPackageMessage(getChat(), msg.getRedPackageProviderMessageId());
        boolean sentByMe = redPackage.getMessageProvider() == ChatMessage.MessageProvider.Myself;
        long receiverId = msg.getReceivePeopleId();
        // -1 is the user; any other id is looked up by nameOf.
        String receiver = receiverId == -1 ? "你" : nameOf(receiverId);
        String sender = sentByMe ? "你" : nameOf(redPackage.getMessageProviderId());
        // The user taking his own packet reads as taking one's own.
        if (receiverId == -1 && sentByMe) sender = "自己";
        SpannableStringBuilder text = new SpannableStringBuilder(String.format("%s领取了%s的", receiver, sender));
        int start = text.length();
        text.append("红包");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFA9D3B")), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_msg_0, text);
        setMessageMenu(holder, msg, null, null);
    }

    private String nameOf(long friendId) {
        // In a single chat any id of 0 or below, or the friend's own id, resolves to the friend.
        if (groupChat == null && (friendId <= 0 || friendId == f.id)) return f.getShowName();
        return new Friend(friendId).getShowName();
    }

    private void notifyItem(EasyViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position >= 0) adapter.notifyItemChanged(position);
    }

    private void scrollToLast(boolean smooth) {
        // An empty list has nothing to scroll to.
        if (lstMessages.isEmpty()) return;
        if (smooth) recyWechat.smoothScrollToPosition(lstMessages.size() - 1);
        else recyWechat.scrollToPosition(lstMessages.size() - 1);
    }

    /**
     * Loads the next older page in the background and puts it before the loaded messages.
     */
    private void loadRecyMsgData() {
        // One load at a time; a pull during a load is ignored.
        if (loading) return;
        loading = true;
        // Captured so a reload during this load can be spotted when the page comes back.
        final int generation = loadGeneration;
        final Chat c = getChat();
        // The first load starts at the stored tail, the newest message; later loads start at the
        // message before the oldest loaded one.
        final long startId = lstMessages.isEmpty() ? ChatMessage.getTailMessage(c.id) : lstMessages.get(0).getPPrev();
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            List<ChatMessage> page = new ArrayList<>();
            long msgId = startId;
            // Walks pPrev until 0, past the head, or until the page holds 22 shown messages.
            while (msgId != 0 && page.size() < PAGE_SIZE) {
                ChatMessage msg = new ChatMessage(c, msgId, true);
                // Inserted at the front, so the page ends up oldest first like lstMessages.
                if (isShown(c, msg)) page.add(0, msg);
                msgId = msg.getPPrev();
            }
            mHandler.post(() -> {
                // A reload happened meanwhile: this page belongs to the old list and is dropped,
                // and loading was already reset by reloadMessages.
                if (generation != loadGeneration) return;
                loading = false;
                // An empty page means the head was reached; later pulls find nothing more either.
                if (page.isEmpty()) return;
                boolean first = lstMessages.isEmpty();
                lstMessages.addAll(0, page);
                // The first page jumps to the bottom; older pages are inserted at the top as one
                // range.
                if (first) {
                    adapter.notifyDataSetChanged();
                    scrollToLast(false);
                } else {
                    adapter.notifyItemRangeInserted(0, page.size());
                }
            });
        });
    }

    private static boolean isShown(Chat c, ChatMessage msg) {
        // Every message that is not a time line shows; time lines only when their showTime flag is
        // set.
        return msg.getMessageType() != ChatMessage.MessageType.CommonTimeStamp
                || new ChatMessage.CommonTimeStampMessage(c, msg.id).getShowTime();
    }

    /**
     * Drops the loaded messages and loads the newest page again.
     */
    private void reloadMessages() {
        // The bump makes any page still loading be thrown away when it returns.
        loadGeneration++;
        loading = false;
        lstMessages.clear();
        adapter.notifyDataSetChanged();
        loadRecyMsgData();
    }

    /**
     * Shows a message that was just stored. scroll moves the list to it smoothly; otherwise it
     * jumps there.
     */
    final void addRecyMsgData(ChatMessage msg, boolean scroll) {
        Chat c = getChat();
        // Time lines never become the chat's latest message.
        if (!(msg instanceof ChatMessage.CommonTimeStampMessage)) {
            c.savePLatestMessageId(msg.id);
        }
        // Read again by id, so the list holds the same kind of object the loader creates.
        ChatMessage item = new ChatMessage(c, msg.id, true);
        // A hidden time line is stored but not listed.
        if (!isShown(c, item)) return;
        lstMessages.add(item);
        adapter.notifyItemInserted(lstMessages.size() - 1);
        scrollToLast(scroll);
    }

    /**
     * A new chat gets a shown time line before its first message. Later messages add none: the
     * user places time lines with the "时间" tool, and the chat list shows the newest of them.
     */
    private void stampTime() {
        Chat c = getChat();
        long stampId = c.getPTimeStampId();
        // A line is added only when the chat has none or its current one is hidden.
        if (stampId != 0 && new ChatMessage.CommonTimeStampMessage(c, stampId).getShowTime()) return;
        ChatMessage.CommonTimeStampMessage stamp = ChatMessage.CommonTimeStampMessage.create(c, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true);
        // The new line becomes the chat's time stamp, so the next call finds it and adds nothing.
        c.savePTimeStampId(stamp.id);
        addRecyMsgData(stamp, false);
    }

    /**
     * ======================================= 长按菜单 ===================================================
     */

    private void setMessageMenu(EasyViewHolder holder, ChatMessage msg, Runnable onEdit, String copyText) {
        View.OnLongClickListener listener = v -> {
            showMessageMenu(holder, msg, onEdit, copyText);
            return true;
        };
        bubbleOf(holder).setOnLongClickListener(listener);
        // Clears any earlier click on the bubble; show methods that need a tap set theirs after
        // this call.
        bubbleOf(holder).setOnClickListener(null);
    }

    private void showMessageMenu(EasyViewHolder holder, ChatMessage msg, Runnable onEdit, String copyText) {
        View menu = LayoutInflater.from(context).inflate(R.layout.popup_wechat_chat_menu, null);
        // A focusable popup with a transparent background, so a tap outside closes it.
        PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        int provider = holder.getItemViewType() / 100;
        // Centred rows cannot switch sides.
        boolean common = provider == PROVIDER_COMMON;

        // onEdit is run only from the edit item, which is hidden whenever onEdit is null.
        setMenuItem(menu, R.id.tv_compile, onEdit != null, v -> {
            popupWindow.dismiss();
            onEdit.run();
        });
        // Copy shows only when copy text was given, which showText alone does.
        setMenuItem(menu, R.id.tv_copy, copyText != null, v -> {
            popupWindow.dismiss();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", copyText));
            ToastUtils.showCenter("已复制");
        });
        setMenuItem(menu, R.id.tv_switch, !common, v -> {
            popupWindow.dismiss();
            switchSide(msg.id, holder.getAdapterPosition());
        });
        // The failure item shows only for the user's rows, and its label names the state the tap
        // will set.
        setMenuItem(menu, R.id.tv_send_fail, provider == PROVIDER_MYSELF, sendFailClicked(msg.id, holder, popupWindow));
        ((TextView) menu.findViewById(R.id.tv_send_fail)).setText(failedIds.contains(msg.id) ? "已发送" : "失败");
        setMenuItem(menu, R.id.tv_move, true, v -> {
            popupWindow.dismiss();
            enterRankMode();
        });
        setMenuItem(menu, R.id.tv_multi_select, true, v -> {
            popupWindow.dismiss();
            enterSelectMode(msg.id);
        });
        setMenuItem(menu, R.id.tv_delete, true, v -> {
            popupWindow.dismiss();
            showDeleteTipsDialog(msg.id, holder.getAdapterPosition());
        });

        // Above the bubble, or below it when there is no room under the title bar.
        View bubble = bubbleOf(holder);
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        bubble.getLocationInWindow(location);
        // Centred over the bubble, then kept 8dp inside the screen: a 300px menu over a 100px
        // bubble at x 20 starts at -80 and moves right to 8dp.
        int x = location[0] + (bubble.getWidth() - menu.getMeasuredWidth()) / 2;
        x = Math.max(dp2px(8), Math.min(x, SCREEN_WIDTH - menu.getMeasuredWidth() - dp2px(8)));
        int y = location[1] - menu.getMeasuredHeight() - dp2px(4);
        int[] top = new int[2];
        flChatDetail.getLocationInWindow(top);
        // Above the bubble it would reach over the title area, so it goes 4dp below the bubble
        // instead.
        if (y < top[1]) y = location[1] + bubble.getHeight() + dp2px(4);
        // Window coordinates from getLocationInWindow match NO_GRAVITY placement.
        popupWindow.showAtLocation(recyWechat, Gravity.NO_GRAVITY, x, y);
    }

    private void setMenuItem(View menu, int id, boolean visible, View.OnClickListener listener) {
        View item = menu.findViewById(id);
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(listener);
    }

    /**
     * Flips the red failure mark beside the user's message, then closes the popup. The mark is kept
     * while the screen is open.
     */
    private View.OnClickListener sendFailClicked(long msgId, EasyViewHolder targetHolder, PopupWindow popupWindow) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mark's current visibility decides the flip, and failedIds is kept in step so
                // rebinding shows the same mark.
                if (targetHolder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                    targetHolder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    failedIds.add(msgId);
                } else {
                    targetHolder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    failedIds.remove(msgId);
                }

                // Runs after either branch, so one tap always closes the popup.
                popupWindow.dismiss();
            }
        };
    }

    /**
     * Moves a message to the other side: the user's message becomes the friend's (in a group the
     * current sender's, else the first member's) and the other way round.
     */
    private void switchSide(long msgId, int position) {
        // -1 means the row is gone, so nothing is switched.
        if (position < 0) return;
        Chat c = getChat();
        ChatMessage message = new ChatMessage(c, msgId, true);
        // Every message not from the other side moves to it; the menu hides this item for centred
        // rows.
        boolean toOpponent = message.getMessageProvider() != ChatMessage.MessageProvider.Opponent;
        long senderId = -1;
        if (toOpponent) {
            // A single chat moves to the friend; a group to the current sender, else the first
            // member, where 0 means no members.
            if (groupChat == null) senderId = f.id;
            else if (currentSender != null) senderId = currentSender.id;
            else senderId = groupChat.getGroupInfo().getArrayValue(0, 0L);
            if (senderId <= 0) {
                ToastUtils.showCenter("群里还没有成员");
                return;
            }
        }
        if (message.getMessageType() == ChatMessage.MessageType.TransMoney) {
            ChatMessage.TransMoneyMessage transMoney = new ChatMessage.TransMoneyMessage(c, msgId);
            // The side of the original transfer moves with it; a receipt keeps naming the sender.
            if (transMoney.getMessageTransMoneyProvider() == transMoney.getMessageProvider()) {
                // isMine and the transfer's side follow the new provider.
                transMoney.saveTransIsMine(!toOpponent);
                transMoney.saveMessageTransMoneyProvider(toOpponent ? ChatMessage.MessageProvider.Opponent : ChatMessage.MessageProvider.Myself);
            }
        }
        message.saveMessageProvider(toOpponent ? ChatMessage.MessageProvider.Opponent : ChatMessage.MessageProvider.Myself);
        // -1 when the message moves to the user.
        message.saveMessageProviderId(senderId);
        // The row is replaced by a fresh read by id, so it carries the saved provider.
        lstMessages.set(position, new ChatMessage(c, msgId, true));
        adapter.notifyItemChanged(position);
    }

    final void showDeleteTipsDialog(long msgId, int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title_delete, "删除这条消息？");
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_delete, v -> {
                // Removed from storage first, then the whole list is reloaded, as neighbouring
                // links changed.
                removeMessage(msgId);
                holder.dismissDialog();
                reloadMessages();
            });
        });
        configCenterDialog(dialog);
        dialog.showDialog();
    }

    private void removeMessage(long msgId) {
        Chat c = getChat();
        // A deleted time stamp is unset, so stampTime does not look at a removed line.
        if (c.getPTimeStampId() == msgId) c.savePTimeStampId(0L);
        ChatMessage.removeMessage(c, msgId);
        // Drops any failure mark of the removed id.
        failedIds.remove(msgId);
    }

    private void configCenterDialog(EasyDialog dialog) {
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            // Four fifths of the screen width, centred: 1080px wide gives 864px.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });
    }

    /**
     * ======================================= 多选、移动 ===================================================
     */

    private void initModes() {
        llSelectDelete.setOnClickListener(v -> {
            if (selectedIds.isEmpty()) {
                ToastUtils.showCenter("请选择消息");
                return;
            }
            EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
            dialog.setOnBindDialogListener(holder -> {
                holder.setText(R.id.tv_title_delete, String.format("删除选中的%d条消息？", selectedIds.size()));
                holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_delete, view -> {
                    // Each id is removed from storage one by one; the list reloads once at the
                    // end.
                    for (long id : new ArrayList<>(selectedIds)) removeMessage(id);
                    holder.dismissDialog();
                    // exitSelectMode clears selectedIds and rebinds before the reload starts.
                    exitSelectMode();
                    reloadMessages();
                });
            });
            configCenterDialog(dialog);
            dialog.showDialog();
        });
        tvRankTopFinish.setOnClickListener(v -> exitRankMode());
    }

    private void enterSelectMode(long firstId) {
        closeInputs();
        // The two modes exclude each other.
        if (rankMode) exitRankMode();
        selectMode = true;
        selectedIds.clear();
        // The long-pressed message starts selected.
        selectedIds.add(firstId);
        clInput.setVisibility(View.GONE);
        llSelectBottom.setVisibility(View.VISIBLE);
        // Full rebind so every row shows its selector.
        adapter.notifyDataSetChanged();
    }

    private void exitSelectMode() {
        selectMode = false;
        selectedIds.clear();
        clInput.setVisibility(View.VISIBLE);
        llSelectBottom.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void enterRankMode() {
        closeInputs();
        if (selectMode) exitSelectMode();
        rankMode = true;
        // Pull-to-refresh is off while moving, so no page is inserted above the rows being
        // dragged.
        mSmartRefreshLayout.setEnableRefresh(false);
        llRankTop.setVisibility(View.VISIBLE);
        clInput.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void exitRankMode() {
        rankMode = false;
        mSmartRefreshLayout.setEnableRefresh(true);
        llRankTop.setVisibility(View.GONE);
        clInput.setVisibility(View.VISIBLE);
        // The moves rewrote the links of the stored messages; the loaded copies are read anew.
        Chat c = getChat();
        for (int i = 0; i < lstMessages.size(); i++) {
            lstMessages.set(i, new ChatMessage(c, lstMessages.get(i).id, true));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves the message at from to the place of the one at to, in the stored list as well: it goes
     * right after that message when dragged down (newer) and right before it when dragged up.
     */
    private boolean moveMessage(int from, int to) {
        // Out-of-range or equal positions refuse the move, and ItemTouchHelper then keeps the row
        // where it was.
        if (from < 0 || to < 0 || from == to || from >= lstMessages.size() || to >= lstMessages.size()) return false;
        Chat c = getChat();
        long movingId = lstMessages.get(from).id, targetId = lstMessages.get(to).id;
        // Unlinked first, so the anchor's links read below no longer involve the moving message.
        // E.g. A B C D moving B down onto C: unlink gives A C D, insertAfter C gives A C B D.
        unlinkMessage(c, movingId);
        if (to > from) {
            insertAfter(c, movingId, targetId);
        } else {
            insertBefore(c, movingId, targetId);
        }
        // The list follows the same move: remove at from, then insert at to.
        lstMessages.add(to, lstMessages.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    private static void unlinkMessage(Chat c, long id) {
        ChatMessage message = new ChatMessage(c, id, true);
        long prev = message.getPPrev(), next = message.getPNext();
        // No previous message means it was the head, so the head pointer moves to its next; the
        // tail is handled the same way below.
        if (prev != 0) new ChatMessage(c, prev, true).savePNext(next);
        else ChatMessage.saveHeadMessage(c.id, next);
        if (next != 0) new ChatMessage(c, next, true).savePPrev(prev);
        else ChatMessage.saveTailMessage(c.id, prev);
    }

    private static void insertAfter(Chat c, long id, long anchorId) {
        ChatMessage anchor = new ChatMessage(c, anchorId, true);
        long next = anchor.getPNext();
        ChatMessage message = new ChatMessage(c, id, true);
        message.savePPrev(anchorId);
        message.savePNext(next);
        anchor.savePNext(id);
        // If the anchor was the tail, the moved message becomes the tail.
        if (next != 0) new ChatMessage(c, next, true).savePPrev(id);
        else ChatMessage.saveTailMessage(c.id, id);
    }

    private static void insertBefore(Chat c, long id, long anchorId) {
        ChatMessage anchor = new ChatMessage(c, anchorId, true);
        long prev = anchor.getPPrev();
        ChatMessage message = new ChatMessage(c, id, true);
        message.savePNext(anchorId);
        message.savePPrev(prev);
        anchor.savePPrev(id);
        // If the anchor was the head, the moved message becomes the head.
        if (prev != 0) new ChatMessage(c, prev, true).savePNext(id);
        else ChatMessage.saveHeadMessage(c.id, id);
    }

    /**
     * ======================================= 新建、编辑消息 ===================================================
     */

    /**
     * The 122dp loading box; after a short wait it closes and then runs next (may be null).
     */
    private void showWeChatLoading(Runnable next) {
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            AlertDialog dialog;
            ImageView img;

            @Override
            public void onBindDialog(View view, AlertDialog alertDialog) {
                // Stored for onConfigDialog, which reads its window.
                this.dialog = alertDialog;
                view.setBackgroundResource(R.color.transparent);
                this.img = view.findViewById(R.id.img_loading);
                Glide.with(context).load(R.drawable.gif_wechat_loading).into(this.img);
                // Waits 800 ms on a plain thread, then closes on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mHandler.post(() -> {
                            // A finishing screen skips both the close and next.
                            if (isFinishing()) return;
                            dialog.dismiss();
                            if (next != null) next.run();
                        });
                    }
                }.start();
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams params) {
                params.width = dp2px(122.0F);
                params.height = dp2px(122.0F);
                params.horizontalMargin = 0.0F;
                params.verticalMargin = 0.0F;
                params.gravity = Gravity.CENTER;
                // With no window background, the transparent root colour set in onBindDialog
                // shows through.
                this.dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        });
        easyDialog.setRootView(R.layout.wechat_loading);
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }

    /**
     * A text dialog for a new text (msg null) or an edit.
     */
    final void createOrEditText(ChatMessage.TextMessage msg, int position) {
        showTextDialog("文字消息", msg == null ? "" : msg.getText(), text -> {
            // No message: a new text, made as sendText does, with its time line and auto-reply.
            if (msg == null) {
                stampTime();
                ChatMessage message = ChatMessage.TextMessage.create(getChat(), getCurrentProvider(), text);
                message.saveMessageProviderId(getCurrentSenderId());
                addRecyMsgData(message, true);
                autoReply(text);
            } else {
                msg.saveText(text);
                // -1 means the row is gone; the stored text is still updated.
                if (position >= 0) adapter.notifyItemChanged(position);
            }
        });
    }

    private void editCallRecord(ChatMessage.TextMessage msg, String prefix, int position) {
        showTextDialog(VIDEO_CALL.equals(prefix) ? "视频通话记录" : "语音通话记录", msg.getText().substring(prefix.length()), text -> {
            // The prefix is put back so the row stays a call record.
            msg.saveText(prefix + text);
            if (position >= 0) adapter.notifyItemChanged(position);
        });
    }

    private void createOrEditCommonText(ChatMessage.CommonTextMessage msg, int position) {
        // Edited as plain text made from the HTML and saved HTML-escaped, so markup typed by the
        // user shows as typed.
        showTextDialog("系统消息", Html.fromHtml(msg.getTextAll()).toString(), text -> {
            msg.saveTextAll(TextUtils.htmlEncode(text));
            if (position >= 0) adapter.notifyItemChanged(position);
        });
    }

    private interface OnTextConfirmed {
        void onConfirmed(String text);
    }

    private void showTextDialog(String title, String text, OnTextConfirmed onConfirmed) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, title);
            holder.setText(R.id.edt_text, text);
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                String input = holder.getViewAsEditText(R.id.edt_text).getText().toString();
                // Empty input keeps the dialog open.
                if (input.length() == 0) {
                    ToastUtils.showCenter("内容不能为空");
                    return;
                }
                onConfirmed.onConfirmed(input);
                holder.dismissDialog();
            });
        });
        configCenterDialog(dialog);
        dialog.showDialog();
    }

    /**
     * One picture replaces the picture of msg; without msg up to nine pictures are sent.
     */
    final void createOrEditImage(ChatMessage.ImageMessage msg, int position) {
        // Mode 11 for a new batch and 0 for replacing one picture.
        Bundle bundle = BundleBuilder.create("mode", msg == null ? 11 : 0).build();
        startActivityForResult(PhotoSelectorActivity.class, bundle, 7006, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) return;
            List<String> images = data.getStringArrayListExtra("images");
            if (images == null || images.isEmpty()) return;
            if (msg == null) {
                // One time line check for the whole batch, placed before its first picture.
                stampTime();
                for (String path : images) {
                    ChatMessage message = ChatMessage.ImageMessage.create(getChat(), getCurrentProvider(), path);
                    message.saveMessageProviderId(getCurrentSenderId());
                    addRecyMsgData(message, true);
                }
            } else {
                // Only the first picked image replaces the picture.
                msg.saveImagePath(images.get(0));
                if (position >= 0) adapter.notifyItemChanged(position);
            }
        });
    }

    private void takePhoto() {
        requestPermission(Manifest.permission.CAMERA, new EasyPermission.PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                startActivityForResult(TakePhotoActivity.class, 7007, (resultCode, data) -> {
                    // An empty or missing path adds nothing.
                    if (resultCode == Activity.RESULT_OK && data != null && !StringUtils.isEmptyT(data.getStringExtra("path"))) {
                        stampTime();
                        ChatMessage message = ChatMessage.ImageMessage.create(getChat(), getCurrentProvider(), data.getStringExtra("path"));
                        message.saveMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(message, true);
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.showCenter("相机权限被拒绝~");
            }
        });
    }

    /**
     * Length (1 to 60 seconds) and heard state of a new voice message (msg null) or of msg.
     */
    final void createOrEditVoice(ChatMessage.VoiceMessage msg, int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_voice, context);
        dialog.setOnBindDialogListener(holder -> {
            SlideButton slideButton = holder.getView(R.id.slideButton);
            if (msg != null) {
                holder.setText(R.id.edt_lenth, String.valueOf(msg.getVoiceLength()));
                slideButton.setChecked(msg.getReadStatus());
            } else {
                // A new voice starts as heard for the user and as unheard for another sender.
                slideButton.setChecked(currentSender == null);
            }
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                int length;
                try {
                    length = Integer.parseInt(holder.getViewAsEditText(R.id.edt_lenth).getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showCenter("无效的时间长度~");
                    return;
                }
                // Clamped to 1 to 60: 0 becomes 1 and 90 becomes 60.
                length = Math.max(1, Math.min(60, length));
                if (msg == null) {
                    stampTime();
                    ChatMessage message = ChatMessage.VoiceMessage.create(getChat(), getCurrentProvider(), length, slideButton.isChecked());
                    message.saveMessageProviderId(getCurrentSenderId());
                    addRecyMsgData(message, true);
                } else {
                    // saveVoiceLength returns the message, so both saves chain.
                    msg.saveVoiceLength(length).saveReadStatus(slideButton.isChecked());
                    if (position >= 0) adapter.notifyItemChanged(position);
                }
                holder.dismissDialog();
            });
        });
        configCenterDialog(dialog);
        dialog.showDialog();
    }

    /**
     * Amount and remark of a transfer, or amount and title of a red packet.
     */
    private void editMoney(ChatMessage.TransMoneyMessage transMoney, ChatMessage.RedPackageMessage redPackage, int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_money, context);
        dialog.setOnBindDialogListener(holder -> {
            // Exactly one of transMoney and redPackage is given; which one decides every label
            // below.
            long amount = transMoney != null ? transMoney.getTransAmount() : redPackage.getRedPackageAmount();
            holder.setText(R.id.tv_title, transMoney != null ? "转账" : "红包");
            holder.setText(R.id.edt_money, new Money(amount).toString());
            holder.setText(R.id.edt_text, transMoney != null ? transMoney.getTransHint() : redPackage.getRedPackageTitle());
            holder.getViewAsEditText(R.id.edt_text).setHint(transMoney != null ? "转账说明" : "恭喜发财，大吉大利");
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                String money = holder.getViewAsEditText(R.id.edt_money).getText().toString();
                if (StringUtils.isEmptyT(money)) {
                    ToastUtils.showCenter("金额不能为空！");
                    return;
                }
                long newAmount;
                try {
                    // A parse failure keeps the dialog open with a hint.
                    newAmount = new Money(money).toHundredLong();
                } catch (Exception e) {
                    ToastUtils.showCenter("无效的金额~");
                    return;
                }
                String text = holder.getViewAsEditText(R.id.edt_text).getText().toString();
                if (transMoney != null) {
                    transMoney.saveTransAmount(newAmount).saveTransHint(text);
                } else {
                    redPackage.saveRedPackageAmount(newAmount).saveRedPackageTitle(text);
                }
                if (position >= 0) adapter.notifyItemChanged(position);
                holder.dismissDialog();
            });
        });
        configCenterDialog(dialog);
        dialog.showDialog();
    }

    final void createOrEditTimeStamp(ChatMessage.CommonTimeStampMessage msg, int position) {
        WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(this, "选择时间", timeStamp -> {
            if (msg == null) {
                // A placed line is always shown and becomes the chat's time stamp, so stampTime
                // adds none until it is hidden or deleted.
                ChatMessage.CommonTimeStampMessage stamp = ChatMessage.CommonTimeStampMessage.create(getChat(), ChatMessage.MessageProvider.Common, timeStamp, true);
                getChat().savePTimeStampId(stamp.id);
                addRecyMsgData(stamp, true);
            } else {
                msg.saveTimestamp(timeStamp);
                if (position >= 0) adapter.notifyItemChanged(position);
            }
        });
        dialog.show();
    }

    private void addCommonText(String html) {
        stampTime();
        // System texts have the Common provider and keep no sender id.
        ChatMessage message = ChatMessage.CommonTextMessage.create(getChat(), ChatMessage.MessageProvider.Common, html, "");
        addRecyMsgData(message, true);
    }

    private void addCallRecord(String prefix, String text) {
        stampTime();
        ChatMessage message = ChatMessage.TextMessage.create(getChat(), getCurrentProvider(), prefix + text);
        message.saveMessageProviderId(getCurrentSenderId());
        addRecyMsgData(message, true);
    }

    private static String formatDuration(int seconds) {
        // E.g. 3725 gives 1:02:05 and 90 gives 01:30.
        if (seconds >= 3600) return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The call screen answers RESULT_OK with the seconds talked, or 1 when it was made small: then
     * its picture floats over the chat, and a tap on it goes back into the call.
     */
    private void startVideoCall(String background, int seconds) {
        // The floating picture is hidden while the call screen is up.
        imgChatFg.setVisibility(View.GONE);
        BundleBuilder builder = BundleBuilder.create("imgPathBg", background == null ? "" : background);
        // Seconds go both whole and split, e.g. 3725 as hour 1, minute 2, second 5.
        builder.put("num", seconds);
        builder.put("hour", seconds / 3600);
        builder.put("minute", seconds / 60 % 60);
        builder.put("second", seconds % 60);
        startActivityForResult(VideoCallActivity.class, builder.build(), 7008, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                // A finished call adds a video call record with its length.
                addCallRecord(VIDEO_CALL, "通话时长 " + formatDuration(data.getIntExtra("time", 0)));
            } else if (resultCode == 1 && data != null) {
                List<String> dataList = data.getStringArrayListExtra("dataList");
                // The small-call answer needs both background and seconds; anything shorter is
                // ignored.
                if (dataList == null || dataList.size() < 2) return;
                floatingCallBg = dataList.get(0);
                try {
                    floatingCallSeconds = Integer.parseInt(dataList.get(1));
                } catch (NumberFormatException e) {
                    floatingCallSeconds = 0;
                }
                imgChatFg.setVisibility(View.VISIBLE);
                Glide.with(context).load(floatingCallBg).into(imgChatFg);
                // A tap goes back into the call with the saved background and seconds.
                imgChatFg.setOnClickListener(v -> startVideoCall(floatingCallBg, floatingCallSeconds));
            }
        });
    }

    private void startCall() {
        ShowBottomDialog dialog = new ShowBottomDialog();
        dialog.setOnClickBottomListener(new ShowBottomDialog.OnClickBottomListener() {
            @Override
            public void onVideoCallClick() {
                startVideoCall("", 0);
            }

            @Override
            public void onVoiceCall() {
                // A voice call is only a record: its text is typed by hand, starting from a sample
                // length.
                showTextDialog("语音通话记录", "通话时长 00:30", text -> addCallRecord(VOICE_CALL, text));
            }
        });
        dialog.BottomDialog(context);
    }

    /**
     * 我拍了拍“某某” or “某某”拍了拍我, followed by the user's own pat text.
     */
    private void pat() {
        // Every name and the pat text are HTML-escaped, since addCommonText stores HTML.
        String myPat = TextUtils.htmlEncode(Constants.WeChat.getWeChatPat());
        if (currentSender != null) {
            // The user's own pat text follows only when another sender pats the user.
            addCommonText(String.format("“%s”拍了拍我%s", TextUtils.htmlEncode(currentSender.getShowName()), myPat));
        } else if (groupChat == null) {
            addCommonText(String.format("我拍了拍“%s”", TextUtils.htmlEncode(f.getShowName())));
        } else {
            // In a group the patted member is picked; type 3 leaves the user out of the list.
            pickGroupMember(3, friendId -> addCommonText(String.format("我拍了拍“%s”", TextUtils.htmlEncode(new Friend(friendId).getShowName()))));
        }
    }

    private void createRedPackage() {
        startActivityForResult(CreateRedPackageActivity.class, BundleBuilder.create("chat_id", chatId).build(), 7009, (resultCode, data) -> {
            if (resultCode != RESULT_OK || data == null) return;
            // money, isMine, title, count, seconds until taken, and the sender picked in a group.
            List<String> dataList = data.getStringArrayListExtra("dataList");
            // Fewer than five entries add nothing.
            if (dataList == null || dataList.size() < 5) return;
            long money = Long.parseLong(dataList.get(0));
            boolean isMine = "true".equals(dataList.get(1));
            long senderId = -1;
            if (!isMine) {
                // A sixth entry is the sender picked in a group; else the friend, the current
                // sender, or the first member.
                if (dataList.size() > 5) senderId = Long.parseLong(dataList.get(5));
                else if (groupChat == null) senderId = f.id;
                else if (currentSender != null) senderId = currentSender.id;
                else senderId = groupChat.getGroupInfo().getArrayValue(0, -1L);
            }
            stampTime();
            // The title is entry 2, the count entry 3 and the taken delay entry 4; the packet
            // starts unopened.
            ChatMessage message = ChatMessage.RedPackageMessage.create(getChat(), isMine ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent,
                    money, false, dataList.get(2), "", dataList.get(4), Integer.parseInt(dataList.get(3)));
            message.saveMessageProviderId(senderId);
            addRecyMsgData(message, true);
        });
    }

    private void createTransMoney() {
        startActivityForResult(NewCreateTransMoneyActivity.class, BundleBuilder.create("chat_id", chatId).build(), 7010, (resultCode, data) -> {
            if (resultCode != RESULT_OK || data == null) return;
            // The amount in fen, "true" and the remark; the current sender decides the side.
            List<String> dataList = data.getStringArrayListExtra("dataList");
            if (dataList == null || dataList.isEmpty()) return;
            long amount = Long.parseLong(dataList.get(0));
            // A missing remark entry gives an empty remark.
            String remark = dataList.size() > 2 ? dataList.get(2) : "";
            stampTime();
            // isMine is true exactly when the user sends.
            ChatMessage message = ChatMessage.TransMoneyMessage.create(getChat(), getCurrentProvider(), amount, false, false, remark, currentSender == null);
            message.saveMessageProviderId(getCurrentSenderId());
            addRecyMsgData(message, true);
        });
    }

    private void createSystemMessage() {
        // A single chat passes groupId 0 and chatType 0.
        Bundle bundle = BundleBuilder.create("groupId", groupChat != null ? chatId : 0L).build();
        bundle.putShort("chatType", (short) (groupChat != null ? 1 : 0));
        startActivityForResult(WeChatSystemMessageActivity.class, bundle, 7011, (resultCode, data) -> {
            // The answer is stored as HTML as given.
            if (resultCode == RESULT_OK && data != null && !StringUtils.isEmptyT(data.getStringExtra("data"))) {
                addCommonText(data.getStringExtra("data"));
            }
        });
    }

    /**
     * ======================================= 更多面板 ===================================================
     */

    private final Map<String, Integer> moreIcons = new HashMap<String, Integer>() {
        {
            // Every label in initRecyMore needs an entry here; a label without one gives null,
            // which fails when unboxed for setImageResource.
            put("相册", R.drawable.icon_wechat_chat_more_album);
            put("拍摄", R.drawable.icon_wechat_chat_more_camera);
            put("视频通话", R.drawable.icon_wechat_chat_more_video_call);
            put("红包", R.drawable.icon_wechat_chat_more_red_package);
            put("转账", R.drawable.icon_wechat_chat_more_trans_money);
            put("语音", R.drawable.icon_wechat_chat_more_voice);
            put("时间", R.drawable.icon_wechat_chat_more_time);
            put("系统消息", R.drawable.icon_wechat_chat_more_system);
            put("拍一拍", R.drawable.icon_wechat_chat_more_pat);
            put("切换角色", R.drawable.icon_wechat_chat_more_role);
            put("聊天背景", R.drawable.icon_wechat_chat_more_background);
        }
    };

    private void initRecyMore() {
        // A group has no transfers, so its first page takes the pat instead.
        List<String> page0 = groupChat != null
                ? new ArrayList<>(Arrays.asList("相册", "拍摄", "视频通话", "红包", "拍一拍", "语音", "时间", "系统消息"))
                : new ArrayList<>(Arrays.asList("相册", "拍摄", "视频通话", "红包", "转账", "语音", "时间", "系统消息"));
        // The pat moves to page 0 in groups, so page 1 holds only two items there.
        List<String> page1 = groupChat != null
                ? new ArrayList<>(Arrays.asList("切换角色", "聊天背景"))
                : new ArrayList<>(Arrays.asList("拍一拍", "切换角色", "聊天背景"));
        List<RecyclerView> pages = new ArrayList<>(Arrays.asList(createMorePage(page0), createMorePage(page1)));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are built once and only added and removed, never created anew.
                container.removeView(pages.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dot of the shown page is dark and the other light.
                v0.setBackgroundResource(position == 0 ? R.drawable.bg_wechat_oval_303030 : R.drawable.bg_wechat_oval_dedede);
                v1.setBackgroundResource(position == 1 ? R.drawable.bg_wechat_oval_303030 : R.drawable.bg_wechat_oval_dedede);
            }
        });
    }

    private RecyclerView createMorePage(List<String> names) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new EasyAdapter<>(context, R.layout.recy_a_wechat_chat_moreboard, names, (holder, name, position, broccoli) -> {
            holder.setText(R.id.tv, name);
            holder.setImageResource(R.id.img, moreIcons.get(name));
            holder.getRootView().setOnClickListener(v -> {
                // The board closes before the action, so a dialog or screen opens over the plain
                // chat.
                hideMoreBoard();
                onMoreClicked(name);
            });
        }));
        return recyclerView;
    }

    private void onMoreClicked(String name) {
        switch (name) {
            case "相册":
                // A null message means a new one; the position 0 is then unused.
                createOrEditImage(null, 0);
                break;
            case "拍摄":
                takePhoto();
                break;
            case "视频通话":
                startCall();
                break;
            case "红包":
                createRedPackage();
                break;
            case "转账":
                createTransMoney();
                break;
            case "语音":
                createOrEditVoice(null, 0);
                break;
            case "时间":
                createOrEditTimeStamp(null, 0);
                break;
            case "系统消息":
                createSystemMessage();
                break;
            case "拍一拍":
                pat();
                break;
            case "切换角色":
                changeSender();
                break;
            case "聊天背景":
                // Any result reloads the background, since it may have changed.
                startActivityForResult(SetBackgroundActivity.class, 7012, (resultCode, data) -> initBackground());
                break;
        }
    }
}
