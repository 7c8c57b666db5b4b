/*
 * Keeps two static lists built from storage, chats and friends, and shows the chat list in a
 * RecyclerView. initChatList walks the stored friend and chat chains, sorts chats pinned first and
 * then newest first, saves the total of the unread badges and refreshes the fragment held in
 * current on the main thread. Opening, pinning, red point, badge edits, deleting and creating a
 * chat all write storage first and then call initChatList, so the lists are rebuilt rather than
 * patched in place. The static initializer runs one rebuild when the class loads.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * 小支 -> 朋友：the chat list. Each row is a stored chat with its friend's avatar and name, the
 * latest message and the time of the latest timestamp. Long press edits the row's unread badge,
 * pins it or deletes it; the badges add up to the red count of the tab bar.
 */
public class _3_FriendFragment extends BaseFragment {

    @BindView(R.id.recy_chat_list)
    RecyclerView recyChatList;

    /**
     * Every stored chat, pinned chats first and then the newest timestamp first. Filled by
     * initChatList on the calling thread, so callers may walk it right after the call.
     */
    public static final List<Chat> lstChat = new ArrayList<>();
    /**
     * Every friend as {"id": friend id}, in A-Z order of the shown name. The first row of each
     * letter also holds "ch", the letter shown above it. The friend pickers read this list.
     */
    public static final List<ESONObject> lstDatas = new ArrayList<>();

    /**
     * The fragment whose view is alive, so the static refresh can reach its adapter.
     */
    private static _3_FriendFragment current;

    /**
     * Built over lstChat in initView; the refresh in initChatList calls notifyDataSetChanged on it
     * after refilling that list.
     */
    EasyAdapter<Chat> adapter;

    // Loaded with the class: the address book and the transfer screens walk lstChat (and the
    // friend pickers read lstDatas) even when this tab was never shown.
    static {
        initChatList();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_alipay_friend;
    }

