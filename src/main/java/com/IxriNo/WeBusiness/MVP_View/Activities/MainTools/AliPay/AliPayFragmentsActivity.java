package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._0_IndexFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._1_TreasureFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._2_ReputationFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments._4_MineFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.ArrayList;
import java.util.List;

public class AliPayFragmentsActivity extends BaseActivity {

    @BindView(R.id.img_0) ImageView img0;
    @BindView(R.id.img_1) ImageView img1;
    @BindView(R.id.img_2) ImageView img2;
    @BindView(R.id.img_3) ImageView img3;
    @BindView(R.id.img_4) ImageView img4;

    @BindView(R.id.tv_0) TextView tv0;
    @BindView(R.id.tv_1) TextView tv1;
    @BindView(R.id.tv_2) TextView tv2;
    @BindView(R.id.tv_3) TextView tv3;
    @BindView(R.id.tv_4) TextView tv4;

    @BindView(R.id.fl_0) FrameLayout fl0;
    @BindView(R.id.fl_1) FrameLayout fl1;
    @BindView(R.id.fl_2) FrameLayout fl2;
    @BindView(R.id.fl_3) FrameLayout fl3;
    @BindView(R.id.fl_4) FrameLayout fl4;

    @BindView(R.id.tv_bandage_num) TextView tvBandageNum;
    @BindView(R.id.tv_bandage) TextView tvBandage;
    @BindView(R.id.img_0_big) ImageView imgBig0;

    @BindView(R.id.viewpager) FixedViewPager viewPager;

    /**
     * flag selects the start page or action, as handled at the end of initViewPager.
     */
    public static void startAction(BaseActivity activtiy, int flag) {
        Intent intent = new Intent(activtiy, AliPayFragmentsActivity.class);
        intent.putExtra("flag", flag);
        activtiy.startActivity(intent);
    }

    /**
     * 6-创建转账；7-转账账单
     */
    private int flag = 0;

