package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.widget.ImageView;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AliRedPackageDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_time_num)
    TextView tvTimeNum;
    @BindView(R.id.img_icon_two)
    ImageView imgIconTwo;
    @BindView(R.id.tv_name_two)
    TextView tvNameTwo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left_content)
    TextView tvLeftContent;

    //朋友相关
    Friend friend;
    ChatMessage.RedPackageMessage message;

    boolean isMine = false;

    public long chatId;
    public String headUrl;
    public String showName;
    public String time;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_red_package_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        imgBack.setOnClickListener(v -> {
            finish();
        });
        long friendId = getIntent().getLongExtra("friend_id", 0L);
        chatId = getIntent().getLongExtra("chat_id", 0L);
        long messageId = getIntent().getLongExtra("msg_id", 0L);
        isMine = getIntent().getBooleanExtra("myself", false);

        Chat chat = new Chat(chatId);
        friend = new Friend(friendId);
        message = new ChatMessage.RedPackageMessage(chat, messageId);

        String iconUrl;
        String packageTitle;
        String picUrl;
        String lastName;
        if (isMine) {
            iconUrl = Constants.AliPay.getUserImage();
            packageTitle = Constants.AliPay.getUserName();
            picUrl = friend.getHeadImageUrl();
            lastName = friend.getShowName();
        } else {
            iconUrl = friend.getHeadImageUrl();
            packageTitle = friend.getShowName();
            picUrl = Constants.AliPay.getUserImage();
            lastName = Constants.AliPay.getUserName();
        }
        tvStatus.setText(String.format("%d.%02d元", message.getRedPackageAmount() / 100, message.getRedPackageAmount() % 100));
        Glide.with(context).load(iconUrl).transform(new CropCornerTransformation(context, -1, 0)).into(imgIcon);
        Glide.with(context).load(picUrl).transform(new CropCornerTransformation(context, -1, 0)).into(imgIconTwo);
        tvTitle.setText(message.getRedPackageTitle());
        tvName.setText(packageTitle);

        Calendar calendar = Calendar.getInstance();
        String datePart = String.valueOf((calendar.get(Calendar.YEAR) * 10000) + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH));
        String randomPart = AliBillDetailActivity.getRandom(26);
        tvTimeNum.setText("红包编号：" + datePart + randomPart);
        tvNameTwo.setText(lastName);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH-mm-ss");
        tvContent.setText(simpleDateFormat.format(System.currentTimeMillis()));
        tvLeftContent.setText(String.format("1人已领取，共%d.%02d元", message.getRedPackageAmount() / 100, message.getRedPackageAmount() % 100));
    }
}
