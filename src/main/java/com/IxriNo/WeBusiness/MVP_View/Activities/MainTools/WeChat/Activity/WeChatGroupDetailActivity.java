/*
 * Shows and edits the settings of one group chat, chosen by the "chat_id" extra: whether nicknames
 * show, the group name, the no-disturbing and enterprise switches, the chat background, and the
 * member list. onCreate loads a Chat.GroupChat and its stored values, initView copies them onto
 * the views that the companion binding class fills in, and onViewClicked handles every click.
 * Name, nickname display, switch states and background go back to groupChat together, and only
 * from the img_right_we_chat_detail button. Members picked in SelectAddressBookActivity are added
 * or removed on groupChat as soon as that screen returns RESULT_OK.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import priv.songxusheng.easyjson.ESONArray;

/**
 * 微信群聊详情 Activity
 */
public class WeChatGroupDetailActivity extends BaseActivity {

    @BindView(R.id.sb_show_nickname)
    SwitchButton sbShowNickname;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.tv_all_member)
    TextView tvAllMember;
    @BindView(R.id.edt_name)
    ClearEditTextView edtName;
    @BindView(R.id.sb_no_disturbing)
    SwitchButton sbNoDisturbing;
    @BindView(R.id.sb_enterprise)
    SwitchButton sbEnterprise;
    private long chatId;
    private Chat.GroupChat groupChat;
    /**
     * isShowNickname and mChatBg hold unsaved edits. They and the sbNoDisturbing and sbEnterprise
     * states reach groupChat only when img_right_we_chat_detail is clicked. img_left closes
     * without writing them.
     */
    private boolean isShowNickname;
    private String mChatBg;
    /**
     * isSilence and isEnterprise follow the two switches, set in initView and on each switch
     * click; the save step reads the switches themselves.
     */
    private boolean isSilence = false;
    private boolean isEnterprise = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A missing extra yields 0, which the check after super.onCreate treats as no valid chat,
        // so the screen shows a toast and closes.
        chatId = getIntent().getLongExtra("chat_id", 0);
        groupChat = new Chat.GroupChat(chatId);
        // Pending edits start from the stored values, so pressing the done button without changes
        // writes the same values back.
        mChatBg = groupChat.getBackgroundImagePath();
        isShowNickname = groupChat.isShowNickname();
        // The fields above are filled before super.onCreate so they are already set when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState);
        if (chatId == 0) {
            ToastUtils.showCenter("无效的聊天对象~");
            finish();
        }
    }

    @Override
    public void initView() {
        // The placeholder view takes the status bar height, and setting the params again makes the
        // new height take effect.
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());
        // The stored value is applied before the listener is attached; after that, each toggle
        // changes only the pending isShowNickname.
        sbShowNickname.setChecked(isShowNickname);
        sbShowNickname.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isShowNickname = isChecked;
        });
        edtName.setText(groupChat.getGroupName());
        if (groupChat.isSilence()) {
            sbNoDisturbing.setChecked(true);
            isSilence = true;
        } else {
            sbNoDisturbing.setChecked(false);
            isSilence = false;
        }
        if (groupChat.isEnterprise()) {
            sbEnterprise.setChecked(true);
            isEnterprise = true;
        } else {
            sbEnterprise.setChecked(false);
            isEnterprise = false;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_we_chat_group_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.tv_all_member, R.id.tv_add, R.id.tv_del, R.id.img_left, R.id.img_right_we_chat_detail, R.id.cl_set_background, R.id.cl_clean_background, R.id.sb_no_disturbing, R.id.sb_enterprise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_member:
                // The member list gets "mode" false and the group id, and its result is ignored,
                // so opening it changes nothing on this screen.
                BundleBuilder bundleBuilder = BundleBuilder.create("mode", false);
                bundleBuilder.put("group_id", groupChat.id);
                startActivityForResult(GroupMemberActivity.class, bundleBuilder.build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {

                    }
                });
                break;
            case R.id.tv_add:
                BundleBuilder bundleBuilder1 = BundleBuilder.create("mode", false);
                bundleBuilder1.put("group_id", groupChat.id);
                // The add and remove launches differ only in this "type" value, 2 here and 3
                // below.
                bundleBuilder1.put("type", 2);
                startActivityForResult(SelectAddressBookActivity.class, bundleBuilder1.build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            // The result is a JSON array string under "data", and each element is
                            // read as a long with 0 as default. For example, "[12,34]" calls
                            // addGroupMember(12) and then addGroupMember(34) right away, without
                            // waiting for the done button.
                            ESONArray array = new ESONArray(data.getStringExtra("data"));
                            for (int i = 0; i < array.length(); i++) {
                                long friendId = array.getArrayValue(i, 0L);
                                groupChat.addGroupMember(friendId);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_del:
                BundleBuilder bundleBuilder2 = BundleBuilder.create("mode", false);
                bundleBuilder2.put("group_id", groupChat.id);
                bundleBuilder2.put("type", 3);
                startActivityForResult(SelectAddressBookActivity.class, bundleBuilder2.build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            // The ids are parsed as in the add case, but each one goes to
                            // removeGroupMember at once.
                            ESONArray array = new ESONArray(data.getStringExtra("data"));
                            for (int i = 0; i < array.length(); i++) {
                                long friendId = array.getArrayValue(i, 0L);
                                groupChat.removeGroupMember(friendId);
                            }
                        }
                    }
                });
                break;
            case R.id.img_left:
                // Closes without writing the pending edits; member changes made earlier stay
                // applied.
                finish();
                break;
            case R.id.img_right_we_chat_detail:
                // The pending background and nickname flag, the edited name and the current switch
                // states are all written before the screen closes.
                groupChat.saveBackgroundImagePath(mChatBg);
                groupChat.setShowNicknameFront(isShowNickname);
                groupChat.setGroupName(edtName.getText().toString());
                groupChat.isSilence(sbNoDisturbing.isChecked());
                groupChat.isEnterprise(sbEnterprise.isChecked());
                finish();
                break;
            case R.id.cl_set_background:
                // Storage permission is requested before the photo selector opens; on denial only
                // a toast appears and mChatBg keeps its pending value.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        jumpToSelectBg();
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("读写存储权限被拒绝~");
                    }
                });

                break;
            case R.id.cl_clean_background:
                // Clearing replaces only the pending path, and groupChat keeps its old background
                // until the done button saves it.
                mChatBg = "";
                ToastUtils.show("已经清除，点完成保存");
                break;
            case R.id.sb_no_disturbing:
                if (sbNoDisturbing.isChecked()) {
                    isSilence = true;
                } else {
                    isSilence = false;
                }
                break;
            case R.id.sb_enterprise:
                if (sbEnterprise.isChecked()) {
                    isEnterprise = true;
                } else {
                    isEnterprise = false;
                }
                break;
        }
    }

    /**
     * Opens PhotoSelectorActivity and, on RESULT_OK with data, takes the first path of the
     * "images" list as the pending background; a cancelled pick leaves mChatBg unchanged.
     */
    private void jumpToSelectBg() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("images");
                mChatBg = images.get(0);
            }
        });
    }
}
