/*
 * Shows the detail screen for one red-packet chat message, built from the chat id and message id
 * passed in the starting intent. getContentViewResId loads the Chat and RedPackageMessage first.
 * initView then fills the header and, by chat type, shows either one recipient with the whole
 * amount (type 0) or group entries with random shares from getRandomNum (type 1). The static list
 * lstChat feeds the RecyclerView adapter, whose group rows index randomList by position, and
 * onDestroy empties that list.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class RedPackageDetailActivity extends BaseActivity {

    private long chatId;
    private Chat chat;
    private ESONObject data = new ESONObject();
    ChatMessage.RedPackageMessage message;
    /**
     * Static, so it outlives the activity: initView appends recipients to it, the adapter reads it
     * directly as its data, and onDestroy clears it.
     */
    public static final List<Friend> lstChat = new ArrayList<>();
    /**
     * Group shares in yuan, one per red packet; row position i shows share i.
     */
    private List<Float> randomList = new ArrayList<>();
    /**
     * Largest share, compared by equals in each group row to mark the luckiest.
     */
    private Float max;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_joiner)
    TextView tvJoiner;
    @BindView(R.id.recy_joiner)
    RecyclerView recyJoiner;
    @BindView(R.id.ll_joiner)
    LinearLayout llJoiner;
    @BindView(R.id.ll_face)
    LinearLayout llFace;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.v_line)
    LinearLayout vLine;
    @BindView(R.id.img_wechat_red_package_detail)
    ImageView imgDetail;
    private static EasyAdapter adapter;
    private static final Random random = new Random();

    @Override
    public int getContentViewResId() {
        // Read before the layout id is returned because initView uses chat and message; a missing
        // extra gives id 0.
        chatId = getIntent().getLongExtra("chat_id", 0);
        chat = new Chat(chatId);
        long messageId = getIntent().getLongExtra("msg_id", 0);
        message = new ChatMessage.RedPackageMessage(chat, messageId);
        return R.layout.activity_wechat_red_package_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The title bar is padded down by the status bar height and grown by the same amount, so
        // its own content keeps its height below the status bar.
        int statusHeight = StatusBarUtil.getStatusBarHeight(context);
        llTitleBar.setPadding(0,statusHeight,0,0);
        llTitleBar.getLayoutParams().height += statusHeight;
        imgBack.setOnClickListener(v -> finish());
        Friend provider = new Friend(message.getMessageProviderId());
        Glide.with(context)
                .load(provider.getHeadImageUrl())
                .transform(new CropCornerTransformation(context, dp2px(4)))
                .into(imgIcon);
        tvHint.setText(String.format("%s的红包", provider.getName()));
        tvTitle.setText(message.getRedPackageTitle());
        WeChatEmojiSpannable.attachToTextView(tvHint);
        // Type 0 shows the title and the whole amount for the one recipient; type 1 hides those
        // rows and lists group entries. Any other type leaves the views as laid out and adds
        // nothing to lstChat.
        if (chat.getType() == 0) {
            lstChat.add(new Friend(message.getReceivePeopleId()));
            llFace.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.VISIBLE);
            llText.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.GONE);
            imgDetail.setVisibility(View.GONE);
            // The amount is held in hundredths: 1299 prints as 12.99 and 5 as 0.05.
            tvMoney.setText(String.format("%d.%02d",
                    message.getRedPackageAmount()/100,
                    message.getRedPackageAmount()%100));
        } else if (chat.getType() == 1) {
            llFace.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            llMoney.setVisibility(View.GONE);
            llText.setVisibility(View.GONE);
            vLine.setVisibility(View.VISIBLE);
            imgDetail.setVisibility(View.VISIBLE);
            ESONArray array = new Chat.GroupChat(chatId).getGroupInfo();
            // Rows are capped at the smaller of packet count and group info length, so with 5
            // packets and 3 entries only 3 rows are added.
            int total = (int) Math.min(message.getRedPackageNum(), array.length());
            for (int i = 0; i < total; i++) {
                lstChat.add(new Friend(array.getArrayValue(i, 0L)));
            }
            // The whole amount is split in hundredths, e.g. 1299 gives 12.99, in steps of 0.01.
            randomList = getRandomNum((int) message.getRedPackageNum(),0,
                    (int) message.getRedPackageAmount());
            // Shares come back in hundredths as whole numbers, so dividing by 100 turns, say, 437
            // into 4.37 yuan.
            for (int i = 0; i < randomList.size(); i++) {
                randomList.set(i, randomList.get(i) / 100);
            }
            // getRandomNum always returns at least one share, so max and get(0) always have an
            // element here.
            max = Collections.max(randomList);
            // The large amount at the top is the first share in the list.
            tvMoney.setText(String.valueOf(randomList.get(0)));
            // Shows the packet count, the total in whole yuan (amount/100, so 1299 shows 12) and a
            // time in seconds; with no stored get time, a random value from 0 to 59 is used.
            tvJoiner.setText(String.format("%s个红包共%d元，%s秒被抢光",message.getRedPackageNum(),
                    message.getRedPackageAmount()/100,
                    TextUtils.isEmpty(message.getRedPackageGetTime())?random.nextInt(60):message.getRedPackageGetTime()));
            tvJoiner.setVisibility(View.VISIBLE);
        }
        // createFromAsset throws if this font file is not in the assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(typeface);
        recyJoiner.setLayoutManager(new LinearLayoutManager(context));

        // The adapter is bound to lstChat itself, and convert fills each row according to the chat
        // type.
        recyJoiner.setAdapter(adapter = new EasyAdapter<>(context,
                R.layout.recy_a_wechat_red_package_detail,
                lstChat,
                new EasyAdapter.IEasyAdapter<Friend>() {
                    @Override
                    public void convert(EasyViewHolder holder, Friend friend, int position, Broccoli broccoli) {
                        // The pattern ##0.00 keeps two decimals and at least one integer digit, so
                        // 0.5 prints as 0.50.
                        DecimalFormat df = new DecimalFormat("##0.00");
                        switch (chat.getType()){
                            // A single-chat row repeats the full packet amount and shows the red
                            // packet time as its content.
                            case 0:
                                Typeface typeface = Typeface.createFromAsset(getAssets(),
                                        "fonts/sf-pro-display_medium_woff.ttf");
                                // A non-empty hint is shown in place of the friend's name.
                                holder.setText(R.id.tv_name, StringUtils.isEmptyT(friend.getHint()) ?
                                        friend.getName() : friend.getHint());
                                holder.setText(R.id.tv_content,
                                         message.getRedPackageTime());
                                holder.setTypeface(R.id.tv_status, typeface);
                                holder.setText(R.id.tv_status, String.format("%d.%02d", message.getRedPackageAmount()/100,message.getRedPackageAmount()%100 ));
                                Glide.with(context)
                                        .load(friend.getHeadImageUrl())
                                        .transform(new CropCornerTransformation(context, dp2px(4)))
                                        .into(holder.getViewAsImageView(R.id.img_icon));
                                break;
                            case 1:
                                typeface = Typeface.createFromAsset(getAssets(),
                                        "fonts/sf-pro-display_medium_woff.ttf");
                                // Share and row use the same index, so lstChat order must line up
                                // with randomList order.
                                Float number = randomList.get(position);
                                // Every share equal to max gets the luckiest mark, so a tie marks
                                // more than one row.
                                holder.setVisible(R.id.tv_luckiest, number.equals(max));
                                holder.setText(R.id.tv_name, StringUtils.isEmptyT(friend.getHint()) ?
                                        friend.getName() : friend.getHint());
                                // Group rows show the message send time as 24-hour hours and
                                // minutes.
                                holder.setText(R.id.tv_content,
                                        new SimpleDateFormat("HH:mm").format(message.getSendTime()));
                                holder.setTypeface(R.id.tv_status, typeface);
                                holder.setText(R.id.tv_status, String.format("%s元", df.format(number)));
                                Glide.with(context)
                                        .load(friend.getHeadImageUrl())
                                        .transform(new CropCornerTransformation(context, dp2px(4)))
                                        .into(holder.getViewAsImageView(R.id.img_icon));
                                break;
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the static list keeps this screen's recipients out of the next instance.
        lstChat.clear();
    }

    /**
     * 随机分配红包
     *
     * @param dataNum 数据个数
     * @param miniNum 小数位数
     * @param money   金额(单位:元)
     */
    public static List<Float> getRandomNum(int dataNum, int miniNum, int money) {
        List<Float> list = new ArrayList<>();
        int total = money * (int) Math.pow(10, miniNum); //换算为最小单位
        List<Integer> balances = new ArrayList<>();
        // remainder holds the running sum of the shares drawn so far, so each bound shrinks as
        // money is used up.
        int remainder = 0;
        for (int i = 1; i < dataNum; i++) {
            // From the second pass on, balances holds i-1 entries, so index i-2 is the share drawn
            // in the previous pass.
            remainder += balances.size() == 0 ? 0 : balances.get(i - 2);
            // The bound leaves at least one unit for each share still to draw. With dataNum 3 and
            // total 100, the first draw is 1–98; after drawing 40, the second is 1–59.
            // A bound below 1 (total under dataNum) draws 0, as Random.nextInt takes no such bound.
            int bound = total - dataNum + i - remainder;
            int balance = bound > 0 ? random.nextInt(bound) + 1 : 0;
            balances.add(balance);
        }
        // The last share takes what is left, so the shares sum to total and, with total at least
        // dataNum, each is at least 1 unit; with draws of 40 and 30 it gets 30. For dataNum 1 or below the loop is skipped and
        // a single share holds the whole total.
        remainder += balances.size() == 0 ? 0 : balances.get(dataNum - 2);
        balances.add(total - remainder);
        for (Integer integer : balances) {
            // Each share is scaled back by 10^miniNum; with miniNum 0, as initView calls it,
            // shares stay whole numbers such as 437.0.
            list.add(new Float(integer) / (int) Math.pow(10, miniNum));
        }

        return list;
    }

}
