/*
 * Lets the user edit one chat contact's avatar, name and chat background, and set its pin,
 * do-not-disturb and receiver-playback switches. initView reads the ids, name, avatar and
 * background from the launching Intent and sets the switches from the stored Chat, Friend and
 * Constants.WeChat values. onViewClicked handles every click. Pinning and clearing history are
 * saved at once. Avatar, name, background and the other two switches are only staged in fields and
 * widgets, and are written when the confirm button is pressed. Leaving with the back button drops
 * them.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission.PermissionResultListener;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class WeChatDetailActivity extends BaseActivity {
    
    @BindView(R.id.img_left_we_chat_detail)
    ImageView imgLeft;
    @BindView(R.id.img_icon)
    ImageView imgHead;
    @BindView(R.id.img_right_we_chat_detail)
    LinearLayout imgRight;
    @BindView(R.id.edt_group_name)
    ClearEditTextView edtName;
    @BindView(R.id.sb_stick)
    SwitchButton sbStick;
    @BindView(R.id.sb_no_disturbing)
    SwitchButton sbNoDisturbing;
    @BindView(R.id.sb_play)
    SwitchButton sbPlay;
    @BindView(R.id.cl_set_background)
    ConstraintLayout clBackGround;
    /**
     * The sbNoDisturbing and sbPlay states are read and written only when the confirm button is
     * pressed.
     */
    public String mName;
    /**
     * Background image path to save on confirm: a picked file path, or "" after the
     * clean-background click.
     */
    public String mChatBg;
    /**
     * The avatar Glide shows. initView, the random-profile request, the media picker or the crop
     * step replace it, and confirm saves it. If the Intent has no "headUrl" extra, initView sets
     * it to null.
     */
    public String headUrl = "";
    /**
     * Both ids are 0 when the Intent lacks the matching extra, so Chat and Friend are built with
     * id 0.
     */
    public long chatId;
    public long friendId;
    public Chat mChat;
    /**
     * Tracks sbNoDisturbing: initView sets it from the stored flag, and each click on the switch
     * flips it.
     */
    public boolean isSilence = false;
    public boolean isTelephoneReceiver = false;

    /**
     * 初始化视图
     */
    @Override
    public void initView() {

        clTitleBar.setVisibility(View.GONE);

        Intent intent = getIntent();

        // 初始化数据源
        mName = intent.getStringExtra("name");
        headUrl = intent.getStringExtra("headUrl");
        // chat_id is the only way this screen finds its chat. Every later mChat call depends on
        // it.
        chatId = intent.getLongExtra("chat_id", 0);
        mChatBg = intent.getStringExtra("mChatBg");
        friendId = intent.getLongExtra("friendId", 0);
        Friend friend = new Friend(friendId);
        mChat = new Chat(chatId);

        // 根据数据传递赋值
        Glide.with(context).load(headUrl).into(imgHead);
        edtName.setText(mName);


        // 设置switch初始值
        if (mChat.getIsFrontChat()){
            sbStick.setChecked(true);
        }else {
            sbStick.setChecked(false);
        }

        // isSilence and isTelephoneReceiver must start equal to the switches, because the click
        // handlers only flip them.
        if (friend.isSilence()) {
            sbNoDisturbing.setChecked(true);
            isSilence = true;
        }else {
            sbNoDisturbing.setChecked(false);
            isSilence = false;
        }

        if (Constants.WeChat.getIsTelephoneReceiver()){
            sbPlay.setChecked(true);
            isTelephoneReceiver = true;
        }else {
            sbPlay.setChecked(false);
            isTelephoneReceiver = false;
        }
    }

    /**
     * 获取xml文件的ID给base调用，自动进行视图绑定
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_we_chat_detail;
    }

    @OnClick({R.id.img_left_we_chat_detail, R.id.img_net, 
            R.id.img_local, R.id.img_right_we_chat_detail, R.id.sb_stick,
            R.id.cl_clear_chat, R.id.sb_no_disturbing, R.id.sb_play, R.id.cl_set_background, R.id.cl_clean_background})
    public void onViewClicked(View view) {
        // Each id must also be listed in @OnClick above and wired in the view binding. Otherwise
        // the case is never reached.
        switch (view.getId()) {
            case R.id.img_left_we_chat_detail:
                finish();
                break;
            case R.id.img_net:
                // Fills the avatar and name from a random profile. The code reads data[0].head and
                // data[0].name, and each missing part falls back to an empty array, object or
                // string. The name is only shown, and it is saved on confirm.
                ApiProvider.getInstance().getRandomUserInfo(new EasyListener(){
                    @Override
                    public void onSuccess(int httpCode, Object response) {
                        ESONObject object = ESONObject.getESONObject(response);
                        JSONArray root = object.getJSONValue("data", new JSONArray());
                        ESONArray data = ESONArray.getESONArray(root);
                        JSONObject result = data.getArrayValue(0, new JSONObject());
                        ESONObject curObject = ESONObject.getESONObject(result);
                        Glide.with(context)
                                .load(headUrl = curObject.getJSONValue("head", ""))
                                .into(imgHead);
                        edtName.setText(curObject.getJSONValue("name", ""));
                        // Moves the cursor to the end of the new name. With the name "Tom", the
                        // selection is 3.
                        edtName.setSelection(curObject.getJSONValue("name", "").length());
                    }
                });
                break;
            case R.id.img_local:
                requestPermissionWrite();
                break;
            case R.id.img_right_we_chat_detail:
                // 保存好友信息和设置
                Friend friend = new Friend(friendId, headUrl, edtName.getText().toString());
                friend.saveBackgroundImagePath(mChatBg);
                friend.saveIsSilence(sbNoDisturbing.isChecked());
                Constants.WeChat.setIsTelephoneReceiver(sbPlay.isChecked());
                // Refreshes the chat list through a static call, so the list shows the new
                // settings when this screen closes.
                WeChatFragment.initChatList();
                finish();
                break;
            case R.id.sb_stick:
                // Saves the inverted stored flag, not the switch state. The stored flag and the
                // switch stay in step only while every toggle goes through here.
                mChat.saveIsFrontChat(!mChat.getIsFrontChat());
                WeChatFragment.initChatList();
                break;
            case R.id.cl_clear_chat:
                // 从最后一条消息往前逐条删除
                List<ChatMessage> messageList = new ArrayList<>();
                // messageList is freshly created and empty, so pHead always comes from the chat's
                // tail message.
                long pHead = 0;
                if (messageList.size() == 0){
                    pHead = ChatMessage.getTailMessage(mChat.id);
                }else {
                    pHead = messageList.get(messageList.size() - 1).getPPrev();
                }
                ChatMessage pMessage = new ChatMessage(mChat, pHead, true);
                // Walks backward along the pPrev links. Each pass loads the previous message
                // before removing it, so its link is still available. With A←B←C and C as tail,
                // the loop removes B, then A, and stops at A because A's pPrev is 0.
                while (pMessage.id != 0) {
                    // 取上一条消息
                    long pPrev = pMessage.getPPrev();
                    if (pPrev == 0) {
                        break;
                    }
                    pMessage = new ChatMessage(mChat, pPrev, true);
                    ChatMessage.removeMessage(mChat, pMessage.id);
                }
                // The loop removes every message before the newest one; this removes that one.
                ChatMessage.removeMessage(mChat, ChatMessage.getTailMessage(mChat.id));
                ToastUtils.show("已经清除");
                break;
            case R.id.sb_no_disturbing:
                // Changes only the staged flag. Confirm saves the switch state instead.
                if (isSilence){
                    isSilence = false;
                }else {
                    isSilence = true;
                }
                break;
            case R.id.sb_play:
                if (isTelephoneReceiver){
                    isTelephoneReceiver = false;
                }else {
                    isTelephoneReceiver = true;
                }
                break;
            case R.id.cl_set_background:
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultListener() {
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
                ToastUtils.show("已经清除，点完成保存");
                // Only clears the staged path. The saved background stays until confirm writes the
                // empty string.
                mChatBg = "";
                break;
        }
    }

    /**
     * 获取读写权限
     */
    private void requestPermissionWrite() {
        // On grant, opens the media picker with the camera shown. The first returned path becomes
        // the avatar. An empty result list would throw on get(0).
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                builder.showCamera(true);
                builder.setSelectMode(0);
                builder.setMediaType(1);
                builder.setListener(new MediaSelector.MediaSelectorListener() {
                            @Override
                            public void onMediaResult(List<String> files) {
                                headUrl = files.get(0);
                                Glide.with(context)
                                        .load(headUrl)
                                        .into(imgHead);
                            }
                        });
                builder.jump();
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }
    
    private void jumpToSelectPhoto(){
        // Takes the first picked image as the avatar, then hands it to the crop screen. A null
        // "images" list would throw.
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> list = data.getStringArrayListExtra("images");
                headUrl = list.get(0);
                jumpToClipPhoto();
            }
        });
    }

    private void jumpToSelectBg(){
        // Uses the same request code, 1001, as the photo picker. Each call passes its own
        // callback, and the result is only staged in mChatBg.
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> list = data.getStringArrayListExtra("images");
                mChatBg = list.get(0);
            }
        });
    }
    
    private void jumpToClipPhoto(){
        // Keeps the source file name and puts it in a fixed folder. For "/sdcard/a/b.jpg", the
        // last separator is at index 9, so the output ends in
        // ".../DCIM/EageTechnology/cliped/b.jpg". A path with neither '/' nor '\\' gives
        // substring(-1), which throws.
        final String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + headUrl.substring(Math.max(headUrl.lastIndexOf("/"), headUrl.lastIndexOf("\\")));
        startActivityForResult(
                ClipImageActivity.class,
                ClipImageActivity.prepare().inputPath(headUrl).outputPath(outputPath).toBundle(),
                1002,
                new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK){
                            // The avatar switches to the cropped file only when the crop returns
                            // RESULT_OK. Otherwise the uncropped pick chosen earlier stays in
                            // headUrl.
                            headUrl = outputPath;
                            Glide.with(context)
                                    .load(headUrl)
                                    .into(imgHead);

                        }
                    }
                });
    }
}
