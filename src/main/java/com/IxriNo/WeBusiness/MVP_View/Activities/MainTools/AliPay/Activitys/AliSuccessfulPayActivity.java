/*
 * Shows a payment-success page whose amount, payee and payment method are edited in place. Each
 * edit writes one key of the "AliPay" store, and showData then rereads all three keys into the
 * views, so the store is the only state. Amount and payee go through showInputDialog: its listener
 * checks the text and returns false to keep the dialog open on bad input. The method comes from a
 * bottom menu built on lstPayTypes.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;

import java.util.Arrays;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * 小支 -> 支付助手：a payment-success page. Tap the amount, the payee or the payment method to
 * change it; the values are kept in the "AliPay" store for the next visit.
 */
public class AliSuccessfulPayActivity extends BaseActivity {

    /**
     * The first entry is what showData shows while no method is stored.
     */
    final List<String> lstPayTypes = Arrays.asList("余额", "花呗", "余额宝", "储蓄卡");

    TextView tvMoney, tvName, tvPayType;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_successful_pay;
    }

    @Override
    public void initView() {
        setTitle("支付成功");
        imgTitleLeft.setVisibility(View.GONE);
        vTitleLine.setVisibility(View.GONE);
        tvTitleRight.setText("完成");
        tvTitleRight.setTextColor(Color.parseColor("#FF1678FF"));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(v -> finish());

        tvMoney = findViewById(R.id.tv_money);
        tvName = findViewById(R.id.tv_name);
        tvPayType = findViewById(R.id.tv_pay_type);
        tvMoney.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));

        tvMoney.setOnClickListener(v -> showInputDialog("付款金额（元）", getMoney(), true, text -> {
            try {
                Money money = new Money(text);
                // Zero or a negative amount, e.g. "0" or "-0.50", is sent to the same catch as any
                // exception from Money. The user gets the toast, and the dialog stays open.
                if (money.toHundredLong() <= 0) throw new NumberFormatException();
                EasyStorer.put("successfulPayMoney", money.toString(), "AliPay");
            } catch (Exception e) {
                ToastUtils.showCenter("请输入正确的金额~");
                return false;
            }
            showData();
            return true;
        }));
        tvName.setOnClickListener(v -> showInputDialog("收款方", getPayee(), false, text -> {
            // A payee of only spaces counts as empty, and a valid one is stored trimmed.
            if (text.trim().length() == 0) {
                ToastUtils.showCenter("请输入收款方~");
                return false;
            }
            EasyStorer.put("successfulPayPayee", text.trim(), "AliPay");
            showData();
            return true;
        }));
        tvPayType.setOnClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(lstPayTypes);
            dialog.setOnMenuItemClickListener((item, index) -> {
                // The item's text is stored, not its index, so showData can show it directly.
                EasyStorer.put("successfulPayType", item, "AliPay");
                showData();
            });
            dialog.show(getSupportFragmentManager(), "aliPayType");
        });
        showData();
    }

    private String getMoney() {
        // Until the first edit the page shows "100.00" and the placeholder payee.
        return EasyStorer.get("successfulPayMoney", "100.00", "AliPay");
    }

    private String getPayee() {
        return EasyStorer.get("successfulPayPayee", "请替换收款方", "AliPay");
    }

    private void showData() {
        // The stored amount has no currency sign; it is added only for display.
        tvMoney.setText(String.format("¥%s", getMoney()));
        tvName.setText(getPayee());
        tvPayType.setText(EasyStorer.get("successfulPayType", lstPayTypes.get(0), "AliPay"));
    }

    private interface OnInputListener {
        /**
         * Returns false to keep the dialog open.
         */
        boolean onInput(String text);
    }

    /**
     * Confirm closes the dialog only when the listener accepts the text, while cancel always
     * closes it. isMoney switches the keyboard to digits with a decimal point.
     */
    private void showInputDialog(String title, String value, boolean isMoney, OnInputListener listener) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, title);
            EditText edtText = holder.getView(R.id.edt_text);
            if (isMoney)
                edtText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edtText.setText(value);
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                if (listener.onInput(edtText.getText().toString()))
                    holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            // Integer division comes first: a width of 1080 gives 216 × 4 = 864, and 1082 also
            // gives 864.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            // Clearing the window's own background leaves only the dialog layout visible.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        dialog.showDialog();
    }
}