    @Override
    public void initView() {
        ToastUtils.showCenter("长按文本即可修改哦~");
        // -1 when the extra is missing. That value matches no branch, so the pager stays on page
        // 0.
        flag = getIntent().getIntExtra("flag", -1);
        initViewPager();
        showRedCount();

        if (!Constants.User.isVip()) {//加载水印
            // Non-VIP users get a floating mark positioned at pixel coordinates 800,1500. Tapping
            // it opens the VIP center.
            EasyFloat.with(context)
                    .setLayout(R.layout.float_water_mark,
                            new OnInvokeView() {
                                @Override
                                public void invoke(View view) {
                                    ImageView imgWaterMark = view.findViewById(R.id.img_water_mark_float);
                                    imgWaterMark.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(VipCenterActivity.class);
                                        }
                                    });
                                }
                            })
                    .setLocation(800, 1500)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .show();
        }
    }

    /**
     * Built at construction time. The list index equals the pager position and the tab array index
     * below.
     */
    final List<BaseFragment> lstFragmats = new ArrayList<BaseFragment>(5) {{
        add(BaseFragment.getInstance(_0_IndexFragment.class));
        add(BaseFragment.getInstance(_1_TreasureFragment.class));
        add(BaseFragment.getInstance(_2_ReputationFragment.class));
        add(BaseFragment.getInstance(_3_FriendFragment.class));
        add(BaseFragment.getInstance(_4_MineFragment.class));
    }};

    private FragmentPagerAdapter adapter;

    public void initViewPager() {
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return lstFragmats.get(position);
            }

            @Override
            public int getCount() {
                return lstFragmats.size();
            }
        };

        // A limit of 5 covers every page, so all five fragments stay alive once created.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        viewPager.setEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // These arrays are indexed by page position, 0 to 4, matching lstFragmats.
            final ImageView[] imgs = {img0, img1, img2, img3, img4};
            final int[] checkedResId = {R.drawable.icon_alipay_appbar_checked_0,
                    R.drawable.icon_alipay_appbar_checked_1,
                    R.drawable.icon_alipay_appbar_checked_2,
                    R.drawable.icon_alipay_appbar_checked_3,
                    R.drawable.icon_alipay_appbar_checked_4,};
            final int[] uncheckResId = {R.drawable.icon_alipay_appbar_uncheck_0,
                    R.drawable.icon_alipay_appbar_uncheck_1,
                    R.drawable.icon_alipay_appbar_uncheck_2,
                    R.drawable.icon_alipay_appbar_uncheck_3,
                    R.drawable.icon_alipay_appbar_uncheck_4,};
            final TextView[] tvs = {tv0, tv1, tv2, tv3, tv4};

            /**
             * 上一次的点击位置
             */
            int iLastClicked = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page changes nothing.
                if (iLastClicked == position) return;
                // Page 0 has no checked drawable. Its small icon and label are hidden and the
                // large icon stands in for the checked state.
                if (position == 0) {
                    //收起原先的打开新的
                    img0.setVisibility(View.GONE);
                    tv0.setVisibility(View.GONE);
                    imgBig0.setVisibility(View.VISIBLE);
                    imgs[iLastClicked].setImageResource(uncheckResId[iLastClicked]);
                    tvs[iLastClicked].setTextColor(Color.parseColor("#FF666666"));

                } else {
                    //关闭原先的打开新的
                    img0.setVisibility(View.VISIBLE);
                    tv0.setVisibility(View.VISIBLE);
                    imgBig0.setVisibility(View.GONE);

                    imgs[iLastClicked].setImageResource(uncheckResId[iLastClicked]);
                    tvs[iLastClicked].setTextColor(Color.parseColor("#FF666666"));

                    imgs[position].setImageResource(checkedResId[position]);
                    tvs[position].setTextColor(Color.parseColor("#FF1678FF"));

                }

                // Must be updated last, because both branches above use the previous value to
                // uncheck the old tab.
                iLastClicked = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        if (flag == 3) {

            viewPager.setCurrentItem(3, true);

        } else if (flag == 1) {

            viewPager.setCurrentItem(1, true);
        }
        else if (flag == 4) {

            viewPager.setCurrentItem(4, true);
        }
        else if (flag == 2) {

            viewPager.setCurrentItem(2, true);
        }

        else if (flag == 5) {

            // Flag 5 opens the friends page and then, 1000 ms later, opens the single-chat dialog
            // on that fragment.
            viewPager.setCurrentItem(3, true);
            _3_FriendFragment friendFragment = (_3_FriendFragment) lstFragmats.get(3);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    friendFragment.showCreateSingleChatDialog();
                }
            }, 1000);


        } else if (flag == 6) {

            // Flags 6 and 7 open a screen on top of this one. The pager stays on page 0
            // underneath.
            startActivity(CreateAliTransMoneyActivity.class);

        } else if (flag == 7) {

            startActivity(AliBillActivity.class);
        }
    }

    @OnClick({R.id.fl_0, R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4})
    void onAppBarClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_0://首页

                viewPager.setCurrentItem(0, true);
                break;

            case R.id.fl_1:
                viewPager.setCurrentItem(1, true);
                break;

            case R.id.fl_2:
                viewPager.setCurrentItem(2, true);
                break;

            case R.id.fl_3:
                viewPager.setCurrentItem(3, true);
                break;

            case R.id.fl_4:
                viewPager.setCurrentItem(4, true);
                break;
        }
    }

    /**
     * 显示红点
     */
    public void showRedCount() {
        // runOnUiThread lets this be called from any thread. The inner Handler is then created on
        // the main looper.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The 1 ms delay moves the update to a later message, after the work currently
                // running on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int iRedCount = Constants.AliPay.getTotalRedCount();

                        // At 100 or more, only tvBandageNum is shown and the count text is hidden.
                        if (iRedCount >= 100) {

                            tvBandageNum.setVisibility(View.VISIBLE);
                            tvBandage.setVisibility(View.INVISIBLE);
                        }
                        else if (iRedCount < 100 && iRedCount >= 10) {

                            tvBandageNum.setVisibility(View.VISIBLE);
                            tvBandage.setVisibility(View.VISIBLE);
                        }
                        else if (iRedCount < 10) {
                            tvBandageNum.setVisibility(View.INVISIBLE);
                            // From 1 to 9, only the count text shows. Zero or a negative count
                            // hides both.
                            tvBandage.setVisibility(iRedCount > 0 ? View.VISIBLE : View.INVISIBLE);
                        }

                        // The text is set in every case, even when the view is hidden.
                        tvBandage.setText(iRedCount + "");
                    }
                }, 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the list and notifying the adapter makes the pager report zero pages once the
        // activity is destroyed.
        lstFragmats.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_fragments;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
