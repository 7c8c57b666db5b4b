/*
 * Builds the wallet screen. It sets up the shared title bar, picks status and title bar colours
 * from a stored dark-mode flag, and fills a non-scrolling list of seven fixed rows. The rows are
 * driven by position, not by item data. The first two rows show amounts read from Constants.WeChat
 * and open detail screens for a result. When the callback's check passes, they re-read their text
 * and set RESULT_OK for this activity's caller. The other rows only show a name and an icon.
 * initView depends on BaseActivity having already prepared the title views, context and the bound
 * recycler view.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class ChangeActivity extends BaseActivity {
    @BindView(R.id.recy_items)
    RecyclerView recyItems;
    @BindView(R.id.tv_help_center)
    TextView tvHelpCenter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay_change;
    }

    /**
     * Read in initView and checked again in each row's convert. Only the string "1" counts as dark
     * mode.
     */
    String isDarkMode = "0";

    @Override
    public void initView() {
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("钱包");
        tvTitleCenter.setTextSize(16);
        tvTitleRight.setVisibility(View.VISIBLE);
        setRightText("账单 ");
        tvTitleRight.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(view -> finish());
        // The right-hand title text opens the bill detail screen without waiting for a result.
        tvTitleRight.setOnClickListener(view -> startActivity(BillDetailActivity.class));
        vTitleLine.setVisibility(View.GONE);

        // Falls back to an empty string when the key is absent, which takes the light branch
        // below.
        isDarkMode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        if ("1".equals(isDarkMode)) {//夜间模式
            // In dark mode only the status bar is recoloured. The title bar keeps the background
            // it already has.
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        } else {//White
            vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
            clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }

        // createFromAsset throws if the font file is missing from assets.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Bold.ttf");
        tvHelpCenter.setTypeface(typeFace);//使用字体

        // Vertical scrolling is turned off for the list, which only ever holds the seven rows
        // below.
        recyItems.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // This order must match resImgs and the position checks in convert, because all three are
        // indexed by the same position.
        String[] strNames = {"零钱", "零钱通", "银行卡", "支付分", "亲属卡", "身份信息", "安全保障"};
        // The list holds seven null strings and only fixes the row count. convert ignores item and
        // reads strNames by position.
        recyItems.setAdapter(new EasyAdapter<String>(context, R.layout.recy_a_wechat_mine_pay_change, new ArrayList<>(Arrays.asList(new String[strNames.length])),
                new EasyAdapter.IEasyAdapter<String>() {
                    @Override
                    public void convert(EasyViewHolder holder, String item, int position, Broccoli mBroccoli) {
                        if (position == 0) {
                            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
                            holder.setVisible(R.id.tv_1, true);
                            holder.setText(R.id.tv_1, String.format("￥%s", Constants.WeChat.getWalletMoney()));
                            holder.setTypeface(R.id.tv_1, typeFace);
                            // Tapping the first row opens ChangeDetailActivity with request code
                            // 1000. In the callback the balance text is re-read from
                            // Constants.WeChat, and RESULT_OK is set so this screen's own caller
                            // also sees the change.
                            holder.getRootView().setOnClickListener(view -> startActivityForResult(ChangeDetailActivity.class, 1000, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    if (requestCode == RESULT_OK) {
                                        holder.setText(R.id.tv_1, String.format("￥%s", Constants.WeChat.getWalletMoney()));
                                        setResult(RESULT_OK);
                                    }
                                }
                            }));
                        } else if (position == 1) {
                            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
                            holder.setVisible(R.id.tv_1, true);
                            holder.setTypeface(R.id.tv_1, typeFace);
                            holder.setText(R.id.tv_1, String.format("￥%s", Constants.WeChat.getChangeThroughMoney()));
                            // The rate is inserted with %s and a literal percent sign is appended
                            // after it, so a rate of 2.5 shows as "收益率 2.5%".
                            holder.setText(R.id.tv_4, String.format("收益率 %s", Constants.WeChat.getAnnualRate()) + "%");
                            if ("1".equals(isDarkMode)) {
                                // The night background for the rate label is only applied in dark
                                // mode. Otherwise the layout's own background stays.
                                holder.setBackgroundDrawable(R.id.tv_4, getResources().getDrawable(R.drawable.bg_wechat_mine_pay_item2_night));
                            }
                            holder.getRootView().setOnClickListener(view -> startActivityForResult(ChangeThroughActivity.class, 1000, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    if (requestCode == RESULT_OK) {
                                        holder.setText(R.id.tv_1, String.format("￥%s", Constants.WeChat.getChangeThroughMoney()));
                                        holder.setText(R.id.tv_4, String.format("收益率 %s", Constants.WeChat.getAnnualRate()) + "%");
                                        setResult(RESULT_OK);
                                    }
                                }
                            }));
                        } else {
                            // Rows after the first two hide the amount text entirely.
                            holder.setVisible(R.id.tv_1, false);
                        }
                        holder.setVisible(R.id.tv_4, position == 1 ? true : false);
                        // Rows 2 and 4 end a group. Their divider is hidden and an 8 dp bottom
                        // margin leaves a gap before the next row.
                        if (position == 2 || position == 4) {
                            holder.setVisible(R.id.v_line, false);
                            RecyclerView.LayoutParams rootLayoutParams = (RecyclerView.LayoutParams) holder.getRootView().getLayoutParams();
                            rootLayoutParams.bottomMargin = dp2px(8);
                            holder.getRootView().setLayoutParams(rootLayoutParams);
                        }
                        holder.setText(R.id.tv_0, strNames[position]);
                        // Indexed by position, so it must have at least as many entries as
                        // strNames.
                        int[] resImgs = {R.drawable.icon_wechat_mine_pay_0, R.drawable.icon_wechat_mine_pay_1, R.drawable.icon_wechat_mine_pay_2, R.drawable.icon_wechat_mine_pay_3, R.drawable.icon_wechat_mine_pay_4, R.drawable.icon_wechat_mine_pay_7, R.drawable.icon_wechat_mine_pay_6};
                        holder.setImageResource(R.id.img, resImgs[position]);
                    }
                }, false));
    }
}
