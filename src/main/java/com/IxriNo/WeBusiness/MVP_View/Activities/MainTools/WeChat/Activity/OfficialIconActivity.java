/*
 * Shows icon categories as tabs over a swipeable pager and returns the chosen icon to the caller.
 * A single category list drives both the page count and the tab labels, so pages and tabs line up
 * by position. Each page's fragment is built from its index. onFinish packs the icon and name into
 * the result and closes the screen.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.OfficialIconFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号 选择图标
 */
public class OfficialIconActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Index order here is page order: position 0 is both the first tab and the first fragment.
     */
    private List<String> classList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_official_icon;
    }

    @Override
    public void initView() {
        tvTitleCenter.setText("选择图标");

        classList.add("系统");
        classList.add("餐饮");
        classList.add("快递");
        classList.add("娱乐");
        classList.add("其他");

        // FragmentStateAdapter creates fragments on demand by position; positions run from 0 to 4
        // for the five categories.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return OfficialIconFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }
        });
        // attach() links tab selection with page swipes and labels tab n with classList.get(n).
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(classList.get(position))).attach();
    }

    /**
     * The result list holds the icon as a decimal string at index 0 and the name at index 1, under
     * the key dataList, and the receiver must read it in that order; for example, icon 7 and name
     * "A" give ["7", "A"].
     */
    public void onFinish(int icon, String name) {
        final ArrayList<String> data = new ArrayList<>();
        data.add(String.valueOf(icon));
        data.add(name);
        setResult(RESULT_OK, new Intent() {{
            putStringArrayListExtra("dataList", data);
        }});
        finish();
    }
}
