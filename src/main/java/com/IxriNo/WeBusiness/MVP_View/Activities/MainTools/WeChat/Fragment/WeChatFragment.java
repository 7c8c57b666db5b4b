/*
 * Shows and edits the chat list of the simulated messaging home tab. initChatList is the only
 * refresh path: it walks the stored chat chain, sorts it and recomputes the unread total and the
 * tab red point. It then refills lstChat and redraws the instance registered in showingFragment,
 * plus the presenter's app bar adapter when one exists. Every edit here first saves its change on
 * the Chat or Friend and then calls initChatList, so the list is never patched in place.
 * convertChat draws each row from data read fresh for the chat's type.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_Presenter.WeChat.WeChatFragmentsPresenter;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.OfficialIconActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatBulkMessageAssistantActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.event.GroupCreateSuccessEvent;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.TimeUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * 微信首页的聊天列表。会话存放在 EasyStorer 的 "WeChat_ChatList" 组里，从 headChat 沿 pNext 串起；
 * lstChat 是排好序的当前列表（置顶在前，其余按最后时间从新到旧），initChatList 重新读取并刷新界面。
 */
public class WeChatFragment extends BaseFragment {
    /**
     * The views are bound by id through the BindView annotations. A non-null tvTitle0 is used
     * elsewhere as the sign that the views exist.
     */
    @BindView(R.id.recy_chat)
    RecyclerView recyChat0;
    @BindView(R.id.rl_state)
    RelativeLayout rlState0;
    @BindView(R.id.tv_title)
    TextView tvTitle0;

    /**
     * 当前会话列表，只在主线程修改
     */
    public static final List<Chat> lstChat = new ArrayList<>();

    /**
     * 正在显示的聊天列表页，用于 initChatList 之后刷新界面
     */
    private static WeakReference<WeChatFragment> showingFragment = new WeakReference<>(null);

    /**
     * Serves both as the title text and, through its surname pinyin, as the key under which the
     * tab's red point is stored.
     */
    private static final String CHAT_TAB_NAME = "微信";

    /**
     * Built over lstChat. initChatList clears and refills that same list object and then notifies
     * this adapter; null means this instance has no live view.
     */
    private EasyAdapter<Chat> adapter;

    /**
     * 重新读取会话链表，排序后替换 lstChat，并汇总未读数（免打扰的会话只计红点）写入底部栏的"微信"角标。
     * 非主线程调用时转到主线程执行。
     */
    public static void initChatList() {
        // The work below reads storage and touches views and the shared static list. A caller off
        // the main looper therefore posts the whole call through YGApplication.HANDLER and returns
        // at once, and the refresh happens later when the handler runs it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YGApplication.HANDLER.post(WeChatFragment::initChatList);
            return;
        }
        List<Chat> chats = new ArrayList<>();
        Map<Long, Long> mapTimestamps = new HashMap<>();
        // Chats form a singly linked chain in storage that starts at the head id, and an id of 0
        // ends it.
        long id = Chat.getHeadChat();
        // 防止链表成环时死循环
        int guard = 0;
        // Each pass loads one Chat and follows its next id. A chain of A then B takes two passes
        // and stops when B's next is 0.
        while (id != 0 && guard++ < 100000) {
            Chat chat = new Chat(id);
            chats.add(chat);
            long pTimeStampId = chat.getPTimeStampId();
            // The timestamp is read once here rather than in the comparator, which would otherwise
            // rebuild a message on every comparison. A chat with no timestamp message counts as
            // time 0, so it sorts after every dated chat in its group.
            mapTimestamps.put(chat.id, pTimeStampId == 0 ? 0L : new ChatMessage.CommonTimeStampMessage(chat, pTimeStampId).getTimestamp());
            id = chat.getPNext();
        }
        // 时间相同的会话保持链表顺序
        Collections.sort(chats, (c0, c1) -> {
            // Pinned chats come before all others whatever their time. Inside each group c1 is
            // compared to c0, so newer times come first: with times 500 and 900, the 900 chat is
            // listed first.
            if (c0.getIsFrontChat() != c1.getIsFrontChat()) return c0.getIsFrontChat() ? -1 : 1;
            return Long.compare(mapTimestamps.get(c1.id), mapTimestamps.get(c0.id));
        });

