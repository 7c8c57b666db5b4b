package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments.BazaarFundFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments.HoldFundFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments.OptionalFundFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class AliFundActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    @BindView(R.id.img_0)
    ImageView img0;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.fl_0)
    FrameLayout fl0;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.fl_1)
    FrameLayout fl1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.fl_2)
    FrameLayout fl2;

    private FragmentPagerAdapter adapter;

    final List<BaseFragment> lstFragmats = new ArrayList<BaseFragment>(3) {
        {
            add(BaseFragment.getInstance(BazaarFundFragment.class));
            add(BaseFragment.getInstance(OptionalFundFragment.class));
            add(BaseFragment.getInstance(HoldFundFragment.class));
        }
    };

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_fund;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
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

        viewPager.setOffscreenPageLimit(3);//预加载
        viewPager.setAdapter(adapter);
        viewPager.setEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int lastClicked = 0;

            int[] checkedResId = {
                    R.drawable.icon_alipay_fund_appbar_checked_0,
                    R.drawable.icon_alipay_fund_appbar_checked_1,
                    R.drawable.icon_alipay_fund_appbar_checked_2
            };
            int[] uncheckResId = {
                    R.drawable.icon_alipay_fund_appbar_unchecked_0,
                    R.drawable.icon_alipay_fund_appbar_unchecked_1,
                    R.drawable.icon_alipay_fund_appbar_unchecked_2
            };
            ImageView[] imgs = {img0, img1, img2};
            TextView[] tvs = {tv0, tv1, tv2};

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (lastClicked == position) {
                    return;
                }
                imgs[lastClicked].setImageResource(uncheckResId[lastClicked]);
                tvs[lastClicked].setTextColor(Color.parseColor("#ff98999a"));
                imgs[position].setImageResource(checkedResId[position]);
                tvs[position].setTextColor(Color.parseColor("#ff1678ff"));
                lastClicked = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.fl_0, R.id.fl_1, R.id.fl_2})
    void onAppBarClicked(View v) {
        switch (v.getId()) {
            case R.id.fl_0:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.fl_1:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.fl_2:
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lstFragmats.clear();
        adapter.notifyDataSetChanged();
    }
}
