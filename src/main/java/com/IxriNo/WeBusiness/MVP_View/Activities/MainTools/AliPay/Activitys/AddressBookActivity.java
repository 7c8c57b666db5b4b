/*
 * Shows a contact book screen: a fixed five-entry menu on top, then every friend grouped under an
 * initial letter, with a letter side bar that jumps to a group. initFriendList walks the friend
 * chain on a pool thread, buckets ids by initial into a sorted map, and flattens that into one row
 * per friend. It then posts the result to the main thread, where it replaces the three static
 * collections that the friend adapter and the side bar read. Tapping a row finds or creates the
 * single chat for that friend and opens it; long-pressing offers to delete the friend and its
 * chat.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SideBar;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easyjson.ESONObject;

/**
 * 小支 -> 通讯录
 */
public class AddressBookActivity extends BaseActivity
{
    @BindView(R.id.recy_top)
    RecyclerView recyTop;
    @BindView(R.id.recy_friends)
    RecyclerView recyFriends;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    
    /**
     * Icons for the top menu, paired by index with strNames; the top adapter indexes both arrays
     * with the row position, so both need at least five entries.
     */
    int[] iDrawableResIds = new int[]{
            R.drawable.icon_alipay_address_book_top_0,
            R.drawable.icon_alipay_address_book_top_1,
            R.drawable.icon_alipay_address_book_top_2,
            R.drawable.icon_alipay_address_book_top_3,
            R.drawable.icon_alipay_address_book_top_4
    };
    
    String[] strNames = new String[]{
            "新的朋友",
            "群聊",
            "生活号",
            "生活圈",
            "转账名片夹"
    };
    
    /**
     * Static, so it is shared across instances. The adapter reads it, initFriendList refills it on
     * the main thread after a pool thread has built the rows, and onDestroy empties it.
     */
    public static final List<ESONObject> lstDatas = new ArrayList<>();
    /**
     * Friend ids per initial. The TreeMap keeps keys in char order, so '#' (digits) sorts before
     * 'A' and '~' (any other initial) after 'Z'.
     */
    public static final Map<Character, List<Long>> mapDatas = new TreeMap<>();
    /**
     * Position in lstDatas of the first row of each initial group; the side bar looks labels up
     * here, so a letter with no friends has no entry.
     */
    public static final Map<Character, Integer> mapIndexs = new HashMap<>();
    
    EasyAdapter adapter;
    LinearLayoutManager llMgr;
    /**
     * Set in onDestroy so a refresh posted by a pool thread after teardown does not refill the
     * shared static collections.
     */
    private boolean bDestroyed;
    
    @Override
    public int getContentViewResId()
    {
        return R.layout.activity_alipay_address_book;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        bDestroyed = true;
        // Clears the static data so it does not outlive this screen; a refresh still queued sees
        // bDestroyed and skips.
        lstDatas.clear();
        mapDatas.clear();
        mapIndexs.clear();
    }
    
    @Override
    public void initView()
    {
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_blue);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.getLayoutParams().width = dp2px(32);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("朋友");
        tvTitleLeft.setTextColor(Color.parseColor("#408CE2"));
        setTitle("通讯录");
        
        // The layout manager refuses vertical scrolling, so the enclosing ScrollView scrolls the
        // whole page instead of the list.
        recyTop.setLayoutManager(new LinearLayoutManager(context) { @Override public boolean canScrollVertically() { return false; } });
        // The five null items only give the adapter a count of five; convert uses the position
        // alone.
        recyTop.setAdapter(
                new EasyAdapter<>(context, R.layout.recy_a_alipay_address_book, Arrays.asList(new String[5]), new EasyAdapter.IEasyAdapter(){
                            @Override
                            public void convert(EasyViewHolder holder, Object data, int position, Broccoli broccoli)
                            {
                                // No divider above the first entry.
                                holder.setVisibility(R.id.v_line_top, position == 0 ? View.GONE : View.VISIBLE);
                                holder.setImageResource(R.id.img_icon, iDrawableResIds[position]);
                                holder.setText(R.id.tv_name, strNames[position]);
                            }
                        }
                ));
        
