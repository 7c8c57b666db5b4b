/*
 * Screen for composing a bulk message (text, image or voice) with a recipient list and a people
 * count, which it saves into the bulk-message assistant chat. Recipient names come either from
 * random-user API requests in refreshPeople or from an address-book picker. They are held only as
 * the text of tvPeopleName. The type buttons set messageType and show one of the three content
 * layouts, while imagePath and voiceLen hold the image and voice inputs. Pressing tv_right checks
 * these inputs against messageType, writes the chat messages, returns RESULT_OK and finishes.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * The BindView fields are assigned by WeChatCreateBulkMessageActivity_ViewBinding and set back to
 * null by its unbind.
 */
public class WeChatCreateBulkMessageActivity extends BaseActivity {
    /**
     * Values of messageType; the send handler treats any value that is not text or image as voice.
     */
    private static final int MESSAGE_TYPE_TEXT = 0;
    private static final int MESSAGE_TYPE_IMAGE = 1;
    private static final int MESSAGE_TYPE_VOICE = 2;

    @BindView(R.id.tv_people_name)
    TextView tvPeopleName;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.layout_type_text)
    LinearLayout layoutTypeText;
    @BindView(R.id.layout_type_image)
    FrameLayout layoutTypeImage;
    @BindView(R.id.layout_type_voice)
    FrameLayout layoutTypeVoice;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.ll_chat_voice)
    LinearLayout llChatVoice;
    @BindView(R.id.tv_voice_length)
    TextView tvVoiceLength;
    @BindView(R.id.sb_show_time)
    SwitchButton sbShowTime;

    /**
     * Decides which input the send handler checks and which ChatMessage subtype it creates; only
     * the three type buttons change it.
     */
    private int messageType = MESSAGE_TYPE_TEXT;
    /**
     * Null until a photo is picked; after that it holds the first path returned by
     * PhotoSelectorActivity, which is also shown in ivContent.
     */
    private String imagePath;
    /**
     * Voice length shown in tvVoiceLength and passed to VoiceMessage.create; it starts at 30 and
     * the dialog can replace it with any non-zero integer.
     */
    private int voiceLen = 30;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_create_bulkmessage;
    }

    @Override
    public void initView() {
        //StatusBar相关优化-----------------------------------------------------------------------------
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        // Setting the params back is what applies the new height to the status bar spacer.
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());
        // Loads ten random names to match the default count written into edtNumber below.
        refreshPeople(10);
        sbShowTime.setOnCheckedChangeListener((switchButton, b) -> sbShowTime.setChecked(b));
        edtNumber.setText("10");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.img_left, R.id.tv_right, R.id.tg_refresh, R.id.tv_add, R.id.tg_people_clear, R.id.tv_time, R.id.iv_type_text, R.id.iv_type_image, R.id.iv_type_voice, R.id.tv_voice_sel, R.id.tv_image_sel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                // Recipients are stored as the displayed text, so names from refreshPeople and
                // from the picker are both saved as one string.
                String strContacts = tvPeopleName.getText().toString();
                if (TextUtils.isEmpty(strContacts)) {
                    ToastUtils.show("没有收件人");
                    return;
                }
                // Non-numeric input leaves 0, which the check below rejects.
                int peopleNumber = 0;
                try {
                    peopleNumber = Integer.parseInt(edtNumber.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (peopleNumber < 1) {
                    ToastUtils.show("输入正确的人数");
                    return;
                }
                String strChatTextMessage = edtContent.getText().toString();
                // Each content check applies only to the selected type, so empty text is allowed
                // when an image or voice is sent.
                if (TextUtils.isEmpty(strChatTextMessage) && messageType == MESSAGE_TYPE_TEXT) {
                    ToastUtils.show("没有内容");
                    return;
                }
                if (TextUtils.isEmpty(imagePath) && messageType == MESSAGE_TYPE_IMAGE) {
                    ToastUtils.show("没有选择图片");
                    return;
                }
                if (voiceLen <= 0 && messageType == MESSAGE_TYPE_VOICE) {
                    ToastUtils.show("语音长度不对");
                    return;
                }
                boolean needUpdateMessageTime = sbShowTime.isChecked();
                // The time is required only when the switch is on; the string is parsed with the
                // same pattern that tv_time uses to format it.
                String strTimeStamp = tvTime.getText().toString();
                if (needUpdateMessageTime && TextUtils.isEmpty(strTimeStamp)) {
                    ToastUtils.show("请选择时间");
                    return;
                }
                // A stored id of 0 means no assistant chat exists yet, so one is created and its
                // id is saved for later sends.
                long chatId = Chat.getBulkMessageAssistant();
                Chat chat;
                if(chatId==0){
                    chat = Chat.BulkMessageAssistantChat.create(false,(short)0);
                    Chat.saveBulkMessageAssistant(chat.id);
                }else{
                    chat = new Chat.BulkMessageAssistantChat(chatId);
                }
                // The optional user-chosen timestamp is created before the content message; if
                // parsing fails it is skipped and sending continues.
                if(needUpdateMessageTime){
                    try {
                        chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common,new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(strTimeStamp).getTime(),true).id);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                ChatMessage content;
                if(messageType==MESSAGE_TYPE_TEXT){
                    content = ChatMessage.TextMessage.create(chat, ChatMessage.MessageProvider.Myself,strChatTextMessage);
                }else if(messageType==MESSAGE_TYPE_IMAGE){
                    content = ChatMessage.ImageMessage.create(chat, ChatMessage.MessageProvider.Myself,imagePath);
                }else {
                    content = ChatMessage.VoiceMessage.create(chat, ChatMessage.MessageProvider.Myself,voiceLen,false);
                }
                // Links the content message id to the recipients and the count; the chat's latest
                // message is then pointed at the content.
                new ChatMessage.BulkMessage(chat,content.id).saveRecipient(strContacts).savePeopleNumber(peopleNumber);
                chat.savePLatestMessageId(content.id);
                //加个会话最后一行的时间戳
                chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), false).id);
                // RESULT_OK tells the caller that a message was stored.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tg_refresh:
                // A bad number becomes 0, which refreshPeople rejects with a toast.
                int refreshNumber = 0;
                try {
                    refreshNumber = Integer.parseInt(edtNumber.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                refreshPeople(refreshNumber);
                break;
            case R.id.tg_people_clear:
                tvPeopleName.setText("");
                break;
            case R.id.iv_type_text:
                messageType = MESSAGE_TYPE_TEXT;
                layoutTypeImage.setVisibility(View.GONE);
                layoutTypeVoice.setVisibility(View.GONE);
                layoutTypeText.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_type_image:
                messageType = MESSAGE_TYPE_IMAGE;
                layoutTypeImage.setVisibility(View.VISIBLE);
                layoutTypeVoice.setVisibility(View.GONE);
                layoutTypeText.setVisibility(View.GONE);
                if(TextUtils.isEmpty(imagePath)){
                    //当没有选择图片时让用户直接点击选择图片
                    findViewById(R.id.tv_image_sel).performClick();
                }
                break;
            case R.id.iv_type_voice:
                messageType = MESSAGE_TYPE_VOICE;
                layoutTypeImage.setVisibility(View.GONE);
                layoutTypeVoice.setVisibility(View.VISIBLE);
                layoutTypeText.setVisibility(View.GONE);
                // Redraws the length label and the bubble width for the current voiceLen.
                refreshVoice();
                break;
            case R.id.tv_voice_sel:
                EasyDialog dialogLongVoiceLimit = new EasyDialog(R.layout.dialog_wechat_chattings_edit_voice, context);
                dialogLongVoiceLimit.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(final EasyDialogHolder holder) {
                        // Hides ll_limit so only the length field and the two buttons are used.
                        holder.setVisible(R.id.ll_limit, false);
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            String strEdittext = holder.getViewAsEditText(R.id.edt_lenth).getText().toString();
                            int limit;
                            try{
                                // Non-numbers and out-of-range values throw and are rejected. 0 is
                                // rejected here, but negative values pass and are stopped only by
                                // the send check voiceLen <= 0.
                                limit = Integer.valueOf(strEdittext);
                                if(limit==0){
                                    ToastUtils.showCenter("语音长度不能为0");
                                    return;
                                }
                            }catch (Exception e){
                                ToastUtils.showCenter("无效的时间长度~");
                                return;
                            }
                            // The keyboard is hidden and vContentView's height is reset to
                            // MATCH_PARENT before the new length is applied.
                            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputManager != null) {
                                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            holder.dismissDialog();
                            vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                            vContentView.setLayoutParams(vContentView.getLayoutParams());
                            voiceLen = limit;
                            refreshVoice();
                        });
                    }
                });
                dialogLongVoiceLimit.showDialog();
                break;
            case R.id.tv_image_sel:
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            // Only the first selected image is kept.
                            ArrayList<String> images = data.getStringArrayListExtra("images");
                            imagePath = images.get(0);
                            Glide.with(ivContent).load(imagePath).centerCrop().into(ivContent);
                        }
                    }
                });
                break;
            case R.id.tv_time:
                // The picked time is turned into a Date from milliseconds and shown in the same
                // pattern that the send handler parses back.
                new WeChatTimeSeletorDialog(this,"发送时间", time -> {
                    tvTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(time)));
                }).show();
                break;
            case R.id.tv_add:
                // The picker opens with mode false and returns a JSON array of friend ids in the
                // data extra; each id is turned into a name through Friend.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", false).build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            ESONArray jsonArray = new ESONArray(data.getStringExtra("data"));
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                long id = jsonArray.getArrayValue(i, 0L);
                                sb.append(new Friend(id).getName());
                                sb.append(",");
                            }
                            // Drops the trailing comma; for example, names A and B become A,B.
                            tvPeopleName.setText(sb.subSequence(0, sb.length() - 1));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends min(20, number) random-user requests and fills tvPeopleName once that many names have
     * arrived, so a count of 50 still yields 20 names.
     */
    private void refreshPeople(int number){
        if(number<1){
            ToastUtils.show("请输入正确的人数");
            return;
        }
        //随机按钮有个刷新效果，多线程请求网络然后刷新界面
        final ESONArray jsonArray = new ESONArray();
        int totalRequest = Math.min(20, number);
        for (int i = 0; i < totalRequest; i++) {
            ApiProvider.getInstance().getRandomUserInfo((code, response) -> {
                // Missing data or name fields fall back to an empty array, object or string, so a
                // bad response adds an empty name rather than none.
                ESONObject responseObj = ESONObject.getESONObject(response);
                ESONArray data = ESONArray.getESONArray(responseObj.getJSONValue("data",new JSONArray()));
                ESONObject obj = ESONObject.getESONObject(data.getArrayValue(0,new JSONObject()));
                String name = obj.getJSONValue("name", "");
                // The callbacks share jsonArray. The lock keeps each append and its count check
                // together, so only the response that brings the length to totalRequest builds the
                // text.
                synchronized (jsonArray) {
                    jsonArray.putValue(name);
                    if (jsonArray.length() == totalRequest) {
                        StringBuilder builder = new StringBuilder();
                        for (int i1 = 0, len = jsonArray.length(); i1 < len; i1++) {
                            builder.append(jsonArray.getArrayValue(i1,""));
                            // Names are joined with a full-width comma and the last one is
                            // removed, unlike the ASCII comma used for picker results.
                            builder.append("，");
                        }
                        tvPeopleName.setText(builder.subSequence(0,builder.length()-1));
                    }
                }
            });
        }
    }

    /**
     * Sets the voice bubble's layout weight from voiceLen, scaled by the screen width in dp.
     */
    private void refreshVoice() {
        tvVoiceLength.setText(String.valueOf(voiceLen));
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        // Width in dp, truncated to a whole number; for example, 1080 px at density 3 gives 360.
        float widthPixels = (int) (outMetrics.widthPixels / density);
        int weightStandard1 = (int) (widthPixels * 0.2F);
        int weightStandard2 = (int) (widthPixels * 0.5F);
        // At 360 dp the two standards are 72 and 180, and the difference is 108.
        int weightDifference = weightStandard2 - weightStandard1;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llChatVoice.getLayoutParams();
        int weight;
        // There are three bands. voiceLen 30 gives 180 + 216 + 77.76, which truncates to 473.
        // voiceLen 5 gives 72 + 145.8 + 64.8, which truncates to 282. voiceLen 1 gives 72 + 97.2,
        // which truncates to 169. A length of 0 or less gives weight 0.
        if (voiceLen >= 10) {
            weight = (int) (weightStandard2 + weightDifference*2 + voiceLen * 0.024 * weightDifference);
        } else if (voiceLen > 2 && voiceLen < 10) {
            weight = (int) (weightStandard1 + weightDifference * 1.35 + (voiceLen - 2) * 0.2 * weightDifference);
        } else if (voiceLen > 0 && voiceLen <= 2) {
            weight = (int) (weightStandard1 + weightDifference * 0.9);
        } else {
            weight = 0;
        }
        layoutParams.weight = weight;
        llChatVoice.setLayoutParams(layoutParams);
    }
}
