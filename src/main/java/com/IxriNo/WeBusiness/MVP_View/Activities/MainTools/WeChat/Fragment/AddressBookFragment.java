/*
 * Lists the user's stored friends grouped by the initial of their hint or name inside a scroll
 * view, with a letter side bar, a pending-request badge, and dialogs that create a single friend
 * or a batch of random friends, delete a friend, set the shown contact count and toggle two
 * sections. initFriendList walks the friend chain from Friend.getHeadFriend on a pool thread and
 * buckets ids per letter in a TreeMap. It then posts to the main thread to replace four static
 * collections and notify the adapter. The adapter renders friendLstDatas, and the side bar scrolls
 * the outer ScrollView using row positions from mapIndexs. EventBus events for group creation and
 * friend edits, the refresh menu item, and the create and delete actions request the same rebuild,
 * while onResume reads the stored "addressBookNum" count to choose which avatars and badge appear.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddressBookDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.event.UserEvent;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.event.GroupCreateSuccessEvent;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SideBar;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cmcy.medialib.utils.MediaSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class AddressBookFragment extends BaseFragment {
    /**
     * Butter Knife assigns these fields from the inflated layout, so they are null before binding,
     * and code that touches them, such as initView and onResume, must run after the view exists.
     */
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.recy_address_book)
    RecyclerView recyAddressBook;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    /**
     * Badge text holding the pending-request count read in onResume; hidden when the count is 0 or
     * less, or above 99.
     */
    @BindView(R.id.tv_address_red_point)
    TextView tvRedPoint;
    @BindView(R.id.view_address_book)
    View vAddressBook;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    /**
     * Image badge that replaces the text badge when the pending count is above 99; hidden for
     * counts 1 to 3 and when nothing is pending.
     */
    @BindView(R.id.img_red_point_num)
    ImageView imgRedPointNum;
    /**
     * Avatar previews for pending requests: onResume shows one per count up to three, and four for
     * any count of 4 or more, each filled from its own random-user request.
     */
    @BindView(R.id.img_addressbook_one)
    ImageView imgOne;
    @BindView(R.id.img_addressbook_two)
    ImageView imgTwo;
    @BindView(R.id.img_addressbook_three)
    ImageView imgThree;
    @BindView(R.id.img_addressbook_four)
    ImageView imgFour;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.img_icon_new_friends)
    ImageView imgIconNewFriends;
    @BindView(R.id.tv_new_friends)
    TextView tvNewFriends;
    @BindView(R.id.img_icon_group_chat)
    ImageView imgIconGroupChat;
    @BindView(R.id.tv_group_chat)
    TextView tvGroupChat;
    @BindView(R.id.img_icon_lable)
    ImageView imgIconLable;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.img_icon_pay)
    ImageView imgIconPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Toggled from the + menu; its current visibility also decides whether the menu offers to show
     * it or hide it.
     */
    @BindView(R.id.cl_chat_friends)
    ConstraintLayout clChatFriends;
    @BindView(R.id.cl_wechat_linkman)
    ConstraintLayout clLinkman;

    /**
     * Lets setUserVisibleHint call onResume only once the layout exists; before that the bound
     * views are still null.
     */
    private boolean viewIsOk = false;

    /**
     * Every friend row from the last rebuild, including friends hidden from the address book;
     * static, so it is shared across instances and emptied in onDestroy.
     */
    public static final List<ESONObject> lstDatas = new ArrayList<>();
    /**
     * Rows backing the adapter: only friends whose isShowAddressBooks is true, in letter-group
     * order, with the first shown row of a group carrying its letter under "ch".
     */
    public static final List<ESONObject> friendLstDatas = new ArrayList<>();
    /**
     * Letter to friend ids. A TreeMap orders keys by char value, so groups come out as '#', then
     * 'A' to 'Z', then '~', and that fixes the row order in both lists.
     */
    public static final Map<Character, List<Long>> mapDatas = new TreeMap<>();
    /**
     * Letter to the position in friendLstDatas where that group's rows start; the side bar looks
     * letters up here.
     */
    public static final Map<Character, Integer> mapIndexs = new HashMap<>();

    /**
     * Created in initRecy over friendLstDatas itself, so refilling that list and notifying is
     * enough to redraw the new rows.
     */
    EasyAdapter adapter;
    /**
     * Layout manager of the address list; the side-bar listener reads its children to find a
     * group's vertical position.
     */
    LinearLayoutManager llMgr;

    /**
     * Last visibility passed to setUserVisibleHint, which pairs it with viewIsOk before
     * refreshing.
     */
    private boolean isVisible;
    /**
     * Receives the head URL of each random-user reply in onResume just before it is handed to
     * Glide; the create-friend dialog keeps its own separate copy.
     */
    String imgUrlPath = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records that the view is being created, which enables the onResume call from
        // setUserVisibleHint.
        viewIsOk = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes the two onEvent handlers from onCreate; they stay registered until
        // onDestroyView unregisters this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //建群成功
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GroupCreateSuccessEvent event) {
        // Runs on an EventBus background thread; initFriendList only fills the letter set and
        // queues the build, so no view is touched on this thread.
        initFriendList();
    }

    //好友资料修改
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserEvent event) {
        // Same rebuild as for group creation, so edited hints or names are regrouped under their
        // new initials.
        initFriendList();
    }

    @Override
    public void initView() {
        // initRecy creates llMgr and the adapter and starts the first rebuild; the listener set by
        // initSideBar reads llMgr and mapIndexs later, when a letter is picked.
        initText();
        initRecy();
        initSideBar();
    }

    private void initText() {
        // createFromAsset throws if the font file is absent from assets, so this path must match
        // the packaged file exactly.
        Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Medium.otf");  //得到字体文件
        tvLeft.setTypeface(fromAsset);//给标签的文字设置字体
        // Size is given in scaled pixels so it follows the user's font-size setting.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The four collections are static and outlive this fragment, so they are emptied here;
        // otherwise the next instance would show these rows until its own rebuild finishes.
        lstDatas.clear();
        friendLstDatas.clear();
        mapDatas.clear();
        mapIndexs.clear();
    }

    /**
     * Letters accepted as group keys: 'A' to 'Z' plus '#', 27 in all, filled lazily on the first
     * initFriendList call.
     */
    private final Set<Character> sValids = new HashSet<>();
    /**
     * Set while a build runs on the pool thread; a build that finds it set returns at once without
     * rebuilding.
     */
    volatile Boolean bInitFlag = false;

    /**
     * Builds the four static lists from the friend chain on a pool thread, then swaps them in and
     * refreshes the adapter on the main thread. friendLstDatas holds only friends shown in the address book,
     * with the first row of each letter group marked by "ch". lstDatas holds every friend.
     */
    public void initFriendList() {
        // Filled once; later calls find 27 entries and skip the loop.
        if (sValids.size() == 0) {
            for (int i = 'A'; i < 'Z' + 1; i++)
                sValids.add((char) i);
            sValids.add('#');
        }

        // The walk over the friend chain and the per-friend lookups run off the main thread; only
        // the final swap is posted back.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            synchronized (bInitFlag) {
                // A request that arrives while a build runs is dropped rather than queued, so its
                // change shows up only if the running build or a later one reads it.
                if (bInitFlag)
                    return;

                try {
                    // All four lists are built fresh here and swapped in on the main thread, so
                    // entries from the previous build never mix with the new one.
                    bInitFlag = true;
                    List<ESONObject> newFriendLstDatas = new ArrayList<>();
                    List<ESONObject> newLstDatas = new ArrayList<>();
                    Map<Character, List<Long>> newMapDatas = new TreeMap<>();
                    Map<Character, Integer> newMapIndexs = new HashMap<>();

                    // Friends form a chain: each Friend is loaded by id and getPNext gives the
                    // next id, with a Friend whose id is 0 ending the walk; if the head yields id
                    // 0, no rows are built.
                    long headId = Friend.getHeadFriend();
                    Friend f = new Friend(headId, true);
                    while (f.id != 0) {
                        // A non-empty hint wins over the name, matching the text the adapter
                        // draws; spaces are removed so a leading space cannot decide the initial.
                        String headMark = StringUtils.isEmptyT(f.getHint()) ? f.getName() : f.getHint();
                        headMark = headMark.replace(" ", "");

                        String firstLetter = PinyinUtils.getPinyinFirstLetter(headMark);
                        // A null result from PinyinUtils files the friend under 'V'; otherwise the
                        // first character of the upper-cased, trimmed result is the key.
                        Character ch = (firstLetter == null) ? 'V' : firstLetter.toUpperCase().trim().charAt(0);

                        // Digits are grouped under '#', so a name starting with "7" gets key '#'.
                        if (ch >= '0' && ch <= '9')
                            ch = '#';
                        // Anything outside 'A' to 'Z' and '#' goes to '~'; since '~' sorts after
                        // 'Z' in the TreeMap, these rows form the last group, which the adapter
                        // labels "#".
                        if (!sValids.contains(ch))
                            ch = '~';

                        // Creates the bucket on first use and keeps ids in chain order within a
                        // letter.
                        List<Long> friendIds = newMapDatas.get(ch);
                        if (friendIds == null) {
                            friendIds = new ArrayList<>();
                            newMapDatas.put(ch, friendIds);
                        }
                        friendIds.add(f.id);
                        f = new Friend(f.getPNext(), true);
                    }

                    // Holds the current group letter; 0 matches no key, so the first entry opens a
                    // group.
                    char last = 0;
                    for (Map.Entry<Character, List<Long>> entry : newMapDatas.entrySet()) {
                        // TreeMap keys are distinct, so each entry opens a new group and records
                        // where its rows begin.
                        if (entry.getKey() != last) {
                            last = entry.getKey();
                            // Example: groups '#', 'B' and '~' with 2, 1 and 1 shown friends get
                            // positions 0, 2 and 3, and rows 0, 2 and 3 carry the "ch" mark.
                            newMapIndexs.put(last, newFriendLstDatas.size());
                        }

                        List<Long> lstUsers = entry.getValue();
                        // -1 means no row of this group is marked yet; after the first shown
                        // friend it holds that friend's list index and stops further marking.
                        int index = -1;
                        for (int i = 0; i < lstUsers.size(); i++) {
                            ESONObject data = new ESONObject();
                            data.putValue("id", lstUsers.get(i));
                            // The id is read back from the row object to load the Friend; friends
                            // failing isShowAddressBooks go only into newLstDatas.
                            if (new Friend(data.getJSONValue("id", 0L)).isShowAddressBooks()) {
                                if (index == -1) {
                                    // Only the group's first shown row carries "ch"; the adapter
                                    // draws the letter header and top line just for rows that have
                                    // it.
                                    data.putValue("ch", last);
                                    index = i;
                                }
                                newFriendLstDatas.add(data);
                            }

                            // 所有人都Add
                            newLstDatas.add(data);
                        }
                    }

                    try {
                        // The lists are built on a worker thread, but the shared lists are swapped
                        // and the adapter notified only on the main thread. adapter is null until
                        // initRecy has run.
                        YGApplication.HANDLER.post(() -> {
                            // Each collection is cleared and refilled rather than reassigned
                            // because the fields are final and the adapter was handed this very
                            // friendLstDatas instance.
                            friendLstDatas.clear();
                            friendLstDatas.addAll(newFriendLstDatas);
                            lstDatas.clear();
                            lstDatas.addAll(newLstDatas);
                            mapDatas.clear();
                            mapDatas.putAll(newMapDatas);
                            mapIndexs.clear();
                            mapIndexs.putAll(newMapIndexs);
                            //刷新列表
                            if (adapter != null) {
                                // notifyDataSetChanged redraws every row, matching a swap that
                                // replaces the whole list.
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Cleared as soon as the swap is queued, not once it has run, so a new build
                    // may start before the posted swap executes.
                    bInitFlag = false;
                }
            }
        });
    }

    private void initRecy() {
        // 第一次点击通讯录时，弹出提示
        if (Constants.WeChat.getIsFirstAddressBook()) {
            // The hint overlay stays until tapped once; the tap stores false so later openings
            // keep it hidden.
            rlHint.setVisibility(View.VISIBLE);
            rlHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHint.setVisibility(View.GONE);
                    Constants.WeChat.setIsFirstAddressBook(false);
                }
            });
        } else {
            rlHint.setVisibility(View.GONE);
        }

        //禁用滑动事件
        recyAddressBook.setLayoutManager(llMgr = new LinearLayoutManager(getActivity()) {
            // Vertical scrolling of the RecyclerView is turned off so the enclosing ScrollView
            // moves the header and list together.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Row layout recy_f_wechat_address_book is bound per ESONObject row in convert below.
        recyAddressBook.setAdapter(adapter = new EasyAdapter<ESONObject>(getActivity(), R.layout.recy_f_wechat_address_book, friendLstDatas, new EasyAdapter.IEasyAdapter<ESONObject>() {
            @Override
            public void convert(EasyViewHolder holder, ESONObject data, int i, Broccoli broccoli) {
                // Rows without a "ch" entry read the default ' ' and hide the group label and top
                // line.
                holder.setVisible(R.id.tv_label, data.getJSONValue("ch", ' ') != ' ');
                holder.setVisible(R.id.v_line_top, data.getJSONValue("ch", ' ') != ' ');
                if (data.getJSONValue("ch", ' ') != ' ') {
                    // 统一转为大写
                    if (data.getJSONValue("ch", ' ') == '~') {
                        // The '~' group holds names whose initial is outside A–Z and digits; it is
                        // labelled "#" like the digit group.
                        holder.setText(R.id.tv_label, "#");
                    } else {
                        holder.setText(R.id.tv_label, ("" + data.getJSONValue("ch", ' ')).toUpperCase());
                    }
                }

                //设定联系人人数标签
                if (!TextUtils.isEmpty(Constants.WeChat.getFriendNum())) {
                    // A count typed in the contact-count dialog overrides the number of shown
                    // rows; the label is refreshed on each row bind, so with no rows bound it
                    // keeps its previous text.
                    tvFriends.setText(String.format("%s位联系人", Constants.WeChat.getFriendNum()));
                } else {
                    tvFriends.setText(String.format("%s位联系人", friendLstDatas.size()));
                }

                Friend f = new Friend(data.getJSONValue("id", 0L));
                // iDrawableResIds is indexed by getStatePic, so that value must lie in 0 to 30 or
                // the lookup throws.
                if (f.getIsState()) {
                    holder.getView(R.id.img_state).setVisibility(View.VISIBLE);
                    Glide.with(context).load(iDrawableResIds[f.getStatePic()]).into((ImageView) holder.getView(R.id.img_state));
                } else {
                    holder.getView(R.id.img_state).setVisibility(View.GONE);
                }
                // Same hint-or-name choice that derived the group letter, so the label and its
                // group agree.
                holder.setText(R.id.tv_name, StringUtils.isEmptyT(f.getHint()) ? f.getName() : f.getHint());
                final ImageView iconView = holder.getView(R.id.img_icon);
                // Avatars get a 4 dp crop corner, converted to pixels by dp2px.
                Glide.with(getActivity()).load(f.getHeadImageUrl()).transform(new CropCornerTransformation(context, dp2px(4f))).into(iconView);
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the friend's data as extras; "status" and
                        // "before" are sent as empty strings.
                        Intent intent = new Intent(context, AddressBookDetailActivity.class);
                        intent.putExtra("friendName", f.getShowName());
                        intent.putExtra("friendId", f.id);
                        intent.putExtra("friendHeadUrl", f.getHeadImageUrl());
                        intent.putExtra("status", "");
                        intent.putExtra("before", "");
                        intent.putExtra("area", f.getResion());
                        intent.putExtra("sex", f.getIsMan());
                        intent.putExtra("weChatNum", f.getWeChatNum());
                        startActivity(intent);
                    }
                });
                // 长按事件
                holder.getRootView().setOnLongClickListener(v -> {
                    // Long press asks for confirmation before deleting; returning true consumes
                    // the press so no click follows.
                    EasyDialog deleteDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                    deleteDialog.setOnBindDialogListener(holder1 -> {
                        holder1.setText(R.id.tv_title_delete, "确认删除该好友吗？");
                        holder1.setOnClickListener(R.id.tv_cancel, v1 -> {
                            holder1.dismissDialog();
                        });
                        holder1.setOnClickListener(R.id.tv_delete, v1 -> {
                            // 删除好友
                            Friend.removeFriend(f.id);
                            // The rebuild is queued right after removal so the deleted row drops
                            // out of the address book.
                            initFriendList();

                            // 删除聊天数据
                            long chatId = 0;
                            // Scans the chat list for the single chat (type 0) whose message
                            // holder is this friend; a holder id of 0 is skipped so unresolved
                            // chats cannot match.
                            for (Chat chat : WeChatFragment.lstChat) {
                                if (chat.getType() == 0) {
                                    Chat.SingleChat singleChat = new Chat.SingleChat(chat.id);
                                    // The holder id is passed through a Friend load, so the match
                                    // uses the id that Friend reports.
                                    long msgHolderId = new Friend(singleChat.getMsgHolderId()).id;
                                    if (msgHolderId != 0 && f.id == msgHolderId) {
                                        // 注意暂存聊天ID
                                        chatId = chat.id;

                                        // 重置未读数量
                                        singleChat.saveUnreadCount(0);
                                        // Unread count and red point are cleared before the chat
                                        // is removed, and the chat list is rebuilt so its badges
                                        // update.
                                        singleChat.saveHasRedPoint(false);

                                        WeChatFragment.initChatList();
                                        break;
                                    }
                                }
                            }

                            // The chat is removed after the loop, using the id saved inside it;
                            // chatId stays 0 when no chat matched, and then nothing is removed.
                            if (chatId != 0) {
                                Chat.removeChat(chatId);
                                WeChatFragment.initChatList();
                            }

                            holder1.dismissDialog();
                        });
                    });
                    deleteDialog.setOnConfigDialogListener((dialog, layoutParams) -> {
                        // Width is four fifths of the screen with integer division first: a
                        // 1080-pixel screen gives 1080 / 5 * 4 = 864.
                        layoutParams.width = SCREEN_WIDTH / 5 * 4;
                        layoutParams.height = dp2px(108);
                        layoutParams.horizontalMargin = 0;
                        layoutParams.verticalMargin = 0;
                        layoutParams.gravity = Gravity.CENTER;
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                    });
                    deleteDialog.showDialog();
                    return true;
                });
            }
        }, false));

        // 点击“n位联系人”的代码
        tvFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user set the contact count shown in the header in place of the real
                // number of rows.
                EasyDialog easyDialog = new EasyDialog(R.layout.dialog_address_book_friends_num, context);
                easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                        ClearEditTextView editText = easyDialogHolder.getView(R.id.edt_text);
                        // 取消
                        easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> {
                            easyDialogHolder.dismissDialog();
                        });
                        // 确认
                        easyDialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                            // Empty input keeps the dialog open with a toast; any non-empty text
                            // is stored as typed, without checking that it is a number.
                            if (StringUtils.isEmptyT(editText.getText())) {
                                ToastUtils.showCenter("请输入通讯录好友数量");
                                return;
                            }
                            Constants.WeChat.setFriendNum(editText.getText().toString());
                            easyDialogHolder.dismissDialog();
                            tvFriends.setText(String.format("%s位联系人", Constants.WeChat.getFriendNum()));
                        });
                    }
                });
                // Height fixed at 108 dp, converted to pixels.
                easyDialog.setDialogHeight(dp2px(108));
                easyDialog.showDialog();
            }
        });

        // 点击＋按钮
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The + menu; its two toggle labels are chosen from the sections' current
                // visibility each time it binds.
                EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_address_book, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                        easyDialogHolder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        // 动态显隐
                        if (clChatFriends.getVisibility() == View.GONE) {
                            // Wording follows clChatFriends: the menu offers to show it when
                            // hidden and to hide it when shown.
                            easyDialogHolder.setText(R.id.tv_only_chat_friend, "显示仅聊天的朋友");
                        } else {
                            easyDialogHolder.setText(R.id.tv_only_chat_friend, "隐藏仅聊天的朋友");
                        }

                        if (clLinkman.getVisibility() == View.GONE) {
                            easyDialogHolder.setText(R.id.tv_linkman, "显示企业微信联系人");
                        } else {
                            easyDialogHolder.setText(R.id.tv_linkman, "隐藏企业微信联系人");
                        }

                        // 新建单聊
                        easyDialogHolder.setOnClickListener(R.id.cl_create_single_chat, v -> {
                            // The menu closes after starting the chosen action.
                            showCreateFriendDialog();
                            easyDialogHolder.dismissDialog();
                        });
                        // 批量新建好友
                        easyDialogHolder.setOnClickListener(R.id.cl_batch_create_friend, v -> {
                            showBatchCreateFridend();
                            easyDialogHolder.dismissDialog();
                        });
                        // 设置动态消息红点
                        easyDialogHolder.setOnClickListener(R.id.cl_red_point_count, v -> {
                            ((WeChatFragmentsActivity) getActivity()).showReadCountDialog();
                            // Assumes the host activity is WeChatFragmentsActivity; the cast
                            // throws otherwise.
                            easyDialogHolder.dismissDialog();
                        });
                        // 设定通讯录数量
                        easyDialogHolder.setOnClickListener(R.id.cl_address_book_num, v -> {
                            // Same contact-count dialog that the header click opens; the menu is
                            // dismissed right after it is shown.
                            EasyDialog easyDialog = new EasyDialog(R.layout.dialog_address_book_friends_num, context);
                            easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                                @Override
                                public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                                    ClearEditTextView editText = easyDialogHolder.getView(R.id.edt_text);
                                    easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> {
                                        easyDialogHolder.dismissDialog();
                                    });

                                    // 确认
                                    easyDialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                                        if (StringUtils.isEmptyT(editText.getText())) {
                                            ToastUtils.showCenter("请输入通讯录好友数量");
                                            return;
                                        }
                                        Constants.WeChat.setFriendNum(editText.getText().toString());
                                        easyDialogHolder.dismissDialog();
                                        tvFriends.setText(String.format("%s位联系人", Constants.WeChat.getFriendNum()));
                                    });
                                }
                            });
                            easyDialog.setDialogHeight(dp2px(108));
                            easyDialog.showDialog();
                            easyDialogHolder.dismissDialog();
                        });

                        // 只聊天朋友动态显隐
                        easyDialogHolder.setOnClickListener(R.id.cl_only_chat_friend, v -> {
                            // Flips the section between GONE and VISIBLE; the next time the menu
                            // opens, its label follows the new state.
                            if (clChatFriends.getVisibility() == View.GONE) {
                                clChatFriends.setVisibility(View.VISIBLE);
                            } else {
                                clChatFriends.setVisibility(View.GONE);
                            }

                            easyDialogHolder.dismissDialog();
                        });

                        easyDialogHolder.setOnClickListener(R.id.cl_linkman, v -> {
                            if (clLinkman.getVisibility() == View.GONE) {
                                clLinkman.setVisibility(View.VISIBLE);
                            } else {
                                clLinkman.setVisibility(View.GONE);
                            }

                            easyDialogHolder.dismissDialog();
                        });

                        // 清空好友列表
                        easyDialogHolder.setOnClickListener(R.id.cl_clean_list, v -> {
                            Friend.clear();
                            easyDialogHolder.dismissDialog();
                        });

                        // 模块外 退出社交模块
                        easyDialogHolder.setOnClickListener(R.id.cl_exit_wechat_module, v -> {
                            // Finishes the host activity, leaving this module.
                            getActivity().finish();
                        });

                        // 刷新本页数据
                        easyDialogHolder.setOnClickListener(R.id.cl_refresh, v -> {
                            // Manual rebuild from the stored friends.
                            initFriendList();

                            // 弹窗关了
                            easyDialogHolder.dismissDialog();
                        });
                    }
                });
                dialog.showDialog();
            }
        });

        // 加载通讯录数据
        initFriendList();
    }

    private void showBatchCreateFridend() {
        // Asks how many friends to create from random-user replies, with the count capped at 100.
        EasyDialog inputDialog = new EasyDialog(R.layout.dialog_wechat_chat_list_mul_create_chat, context);
        inputDialog.setOnBindDialogListener(holder -> {
            holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
            ClearEditTextView editView = holder.getView(R.id.edt_text);

            holder.setOnClickListener(R.id.tv_cancel, v -> {
                holder.dismissDialog();
            });

            holder.setOnClickListener(R.id.tv_confirm, v2 -> {
                // Empty input keeps the dialog open with a toast.
                if (StringUtils.isEmptyT(editView.getText())) {
                    ToastUtils.showCenter("请输入人数个数~");
                    return;
                }

                int randomCount = 0;
                try {
                    // Integer.valueOf throws NumberFormatException for text that is not a whole
                    // number, which shows the other toast and keeps the dialog open.
                    randomCount = Integer.valueOf(editView.getText().toString());
                } catch (Exception e) {
                    ToastUtils.showCenter("请输入合法的人数个数~");
                    return;
                }

                // Only the upper bound is checked: 0 or a negative count passes and issues no
                // requests.
                if (randomCount > 100) {
                    ToastUtils.showCenter("请不要超过100人数~");
                    return;
                }

                // Copied into a local so the lambdas below can capture the count.
                Integer tmpCount = randomCount;

                // Requests are issued from a pool thread; replies arrive later through each
                // EasyListener.
                ThreadPoolProvider.getFixedThreadPool().execute(() -> {
                    synchronized (createCount) {
                        // Reset before each batch; each successful reply adds one, and the rebuild
                        // runs when the count reaches tmpCount.
                        createCount = 0;
                        for (int i = 0; i < tmpCount; i++)
                            //随机获取图片,显示名信息
                            ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                                @Override
                                public void onSuccess(int flag, Object obj) {
                                    ESONObject response = ESONObject.getESONObject(obj);
                                    ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                                    // Only the first element of the reply's "data" array is used;
                                    // missing parts fall back to empty JSON objects and arrays,
                                    // giving empty head and name strings.
                                    ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                                    String headUrl = userObj.getJSONValue("head", "");
                                    String showName = userObj.getJSONValue("name", "");
                                    // Each successful reply creates one friend from its head URL
                                    // and name.
                                    Friend.createFriend(headUrl, showName);

                                    createCount++;
                                    // Example: with 5 requested, the fifth successful reply makes
                                    // createCount 5 and triggers one rebuild; if a reply never
                                    // reaches onSuccess the count stays below 5 and this batch
                                    // triggers no rebuild.
                                    if (createCount.equals(tmpCount))
                                        initFriendList();
                                }
                            });
                    }
                });
                // The dialog closes at once while the requests are still running.
                holder.dismissDialog();
            });
        });

        inputDialog.showDialog();
    }

    private void showCreateFriendDialog() {
        // Single-friend dialog configured through IEasyDialogConfig, whose views and chosen avatar
        // live in the anonymous class below.
        EasyDialog easyDialog = new EasyDialog(context);
        // 弹窗效果更改
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            ImageView imgNet;
            ImageView imgLocal;
            ImageView imgIcon;
            ClearEditTextView edtGroupName;
            LinearLayout llName;
            SlideButton slideButton;
            LinearLayout llLimit;
            View vBgH;
            TextView tvCancel;
            View vBgV;
            TextView tvConfirm;
            AlertDialog dialog;
            // Separate from the fragment's imgUrlPath; holds the avatar chosen by the random or
            // gallery step and must be non-empty before confirming.
            String imgUrlPath = "";


            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                view.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                // Stored for onConfigDialog, which reads dialog.getWindow(), so onBindDialog has
                // to run before that callback.
                this.dialog = dialog;
                imgNet = view.findViewById(R.id.img_net);
                imgIcon = view.findViewById(R.id.img_icon);
                imgLocal = view.findViewById(R.id.img_local);
                edtGroupName = view.findViewById(R.id.edt_group_name);
                llName = view.findViewById(R.id.ll_name);
                slideButton = view.findViewById(R.id.slideButton);
                llLimit = view.findViewById(R.id.ll_limit);
                vBgH = view.findViewById(R.id.v_bg_h);
                tvCancel = view.findViewById(R.id.tv_cancel);
                vBgV = view.findViewById(R.id.v_bg_v);
                tvConfirm = view.findViewById(R.id.tv_confirm);

                tvCancel.setOnClickListener(v -> {
                    dialog.dismiss();
                });

                imgNet.setOnClickListener(v -> {
                    // Fetches a random user; its head URL becomes the avatar, and its name fills
                    // the box only when the box is empty so typed text survives.
                    ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                        @Override
                        public void onSuccess(int flag, Object obj) {
                            ESONObject response = ESONObject.getESONObject(obj);
                            ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                            ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                            imgUrlPath = userObj.getJSONValue("head", "");
                            // 保留编辑框信息
                            if ("".equals(edtGroupName.getText().toString())) {
                                // Shows and focuses the box so the suggested name can be edited at
                                // once.
                                edtGroupName.setText(userObj.getJSONValue("name", ""));
                                edtGroupName.setVisibility(View.VISIBLE);
                                edtGroupName.setFocusable(true);
                                edtGroupName.requestFocus();
                            }
                            // The preview loads from the same URL that is stored on confirm.
                            Glide.with(context).load(imgUrlPath).into(imgIcon);
                        }
                    });
                });

                imgLocal.setOnClickListener(v -> {
                    // Picks a local image instead; the chosen path replaces imgUrlPath.
                    jumpToSelectPhoto();
                });

                tvConfirm.setOnClickListener(v -> {
                    // Both a non-empty name and an avatar are required; either one missing keeps
                    // the dialog open with a toast.
                    if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                        ToastUtils.show("请输入昵称~");
                        return;
                    }

                    if ("".equals(imgUrlPath)) {
                        ToastUtils.show("还没有选择图片~");
                        return;
                    }

                    // Creates the friend, queues a rebuild so it appears in its letter group, then
                    // closes the dialog.
                    Friend.createFriend(imgUrlPath, edtGroupName.getText().toString());
                    initFriendList();
                    dialog.dismiss();
                });
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                // Same four-fifths width as the delete dialog, with a height of 236 dp.
                layoutParams.width = SCREEN_WIDTH / 5 * 4;
                layoutParams.height = dp2px(236);
                layoutParams.horizontalMargin = 0;
                layoutParams.verticalMargin = 0;
                layoutParams.gravity = Gravity.CENTER;
                // Removes the window background so the rounded background set on the root view is
                // what shows.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            private void jumpToSelectPhoto() {
                // Configures the media selector with the camera entry enabled; the listener
                // receives the chosen paths.
                MediaSelector.ImageBuilder imageBuilder = MediaSelector.get(YGApplication.CONTEXT);
                imageBuilder.showCamera(true);
                imageBuilder.setSelectMode(0);
                imageBuilder.setMediaType(1);
                imageBuilder.setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(List<String> list) {
                        // Takes the first returned path as the avatar and shows it at once.
                        imgUrlPath = list.get(0);
                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                    }
                });
                imageBuilder.jump();
            }

            private void jumpToClipPhoto() {
                // The output name keeps the input's last path segment: for "/sdcard/a/b.jpg" the
                // substring from the last '/' is "/b.jpg", giving
                // ".../DCIM/SampleStudio/cliped/b.jpg". The input needs a '/' or '\\', since with
                // neither, substring(-1) throws.
                String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/SampleStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                // Starts the clip screen with request code 1002; on RESULT_OK the clipped file
                // becomes the avatar, otherwise the earlier image stays.
                startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(outputPath)
                        .toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            imgUrlPath = outputPath;
                            Glide.with(context).load(imgUrlPath).into(imgIcon);
                        }
                    }
                });
            }

            @Override
            public boolean onHandleMessage(Message message) {
                // Returning false leaves messages to default handling.
                return false;
            }
        });

        // Layout for the dialog; with outside touches ignored it closes only through cancel or a
        // successful confirm.
        easyDialog.setRootView(R.layout.dialog_wechat_chat_list_create_single_chat);
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }

    private void initSideBar() {
        // 29 index entries: "↑" and "☆" at 0 and 1, 'A' to 'Z' at 2 to 27, and "#" at 28.
        String[] str = new String[29];
        str[0] = "↑";
        str[1] = "☆";
        int index = 2;
        for (int i = 'A'; i < 'Z' + 1; i++) {
            str[index++] = "" + (char) i;
        }
        str[28] = "#";
        sideBar.setIndexItems(str);
        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Only the first character is looked up; "#" finds the digit group, while "☆" and
                // letters with no group find nothing here.
                if (mapIndexs.get(index.charAt(0)) != null) {
                    //redirect to item
                    View child = llMgr.getChildAt(mapIndexs.get(index.charAt(0)));
                    // getChildAt takes a child index among laid-out views, so it returns null when
                    // no view sits there and no scroll happens; otherwise the row's Y scrolls the
                    // outer ScrollView.
                    if (child != null)
                        svMain.smoothScrollTo(0, (int) child.getY());
                } else if (index.contains("↑")) {
                    // "↑" returns to the top of the page, header included.
                    svMain.smoothScrollTo(0, 0);
                }
            }
        });
    }

    // 点击增加好友
    @OnClick(R.id.cl_wechat_add_friend)
    void onAddFriendClicked() {
        // 清除红点数
        SharedPreferencesUtil.put(context, "addressBookNum", 0);
        // The stored count is cleared first so the badge disappears on the next onResume; the
        // result callback does nothing.
        startActivityForResult(AddFriendActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
            }
        });
    }

    /**
     * Status icons indexed by Friend.getStatePic; 31 entries, so valid indices are 0 to 30.
     */
    int iDrawableResIds[] = new int[]{
            R.drawable.filled_1045,
            R.drawable.filled_1022,
            R.drawable.filled_1023,
            R.drawable.filled_1024,
            R.drawable.filled_1046,
            R.drawable.filled_1025,
            R.drawable.filled_1026,
            R.drawable.filled_1027,
            R.drawable.filled_1047,
            R.drawable.filled_1028,
            R.drawable.filled_1048,

            R.drawable.filled_1029,
            R.drawable.filled_1030,
            R.drawable.filled_1031,
            R.drawable.filled_1049,
            R.drawable.filled_1032,
            R.drawable.filled_1033,
            R.drawable.filled_1034,
            R.drawable.filled_1035,
            R.drawable.filled_1036,
            R.drawable.filled_1037,

            R.drawable.filled_1038,
            R.drawable.filled_1039,
            R.drawable.filled_1040,
            R.drawable.filled_1041,
            R.drawable.filled_1042,
            R.drawable.filled_1043,
            R.drawable.filled_1044,
            R.drawable.filled_1050,
            R.drawable.filled_1051,
            R.drawable.filled_1052,
    };

    @Override
    public void onResume() {
        // Also called from setUserVisibleHint, so this refresh repeats each time the tab becomes
        // visible after the view exists.
        super.onResume();
        // 查询数量
        int num = (int) SharedPreferencesUtil.get(context, "addressBookNum", 0);
        // A count of 0 or less hides both badges and all four avatars and shows the plain
        // new-friends row.
        if (num > 0) {
            // One rounded-corner option with a 10-pixel radius, shared by the avatar loads below.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            // Counts 1, 2 and 3 show that many avatars, each filled by its own random-user
            // request.
            if (num == 1) {
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(num));
                imgOne.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        // The field is overwritten by whichever reply arrives; the URL is used
                        // immediately for this avatar.
                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgOne);
                    }
                });
                // 把新的朋友隐藏掉
                imgIconNewFriends.setVisibility(View.GONE);
                // The plain new-friends row is hidden while requests are pending, so the avatars
                // take its place.
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);

                // With 3 or fewer pending, the image badge is hidden and the number shows as text.
                imgRedPointNum.setVisibility(View.GONE);
            } else if (num == 2) {
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(num));
                imgOne.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgOne);
                    }
                });
                imgTwo.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgTwo);
                    }
                });


                imgIconNewFriends.setVisibility(View.GONE);
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);

                imgRedPointNum.setVisibility(View.GONE);
            } else if (num == 3) {
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(num));
                imgOne.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgOne);
                    }
                });
                imgTwo.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgTwo);
                    }
                });
                imgThree.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgThree);
                    }
                });

                imgIconNewFriends.setVisibility(View.GONE);
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);

                imgRedPointNum.setVisibility(View.GONE);
            } else {
                // Count of 4 or more: the text badge is shown first, then adjusted by range.
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(num));
                // 10 to 98 swap in the red-point background; above 99 the image badge replaces the
                // text; 4 to 9 and exactly 99 keep the text badge with its current background.
                if (num > 9 && num < 99) {
                    Drawable drawable = getActivity().getBaseContext().getResources().getDrawable(R.drawable.icon_point_red);
                    tvRedPoint.setBackgroundDrawable(drawable);
                    imgRedPointNum.setVisibility(View.GONE);
                } else if (num > 99) {
                    tvRedPoint.setVisibility(View.GONE);
                    imgRedPointNum.setVisibility(View.VISIBLE);
                }

                // Four avatars at most, whatever the count above 3.
                imgOne.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgOne);
                    }
                });
                imgTwo.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgTwo);
                    }
                });
                imgThree.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgThree);
                    }
                });
                imgFour.setVisibility(View.VISIBLE);
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                    @Override
                    public void onSuccess(int flag, Object obj) {
                        ESONObject response = ESONObject.getESONObject(obj);
                        ESONArray lstInfo = ESONArray.getESONArray(response.getJSONValue("data", new JSONArray()));
                        ESONObject userObj = ESONObject.getESONObject(lstInfo.getArrayValue(0, new JSONObject()));

                        imgUrlPath = userObj.getJSONValue("head", "");
                        Glide.with(context).load(imgUrlPath).apply(requestOptions).into(imgFour);
                    }
                });

                // Hides the plain new-friends row, as the smaller counts do.
                imgIconNewFriends.setVisibility(View.GONE);
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);
            }
        } else {
            tvRedPoint.setVisibility(View.GONE);
            imgOne.setVisibility(View.GONE);
            imgTwo.setVisibility(View.GONE);
            imgThree.setVisibility(View.GONE);
            imgFour.setVisibility(View.GONE);

            imgRedPointNum.setVisibility(View.GONE);

            imgIconNewFriends.setVisibility(View.VISIBLE);
            tvNewFriends.setVisibility(View.VISIBLE);
            vAddressBook.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Number of successful replies in the current batch; boxed, so it is compared with equals
     * against tmpCount.
     */
    volatile Integer createCount = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored, then onResume runs only when the tab turns visible after the view was created;
        // before that the bound views are null.
        this.isVisible = isVisibleToUser;
        // 判断可见状态
        if (this.isVisible && viewIsOk) {
            // 可见时调用发起网络请求的方法
            onResume();
        }
    }

    @Override
    public boolean hasTitleBar() {
        // Tells BaseFragment not to add a title bar for this fragment.
        return false;
    }

    @Override
    public int getContentViewResId() {
        // Content layout resource reported to BaseFragment for this fragment.
        return R.layout.fragment_wechat_addressbook;
    }

}
