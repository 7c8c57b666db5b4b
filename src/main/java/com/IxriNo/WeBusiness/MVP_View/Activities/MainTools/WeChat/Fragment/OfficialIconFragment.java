/*
 * Shows one of five fixed lists of name and icon pairs in a vertical RecyclerView and hands the
 * tapped pair to the host activity. newInstance stores a category number in the arguments.
 * initView reads that number, builds one EasyAdapter per category, and attaches only the adapter
 * whose number matches. Each category is a pair of parallel arrays, one of names and one of
 * drawables, matched by index. A tap calls onFinish on the hosting OfficialIconActivity with the
 * icon resource and the name at that row.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.OfficialIconActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class OfficialIconFragment extends BaseFragment {


    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Category number read from the arguments in initView. Values 0 to 4 select a list, and it
     * stays 0 when there are no arguments, which selects the first list.
     */
    private int id;
    /**
     * Adapter for category 0; adapterOne to adapterFour serve categories 1 to 4. All five are
     * built in each initView call while only one of them is attached.
     */
    private  EasyAdapter adapter;
    private  EasyAdapter adapterOne;
    private  EasyAdapter adapterTwo;
    private  EasyAdapter adapterThree;
    private  EasyAdapter adapterFour;

    /**
     * Puts the category number under the key "id", the same key initView reads back. A fragment
     * created another way has null arguments, so its category is 0.
     */
    public static OfficialIconFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        OfficialIconFragment fragment = new OfficialIconFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Row labels for category 0. Index i pairs with resIds[i], so both arrays must keep the same
     * length and order (13 entries each).
     */
    public final String[] strNames = {"微信团队", "微信公众平台", "微信运动", "QQ安全中心", "QQ邮箱", "公众平台安全助手", "腾讯充值",
            "腾讯客服", "腾讯手机充值", "腾讯游戏安全中心", "微信卡包", "微信游戏", "信用卡还款"};
    /**
     * Icons for category 0, matched to strNames by index.
     */
    public final int[] resIds = {
            R.drawable.icon_offiicial_logo_0, R.drawable.icon_offiicial_logo_1,
            R.drawable.icon_offiicial_logo_2, R.drawable.icon_offiicial_logo_3,
            R.drawable.icon_offiicial_logo_4, R.drawable.icon_offiicial_logo_5,
            R.drawable.icon_offiicial_logo_6, R.drawable.icon_offiicial_logo_7,
            R.drawable.icon_offiicial_logo_8, R.drawable.icon_offiicial_logo_9,
            R.drawable.icon_offiicial_logo_10, R.drawable.icon_offiicial_logo_11,
            R.drawable.icon_offiicial_logo_12};
    /**
     * Category 1: 11 names matching the 11 drawables in resIdsOne by index.
     */
    public final String[] strNamesOne = {"必胜客", "饿了么", "汉堡王中国", "肯德基", "麦当劳", "美团", "奈雪的茶",
            "瑞幸咖啡", "喜茶", "星巴克", "一点点"};
    public final int[] resIdsOne = {
            R.drawable.icon_offiicial_logo_one_0, R.drawable.icon_offiicial_logo_one_1,
            R.drawable.icon_offiicial_logo_one_2, R.drawable.icon_offiicial_logo_one_3,
            R.drawable.icon_offiicial_logo_one_4, R.drawable.icon_offiicial_logo_one_5,
            R.drawable.icon_offiicial_logo_one_6, R.drawable.icon_offiicial_logo_one_7,
            R.drawable.icon_offiicial_logo_one_8, R.drawable.icon_offiicial_logo_one_9,
            R.drawable.icon_offiicial_logo_one_10};
    /**
     * Category 2: 10 names paired by index with the 10 drawables in resIdsTwo.
     */
    public final String[] strNamesTwo = {"EMS中国邮政速度物流", "百世快递", "德邦快递", "京东快递", "京东物流", "申通快递",
            "顺丰速运", "天天快递", "圆通速递", "韵达快递"};
    public final int[] resIdsTwo = {
            R.drawable.icon_offiicial_logo_two_0, R.drawable.icon_offiicial_logo_two_1,
            R.drawable.icon_offiicial_logo_two_2, R.drawable.icon_offiicial_logo_two_3,
            R.drawable.icon_offiicial_logo_two_4, R.drawable.icon_offiicial_logo_two_5,
            R.drawable.icon_offiicial_logo_two_6, R.drawable.icon_offiicial_logo_two_7,
            R.drawable.icon_offiicial_logo_two_8, R.drawable.icon_offiicial_logo_two_9};
    /**
     * Category 3: 11 names paired by index with the 11 drawables in resIdsThree.
     */
    public final String[] strNamesThree = {"QQ音乐", "爱奇艺", "唱吧", "抖音", "斗鱼直播平台", "虎牙直播", "快手",
            "全民K歌", "腾讯视频", "网易云音乐", "优酷"};
    public final int[] resIdsThree = {
            R.drawable.icon_offiicial_logo_three_0, R.drawable.icon_offiicial_logo_three_1,
            R.drawable.icon_offiicial_logo_three_2, R.drawable.icon_offiicial_logo_three_3,
            R.drawable.icon_offiicial_logo_three_4, R.drawable.icon_offiicial_logo_three_5,
            R.drawable.icon_offiicial_logo_three_6, R.drawable.icon_offiicial_logo_three_7,
            R.drawable.icon_offiicial_logo_three_8, R.drawable.icon_offiicial_logo_three_9,
            R.drawable.icon_offiicial_logo_three_10};
    /**
     * Category 4: 14 names paired by index with the 14 drawables in resIdsFour.
     */
    public final String[] strNamesFour = {"adidas", "Balenciaga", "DIOR迪奥", "GUCCI", "HERMES", "NIKE", "Prada普拉达",
            "TOMFORDBEAUTY", "YSL圣罗兰美妆", "安踏体育", "纪梵希美妆", "李宁", "路易威登", "香奈儿CHANEL"};
    public final int[] resIdsFour = {
            R.drawable.icon_offiicial_logo_four_0, R.drawable.icon_offiicial_logo_four_1,
            R.drawable.icon_offiicial_logo_four_2, R.drawable.icon_offiicial_logo_four_3,
            R.drawable.icon_offiicial_logo_four_4, R.drawable.icon_offiicial_logo_four_5,
            R.drawable.icon_offiicial_logo_four_6, R.drawable.icon_offiicial_logo_four_7,
            R.drawable.icon_offiicial_logo_four_8, R.drawable.icon_offiicial_logo_four_9,
            R.drawable.icon_offiicial_logo_four_10, R.drawable.icon_offiicial_logo_four_11,
            R.drawable.icon_offiicial_logo_four_12, R.drawable.icon_offiicial_logo_four_13};


    @Override
    public void initView() {
        // Without arguments the id keeps its default of 0, which selects the first list.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The data list is a run of null strings whose only role is to give the adapter its row
        // count, here strNames.length, which is 13. convert ignores the item and reads both arrays
        // by position, so row 5 shows strNames[5] with resIds[5].
        adapter = new EasyAdapter(context, R.layout.item_official_icon
                , new ArrayList<String>(Arrays.asList(new String[strNames.length])), new EasyAdapter.IEasyAdapter<String>() {
            @Override
            public void convert(EasyViewHolder holder, String item, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name, strNames[position]);
                broccoli.clearAllPlaceholders();
                holder.setImageResource(R.id.img_official_icon, resIds[position]);
                // The cast requires the fragment to be hosted by OfficialIconActivity; under any
                // other host the tap throws ClassCastException. The listener captures position at
                // bind time, so a recycled row gets a new listener each time it is bound.
                holder.getRootView().setOnClickListener(view -> ((OfficialIconActivity) getActivity()).onFinish(resIds[position], strNames[position]));
            }
        });
        // Same pattern as category 0, sized from strNamesOne to 11 rows.
        adapterOne = new EasyAdapter(context, R.layout.item_official_icon
                , new ArrayList<String>(Arrays.asList(new String[strNamesOne.length])), new EasyAdapter.IEasyAdapter<String>() {
            @Override
            public void convert(EasyViewHolder holder, String item, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name, strNamesOne[position]);
                broccoli.clearAllPlaceholders();
                holder.setImageResource(R.id.img_official_icon, resIdsOne[position]);
                holder.getRootView().setOnClickListener(view -> ((OfficialIconActivity) getActivity()).onFinish(resIdsOne[position], strNamesOne[position]));
            }
        });
        // Same pattern, sized from strNamesTwo to 10 rows.
        adapterTwo = new EasyAdapter(context, R.layout.item_official_icon
                , new ArrayList<String>(Arrays.asList(new String[strNamesTwo.length])), new EasyAdapter.IEasyAdapter<String>() {
            @Override
            public void convert(EasyViewHolder holder, String item, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name, strNamesTwo[position]);
                broccoli.clearAllPlaceholders();
                holder.setImageResource(R.id.img_official_icon, resIdsTwo[position]);
                holder.getRootView().setOnClickListener(view -> ((OfficialIconActivity) getActivity()).onFinish(resIdsTwo[position], strNamesTwo[position]));
            }
        });
        // Same pattern, sized from strNamesThree to 11 rows.
        adapterThree = new EasyAdapter(context, R.layout.item_official_icon
                , new ArrayList<String>(Arrays.asList(new String[strNamesThree.length])), new EasyAdapter.IEasyAdapter<String>() {
            @Override
            public void convert(EasyViewHolder holder, String item, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name, strNamesThree[position]);
                broccoli.clearAllPlaceholders();
                holder.setImageResource(R.id.img_official_icon, resIdsThree[position]);
                holder.getRootView().setOnClickListener(view -> ((OfficialIconActivity) getActivity()).onFinish(resIdsThree[position], strNamesThree[position]));
            }
        });

        // Same pattern, sized from strNamesFour to 14 rows.
        adapterFour = new EasyAdapter(context, R.layout.item_official_icon
                , new ArrayList<String>(Arrays.asList(new String[strNamesFour.length])), new EasyAdapter.IEasyAdapter<String>() {
            @Override
            public void convert(EasyViewHolder holder, String item, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name, strNamesFour[position]);
                broccoli.clearAllPlaceholders();
                holder.setImageResource(R.id.img_official_icon, resIdsFour[position]);
                holder.getRootView().setOnClickListener(view -> ((OfficialIconActivity) getActivity()).onFinish(resIdsFour[position], strNamesFour[position]));
            }
        });
        // Picks the adapter by category. An id outside 0 to 4 attaches none, so the list stays
        // empty.
        if (id==0){
            recyclerView.setAdapter(adapter);
        }else if (id==1){
            recyclerView.setAdapter(adapterOne);
        }else if (id==2){
            recyclerView.setAdapter(adapterTwo);
        }else if (id==3){
            recyclerView.setAdapter(adapterThree);
        }else if (id==4){
            recyclerView.setAdapter(adapterFour);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_official_icon;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
