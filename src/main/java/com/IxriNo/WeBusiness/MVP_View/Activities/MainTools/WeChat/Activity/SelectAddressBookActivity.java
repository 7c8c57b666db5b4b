/*
 * Builds a selectable list of friends and shows it in a recycler view with a letter side bar. The
 * list is either the whole address book, taken from AddressBookFragment.lstDatas and rebuilt by
 * initFriendList, or one group's members, filtered by the "type" extra. initFriendList walks the
 * friend chain on a pool thread and buckets ids by first letter. It then swaps the new rows into
 * the shared lists and the index map on the UI thread and calls loadData. loadData rebuilds the
 * side bar and the per-row selection string, then binds a new adapter. Every row in lstDatas must
 * have a matching character in selectedStatus.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SideBar;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * Lets the user pick friends from the address book or from a group and returns their ids as a JSON
 * array string in the "data" extra with RESULT_OK.
 */
public class SelectAddressBookActivity extends BaseActivity {

    @BindView(R.id.recy_address_book)
    RecyclerView recyAddressBook;
    @BindView(R.id.side_bar)
    SideBar sideBar;

    /**
     * Keys a bucket may use: 'A' to 'Z' and '#'. Any other initial is filed under '~'. The set is
     * filled once, on the first call.
     */
    private final Set<Character> sValids = new HashSet<>();
    private int type;
    /**
     * Static and shared by every instance. It holds only the rows whose friend is shown in the
     * address book.
     */
    public static final List<ESONObject> friendLstDatas = new ArrayList<>();
    /**
     * A TreeMap iterates in char order, so '#' (35) comes first, then 'A' to 'Z' (65 to 90), then
     * '~' (126) last.
     */
    public static final Map<Character, List<Long>> mapDatas = new TreeMap<Character, List<Long>>();


    /**
     * Set while a rebuild runs. A task that finds it true returns at once instead of rebuilding a
     * second time.
     */
    volatile Boolean bInitFlag = false;

