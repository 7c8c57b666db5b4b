/*
 * Builds the balance screen around a balance string kept in Constants.AliPay. initView styles the
 * title bar, sizes the bottom image from the screen width, attaches the adapter and calls
 * loadData. loadData puts a header entry first, then the MMKV records from the last stored one
 * back to the first. Each record is shown with a running balance computed backward from the
 * current balance. The keypad dialog and onResume both write the amount text. A RESULT_OK answer
 * to request 3001 rebuilds the list.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ScreenUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.adapter.BalanceAdapter;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.entity.BalanceEntity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.YGKeyBoardView;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * Shows the stored balance and a list of balance records read from MMKV. Tapping the amount opens a
 * keypad dialog that overwrites the balance; the withdraw button opens DrawActivity.
 */
public class BanlanceActivity extends BaseActivity {

    /**
     * Created in initView before loadData runs, because loadData hands its list to it.
     */
    private BalanceAdapter balanceAdapter;
    /**
     * Reused on every load and cleared first, so reloading never duplicates rows.
     */
    List<BalanceEntity> dataList = new ArrayList<>();

    @BindView(R.id.rv_balance)
    RecyclerView rvBalance;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.img_bottom)
    ImageView imgBottom;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_mine_balance;
    }

    @Override
    public void initView() {
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vStatusBar.setBackgroundColor(Color.parseColor("#1478FC"));
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#1478FC"));
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("余额");
        tvTitleLeft.setTextColor(Color.parseColor("#FFFFFF"));
        tvTitleCenter.setTextColor(0xFFFFFFFF);
        tvTitleCenter.getPaint().setFakeBoldText(true);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.icon_alipay_titlebar_more1);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium.ttf");
        tvMoney.setTypeface(typeFace);

        tvMoney.setOnClickListener(view -> {
            showEditMoneyDialog();
        });

        // The height is the width divided by 0.5970149, truncated to int. For example, a width of
        // 1080 px gives a height of 1809 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 0.5970149f));

        imgBottom.setLayoutParams(linearParams);

        balanceAdapter = new BalanceAdapter(this);
        rvBalance.setAdapter(balanceAdapter);
        rvBalance.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    /**
     * Item type 0 marks the header row, and each record row is type 1.
     */
    private void loadData() {
        dataList.clear();
        BalanceEntity balanceEntity = new BalanceEntity();
        balanceEntity.setItemType(0);
        dataList.add(balanceEntity);

        MMKV mmkv = MMKV.defaultMMKV();
        // With no stored details the default "[]" yields an empty array, so only the header row is
        // shown.
        String balanceDetail = mmkv.getString("balanceDetail", "[]");
        try {
            JSONArray objects = new JSONArray(balanceDetail);
            // The stored balance carries "元" and grouping commas. Both are stripped before
            // parsing. Walking from the newest record back, it becomes the balance after each one.
            String balanceTimes = Constants.AliPay.getBalance().replace("元", "").replace(",", "");
            // If the balance text is not a number, this throws before the loop. The catch below
            // then leaves only the header in the list.
            double balanceDouble = Double.parseDouble(balanceTimes);
            if (objects.length() > 0) {
                // i runs from length down to 1 and reads index i - 1, so the last stored record
                // becomes the first row.
                for (int i = objects.length(); i > 0; i--) {
                    BalanceEntity balance = new BalanceEntity();
                    JSONObject jsonObject = (JSONObject) objects.get(i - 1);
                    long time = jsonObject.optLong("time");
                    String type1 = jsonObject.optString("type1");
                    String type0 = jsonObject.optString("type0");
                    String billRemark = jsonObject.optString("billRemark");
                    String details = jsonObject.optString("title");
                    String title = updateTitle(type0, type1, details, billRemark);
                    // Amounts are stored in cents and divided by 100. org.json's optDouble returns
                    // NaN when the key is missing.
                    double money = jsonObject.optDouble("money");
                    double currentMoney = money / 100d;
                    Date date = new Date(time);
                    // "HH" is a 24-hour clock.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    balance.setTime(simpleDateFormat.format(date));
                    balance.setTitle(title);
                    // Groups by thousands and keeps two decimals. For example, 12345.6 is shown as
                    // 12,345.60.
                    Format format = new DecimalFormat("###,###,###,##0.00");
                    String string = format.format(currentMoney);
                    // Only "支出" counts as a payout. Any other type1, including an empty one, gets
                    // a "+" sign.
                    boolean payout = "支出".equals(type1);
                    balance.setBill(payout ? String.format("-%s", string) : String.format("+%s",string));
                    // The newest row shows the stored balance unchanged.
                    if(i == objects.length()) {
                        balance.setBalance(String.format("余额 %s", format.format(balanceDouble)));
                    } else {
                        // An older row takes back the next-newer record at index i: its expense
                        // is added again and its income taken off. For example, with a balance
                        // of 100.00 and 2000 cents of income at index i, the row shows 80.00.
                        JSONObject lastObj = (JSONObject) objects.get(i);
                        double lastM = lastObj.optDouble("money");
                        double lastMoney = lastM / 100d;
                        if("支出".equals(lastObj.optString("type1"))) {
                            balanceDouble += lastMoney;
                        } else {
                            balanceDouble -= lastMoney;
                        }
                        balance.setBalance(String.format("余额 %s", format.format(balanceDouble)));
                    }
                    balance.setItemType(1);
                    dataList.add(balance);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception, so rows built before the failure are still shown.
        balanceAdapter.setData(dataList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only "元" is stripped, so the grouping commas stay in the displayed amount.
        tvMoney.setText(Constants.AliPay.getBalance().replace("元", ""));
    }

    private void showEditMoneyDialog() {
        EasyDialog dialog = new EasyDialog(context);
        dialog.setDialogConfig(new IEasyDialogConfig() {
            Dialog dialog;
            YGKeyBoardView keyBoardView;
            ClearEditTextView edtInput;

            @Override
            public void onBindDialog(View v, AlertDialog ad) {
                dialog = ad;
                keyBoardView = v.findViewById(R.id.kb);
                edtInput = v.findViewById(R.id.edt_save_money);
                keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成", "#ffffff");
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams p) {
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.horizontalMargin = 0;
                p.verticalMargin = 0;
                p.gravity = Gravity.BOTTOM;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }

            // Initialized when the config object is built, so it already exists when onBindDialog
            // registers it with the keyboard.
            final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String text) {
                    // A point is appended at most once. Further point presses are ignored.
                    if (".".equals(text)) {
                        if (!edtInput.getText().toString().contains(".")) {
                            edtInput.getText().append(".");
                        }
                        return;
                    }
                    String n = edtInput.getText().toString();
                    int len = n.length();
                    int selectionLen = n.indexOf(".");
                    // A digit is appended while there is no point or fewer than two digits after
                    // it. For example, "12.3" has length 4 and the point at index 2, so 4 - 2 = 2
                    // < 3 and "12.34" is allowed. After that, 5 - 2 = 3 and further digits are
                    // ignored.
                    if (selectionLen < 0 || len - selectionLen < 3) {
                        edtInput.getText().append(text);
                        return;
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    // Removes the last character, and does nothing when the input is empty.
                    if (edtInput.getText().length() == 0) {
                        return;
                    } else {
                        edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                    }
                }

                @Override
                public void onKeyDoneClicked() {
                    // Empty input or a lone point is rejected with a toast and the dialog stays open.
                    if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                        ToastUtils.showCenter("请输入金额");
                        return;
                    }
                    Format format = new DecimalFormat("###,###,###,##0.00");
                    // parseDouble accepts a trailing or leading point. For example, "12." becomes
                    // "12.00" and ".5" becomes "0.50".
                    String result = format.format(Double.parseDouble(edtInput.getText().toString()));
                    // The "元" suffix is stored, matching the strip done in loadData and onResume.
                    // The list's running balances are only recomputed on the next loadData.
                    Constants.AliPay.setBalance(result + "元");
                    tvMoney.setText(Constants.AliPay.getBalance().replace("元", ""));
                    dialog.dismiss();
                }

                @Override
                public void onKeyNextClicked() {
                    // The Next key acts exactly like Done.
                    onKeyDoneClicked();
                }

            };

        });
        dialog.setRootView(R.layout.dialog_wechat_save_money);
        // Touching outside does not close the dialog, so Done with a valid amount closes it.
        dialog.setAllowDismissWhenTouchOutside(false);
        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 3001 reloads the records. Every other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3001:
                    loadData();
                    break;
            }
        }
    }

    /**
     * Builds the row title from the record's type0, type1, title and remark. optString returns ""
     * for missing keys, so type0 is never null and the switch cannot throw.
     */
    private String updateTitle(String type0, String type1, String merchant, String billRemark) {
        switch (type0) {
            case "红包":
                return "支出".equals(type1) ? "发普通红包" : "收到普通红包";
            case "充值提现":
                return type0 + "-" + merchant;
            case "转账":
                if ("支出".equals(type1)) {
                    // A non-empty remark takes the place of the type. For example, remark "房租"
                    // with title "X" gives "房租-X".
                    return ("".equals(billRemark)) ? type0 + "-" + merchant : billRemark + "-" + merchant;
                } else {
                    return ("".equals(billRemark)) ? type0 + "-" + merchant : billRemark + "-" + merchant;
                }
            case "二维码收款":
                // A QR payout reads as a scan payment to the merchant, and any other direction as
                // a receipt from them.
                if ("支出".equals(type1)) {
                    return "扫二维码付款-给" + merchant;
                } else {
                    return type0 + "-来自" + merchant;
                }
            case "自定义":
                return merchant;
        }
        // Used for any unlisted type0, including an empty one.
        return type0 + "-" + merchant;
    }

    @OnClick({R.id.tv_withdraw})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Opens DrawActivity without a request code.
            case R.id.tv_withdraw: {
                startActivity(DrawActivity.class);
                break;
            }
        }
    }
}
