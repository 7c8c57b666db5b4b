/*
 * Lets the user pick friends from the shared friend list and returns their ids to the caller.
 * initView builds lstDatas from _3_FriendFragment.lstDatas, optionally narrows it by a group_id
 * extra and optionally puts a self row with id -1 at its head. It then sizes selectedStatus to one
 * character per row. The adapter flips those characters on taps, and in single mode it clears the
 * earlier pick. The 选择 button turns every '1' into the id of the row at the same index. The side
 * bar scrolls the list using letter positions held in AddressBookFragment.mapIndexs.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SideBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * 选择好友的界面{@link com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.SelectAliAddressBookActivity}
 */
public class SelectAliAddressBookActivity extends BaseActivity {


    @BindView(R.id.recy_address_book)
    RecyclerView recyAddressBook;
    @BindView(R.id.side_bar)
    SideBar sideBar;

    /**
     * Kept so the side bar listener can scroll the list.
     */
    LinearLayoutManager llMgr;

    /**
     * 是否是只能选择一个人
     */
    boolean isSelectedSingle;


    /**
     * Without a group_id this becomes the same list object as _3_FriendFragment.lstDatas, except
     * for type 1, which uses a copy so the self row is not added to that list.
     */
    List<ESONObject> lstDatas = new ArrayList<>();
    /**
     * 调用方传入的选择类型
     */
    private int type;

