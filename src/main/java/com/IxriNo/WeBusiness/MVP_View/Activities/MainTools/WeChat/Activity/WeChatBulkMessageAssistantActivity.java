/*
 * Shows the bulk-message assistant chat as a list. A load on a pool thread walks the chat's
 * messages backwards from its tail, up to 22 of them, and posts them into lstMessages. The adapter
 * draws each one as a timestamp row or as a recipient card holding text, image or voice content.
 * The shared chat field is set by that load and read by every bind and delete, so rows depend on a
 * load having run first. Creating a bulk message, from the create button or the right icon, and
 * deleting one by long press both reload the list.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.TimeUtil;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import priv.songxusheng.easydialog.EasyDialog;

public class WeChatBulkMessageAssistantActivity extends BaseActivity
{
    @BindView(R.id.v_status_bar)        View vStatusBar;
    @BindView(R.id.rv_message)          RecyclerView rvMessage;

    @Override
    public int getContentViewResId()
    {
        return R.layout.activity_wechat_bulkmessage_ageassistant;
    }

    @Override
    public void initView()
    {
        //设置字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Medium.otf");
        ( (TextView) findViewById(R.id.tv_left) ).setTypeface(typeface);

        //设置状态栏
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(WeChatBulkMessageAssistantActivity.this);
        // Reassigning the changed params makes the view apply them; changing the height field
        // alone would not resize the bar.
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        //初始化消息列表
        rvMessage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is built before setAdapter and before initListData, whose posted
        // notifications call into it.
        intAdapter();
        rvMessage.setAdapter(adapter);
        initListData();

        //返回
        findViewById(R.id.img_left).setOnClickListener(view -> {
            finish();
        });

        //创建群发
        findViewById(R.id.tg_create).setOnClickListener(view -> {
            BundleBuilder bundle = new BundleBuilder();
            // Request code 2001; only a RESULT_OK return reloads this list and the chat list in
            // WeChatFragment, so a cancelled create leaves both as they were.
            startActivityForResult(WeChatCreateBulkMessageActivity.class, bundle.build(), 2001, (resultCode, data) -> {
                if (resultCode == RESULT_OK)
                {
                    initListData();
                    WeChatFragment.initChatList();
                }
            });
        });

        //设置底部间距
        rvMessage.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                int itemPosition = parent.getChildAdapterPosition(view);
                // Only the last adapter position gets 8dp of bottom space; every other row keeps
                // zero offsets.
                if (itemPosition == adapter.getItemCount() - 1)
                {
                    outRect.bottom = AppUtils.dp2px(WeChatBulkMessageAssistantActivity.this, 8);
                }
            }
        });

        //更多
        findViewById(R.id.img_right).setOnClickListener(view -> {
            // Hands off to the create button, so both open the same create screen with the same
            // result handling.
            findViewById(R.id.tg_create).performClick();
        });

    }

    private EasyAdapter<ChatMessage> adapter;
    /**
     * Backing list of the adapter; it is replaced only inside main-thread posts from initListData.
     */
    private final List<ChatMessage> lstMessages = new ArrayList<>();

    private void intAdapter()
    {
        // Each row inflates one layout and toggles its parts: timestamp rows hide layout_content,
        // and message rows show one of the text, image or voice views and hide the others, because
        // recycled holders keep the visibility left by their previous row.
        adapter = new EasyAdapter<ChatMessage>(WeChatBulkMessageAssistantActivity.this, R.layout.recy_a_wechat_bulk_message, lstMessages, (holder, message, position, broccoli) -> {

            if (message.getMessageType() == ChatMessage.MessageType.CommonTimeStamp)
            {
                ChatMessage.CommonTimeStampMessage commonTimeStampMessage = new ChatMessage.CommonTimeStampMessage(chat, message.id);
                holder.setVisible(R.id.layout_content,false);
                if (commonTimeStampMessage.getShowTime())
                {
                    holder.setVisible(R.id.wechat_chattings_time,true);
                    holder.setText(R.id.wechat_chattings_time, TimeUtil.weChatTimeFormat(message.getTimestamp()));
                }
                else
                {
                    holder.setVisible(R.id.wechat_chattings_time,false);
                }
            }
            else
            {
                holder.setVisible(R.id.layout_content, true);
                holder.setVisible(R.id.wechat_chattings_time, false);
                // Bulk-message details are read again from the chat by id on each bind, using the
                // chat field set by the last load.
                ChatMessage.BulkMessage bulkMessage = new ChatMessage.BulkMessage(chat, message.id);
                holder.setText(R.id.tv_people_number, bulkMessage.getPeopleNumber() + "位收件人：");
                holder.setText(R.id.tv_people_name, bulkMessage.getRecipient());
                if (message.getMessageType() == ChatMessage.MessageType.Text)
                {
                    holder.setVisible(R.id.tv_text_content, true);
                    holder.setVisible(R.id.iv_image_content, false);
                    holder.setVisible(R.id.ll_chat_voice_content, false);
                    String strSourceContent = new ChatMessage.TextMessage(chat, message.id).getText();
                    //识别其中的手机号和QQ号
                    SpannableStringBuilder spannable = new SpannableStringBuilder(strSourceContent);
                    // 匹配数字的规则.每次匹配一个长度
                    String regex = "(1\\d{10}|\\d{8})"; // 1\\d{10} 手机号  \\d{8} QQ号
                    Pattern pattern = Pattern.compile(regex);
                    // Each match is colored; for example "call 13812345678" matches all eleven
                    // digits through the first alternative, while a nine-digit run such as
                    // 123456789 colors only its first eight digits.
                    Matcher m = pattern.matcher(strSourceContent);
                    int start = 0;
                    int end = 0;
                    while (m.find())
                    {
                        start = m.start();
                        end = m.end();
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#566B95")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    ( (TextView) holder.getView(R.id.tv_text_content) ).setText(spannable);
                }
                else if (message.getMessageType() == ChatMessage.MessageType.Image)
                {
                    holder.setVisible(R.id.tv_text_content, false);
                    holder.setVisible(R.id.iv_image_content, true);
                    holder.setVisible(R.id.ll_chat_voice_content, false);
                    //加载图片
                    Glide.with(holder.getView(R.id.iv_image_content)).load(new ChatMessage.ImageMessage(chat, message.id).getImagePath()).centerCrop().into(( (ImageView) holder.getView(R.id.iv_image_content) ));
                }
                else
                {
                    holder.setVisible(R.id.tv_text_content, false);
                    holder.setVisible(R.id.iv_image_content, false);
                    holder.setVisible(R.id.ll_chat_voice_content, true);
                    //设置秒数
                    int voiceLength = new ChatMessage.VoiceMessage(chat, message.id).getVoiceLength();
                    holder.setText(R.id.tv_voice_length, String.valueOf(voiceLength));
                    //设置宽度
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);//获取屏幕尺寸
                    // Width is in dp: a 1080-pixel screen at density 3 gives 360, so left is 72,
                    // right is 180 and gap is 108.
                    int width = (int) (displayMetrics.widthPixels / displayMetrics.density);
                    int left = (int) (width * 0.2f), right = (int) (width * 0.5f), gap = right - left;//左边、右边、梯度值
                    int voiceWidth = 0;
                    LinearLayout.LayoutParams paramsVoice = (LinearLayout.LayoutParams) holder.getView(R.id.ll_chat_voice).getLayoutParams();
                    // With those numbers, 10 seconds gives 180 + 216 + 25 = 421, 5 seconds gives
                    // (int)(72 + 145.8 + 64.8) = 282, 1 or 2 seconds give 169, and a length of 0
                    // or below leaves 0.
                    if (voiceLength >= 10)
                    {
                        voiceWidth = right + 2 * gap + (int) (voiceLength * 0.024 * gap);
                    }
                    else if (voiceLength <= 2)
                    {
                        if (voiceLength > 0)
                            voiceWidth = (int) (left + gap * 0.9);
                    }
                    else
                    {
                        voiceWidth = (int) (left + 1.35 * gap + ( voiceLength - 2 ) * 0.2 * gap);
                    }
                    // The result is used as a LinearLayout weight, not a pixel width, so it sizes
                    // the bubble relative to the weights of its siblings.
                    paramsVoice.weight = voiceWidth;
                    holder.getView(R.id.ll_chat_voice).setLayoutParams(paramsVoice);
                }
            }

            //删除
            holder.getRootView().setOnLongClickListener(view -> {
                // A long press on any row, timestamp rows included, offers to delete that message
                // id.
                showDeleteDialog(chat, message.id);
                return true;
            });
        })
        {
            @Override
            public void onBindViewHolder(EasyViewHolder holder, int position)
            {
                // Binds every row directly through the convert callback, passing null for the
                // fourth argument.
                convert(holder, lstDatas.get(position), position, null);
            }
        };
    }

    //显示删除消息dialog
    void showDeleteDialog(Chat chat, long messageId)
    {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
        easyDialog.setOnBindDialogListener(holder -> {
            holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());//取消
            holder.setOnClickListener(R.id.tv_delete, view -> {
                // After removal the whole list is reloaded from the chat, rather than a single row
                // being removed.
                ChatMessage.removeMessage(chat, messageId);
                initListData();
                holder.dismissDialog();
            });//删除
        });
        easyDialog.setOnConfigDialogListener((window, params) -> {
            // Integer division runs first: a SCREEN_WIDTH of 1080 gives 216 * 4 = 864 pixels.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.height = dp2px(108);
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            params.gravity = Gravity.CENTER;
            window.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });
        easyDialog.showDialog();
    }

    //获取聊天列表数据
    private Chat chat;

    private void initListData()
    {
        long chatId = Chat.getBulkMessageAssistant();
        // A zero id means there is no assistant chat, and the list is left as it is.
        if (chatId == 0)
            return;
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            // This runs on a pool thread; only the list swap and the adapter notifications are
            // posted back to the main thread.
            final List<ChatMessage> loaded = new ArrayList<>();
            // The chat field is written here on a pool thread and read by the bind and delete
            // callbacks on the main thread.
            chat = new Chat(chatId);
            long lastMessageTime = 0;
            // The new list starts empty, so loading starts from the chat's tail message.
            if (loaded.size() == 0)
                lastMessageTime = ChatMessage.getTailMessage(chat.id);
            else
                lastMessageTime = loaded.get(loaded.size() - 1).getPPrev();
            // Loading starts at the tail and follows getPPrev links, so the list is ordered from
            // the tail backwards.
            ChatMessage message = new ChatMessage(chat, lastMessageTime, true);
            int MESSAGE_NUMBER = 22, msgNumber = 0;
            // Stops after 22 messages, at a message whose id is 0, or when the current message has
            // no previous link.
            while (message.id != 0 && msgNumber < MESSAGE_NUMBER)
            {
                loaded.add(message);
                msgNumber++;
                long next = message.getPPrev();
                if (next == 0)
                {
                    break;
                }
                message = new ChatMessage(chat, next, true);
            }
            if (msgNumber == 0)
            {
                // An empty chat clears the list, so a view that showed a now-deleted last message
                // is emptied.
                mHandler.post(() -> {
                    lstMessages.clear();
                    adapter.notifyDataSetChanged();
                });
                return;
            }
            if (loaded.size() == msgNumber)
            {
                // Clearing and refilling happen in one main-thread post, so the adapter never sees
                // a half-filled list.
                mHandler.post(() -> {
                    lstMessages.clear();
                    lstMessages.addAll(loaded);
                    adapter.notifyDataSetChanged();
                });
            }
            else
            {
                final int number = msgNumber;
                mHandler.post(() -> {
                    adapter.notifyItemRangeInserted(lstMessages.size() - number, number);
                });

            }
        });
    }

    @Override
    public boolean hasTitleBar()
    {
        return false;
    }

}
