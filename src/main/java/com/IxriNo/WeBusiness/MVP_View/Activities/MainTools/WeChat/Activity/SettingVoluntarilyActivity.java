/*
 * Builds the screen for creating or editing one auto-reply rule, made of a keyword plus a reply of
 * type text, transfer, red packet or voice, along with a time value. The type buttons swap which
 * content panel is visible and set voluntarilyType. Dialogs write the amount, remark, voice length
 * and time into shared fields, which the save action reads later. initView loads an existing
 * rule's values from Intent extras, and a non-zero id makes the save remove that entry before
 * adding the new one. An emoji keyboard inserts and deletes bracketed tokens in the text reply
 * field.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.VoluntarilyReply;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.IxriNo.WeBusiness.Widget.Emoji.ui.emoji.EmojiKeyBoard;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONObject;

public class SettingVoluntarilyActivity extends BaseActivity {
    /**
     * One ESONObject per activity instance, filled by the save action. It receives "title" before
     * type validation, so a failed attempt leaves keys that the next attempt overwrites.
     */
    ESONObject data = new ESONObject();
    @BindView(R.id.edt_setting_voluntarily_key)
    EditText edtKey;
    @BindView(R.id.edt_content_voluntarily)
    EditText edtContent;
    @BindView(R.id.layout_type_text)
    LinearLayout llText;
    @BindView(R.id.layout_type_trans_money)
    FrameLayout llTransMoney;
    @BindView(R.id.layout_type_red_package)
    FrameLayout llRedPackage;
    @BindView(R.id.layout_type_voice)
    FrameLayout llVoice;
    @BindView(R.id.tv_setting_trans_title)
    TextView tvTransRemark;
    @BindView(R.id.tv_setting_trans_content)
    TextView tvTransMoney;
    @BindView(R.id.tv_setting_voice_length)
    TextView tvVoiceLength;
    @BindView(R.id.tv_trans_money_sel)
    TextView tvChangeTransMoney;
    @BindView(R.id.tv_voice_sel)
    TextView tvChangeVoice;
    @BindView(R.id.tv_red_package_sel)
    TextView tvChangeRedPackage;
    @BindView(R.id.ll_set_voluntarily_reply_text)
    LinearLayout llTextBtn;
    @BindView(R.id.ll_set_voluntarily_reply_trans_money)
    LinearLayout llTransMoneyBtn;
    @BindView(R.id.ll_set_voluntarily_reply_red_package)
    LinearLayout llRedPackageBtn;
    @BindView(R.id.ll_set_voluntarily_reply_voice)
    LinearLayout llvoiceBtn;
    @BindView(R.id.ll_set_voluntarily_reply_time)
    LinearLayout llTimeBtn;
    /**
     * One of "text", "transMoney", "redPackage" or "voice". The save action uses it to pick its
     * branch, and the type buttons keep it in step with the visible panel.
     */
    public String voluntarilyType = "text";
    /**
     * Shared by the red-packet and transfer dialogs. strMoney is only a non-empty marker that an
     * amount exists, because the save checks it and never stores it.
     */
    public String remark, strMoney;
    /**
     * Holds whatever Money.toHundredLong() returned for the typed amount, or the "money" extra
     * when editing. This is the value written under "money".
     */
    public long money;
    public int voiceTime = 0;
    /**
     * id 0 means a new rule; any other value is removed before saving. voluntarilyTime is edited
     * by the time dialog and stored under "VoluntarilyTime" for every type.
     */
    private long id = 0, voluntarilyTime = 0;
    private String title, content;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    /**
     * The first child of flEmojiRoot, cast in initView. It stays null until then.
     */
    EmojiKeyBoard kbEmoji;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_voluntarily;
    }

    /**
     * Single click handler for the emoji toggle, the three value dialogs, the four type buttons
     * and the time button.
     */
    @OnClick({R.id.img_emoji,
            R.id.tv_red_package_sel, R.id.tv_trans_money_sel,
            R.id.tv_voice_sel,
            R.id.ll_set_voluntarily_reply_text, R.id.ll_set_voluntarily_reply_trans_money,
            R.id.ll_set_voluntarily_reply_red_package, R.id.ll_set_voluntarily_reply_voice, R.id.ll_set_voluntarily_reply_time
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_emoji:
                // Toggles the emoji keyboard panel between VISIBLE and GONE. Any other state, such
                // as INVISIBLE, counts as hidden and is shown.
                if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                    flEmojiRoot.setVisibility(View.GONE);
                } else {
                    flEmojiRoot.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_set_voluntarily_reply_text:
                // Each type case shows only its own content panel and hides its own button while
                // showing the other three type buttons. The time button is never hidden. initView
                // repeats the same pattern for types loaded from extras.
                llText.setVisibility(View.VISIBLE);
                llTransMoney.setVisibility(View.GONE);
                llRedPackage.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.VISIBLE);
                llTransMoneyBtn.setVisibility(View.VISIBLE);
                llRedPackageBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.GONE);
                voluntarilyType = "text";
                break;
            case R.id.ll_set_voluntarily_reply_trans_money:
                llTransMoney.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llRedPackage.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                llTransMoneyBtn.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.VISIBLE);
                llRedPackageBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.VISIBLE);
                voluntarilyType = "transMoney";
                break;
            case R.id.ll_set_voluntarily_reply_red_package:
                llRedPackage.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llTransMoney.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                llRedPackageBtn.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.VISIBLE);
                llTransMoneyBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.VISIBLE);
                voluntarilyType = "redPackage";
                break;
            case R.id.ll_set_voluntarily_reply_voice:
                llVoice.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llTransMoney.setVisibility(View.GONE);
                llRedPackage.setVisibility(View.GONE);
                llvoiceBtn.setVisibility(View.GONE);
                llTransMoneyBtn.setVisibility(View.VISIBLE);
                llRedPackageBtn.setVisibility(View.VISIBLE);
                llTextBtn.setVisibility(View.VISIBLE);
                voluntarilyType = "voice";
                break;
            case R.id.ll_set_voluntarily_reply_time:
                // Reuses the voice-length dialog layout to edit the time value. The field is
                // prefilled with the current voluntarilyTime.
                EasyDialog easyDialog0 = new EasyDialog(R.layout.dialog_wechat_chattings_edit_voice, context);
                easyDialog0.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        holder.getViewAsEditText(R.id.edt_lenth).setText(String.valueOf(voluntarilyTime));
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v0 -> {
                            String lengthText = holder.getViewAsEditText(R.id.edt_lenth).getText().toString();
                            try {
                                // Any integer that parses is kept, including zero. Non-numeric
                                // text shows a centered toast and returns without dismissing, so
                                // the user can correct it.
                                voluntarilyTime = Integer.valueOf(lengthText);
                            } catch (Exception e) {
                                ToastUtils.showCenter("无效的时间长度~");
                                return;
                            }
                            holder.dismissDialog();

                        });
                    }
                });
                easyDialog0.showDialog();
                break;
            case R.id.tv_red_package_sel:
                // Unlike the transfer dialog, this one updates only the shared fields and does not
                // change any text in the red-packet panel.
                EasyDialog easyDialog2 = new EasyDialog(R.layout.dialog_voluntarily_red_package, context);
                easyDialog2.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        EditText edtMoney, edtRemark;
                        edtMoney = (EditText) holder.getView(R.id.edt_money);
                        edtRemark = (EditText) holder.getView(R.id.edt_remark);
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // An empty amount shows a toast and keeps the dialog open, leaving
                            // money and strMoney untouched.
                            if (StringUtils.isEmptyT(edtMoney.getText().toString())) {
                                ToastUtils.showCenter("请输入金额");
                                return;
                            }
                            money = (new Money(edtMoney.getText().toString())).toHundredLong();
                            strMoney = String.valueOf(money);
                            // A blank remark leaves the previous remark in place, whether it came
                            // from an earlier dialog or from the "remark" extra.
                            if (!StringUtils.isEmptyT(edtRemark.getText().toString())) {
                                remark = edtRemark.getText().toString();
                            }
                            holder.dismissDialog();
                        });
                    }
                });
                easyDialog2.setDialogHeight(dp2px(247));
                easyDialog2.showDialog();
                break;
            case R.id.tv_trans_money_sel:
                // Inflates the same layout as the red-packet dialog. It also shows the entered
                // values in the transfer panel.
                EasyDialog easyDialog3 = new EasyDialog(R.layout.dialog_voluntarily_red_package, context);
                easyDialog3.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        EditText edtMoney, edtRemark;
                        edtMoney = (EditText) holder.getView(R.id.edt_money);
                        edtRemark = (EditText) holder.getView(R.id.edt_remark);
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmptyT(edtMoney.getText().toString())) {
                                ToastUtils.showCenter("请输入金额");
                                return;
                            }
                            // Displays the raw typed text after a currency sign, not the converted
                            // value stored in money.
                            tvTransMoney.setText("¥" + edtMoney.getText().toString());
                            money = (new Money(edtMoney.getText().toString())).toHundredLong();
                            strMoney = String.valueOf(money);
                            if (!StringUtils.isEmptyT(edtRemark.getText().toString())) {
                                tvTransRemark.setText(edtRemark.getText().toString());
                                remark = edtRemark.getText().toString();
                            }
                            holder.dismissDialog();
                        });
                    }
                });
                easyDialog3.setDialogHeight(dp2px(247));
                easyDialog3.showDialog();
                break;
            case R.id.tv_voice_sel:
                // Unlike the time dialog, this one opens with an empty field rather than the
                // current voiceTime.
                EasyDialog easyDialog4 = new EasyDialog(R.layout.dialog_wechat_chattings_edit_voice, context);
                easyDialog4.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // A voice length of 0 or non-numeric text keeps the dialog open. A
                            // negative length passes the zero check, but the seconds > 0 guard skips the
                            // assignment, so voiceTime is unchanged when the dialog closes.
                            String lengthText = holder.getViewAsEditText(R.id.edt_lenth).getText().toString();
                            int seconds = 0;
                            try {
                                seconds = Integer.valueOf(lengthText);
                                if (seconds == 0) {
                                    ToastUtils.showCenter("语音长度不能为0");
                                    return;
                                }
                            } catch (Exception e) {
                                ToastUtils.showCenter("无效的时间长度~");
                                return;
                            }
                            if (seconds > 0) {
                                voiceTime = seconds;
                                // Shows the length followed by two apostrophes. For example, 12 is
                                // shown as "12 ''".
                                tvVoiceLength.setText(seconds + " \'\'");
                            }
                            holder.dismissDialog();

                        });
                    }
                });
                easyDialog4.showDialog();
                break;
        }
    }

    @Override
    public void initView() {
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("设置自动回复");
        tvTitleCenter.setTextSize(16);
        tvTitleRight.setVisibility(View.VISIBLE);
        setRightText("保存 ");
        tvTitleRight.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        // The dark-mode preference is stored as a string. Only the exact value "1" applies the
        // darker title colors.
        String darkMode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        if ("1".equals(darkMode)) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            clTitleBar.setBackgroundColor(Color.parseColor("#101112"));
        }
        imgTitleLeft.setOnClickListener(v -> finish());
        // Save flow: require a keyword, validate the fields for the current type, write them into
        // data, build a VoluntarilyReply, then return RESULT_OK. Any failed check shows a toast
        // and returns before finish(), so the screen stays open.
        tvTitleRight.setOnClickListener(v -> {
            if (StringUtils.isEmptyT(edtKey.getText().toString())) {
                ToastUtils.showCenter("请输入关键字");
                return;
            }
            data.putValue("title", edtKey.getText().toString());
            // A zero id saves a new entry without removing anything. The else branch mirrors these
            // checks but removes the old entry first.
            if (id == 0) {
                if ("text".equals(voluntarilyType)) {
                    if (StringUtils.isEmptyT(edtContent.getText().toString())) {
                        ToastUtils.showCenter("请输入自动回复信息");
                        return;
                    }
                    data.putValue("type", "text");
                    data.putValue("content", edtContent.getText().toString());
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    // Constructing VoluntarilyReply from data is the only save step for this type.
                    // The instance itself is not kept.
                    new VoluntarilyReply(data);
                } else if ("transMoney".equals(voluntarilyType)) {
                    // Uses strMoney rather than money, so an amount counts as present once either
                    // dialog confirmed one, or once the "money" extra was above zero.
                    if (StringUtils.isEmptyT(strMoney)) {
                        ToastUtils.showCenter("请输入金额");
                        return;
                    }
                    data.putValue("type", "transMoney");
                    data.putValue("money", money);
                    data.putValue("remark", remark);
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    new VoluntarilyReply(data);
                } else if ("redPackage".equals(voluntarilyType)) {
                    if (StringUtils.isEmptyT(strMoney)) {
                        ToastUtils.showCenter("请输入金额");
                        return;
                    }
                    if (StringUtils.isEmptyT(String.valueOf(remark))) {
                        remark = "恭喜发财，大吉大利";
                    }
                    data.putValue("type", "redPackage");
                    data.putValue("money", money);
                    data.putValue("remark", remark);
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    new VoluntarilyReply(data);
                } else if ("voice".equals(voluntarilyType)) {
                    // Zero means no length was set. A positive length comes from the voice dialog
                    // or from the "voiceTime" extra.
                    if (voiceTime == 0) {
                        ToastUtils.showCenter("请输入语音时长");
                        return;
                    }
                    data.putValue("type", "voice");
                    data.putValue("voiceTime", voiceTime);
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    new VoluntarilyReply(data);
                }
            } else {
                // Editing an existing reply: drop the old entry before saving the new one
                if ("text".equals(voluntarilyType)) {
                    if (StringUtils.isEmptyT(edtContent.getText().toString())) {
                        ToastUtils.showCenter("请输入自动回复信息");
                        return;
                    }
                    data.putValue("type", "text");
                    data.putValue("content", edtContent.getText().toString());
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    // Removal happens only after validation passes, so a failed check never
                    // deletes the existing entry.
                    VoluntarilyReply.removeVoluntarilyReply(id);
                    new VoluntarilyReply(data);
                } else if ("transMoney".equals(voluntarilyType)) {
                    if (StringUtils.isEmptyT(strMoney)) {
                        ToastUtils.showCenter("请输入金额");
                        return;
                    }
                    data.putValue("type", "transMoney");
                    data.putValue("money", money);
                    data.putValue("remark", remark);
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    VoluntarilyReply.removeVoluntarilyReply(id);
                    new VoluntarilyReply(data);
                } else if ("redPackage".equals(voluntarilyType)) {
                    if (StringUtils.isEmptyT(strMoney)) {
                        ToastUtils.showCenter("请输入金额");
                        return;
                    }
                    if (StringUtils.isEmptyT(remark)) {
                        remark = "恭喜发财，大吉大利";
                    }
                    data.putValue("type", "redPackage");
                    data.putValue("money", money);
                    data.putValue("remark", remark);
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    VoluntarilyReply.removeVoluntarilyReply(id);
                    new VoluntarilyReply(data);
                } else if ("voice".equals(voluntarilyType)) {
                    if (voiceTime == 0) {
                        ToastUtils.showCenter("请输入语音时长");
                        return;
                    }
                    data.putValue("type", "voice");
                    data.putValue("voiceTime", voiceTime);
                    data.putValue("VoluntarilyTime", voluntarilyTime);
                    VoluntarilyReply.removeVoluntarilyReply(id);
                    new VoluntarilyReply(data);
                }
            }
            // RESULT_OK tells the caller that an entry was saved.
            setResult(RESULT_OK);
            finish();
        });
        vTitleLine.setVisibility(View.GONE);
        vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#d6d6d6"));
        // All extras default to 0 or null when absent, which is how a new rule opens with an empty
        // form.
        id = getIntent().getLongExtra("id", 0);
        voluntarilyType = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        remark = getIntent().getStringExtra("remark");
        content = getIntent().getStringExtra("content");
        money = getIntent().getLongExtra("money", 0);
        voiceTime = getIntent().getIntExtra("voiceTime", 0);
        voluntarilyTime = getIntent().getIntExtra("VoluntarilyTime", 0);
        // A missing type falls back to "text" without any visibility changes, so the layout's own
        // initial state applies. The explicit "text" extra is likewise left to the layout.
        if (voluntarilyType == null) {
            voluntarilyType = "text";
        } else if ("transMoney".equals(voluntarilyType)) {
            llTransMoney.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            llRedPackage.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            llTransMoneyBtn.setVisibility(View.GONE);
            llvoiceBtn.setVisibility(View.VISIBLE);
            llRedPackageBtn.setVisibility(View.VISIBLE);
            llTextBtn.setVisibility(View.VISIBLE);
        } else if ("redPackage".equals(voluntarilyType)) {
            llRedPackage.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            llTransMoney.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            llRedPackageBtn.setVisibility(View.GONE);
            llvoiceBtn.setVisibility(View.VISIBLE);
            llTransMoneyBtn.setVisibility(View.VISIBLE);
            llTextBtn.setVisibility(View.VISIBLE);
        } else if ("voice".equals(voluntarilyType)) {
            llVoice.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            llTransMoney.setVisibility(View.GONE);
            llRedPackage.setVisibility(View.GONE);
            llvoiceBtn.setVisibility(View.GONE);
            llTransMoneyBtn.setVisibility(View.VISIBLE);
            llRedPackageBtn.setVisibility(View.VISIBLE);
            llTextBtn.setVisibility(View.VISIBLE);
        }
        // A missing title or content extra is null, and null also passes this check, so setText
        // receives null.
        if (!"".equals(title)) {
            edtKey.setText(title);
        }
        if (!"".equals(content)) {
            edtContent.setText(content);
        }
        // Marks an existing positive amount as present so editing can save without reopening an
        // amount dialog. A zero or negative amount leaves strMoney null.
        if (money > 0) {
            strMoney = String.valueOf(money);
        }

        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        // The pool task only posts attachToEditText through mHandler, so the attach runs on that
        // handler's thread after initView has queued it.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            mHandler.post(() -> {
                WeChatEmojiSpannable.attachToEditText(edtContent);
            });
        });
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                String oldMessage = edtContent.getText().toString();
                int start = edtContent.getSelectionStart();
                // Inserts at the selection start only; selected text is not replaced. For example,
                // with "ab", the cursor at 1 and key "[x]", the result is "a[x]b".
                edtContent.setText(oldMessage.substring(0, start) + key + oldMessage.substring(start));
                // setText resets the cursor, so it is moved to just after the inserted key. In the
                // example above it lands at 1 + 3 = 4.
                edtContent.setSelection(start + key.length());
            }

            @Override
            public void onEmojiDeleted() {
                // Removes a whole "[...]" emoji token ending right before the cursor
                int index = edtContent.getSelectionStart();
                // Deletes nothing at the start of the text, and nothing when the character before
                // the cursor is not ']'. Plain single characters are never removed here.
                if (index <= 0) return;
                String str = edtContent.getText().toString();
                if (str.charAt(index - 1) != ']') return;
                // Searches backward from the ']' itself. For example, with "hi[smile]" and the
                // cursor at 9, the search finds '[' at 2, leaving "hi".
                int start = str.lastIndexOf('[', index - 1);
                // With no '[' before the cursor, the text is left unchanged.
                if (start > -1) {
                    edtContent.setText(str.substring(0, start) + str.substring(index));
                }
            }
        });
    }
}
