/*
 * Builds a WeChat-style transfer in steps. initView reads the chat partner and wires three parts:
 * the amount keyboard, the remark dialog and the payment-way list. The done key turns the typed
 * amount into money (in fen) and opens the password overlay. WeChatPayPages.PasswordKeys is given
 * that overlay and showLoading as its callback. showLoading waits, then opens the pending page,
 * and that page's return ends this screen. The fields money, remark and friendName are shared
 * state, and money must be set before the overlay opens.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.KeyboardView;
import com.IxriNo.WeBusiness.Widget.WeChatTransMoneyKeyBoardView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.ArrayList;

import priv.songxusheng.easydialog.EasyDialog;

/**
 * WeChat transfer to the chat partner of the chat_id extra. The amount is typed on the in-page
 * keyboard, paid with six password digits from the change or a card (kept in Constants.WeChat
 * selectBankCard*), and SuccessfulTransMoneyActivity shows the pending transfer. On return this
 * screen finishes with RESULT_OK and a string list "dataList": the amount in fen, "true" (sent by
 * the user) and the transfer remark.
 */
public class NewCreateTransMoneyActivity extends BaseActivity {

    /**
     * Serves both as the label shown and as the stored card name meaning the change; showCard also
     * treats an empty name or image 0 as the change.
     */
    private static final String CHANGE = "零钱";

