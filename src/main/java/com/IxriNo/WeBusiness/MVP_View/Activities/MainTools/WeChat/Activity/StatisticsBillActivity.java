/*
 * Shows a two-tab bill screen: a monthly page and a yearly page inside a ViewPager2, with tab
 * labels kept in step with paging by TabLayoutMediator. initView() first restyles the title bar,
 * then installs the adapter and the mediator.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.MonthBillFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.YearBillFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/* 统计账单
 * Layout:activity_statistics_bill */
public class StatisticsBillActivity extends BaseActivity {

  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.viewPager)
  ViewPager2 mViewPager;

  /**
   * Tab labels indexed by page position. Its length must be at least NUM_ITEMS, or the mediator's
   * lookup by position throws.
   */
  private String[] mTitle = {"月账单","年账单"};

  static final int NUM_ITEMS = 2;

  @Override
  public int getContentViewResId() {
    return R.layout.activity_statistics_bill;
  }

  @Override
  public void initView() {
    imgTitleLeft.setImageResource(R.drawable.icon_change_head_image_cancel);
    imgTitleLeft.setPadding(20, 20, 20, 20);
    imgTitleLeft.setVisibility(View.VISIBLE);
    vStatusBar.setBackgroundColor(Color.parseColor("#FF3CB371"));
    clTitleBar.setBackgroundColor(Color.parseColor("#FF3CB371"));
    clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#FF3CB371"));

    mViewPager.setAdapter(new FragmentStateAdapter(this) {
      @NonNull
      @Override
      public Fragment createFragment(int position) {
        // Position 1 gets the yearly page and any other position gets the monthly one, so position
        // 0 matches 月账单 in mTitle.
        if(position==1){
          return new YearBillFragment();
        }else{
          return new MonthBillFragment();
        }
      }

      @Override
      public int getItemCount() {
        return NUM_ITEMS;
      }
    });
    // attach() links the tabs to the pager. It must come after setAdapter, because the mediator
    // needs the adapter when it attaches.
    new TabLayoutMediator(mTabLayout, mViewPager, (tab, position) -> tab.setText(mTitle[position])).attach();
  }
}
