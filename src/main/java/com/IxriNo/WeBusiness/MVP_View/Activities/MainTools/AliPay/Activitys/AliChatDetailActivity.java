/*
 * Shows one chat's settings from intent extras and writes the two switches straight to the chat
 * and friend records. The header values come from the caller as extras, not from Friend, while the
 * switches read and save through Chat and Friend. Any toggle sets RESULT_OK.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.bumptech.glide.Glide;

/**
 * 聊天设置 of one Alipay chat, opened from the chat's title bar: the friend's avatar, name, member
 * grade and account, plus switches to pin the chat and to treat the friend as a stranger. The chat
 * screen rebuilds itself when this one closes, so the switches show there at once.
 */
public class AliChatDetailActivity extends BaseActivity {

    /**
     * Indexed by grade minus one, from the lowest level to the highest.
     */
    final String[] strLevelNames = new String[]{"大众会员", "黄金会员", "铂金会员", "钻石会员"};

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_chat_detail;
    }

    @Override
    public void initView() {
        setTitle("聊天设置");
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

        Chat chat = new Chat(getIntent().getLongExtra("chat_id", 0L));
        Friend friend = new Friend(getIntent().getLongExtra("friendId", 0L));

        Glide.with(context).load(getIntent().getStringExtra("headUrl"))
                .transform(new CropCornerTransformation(context, dp2px(4)))
                .into((ImageView) findViewById(R.id.img_icon));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));

        // Grades "1" to "4" name the member level; anything else shows the lowest.
        int grade;
        try {
            // A null or non-numeric extra throws here and falls back to grade 1.
            grade = Integer.parseInt(getIntent().getStringExtra("vipGrade"));
        } catch (Exception e) {
            grade = 1;
        }
        ((TextView) findViewById(R.id.tv_tag)).setText(strLevelNames[Math.min(Math.max(grade, 1), 4) - 1]);

        String account = getIntent().getStringExtra("account");
        TextView tvAccount = findViewById(R.id.tv_account);
        tvAccount.setVisibility(StringUtils.isEmptyT(account) ? View.GONE : View.VISIBLE);
        // The text is set even when the row is hidden, so it is ready if the visibility changes.
        tvAccount.setText(String.format("支付宝账户：%s", account));

        SlideButton sbStick = findViewById(R.id.sb_stick);
        sbStick.setChecked(chat.getIsFrontChat());
        // The switch flips itself before its listener runs.
        sbStick.setOnClickListener(v -> {
            chat.saveIsFrontChat(sbStick.isChecked());
            // Any toggle marks the result OK, even one flipped back again, so the caller rebuilds
            // after any touch.
            setResult(RESULT_OK);
        });

        SlideButton sbStranger = findViewById(R.id.slideButton);
        sbStranger.setChecked(friend.getIsStranger());
        sbStranger.setOnClickListener(v -> {
            friend.saveIsStranger(sbStranger.isChecked());
            setResult(RESULT_OK);
        });
    }
}
