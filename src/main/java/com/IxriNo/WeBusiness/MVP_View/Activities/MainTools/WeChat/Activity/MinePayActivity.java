/*
 * Builds the wallet services screen: a title bar styled for light or dark mode, a wallet row
 * showing the stored balance, a scaled banner image and four non-scrolling four-column grids of
 * icon tiles. initView wires everything once. onResume re-reads the balance each time the screen
 * comes back, so a balance changed on ChangeActivity, which the wallet row opens, shows on return.
 * Each grid's adapter keeps two parallel arrays, icons and labels, indexed by adapter position;
 * the list handed to EasyAdapter only sets the item count.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ScreenUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.util.Arrays;

public class MinePayActivity extends BaseActivity {


    @BindView(R.id.recy_tencent)
    RecyclerView recyTencent;
    @BindView(R.id.recy_service)
    RecyclerView recyService;
    @BindView(R.id.recy_shopping)
    RecyclerView recyShopping;
    @BindView(R.id.recy_traffic)
    RecyclerView recytraffic;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    /**
     * Filled in onResume rather than initView, so it always shows the latest stored balance.
     */
    @BindView(R.id.tv_wallet_money)
    TextView tvWolletMoney;
    @BindView(R.id.img_scale)
    ImageView imgScale;

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then WeChatFragmentsActivity is started; the title
        // bar's back icon calls this same method, so both routes end on that activity.
        super.onBackPressed();
        startActivity(WeChatFragmentsActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ¥ sign is prefixed to whatever the getter returns, with no number formatting applied
        // here.
        tvWolletMoney.setText("¥" + Constants.WeChat.getWalletMoney());
        // The typeface is loaded from the app's assets on every resume; createFromAsset throws if
        // the asset file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvWolletMoney.setTypeface(typeface);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay;
    }

    @Override
    public void initView() {
        imgTitleRight.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("服务");
        tvTitleCenter.setTextSize(16);
        tvTitleLeft.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(view -> onBackPressed());
        vTitleLine.setVisibility(View.GONE);
        // Dark mode is on only when the stored darkMode preference is exactly the string "1"; a
        // missing value falls back to "" and takes the light branch. Only the light branch
        // repaints the title bar and its line; the dark branch leaves the title bar as the layout
        // set it.
        if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        } else {
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundResource(android.R.color.transparent);
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#d6d6d6"));
        }
        int width = ScreenUtils.getScreenWidth();
        // The height is the screen width divided by 0.4040404 and truncated to int, so a 1080 px
        // wide screen gives an image about 2673 px tall, well over twice its width.
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(width, (int) (width / 0.4040404f));
        imgScale.setLayoutParams(laParams);
        llWallet.setOnClickListener((v) -> startActivity(ChangeActivity.class));


        // Four columns, with vertical scrolling turned off on the layout manager so the grid never
        // scrolls on its own; the other three grids repeat this setup.
        recyTencent.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        // Arrays.asList(new String[2]) is a list of two nulls; only its size matters, and it must
        // not exceed the length of the arrays below, or convert indexes past their end.
        recyTencent.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[2]),
                new EasyAdapter.IEasyAdapter() {

                    int[] iDrawableResIds = {R.drawable.ic_wx_pay_return, R.drawable.ic_wx_pay_licaitong};
                    String[] strNames = {"信用卡还款", "理财通"};

                    @Override
                    public void convert(EasyViewHolder easyViewHolder, Object o, int position, Broccoli broccoli) {
                        // Every third position (2, 5, 8, ...) hides the v_bg_right view; in this
                        // two-tile grid no position reaches 2, so none is hidden.
                        if (position % 3 == 2) {
                            easyViewHolder.setVisibility(R.id.v_bg_right, View.GONE);
                        }
                        easyViewHolder.setText(R.id.tv_name, strNames[position]);

                        // Clears every Broccoli placeholder on this holder before the real icon is
                        // applied.
                        broccoli.removeAllPlaceholders();
                        // The item object o is never read; both icon and label come from the
                        // arrays by position.
                        easyViewHolder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                    }
                }));

        recyService.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        // Seven tiles, matching the seven icons and seven labels; positions 2 and 5 hide
        // v_bg_right.
        recyService.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[7]),
                new EasyAdapter.IEasyAdapter() {

                    int[] iDrawableResIds = {R.drawable.ic_wx_pay_phone_top_up, R.drawable.ic_wx_pay_life_money, R.drawable.ic_wx_pay_qq_money, R.drawable.ic_wx_pay_city_server,
                            R.drawable.ic_wx_pay_public_benefit, R.drawable.ic_wx_yiliao, R.drawable.ic_wx_jiankangma};
                    String[] strNames = {"手机充值", "生活缴费", "Q币充值", "城市服务", "腾讯公益", "医疗健康", "防疫健康码"};

                    @Override
                    public void convert(EasyViewHolder easyViewHolder, Object o, int position, Broccoli broccoli) {
                        if (position % 3 == 2) {
                            easyViewHolder.setVisibility(R.id.v_bg_right, View.GONE);
                        }
                        easyViewHolder.setText(R.id.tv_name, strNames[position]);

                        broccoli.removeAllPlaceholders();
                        easyViewHolder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                    }
                }));

        recytraffic.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        // Three tiles; only position 2 hides v_bg_right.
        recytraffic.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[3]),
                new EasyAdapter.IEasyAdapter() {

                    int[] iDrawableResIds = {R.drawable.ic_wx_pay_railway_ticket, R.drawable.ic_wx_pay_didi, R.drawable.ic_wx_pay_hotel};
                    String[] strNames = {"火车票机票", "滴滴出行", "酒店"};

                    @Override
                    public void convert(EasyViewHolder easyViewHolder, Object o, int position, Broccoli broccoli) {
                        if (position % 3 == 2) {
                            easyViewHolder.setVisibility(R.id.v_bg_right, View.GONE);
                        }
                        easyViewHolder.setText(R.id.tv_name, strNames[position]);

                        broccoli.removeAllPlaceholders();
                        easyViewHolder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                    }
                }));

        recyShopping.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        // Nine tiles, so positions 2, 5 and 8 hide v_bg_right. The icon and label arrays must keep
        // the same length and order, since index i of each makes up one tile.
        recyShopping.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_wechat_pay, Arrays.asList(new String[9]),
                new EasyAdapter.IEasyAdapter() {

                    int[] iDrawableResIds = {R.drawable.ic_wx_pay_jingdong, R.drawable.ic_wx_pay_meituan, R.drawable.ic_wx_pay_cat_eye,
                            R.drawable.ic_wx_pay_dazhong, R.drawable.ic_wx_pay_ping, R.drawable.ic_wx_pay_mogu,
                            R.drawable.ic_wx_pay_weipinhui, R.drawable.ic_wx_pay_zuan, R.drawable.ic_wx_pay_beike};
                    String[] strNames = {"京东购物", "美团外卖", "电影演出赛事", "吃喝玩乐", "拼多多", "蘑菇街女装"
                            , "唯品会特卖", "转转二手", "贝壳找房"};

                    @Override
                    public void convert(EasyViewHolder easyViewHolder, Object o, int position, Broccoli broccoli) {
                        if (position % 3 == 2) {
                            easyViewHolder.setVisibility(R.id.v_bg_right, View.GONE);
                        }
                        easyViewHolder.setText(R.id.tv_name, strNames[position]);

                        broccoli.removeAllPlaceholders();
                        easyViewHolder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                    }
                }));

    }


}