        // Muted chats keep their unread count out of the title number and only raise the red
        // point, and any chat's own red point flag raises it too. For example, a normal chat with
        // 3 unread and a muted chat with 2 give a total of 3 and a red point.
        int totalUnread = 0;
        boolean hasRedPoint = false;
        for (Chat chat : chats) {
            // Muting is read from a different record for each type, so it is looked up per chat
            // rather than taken from the Chat itself.
            if (isChatSilence(chat)) {
                hasRedPoint |= chat.getUnreadCount() > 0;
            } else {
                totalUnread += chat.getUnreadCount();
            }
            hasRedPoint |= chat.getHasRedPoint();
        }
        // Saved before the title is redrawn, because initTitle reads the count back through
        // Chat.getTotalUnreadCount.
        Chat.saveTotalUnreadCount(totalUnread);
        Constants.WeChat.setHasRedPoint(PinyinUtils.getSurnamePinyin(CHAT_TAB_NAME), hasRedPoint);

        // The field is final and the adapter was built over this object, so the list is emptied
        // and refilled rather than replaced.
        lstChat.clear();
        lstChat.addAll(chats);

        // Only the registered instance is redrawn. The adapter and title checks skip an instance
        // whose views are not set up yet or were already torn down.
        WeChatFragment fragment = showingFragment.get();
        if (fragment != null && fragment.adapter != null && fragment.tvTitle0 != null) {
            fragment.adapter.notifyDataSetChanged();
            fragment.initTitle();
        }
        // The presenter's app bar list is redrawn as well, but only when a presenter instance
        // exists.
        if (WeChatFragmentsPresenter.instance != null) {
            WeChatFragmentsPresenter.instance.getRecyAppBarAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Uses the same type codes as convertChat. Type 0 reads the mute flag of the friend behind the
     * single chat, 1 the group's own flag and 2 the official account's no-disturb flag; every
     * other type counts as not muted.
     */
    private static boolean isChatSilence(Chat chat) {
        switch (chat.getType()) {
            case 0:
                return new Friend(new Chat.SingleChat(chat.id).getMsgHolderId()).isSilence();
            case 1:
                return new Chat.GroupChat(chat.id).isSilence();
            case 2:
                return new Chat.OfficialAccountsChat(chat.id).getOfficialIsNoDisturb();
            default:
                return false;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_wechat_chat_list;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The spacer is set to the device status bar height, because hasTitleBar returns false and
        // this layout draws its own top area.
        View vStatusBar = vContentView.findViewById(R.id.v_status_bar);
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // The font is loaded from the app assets on every initView call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Medium.otf");
        tvTitle0.setTypeface(typeface);
        tvTitle0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);

        vContentView.findViewById(R.id.tv_add).setOnClickListener(v -> showOperationDialog());

        recyChat0.setLayoutManager(new LinearLayoutManager(context));
        recyChat0.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_f_wechat_chat_list, lstChat, this::convertChat));