    @Override
    public void initView() {
        setTitle("选择好友");

        // Cancelled is the default result, so backing out, or the empty-list exit below, returns
        // no data.
        setResult(RESULT_CANCELED);

        tvTitleRight.setText("选择");
        tvTitleRight.setTextColor(Color.parseColor("#066fff"));
        tvTitleRight.setOnClickListener(v -> {
            // With nothing selected the button does nothing and the screen stays open.
            if (selectedStatus.toString().contains("1")) {
                //有选择的人的状态，那么将他们的id放入结果供上一个页面获取
                ESONArray selectedIds = new ESONArray();
                // Index i in selectedStatus is row i of lstDatas, so a picked self row adds id -1.
                for (int i = 0, len = selectedStatus.length(); i < len; i++) {
                    if (selectedStatus.charAt(i) == '1') {
                        selectedIds.putValue(lstDatas.get(i).getJSONValue("id", 0L));
                    }
                }
                setResult(RESULT_OK, new Intent() {{
                    // The caller reads "data" as a JSON array string of ids.
                    putExtra("data", selectedIds.toJSONString());
                }});
                finish();
            }
        });
        tvTitleRight.setVisibility(View.VISIBLE);

        isSelectedSingle = getIntent().getBooleanExtra("mode", false);
        // type shapes the list. With a group_id, types other than 2 and 3 get a leading self row;
        // type 2 lists friends who are not members, while other types list members. Without a
        // group_id, only type 1 gets the self row.
        type = getIntent().getIntExtra("type", 0);

        // 传入群id时根据群成员筛选好友
        if (getIntent().getLongExtra("group_id", 0) != 0) {
            lstDatas = new ArrayList<>();
            if (type != 2 && type != 3) {
                lstDatas.add(new ESONObject() {{
                    putValue("id", -1L);
                    putValue("ch", "☆");
                }});
            }
            long gid = getIntent().getLongExtra("group_id", 0);
            // Member ids of the group, read through Chat.GroupChat.
            ESONArray groupInfo = new Chat.GroupChat(gid).getGroupInfo();
            if (type == 2) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < groupInfo.length(); i++) {
                    buffer.append(groupInfo.getArrayValue(i, 0L));
                    buffer.append(",");
                }
                // Ids are joined with trailing commas, and each probe is wrapped in commas to
                // avoid partial matches. For members 12 and 5 the text is "12,5,", so ",5," is
                // found in ",12,5," while ",2," is not, and friend 2 stays in the list.
                String exMembers = buffer.toString();
                for (int i = 0; i < _3_FriendFragment.lstDatas.size(); i++) {
                    if (!("," + exMembers).contains("," + _3_FriendFragment.lstDatas.get(i).getJSONValue("id", 0L) + ",")) {
                        lstDatas.add(_3_FriendFragment.lstDatas.get(i));
                    }
                }
            } else {
                // Members are added in group order, and only when they appear in the friend list.
                // Zero ids are skipped, and break keeps the first match.
                for (int i = 0; i < groupInfo.length(); i++) {
                    long l = groupInfo.getArrayValue(i, 0L);
                    if (l != 0)
                        for (int j = 0; j < _3_FriendFragment.lstDatas.size(); j++) {
                            if (l == _3_FriendFragment.lstDatas.get(j).getJSONValue("id", 0L)) {
                                lstDatas.add(_3_FriendFragment.lstDatas.get(j));
                                break;
                            }
                        }
                }
            }
        } else {
            lstDatas = _3_FriendFragment.lstDatas;
            if (type == 1) {
                lstDatas = new ArrayList<>(lstDatas);
                lstDatas.add(0, new ESONObject() {{
                    putValue("id", -1L);
                    putValue("ch", "☆");
                }});
            }
        }
        // This is reachable only when no self row was added, since that row alone keeps the size
        // at one or more. The result stays RESULT_CANCELED.
        if (lstDatas == null || lstDatas.size() == 0) {
            ToastUtils.showCenter("还没有好友哦~");
            finish();
            return;
        }


        // Pads an empty string to the row count, giving one space per row (3 rows give "   "). The
        // early return above keeps the width above zero.
        selectedStatus = new StringBuilder(String.format("%" + lstDatas.size() + "s", ""));


        initRecy();
        initSideBar();
    }

    /**
     * 选中的状态
     */
    StringBuilder selectedStatus;
    /**
     * Kept so a tap can refresh the previously picked row.
     */
    EasyAdapter adapter;

    /**
     * 初始化RecyclerView显示通讯录列表
     */
    private void initRecy() {
        recyAddressBook.setLayoutManager(llMgr = new LinearLayoutManager(context));
        recyAddressBook.setAdapter(adapter = new EasyAdapter<>(
                context,
                R.layout.recy_f_wechat_address_book,
                lstDatas,
                new EasyAdapter.IEasyAdapter<ESONObject>() {
                    // Last tapped holder and position in single mode; lastH only tells whether any
                    // tap has happened yet.
                    EasyViewHolder lastH;
                    int lastI;

                    @Override
                    public void convert(final EasyViewHolder holder, final ESONObject friend, final int position, Broccoli broccoli) {
                        // Holders are reused, so the selector is set from selectedStatus on every
                        // bind rather than kept in the view.
                        holder.setVisibility(R.id.img_selector, selectedStatus.charAt(position) == ' ' ? View.INVISIBLE : View.VISIBLE);
                        holder.getRootView().setOnClickListener(v -> {
                                    //如果是单独选中模式下,选中后再次点击已经选中的任然是选中状态
                                    if (isSelectedSingle && (lastH != null && lastI == position)) {
                                        return;
                                    }
                                    //修改选中的状态，这是选中状态的反转。。
                                    selectedStatus.replace(position, position + 1, selectedStatus.charAt(position) == ' ' ? "1" : " ");
                                /*
                                 根据选中状态来修改选中的情况
                                 */
                                    holder.setVisibility(R.id.img_selector, selectedStatus.charAt(position) == ' ' ? View.INVISIBLE : View.VISIBLE);

                                    // In single mode the earlier pick is cleared, and
                                    // notifyItemChanged rebinds that row so its selector hides. At
                                    // most one '1' remains.
                                    if (isSelectedSingle) {
                                        if (lastH != null) {
                                            if (lastI != position) {
                                                //如果这次的点击的位置和上次不同,并且上次记录存在
                                                selectedStatus.replace(lastI, lastI + 1, " ");
                                                adapter.notifyItemChanged(lastI);
                                            }
                                        }
                                        lastH = holder;
                                        lastI = position;

                                    }
                                }
                        );

                        // A missing ch reads as a space, which hides the section label and the
                        // line above it. Letters are shown in upper case.
                        if (friend.getJSONValue("ch", ' ') != ' ') {
                            holder.setVisible(R.id.tv_label, true);
                            holder.setVisible(R.id.v_line_top, true);
                            holder.setText(R.id.tv_label, (friend.getJSONValue("ch", ' ') + "").toUpperCase());
                        } else {
                            holder.setVisible(R.id.tv_label, false);
                            holder.setVisible(R.id.v_line_top, false);
                        }
                        Friend lastMessage = new Friend(friend.getJSONValue("id", 0L));
                        // The self row has id -1. It shows 你自己 with the image from
                        // Constants.WeChat.getImage() and returns before the friend lookup.
                        if (lastMessage.id == -1) {
                            holder.setText(R.id.tv_name, "你自己");
                            ImageView iv = holder.getView(R.id.img_icon);
                            Glide.with(SelectAliAddressBookActivity.this.context)
                                    .load(Constants.WeChat.getImage())
                                    .transform(new CropCornerTransformation(
                                            SelectAliAddressBookActivity.this.context,
                                            dp2px(4)))
                                    .into(iv);
                            return;
                        }
                        // getHint() is shown when it is not empty, otherwise getName().
                        holder.setText(R.id.tv_name, StringUtils.isEmptyT(lastMessage.getHint()) ? lastMessage.getName() : lastMessage.getHint());

                        ImageView view = holder.getView(R.id.img_icon);
                        Glide.with(context)
                                .load(lastMessage.getHeadImageUrl())
                                .transform(new CropCornerTransformation(context, dp2px(4)))
                                .into(view);

                    }
                }, false
        ));
    }

    /**
     * 根据侧边索引设置显示点位置
     */
    private void initSideBar() {
        // There are 29 slots: ↑ and # at 0 and 1, A to Z at 2 through 27, and ☆ at 28.
        String[] arrArrow = new String[29];
        arrArrow[0] = "↑";
        arrArrow[1] = "#";
        int j = 2;
        for (int i = 'A'; i < 'Z' + 1; i++) {
            arrArrow[j++] = "" + (char) i;
        }
        arrArrow[28] = "☆";
        sideBar.setIndexItems(arrArrow);
        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Letters with a stored position scroll there, capped at the last row. ↑ scrolls
                // to the top, and other indexes do nothing.
                if (AddressBookFragment.mapIndexs.get(index.charAt(0)) != null) {
                    llMgr.scrollToPosition(Math.min(AddressBookFragment.mapIndexs.get(index.charAt(0)), lstDatas.size() - 1));
                } else if (index.contains("↑")) {
                    llMgr.scrollToPosition(0);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_ali_address_book;
    }
}
