/*
 * Lists the user's cards as a paged, pull-to-refresh vertical list. Each row shows its pictures,
 * text, time and like count, with buttons to like or unlike, delete and share. Paging state, the
 * row list, the adapter and the refresh view are all static, so the static loadData can run from
 * any listener, and each call to initView replaces the adapter and refresh view that loadData
 * uses. loadData fetches one page of ten rows, appends them and advances page. Refresh, like,
 * unlike and delete all reset to page 1, empty the list and load again, while sharing copies the
 * text and saves every picture in the background.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ContextUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Adapter.CardCasePicAdapter;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.RecyclerViewScrollListener;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class CardCaseFragment extends BaseFragment {
    @BindView(R.id.rl_card_case)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set when a request starts and cleared when the current request answers; the scroll listener
     * checks it so a second page fetch is not started while one is pending.
     */
    public static boolean loading = false;
    /**
     * True when the total page count in the last response is larger than the page just loaded;
     * false stops further scroll loading.
     */
    public static boolean isMore = false;
    /**
     * Next page to request, starting at 1; raised by one only after a successful load, so after
     * page 1 of 3 arrives it is 2.
     */
    public static int page = 1;
    /**
     * Raised by every loadData call and captured by its callbacks; a callback whose captured value
     * is no longer current returns at once, so an answer to a request overtaken by a reset cannot
     * append rows or change the flags.
     */
    private static int requestGen = 0;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static final List<ESONObject> lstData = new ArrayList<>();
    static EasyAdapter adapter;
    public String isLike="0";
    public String productId="";
    /**
     * Scratch list refilled on every row bind; each row copies it into its own list because the
     * next bind clears it before a click can use it.
     */
    public List<String> lstPics=new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_card_case;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
       /* 刷新样式*/
        swipeRefreshLayout = swipeRefresh;
        // Clearing and notifying before loading keeps rows of the old pages from mixing with the
        // fresh first page.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            lstData.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // Fetch the next page only when no request is pending and the last answer reported
                // more pages.
                if (!loading) {
                    if (isMore) {
                        loadData();
                    }
                }
            }
        });
        // convert binds one row from its JSON object; the handlers set here capture that row's
        // data, so clicks act on the row that was bound.
        adapter = new EasyAdapter<ESONObject>(context, R.layout.recycle_card_case_item, lstData, new EasyAdapter.IEasyAdapter<ESONObject>() {
            @Override
            public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                // A missing "pics" value yields an empty array, which leads to the branch that
                // hides both picture views.
                ESONArray array=new ESONArray(data.getJSONValue("pics",new JSONArray()));
                lstPics.clear();
                for (int i = 0; i < array.length(); i++) {
                    lstPics.add(array.getArrayValue(i,""));
                }
                // 当前条目的图片，网格与分享时使用
                final List<String> itemPics = new ArrayList<>(lstPics);
                //判断图文几张情况
                if (lstPics.size()>1){
                    // Two or more pictures go in a nested three-column grid, e.g. four pictures
                    // make a row of three and a row of one, and the single-image view is hidden.
                    holder.getView(R.id.rl_card_case_item).setVisibility(View.VISIBLE);
                    holder.getView(R.id.img_card_case).setVisibility(View.GONE);
                    CardCasePicAdapter adapter=new CardCasePicAdapter(context,itemPics);
                    GridLayoutManager manager=new GridLayoutManager(context,3);
                    holder.getViewAsRecyclerView(R.id.rl_card_case_item).setLayoutManager(manager);
                    holder.getViewAsRecyclerView(R.id.rl_card_case_item).setAdapter(adapter);
                }else if (lstPics.size()==1){
                    // Exactly one picture: show it alone with rounded corners. With no pictures,
                    // both views are hidden below.
                    holder.getView(R.id.rl_card_case_item).setVisibility(View.GONE);
                    holder.getView(R.id.img_card_case).setVisibility(View.VISIBLE);
                    Glide.with(context).load(lstPics.get(0)).apply(options).into((ImageView) holder.getView(R.id.img_card_case));
                }else {
                    holder.getView(R.id.rl_card_case_item).setVisibility(View.GONE);
                    holder.getView(R.id.img_card_case).setVisibility(View.GONE);
                }
                // These two fields are overwritten on every bind; the click handlers below read id
                // and isLike from the row's data instead.
                productId=data.getJSONValue("id","");
                holder.setText(R.id.tv_title,data.getJSONValue("content",""));
                holder.setText(R.id.tv_time,data.getJSONValue("createTime",""));
                holder.setText(R.id.tv_like_count,data.getJSONValue("likeCount",""));
                isLike=data.getJSONValue("isLike","");
                // "0" loads icon_business_love and "1" icon_business_love_click; any other value
                // loads neither.
                if ("0".equals(isLike)){
                    Glide.with(context).load(R.drawable.icon_business_love).into((ImageView) holder.getView(R.id.img_love));
                }else if ("1".equals(isLike)){
                    Glide.with(context).load(R.drawable.icon_business_love_click).into((ImageView) holder.getView(R.id.img_love));
                }
                holder.getView(R.id.img_love).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like state is read at click time: "0" sends a like and "1" an unlike
                        // for this row's id; on success the whole list reloads from page 1 so the
                        // new state and count come from the server, and a failure changes nothing.
                        if ("0".equals(data.getJSONValue("isLike",""))){
                            ApiProvider.getInstance().getLikeCase(new EasyListener() {
                                @Override
                                public void onSuccess(int successCode, Object response) {
                                    page = 1;
                                    lstData.clear();
                                    adapter.notifyDataSetChanged();
                                    loadData();
                                }

                                @Override
                                public void onFailure(int failureCode, Object response) {

                                }
                            },data.getJSONValue("id",""));
                        }else if ("1".equals(data.getJSONValue("isLike",""))){
                            ApiProvider.getInstance().getUnLikeCase(new EasyListener() {
                                @Override
                                public void onSuccess(int successCode, Object response) {
                                    page = 1;
                                    lstData.clear();
                                    adapter.notifyDataSetChanged();
                                    loadData();
                                }

                                @Override
                                public void onFailure(int failureCode, Object response) {

                                }
                            },data.getJSONValue("id",""));
                        }
                    }
                });
                holder.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes this row's card by id; success reloads from page 1, and a
                        // failure leaves the list as it is.
                        ApiProvider.getInstance().getDeleteCard(new EasyListener() {
                            @Override
                            public void onSuccess(int successCode, Object response) {
                                page = 1;
                                lstData.clear();
                                adapter.notifyDataSetChanged();
                                loadData();
                            }

                            @Override
                            public void onFailure(int failureCode, Object response) {

                            }
                        },data.getJSONValue("id",""));

                    }
                });
                // Copies the row's content text to the clipboard, then starts one background save
                // per picture; with no pictures only the text is copied and no toast appears.
                holder.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存文字
                        ClipboardManager clipboardManager = (ClipboardManager) ContextUtils.getSystemService(Context.CLIPBOARD_SERVICE);
                        //创建纯文本剪贴数据
                        ClipData clipData = ClipData.newPlainText("Label", data.getJSONValue("content",""));
                        //将ClipData内容放到系统剪贴板里
                        clipboardManager.setPrimaryClip(clipData);
                        //保存图文
                        for (int i = 0; i < itemPics.size(); i++) {
                            saveImage(itemPics.get(i));
                            if (i==itemPics.size()-1){
                                ToastUtils.showCenter("已保存图文");
                            }
                        }
                    }
                });
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        // Loads the first page once the list is set up; a new view starts again from page 1
        // rather than after the old one's pages.
        page = 1;
        lstData.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Requests page size "10" and the current page; on success parses data.list, sets isMore,
     * appends the rows, stops the refresh spinner and advances page. A missing data or list yields
     * no rows, and a missing page count gives 0, so isMore becomes false.
     */
    public static void loadData() {
        loading=true;
        final int gen = ++requestGen;
        ApiProvider.getInstance().getmyCardList(new EasyListener() {
            @Override
            public void onSuccess(int successCode, Object response) {
                if (gen != requestGen) return;
                loading=false;
                ESONObject result = new ESONObject(response);
                ESONObject data = new ESONObject(result.getJSONValue("data", new JSONObject()));
                ESONArray lst = new ESONArray(data.getJSONValue("list", new JSONArray()));
                // The total page count decides isMore: with page 2 and a total of 3, isMore is
                // true and page becomes 3; loading page 3 then sets it false.
                int SumPage = data.getJSONValue("page", 0);
                if (page < SumPage) {
                    isMore=true;
                } else {
                    isMore=false;
                }
                for (int i = 0; i < lst.length(); i++) {
                    lstData.add(new ESONObject(lst.getArrayValue(i, new JSONObject())));
                    adapter.notifyItemInserted(i);
                }
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                // Only success advances page, so after a failure the next load asks for the same
                // page again.
                page++;
            }

            @Override
            public void onFailure(int failureCode, Object response) {
                if (gen != requestGen) return;
                loading=false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }, "10", String.valueOf(page));
    }

    /**
     * Downloads picUrl through Glide on a pooled thread, writes it as a PNG into the "正点点" folder
     * on external storage, then asks the media scanner to scan. Any exception is printed and a
     * failure toast is shown.
     */
    private void saveImage(String picUrl) {
        // Runs on the pool because glideFuture.get blocks until Glide has the bitmap, which must
        // not happen on the main thread.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            try {
                Future glideFuture = Glide.with(getActivity()).asBitmap().load(picUrl).submit();
                Bitmap bitmap = (Bitmap) glideFuture.get();
                //保存文件

                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File imageFile = new File(filePath, Calendar.getInstance().getTimeInMillis() + ".png");
                FileOutputStream out = new FileOutputStream(imageFile);
                //压缩
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            } catch (Exception e) {
                e.printStackTrace();
                // The toast is posted to the main looper because this catch runs on a pool thread.
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showCenter("保存失败"));
            }
        });

    }

}
