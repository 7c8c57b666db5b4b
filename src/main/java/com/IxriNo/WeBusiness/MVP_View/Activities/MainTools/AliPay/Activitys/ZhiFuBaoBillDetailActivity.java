/*
 * Fills a bill detail screen entirely from Intent extras read in initView, with fixed fallback
 * texts where an extra is empty. The payment-method label depends on whether the type extra is
 * exactly 支出, and the counterpart row is hidden when no name is given. The order number joins the
 * first eight digits of the time with 24 digits from AliBillDetailActivity.getRandom. The order
 * number row starts hidden; tapping llMore shows it and hides llMore, and tapping the row copies
 * the number to the clipboard.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

/**
 * Detail of a transfer bill from AliBillActivity. Everything shown comes from the extras: the
 * row's title and avatar, the signed amount, "yyyy-MM-dd HH:mm:ss" time, type ("支出" or income),
 * counterpart name, classification and remark.
 */
public class ZhiFuBaoBillDetailActivity extends BaseActivity {

    @BindView(R.id.img_icon)
    ImageView imgHeadUrl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNumber;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_bill_classification)
    TextView tvBillClassification;
    @BindView(R.id.tv_remake)
    TextView tvRemake;
    @BindView(R.id.ll_accounts)
    LinearLayout llAccounts;
    @BindView(R.id.ll_ali_receipt)
    LinearLayout llAliReceipt;
    @BindView(R.id.tv_ali_receipt)
    TextView tvAliReceipt;
    @BindView(R.id.tv_ali_receipt_title)
    TextView tvAliReceiptTitle;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_order_number)
    LinearLayout llOrderNumber;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_zhifubao_bill_detail;
    }

    @Override
    public void initView() {
        setTitle("账单详情");
        // Shows the back arrow and hides the divider line of the title bar set up by BaseActivity.
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

        String time = getIntent().getStringExtra("time");
        String name = getIntent().getStringExtra("name");
        String type2 = getIntent().getStringExtra("type2");
        String remake = getIntent().getStringExtra("remake");

        Glide.with(context).load(getIntent().getStringExtra("headUrl"))
                .transform(new CropCornerTransformation(context, -1, 0))
                .into(imgHeadUrl);
        tvName.setText(getIntent().getStringExtra("title"));
        tvNumber.setText(getIntent().getStringExtra("money"));
        // Typeface.createFromAsset throws if the font file is missing from assets, so this line
        // needs it packaged.
        tvNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));

        // Anything but exactly 支出, a missing extra included, gives 收款方式.
        tvAliReceiptTitle.setText("支出".equals(getIntent().getStringExtra("type")) ? "付款方式" : "收款方式");
        tvAliReceipt.setText("余额");
        // An empty remark shows 转账 and an empty classification shows 转账红包.
        tvRemake.setText(StringUtils.isEmptyT(remake) ? "转账" : remake);
        tvBillClassification.setText(StringUtils.isEmptyT(type2) ? "转账红包" : type2);
        tvTime.setText(time);

        // Without a counterpart name the whole accounts row is hidden, not just left blank.
        if (StringUtils.isEmptyT(name)) {
            llAccounts.setVisibility(View.GONE);
        } else {
            tvAccount.setText(name);
        }

        // The order number starts with the bill's date, e.g. "2021-06-01 12:30:00" gives
        // "20210601" followed by 24 random digits.
        String date = time == null ? "" : time.replaceAll("[^0-9]", "");
        // A time with fewer than eight digits is used whole, and a missing time leaves only the 24
        // random digits.
        tvOrderNumber.setText((date.length() >= 8 ? date.substring(0, 8) : date) + AliBillDetailActivity.getRandom(24));

        // The reveal is one way: once llMore is hidden there is nothing on this screen that hides
        // the row again.
        llOrderNumber.setVisibility(View.GONE);
        llMore.setOnClickListener(v -> {
            llOrderNumber.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.GONE);
        });
        llOrderNumber.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever text the order number view shows at the moment of the tap.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", tvOrderNumber.getText()));
            ToastUtils.showCenter("订单号已复制");
        });
    }
}
