/*
 * Shows a list of payment notices (withdrawals started, withdrawals arrived, money received,
 * payment vouchers) and timestamp rows, all read from one stored pay chat and drawn over a
 * background image. initView styles the title bar for the saved theme and builds a reversed
 * RecyclerView. Its binder picks which labels and views to show from each row's message type.
 * initData then calls loadRecyMsgData, which walks the chat's message chain on a pool thread and
 * swaps the shared chat and lstMessages on the main handler. The settings button opens an
 * operations dialog. Its rows either open PayMessageCreaeteActivity for a type and reload on
 * return, or insert a timestamp row directly. Long-pressing a row offers to delete it and then
 * reloads.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.PayMessage;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.BillActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Util.TimeUtil;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

public class WeChatPayActivity extends BaseActivity {

    /**
     * 当前的对话
     */
    Chat chat;

    @BindView(R.id.wechat_pay_recy)
    RecyclerView payRecy;
    @BindView(R.id.img_bg)
    ImageView imgBg;

    /**
     * Empty means no custom background, so initView falls back to the global WeChat background
     * path.
     */
    private String bgPath = "";

    /**
     * Ordered newest first, because the walk starts at the chat's tail, and index 0 is drawn at
     * the bottom. It is only changed on the main thread: in the handler post of loadRecyMsgData
     * and in the time dialog callback.
     */
    final List<ChatMessage> lstMessages = new ArrayList<>();
    EasyAdapter adapter;

    @Override
    public boolean hasTitleBar() {
        return super.hasTitleBar();
    }

    @Override
    public void initView() {

        // The transparent background set here is replaced just below by the colour for the current
        // theme.
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        tvTitleCenter.setText("微信支付");
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        // Dark mode is stored as the string "1". Any other value, including the empty default when
        // nothing is saved, gives the light colours.
        String skinMode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        if ("1".equals(skinMode)) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            clTitleBar.setBackgroundColor(Color.parseColor("#101112"));
        } else {
            vStatusBar.setBackgroundColor(Color.parseColor("#ECEDEE"));
            clTitleBar.setBackgroundColor(Color.parseColor("#ECEDEE"));
            View viewById = clTitleBar.getViewById(R.id.v_title_line);
            viewById.setBackgroundColor(Color.parseColor("#d6d6d6"));
        }

        imgTitleRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.setting));
        imgTitleRight.setOnClickListener(view -> showWeChatOperationsDialog());

        // With stackFromEnd and reverseLayout together, adapter position 0 sits at the bottom of
        // the screen and later positions stack upward. The newest message at index 0 therefore
        // appears last, as in a chat.
        payRecy.setLayoutManager(new LinearLayoutManager(this) {
            {
                setOrientation(RecyclerView.VERTICAL);
                //Configure for item from the bottom of thescreen
                setStackFromEnd(true);
                setReverseLayout(true);
            }

            // An IndexOutOfBoundsException thrown during a layout pass is printed and that pass is
            // dropped, instead of ending the activity.
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        payRecy.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Because the layout is reversed, position 0 is the bottom row and the last
                // position is the top row. Outer edges get 6dp, and each inner side gets 3dp, so
                // two neighbouring rows end up 3+3 = 6dp apart. This matches the outer margins.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    rect.bottom = AppUtils.dp2px(WeChatPayActivity.this, 6);
                } else {
                    rect.bottom = AppUtils.dp2px(WeChatPayActivity.this, 3);
                }
                // Reads the adapter field, which is assigned when setAdapter runs below, before
                // any layout can ask for offsets.
                if (position == adapter.getItemCount() - 1) {
                    rect.top = AppUtils.dp2px(WeChatPayActivity.this, 6);
                } else {
                    rect.top = AppUtils.dp2px(WeChatPayActivity.this, 3);
                }
            }
        });

        // Holders are recycled across message types, so every branch sets the visibility of each
        // view that another branch toggles. A row bound as a voucher and then reused for a
        // withdrawal must not keep the voucher's merchant views.
        payRecy.setAdapter(adapter = new EasyAdapter<ChatMessage>(context, R.layout.recy_a_wechat_pay_detail, lstMessages,
                (holder, data, position, broccoli) -> {
                    ChatMessage.MessageType messageType = data.getMessageType();
                    if (messageType == ChatMessage.MessageType.CommonTimeStamp) {
                        // Rebuilds the timestamp view of this row's id in the current chat, only
                        // to read its show-time flag. Hidden timestamps leave a blank row holding
                        // nothing but spacing.
                        ChatMessage.CommonTimeStampMessage timeStampMessage = new ChatMessage.CommonTimeStampMessage(chat, data.id);
                        //时间戳没有内容显示
                        holder.setVisible(R.id.ll_pay_detall, false);

                        if (timeStampMessage.getShowTime()) {
                            holder.setVisible(R.id.ll_pay_arrive_time, true);
                            holder.setText(R.id.ll_pay_arrive_time, TimeUtil.weChatTimeFormat(data.getTimestamp()));
                        } else {
                            holder.setVisible(R.id.ll_pay_arrive_time, false);
                        }
                    } else {
                        holder.setVisible(R.id.ll_pay_detall, true);
                        holder.setVisible(R.id.ll_pay_arrive_time, false);
                        // Non-timestamp rows read money, bank, beneficiary, times and remark
                        // through a PayMessage view of the same id in the current chat.
                        PayMessage message = new PayMessage(chat, data.id);
                        // The receipt notice label is shortened for the title. All other labels
                        // are shown as returned by toString.
                        if ("微信收款到账通知".equals(message.toString())){
                            holder.setText(R.id.tv_money_type, "收款到账通知");
                        }else {
                            holder.setText(R.id.tv_money_type, message.toString());
                        }
                        // The row click acts only for rows labelled as a payment voucher. It opens
                        // BillActivity with a QR-payment bill whose amount gets a leading "-",
                        // marking money paid out. The time is formatted as yyyy-MM-dd HH:mm:ss.
                        holder.getView(R.id.ll_pay_detall).setOnClickListener(view -> {
                            if ("微信支付凭证".equals(message.toString())){
                                Intent intent = new Intent(context, BillActivity.class);
                                intent.putExtra("headUrl","");
                                intent.putExtra("title","扫二维码付款-给"+message.getBeneficiary());
                                intent.putExtra("money","-"+new Money(message.getMoney()).toString());
                                intent.putExtra("time",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(message.getTime()));
                                intent.putExtra("type","二维码收款");
                                intent.putExtra("from","微信支付");
                                startActivity(intent);
                            }
                        });
                        //隐藏和显示信息
                        if (data.getMessageType() == ChatMessage.MessageType.Evidence){
                            // Voucher branch. The beneficiary takes the place of the type title,
                            // the payment method row shows "零钱" when the pay type is exactly "零钱"
                            // and the bank name otherwise, and the status text is fixed. The
                            // merchant views are shown, and the bank and remark rows are hidden.
                            holder.setText(R.id.tv_money_title,"付款金额");
                            holder.setVisible(R.id.tv_pay_bank_title,false);
                            holder.setVisible(R.id.tv_pay_bank,false);
                            holder.setVisible(R.id.tv_money_type,false);
                            holder.setVisible(R.id.tv_money_type_two,true);
                            holder.setText(R.id.tv_money_type_two,message.getBeneficiary());
                            holder.setText(R.id.tv_time1,"支付方式");
                            holder.setText(R.id.tv_withdraw_time,message.getPayType().equals("零钱")?"零钱":message.getBank());
                            holder.setVisible(R.id.tv_time1,true);
                            holder.setVisible(R.id.tv_withdraw_time,true);
                            holder.setText(R.id.tv_arrive_title,"交易状态");
                            holder.setText(R.id.tv_arrive_time,"支付成功，对方已收款");
                            holder.setVisible(R.id.tv_remark_title,false);
                            holder.setVisible(R.id.tv_remark,false);
                            holder.setText(R.id.tv_info,"查看账单详情");
                            holder.setVisible(R.id.view_merchant,true);
                            holder.setVisible(R.id.tv_merchant,true);
                            holder.setVisible(R.id.img_pay,true);
                            // The font is read from assets on every bind in each branch. Both the
                            // amount and the currency symbol views use it.
                            Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
                            holder.setTypeface(R.id.tv_pay_money,typeface2);
                            holder.setTypeface(R.id.tv_money_smboy,typeface2);
                            holder.setText(R.id.tv_pay_money,new Money(message.getMoney()).toString());

                            // Passes both the chat id and the message id so the detail screen can
                            // find this exact message again.
                            holder.setOnClickListener(R.id.tv_info, v -> {
                                BundleBuilder builder = new BundleBuilder();
                                builder.put("chatId",chat.id);
                                builder.put("messageId",message.id);
                                startActivity(PayEvidenceDetailActivity.class,builder.build());
                            });
                        }else if (data.getMessageType() == ChatMessage.MessageType.Receipt){
                            // Receipt branch. The summary fills in the count and total; for
                            // example, number 3 and total 150.00 give "今日第3笔收款，共计¥150.00". The
                            // voucher-only views are hidden.
                            holder.setText(R.id.tv_money_title,"收款金额");
                            holder.setText(R.id.tv_pay_bank_title,"汇总");
                            holder.setText(R.id.tv_pay_bank,String.format("今日第%s笔收款，共计¥%s",message.getNumber(),message.getTotalMoney()));
                            holder.setVisible(R.id.tv_pay_bank_title,true);
                            holder.setVisible(R.id.tv_pay_bank,true);
                            // Removes any bill-detail listener left from a voucher row previously
                            // bound to this holder.
                            holder.setOnClickListener(R.id.tv_info,null);
                            holder.setVisible(R.id.tv_time1,false);
                            holder.setVisible(R.id.tv_withdraw_time,false);
                            holder.setText(R.id.tv_arrive_title,"备注");
                            holder.setText(R.id.tv_arrive_time,"收款成功，已存入零钱。点击可查看详情");
                            holder.setText(R.id.tv_info,"收款小账本");
                            holder.setVisible(R.id.view_merchant,false);
                            holder.setVisible(R.id.tv_merchant,false);
                            holder.setVisible(R.id.img_pay,false);
                            holder.setVisible(R.id.tv_money_type,true);
                            holder.setVisible(R.id.tv_money_type_two,false);
                            Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
                            holder.setTypeface(R.id.tv_money_smboy,typeface2);
                            holder.setTypeface(R.id.tv_pay_money,typeface2);
                            holder.setText(R.id.tv_pay_money,new Money(message.getMoney()).toString());
                        }else {
                            // Covers every other non-timestamp type, such as WITHDRAW and Arriva.
                            // Only WITHDRAW gets the "expected arrival" title. The remark title
                            // and text appear only when the remark is non-empty.
                            holder.setText(R.id.tv_money_title,"提现金额");
                            holder.setText(R.id.tv_pay_bank_title,"提现银行");
                            holder.setText(R.id.tv_pay_bank,message.getBank());
                            holder.setText(R.id.tv_time1,"提现时间");
                            holder.setText(R.id.tv_withdraw_time,message.getTimeText0());
                            holder.setVisible(R.id.tv_pay_bank_title,true);
                            holder.setVisible(R.id.tv_pay_bank,true);
                            holder.setVisible(R.id.tv_time1,true);
                            holder.setVisible(R.id.tv_withdraw_time,true);
                            holder.setText(R.id.tv_arrive_title,messageType == ChatMessage.MessageType.WITHDRAW ?
                                    "预计到账时间" : "到账时间");
                            holder.setText(R.id.tv_arrive_time,message.getTimeText1());
                            holder.setVisible(R.id.tv_remark_title, !TextUtils.isEmpty(message.getRemark()));
                            holder.setVisible(R.id.tv_remark,!TextUtils.isEmpty(message.getRemark()));
                            holder.setText(R.id.tv_remark,message.getRemark());

                            holder.setText(R.id.tv_info,"查看详情");
                            holder.setVisible(R.id.view_merchant,false);
                            holder.setVisible(R.id.tv_merchant,false);
                            holder.setVisible(R.id.img_pay,false);
                            holder.setVisible(R.id.tv_money_type,true);
                            holder.setVisible(R.id.tv_money_type_two,false);
                            holder.setOnClickListener(R.id.tv_info,null);
                            Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
                            holder.setTypeface(R.id.tv_money_smboy,typeface2);
                            holder.setTypeface(R.id.tv_pay_money,typeface2);
                            holder.setText(R.id.tv_pay_money,String.format("%s",new Money(message.getMoney()).toString()));
                        }
                    }

                    // Set on the detail block of every row. Timestamp rows hide that block, so
                    // they cannot be long-pressed.
                    holder.getView(R.id.ll_pay_detall).setOnLongClickListener(v -> {
                        showDeleteDialog(data.id);
                        return true;
                    });

                }));

        // A background path that is already set is kept; only an empty one is replaced.
        if (TextUtils.isEmpty(bgPath)) {
            bgPath = Constants.WeChat.getGlobelBackgroundImagePath();
        }


        Glide.with(context)
                .load(bgPath)
                .centerCrop()
                .into(imgBg);
    }

    /**
     * Asks before deleting. Confirming removes the message with this id from the current chat and
     * reloads the whole list from storage, rather than removing one adapter item.
     */
    void showDeleteDialog(long id) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips,context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setOnClickListener(R.id.tv_cancel, v->holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_delete,v ->{
                ChatMessage.removeMessage(chat, id);
                loadRecyMsgData();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((d, params) -> {
            // Width is four fifths of the screen, with integer division first: 1080 gives 1080/5*4
            // = 864, and 1079 gives 215*4 = 860.
            params.width = BaseActivity.SCREEN_WIDTH / 5 * 4;
            params.height = dp2px(108);
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            params.gravity = Gravity.CENTER;

            d.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });
        dialog.showDialog();

    }

    /**
     * Runs the first load after initView, so the adapter and chat-dependent binders exist before
     * data arrives.
     */
    @Override
    public void initData() {
        super.initData();
        //加载消息
        loadRecyMsgData();
    }

    /**
     * 这边下面会复杂一点，需要在子线程中加载
     */
    public void loadRecyMsgData() {
        //先清理本地的消息数据，再重新获取
        long id = Chat.getMessageId();
        // The id comes from the stored pay chat. Zero means none has been created yet, and the
        // method returns without clearing the list or setting chat.
        if (id == 0){
            return;
        }
        // Loading builds a new list and a new Chat on a pool thread. lstMessages and chat are left
        // untouched until the main-thread post below.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            //新的消息列表
            final List<ChatMessage> loaded = new ArrayList<>();
            final Chat loadedChat = new Chat(id);
            //先加载最后一条消息，在根据消息的位置加载对应的消息
            long messageId = 0;
            if (loaded.size() == 0) {
                messageId = ChatMessage.getTailMessage(loadedChat.id);
            } else {
                messageId = loaded.get(loaded.size() - 1).getPPrev();
            }

            // Starting at the tail, each step wraps the id as a PayMessage and follows getPPrev
            // back to the previous message. The walk stops at id 0 or after 22 messages. A chain
            // of 30 messages therefore loads only the newest 22, newest first.
            ChatMessage message = new PayMessage(loadedChat, messageId);
            int count = 0;
            int maxCount = 22;
            while (message.id != 0 && count < maxCount) {
                loaded.add(message);
                count++;
                messageId = message.getPPrev();
                if (messageId == 0){
                    break;
                }
                message = new PayMessage(loadedChat, messageId);
            }

            // chat is swapped before notifyDataSetChanged so that rebinding rows read the chat the
            // ids came from. The scroll is posted so it runs after the new layout and shows the
            // newest row.
            mHandler.post(() -> {
                chat = loadedChat;
                lstMessages.clear();
                lstMessages.addAll(loaded);
                adapter.notifyDataSetChanged();
                payRecy.post(() -> payRecy.scrollToPosition(0));
            });
        });
    }

    /**
     * Builds the menu from the layout. Every child of the root after index 0 must be a
     * ConstraintLayout holding a TextView. That text becomes the row's tag and must match a case
     * label in the listener exactly, or the click only closes the dialog.
     */
    public final void showWeChatOperationsDialog(){
        EasyDialog dialog = new EasyDialog(context);
        dialog.setDialogConfig(new IEasyDialogConfig() {

            // Stored by onBindDialog. onConfigDialog and the click listener both use it, so
            // onConfigDialog relies on onBindDialog having run first.
            AlertDialog dialog;

            @Override
            public void onBindDialog(View rootView, AlertDialog dialog) {
                this.dialog = dialog;

                LinearLayout llytRoot = (LinearLayout) rootView;

                llytRoot.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);

                int childCount = llytRoot.getChildCount();
                for (int i = 1; i < childCount; i++){
                    ConstraintLayout llytConstraint = (ConstraintLayout) llytRoot.getChildAt(i);
                    llytConstraint.setOnClickListener(listener);
                    TextView tv_type = null;
                    int cCount = llytConstraint.getChildCount();
                    for (int j = 0; j < cCount; j++){
                        if (llytConstraint.getChildAt(j) instanceof TextView){
                            tv_type = (TextView) llytConstraint.getChildAt(j);
                            break;
                        }
                    }
                    // The first TextView child found is the one whose text becomes the tag.
                    llytConstraint.setTag(tv_type.getText());
                }

            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams params) {
                params.gravity = Gravity.CENTER;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = BaseActivity.SCREEN_WIDTH / 5 * 4;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message msg) {
                return false;
            }

            // A field initialiser, so it already exists when onBindDialog attaches it to the rows
            // during binding.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes before the tag is checked, so even rows with an unknown or
                    // missing tag dismiss it.
                    dialog.dismiss();

                    if (v.getTag() == null) {
                        return;
                    }
                    String str = (String) v.getTag();
                    //新增提现发起
                    //新增提现到账
                    //新增收款到账通知
                    //新增支付凭证
                    switch (str) {
                        // Each "add" entry passes the MessageType ordinal under "type" with
                        // request code 2048. The callback reloads whatever the result code, so a
                        // cancelled creation still refreshes the list.
                        case "新增提现发起":
                            startActivityForResult(PayMessageCreaeteActivity.class,
                                    BundleBuilder.create("type",ChatMessage.MessageType.WITHDRAW.ordinal()).build(),
                                    2048, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    //重新加载数据
                                    loadRecyMsgData();
                                }
                            });
                            break;
                        case "新增提现到账":
                            startActivityForResult(PayMessageCreaeteActivity.class,
                                    BundleBuilder.create("type",ChatMessage.MessageType.Arriva.ordinal()).build(),
                                    2048, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    //重新加载数据
                                    loadRecyMsgData();
                                }
                            });
                            break;
                        case "新增收款到账通知":
                            startActivityForResult(PayMessageCreaeteActivity.class,
                                    BundleBuilder.create("type",ChatMessage.MessageType.Receipt.ordinal()).build(),
                                    2048, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    //重新加载数据
                                    loadRecyMsgData();
                                }
                            });
                            break;
                        case "新增支付凭证":
                            startActivityForResult(PayMessageCreaeteActivity.class,
                                    BundleBuilder.create("type",ChatMessage.MessageType.Evidence.ordinal()).build(),
                                    2048, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    //重新加载数据
                                    loadRecyMsgData();
                                }
                            });
                            break;
                        case "新增时间":
                            // The timestamp is added straight to the list without a reload. If no
                            // chat is loaded, the stored pay chat is reopened, or created and its
                            // id saved, so that later loads find it.
                            WeChatTimeSeletorDialog timeSeletorDialog = new WeChatTimeSeletorDialog(WeChatPayActivity.this, "发送时间", time -> {

                                if (chat == null) {
                                    long cId = Chat.getMessageId();
                                    if (cId == 0) {
                                        chat = Chat.PayMessageChat.create(false, (short) 0);
                                        Chat.savePayMessageId(chat.id);
                                    }else {
                                        chat = new Chat(cId);
                                    }
                                }

                                // The new timestamp becomes the chat's latest timestamp id and is
                                // inserted at index 0, which is the newest position at the bottom.
                                // It then scrolls into view.
                                ChatMessage newMsg = ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, time, true);
                                chat.savePTimeStampId(newMsg.id);
                                lstMessages.add(0, newMsg);
                                adapter.notifyItemInserted(0);
                                payRecy.post(() -> {
                                    payRecy.scrollToPosition(0);
                                });

                            });
                            timeSeletorDialog.show();
                            break;
                    }
                }
            };
        });
        // The root layout must be set before showDialog, because onBindDialog walks its children.
        dialog.setRootView(R.layout.dialog_wechat_pay_operations);
        dialog.showDialog();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_pay_chat;
    }

}
