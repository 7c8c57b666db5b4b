/*
 * Lets the user pick one of 31 status presets for a stored friend, type content, and optionally
 * add a location and a background picture, then writes all of it back to that friend. initView
 * reads the friend id from the intent and preloads any existing status into the form and the
 * selection flags. It then builds a five-column grid whose click handler keeps at most one preset
 * selected, and wires the back, save and photo buttons. statePic, stateContent, location and
 * stateBackgroundImagePath carry the form's state between callbacks. They are persisted only when
 * the save button passes validation.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AddFriendStateActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.edt_location)
    EditText edtLocation;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_photos_state)
    ImageView imgPhotoState;
    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;

    /**
     * Assigned in initView before any click can happen; the grid's click handler calls
     * notifyItemChanged on it.
     */
    EasyAdapter adapter;
    /**
     * Filled once from iDrawableResIds in initView, so an adapter position equals the preset
     * index.
     */
    private final List<Integer> lstData = new ArrayList<>();

    /**
     * iDrawableResIds, strNames and clicked are parallel arrays of 31 entries each. A preset's
     * index in them is the value stored as statePic, so adding, removing or reordering a preset
     * means editing all three together.
     */
    int[] iDrawableResIds = new int[]{R.drawable.filled_1045, R.drawable.filled_1022,
            R.drawable.filled_1023, R.drawable.filled_1024,
            R.drawable.filled_1046, R.drawable.filled_1025,
            R.drawable.filled_1026, R.drawable.filled_1027,
            R.drawable.filled_1047, R.drawable.filled_1028,
            R.drawable.filled_1048, R.drawable.filled_1029,
            R.drawable.filled_1030, R.drawable.filled_1031,
            R.drawable.filled_1049, R.drawable.filled_1032,
            R.drawable.filled_1033, R.drawable.filled_1034,
            R.drawable.filled_1035, R.drawable.filled_1036,
            R.drawable.filled_1037, R.drawable.filled_1038,
            R.drawable.filled_1039, R.drawable.filled_1040,
            R.drawable.filled_1041, R.drawable.filled_1042,
            R.drawable.filled_1043, R.drawable.filled_1044,
            R.drawable.filled_1050, R.drawable.filled_1051,
            R.drawable.filled_1052,};
    /**
     * Label shown under each icon, picked by adapter position.
     */
    String[] strNames = new String[]{"美滋滋", "裂开", "胡思乱想", "发呆","数羊",
            "搬砖", "沉迷学习", "忙", "摸鱼", "开会",
            "出差", "打卡", "吃饭", "运动", "喝咖啡",
            "喝酒", "喝奶茶", "逛街", "带娃", "浪","听歌",
            "追剧","吃瓜","玩游戏","看直播","宅","睡觉","(未知)","哈哈哈","干饭","拯救世界"};
    /**
     * Per-preset selection flags. convert reads them to choose the checked or unchecked
     * background, and the click handler keeps at most one of them true.
     */
    final boolean[] clicked = new boolean[]{false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false,false, false, false, false,
            false, false, false};

    public int getContentViewResId() {
        return R.layout.activity_add_friend_state;
    }

    public boolean hasTitleBar() {
        return false;
    }

    public String stateContent;
    public String location;
    /**
     * Boxed so that null can mean no preset chosen yet; the save handler refuses to continue while
     * it is null.
     */
    public Integer statePic;
    public String stateBackgroundImagePath;

    public long friendId;
    public Friend f;

    public void initView() {

        // A missing "friendId" extra yields 0, which is still handed to the Friend constructor.
        friendId = getIntent().getLongExtra("friendId",0);
        f = new Friend(friendId);
        // For a friend that already has a status, the stored preset is flagged in clicked before
        // the adapter exists, so the first bind draws it checked.
        if(f.getIsState()){
            statePic = f.getStatePic();
            clicked[statePic] = true;
            edtContent.setText(f.getStateContent());
            if (!StringUtils.isEmptyT(f.getLocation())) {
                edtLocation.setText(f.getLocation());
            }
            if (!StringUtils.isEmptyT(f.getStateBackgroundImagePath())){
                // The assignment inside load() also fills stateBackgroundImagePath. Saving without
                // picking a new photo therefore writes the same path back.
                Glide.with(context).load(stateBackgroundImagePath = f.getStateBackgroundImagePath()).into(imgStateBg);
            }
        }



        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order is a chosen preset first, then non-empty content. Either
                // failure shows a toast and keeps the screen open, with nothing written.
                if (statePic == null) {
                    ToastUtils.showCenter("请选择一个状态");
                    return;
                }
                if (StringUtils.isEmptyT(edtContent.getText().toString())) {
                    ToastUtils.showCenter("至少输入一个字");
                    return;
                }
                stateContent = edtContent.getText().toString();
                // An empty location box leaves location null, and that null is what saveLocation
                // receives.
                if (!StringUtils.isEmptyT(edtLocation.getText().toString())) {
                    location = edtLocation.getText().toString();
                }
                // All five writes go through the Friend loaded in initView; the local variable
                // only shortens the calls.
                Friend f = AddFriendStateActivity.this.f;
                f.saveIsState(true);
                f.saveStatePic(statePic);
                f.saveStateContent(stateContent);
                f.saveLocation(location);
                f.saveStateBackgroundImagePath(stateBackgroundImagePath);
                WeChatFragment.initChatList();
                ToastUtils.showCenter("已保存状态");
                finish();
            }
        });

        // Copying the ids once, in order, keeps adapter positions 0 to 30 aligned with strNames
        // and clicked.
        for (int i = 0; i < iDrawableResIds.length; i++) {
            lstData.add(iDrawableResIds[i]);
        }

        adapter = new EasyAdapter<Integer>(context, R.layout.item_add_friend_state, lstData,
                new EasyAdapter.IEasyAdapter<Integer>() {

                    // Data is a drawable resource id, loaded by Glide into the icon. position
                    // indexes strNames and clicked, so the list must never be longer than those
                    // arrays.
                    public void convert(EasyViewHolder holder, Integer Data, int position, Broccoli broccoli) {

                        if (clicked[position]) {
                            holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_check);
                        } else {
                            holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_uncheck);
                        }

                        Glide.with(context).load(Data).into((ImageView) holder.getView(R.id.img_state));
                        holder.setText(R.id.tv_state, strNames[position]);

                        // A fresh listener is set on every bind, capturing this holder and
                        // position. That capture is why the handler can redraw its own row
                        // directly.
                        holder.getRootView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicking the selected preset only unchecks it and redraws this
                                // row; no other flag or row changes.
                                if (clicked[position]) {
                                    clicked[position] = false;
                                    holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_uncheck);
                                    return;
                                }

                                // Single selection: mark this item, clear and refresh all others
                                for (int j = 0; j < iDrawableResIds.length; j++) {
                                    if (j == position) {
                                        statePic = position;
                                        clicked[position] = true;
                                        holder.getView(R.id.ll_state_bg).setBackgroundResource(R.drawable.bg_state_check);
                                    } else {
                                        clicked[j] = false;
                                        // Every other row is refreshed through the adapter, which
                                        // calls convert again with its flag now false. The clicked
                                        // row is repainted directly instead of being notified.
                                        adapter.notifyItemChanged(j);
                                    }
                                }
                            }
                        });

                    }
                });

        // With five columns, the 31 presets fill six full rows plus one item on a seventh.
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);


        imgPhotoState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 routes the picker's result to this callback. The chosen image
                // is shown at once but is only persisted when the save button is pressed.
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    public void OnActivityRequestResult(int resultCode, Intent data) {


                        if (resultCode == RESULT_OK) {
                            // Only the first path in the returned "images" list is used. Any
                            // result code other than RESULT_OK leaves the current background and
                            // path untouched.
                            Glide.with(context).load(data.getStringArrayListExtra("images").get(0)).into(imgStateBg);
                            stateBackgroundImagePath = data.getStringArrayListExtra("images").get(0);
                        }

                    }
                });
            }
        });


    }


}
