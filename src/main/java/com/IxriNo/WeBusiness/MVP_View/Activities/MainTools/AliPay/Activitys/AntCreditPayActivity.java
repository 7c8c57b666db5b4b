/*
 * Shows and edits the 花呗 figures held in Constants.AliPay and the repayment day held in
 * EasyStorer. initView wires the listeners and calls showData, which reads both stores and
 * rewrites every figure on screen. Each edit dialog writes its store first and then calls showData
 * again, so the screen never holds figures of its own. showEditDialog parses input through Money
 * and hands its listener whole hundredths divided by 100, while showEditDayDialog accepts only
 * days 1 to 28. The hide toggle flips isHidden and then goes through showData as well.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.math.BigDecimal;
import java.util.Calendar;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * 花呗. The amount due this month is Constants.AliPay antCreditPay, the total quota is
 * aliTotalQuota, and the available quota is what the due amount leaves of the total. Tapping the
 * amount edits it, 我的额度 edits the total, the repayment-day link edits the day of the month and
 * 消费记录 opens the bill list.
 */
public class AntCreditPayActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_due_date)
    LinearLayout llDueDate;
    @BindView(R.id.tv_due_date)
    TextView tvDueDate;
    @BindView(R.id.tv_ant_credit_pay_limit)
    TextView tvLimit;
    @BindView(R.id.toolbar)
    ConstraintLayout toolbar;
    @BindView(R.id.cl_notice)
    ConstraintLayout cl_notice;
    @BindView(R.id.iv_hide)
    FrameLayout ivHide;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_consumption_record)
    TextView tvConsumptionRecord;
    @BindView(R.id.tv_spend_time)
    TextView tvSpendTime;

    /**
     * While true the amounts show as stars, for a screenshot without figures.
     */
    boolean isHidden = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ant_credit_pay;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Adds the status bar height to the top padding so the toolbar content sits below the
        // status bar, and keeps the layout's other three paddings as they are.
        toolbar.setPadding(toolbar.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(this),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        ivBack.setOnClickListener(v -> finish());

        // The title fades in over the first 100dp of scrolling.
        tv_title.setAlpha(0f);
        // The cast picks NestedScrollView's own listener type, which a bare lambda would make
        // ambiguous with View's. Alpha is scrollY over 100dp in pixels, capped at 1: with 100dp at
        // 300px, a scroll of 150px gives 0.5 and anything from 300px on gives 1.
        nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                tv_title.setAlpha(Math.min(1f, scrollY / (float) dp2px(100))));

        // The notice is only hidden on this screen instance; nothing is stored, so it shows again
        // the next time the screen opens.
        cl_notice.setOnClickListener(v -> cl_notice.setVisibility(View.GONE));
        ivHide.setOnClickListener(v -> {
            // Only the flag changes here; showData decides between stars and figures on every
            // redraw.
            isHidden = !isHidden;
            showData();
        });
        // Only the due amount is stored; the available quota is derived from it in showData, so it
        // follows without being saved itself.
        tvMoney.setOnClickListener(v -> showEditDialog("本月应还（元）", Constants.AliPay.getAntCreditPay(), value -> {
            Constants.AliPay.setAntCreditPay(value);
            showData();
        }));
        showData();
    }

    private void showData() {
        // Calendar months are zero-based, so June reads as 5 and shows as 6.
        tvMonth.setText(String.format("%d月应还(元)", Calendar.getInstance().get(Calendar.MONTH) + 1));
        double due = Constants.AliPay.getAntCreditPay();
        double total = Constants.AliPay.getAntTotalQuota();
        // Available quota is the total minus the amount due, floored at zero: a total of 5000 with
        // 1200 due gives 3800, while 6000 due gives 0 instead of -1000.
        double available = Math.max(total - due, 0);
        tvMoney.setText(isHidden ? "****" : toMoneyText(due));
        tvLimit.setText(isHidden ? "总额度 ****   可用额度 ****"
                : String.format("总额度 %s   可用额度 %s", toMoneyText(total), toMoneyText(available)));
        // The day falls back to 10 while nothing is stored under antDueDay in the AliPay store;
        // showEditDayDialog writes that same key.
        tvDueDate.setText(String.format("每月%d日还款", EasyStorer.get("antDueDay", 10, "AliPay")));
    }

    private static String toMoneyText(double value) {
        // BigDecimal.valueOf goes through Double.toString, and toPlainString keeps large values
        // out of exponent form, so 1.0E7 reaches Money as "10000000".
        return new Money(BigDecimal.valueOf(value).toPlainString()).toString();
    }

    /**
     * One handler serves three views, told apart by id; ll_mine_quota is bound only here, the
     * other two also as fields above.
     */
    @OnClick({R.id.tv_consumption_record, R.id.tv_spend_time, R.id.ll_mine_quota})
    void onMineQuotaClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_quota:
                // Only the total is stored; showData derives the available quota from it and the
                // amount due.
                showEditDialog("总额度（元）", Constants.AliPay.getAntTotalQuota(), value -> {
                    Constants.AliPay.setAntTotalQuota(value);
                    showData();
                });
                break;
            case R.id.tv_spend_time:
                showEditDayDialog();
                break;
            case R.id.tv_consumption_record:
                startActivity(AliBillActivity.class);
                break;
        }
    }

    /**
     * Receives a confirmed amount in yuan from showEditDialog, already checked to be zero or more.
     */
    private interface OnValueListener {
        void onValue(double value);
    }

    private void showEditDialog(String title, double value, OnValueListener listener) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, title);
            EditText edtText = holder.getView(R.id.edt_text);
            edtText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The field starts with the current value in Money's own format, which the confirm
            // step then parses back.
            edtText.setText(toMoneyText(value));
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                Money money;
                // Any exception from the Money constructor counts as invalid input and keeps the
                // dialog open.
                try {
                    money = new Money(edtText.getText().toString());
                } catch (Exception e) {
                    ToastUtils.showCenter("请输入正确的金额~");
                    return;
                }
                // Negative amounts are refused; zero passes.
                if (money.toHundredLong() < 0) {
                    ToastUtils.showCenter("请输入正确的金额~");
                    return;
                }
                // The listener gets the hundredths value over 100, so an amount of 12.34 held as
                // 1234 arrives as 12.34.
                listener.onValue(money.toHundredLong() / 100d);
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            // The dialog takes four fifths of the screen width; integer division comes first, so a
            // 1080px screen gives 216 * 4 = 864px.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            // A transparent window background leaves only the layout's own background drawn.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        dialog.showDialog();
    }

    private void showEditDayDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, "每月还款日（1-28）");
            EditText edtText = holder.getView(R.id.edt_text);
            // Plain digits only, with no decimal point, since the value is a day of the month.
            edtText.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtText.setText(String.valueOf(EasyStorer.get("antDueDay", 10, "AliPay")));
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                int day;
                try {
                    // Blank or non-numeric text, or a number too large for an int, becomes 0,
                    // which the range check below then rejects.
                    day = Integer.parseInt(edtText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    day = 0;
                }
                // The cap at 28 means every month, February included, has the chosen day.
                if (day < 1 || day > 28) {
                    ToastUtils.showCenter("请输入1到28之间的日期~");
                    return;
                }
                // The store is written before showData so the redraw reads the new day.
                EasyStorer.put("antDueDay", day, "AliPay");
                showData();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        dialog.showDialog();
    }
}
