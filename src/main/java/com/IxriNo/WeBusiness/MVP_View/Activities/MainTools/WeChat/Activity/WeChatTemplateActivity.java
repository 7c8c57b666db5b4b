/*
 * Shows a tabbed pager of category pages, where the intent's "title" extra decides both which
 * classify endpoint supplies the categories and whether each page is a WritingFragment or a
 * TemplateFragment. classList is the shared source for pages and tab labels. It starts with a
 * fixed "全部" entry whose id is 0, and the async response appends the rest. The adapter and
 * TabLayoutMediator both read classList by position, so tab N and page N always describe the same
 * category.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.TemplateClass;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.TemplateFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WritingFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

//微信标题栏模块
public class WeChatTemplateActivity extends BaseActivity {

    private ViewPager2 viewPager2;       //翻页控件
    private TabLayout tabLayout;          //标题栏布局
    /**
     * Backing list for both the adapter and the tab labels: list index equals page and tab
     * position. It is only ever appended to, so earlier positions keep their meaning as new
     * categories arrive.
     */
    private List<TemplateClass> classList = new ArrayList<>();

    public WeChatTemplateActivity() {
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_template;
    }

    @Override
    public void initView() {
        //标题栏第一项为全部
        classList.add(new TemplateClass(0, "全部"));

        tabLayout = findViewById(R.id.tab_layout);    //标题栏布局
        viewPager2 = findViewById(R.id.viewPager);    //翻页控件

        // A missing extra yields null, and the "每日文案".equals(title) checks then treat it as the
        // template case.
        String title = getIntent().getStringExtra("title");
        //获取传值分类
        if ("每日文案".equals(title)) {
            //获取每日文案类型
            ApiProvider.getInstance().getWritingClassifyList((code, response) -> {
                // showData calls into the pager's adapter, which is attached further down in this
                // method.
                try {
                    showData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } else {
            //获取模板类型
            ApiProvider.getInstance().getTemplateClassifyList((code, response) -> {
                try {
                    showData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
        //界面文字
        tvTitleCenter.setText(title);

        // The adapter reads classList live, so getItemCount starts at 1 (the "全部" page) and grows
        // with each entry showData appends.
        viewPager2.setAdapter(new androidx.viewpager2.adapter.FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Repeats the title test used for the request, so the fragment type always matches
                // the kind of category ids it receives.
                if ("每日文案".equals(title)) {
                    return WritingFragment.newInstance(classList.get(position).getId());
                }
                return TemplateFragment.newInstance(classList.get(position).getId());
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }
        });
        // The mediator labels tab N from classList N and repopulates the tabs on adapter change
        // notifications, so categories appended later also get their labels.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(classList.get(position).getName())).attach();
    }

    /**
     * Expects a response shaped like {"data":[{"id":…,"name":…},…]}. A missing or invalid "data"
     * array throws to the caller, which prints the error and adds nothing. A malformed element is
     * skipped on its own while the others are still added. Example: a data array of 3 good items
     * leaves classList with 4 entries, giving four tabs with "全部" first.
     */
    private void showData(Object response) throws JSONException {
        ESONObject jsonObject = new ESONObject(response);
        ESONArray array = new ESONArray(jsonObject.getJSONArray("data"));
        for (int i = 0; i < array.length(); i++) {
            try {
                ESONObject object = new ESONObject(array.get(i));
                classList.add(new TemplateClass(object.getInt("id"), object.getString("name")));
                // Refreshes the whole adapter after each append, so pages and tabs track the list
                // one category at a time.
                viewPager2.getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
