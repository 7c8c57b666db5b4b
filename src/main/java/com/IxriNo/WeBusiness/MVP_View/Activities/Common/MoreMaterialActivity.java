/*
 * Shows material thumbnails in a two-column grid, fetched page by page from
 * ApiProvider.getstuffList and filtered by a tag id from the launching intent and a type of "1"
 * (video) or "2" (picture). Swipe-to-refresh and the two title tabs each reset the page to 1,
 * clear the list and reload. Scrolling to the bottom fetches the next page only when no load is
 * running and the last response reported more. Each request carries a sequence number, so only the
 * newest reply changes the list. Tapping a thumbnail opens MaterialDetailActivity with that item's
 * videoUrl.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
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

/**
 * 更多素材
 */
public class MoreMaterialActivity extends BaseActivity {

    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_picture_title)
    TextView tvPictureTitle;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_material_more)
    RecyclerView mRecyclerView;

    //分页查询
    private boolean loading;
    /**
     * The flag above (loading) is set while a request is in flight. isMore holds the result of the
     * last successful response, and onScrollToBottom needs both flags before it loads again.
     */
    private boolean isMore;

    /**
     * 标签id
     */
    public String tagId = "";

    /**
     * 选择方式 1视频 2图片
     */
    public String type = "1";

    //搜索关键词
    public String keyword = "";

    /**
     * Next page to request. It starts at 1, grows by one after each successful response, and goes
     * back to 1 on refresh or a tab switch.
     */
    private int page = 1;

    /**
     * Raised by every loadData call. A response whose captured number no longer matches is
     * dropped, so an older reply cannot append rows after a reset.
     */
    private int requestSeq = 0;

    EasyAdapter adapter;
    /**
     * The adapter reads this list in place, so every change to it has to be followed by an adapter
     * notify.
     */
    private final List<ESONObject> lstData = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_more_material;
    }

    @Override
    public void initView() {
        setTitle("发圈素材");
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(v -> finish());
        // Overwrites the default with the intent extra, which is null when the launcher did not
        // supply "tagId".
        tagId = getIntent().getStringExtra("tagId");

        // Clears and notifies before reloading, so old rows vanish at once and the new request
        // starts at page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            lstData.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });

        tvVideoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the video tab and dims the picture tab. The picture listener below
                // does the reverse.
                tvVideoTitle.setTextColor(Color.parseColor("#FF8BABFF"));
                tvPictureTitle.setTextColor(Color.parseColor("#FF283149"));
                type = "1";
                page = 1;
                lstData.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        tvPictureTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvVideoTitle.setTextColor(Color.parseColor("#FF283149"));
                tvPictureTitle.setTextColor(Color.parseColor("#FF8BABFF"));
                type = "2";
                page = 1;
                lstData.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // Ignores the bottom event while a page is loading or when the last response said
                // no more pages remain.
                if (!loading && isMore) {
                    loadData();
                }
            }
        });

        // The listeners above use this field only when the user acts, which is after it has been
        // assigned here.
        adapter = new EasyAdapter<>(context, R.layout.recycle_material_more_item, lstData, new EasyAdapter.IEasyAdapter<ESONObject>() {
            @Override
            public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                // type is read at bind time, so rows bound while the picture tab is active hide
                // the centre video icon.
                if ("2".equals(type)) {
                    holder.getView(R.id.img_material_video_center).setVisibility(View.GONE);
                }
                // Rounds thumbnail corners with a radius of 10 pixels.
                RequestOptions override = RequestOptions.bitmapTransform(new RoundedCorners(10));
                Glide.with(context).load(data.getJSONValue("thumbnail", "")).apply(override)
                        .into(((ImageView) holder.getView(R.id.img_material_more)));
                holder.getView(R.id.img_material_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends only the item's videoUrl, with request code 1001. The result
                        // callback does nothing.
                        MoreMaterialActivity.this.startActivityForResult(MaterialDetailActivity.class, BundleBuilder.create("videoUrl", data.getJSONValue("videoUrl", "")).build(), 1001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {

                            }
                        });
                    }
                });
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Loads the first page for the initial tag and type "1".
        loadData();
    }

    private void loadData() {
        loading = true;
        final int seq = ++requestSeq;
        ApiProvider.getInstance().getstuffList(new EasyListener() {
            @Override
            public void onSuccess(int iCode, Object oData) {
                // A tab switch or refresh after this request started makes seq stale, so the reply
                // is skipped.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                ESONObject esonObject = new ESONObject(oData);
                ESONObject data = new ESONObject(esonObject.getJSONValue("data", new JSONObject()));
                ESONArray dataList = new ESONArray(data.getJSONValue("list", new JSONArray()));
                // This local shadows the field, which is reached through
                // MoreMaterialActivity.this. For example, if page 1 was requested and the reply's
                // page is 3, then isMore is true and the field becomes 2.
                int page = data.getJSONValue("page", 0);
                isMore = MoreMaterialActivity.this.page < page;
                for (int i = 0; i < dataList.length(); i++) {
                    lstData.add(new ESONObject(dataList.getArrayValue(i, new JSONObject())));
                    adapter.notifyItemInserted(i);
                }

                // Rebinds every row after the new items have been appended.
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                // Advances only on success, so a failed page is requested again on the next bottom
                // scroll.
                MoreMaterialActivity.this.page = MoreMaterialActivity.this.page + 1;
            }

            @Override
            public void onFailure(int iCode, Object oMsg) {
                // Clears the flag so scrolling can retry. isMore keeps its previous value.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }, tagId, type, "", String.valueOf(page), "10");
    }

}
