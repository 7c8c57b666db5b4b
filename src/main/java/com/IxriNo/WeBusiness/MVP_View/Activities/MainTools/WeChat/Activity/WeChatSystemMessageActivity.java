/*
 * Lets the user pick one system-notice template from a list, fill in its user and group-name
 * placeholders, and return the finished HTML text to the caller. initView first builds the
 * template list from the intent's chat type, then hands that list to the adapter. Tapping a row
 * stores mCurrSelPosition, shows only the input panels that template needs and clears earlier
 * inputs. Each later input, whether a text edit or a user returned from SelectAddressBookActivity,
 * re-runs showPreview, which substitutes the placeholders into the template. The confirm button
 * checks that every required input is present and returns the substituted text as the result extra
 * "data".
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easyjson.ESONArray;

public class WeChatSystemMessageActivity extends BaseActivity {

    @BindView(R.id.layout_sel_user1)
    LinearLayout mLayoutSelUser1;
    @BindView(R.id.layout_sel_user2)
    LinearLayout mLayoutSelUser2;
    @BindView(R.id.layout_edit_text)
    LinearLayout mLayoutEdit;
    @BindView(R.id.ed_edit)
    EditText mEdit;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.tv_message_preview)
    TextView mTvMessagePreview;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    /**
     * Templates for the current chat type. initMessage builds this list before the adapter is
     * created, and mCurrSelPosition indexes into it.
     */
    List<SystemMessageBean> mMessageBeans;
    /**
     * Passed on to SelectAddressBookActivity as "group_id"; stays 0 when the intent carries no
     * such extra.
     */
    private long groupId;
    /**
     * -1 means no template is selected; showPreview and the confirm button both return early in
     * that case.
     */
    private int mCurrSelPosition = -1;
    /**
     * Users chosen for the first and second placeholders; both are reset to null whenever another
     * template is tapped.
     */
    private Friend user1;
    private Friend user2;
    EasyAdapter<SystemMessageBean> mMessageAdapter;

    @Override
    public void initView() {
        // Sizes the spacer view to the status bar height; setLayoutParams is called again so the
        // changed height is applied.
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());
        // Must run before the adapter is built, because the adapter takes mMessageBeans as its
        // data list.
        initMessageList();
        mMessageAdapter = new EasyAdapter<SystemMessageBean>(this, R.layout.layout_system_messgae_item, mMessageBeans,(holder, bean, position,broccoli)-> {
            // The list row shows the template as plain text: fromHtml(...).toString() drops the
            // font colour tags, which only the preview keeps.
            holder.setText(R.id.tv_message_text,Html.fromHtml(bean.getMessageText()).toString());
            holder.setVisibility(R.id.img_selector,mCurrSelPosition == position ? View.VISIBLE : View.INVISIBLE);
            // The listener captures the position of this bind. Both the old and the new row are
            // refreshed so that only one selector icon stays visible.
            holder.itemView.setOnClickListener(v-> {
                int temp  = mCurrSelPosition;
                mCurrSelPosition = position;
                mMessageAdapter.notifyItemChanged(temp);
                mMessageAdapter.notifyItemChanged(mCurrSelPosition);

                mLayoutSelUser1.setVisibility(bean.isNeedUser1 ? View.VISIBLE : View.GONE);
                mLayoutSelUser2.setVisibility(bean.isNeedUser2 ? View.VISIBLE : View.GONE);
                mLayoutEdit.setVisibility(bean.isEditText ? View.VISIBLE : View.GONE);
                // Switching template discards earlier inputs. Clearing the field also fires
                // afterTextChanged, which calls showPreview once before the explicit call below.
                mEdit.setText("");
                user1 = null;
                user2 = null;
                showPreview();
            });
        }){
            // Binds each row through convert with a null fourth argument, so the lambda above
            // always receives null for broccoli.
            @Override
            public void onBindViewHolder(EasyViewHolder holder, int position) {
                convert(holder, lstDatas.get(position), position, null);
            }
        };

        mRvMessage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRvMessage.setAdapter(mMessageAdapter);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit to the group-name field refreshes the preview.
            @Override
            public void afterTextChanged(Editable s) {
                showPreview();
            }
        });
    }

    /**
     * Reads the chat type and groupId from the launching intent, both defaulting to 0; with no
     * intent both stay at their defaults.
     */
    private void initMessageList() {
        short gType = 0;
        if(getIntent() != null){
            gType = getIntent().getShortExtra("chatType",(short)0);
            groupId = getIntent().getLongExtra("groupId",0L);
        }
        initMessage(gType);
    }

    //预览
    private String showPreview() {
        // Builds the preview by plain string replacement on the selected template's HTML, renders
        // it in the preview view, and returns the HTML string that confirm sends back. With no
        // selection it returns an empty string and leaves the preview unchanged.
        if(mCurrSelPosition == -1)return "";
        SystemMessageBean b = mMessageBeans.get(mCurrSelPosition);
        String messageText = b.getMessageText();
        if(b.isNeedUser1 && user1 != null){
            String userName1 = user1.id == -1 ? "你": user1.getName();
            // A two-user template uses 用户名1 and 用户名2, so only 用户名1 is replaced here; replacing 用户名
            // would also hit the 用户名 inside 用户名2. Example: choosing a user named Ann for the
            // invite template turns “<font ...>用户名1</font>” into “<font ...>Ann</font>” and leaves
            // 用户名2 for user2. For a one-user template every 用户名 is replaced. A user whose id is -1
            // is shown as 你.
            messageText = messageText.replace(b.isNeedUser2 ? "用户名1": "用户名",  userName1);
        }
        if(b.isNeedUser2 && user2 != null){
            String userName2 = user2.id == -1 ? "你": user2.getName();
            messageText = messageText.replace("用户名2",  userName2);
        }
        // The group-name placeholder is filled only when the template needs user1 and the field is
        // non-empty; an empty field leaves 群名称 in the text.
        if(b.isNeedUser1 && !TextUtils.isEmpty(mEdit.getText().toString())){
            messageText = messageText.replace("群名称", mEdit.getText().toString());
        }
        mTvMessagePreview.setText(Html.fromHtml(messageText));
        return messageText;
    }
    /**
     * Both user pickers open SelectAddressBookActivity with the same extras and request code; they
     * differ only in which field receives the chosen user.
     */
    @OnClick({R.id.tv_sel_user1, R.id.tv_sel_user2, R.id.img_left, R.id.img_right_we_chat_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sel_user1:
                BundleBuilder builder = BundleBuilder.create("mode",true);
                builder.put("type",1);
                builder.put("group_id",groupId);
                startActivityForResult(SelectAddressBookActivity.class,builder.build(), 4001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int requestCode, Intent data) {
                        // The returned "data" extra is parsed as a JSON array, and only its first
                        // element is used as the user id, defaulting to 0 when absent. The Friend
                        // is built from that id alone.
                        if (requestCode == Activity.RESULT_OK && data != null) {
                            ESONArray userArray = new ESONArray(data.getStringExtra("data"));
                            long userId = userArray.getArrayValue(0, 0L);
                            user1 = new Friend(userId);
                            showPreview();
                        }
                    }
                });

                break;
            case R.id.tv_sel_user2:
                BundleBuilder builder2 = BundleBuilder.create("mode",true);
                builder2.put("type",1);
                builder2.put("group_id",groupId);
                startActivityForResult(SelectAddressBookActivity.class, builder2.build(), 4001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int requestCode, Intent data) {
                        if (requestCode == Activity.RESULT_OK && data != null) {
                            ESONArray userArray = new ESONArray(data.getStringExtra("data"));
                            long userId = userArray.getArrayValue(0, 0L);
                            user2 = new Friend(userId);
                            showPreview();
                        }
                    }
                });
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right_we_chat_detail:
                // Confirm does nothing until a template is selected. It then checks inputs in
                // order: first user, second user, edit text. The first missing one shows a toast
                // and stops.
                if(mCurrSelPosition == -1){
                    return ;
                }
                SystemMessageBean b = mMessageBeans.get(mCurrSelPosition);
                if(b.isNeedUser1 && user1 == null){
                    ToastUtils.show("请选择用户");
                    return ;
                }
                if(b.isNeedUser2 && user2 == null){
                    ToastUtils.show("请选择用户");
                    return ;
                }
                if(b.isEditText && TextUtils.isEmpty(mEdit.getText().toString())){
                    ToastUtils.show("请输入内容");
                    return ;
                }
                // Returns the substituted HTML, font tags included, under "data". showPreview is
                // called once more so the text reflects the current inputs.
                setResult(Activity.RESULT_OK, new Intent() {{
                    putExtra("data", showPreview());
                }}
                );
                finish();
                break;
        }
    }

    /**
     * gType 0 builds the single-chat list; any other value builds the group list. Row flags: one
     * boolean means user1 only, and four arguments mean user1, user2 and edit text. The
     * three-argument form means user1 plus edit text and is used only by the rename template.
     */
    private void initMessage(short gType) {
        mMessageBeans = new ArrayList<>();
        if(gType == 0) {//单聊
            mMessageBeans.add(new SystemMessageBean("以上是打招呼的内容"));
            mMessageBeans.add(new SystemMessageBean("你已添加了用户名，现在可以开始聊天了。", true));
            mMessageBeans.add(new SystemMessageBean("如果陌生人主动加你好友，请谨慎核实对方身份。"));
            mMessageBeans.add(new SystemMessageBean("消息已经发出，但是被对方拒收。"));
            mMessageBeans.add(new SystemMessageBean("用户名开启了朋友验证，你还不是他（她）朋友。请先发送朋友验证请求，对方通过后才能聊天。" + getHtmlText("发送朋友验证"), true));
            mMessageBeans.add(new SystemMessageBean("“用户名”撤回一条消息", true));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息 " + getHtmlText("重新编辑")));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息"));
            mMessageBeans.add(new SystemMessageBean("你有一笔待接收的" + getHtmlText("转账")));
        }else{//群聊
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”撤回一条消息", true));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息"));
            mMessageBeans.add(new SystemMessageBean("你撤回了一条消息 " + getHtmlText("重新编辑")));
            mMessageBeans.add(new SystemMessageBean(getHtmlText("用户名") + "发起了语音通话", true));
            mMessageBeans.add(new SystemMessageBean("语音通话已经结束"));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”修改群名为“群名称”", true, true));
            mMessageBeans.add(new SystemMessageBean("你将“" + getHtmlText("用户名") + "”移除了群聊", true));
            mMessageBeans.add(new SystemMessageBean("你被“" + getHtmlText("用户名") + "”移除了群聊", true));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名1") + "”邀请“" + getHtmlText("用户名2") + "”加入了群聊", true, true, false));
            mMessageBeans.add(new SystemMessageBean("你邀请“" + getHtmlText("用户名1") + "、" + getHtmlText("用户名2") + "”加入了群聊 撤销", true, true, false));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名1") + "”邀请你和“" + getHtmlText("用户名2") + "”加入了群聊", true, true, false));
            mMessageBeans.add(new SystemMessageBean("你邀请“" + getHtmlText("用户名") + "”加入了群聊 撤销", true));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”通过扫描你分享的二维码加入了群聊 撤销", true));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名1") + "”通过扫描“" + getHtmlText("用户名2") + "”分享的二维码加入了群聊", true, true, false));
            mMessageBeans.add(new SystemMessageBean("群主已开启“群邀请确认”，群成员需群主确认才能邀请朋友进群"));
            mMessageBeans.add(new SystemMessageBean("群主已恢复默认进群方式"));
            mMessageBeans.add(new SystemMessageBean("群聊邀请已经发送给群主，请等待群主确认"));
            mMessageBeans.add(new SystemMessageBean("“" + getHtmlText("用户名") + "”已成为新群主", true));
            mMessageBeans.add(new SystemMessageBean("当前群聊人数较多，已显示群成员昵称，你可以在聊天信息中将其关闭"));
        }
    }

    /**
     * Wraps any text in a font colour tag. It is used for placeholders and link-like words so that
     * the preview renders them in colour.
     */
    private String getHtmlText(String userName) {
        return "<font color='#566B95'>" + userName + "</font>";
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_system_message;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * One template: HTML text with placeholders, plus the inputs it requires. showPreview, the row
     * click listener and confirm read these fields directly.
     */
    private class SystemMessageBean {
        private String messageText;
        private boolean isNeedUser1;
        private boolean isNeedUser2;
        private boolean isEditText;//需要输入群名称
        public SystemMessageBean(String messageText) {
            this(messageText,false);
        }


        public SystemMessageBean(String messageText, boolean isNeedUser1) {
            this(messageText,isNeedUser1,false,false);
        }

        public SystemMessageBean(String messageText, boolean isNeedUser1 ,boolean isEditText) {
            this(messageText,isNeedUser1,false,isEditText);
        }

        /**
         * All shorter constructors end here; isNeedUser2 can only be set true through this form.
         */
        public SystemMessageBean(String messageText, boolean isNeedUser1 ,boolean isNeedUser2, boolean isEditText) {
            this.messageText = messageText;
            this.isNeedUser1 = isNeedUser1;
            this.isNeedUser2 = isNeedUser2;
            this.isEditText = isEditText;
        }

        public String getMessageText() {
            return messageText;
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }

        public boolean isNeedUser1() {
            return isNeedUser1;
        }

        public void setNeedUser1(boolean needUser1) {
            isNeedUser1 = needUser1;
        }

        public boolean isNeedUser2() {
            return isNeedUser2;
        }

        public void setNeedUser2(boolean needUser2) {
            isNeedUser2 = needUser2;
        }

        public boolean isEditText() {
            return isEditText;
        }

        public void setEditText(boolean editText) {
            isEditText = editText;
        }
    }

}