    /**
     * The walk and flattening run on a fixed thread pool. Only the final swap of shared lists and
     * the adapter refresh run on the main thread.
     */
    public void initFriendList() {

        if (sValids.size() == 0) {
            // Codes 65 to 90 are 'A' to 'Z'.
            for (int i = 65; i < 91; i++) {
                sValids.add((char) i);
            }
            sValids.add('#');
        }

        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            synchronized (bInitFlag) {
                if (bInitFlag)
                    return;

                try {
                    bInitFlag = true;

                    List<ESONObject> newFriendLst = new ArrayList<>();
                    List<ESONObject> newLst = new ArrayList<>();
                    mapDatas.clear();
                    Map<Character, Integer> newMapIndexs = new TreeMap<>();
                    char lastCh = 0;

                    // The friends form a chain starting at the head id. Each step loads the next
                    // id through getPNext, and id 0 ends the walk.
                    long id = Friend.getHeadFriend();
                    Friend friend = new Friend(id, true);
                    while (friend.id != 0) {
                        // The remark (hint) wins over the name when it is not empty. Spaces are
                        // stripped before the first-letter lookup.
                        String str = StringUtils.isEmptyT(friend.getHint()) ? friend.getName() : friend.getHint();
                        String pyLetter = PinyinUtils.getPinyinFirstLetter(str.replace(" ", ""));

                        Character ch;
                        if (pyLetter == null)
                            ch = 'V';
                        else
                            ch = pyLetter.toUpperCase().trim().charAt(0);

                        // A first letter such as '3' is filed under '#' with the other digits.
                        if (ch >= '0' && ch <= '9')
                            ch = '#';

                        // For example '@' is not in sValids, so it becomes '~' and sorts after
                        // 'Z'.
                        if (!sValids.contains(ch))
                            ch = '~';

                        List<Long> lst = mapDatas.get(ch);
                        if (lst == null) {
                            lst = new ArrayList<>();
                            mapDatas.put(ch, lst);
                        }
                        lst.add(friend.id);

                        friend = new Friend(friend.getPNext(), true);
                    }

                    // Flattens the buckets in key order. Keys are distinct and lastCh starts at 0,
                    // so every bucket records its start. The start is the count of shown rows
                    // before it, so a bucket with no shown friend points at the next letter's
                    // first row.
                    Iterator<Map.Entry<Character, List<Long>>> it = mapDatas.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Character, List<Long>> next = it.next();
                        int start = -1;
                        if (next.getKey() != lastCh) {
                            lastCh = next.getKey();
                            start = newFriendLst.size();
                            newMapIndexs.put(lastCh, start);
                        }
                        List<Long> value = next.getValue();
                        for (int k = 0; k < value.size(); k++) {
                            ESONObject obj = new ESONObject();
                            obj.putValue("id", value.get(k));
                            // Reloads the friend by id only to read whether it is shown in the
                            // address book.
                            Friend friendEntity = new Friend(obj.getJSONValue("id", 0L));
                            boolean bShow = friendEntity.isShowAddressBooks();
                            if (bShow) {
                                // Only the first shown row of a bucket gets "ch", so each letter's
                                // header label appears once.
                                if (start != -1) {
                                    obj.putValue("ch", lastCh);
                                    start = -1;
                                }

                                newFriendLst.add(obj);
                            }
                            // newLst takes every row, hidden ones included. The same object is
                            // shared with newFriendLst when shown.
                            newLst.add(obj);
                        }
                    }

                    // With no friends at all, the shared lists and index map are emptied, a "no
                    // friends yet" toast is shown and the screen closes.
                    if (newLst.size() == 0) {
                        runOnUiThread(() -> {
                            friendLstDatas.clear();
                            lstDatas.clear();
                            AddressBookFragment.mapIndexs.clear();
                            ToastUtils.showCenter("还没有好友哦~");
                            finish();
                        });
                        return;
                    }

                    // Views and the lists they read may only be touched on the UI thread.
                    runOnUiThread(() -> {
                        friendLstDatas.clear();
                        friendLstDatas.addAll(newFriendLst);
                        lstDatas.clear();
                        lstDatas.addAll(newLst);
                        AddressBookFragment.mapIndexs.clear();
                        AddressBookFragment.mapIndexs.putAll(newMapIndexs);
                        loadData();
                    });


                    try {
                        // Queued after the UI-thread swap so the adapter, once it exists, redraws
                        // against the new lists. Any exception from posting is printed and
                        // ignored.
                        YGApplication.HANDLER.post(() -> {
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Cleared even if the walk throws, so later calls can rebuild.
                    bInitFlag = false;
                }
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_select_addressbook;
    }

    /**
     * Stays null until initRecy first runs.
     */
    EasyAdapter adapter;

    /**
     * One char per row of lstDatas: ' ' means unselected and '1' means selected. Index i tracks
     * row i.
     */
    StringBuilder selectedStatus;
    List<ESONObject> lstDatas = new ArrayList<>();
    LinearLayoutManager llMgr;
    /**
     * When true, at most one row can be selected.
     */
    boolean isSelectedSingle;

    @Override
    public void initView() {
        setTitle("选择好友");
        // Cancelled by default, so leaving without confirming reports no selection.
        setResult(Activity.RESULT_CANCELED);
        tvTitleRight.setText("选择");
        tvTitleRight.setTextColor(Color.parseColor("#066fff"));

        tvTitleRight.setOnClickListener(v -> {
            // Does nothing when no row is selected. For example, the status " 1 1" over four rows
            // returns the ids of rows 1 and 3.
            if (selectedStatus != null && selectedStatus.toString().contains("1")) {
                ESONArray arr = new ESONArray();
                int len = selectedStatus.length();
                for (int i = 0; i < len; i++) {
                    if (selectedStatus.charAt(i) == '1') {
                        arr.putValue(lstDatas.get(i).getJSONValue("id", 0L));
                    }
                }

                setResult(Activity.RESULT_OK, new Intent() {{
                    putExtra("data", arr.toString());
                }});

                finish();
            }
        });

        tvTitleRight.setVisibility(View.VISIBLE);

        // The "mode" extra turns on single selection.
        isSelectedSingle = getIntent().getBooleanExtra("mode", false);


        long groupId = getIntent().getLongExtra("group_id", 0);
        type = getIntent().getIntExtra("type", 0);

        // Group id 0 shows the whole address book. It shares the fragment's list rather than
        // copying it, except for type 1, whose self row must stay out of the fragment's list.
        if (groupId == 0) {
            lstDatas = AddressBookFragment.lstDatas;
            if (type == 1)
                lstDatas = new ArrayList<>(lstDatas);
            if (!lstDatas.isEmpty())
                loadData();
            initFriendList();
        } else {
            lstDatas = new ArrayList<>();
            // Types other than 1, 2 and 3 get a "you" row at the top with id -1 and the header ☆;
            // loadData adds it for type 1.
            if (type != 1 && type != 2 && type != 3)
                lstDatas.add(new ESONObject() {{
                    putValue("id", -1L);
                    putValue("ch", "☆");
                }});

            // The group's member ids, read from its stored info.
            ESONArray members = new Chat.GroupChat(groupId).getGroupInfo();

            if (type == 2) {
                // comma-delimited on both sides so that ids are matched whole
                StringBuffer groupIdStr = new StringBuffer(",");
                for (int j = 0; j < members.length(); j++) {
                    // Members 5 and 12 give ",5,12,", so searching ",1," does not match the 1
                    // inside 12.
                    groupIdStr.append(members.getArrayValue(j, 0L) + ",");
                }
                String s = groupIdStr.toString();
                // Type 2 keeps the address-book friends who are not in the group.
                for (int i = 0; i < AddressBookFragment.lstDatas.size(); i++) {
                    if (!s.contains("," + AddressBookFragment.lstDatas.get(i).getJSONValue("id", 0L) + ",")) {
                        lstDatas.add(AddressBookFragment.lstDatas.get(i));
                    }
                }
            } else {

                // Other types keep the group's members, in group order, that also appear in the
                // address book. Id 0 is skipped, and members with no address-book row are left
                // out.
                for (int j = 0; j < members.length(); j++) {
                    long gId = members.getArrayValue(j, 0L);
                    if (gId == 0)
                        continue;

                    for (int i = 0; i < AddressBookFragment.lstDatas.size(); i++) {
                        if (gId == AddressBookFragment.lstDatas.get(i).getJSONValue("id", 0L)) {
                            lstDatas.add(AddressBookFragment.lstDatas.get(i));
                            break;
                        }
                    }
                }
            }
            loadData();
        }

    }

    /**
     * For type 1 each call puts a fresh self row at index 0, shifting every other row down by one.
     */
    private void loadData() {
        if (type == 1)
            lstDatas.add(0, new ESONObject() {{
                putValue("id", -1L);
                putValue("ch", "☆");
            }});

        initSideBar();

        // Makes one space per row, for example "%3s" gives three spaces for three rows. An empty
        // list gets "" directly instead of a zero width.
        selectedStatus = new StringBuilder(lstDatas.isEmpty() ? "" : String.format("%" + lstDatas.size() + "s", ""));

        // Must follow the status rebuild, because convert reads selectedStatus at each bound
        // position.
        initRecy();
    }

    private void initRecy() {
        // llMgr is kept so the side bar can scroll the list.
        recyAddressBook.setLayoutManager(llMgr = new LinearLayoutManager(context));
        recyAddressBook.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_f_wechat_address_book, lstDatas,
                new EasyAdapter.IEasyAdapter<ESONObject>() {
                    // The position selected last in single mode, or -1 when none is.
                    int lastI = -1;

                    @Override
                    public void convert(EasyViewHolder holder, ESONObject obj, int position, Broccoli broccoli) {
                        char statu = selectedStatus.charAt(position);
                        holder.setVisibility(R.id.img_selector, statu != ' ' ? View.VISIBLE : View.INVISIBLE);

                        holder.getRootView().setOnClickListener(v -> {
                            if (isSelectedSingle) {
                                // In single mode a tap on the already selected row is ignored, so
                                // that row cannot be unselected.
                                if (lastI == position)
                                    return;
                            }

                            // Flips this row between ' ' and '1'.
                            selectedStatus.replace(position, position + 1, selectedStatus.charAt(position) == ' ' ? "1" : " ");
                            holder.setVisibility(R.id.img_selector, selectedStatus.charAt(position) != ' ' ? View.VISIBLE : View.INVISIBLE);

                            if (isSelectedSingle) {
                                // In single mode the previous pick is cleared and its row redrawn,
                                // leaving one '1' in the string.
                                if (lastI != -1 && lastI != position) {
                                    selectedStatus.replace(lastI, lastI + 1, " ");
                                    adapter.notifyItemChanged(lastI);
                                }
                                lastI = position;
                            }
                        });

                        // A header shows only on rows carrying "ch": the self row's "☆" or the
                        // first shown row of a letter.
                        if (obj.getJSONValue("ch", ' ') != ' ') {
                            holder.setVisible(R.id.tv_label, true);
                            holder.setVisible(R.id.v_line_top, true);
                            holder.setText(R.id.tv_label, (obj.getJSONValue("ch", ' ') + "").toUpperCase());
                        } else {
                            holder.setVisible(R.id.tv_label, false);
                            holder.setVisible(R.id.v_line_top, false);
                        }


                        Friend entity = new Friend(obj.getJSONValue("id", 0L));


                        // id -1 is the entry for the user themself
                        if (entity.id == -1L) {
                            holder.setText(R.id.tv_name, "你自己");
                            Glide.with(context)
                                    .load(Constants.WeChat.getImage())
                                    .transform(new CropCornerTransformation(context, dp2px(4.0F)))
                                    .into((ImageView) holder.getView(R.id.img_icon));
                            return;
                        }

                        holder.setText(R.id.tv_name, StringUtils.isEmptyT(entity.getHint()) ? entity.getName() : entity.getHint());
                        ImageView imgIcon = holder.getView(R.id.img_icon);
                        Glide.with(context)
                                .load(entity.getHeadImageUrl())
                                .transform(new CropCornerTransformation(context, dp2px(4.0F)))
                                .into(imgIcon);


                    }
                }, false));
    }

    private void initSideBar() {

        // SIZE is the code of 'A'. The 29 entries are "↑" at 0, "#" at 1, 'A' to 'Z' at 2 to 27,
        // and "☆" at 28.
        final int SIZE = 65;
        String[] strArr = new String[27 + 2];
        strArr[0] = "↑";
        strArr[1] = "#";
        int i = 2;
        for (int k = SIZE; k < SIZE + 26; k++) {
            strArr[i] = "" + (char) k;
            i++;
        }
        strArr[28] = "☆";

        sideBar.setIndexItems(strArr);

        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scrolls to the recorded start of the tapped letter, clamped to the last row. For
                // example, index 40 with 30 rows goes to 29. Letters with no index do nothing
                // unless the item is "↑", which goes to the top.
                if (AddressBookFragment.mapIndexs.get(index.charAt(0)) != null) {
                    llMgr.scrollToPosition(Math.min(AddressBookFragment.mapIndexs.get(index.charAt(0)), lstDatas.size() - 1));
                } else if (index.contains("↑"))
                    llMgr.scrollToPosition(0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