        // Kept in llMgr because the side bar reads its children to find where to scroll.
        recyFriends.setLayoutManager(llMgr = new LinearLayoutManager(context) { @Override public boolean canScrollVertically() { return false; } });
        recyFriends.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_a_alipay_address_book, lstDatas, new EasyAdapter.IEasyAdapter<ESONObject>(){
                    @Override
                    public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli)
                    {
                        // Only the first row of each group carries "ch" (see initFriendList), so
                        // only that row shows the letter header; the other rows get the space
                        // default and hide the label.
                        if (data.getJSONValue("ch", ' ') != ' ')
                        {
                            holder.setVisible(R.id.tv_label, true);
                            holder.setVisible(R.id.v_line_top, true);
                            
                            // '~' marks names whose initial is neither a letter nor a digit; it is
                            // shown as '#', the same label as the digit group.
                            if (data.getJSONValue("ch", ' ') == '~')
                                holder.setText(R.id.tv_label, "#");
                            else
                                holder.setText(R.id.tv_label, ("" + data.getJSONValue("ch", ' ')).toUpperCase());
                        }
                        else
                        {
                            holder.setVisibility(R.id.tv_label, View.GONE);
                        }
                        
                        Friend f = new Friend(data.getJSONValue("id", 0L));
                        // The hint wins over the name whenever it is not empty; the same choice
                        // decides the grouping initial in initFriendList.
                        holder.setText(R.id.tv_name, StringUtils.isEmptyT(f.getHint()) ? f.getName() : f.getHint());
                        
                        ImageView imgIcon = holder.getView(R.id.img_icon);
                        // Head image loaded with corners cropped to a 4 dp radius.
                        Glide.with(context).load(f.getHeadImageUrl())
                             .transform(new CropCornerTransformation(context, dp2px(4)))
                             .into(imgIcon);
                        
                        holder.getRootView().setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                _3_FriendFragment fragment = BaseFragment.getInstance(_3_FriendFragment.class);
                                long id = 0L;
                                // Looks for an existing single chat (type 0) whose holder resolves
                                // to this friend. On a match it clears the unread count and red
                                // point, refreshes the chat list and keeps the chat id.
                                for (Chat chat : _3_FriendFragment.lstChat)
                                {
                                    if (chat.getType() == 0)
                                    {
                                        Chat.SingleChat singleChat = new Chat.SingleChat(chat.id);
                                        long friendId = new Friend(singleChat.getMsgHolderId()).id;
                                        // A holder that resolves to id 0 is skipped, as no listed
                                        // friend has id 0.
                                        if (friendId != 0)
                                            if (f.id == friendId)
                                            {
                                                id = chat.id;
                                                singleChat.saveUnreadCount(0);
                                                singleChat.saveHasRedPoint(false);
                                                _3_FriendFragment fragment1 = BaseFragment.getInstance(_3_FriendFragment.class);
                                                fragment1.initChatList();
                                                
                                                break;
                                            }
                                    }
                                }
                                
                                // No chat was found, so one is created with the friend's head
                                // image and a timestamp message for the current time, and the chat
                                // list is refreshed so the new chat appears there.
                                if (id == 0L)
                                {
                                    Chat chat = Chat.SingleChat.create(false, f.getHeadImageUrl(), (short)0, f.id);
                                    chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis()).id);
                                    id = chat.id;

