/*
 * Creates one WeChat Pay notice. initView first maps the type extra to a MessageType, falling back
 * to WITHDRAW when the value is out of range. It then hides every optional row and shows only
 * those the type needs. The time, bank and pay-type pickers fill time0, time1, bank and payType.
 * doCreate checks the fields for the type and packs them into an ESONObject. It finds or creates
 * the pay-message chat, stores the notice there through PayMessage.create, and closes. Rows a type
 * never shows are neither checked nor stored.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.PayMessage;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;

import priv.songxusheng.EasyView.EasyTextView;
import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easyjson.ESONObject;

/**
 * Form for one WeChat Pay notice in the pay-message chat. The "type" extra is the ordinal of
 * ChatMessage.MessageType: WITHDRAW (withdrawal started), Arriva (withdrawal arrived), Receipt
 * (money received) or Evidence (payment voucher); it picks the rows shown. The notice is stored
 * with the chat's other notices, and the screen closes with RESULT_OK so the caller reloads.
 */
public class PayMessageCreaeteActivity extends BaseActivity {

    /**
     * CHANGE is the default pay type; choosing CARD shows the bank row and makes a bank required
     * in doCreate.
     */
    private static final String CHANGE = "零钱";
    private static final String CARD = "银行卡";
    /**
     * One shared formatter for the time rows and the stored time texts: year, month, day, hours
     * and minutes, with no seconds.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.ll_choose_money)
    LinearLayout llChooseMoney;
    @BindView(R.id.ll_choose_time1)
    LinearLayout llChoosetime1;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.ll_choose_bank)
    LinearLayout llChooseBank;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.ll_choose_total)
    LinearLayout llChooseTotal;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_create)
    EasyTextView tvCreate;
    @BindView(R.id.ll_choose_beneficiary)
    LinearLayout ll_choose_beneficiary;
    @BindView(R.id.ll_choose_pay_type)
    LinearLayout ll_choose_pay_type;
    @BindView(R.id.ed_beneficiary)
    EditText ed_beneficiary;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_total_money)
    EditText edtTotalMoney;

    /**
     * Set once in initView; it decides both the visible rows and the fields doCreate stores.
     */
    ChatMessage.MessageType messageType;
    /**
     * The chosen times, 0 until picked.
     */
    long time0, time1;
    /**
     * Either the bank name alone or "bank(digits)"; it stays empty until a bank is picked.
     */
    String bank = "";
    /**
     * Read only for the Evidence type.
     */
    String payType = CHANGE;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_pay_message_create;
    }

    @Override
    public void initView() {
        // A missing extra defaults to WITHDRAW, and an out-of-range ordinal also falls back to
        // WITHDRAW, so a bad extra never throws.
        int ordinal = getIntent().getIntExtra("type", ChatMessage.MessageType.WITHDRAW.ordinal());
        ChatMessage.MessageType[] types = ChatMessage.MessageType.values();
        messageType = ordinal >= 0 && ordinal < types.length ? types[ordinal] : ChatMessage.MessageType.WITHDRAW;

        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleCenter.setTextSize(16);
        clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // With darkMode "1" in preferences, the title line is also painted the bar grey.
        if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
            vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }

        // Every optional row is hidden first, so each case below only turns on its own rows.
        llChooseBank.setVisibility(View.GONE);
        llChoosetime1.setVisibility(View.GONE);
        llNumber.setVisibility(View.GONE);
        llChooseTotal.setVisibility(View.GONE);
        ll_choose_beneficiary.setVisibility(View.GONE);
        ll_choose_pay_type.setVisibility(View.GONE);
        // default covers WITHDRAW and any type not listed, giving it the withdrawal rows.
        switch (messageType) {
            case Arriva:
                tvTitleCenter.setText("新增提现到账");
                showWithdrawRows();
                break;
            case Receipt:
                tvTitleCenter.setText("新增收款到账通知");
                tvMoneyTitle.setText("收款金额");
                tvTimeTitle.setText("收款时间");
                llNumber.setVisibility(View.VISIBLE);
                llChooseTotal.setVisibility(View.VISIBLE);
                break;
            case Evidence:
                tvTitleCenter.setText("新增支付凭证");
                tvMoneyTitle.setText("付款金额");
                tvTimeTitle.setText("支付时间");
                ll_choose_beneficiary.setVisibility(View.VISIBLE);
                ll_choose_pay_type.setVisibility(View.VISIBLE);
                tv_pay_type.setText(payType);
                // The bank row stays hidden until the card option is chosen.
                ll_choose_pay_type.setOnClickListener(v -> showPayTypeDialog());
                break;
            default:
                tvTitleCenter.setText("新增提现发起");
                showWithdrawRows();
                break;
        }

        tvCreate.setOnClickListener(v -> doCreate());
    }

    private void showWithdrawRows() {
        tvMoneyTitle.setText("提现金额");
        tvTimeTitle.setText("提现时间");
        llChooseBank.setVisibility(View.VISIBLE);
        llChoosetime1.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_choose_time, R.id.ll_choose_time1, R.id.ll_choose_bank})
    public void onTabClicked(View view) {
        // Closes the soft keyboard so it does not cover the picker dialog.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.ll_choose_time:
                // The dialog title is the current time label, so it reads as withdrawal, receipt
                // or payment time to match the type.
                new WeChatTimeSeletorDialog(this, tvTimeTitle.getText().toString(), time -> {
                    time0 = time;
                    // Stored in milliseconds; doCreate rejects a time of 0, meaning not picked.
                    tvTime.setText(TIME_FORMAT.format(time));
                }).show();
                break;
            case R.id.ll_choose_time1:
                new WeChatTimeSeletorDialog(this, "到账时间", time -> {
                    time1 = time;
                    tvTime2.setText(TIME_FORMAT.format(time));
                }).show();
                break;
            case R.id.ll_choose_bank:
                showSelectBankDialog();
                break;
        }
    }

    private void showPayTypeDialog() {
        hideKeyboard();
        WeChatPayPages.showListDialog(context, "选择支付方式", new String[]{CHANGE, CARD}, null, (position, text) -> {
            payType = text;
            tv_pay_type.setText(text);
            // Switching back to the change hides the bank row, but bank keeps any earlier pick and
            // doCreate still stores it.
            llChooseBank.setVisibility(CARD.equals(text) ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Picks a bank, then asks for the card's last digits; the row shows "bank(digits)".
     */
    private void showSelectBankDialog() {
        // After a bank is picked, a second dialog asks for the card's last digits.
        WeChatPayPages.showListDialog(context, "选择银行", ChangeDrawActivity.strNames, ChangeDrawActivity.resIds, (position, name) -> {
            EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
            dialog.setOnBindDialogListener(holder -> {
                EditText edtText = holder.getView(R.id.edt_text);
                edtText.setHint("银行卡尾号");
                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    String num = edtText.getText().toString().trim();
                    // Empty digits keep the bank name alone; a bank "X" with digits "1234" becomes
                    // "X(1234)".
                    bank = StringUtils.isEmptyT(num) ? name : String.format("%s(%s)", name, num);
                    tvBank.setText(bank);
                    holder.dismissDialog();
                });
            });
            dialog.showDialog();
        });
    }

    /**
     * The amount of an edit text in fen, or -1 when it holds no usable amount.
     */
    private static long fenOf(EditText editText) {
        // Empty or unparsable text throws inside Money and becomes -1, which callers treat as
        // invalid because every valid amount is above 0.
        try {
            return new Money(editText.getText().toString()).toHundredLong();
        } catch (Exception e) {
            return -1;
        }
    }

    private void doCreate() {
        // The amount and the time are checked first because every type needs both.
        long money = fenOf(edtMoney);
        if (money <= 0) {
            ToastUtils.showCenter("金额不正确~");
            return;
        }
        if (time0 <= 0) {
            ToastUtils.showCenter("没有选择时间~");
            return;
        }

        // Common to all types: money in fen and time in milliseconds.
        ESONObject data = new ESONObject();
        data.putValue("money", money);
        data.putValue("time", time0);
        switch (messageType) {
            case Receipt: {
                // An empty count means one receipt.
                int number = 1;
                if (!StringUtils.isEmptyT(edtNumber.getText().toString())) {
                    try {
                        // Any integer is accepted as it parses, including 0 or a negative count.
                        number = Integer.parseInt(edtNumber.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUtils.showCenter("笔数不正确~");
                        return;
                    }
                }
                // An empty total means the same as this amount; an unparsable total gives -1,
                // which always fails the check below because money is above 0.
                long total = StringUtils.isEmptyT(edtTotalMoney.getText().toString()) ? money : fenOf(edtTotalMoney);
                if (total < money) {
                    ToastUtils.showCenter("共计金额不能小于本笔金额~");
                    return;
                }
                data.putValue("number", String.valueOf(number));
                // The total is stored as yuan text, while money above stays in fen.
                data.putValue("totalMoney", new Money(total).toString());
                break;
            }
            case Evidence:
                if (StringUtils.isEmptyT(ed_beneficiary.getText().toString())) {
                    ToastUtils.showCenter("没有填写收款方~");
                    return;
                }
                // A bank is required only when the card is the pay type.
                if (CARD.equals(payType) && StringUtils.isEmptyT(bank)) {
                    ToastUtils.showCenter("没有选择银行卡~");
                    return;
                }
                data.putValue("beneficiary", ed_beneficiary.getText().toString());
                data.putValue("payType", payType);
                data.putValue("bank", bank);
                break;
            default:
                if (StringUtils.isEmptyT(bank)) {
                    ToastUtils.showCenter("没有选择银行~");
                    return;
                }
                // Without a chosen arrival time the withdrawal arrives two hours later.
                long arrival = time1 > 0 ? time1 : time0 + 2 * 60 * 60 * 1000;
                data.putValue("bank", bank);
                // The texts are stored beside the raw time; the arrival text uses the fallback
                // time when time1 was not picked.
                data.putValue("timeText0", TIME_FORMAT.format(time0));
                data.putValue("timeText1", TIME_FORMAT.format(arrival));
                break;
        }

        Chat chat;
        // 0 means no pay-message chat has been saved yet; one is created and its id saved, so
        // later notices join the same chat.
        long chatId = Chat.getMessageId();
        if (chatId == 0) {
            chat = Chat.PayMessageChat.create(false, (short) 0);
            Chat.savePayMessageId(chat.id);
        } else {
            chat = new Chat(chatId);
        }
        PayMessage.create(chat, messageType, data);

        ToastUtils.showCenter("创建成功~");
        // RESULT_OK tells the caller to reload its notices.
        setResult(RESULT_OK);
        finish();
    }
}
