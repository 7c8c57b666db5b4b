/*
 * Shows a group chat's members in a five-column grid and lets the user add or remove members
 * through SelectAddressBookActivity. initView reads the group id from the launching intent, builds
 * a Chat.GroupChat and keeps each member that matches an entry in the shared
 * AddressBookFragment.lstDatas. It then binds that list through EasyAdapter, with avatar and name
 * taken from a Friend per row. After an add or remove result, initView runs again to rebuild
 * everything, so groupChat must already be set before any click on add or delete.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class GroupMemberActivity extends BaseActivity {


    @BindView(R.id.rl_group_member)
    RecyclerView rlGroupMember;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    /**
     * Holds contact entries from AddressBookFragment.lstDatas, in the group's member order. It is
     * cleared at the start of every initView run, so a rerun never duplicates rows.
     */
    List<ESONObject> lstDatas = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_member;

    }

    @Override
    public boolean hasTitleBar() {
        // There is no shared title bar; the layout supplies its own status-bar spacer and back
        // button (img_left).
        return false;
    }

    private Chat.GroupChat groupChat;


    @Override
    public void initView() {

        // 设置状态栏高度,叠加一个状态栏高度的布局
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        // The params are assigned back so the changed height is applied, not just stored in the
        // params object.
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        Intent intent = getIntent();
        // A missing extra gives id 0, which is still passed to GroupChat.
        long id = intent.getLongExtra("group_id", 0);
        groupChat = new Chat.GroupChat(id);


        ESONArray groupMembers = groupChat.getGroupInfo();

        lstDatas.clear();
        for (int i = 0; i < groupMembers.length(); i++) {
            // The fallback passed in is 0, and any entry yielding 0 is skipped.
            long memberId = groupMembers.getArrayValue(i, Long.valueOf(0));
            if (memberId != 0) {
                // This is a linear search for each member. A member with no matching contact is
                // left out, so the grid can hold fewer rows than the group. Example: members [5,
                // 0, 9] and contacts with ids 9 and 5 give lstDatas [contact 5, contact 9].
                for (int j = 0; j < AddressBookFragment.lstDatas.size(); j++) {
                    if (memberId == AddressBookFragment.lstDatas.get(j).getJSONValue("id", Long.valueOf(0)).longValue()) {
                        lstDatas.add(AddressBookFragment.lstDatas.get(j));
                        break;
                    }

                }
            }
        }


        GridLayoutManager layout = new GridLayoutManager(context, 5);
        rlGroupMember.setLayoutManager(layout);
        // A new adapter is created on every initView run, which is how a rerun after an add or
        // remove replaces the shown grid.
        rlGroupMember.setAdapter(new EasyAdapter<ESONObject>(context, R.layout.activity_group_menber_pic_head_item, lstDatas, new EasyAdapter.IEasyAdapter<ESONObject>() {

            @Override
            public void convert(EasyViewHolder holder, ESONObject item, int position, Broccoli broccoli) {


                // Avatar and name come from a Friend built from the entry's id, not from other
                // fields of the entry.
                Friend friend = new Friend(item.getJSONValue("id", Long.valueOf(0)));

                // The corner radius of 10 is in pixels of the loaded bitmap.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));

                Glide.with(context)
                        .load(friend.getHeadImageUrl())
                        .apply(options)
                        .into(holder.getViewAsImageView(R.id.img_moments_pic));
                holder.setText(R.id.tv_name, friend.getShowName());

            }
        }));

    }


    @OnClick({R.id.img_left, R.id.img_add, R.id.img_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();

                break;
            case R.id.img_add:
                // The two requests differ only in type: 2 here for adding and 3 below for
                // removing. Both use request code 1001 and give their own callback.
                BundleBuilder bundleBuilder1 = BundleBuilder.create("mode", Boolean.valueOf(false));
                bundleBuilder1.put("group_id", groupChat.id);
                bundleBuilder1.put("type", 2);

                startActivityForResult(SelectAddressBookActivity.class, bundleBuilder1.build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            // The result's "data" extra is read as a JSON array of member ids.
                            ESONArray arr = new ESONArray(data.getStringExtra("data"));
                            for (int i = 0; i < arr.length(); i++) {
                                long member_id = arr.getArrayValue(i, Long.valueOf(0));

                                groupChat.addGroupMember(member_id);
                                // initView is run only once, after the last id has been applied.
                                // An empty array applies nothing and does not refresh.
                                if (i == arr.length() - 1) {
                                    // initView re-reads group_id from the intent and makes a new
                                    // GroupChat, so the redrawn grid reflects getGroupInfo after
                                    // the changes.
                                    initView();
                                }

                            }


                        }
                    }
                });
                break;
            case R.id.img_del:
                BundleBuilder bundleBuilder2 = BundleBuilder.create("mode", Boolean.valueOf(false));
                bundleBuilder2.put("group_id", groupChat.id);
                bundleBuilder2.put("type", 3);

                startActivityForResult(SelectAddressBookActivity.class, bundleBuilder2.build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            ESONArray arr = new ESONArray(data.getStringExtra("data"));
                            for (int i = 0; i < arr.length(); i++) {
                                long member_id = arr.getArrayValue(i, Long.valueOf(0));

                                groupChat.removeGroupMember(member_id);
                                if (i == arr.length() - 1) {
                                    // This does the same as the add branch, refreshing once after
                                    // the last removal.
                                    initView();
                                }

                            }


                        }
                    }
                });
                break;
        }
    }


}
