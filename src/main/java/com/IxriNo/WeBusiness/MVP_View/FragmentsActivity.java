/*
 * Hosts four pages (tools, business card, new connection, mine) in a pager, switched by a
 * four-item bottom bar, and checks for an app update on start. The fragment list and its adapter
 * are static, so a new instance of this activity first releases and clears what an earlier
 * instance built. Page selection drives the bar's highlight, the status bar's visibility and each
 * fragment's notifyInitFragment call, and onDestroy releases the fragments only if this instance
 * still owns the shared adapter.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.MVP_View.Fragments.BusinessCardFragment;
import com.IxriNo.WeBusiness.MVP_View.Fragments.MineFragment;
import com.IxriNo.WeBusiness.MVP_View.Fragments.NewConnectionFragment;
import com.IxriNo.WeBusiness.MVP_View.Fragments.ToolsFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.UpdateAppManager;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;
import com.IxriNo.WeBusiness.YGApplication;

import java.util.ArrayList;
import java.util.List;

public class FragmentsActivity extends com.IxriNo.WeBusiness.MVP_View.BaseActivity {

    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.img0)
    ImageView img0;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    /**
     * Index-aligned with the pager positions, so tvBars[i] and imgBars[i] belong to page i.
     */
    TextView[] tvBars;
    ImageView[] imgBars;
    @BindView(R.id.ll0)
    LinearLayout ll0;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.viewPager)
    FixedViewPager viewPager;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.ll_bottom_copy)
    LinearLayout llBottomCopy;

    /**
     * Shared by every instance of this activity; its order fixes page order and must match the tab
     * arrays and the drawable arrays below.
     */
    static List<BaseFragment> lstFragments;
    private static FragmentPagerAdapter adapter;

    private UpdateAppManager updateAppManager;

    /**
     * Reads the current item when it runs, not when posted, so it initialises whichever page is
     * showing at that moment.
     */
    private final Runnable initCurrentFragment = () -> lstFragments.get(viewPager.getCurrentItem()).notifyInitFragment();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main_fragments;
    }

    @Override
    public void initView() {
        // When the extra is set, all four cached fragment classes are released before
        // initViewPager requests them again, so getInstance is asked for fresh ones.
        if (getIntent().getBooleanExtra("tokenInvalid", false)) {
            BaseFragment.releaseInstance(ToolsFragment.class);
            BaseFragment.releaseInstance(BusinessCardFragment.class);
            BaseFragment.releaseInstance(NewConnectionFragment.class);
            BaseFragment.releaseInstance(MineFragment.class);
        }

        clTitleBar.setVisibility(View.GONE);
        updateAppManager = new UpdateAppManager(this);
        updateAppManager.checkUpdate();
        initViewPager();
    }

    private void initViewPager() {
        tvBars = new TextView[]{tv0, tv1, tv2, tv3};
        // Tab 0 starts bold to match ilastSelectedIndex starting at 0.
        tvBars[0].getPaint().setFakeBoldText(true);
        imgBars = new ImageView[]{img0, img1, img2, img3};
        // A list left by an earlier instance is emptied and its old adapter notified, so that
        // adapter reports a count of zero before the static fields are replaced.
        if (lstFragments != null && lstFragments.size() != 0) {
            for (BaseFragment fragment : lstFragments) {
                BaseFragment.releaseInstance(fragment.getClass());
            }
            lstFragments.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        lstFragments = new ArrayList<BaseFragment>(4) {
            {
                add(BaseFragment.getInstance(ToolsFragment.class));
                add(BaseFragment.getInstance(BusinessCardFragment.class));
                add(BaseFragment.getInstance(NewConnectionFragment.class));
                add(BaseFragment.getInstance(MineFragment.class));
            }
        };
        // Hands the list's own fragments to the pager; getCount follows lstFragments, so clearing
        // the list empties the pager after notifyDataSetChanged.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return lstFragments.get(position);
            }

            @Override
            public int getCount() {
                return lstFragments.size();
            }
        };
        // A limit equal to the page count keeps all four pages created, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(lstFragments.size());
        // Page changes come from onAppbarItemClicked calling setCurrentItem.
        viewPager.setEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tracks the highlighted tab so only the old and new tabs are restyled on each change.
            int ilastSelectedIndex = 0;
            int[] iSelectedDrawableResIds = {
                    R.drawable.icon_main_tools_selected,
                    R.drawable.icon_main_message_select,
                    R.drawable.icon_connection_home_select,
                    R.drawable.icon_main_mine_select
            };
            int[] iUnselectDrawableResIds = {
                    R.drawable.icon_main_tools_unselected,
                    R.drawable.icon_main_message_unselect,
                    R.drawable.icon_connection_home_unselect,
                    R.drawable.icon_main_mine_unselect
            };

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment the adapter already holds for this
                // position, which is then told to initialise.
                BaseFragment item = (BaseFragment) adapter.instantiateItem(viewPager, position);
                item.notifyInitFragment();

                // With four pages the hidden positions are 3 (size - 1) and 1 (size - 3), so the
                // status bar shows on pages 0 and 2 only.
                vStatusBar.setVisibility((position != lstFragments.size() - 1 && position != lstFragments.size() - 3) ? View.VISIBLE : View.GONE);
                // Reselecting the highlighted page changes nothing; for example, moving from 0 to
                // 2 highlights tab 2, then resets tab 0 to grey, normal weight and its unselected
                // icon.
                if (position != ilastSelectedIndex) {
                    tvBars[position].setTextColor(Color.parseColor("#FF00BEFF"));
                    tvBars[position].getPaint().setFakeBoldText(true);
                    imgBars[position].setImageResource(iSelectedDrawableResIds[position]);

                    tvBars[ilastSelectedIndex].setTextColor(Color.parseColor("#FFC9C9C9"));
                    tvBars[ilastSelectedIndex].getPaint().setFakeBoldText(false);
                    imgBars[ilastSelectedIndex].setImageResource(iUnselectDrawableResIds[ilastSelectedIndex]);

                    ilastSelectedIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(adapter);
        // The delayed call reads lstFragments at run time, so onDestroy removes it before the
        // list is cleared.
        adapter.notifyDataSetChanged();

        // Initialise the currently shown fragment shortly after the pager is set up
        YGApplication.HANDLER.postDelayed(initCurrentFragment, 300);
    }

    /**
     * Each bar item maps to the page of the same index, with a smooth scroll that triggers
     * onPageSelected.
     */
    @OnClick({R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3})
    public void onAppbarItemClicked(View view) {
        switch (view.getId()) {
            case R.id.ll0:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.ll1:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.ll2:
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.ll3:
                viewPager.setCurrentItem(3, true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Checked before super.onDestroy: if a newer instance has already replaced the static
        // adapter, this pager holds the old one, and the shared list is left for the newer
        // instance.
        boolean ownsFragments = viewPager.getAdapter() == adapter;
        YGApplication.HANDLER.removeCallbacks(initCurrentFragment);
        super.onDestroy();
        // Releases each fragment class and empties the list so the next instance starts with no
        // cached fragments.
        if (ownsFragments) {
            for (BaseFragment fragment : lstFragments) {
                BaseFragment.releaseInstance(fragment.getClass());
            }
            lstFragments.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of calling super, so Back never finishes this
        // activity.
        Intent home = new Intent(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_HOME);
        }};
        startActivity(home);
    }
}
