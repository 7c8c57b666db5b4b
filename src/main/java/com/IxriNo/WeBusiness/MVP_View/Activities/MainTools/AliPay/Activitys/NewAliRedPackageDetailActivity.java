/*
 * Shows one red packet message in detail: ids from the intent load a Chat, a Friend and the
 * message. The header shows the sender's avatar and name, taken from the user's own profile when
 * the "myself" extra is set and from the friend otherwise. The amount and title come from the
 * message. Two click handlers switch the card between a collapsed layout and an expanded layout by
 * changing its bottom margin and showing or hiding the unfold icon.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

public class NewAliRedPackageDetailActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img_acknowledge)
    ImageView imgAcknowledge;
    @BindView(R.id.img_unfold)
    ImageView imgUnfold;
    @BindView(R.id.rl_red_package_card)
    RelativeLayout rlRedPackageCard;
    @BindView(R.id.ll_card_detail)
    LinearLayout llCardDetail;

    public long chatId;
    public String headUrl;
    public String showName;
    public String time;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_new_ali_red_package_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    Friend friend;
    ChatMessage.RedPackageMessage message;

    boolean isMine = false;

    @Override
    public void initView() {
        imgBack.setOnClickListener(v -> finish());

        // Missing extras fall back to 0 for every id and false for "myself".
        long friendId = getIntent().getLongExtra("friend_id", 0);
        chatId = getIntent().getLongExtra("chat_id", 0);
        long sendMsgId = getIntent().getLongExtra("msg_id", 0);

        isMine = getIntent().getBooleanExtra("myself", false);

        Chat chat = new Chat(chatId);
        friend = new Friend(friendId);
        // The message is looked up through the chat built from the same intent, so chat_id and
        // msg_id must belong together.
        message = new ChatMessage.RedPackageMessage(chat, sendMsgId);

        String imageUrl;
        String showName;
        // When the packet is the user's own, the avatar and name come from the stored profile
        // instead of the friend record.
        if (isMine) {
            imageUrl = Constants.AliPay.getUserImage();
            showName = Constants.AliPay.getUserName();
        } else {
            imageUrl = friend.getHeadImageUrl();
            showName = friend.getShowName();
        }

        // The amount is stored in hundredths and split into whole and two-digit parts, e.g. 1205
        // shows as "12.05".
        tvMoney.setText(String.format("%d.%02d", message.getRedPackageAmount() / 100, message.getRedPackageAmount() % 100));

        Glide.with(context).load(imageUrl)
                .transform(new CropCornerTransformation(context, Color.WHITE, 0))
                .into(imgIcon);

        tvTitle.setText(message.getRedPackageTitle());
        tvName.setText(showName + "送你的红包");

        // Tapping the detail area removes the card's bottom margin and reveals the unfold icon;
        // both states keep the 12dp side margins.
        llCardDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRedPackageCard.getLayoutParams();
                layoutParams.setMargins(dp2px(12), 0, dp2px(12), 0);
                rlRedPackageCard.setLayoutParams(layoutParams);
                imgUnfold.setVisibility(View.VISIBLE);
            }
        });

        Glide.with(context).load(R.drawable.icon_red_package_acknowledge).into(imgAcknowledge);

        // The unfold icon restores the 108dp bottom margin and hides itself, undoing the
        // detail-area click.
        imgUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRedPackageCard.getLayoutParams();
                layoutParams.setMargins(dp2px(12), 0, dp2px(12), dp2px(108));
                rlRedPackageCard.setLayoutParams(layoutParams);
                imgUnfold.setVisibility(View.GONE);
            }
        });

    }
}