    @BindView(R.id.img_head)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.tv_trans_hine)
    TextView tvTransHine;
    @BindView(R.id.rl_trans_money_deposit)
    LinearLayout linearLayout;
    @BindView(R.id.ll_kb)
    LinearLayout llKb;
    @BindView(R.id.kb)
    WeChatTransMoneyKeyBoardView keyBoardView;
    @BindView(R.id.rl_pay_pass)
    RelativeLayout rlPay;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_trans_name)
    TextView tvTransName;
    @BindView(R.id.tv_money_pass)
    TextView tvMoneyPass;
    @BindView(R.id.pswView)
    GridPasswordView passwordView;
    @BindView(R.id.key_board)
    KeyboardView keyboardPassView;
    @BindView(R.id.img_left_wechat_set_font)
    ImageView imgLeftWechat;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.tv_card)
    TextView tvBankCard;
    @BindView(R.id.tv_money_unit)
    TextView tvMoneyUnit;
    @BindView(R.id.img_trans_money_line)
    ImageView imgTransMoneyLine;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * A missing extra gives 0, which skips the chat lookup: the head then loads from an empty url
     * and the partner name stays empty.
     */
    long chatId;
    /**
     * Filled only for a single chat; it appears in the page title, the overlay title and the
     * "name" extra of the pending page.
     */
    String friendName = "";
    /**
     * The transfer remark; empty when none was added.
     */
    String remark = "";
    /**
     * The amount in fen, fixed when the transfer key is pressed.
     */
    long money;
    /**
     * Created at the end of initView, after rlPay is bound; it is reset on every open and close of
     * the overlay so typed digits never carry over.
     */
    private WeChatPayPages.PasswordKeys passwordKeys;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_new_create_trans_money;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Without the base title bar the page starts under the status bar.
        vContentView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        imgLeftWechat.setOnClickListener(v -> finish());

        // The chat's head url is the default; a single chat's friend overrides it only when the
        // friend's url is non-empty.
        chatId = getIntent().getLongExtra("chat_id", 0);
        String headUrl = "";
        if (chatId != 0) {
            Chat chat = new Chat(chatId);
            headUrl = chat.getHeadImageUrl();
            // Only a single chat has one partner to name.
            if (chat.getType() == 0) {
                Friend friend = new Friend(new Chat.SingleChat(chatId).getMsgHolderId());
                friendName = friend.getName();
                if (!StringUtils.isEmptyT(friend.getHeadImageUrl())) {
                    headUrl = friend.getHeadImageUrl();
                }
            }
        }
        // Loads the head with corners rounded by 8 px; an empty url still goes through Glide.
        Glide.with(context).load(headUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(imgIcon);
        tvName.setText(String.format("转账给 %s", friendName));

        if (Build.VERSION.SDK_INT >= 21) {
            // Digits come only from the in-page keyboard.
            edtInput.setShowSoftInputOnFocus(false);
        }
        // Both the amount field and the row around it reopen the amount keyboard, which hideKb
        // closes while the password overlay is up.
        edtInput.setOnClickListener(v -> showKb());
        linearLayout.setOnClickListener(v -> showKb());
        tvTransHine.setOnClickListener(v -> showRemarkDialog());
        // Shows the add prompt at first because remark starts empty.
        showRemark();

        keyBoardView.setOnKeyboardClickListener(new WeChatTransMoneyKeyBoardView.OnKeyboardClickListener() {
            @Override
            public void onKeyInput(String input) {
                // Appending the key and limiting the amount's format are left to
                // WeChatPayPages.typeAmountKey.
                WeChatPayPages.typeAmountKey(edtInput, input);
            }

            @Override
            public void onKeyDoneClicked() {
                long fen;
                try {
                    // Money parses the field text and toHundredLong gives fen; text Money cannot
                    // parse throws and is treated as 0.
                    fen = new Money(edtInput.getText().toString()).toHundredLong();
                } catch (Exception e) {
                    fen = 0;
                }
                // An empty, zero or unparsable amount shows a toast and keeps the keyboard; money
                // keeps whatever value it had.
                if (fen <= 0) {
                    ToastUtils.showCenter("请输入金额后再转账~");
                    return;
                }
                // Must happen before showPayPass, since the overlay text and the final dataList
                // both read money.
                money = fen;
                showPayPass();
            }

            @Override
            public void onKeyDeleteClicked() {
                WeChatPayPages.deleteAmountKey(edtInput);
            }
        });

        // Stays hidden until an amount is confirmed with the done key.
        rlPay.setVisibility(View.GONE);
        // Taps on the dimmed area around the dialog must not reach the page below.
        rlPay.setOnClickListener(v -> {
        });
        // Closing throws away the typed digits and goes back to the amount keyboard.
        imgClose.setOnClickListener(v -> hidePayPass());
        llCard.setOnClickListener(v -> showSelectCardDialog());
        showCard();
        // showLoading is passed as a method reference, so the pay flow continues only through the
        // callback PasswordKeys makes.
        passwordKeys = new WeChatPayPages.PasswordKeys(rlPay, this::showLoading);
        keyboardPassView.setOnKeyboardClickListener(passwordKeys);
    }

    private void showKb() {
        llKb.setVisibility(View.VISIBLE);
        imgTransMoneyLine.setVisibility(View.VISIBLE);
    }

    private void hideKb() {
        llKb.setVisibility(View.GONE);
        imgTransMoneyLine.setVisibility(View.GONE);
    }

    private void showRemark() {
        // A remark such as "房租" shows as "房租  修改"; an empty remark shows the add prompt.
        tvTransHine.setText(StringUtils.isEmptyT(remark) ? "添加转账说明" : String.format("%s  修改", remark));
    }

    private void showRemarkDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
        dialog.setOnBindDialogListener(holder -> {
            EditText edtText = holder.getView(R.id.edt_text);
            // Prefilled so an edit starts from the current remark.
            edtText.setText(remark);
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                String text = edtText.getText().toString();
                // The chat bubble has room for a short remark only.
                if (text.length() > 10) {
                    ToastUtils.showCenter("转账说明最多10个字~");
                    return;
                }
                // Empty text is accepted and clears the remark back to the add prompt.
                remark = text;
                showRemark();
                holder.dismissDialog();
            });
        });
        dialog.showDialog();
    }

    private void showPayPass() {
        hideKb();
        // Clears any digits left from an earlier attempt before the overlay shows.
        passwordKeys.reset();
        tvTransName.setText(String.format("向%s转账", friendName));
        // Converts the fen value back to a yuan string for the overlay.
        tvMoneyPass.setText(String.format("¥%s", new Money(money).toString()));
        rlPay.setVisibility(View.VISIBLE);
    }

    private void hidePayPass() {
        rlPay.setVisibility(View.GONE);
        passwordKeys.reset();
        showKb();
    }

    /**
     * Shows the stored payment card; an empty choice means the change.
     */
    private void showCard() {
        String card = Constants.WeChat.getSelectBankCard();
        int image = Constants.WeChat.getSelectBankCardImage();
        // The choice is kept in Constants.WeChat, so it persists across screens.
        if (StringUtils.isEmptyT(card) || CHANGE.equals(card) || image == 0) {
            tvBankCard.setText(CHANGE);
            imgCard.setImageResource(R.drawable.icon_wechat_pay_change);
        } else {
            tvBankCard.setText(card);
            imgCard.setImageResource(image);
        }
    }

    /**
     * Bottom list of payment ways: the change first, then the banks of ChangeDrawActivity.
     */
    private void showSelectCardDialog() {
        // Parallel arrays with the change at index 0, so entry i+1 is bank i of
        // ChangeDrawActivity; resIds must not be longer than strNames, or the second arraycopy
        // throws.
        String[] names = new String[ChangeDrawActivity.strNames.length + 1];
        int[] images = new int[names.length];
        names[0] = CHANGE;
        images[0] = R.drawable.icon_wechat_pay_change;
        System.arraycopy(ChangeDrawActivity.strNames, 0, names, 1, ChangeDrawActivity.strNames.length);
        System.arraycopy(ChangeDrawActivity.resIds, 0, images, 1, ChangeDrawActivity.resIds.length);
        WeChatPayPages.showListDialog(context, null, names, images, (position, name) -> {
            Constants.WeChat.setSelectBankCard(name);
            // Index 0 stores image 0, which showCard reads as the change.
            Constants.WeChat.setSelectBankCardImage(position == 0 ? 0 : images[position]);
            showCard();
        });
    }

    /**
     * After the loading box the pending transfer is shown, and its return hands the transfer back
     * to the chat.
     */
    private void showLoading() {
        // Shows the loading box on mHandler for 1200 ms before starting the pending page.
        WeChatPayPages.showLoading(this, mHandler, 1200, () -> {
            // money goes out as a fen string, e.g. 1250 for 12.50 yuan.
            BundleBuilder builder = BundleBuilder.create("money", String.valueOf(money));
            builder.put("name", friendName);
            // Request code 1001; the callback ignores resultCode, so leaving the pending page in
            // any way finishes this screen with the transfer.
            startActivityForResult(SuccessfulTransMoneyActivity.class, builder.build(), 1001, (resultCode, data) -> {
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(String.valueOf(money));
                // "true" marks the user as sender; the remark in the third slot may be empty.
                dataList.add("true");
                dataList.add(remark);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("dataList", dataList);
                setResult(RESULT_OK, intent);
                finish();
            });
        });
    }
}
