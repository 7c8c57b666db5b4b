/*
 * Builds a contacts screen with a tab strip over a pager of ConnectionTagsFragment pages, plus a
 * card-upload prompt. initView seeds classList with a fixed id-0 entry and binds an adapter that
 * reads classList by position. It then fires two requests. The tag list is handled by showData,
 * which appends entries and refreshes the pager. The card state is handled by showCard, which
 * stores it in state and sets the prompt views from it. Both click handlers open
 * AddConnectionCardActivity under request code 1001 and call showCard again on RESULT_OK.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.TemplateClass;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.AddConnectionCardActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments.ConnectionTagsFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class ConnectionFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager2;
    @BindView(R.id.img_up_card)
    ImageView imgUpCard;
    @BindView(R.id.ll_up_card_bottom)
    LinearLayout llUpCardBottom;
    @BindView(R.id.tv_up_card_bottom)
    TextView tvUpCardBottom;
    @BindView(R.id.tv_up_card_bottom_two)
    TextView tvUpCardBottomTwo;

    /**
     * Backs both the pager pages and the tab labels by position; index 0 holds the fixed id-0
     * entry added first in initView, and server tags follow in response order.
     */
    private List<TemplateClass> classList = new ArrayList<>();
    /**
     * Last card state stored by showCard; while it is still empty, a tap on the bottom bar does
     * nothing.
     */
    private String state = "";

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_connection;
    }

    @Override
    public void initView() {



        // Added before the adapter is set, so the pager has one page, given id 0, even if the tag
        // request fails.
        classList.add(new TemplateClass(0, "全部"));
        tvTitleCenter.setText("");
        String darkMode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        // Only the exact stored value "1" switches the title bar to white with black text; a
        // missing key yields the empty default and leaves the bar as it is.
        if ("1".equals(darkMode)) {
            clTitleBar.setBackgroundColor(Color.parseColor("#ffffff"));
            tvTitleCenter.setTextColor(Color.parseColor("#000000"));
        }
        // A JSONException escaping showData is printed and dropped, which leaves only the fixed
        // first tab.
        ApiProvider.getInstance().getVCardTagsList((code, resp) -> {
            try {
                showData(resp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // The adapter reads classList on every call, so entries appended later become pages once
        // notifyDataSetChanged runs.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return ConnectionTagsFragment.newInstance(classList.get(position).getId());
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }
        });

        // Labels each tab from classList at the same position; the attached mediator rebuilds the
        // tabs when the adapter reports a data change.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(classList.get(position).getName())).attach();


        imgUpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with createCard true; on RESULT_OK the state is fetched again
                // so the prompt can switch from the image to the status bar.
                startActivityForResult(AddConnectionCardActivity.class, BundleBuilder.create("createCard", true).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            showCard();
                        }
                    }
                });
            }
        });
        llUpCardBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states "1" and "2", the ones whose bar shows a second action line, reopen
                // the editor, here with createCard false.
                if ("2".equals(state) || "1".equals(state)) {
                    startActivityForResult(AddConnectionCardActivity.class, BundleBuilder.create("createCard", false).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                showCard();
                            }
                        }
                    });
                }

            }
        });
        showCard();
    }

    /**
     * Maps the server state onto the prompt. "-1" shows only the upload image. "0", "1" and "2"
     * hide the image and show the bottom bar with a status line; "0" leaves the second line empty.
     * Any other value, including the empty default, changes no view but is still stored in state.
     */
    private void showCard() {
        ApiProvider.getInstance().getVCardStateList(new EasyListener() {
            @Override
            public void onSuccess(int code, Object resp) {
                ESONObject res = new ESONObject(resp);
                // A response without a data object falls back to an empty JSONObject, which then
                // yields the empty-string state default.
                JSONObject dataJson = res.getJSONValue("data", new JSONObject());

                ESONObject stateData = new ESONObject(dataJson);
                state = stateData.getJSONValue("state", "");
                if ("-1".equals(state)) {
                    imgUpCard.setVisibility(View.VISIBLE);
                    llUpCardBottom.setVisibility(View.GONE);
                } else {
                    if ("0".equals(state)) {
                        imgUpCard.setVisibility(View.GONE);
                        llUpCardBottom.setVisibility(View.VISIBLE);
                        tvUpCardBottom.setText("您提交的名片正在审核中……");
                        tvUpCardBottomTwo.setText("");
                    } else if ("1".equals(state)) {
                        imgUpCard.setVisibility(View.GONE);
                        llUpCardBottom.setVisibility(View.VISIBLE);
                        tvUpCardBottom.setText("您提交的名片上传失败，可能是昵称不规范");
                        tvUpCardBottomTwo.setText("重新上传");
                    } else if ("2".equals(state)) {
                        imgUpCard.setVisibility(View.GONE);
                        llUpCardBottom.setVisibility(View.VISIBLE);
                        tvUpCardBottom.setText("您提交的名片上传成功");
                        tvUpCardBottomTwo.setText("点击查看");
                    }
                }
            }
        });
    }

    /**
     * Appends one TemplateClass per element of the data array. An element whose id or name fails
     * to parse is logged and skipped. The adapter is notified after each append, so three valid
     * tags take the pager from one page to four.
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