                                    _3_FriendFragment fragment1 = BaseFragment.getInstance(_3_FriendFragment.class);
                                    fragment1.initChatList();
                                }

                                // Opens the chat with request code 7001; a RESULT_OK return
                                // reloads the chat list to pick up changes made inside the chat.
                                startActivityForResult(ChatDetailActivity.class, new BundleBuilder().put("chat_id", id).build(),
                                        7001, new OnActivityResultItemCallBack()
                                        {
                                            @Override
                                            public void OnActivityRequestResult(int resultCode, Intent data)
                                            {
                                                if (resultCode == RESULT_OK)
                                                {
                                                    _3_FriendFragment fragment = BaseFragment.getInstance(_3_FriendFragment.class);
                                                    fragment.initChatList();
                                                }
                                            }
                                        });
                            }
                        });

                        // Asks for confirmation, and returns true so the press is consumed and no
                        // click follows.
                        holder.getRootView().setOnLongClickListener(v ->
                        {

                            EasyDialog deleteTips = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
                            {
                                deleteTips.setOnBindDialogListener(dialogHolder ->
                                {
                                    dialogHolder.setOnClickListener(R.id.tv_cancel, view2 ->
                                    {
                                        dialogHolder.dismissDialog();
                                    });
                                    dialogHolder.setOnClickListener(R.id.tv_delete, view1 ->
                                    {
                                        // Removes the friend and rebuilds this list
                                        // asynchronously, then runs the same search as the click
                                        // handler to find and remove the friend's single chat; a
                                        // friend without a chat only loses the contact entry.
                                        Friend.removeFriend(f.id);
                                        initFriendList();
                                        _3_FriendFragment fragment = BaseFragment.getInstance(_3_FriendFragment.class);
                                        long id = 0L;
                                        for (Chat chat : _3_FriendFragment.lstChat)
                                        {
                                            if (chat.getType() == 0)
                                            {
                                                Chat.SingleChat singleChat = new Chat.SingleChat(chat.id);
                                                long friendId = new Friend(singleChat.getMsgHolderId()).id;
                                                if (friendId != 0)
                                                    if (f.id == friendId)
                                                    {
                                                        id = chat.id;
                                                        singleChat.saveUnreadCount(0);
                                                        singleChat.saveHasRedPoint(false);
                                                        _3_FriendFragment fragment1 = BaseFragment.getInstance(_3_FriendFragment.class);
                                                        fragment1.initChatList();

                                                        break;
                                                    }
                                            }
                                        }

                                        if (id != 0L)
                                        {
                                            Chat.removeChat(id);

                                            _3_FriendFragment fragment1 = BaseFragment.getInstance(_3_FriendFragment.class);
                                            fragment1.initChatList();
                                        }
                                        
                                        dialogHolder.dismissDialog();
                                    });
                                });
                                deleteTips.setOnConfigDialogListener((easyDialog, configParams) ->
                                {
                                    // Integer math divides first: a SCREEN_WIDTH of 1080 gives
                                    // 1080 / 5 * 4 = 864 px wide, centred, 108 dp tall.
                                    configParams.width = SCREEN_WIDTH / 5 * 4;
                                    configParams.height = dp2px(108);
                                    configParams.horizontalMargin = 0;
                                    configParams.verticalMargin = 0;
                                    configParams.gravity = Gravity.CENTER;
                                    easyDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                                });
                                deleteTips.showDialog();
                            }
                            
                            return true;
                        });
                    }
                }));
        
        initFriendList();
        
        initSideBar();
    }
    
    /**
     * Builds the rows on a pool thread, then posts the swap into the lists, the count and the
     * refresh to the main thread.
     */
    public void initFriendList()
    {
    
        // sValids holds A to Z plus '#', 27 characters, and is filled only on the first call.
        if (sValids.size() == 0)
        {
            for (int i = 'A'; i < 'Z' + 1; i++)
                sValids.add((char) i);
        
            sValids.add('#');
        }
    
        ThreadPoolProvider.getFixedThreadPool().execute(() ->
        {
            String pinyin;
            Character initial;
            Map<Character, List<Long>> mapTempDatas = new TreeMap<>();
            Map<Character, Integer> mapTempIndexs = new HashMap<>();
            List<ESONObject> lstTempDatas = new ArrayList<>();
        
            // Walks the friend chain from its head until a link resolves to id 0, so each group
            // lists its friends in chain order.
            long id = Friend.getHeadFriend();
            Friend f = new Friend(id, true);
            while (f.id != 0L)
            {
                pinyin = PinyinUtils.getPinyinFirstLetter((StringUtils.isEmptyT(f.getHint()) ? f.getName() : f.getHint()).replace(" ", ""));
                // Initial rules: no pinyin gives 'V', a digit gives '#', and anything outside A to
                // Z and '#' gives '~'.
                initial = pinyin == null ? 'V' : pinyin.toUpperCase().trim().charAt(0);
                initial = initial >= '0' && initial <= '9' ? '#' : initial;
                if (!sValids.contains(initial))
                    initial = '~';
            
                List<Long> lstTemp = mapTempDatas.get(initial);
                if (lstTemp == null)
                {
                    lstTemp = new ArrayList<>();
                    mapTempDatas.put(initial, lstTemp);
                }
                lstTemp.add(f.id);
            
                f = new Friend(f.getPNext(), true);
            }
        
            // Flattens the groups in key order into one row per friend. Example: chain Bob, Amy,
            // 9x, Ann gives groups '#':[9x], 'A':[Amy, Ann], 'B':[Bob]. The rows are 9x (ch '#'),
            // Amy (ch 'A'), Ann, Bob (ch 'B'), and the indexes are '#':0, 'A':1, 'B':3.
            char ch = Character.MIN_VALUE;
            for (Map.Entry<Character, List<Long>> charListEntry : mapTempDatas.entrySet())
            {
                // Keys are distinct and never Character.MIN_VALUE, so every group records the row
                // index where it starts.
                if (charListEntry.getKey() != ch)
                {
                    ch = charListEntry.getKey();
                    mapTempIndexs.put(ch, lstTempDatas.size());
                }
    
                List<Long> lstIds = charListEntry.getValue();
                for (int i = 0; i < lstIds.size(); i++)
                {
                    ESONObject data = new ESONObject();
                    if (i == 0)
                        data.putValue("ch", ch);
                    data.putValue("id", lstIds.get(i));
                    lstTempDatas.add(data);
                }
            }
        
            try
            {
                // The collections and the adapter are only touched on the main thread, so the
                // adapter never sees a half-built list.
                YGApplication.HANDLER.post(() ->
                {
                    if (bDestroyed)
                        return;
                    lstDatas.clear();
                    mapDatas.clear();
                    mapIndexs.clear();
                    lstDatas.addAll(lstTempDatas);
                    mapDatas.putAll(mapTempDatas);
                    mapIndexs.putAll(mapTempIndexs);
                    if (tvFriends != null)
                        tvFriends.setText(String.format("%d个朋友", lstDatas.size()));
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                });
            }
            catch (Exception ignored)
            {
            
            }
        });
    }
    
    /**
     * Instance set filled lazily by initFriendList and read on the pool thread to validate
     * initials.
     */
    private final Set<Character> sValids = new HashSet<>();
    
    private void initSideBar()
    {
        // 27 labels: A to Z, then '#'.
        String[] strItems = new String[27];
        for (int i = 'A', j = 0; i < 'Z' + 1; i++, j++)
            strItems[j] = "" + (char) i;
        strItems[26] = "#";
        sideBar.setIndexItems(strItems);
        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener()
        {
            @Override
            public void onSelectIndexItem(String label)
            {
                // A label with no friend group does nothing, unless it contains the up arrow,
                // which scrolls to the top instead.
                if (mapIndexs.get(label.charAt(0)) != null)
                {
                    try
                    {
                        // The row index is used as a child index of the layout manager, and the
                        // ScrollView scrolls to that child's y. Any failure, such as having no
                        // child at that index, is swallowed and no scroll happens.
                        View cvChild = llMgr.getChildAt(mapIndexs.get(label.charAt(0)));
                        svMain.smoothScrollTo(0, (int) cvChild.getY());
                    }
                    catch (Exception ignored) {}
                }
                else if (label.contains("↑"))
                {
                    svMain.smoothScrollTo(0, 0);
                }
            }
        });
    }
}