    @Override
    public void initView() {
        // Lets the static initChatList reach this fragment's adapter and activity; onDestroyView
        // clears it again.
        current = this;
        setTitle("朋友");
        tvTitleRight.setText("新建单聊");
        tvTitleRight.setTextColor(0xFF1678FF);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(v -> showCreateSingleChatDialog());

        recyChatList.setLayoutManager(new LinearLayoutManager(context));
        recyChatList.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_f_alipay_chat_list, lstChat, new EasyAdapter.IEasyAdapter<Chat>() {
            @Override
            public void convert(EasyViewHolder holder, Chat chat, int position, Broccoli broccoli) {
                // Name and avatar come from the friend whose id the chat stores, so editing the
                // friend changes every row that points at them.
                Friend f = new Friend(chat.getMsgHolderId());
                holder.setText(R.id.tv_name, f.getShowName());
                Glide.with(context).load(f.getHeadImageUrl())
                        .transform(new CropCornerTransformation(context, dp2px(4)))
                        .into(holder.getViewAsImageView(R.id.img_icon));

                long latestId = chat.getPLatestMessageId();
                // A latest message id of 0 means the chat has no messages yet, and the preview
                // stays empty.
                holder.setText(R.id.tv_content, latestId == 0 ? "" : new ChatMessage(chat, latestId).toString());
                holder.setText(R.id.tv_time, getTimeText(chat));

                // A number badge wins over the plain red point.
                int unread = chat.getUnreadCount();
                holder.setVisibility(R.id.tv_bandage, unread > 0 ? View.VISIBLE : View.GONE);
                // Counts above 99 are capped in the text, so 150 shows as 99+.
                holder.setText(R.id.tv_bandage, unread > 99 ? "99+" : String.valueOf(unread));
                holder.setVisibility(R.id.v_redpoint, unread <= 0 && chat.getHasRedPoint() ? View.VISIBLE : View.GONE);
                // Pinned chats get a light grey background, the rest white.
                holder.getRootView().setBackgroundColor(chat.getIsFrontChat() ? 0xFFF5F5F5 : 0xFFFFFFFF);

                holder.getRootView().setOnClickListener(v -> openChat(chat.id));
                holder.getRootView().setOnLongClickListener(v -> {
                    showChatMenu(chat);
                    return true;
                });
            }
        }));
        // Runs after the adapter exists so the refresh at its end can reach it.
        initChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only when it still points here, so the late destruction of an older view can't
        // unset a newer fragment.
        if (current == this) current = null;
    }

    /**
     * Rebuilds lstDatas and lstChat from storage, saves the sum of the unread badges as the tab
     * bar's red count and refreshes the visible list.
     */
    public static synchronized void initChatList() {
        // The friend list is rebuilt first so lstDatas matches storage before the chats are read.
        initFriendList();

        List<Chat> chats = new ArrayList<>();
        Map<Long, Long> mapTimestamps = new HashMap<>();
        int totalUnread = 0;
        // Follows the stored chain from Chat.getHeadChat through getPNext until an id of 0 ends
        // it.
        for (long id = Chat.getHeadChat(); id != 0; ) {
            Chat chat = new Chat(id);
            chats.add(chat);
            // Each timestamp is looked up once here instead of on every comparison in the sort.
            mapTimestamps.put(chat.id, getTimestamp(chat));
            // Negative stored badges add nothing: badges 3, -1 and 5 give a red count of 8.
            totalUnread += Math.max(chat.getUnreadCount(), 0);
            id = chat.getPNext();
        }
        // Pinned chats come first; within each group the larger timestamp comes first, so chats
        // without a timestamp (0) fall to the end.
        Collections.sort(chats, (c0, c1) -> {
            if (c0.getIsFrontChat() != c1.getIsFrontChat())
                return c0.getIsFrontChat() ? -1 : 1;
            return Long.compare(mapTimestamps.get(c1.id), mapTimestamps.get(c0.id));
        });
        // Refilled in place because other screens hold these static lists; synchronized on the
        // class, so two rebuilds never interleave their clear and addAll.
        lstChat.clear();
        lstChat.addAll(chats);
        Constants.AliPay.setTotalRedCount(totalUnread);

        Runnable refresh = () -> {
            _3_FriendFragment fragment = current;
            if (fragment == null) return;
            if (fragment.adapter != null)
                fragment.adapter.notifyDataSetChanged();
            if (fragment.getActivity() instanceof AliPayFragmentsActivity)
                ((AliPayFragmentsActivity) fragment.getActivity()).showRedCount();
        };
        // On the main thread the refresh runs at once; from any other thread it is posted through
        // YGApplication.HANDLER, since views may only be touched on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) refresh.run();
        else YGApplication.HANDLER.post(refresh);
    }

    /**
     * Files every friend under the first letter of the shown name: digits under '#', anything
     * else outside A-Z at the end (also shown as '#').
     */
    private static void initFriendList() {
        // TreeMap keeps the keys in char order: '#' (35) sorts before 'A', '~' (126) after 'Z', so
        // digits come first and the leftover group last.
        Map<Character, List<Long>> mapDatas = new TreeMap<>();
        Set<Character> sValids = new HashSet<>();
        for (char c = 'A'; c <= 'Z'; c++) sValids.add(c);
        sValids.add('#');

        Friend f = new Friend(Friend.getHeadFriend(), true);
        while (f.id != 0) {
            // Spaces are removed so the first letter comes from the first real character of the
            // name.
            String pinyin = PinyinUtils.getPinyinFirstLetter(f.getShowName().replace(" ", ""));
            // A name without a pinyin letter goes to the leftover group '~'.
            Character initial = StringUtils.isEmptyT(pinyin) ? '~' : pinyin.toUpperCase().trim().charAt(0);
            // For example a name starting with 3 files under '#', while one whose letter is '@'
            // fails the check below and goes to '~'.
            if (initial >= '0' && initial <= '9') initial = '#';
            if (!sValids.contains(initial)) initial = '~';
            List<Long> lstIds = mapDatas.get(initial);
            if (lstIds == null) mapDatas.put(initial, lstIds = new ArrayList<>());
            lstIds.add(f.id);
            f = new Friend(f.getPNext(), true);
        }

        lstDatas.clear();
        for (Map.Entry<Character, List<Long>> entry : mapDatas.entrySet()) {
            List<Long> lstIds = entry.getValue();
            for (int i = 0; i < lstIds.size(); i++) {
                ESONObject data = new ESONObject();
                // Only the first row of a group carries a header; '~' is shown as '#', so with
                // both groups present a '#' header appears at the top and another at the end.
                if (i == 0) data.putValue("ch", entry.getKey() == '~' ? '#' : entry.getKey());
                data.putValue("id", lstIds.get(i));
                lstDatas.add(data);
            }
        }
    }

    private static long getTimestamp(Chat chat) {
        long id = chat.getPTimeStampId();
        // A timestamp id of 0 means no timestamp message, which counts as time 0.
        return id == 0 ? 0 : new ChatMessage.CommonTimeStampMessage(chat, id).getTimestamp();
    }

    /**
     * "HH:mm" today, "昨天" yesterday, "MM-dd" this year and "yyyy-MM-dd" before that.
     */
    private static String getTimeText(Chat chat) {
        long time = getTimestamp(chat);
        if (time == 0) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is compared first, so the day-of-year checks below only compare days within one
        // year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            return "昨天";
        } else {
            pattern = "MM-dd";
        }
        // SimpleDateFormat here uses the device's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Opening a chat clears its badge, as the other ways into a chat do.
     */
    private void openChat(long chatId) {
        // The badge and red point are cleared and the list rebuilt before the chat opens, and
        // rebuilt again with whatever the chat screen returns for request 7001.
        Chat.SingleChat singleChat = new Chat.SingleChat(chatId);
        singleChat.saveUnreadCount(0);
        singleChat.saveHasRedPoint(false);
        initChatList();
        startActivityForResult(ChatDetailActivity.class, new BundleBuilder().put("chat_id", chatId).build(), 7001,
                new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        initChatList();
                    }
                });
    }

    private void showChatMenu(Chat chat) {
        BottomMenuDialog dialog = new BottomMenuDialog();
        // The first and third labels follow the chat's current state, but the indexes stay fixed:
        // 0 pin, 1 badge, 2 red point, 3 delete.
        dialog.setMenus(Arrays.asList(chat.getIsFrontChat() ? "取消置顶" : "置顶聊天", "设置未读数",
                chat.getHasRedPoint() ? "取消红点" : "显示红点", "删除聊天"));
        dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String item, int index) {
                switch (index) {
                    case 0:
                        chat.saveIsFrontChat(!chat.getIsFrontChat());
                        initChatList();
                        break;
                    case 1:
                        showUnreadCountDialog(chat);
                        break;
                    case 2:
                        chat.saveHasRedPoint(!chat.getHasRedPoint());
                        initChatList();
                        break;
                    case 3:
                        // The messages go with the chat; the friend stays in the address book.
                        for (long id = ChatMessage.getTailMessage(chat.id); id != 0; ) {
                            // The previous id is read before removal, so the walk from tail to
                            // head doesn't depend on a removed message.
                            long prev = new ChatMessage(chat, id, true).getPPrev();
                            ChatMessage.removeMessage(chat, id);
                            id = prev;
                        }
                        Chat.removeChat(chat.id);
                        initChatList();
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), "aliChatMenu");
    }

    private void showUnreadCountDialog(Chat chat) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, "设置未读消息数");
            EditText edtText = holder.getView(R.id.edt_text);
            edtText.setHint("0 为不显示");
            // Digits only, so a minus sign can't be typed here.
            edtText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            edtText.setText(String.valueOf(chat.getUnreadCount()));
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                int count;
                try {
                    // Blank text or a number too large for an int throws here and gets the toast.
                    count = Integer.parseInt(edtText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showCenter("请输入数字~");
                    return;
                }
                // A negative count is stored as 0, which hides the badge.
                chat.saveUnreadCount(Math.max(count, 0));
                initChatList();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        dialog.showDialog();
    }

    /**
     * 新建单聊：a new friend (random or local avatar, name, stranger or not) and a single chat
     * with them, which is then opened.
     */
    public void showCreateSingleChatDialog() {
        // context is null while the fragment is detached, and no dialog can be built then.
        if (context == null) return;
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_create_single_chat, context);
        // A one-element array so the lambdas below can replace the value; it holds either a
        // fetched avatar URL or a local file path.
        String[] headUrl = {""};
        dialog.setOnBindDialogListener(holder -> {
            ImageView imgIcon = holder.getView(R.id.img_icon);
            EditText edtName = holder.getView(R.id.edt_name);
            SlideButton sbStranger = holder.getView(R.id.slideButton);

            holder.setOnClickListener(R.id.tv_random_head, v ->
                    ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                        @Override
                        public void onSuccess(int flag, Object obj) {
                            ESONObject ghObj = ESONObject.getESONObject(obj);
                            // Defaults are passed for data and its first element, so a reply
                            // without them leaves head and name empty instead of failing here.
                            ESONArray lstInfo = ESONArray.getESONArray(ghObj.getJSONValue("data", new JSONArray()));
                            ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));
                            headUrl[0] = userObj.getJSONValue("head", "");
                            // A name the user already typed is kept; only an empty field takes the
                            // fetched name.
                            if (StringUtils.isEmptyT(edtName.getText()))
                                edtName.setText(userObj.getJSONValue("name", ""));
                            Glide.with(context).load(headUrl[0]).into(imgIcon);
                        }
                    }));
            holder.setOnClickListener(R.id.tv_local_head, v -> {
                MediaSelector.ImageBuilder imageBuilder = MediaSelector.get(context);
                imageBuilder.showCamera(true);
                imageBuilder.setSelectMode(0);
                imageBuilder.setMediaType(1);
                imageBuilder.setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(List<String> list) {
                        // An empty or cancelled selection leaves the previous avatar as it was.
                        if (list == null || list.isEmpty()) return;
                        headUrl[0] = list.get(0);
                        Glide.with(context).load(headUrl[0]).into(imgIcon);
                    }
                });
                imageBuilder.jump();
            });
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                String name = edtName.getText().toString().trim();
                if (name.length() == 0) {
                    ToastUtils.showCenter("请输入昵称~");
                    return;
                }
                // Both a name and an avatar are required before anything is stored.
                if (StringUtils.isEmptyT(headUrl[0])) {
                    ToastUtils.showCenter("还没有选择头像~");
                    return;
                }
                // The stranger flag is saved on the new friend at creation, from the switch
                // position.
                Friend f = Friend.createFriend(headUrl[0], name).saveIsStranger(sbStranger.isChecked());
                Chat chat = Chat.SingleChat.create(false, f.getHeadImageUrl(), (short) 0, f.id);
                // A timestamp message with the current time is stored and linked to the chat, so
                // getTimestamp finds a time for it and the sort puts it ahead of older unpinned
                // chats.
                chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis()).id);
                holder.dismissDialog();
                // openChat rebuilds the lists, which is how the new chat and friend appear.
                openChat(chat.id);
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        // Taps outside don't close the dialog, so a chosen avatar and typed name aren't lost by
        // accident.
        dialog.setAllowDismissWhenTouchOutside(false);
        dialog.showDialog();
    }
}
