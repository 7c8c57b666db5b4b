/*
 * Shows a single bill detail screen built entirely from intent extras. initView fills in null
 * extras with defaults, decides the direction from the money sign, hides every optional section,
 * and then lets the type switch show the sections, labels and default icon for that type. Three
 * order numbers come from a Random seeded with the bill's texts. dayOf provides their date part
 * and digits provides the random tail.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Detail of one WeChat bill, built from the extras headUrl, title, money (signed text such as
 * "+12.00" or "-12.00"), time, type ("转账", "红包" or "二维码收款") and from (the payment channel,
 * may be empty). A leading "-" makes it an expense. The order numbers are made up, but stay the
 * same for the same bill.
 */
public class BillActivity extends BaseActivity {

    @BindView(R.id.img_icon_bill)
    ImageView imgIcon;
    @BindView(R.id.tv_title_bill)
    TextView tvTitle;
    @BindView(R.id.tv_num_bill)
    TextView tvNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_pay_title)
    LinearLayout llPayTitle;
    @BindView(R.id.ll_proceeds)
    LinearLayout llPraceeds;
    @BindView(R.id.ll_qr_remark)
    LinearLayout llQrRemark;
    @BindView(R.id.ll_qr_pay)
    LinearLayout llQrPay;
    @BindView(R.id.ll_red_packet)
    LinearLayout llRedPacket;
    @BindView(R.id.ll_transfer_accounts)
    LinearLayout llTransferAccounts;
    @BindView(R.id.ll_commercial_tenant)
    LinearLayout llCommercialTenant;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.ll_view_bill_0)
    LinearLayout llView0;
    @BindView(R.id.ll_view_bill_1)
    LinearLayout llView1;
    @BindView(R.id.ll_view_bill_2)
    LinearLayout llView2;
    @BindView(R.id.ll_view_bill_3)
    LinearLayout llView3;
    @BindView(R.id.tv_view_bill_2)
    TextView tvBill2;
    @BindView(R.id.tv_view_1)
    TextView tvView;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_transaction)
    TextView tvTransaction;
    @BindView(R.id.tv_order_number_2)
    TextView tvOrderNumTwo;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_mode)
    TextView tvPayWay;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.ll_view_bill_6)
    LinearLayout llViewBill;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_bill;
    }

    @Override
    public void initView() {
        // Restyles BaseActivity's title bar to a white bar with a black centred title and no
        // bottom line.
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("账单详情");
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setTextColor(Color.BLACK);
        vStatusBar.setBackgroundColor(Color.WHITE);
        clTitleBar.setBackgroundColor(Color.WHITE);
        vTitleLine.setVisibility(View.GONE);

        String headUrl = getIntent().getStringExtra("headUrl");
        String title = getIntent().getStringExtra("title");
        String money = getIntent().getStringExtra("money");
        String time = getIntent().getStringExtra("time");
        String type = getIntent().getStringExtra("type");
        String from = getIntent().getStringExtra("from");
        // Null extras get defaults so that startsWith, the switch on type (which would throw on a
        // null string) and the seed all work. title and from may stay null.
        if (money == null) money = "0.00";
        if (time == null) time = "";
        if (type == null) type = "";

        // For example, "-12.00" is an expense, while "+12.00" or "12.00" is income.
        boolean isExpense = money.startsWith("-");

        tvTitle.setText(title);
        tvNum.setText(money);
        // The font file must exist under assets/fonts, or createFromAsset fails.
        tvNum.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));
        tvTime.setText(time);

        // Every type section starts hidden; the switch below shows the ones the type has.
        llPraceeds.setVisibility(View.GONE);
        llQrRemark.setVisibility(View.GONE);
        llQrPay.setVisibility(View.GONE);
        llRedPacket.setVisibility(View.GONE);
        llTransferAccounts.setVisibility(View.GONE);
        llCommercialTenant.setVisibility(View.GONE);
        llView1.setVisibility(View.GONE);
        llViewBill.setVisibility(View.GONE);

        // The default icon is shown only when headUrl is empty. Red packets and QR expenses
        // replace it with their own drawable.
        int defaultIcon = R.drawable.moren;
        // The switch never changes the method label or the "零钱" channel, so they hold for every
        // type.
        tvPayTitle.setText(isExpense ? "支付方式" : "收款方式");
        tvPayWay.setText("零钱");
        switch (type) {
            // For a transfer, the second time row reuses the same time text as the transfer time.
            case "转账":
                llTransferAccounts.setVisibility(View.VISIBLE);
                tvStatus.setText(isExpense ? "对方已收钱" : "已存入零钱");
                tvTimeTitle.setText("转账时间");
                llView1.setVisibility(View.VISIBLE);
                tvView.setText("收款时间");
                tvAccount.setText(time);
                tvBill2.setText("转账单号");
                break;
            case "红包":
                defaultIcon = R.drawable.hongbao;
                llRedPacket.setVisibility(View.VISIBLE);
                tvStatus.setText(isExpense ? "对方已领取" : "已存入零钱");
                tvTimeTitle.setText(isExpense ? "发出时间" : "领取时间");
                tvBill2.setText("红包单号");
                break;
            case "二维码收款":
                // QR bills split by direction. The merchant row appears only for an expense whose
                // from text is not empty.
                if (isExpense) {
                    defaultIcon = R.drawable.icon_qr_pay;
                    llQrPay.setVisibility(View.VISIBLE);
                    tvStatus.setText("支付成功");
                    tvTimeTitle.setText("支付时间");
                    tvBill2.setText("商户单号");
                    if (!StringUtils.isEmptyT(from)) {
                        llCommercialTenant.setVisibility(View.VISIBLE);
                        tvExplain.setText(from);
                    }
                } else {
                    llQrRemark.setVisibility(View.VISIBLE);
                    llPraceeds.setVisibility(View.VISIBLE);
                    tvStatus.setText("已存入零钱");
                    tvTimeTitle.setText("收款时间");
                    tvBill2.setText("收款单号");
                }
                break;
            // Any other type, including the empty default, falls back to plain payment or receipt
            // wording.
            default:
                tvStatus.setText(isExpense ? "支付成功" : "已存入零钱");
                tvTimeTitle.setText(isExpense ? "支付时间" : "收款时间");
                tvBill2.setText("商户单号");
                break;
        }
        // Only an expense has an order to query, so only it offers the complaint hint.
        rlHint.setVisibility(isExpense ? View.VISIBLE : View.GONE);

        // Only a remote avatar gets the 8-pixel rounded corners; the default drawable is loaded as
        // is.
        if (StringUtils.isEmptyT(headUrl)) {
            Glide.with(context).load(defaultIcon).into(imgIcon);
        } else {
            Glide.with(context).load(headUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(imgIcon);
        }

        // Seeded by the bill's own texts, so reopening the same bill shows the same numbers.
        Random random = new Random((String.valueOf(title) + money + time + type).hashCode());
        // The calls must keep this order: reordering or adding nextInt calls changes the numbers
        // shown for existing bills. from is not in the seed, so bills that differ only in from get
        // the same numbers.
        String day = dayOf(time);
        // "4200", one digit, the 8-digit day and 18 digits make 31 characters. The line below
        // makes 28 (1000, digit, day, 15 digits), and the third number is also 28 (day plus 20
        // digits).
        tvTransaction.setText("4200" + random.nextInt(10) + day + digits(random, 18));
        tvOrderNumber.setText("1000" + random.nextInt(10) + day + digits(random, 15));
        tvOrderNumTwo.setText(day + digits(random, 20));
        // The extra row below the bill is shown only for expenses, like the complaint hint.
        llViewBill.setVisibility(isExpense ? View.VISIBLE : View.GONE);
    }

    /**
     * The date part of the time text as "yyyyMMdd", or today when the text does not parse.
     */
    private static String dayOf(String time) {
        // Patterns are tried in order, first the Chinese form and then the dashed one, both in the
        // default locale. An empty or unmatched time falls back to today, so those bills' numbers
        // change from day to day.
        SimpleDateFormat out = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String[] patterns = {"yyyy年MM月dd日 HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return out.format(new SimpleDateFormat(pattern, Locale.getDefault()).parse(time));
            } catch (Exception ignore) {
            }
        }
        return out.format(new Date());
    }

    /**
     * Returns count decimal digits, each 0 to 9 and leading zeros allowed; count 0 gives an empty
     * string.
     */
    private static String digits(Random random, int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
