/*
 * Shows the user's products in a paged two-column grid with pull-to-refresh, using the same static
 * paging scheme as the card list. loadData fetches ten items per page, appends them and advances
 * page, and each reset returns to page 1. Tapping an item opens ProductDetailActivity for its id
 * and reloads the grid from page 1 when that screen returns a result. Every request also carries
 * the static keyword.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.ProductDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.RecyclerViewScrollListener;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class CardProductFragment extends BaseFragment {
    @BindView(R.id.rl_card_product)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Blocks a second page fetch while one is pending; cleared only by the answer to the current
     * request.
     */
    public static boolean loading = false;
    public static boolean isMore = false;
    /**
     * Next page to request; advanced only after a successful load.
     */
    public static int page = 1;
    /**
     * Raised on each loadData call; callbacks holding an older value return early, so an answer
     * from before a reset is dropped.
     */
    private static int requestGen = 0;
    public static SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_key_et)
    EditText edtSearch;
    /**
     * Sent as the last argument of every list request; starts empty and is not changed in this
     * class.
     */
    public static String keyword="";
    public static final List<ESONObject> lstData = new ArrayList<>();
    static EasyAdapter adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_card_product;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        /*刷新样式*/
        swipeRefreshLayout = swipeRefresh;
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            lstData.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // Scroll loading needs no pending request and a last answer that reported more
                // pages.
                if (!loading) {
                    if (isMore) {
                        loadData();
                    }
                }
            }
        });
        adapter = new EasyAdapter<ESONObject>(context, R.layout.recycle_card_product_item, lstData, new EasyAdapter.IEasyAdapter<ESONObject>() {
            @Override
            public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
                // Corner radius 5 for the product picture; a missing picUrl passes an empty string
                // to Glide.
                Glide.with(context).load(data.getJSONValue("picUrl", "")).apply(options).into((ImageView) holder.getView(R.id.img_card_product));
                // Server values are shown as received behind fixed text prefixes, with an empty
                // string for a missing field.
                holder.setText(R.id.tv_hot, "热度" + data.getJSONValue("viewCount", ""));
                holder.setText(R.id.tv_money, "¥" + data.getJSONValue("price", ""));
                holder.setText(R.id.tv_title, data.getJSONValue("name", ""));
                String description = data.getJSONValue("description", "");
                // Visibility is set on both branches because rows are recycled, and a row hidden
                // for one product may be bound to another.
                if (StringUtils.isEmptyT(description)) {
                    holder.setVisibility(R.id.tv_description, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_description, View.VISIBLE);
                    holder.setText(R.id.tv_description, description);
                }
                //跳转详情
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 1001; the callback ignores resultCode and the returned
                        // intent and reloads the grid from page 1.
                        startActivityForResult(ProductDetailActivity.class, BundleBuilder.create("productId", data.getJSONValue("id", "")).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                page = 1;
                                lstData.clear();
                                adapter.notifyDataSetChanged();
                                loadData();
                            }
                        });
                    }
                });
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // A new view starts again from page 1 rather than after the old one's pages.
        page = 1;
        lstData.clear();
        loadData();
    }

    /**
     * Requests page size "10", the current page and keyword; on success appends data.list, sets
     * isMore from data.page, stops the spinner and advances page, while a failure only clears
     * loading and the spinner. Missing fields yield no rows and isMore false.
     */
    public static void loadData() {
        loading = true;
        final int gen = ++requestGen;
        ApiProvider.getInstance().getmyProductList(new EasyListener() {
            @Override
            public void onSuccess(int successCode, Object response) {
                if (gen != requestGen) return;
                loading = false;
                ESONObject result = new ESONObject(response);
                ESONObject data = new ESONObject(result.getJSONValue("data", new JSONObject()));
                ESONArray lst = new ESONArray(data.getJSONValue("list", new JSONArray()));
                // Example: page 1 with a total of 2 sets isMore true and leaves page at 2; the
                // next load of page 2 sets it false.
                int SumPage = data.getJSONValue("page", 0);
                if (page < SumPage) {
                    isMore = true;
                } else {
                    isMore = false;
                }
                for (int i = 0; i < lst.length(); i++) {
                    lstData.add(new ESONObject(lst.getArrayValue(i, new JSONObject())));
                    adapter.notifyItemInserted(i);
                }
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                page++;
            }
            @Override
            public void onFailure(int failureCode, Object response) {
                // A failure leaves page unchanged, so the next load asks for the same page.
                if (gen != requestGen) return;
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

        }, "10", String.valueOf(page),keyword);
    }
}
