/*
 * Builds a template screen: a tab strip over a pager in which each page is a TemplateFragment for
 * one template classification. initView seeds classList with a fixed id-0 entry, requests the
 * classification list, and binds an adapter and tab mediator that read classList by position.
 * showData appends each returned classification and refreshes the adapter, which grows the pager
 * and its tabs.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.TemplateClass;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.TemplateFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class HomeTemplateFragment extends BaseFragment{
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager2;

    /**
     * Shared by page creation and tab labelling; pager position n is entry n here, with the fixed
     * id-0 entry first.
     */
    private List<TemplateClass> classList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_template;
    }

    @Override
    public void initView() {

        // Seeded before the adapter exists so the first page, given id 0, appears even if the
        // classification request fails.
        classList.add(new TemplateClass(0,"全部"));
        String darkMode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        if ("1".equals(darkMode)) {
            clTitleBar.setBackgroundColor(Color.parseColor("#ffffff"));
            tvTitleCenter.setTextColor(Color.parseColor("#000000"));
        }
        // Any JSONException escaping showData is printed and dropped, leaving whatever pages
        // classList already holds.
        ApiProvider.getInstance().getTemplateClassifyList((code, resp) -> {
            try {
                showData(resp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        tvTitleCenter.setText("快速模版");

        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return TemplateFragment.newInstance(classList.get(position).getId());
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }
        });
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(classList.get(position).getName())).attach();


    }



    /**
     * Converts each element of the data array to a TemplateClass; a bad element is skipped with a
     * printed trace and the loop goes on. With two valid elements and one bad one, classList grows
     * from one entry to three and the adapter is notified twice.
     */
    private void showData(Object resp) throws JSONException {
        ESONObject resObj = new ESONObject(resp);
        ESONArray datArr = new ESONArray(resObj.getJSONArray("data"));
        for (int i = 0; i < datArr.length(); i++) {
            try {
                ESONObject obj = new ESONObject(datArr.get(i));
                classList.add(new TemplateClass(obj.getInt("id"), obj.getString("name")));
                viewPager2.getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