        // Registering before the first initChatList lets that call redraw this instance straight
        // away.
        showingFragment = new WeakReference<>(this);
        initState();
        initChatList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before initView has bound the views, so the title field serves as the
        // check. Each resume reloads the state line and the list, which brings in changes saved by
        // other screens.
        if (tvTitle0 != null) {
            initState();
            initChatList();
        }
    }

    @Override
    public void onDestroyView() {
        // The registration is cleared only while it still points here, so a newer instance that
        // registered meanwhile stays registered.
        if (showingFragment.get() == this) {
            showingFragment = new WeakReference<>(null);
        }
        // A null adapter makes any later initChatList skip this instance, even if the weak
        // reference still returns it.
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Reads the saved total, so it must run after initChatList has stored it. A total of 5 shows
     * the tab name followed by (5), while 0 shows the bare name.
     */
    private void initTitle() {
        int unread = Chat.getTotalUnreadCount();
        tvTitle0.setText(unread > 0 ? String.format("%s(%d)", CHAT_TAB_NAME, unread) : CHAT_TAB_NAME);
    }

    /**
     * 标题下方显示"我"设置的状态，没有状态时隐藏
     */
    private void initState() {
        if (Constants.WeChat.getIsState()) {
            rlState0.setVisibility(View.VISIBLE);
            // A missing picture index counts as 0, and the index is clamped into STATE_ICONS. With
            // 5 icons, 7 becomes 4 and -2 becomes 0.
            int pic = Constants.WeChat.getStatePic() == null ? 0 : Constants.WeChat.getStatePic();
            ((ImageView) rlState0.findViewById(R.id.img_state)).setImageResource(ChatDetailActivity.STATE_ICONS[Math.max(0, Math.min(ChatDetailActivity.STATE_ICONS.length - 1, pic))]);
            ((TextView) rlState0.findViewById(R.id.tv_state_content)).setText(StringUtils.isEmpty(Constants.WeChat.getStateContent()) ? "状态" : Constants.WeChat.getStateContent());
        } else {
            rlState0.setVisibility(View.GONE);
        }
    }

    // ################################ 列表项 ################################

    private void convertChat(EasyViewHolder holder, Chat chat, int position, Broccoli broccoli) {
        // Rows are recycled, so everything this method may change is set on every bind: the name
        // color is reset to the default, and every visibility and text is written explicitly.
        broccoli.removeAllPlaceholders();
        ImageView imgIcon = holder.getViewAsImageView(R.id.img_icon);
        TextView tvName = holder.getViewAsTextView(R.id.tv_name);
        tvName.setTextColor(Color.parseColor("#FF191919"));
        // content stays null for every type except official accounts, whose stored text is only a
        // fallback.
        boolean isSilence = false;
        String content = null;
        switch (chat.getType()) {
            case 0: {
                Friend friend = new Friend(new Chat.SingleChat(chat.id).getMsgHolderId());
                tvName.setText(friend.getShowName());
                // The friend's head image is used when set; otherwise the chat's own stored image
                // is shown.
                loadHead(imgIcon, StringUtils.isEmpty(friend.getHeadImageUrl()) ? chat.getHeadImageUrl() : friend.getHeadImageUrl());
                isSilence = friend.isSilence();
                break;
            }
            case 1: {
                Chat.GroupChat groupChat = new Chat.GroupChat(chat.id);
                tvName.setText(StringUtils.isEmpty(groupChat.getGroupName()) ? "群聊" : groupChat.getGroupName());
                // A group with no stored head first shows the default image, and then the view is
                // passed to groupChat.setHeadImage.
                if (StringUtils.isEmpty(groupChat.getHeadImagePath())) {
                    imgIcon.setImageResource(R.drawable.icon_wechat_group_head_default);
                    groupChat.setHeadImage(imgIcon);
                } else {
                    loadHead(imgIcon, groupChat.getHeadImagePath());
                }
                isSilence = groupChat.isSilence();
                break;
            }
            case 2: {
                Chat.OfficialAccountsChat officialChat = new Chat.OfficialAccountsChat(chat.id);
                tvName.setText(officialChat.getOfficialTitle());
                if (officialChat.getOfficialIsBlue()) tvName.setTextColor(Color.parseColor("#FF576B95"));
                // The icon comes from the local path when the image flag is set. Otherwise it
                // comes from the stored resource id, falling back to the default official icon
                // when that id is 0.
                if (officialChat.getOfficialIsImg()) {
                    loadHead(imgIcon, officialChat.getOfficialUrl());
                } else {
                    loadHead(imgIcon, officialChat.getOfficialImg() != 0 ? officialChat.getOfficialImg() : R.drawable.icon_wechat_official_default);
                }
                isSilence = officialChat.getOfficialIsNoDisturb();
                content = officialChat.getOfficialContent();
                break;
            }
            case 3:
                tvName.setText("群发助手");
                loadHead(imgIcon, R.drawable.icon_wechat_bulk_message);
                break;
            case 4:
                tvName.setText("微信支付");
                loadHead(imgIcon, R.drawable.icon_wechat_pay_message);
                break;
            case 6:
                tvName.setText("文件传输助手");
                loadHead(imgIcon, R.drawable.icon_wechat_file_transfer);
                break;
            default:
                tvName.setText("");
                loadHead(imgIcon, R.drawable.icon_wechat_group_head_default);
                break;
        }

        String latest = getLatestMessageText(chat);
        // Message text wins, and the official account's text is kept only when no message has any
        // text. For other types content is null, so the latest text, possibly empty, is always
        // used.
        if (!StringUtils.isEmpty(latest) || content == null) content = latest;
        int unread = chat.getUnreadCount();
        // Muted chats show their count inside the text instead of a badge, so 3 unread with the
        // text hi becomes [3条] hi.
        if (isSilence && unread > 0) content = String.format("[%d条] %s", unread, content);
        holder.setText(R.id.tv_content, content);

        long pTimeStampId = chat.getPTimeStampId();
        // A chat without a timestamp message shows an empty time.
        holder.setText(R.id.tv_time, pTimeStampId == 0 ? "" : TimeUtil.wechatListTime(new ChatMessage.CommonTimeStampMessage(chat, pTimeStampId).getTimestamp()));

        holder.setVisible(R.id.img_silence, isSilence);
        holder.setVisible(R.id.tv_unread, !isSilence && unread > 0);
        // The badge text is capped at 99+ for 100 or more, and it is set even while the badge is
        // hidden.
        holder.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
        // The red point shows whenever the number badge does not and something is unread. A muted
        // chat with 2 unread shows the point, a normal chat with 2 unread shows the badge, and a
        // normal chat with 0 unread but the red point flag set shows the point.
        holder.setVisible(R.id.v_red_point, !(!isSilence && unread > 0) && (chat.getHasRedPoint() || unread > 0));
        holder.getRootView().setBackgroundColor(Color.parseColor(chat.getIsFrontChat() ? "#FFF7F7F7" : "#FFFFFFFF"));
        // The divider is hidden only on the last row, found by comparing the position with the
        // shared list's size.
        holder.setVisible(R.id.v_line, position != lstChat.size() - 1);

        // Both listeners capture this bind's chat, and they are set again on every bind so that a
        // recycled row acts on its current chat.
        holder.getRootView().setOnClickListener(v -> openChat(chat));
        holder.getRootView().setOnLongClickListener(v -> {
            showChatMenu(chat);
            return true;
        });
    }

    private void loadHead(ImageView imageView, Object model) {
        // The corner radius is 4 dp converted to pixels. Callers pass either a URL or path string
        // or a drawable resource id as the model.
        Glide.with(context).load(model).transform(new CropCornerTransformation(context, dp2px(4))).into(imageView);
    }

    /**
     * 从最后一条消息往前找第一条有文字的消息（时间戳等通知消息没有文字）
     */
    private static String getLatestMessageText(Chat chat) {
        // Starts at the chat's tail message and walks backward through the pPrev links, where an
        // id of 0 means the start of the chain. At most 50 messages are checked, so a chat whose
        // last 50 messages have no text shows an empty preview.
        ChatMessage message = new ChatMessage(chat, ChatMessage.getTailMessage(chat.id), true);
        int guard = 0;
        while (message.id != 0 && guard++ < 50) {
            String text = message.toString();
            if (!StringUtils.isEmpty(text)) return text;
            message = new ChatMessage(chat, message.getPPrev(), true);
        }
        return "";
    }

    /**
     * Unread state is cleared and the list refreshed before navigating, so the row is already
     * updated when the user comes back.
     */
    private void openChat(Chat chat) {
        chat.saveUnreadCount(0);
        chat.saveHasRedPoint(false);
        initChatList();
        switch (chat.getType()) {
            case 3:
                startActivity(WeChatBulkMessageAssistantActivity.class);
                break;
            case 4:
                startActivity(WeChatPayActivity.class);
                break;
            case 0:
            case 1:
                // Single and group chats open the detail screen with the chat id. The result
                // callback for request 7001 refreshes the list whatever the result code.
                startActivityForResult(ChatDetailActivity.class, BundleBuilder.create("chat_id", chat.id).build(), 7001, (resultCode, data) -> initChatList());
                break;
            default:
                // 公众号和文件传输助手只在列表里展示，点击只清除未读
                break;
        }
    }

    /**
     * 长按会话：置顶、标为未读/已读、设置未读数、删除
     */
    private void showChatMenu(Chat chat) {
        // The two flags are captured once. The actions below use these captured values, so each
        // action matches the label that was shown.
        boolean isFront = chat.getIsFrontChat();
        boolean isUnread = chat.getHasRedPoint() || chat.getUnreadCount() > 0;
        List<String> menus = Arrays.asList(isFront ? "取消置顶" : "置顶该聊天", isUnread ? "标为已读" : "标为未读", "设置未读数", "删除该聊天");
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.setMenus(menus);
        dialog.setOnMenuItemClickListener((title, position) -> {
            // Positions follow the order of menus above.
            switch (position) {
                case 0:
                    chat.saveIsFrontChat(!isFront);
                    initChatList();
                    break;
                case 1:
                    // Marking read clears both the count and the flag. Marking unread sets only
                    // the flag, so the count stays as it was and the row shows the red point.
                    if (isUnread) {
                        chat.saveUnreadCount(0);
                        chat.saveHasRedPoint(false);
                    } else {
                        chat.saveHasRedPoint(true);
                    }
                    initChatList();
                    break;
                case 2:
                    showInputDialog(context, "设置未读数", "请输入未读消息数量", String.valueOf(chat.getUnreadCount()), InputType.TYPE_CLASS_NUMBER, text -> {
                        int count;
                        try {
                            // A non-number returns false, which keeps the dialog open for another
                            // try; a negative number is saved as 0.
                            count = Integer.parseInt(text.trim());
                        } catch (Exception e) {
                            ToastUtils.showCenter("请输入合法的数量~");
                            return false;
                        }
                        chat.saveUnreadCount(Math.max(0, count));
                        initChatList();
                        return true;
                    });
                    break;
                case 3:
                    showDeleteChatDialog(chat);
                    break;
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "weChatWindow");
    }

    private void showDeleteChatDialog(Chat chat) {
        EasyDialog deleteDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
        deleteDialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title_delete, "确认删除该聊天吗？");
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_delete, v -> {
                // The chat is removed by id and the list refreshed before the dialog closes, so
                // the row is gone once the dialog disappears.
                Chat.removeChat(chat.id);
                initChatList();
                holder.dismissDialog();
            });
        });
        deleteDialog.setOnConfigDialogListener((dialog, layoutParams) -> {
            // Takes four fifths of the screen width, dividing first with integers, so a width of
            // 1080 gives 864.
            layoutParams.width = SCREEN_WIDTH / 5 * 4;
            layoutParams.height = dp2px(108);
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });
        deleteDialog.showDialog();
    }

    public interface OnInputConfirmListener {
        /**
         * @return 是否关闭弹窗
         */
        boolean onConfirm(String text);
    }

    /**
     * 单行输入弹窗，内容为空时以 hint 提示；确认时把输入原样交给 listener
     */
    public static void showInputDialog(Context context, String title, String hint, String text, int inputType, OnInputConfirmListener listener) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
            holder.setText(R.id.tv_title, title);
            EditText editText = holder.getView(R.id.edt_text);
            editText.setHint(hint);
            editText.setInputType(inputType);
            editText.setText(text);
            editText.setSelection(editText.getText().length());
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                if (StringUtils.isEmptyT(editText.getText())) {
                    ToastUtils.showCenter(hint);
                    return;
                }
                // The listener's return value decides whether the dialog closes, so a listener can
                // reject the input and leave the dialog up.
                if (listener.onConfirm(editText.getText().toString())) holder.dismissDialog();
            });
        });
        dialog.showDialog();
    }

    // ################################ 右上角"+"菜单 ################################

    private void showOperationDialog() {
        // Every item closes this menu before acting, except the exit item, which finishes the host
        // activity directly.
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chat_list_operations, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
            holder.setOnClickListener(R.id.cl_create_single_chat, v -> {
                holder.dismissDialog();
                showCreateSingleChatDialog();
            });
            holder.setOnClickListener(R.id.cl_batch_create_chat, v -> {
                holder.dismissDialog();
                showBatchCreateChatDialog();
            });
            holder.setOnClickListener(R.id.cl_create_group_chat, v -> {
                holder.dismissDialog();
                showCreateGroupChatDialog();
            });
            holder.setOnClickListener(R.id.cl_create_official, v -> {
                holder.dismissDialog();
                showCreateOfficialChatDialog();
            });
            holder.setOnClickListener(R.id.cl_file_transfer, v -> {
                holder.dismissDialog();
                createFileTransferChat();
            });
            holder.setOnClickListener(R.id.cl_bulk_message, v -> {
                holder.dismissDialog();
                startActivity(WeChatBulkMessageAssistantActivity.class);
            });
            holder.setOnClickListener(R.id.cl_pay_message, v -> {
                holder.dismissDialog();
                startActivity(WeChatPayActivity.class);
            });
            holder.setOnClickListener(R.id.cl_red_point_count, v -> {
                holder.dismissDialog();
                ((WeChatFragmentsActivity) getActivity()).showReadCountDialog();
            });
            holder.setOnClickListener(R.id.cl_refresh, v -> {
                holder.dismissDialog();
                initChatList();
            });
            holder.setOnClickListener(R.id.cl_clean_list, v -> {
                holder.dismissDialog();
                Chat.clear();
            });
            holder.setOnClickListener(R.id.cl_exit_wechat_module, v -> getActivity().finish());
        });
        dialog.showDialog();
    }

    /**
     * 新建一个好友及其单聊：头像取随机网络头像或本地图片，再填昵称。建好后进入聊天。
     */
    public void showCreateSingleChatDialog() {
        // The anonymous config keeps the dialog's views and the chosen image path as its own
        // fields, so the two pickers and the confirm button share that state.
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            AlertDialog dialog;
            ImageView imgIcon;
            ClearEditTextView edtName;
            SlideButton slideButton;
            String imgUrlPath = "";

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                view.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                this.dialog = dialog;
                imgIcon = view.findViewById(R.id.img_icon);
                edtName = view.findViewById(R.id.edt_group_name);
                slideButton = view.findViewById(R.id.slideButton);

                view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
                // A random user's name fills the nickname only when it is blank, so a typed name
                // is kept. The head image always replaces any earlier choice.
                view.findViewById(R.id.img_net).setOnClickListener(v -> getRandomUser((head, name) -> {
                    imgUrlPath = head;
                    if (StringUtils.isEmptyT(edtName.getText())) edtName.setText(name);
                    Glide.with(context).load(imgUrlPath).into(imgIcon);
                }));
                // A local picture overwrites the path chosen by the network button, so whichever
                // picker ran last wins.
                view.findViewById(R.id.img_local).setOnClickListener(v -> selectLocalImage(path -> {
                    imgUrlPath = path;
                    Glide.with(context).load(imgUrlPath).into(imgIcon);
                }));
                view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                    if (StringUtils.isEmptyT(edtName.getText())) {
                        ToastUtils.show("请输入昵称~");
                        return;
                    }
                    // Confirming needs both a nickname and an image path from one of the two
                    // pickers.
                    if (StringUtils.isEmpty(imgUrlPath)) {
                        ToastUtils.show("还没有选择图片~");
                        return;
                    }
                    Friend friend = Friend.createFriend(imgUrlPath, edtName.getText().toString());
                    // The slide button decides whether the new chat is pinned.
                    Chat chat = createSingleChat(friend, slideButton.isChecked());
                    // The order matters here: the friend and chat are saved first, then the
                    // address book and list are refreshed, and only after the dialog closes does
                    // openChat clear unread state and open the detail screen.
                    refreshAddressBook();
                    initChatList();
                    dialog.dismiss();
                    openChat(chat);
                });
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                layoutParams.width = SCREEN_WIDTH / 5 * 4;
                layoutParams.gravity = Gravity.CENTER;
                // With no window background, only the layout's own rounded background is visible.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        });
        easyDialog.setRootView(R.layout.dialog_wechat_chat_list_create_single_chat);
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }

    /**
     * 新建与该好友的单聊，带一条不显示的时间消息用于会话排序
     */
    public static Chat createSingleChat(Friend friend, boolean isFrontChat) {
        // The chat takes the friend's head image and id. The id of the new timestamp message is
        // stored as pTimeStampId, which initChatList reads to sort the chat by its creation time.
        Chat chat = Chat.SingleChat.create(isFrontChat, friend.getHeadImageUrl(), (short) 0, friend.id);
        chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true).id);
        return chat;
    }

    /**
     * 按人数批量新建单聊，每个好友取一个随机用户。全部返回后刷新一次列表。
     */
    private void showBatchCreateChatDialog() {
        EasyDialog inputDialog = new EasyDialog(R.layout.dialog_wechat_chat_list_mul_create_chat, context);
        inputDialog.setOnBindDialogListener(holder -> {
            holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
            ClearEditTextView editView = holder.getView(R.id.edt_text);
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                // parseCount has already shown a toast for bad input, so returning here leaves the
                // dialog open.
                int count = parseCount(editView.getText());
                if (count <= 0) return;
                // A one-element array lets the lambdas count completions. The address book and
                // list are refreshed once, on the callback that brings the count to its target;
                // with a count of 3, that is the third success.
                int[] created = {0};
                for (int i = 0; i < count; i++) {
                    getRandomUser((head, name) -> {
                        createSingleChat(Friend.createFriend(head, name), false);
                        if (++created[0] == count) {
                            refreshAddressBook();
                            initChatList();
                        }
                    });
                }
                // The dialog closes right away, before any request has answered.
                holder.dismissDialog();
            });
        });
        inputDialog.showDialog();
    }

    /**
     * 新建群聊：成员可从通讯录选择，未选择时按人数取随机用户新建为好友。
     */
    public void showCreateGroupChatDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chat_list_create_group_chat, context);
        List<Long> selectedMembers = new ArrayList<>();
        dialog.setOnBindDialogListener(holder -> {
            holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
            ClearEditTextView edtName = holder.getView(R.id.edt_group_name);
            ClearEditTextView edtCount = holder.getView(R.id.edt_text);
            TextView tvSelect = holder.getView(R.id.tv_select_friends);
            tvSelect.setOnClickListener(v -> startActivityForResult(SelectAddressBookActivity.class, 3001, (resultCode, data) -> {
                // Ids of 0 or less are skipped, and each new selection replaces the previous one.
                // With an empty selection the count field is shown again.
                if (resultCode != Activity.RESULT_OK || data == null) return;
                ESONArray list = ESONArray.getESONArray(data.getStringExtra("data"));
                selectedMembers.clear();
                for (int i = 0; i < list.length(); i++) {
                    long id = list.getArrayValue(i, 0L);
                    if (id > 0) selectedMembers.add(id);
                }
                tvSelect.setText(selectedMembers.isEmpty() ? "从通讯录选择成员" : String.format("已选择%d位成员", selectedMembers.size()));
                edtCount.setVisibility(selectedMembers.isEmpty() ? View.VISIBLE : View.GONE);
            }));
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                // A blank name falls back to the default group name.
                String groupName = StringUtils.isEmptyT(edtName.getText()) ? "群聊" : edtName.getText().toString();
                // Selected members take priority, and the count field is then ignored.
                if (!selectedMembers.isEmpty()) {
                    ESONArray members = new ESONArray();
                    for (Long id : selectedMembers) members.putValue(id);
                    createGroupChat(members, groupName);
                    holder.dismissDialog();
                    return;
                }
                int count = parseCount(edtCount.getText());
                if (count <= 0) return;
                ESONArray members = new ESONArray();
                for (int i = 0; i < count; i++) {
                    // Each answer creates a friend and adds its id. The group is created once the
                    // array holds count ids, so with a count of 4 the fourth answer creates it.
                    getRandomUser((head, name) -> {
                        members.putValue(Friend.createFriend(head, name).id);
                        if (members.length() == count) {
                            createGroupChat(members, groupName);
                        }
                    });
                }
                holder.dismissDialog();
            });
        });
        dialog.showDialog();
    }

    private void createGroupChat(ESONArray members, String groupName) {
        // Like other new chats, the group gets a timestamp message so that it sorts by its
        // creation time.
        Chat.GroupChat groupChat = Chat.GroupChat.create(members, groupName);
        groupChat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(groupChat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true).id);
        // The event is posted before the refresh, so subscribers learn of the new group whether or
        // not the chat is opened.
        EventBus.getDefault().post(new GroupCreateSuccessEvent());
        initChatList();
        // This can run from network callbacks after the screen has gone away, so the chat is
        // opened only while an activity is attached.
        if (getActivity() != null) openChat(groupChat);
    }

    /**
     * 新建公众号会话：图标从图标库选择或取本地图片，可设置简介、免打扰和蓝色名称。
     */
    private void showCreateOfficialChatDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chat_list_create_official, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
            ImageView imgIcon = holder.getView(R.id.img_icon);
            ClearEditTextView edtTitle = holder.getView(R.id.edt_group_name);
            ClearEditTextView edtContent = holder.getView(R.id.edt_content);
            SlideButton sbNoDisturb = holder.getView(R.id.sb_no_disturb);
            SlideButton sbBlue = holder.getView(R.id.sb_blue);
            // 0：图标库资源，1：本地图片路径
            Object[] icon = {0, null};
            // The icon library returns two strings: a resource id as text and a name, which fills
            // the title only when it is blank. A library choice clears any local path, so the
            // library icon is used.
            holder.setOnClickListener(R.id.img_icon, v -> startActivityForResult(OfficialIconActivity.class, 3002, (resultCode, data) -> {
                if (resultCode != Activity.RESULT_OK || data == null) return;
                List<String> result = data.getStringArrayListExtra("dataList");
                if (result == null || result.size() < 2) return;
                icon[0] = Integer.parseInt(result.get(0));
                icon[1] = null;
                imgIcon.setImageResource((Integer) icon[0]);
                if (StringUtils.isEmptyT(edtTitle.getText())) edtTitle.setText(result.get(1));
            }));
            // A local pick sets the path but keeps any library id. The path still wins, because
            // the image flag below is derived from it.
            holder.setOnClickListener(R.id.img_local, v -> selectLocalImage(path -> {
                icon[1] = path;
                Glide.with(context).load(path).into(imgIcon);
            }));
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                if (StringUtils.isEmptyT(edtTitle.getText())) {
                    ToastUtils.showCenter("请输入公众号名称~");
                    return;
                }
                // Either a library id other than 0 or a local path is required.
                if ((Integer) icon[0] == 0 && icon[1] == null) {
                    ToastUtils.showCenter("还没有选择图标~");
                    return;
                }
                // The library id is saved even when a local path is in use, and in that case
                // convertChat shows the path.
                Chat.OfficialAccountsChat chat = Chat.OfficialAccountsChat.create(false, (short) 0)
                        .setOfficialTitle(edtTitle.getText().toString())
                        .setOfficialContent(edtContent.getText().toString())
                        .setOfficialIsImg(icon[1] != null)
                        .setOfficialUrl(icon[1] == null ? "" : (String) icon[1])
                        .setOfficialImg((Integer) icon[0])
                        .setOfficialIsNoDisturb(sbNoDisturb.isChecked())
                        .setOfficialIsBlue(sbBlue.isChecked());
                Chat.saveOfficial(chat.id);
                chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true).id);
                initChatList();
                holder.dismissDialog();
            });
        });
        dialog.showDialog();
    }

    /**
     * 文件传输助手只有一个
     */
    private void createFileTransferChat() {
        // Scans lstChat, so the check is only as current as the last initChatList.
        for (Chat chat : lstChat) {
            if (chat.getType() == 6) {
                ToastUtils.showCenter("文件传输助手已存在~");
                return;
            }
        }
        Chat chat = Chat.transferMessageChat.create(false, (short) 0);
        Chat.savetransfer(chat.id);
        chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true).id);
        initChatList();
    }

    // ################################ 工具 ################################

    public interface OnRandomUserListener {
        void onRandomUser(String head, String name);
    }

    /**
     * 取一个随机用户（头像和昵称）
     */
    public static void getRandomUser(OnRandomUserListener listener) {
        // The listener is called only from onSuccess, on whatever thread EasyListener delivers it.
        ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
            @Override
            public void onSuccess(int flag, Object obj) {
                ESONObject ghObj = ESONObject.getESONObject(obj);
                // Missing data yields an empty array and then an empty object, so head and name
                // both come back as empty strings instead of failing.
                ESONArray lstInfo = ESONArray.getESONArray(ghObj.getJSONValue("data", new JSONArray()));
                // Only the first user in the returned array is used.
                ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));
                listener.onRandomUser(userObj.getJSONValue("head", ""), userObj.getJSONValue("name", ""));
            }
        });
    }

    public interface OnImageSelectedListener {
        void onImageSelected(String path);
    }

    private void selectLocalImage(OnImageSelectedListener listener) {
        selectLocalImage(context, listener);
    }

    /**
     * 从本地选一张图片，只取第一张
     */
    public static void selectLocalImage(Context context, OnImageSelectedListener listener) {
        MediaSelector.ImageBuilder imageBuilder = MediaSelector.get(context);
        imageBuilder.showCamera(true);
        imageBuilder.setSelectMode(0);
        imageBuilder.setMediaType(1);
        imageBuilder.setListener(new MediaSelector.MediaSelectorListener() {
            @Override
            public void onMediaResult(List<String> list) {
                // A null or empty result is ignored, so the listener is never called with a
                // missing path.
                if (list != null && !list.isEmpty()) listener.onImageSelected(list.get(0));
            }
        });
        imageBuilder.jump();
    }

    /**
     * 解析人数，1 到 100，不合法时提示并返回 0
     */
    private static int parseCount(CharSequence text) {
        // For example, " 12 " gives 12; "abc" and "0" show a toast and give 0; "150" gives 0 with
        // the over-100 toast.
        if (StringUtils.isEmptyT(text)) {
            ToastUtils.showCenter("请输入人数个数~");
            return 0;
        }
        int count;
        try {
            count = Integer.parseInt(text.toString().trim());
        } catch (Exception e) {
            ToastUtils.showCenter("请输入合法的人数个数~");
            return 0;
        }
        if (count > 100) {
            ToastUtils.showCenter("请不要超过100人数~");
            return 0;
        }
        if (count <= 0) {
            ToastUtils.showCenter("请输入合法的人数个数~");
            return 0;
        }
        return count;
    }

    /**
     * 新建了好友后刷新通讯录页
     */
    private static void refreshAddressBook() {
        // Reaches the address book page through BaseFragment.getInstance and reloads its friends,
        // so newly created friends appear there.
        BaseFragment.getInstance(AddressBookFragment.class).initFriendList();
    }
}
