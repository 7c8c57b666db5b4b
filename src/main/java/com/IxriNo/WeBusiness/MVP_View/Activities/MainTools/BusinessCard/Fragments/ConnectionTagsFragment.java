/*
 * Shows a paged, pull-to-refresh list of connections for one id and opens a card dialog for a
 * tapped entry. initView wires the views and adapter, then calls loadData, which asks the API for
 * the current page; showData appends the returned beans to the list the adapter reads, updates
 * isMore and advances page. Scrolling to the bottom requests the next page only while no request
 * is pending and more pages remain. Tapping a row fetches that card's details through
 * lookOverCard, which fills lstPics and builds the dialog. Closing the dialog resets to page 1 and
 * reloads the list.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ContextUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Entity.ConnectionBean;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.RecyclerViewScrollListener;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * Several paths reset the list to page 1 before calling loadData: pull-to-refresh and the dialog's
 * close button. Each clears the list and notifies the adapter before the reload.
 */
public class ConnectionTagsFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Number of the next page to request; it starts at 1, showData moves it forward after each
     * response, and each reset sets it back to 1.
     */
    private int page = 1;
    /**
     * True while the last response reported more pages than have been loaded; it starts false, so
     * scrolling loads nothing until the first response arrives.
     */
    private boolean isMore;
    /**
     * Set when a request is sent and cleared in its callback, so the scroll listener does not fire
     * a second request for the same page.
     */
    private boolean loading;
    /**
     * The adapter reads this same list, so it is final and always cleared or appended in place
     * rather than replaced.
     */
    private final List<ConnectionBean> ConnectionBeanList = new ArrayList<>();
    private EasyAdapter<ConnectionBean> adapter;
    /**
     * Connection id taken from the arguments; it stays 0 when no arguments are set, and loadData
     * then sends an empty status.
     */
    private int id;

    /**
     * Puts the id in the arguments Bundle rather than a field, so Android can restore it when it
     * recreates the fragment; initView reads it back.
     */
    public static ConnectionTagsFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        ConnectionTagsFragment fragment = new ConnectionTagsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_connection_tags;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = vContentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = vContentView.findViewById(R.id.recyclerView);
        // The id must be read before the loadData call at the end of this method, because that
        // call builds its request from it.
        if(getArguments() != null){
            id = getArguments().getInt("id");
        }
        // A refresh starts again from page 1. The list is emptied and the adapter told before the
        // request, so old rows are not shown above the new first page.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            ConnectionBeanList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        });
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                if (!loading && isMore){
                    loadData();
                }
            }
        });
        // Binds one row per bean: name, description, a head image with rounded corners, and a
        // background chosen by getIsView (0 gives the "unlook" drawable, any other value the
        // "look" one). Tapping the row opens that bean's card by its id.
        adapter = new EasyAdapter<>(getContext(),
                R.layout.item_connection, ConnectionBeanList, (holder, bean, position, broccoli) -> {
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                    holder.setText(R.id.tv_title,bean.getNickName());
                    holder.setText(R.id.tv_content,bean.getDescription());
                    Glide.with(context).load(bean.getHead()).apply(options).into((ImageView) holder.getView(R.id.img_head));
                    if(bean.getIsView() == 0){
                        holder.setBackgroundRes(R.id.ll_look_over,R.drawable.bg_connection_unlook);
                    }else{
                        holder.setBackgroundRes(R.id.ll_look_over,R.drawable.bg_connection_look);
                    }
                    holder.getRootView().setOnClickListener(view -> {
                        lookOverCard(bean.getId());
                    });
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Adds a 10dp top gap above every row, the first row included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = AppUtils.dp2px(getContext(),10);
            }
        });
        // Runs last, after the adapter is attached, because showData calls notifyDataSetChanged on
        // it.
        loadData();
    }

    /**
     * Picture URLs of the card being shown; the request callback fills it and onBindDialog reads
     * it when the dialog is built.
     */
    final List<String> lstPics = new ArrayList<>();
    /**
     * Requests the card for the given id. On success it reads nickname, head, weixin, phone,
     * description and pics from the "data" object, using empty defaults for missing keys. It then
     * shows a dialog built from dialog_connection_card.
     */
    private void lookOverCard(int id) {
        ApiProvider.getInstance().getVCardInfoList(new EasyListener() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                ESONObject jobj = new ESONObject(result);
                JSONObject jsonObject = jobj.getJSONValue("data", new JSONObject());
                ESONObject data = new ESONObject(jsonObject);
                JSONArray pics = data.getJSONValue("pics", new JSONArray());
                ESONArray picArray = new ESONArray(pics);
                String nickname = data.getJSONValue("nickname", "");
                String head = data.getJSONValue("head", "");
                String weixin = data.getJSONValue("weixin", "");
                String phone = data.getJSONValue("phone", "");
                String description = data.getJSONValue("description", "");
                // Pictures belong to the card being shown only
                lstPics.clear();
                for(int i = 0 ; i < picArray.length() ; i ++){
                    try {
                        // Each entry is stored as its string form; an entry that cannot be read is
                        // logged and skipped, so the remaining pictures keep their order.
                        lstPics.add(String.valueOf(picArray.get(i)));
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                EasyDialog easyDialog = new EasyDialog(context);
                easyDialog.setDialogConfig(new IEasyDialogConfig() {
                    // onBindDialog keeps the dialog here because onConfigDialog and the close
                    // button use it, and they do not receive it as a parameter.
                    AlertDialog dialog;
                    TextView tvTitle;
                    TextView tvPhone;
                    TextView tvWeChatId;
                    TextView tvDescription;
                    ImageView imgHead;
                    ImageView imgClose;
                    ImageView imgOne;
                    ImageView imgTwo;
                    ImageView imgThree;
                    LinearLayout llPhone;
                    LinearLayout llWechatId;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        LinearLayout root = (LinearLayout)view;
                        this.dialog = dialog;
                        root.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        // Corner radius of 10 pixels for the card's pictures and head image, the
                        // same as in the list rows.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                        tvTitle = view.findViewById(R.id.tv_title);
                        tvPhone = view.findViewById(R.id.tv_phone);
                        tvWeChatId = view.findViewById(R.id.tv_wechat_id);
                        tvDescription = view.findViewById(R.id.tv_description);
                        imgHead = view.findViewById(R.id.img_head);
                        imgClose = view.findViewById(R.id.img_close);
                        imgOne = view.findViewById(R.id.img_one);
                        imgTwo = view.findViewById(R.id.img_two);
                        imgThree = view.findViewById(R.id.img_three);
                        llPhone = view.findViewById(R.id.ll_phone);
                        llWechatId = view.findViewById(R.id.ll_wechat_id);

                        tvTitle.setText(nickname);
                        tvPhone.setText(phone);
                        tvWeChatId.setText(weixin);
                        tvDescription.setText(description);
                        // Up to three pictures are shown; with four or more, the first three. With
                        // no pictures, all three slots are hidden.
                        if(lstPics.size() == 1){
                            imgOne.setVisibility(View.VISIBLE);
                            Glide.with(context).load(lstPics.get(0)).apply(options).into(imgOne);
                            imgTwo.setVisibility(View.GONE);
                            imgThree.setVisibility(View.GONE);
                        }else if(lstPics.size() == 2){
                            imgOne.setVisibility(View.VISIBLE);
                            imgTwo.setVisibility(View.VISIBLE);
                            Glide.with(context).load(lstPics.get(0)).apply(options).into(imgOne);
                            Glide.with(context).load(lstPics.get(1)).apply(options).into(imgTwo);
                            imgThree.setVisibility(View.GONE);
                        }else if(lstPics.size() >= 3){
                            imgOne.setVisibility(View.VISIBLE);
                            imgTwo.setVisibility(View.VISIBLE);
                            imgThree.setVisibility(View.VISIBLE);
                            Glide.with(context).load(lstPics.get(0)).apply(options).into(imgOne);
                            Glide.with(context).load(lstPics.get(1)).apply(options).into(imgTwo);
                            Glide.with(context).load(lstPics.get(2)).apply(options).into(imgThree);
                        }else{
                            imgOne.setVisibility(View.GONE);
                            imgTwo.setVisibility(View.GONE);
                            imgThree.setVisibility(View.GONE);
                        }
                        Glide.with(context).load(head).apply(options).into((ImageView)imgHead);
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing does more than dismiss: it empties the list and the
                                // pictures, reloads from page 1 like pull-to-refresh, and only
                                // then closes the dialog.
                                page = 1;
                                ConnectionBeanList.clear();
                                adapter.notifyDataSetChanged();
                                lstPics.clear();
                                loadData();
                                dialog.dismiss();
                            }
                        });
                        llPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the phone number shown on the card to the clipboard as
                                // plain text with the label "Label", then shows a centered toast.
                                ClipboardManager mClipboardManager = (ClipboardManager)
                                        ContextUtils.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", phone);
                                mClipboardManager.setPrimaryClip(mClipData);
                                ToastUtils.showCenter("电话已复制到剪切板");
                            }
                        });
                        llWechatId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same as the phone handler, but copies the weixin value.
                                ClipboardManager mClipboardManager = (ClipboardManager)
                                        ContextUtils.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", weixin);
                                mClipboardManager.setPrimaryClip(mClipData);
                                ToastUtils.showCenter("微信号已复制到剪切板");
                            }
                        });
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        params.gravity = Gravity.CENTER;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Integer division happens first, so the width rounds down to a multiple
                        // of 9: for 1080, 1080 / 10 * 9 = 972; for 1085, 108 * 9 = 972 as well.
                        params.width = (SCREEN_WIDTH / 10 * 9);
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        // Returning false leaves every message unhandled by this config.
                        return false;
                    }
                });
                easyDialog.setRootView(R.layout.dialog_connection_card);
                easyDialog.showDialog();
            }
        },String.valueOf(id));
    }

    /**
     * Sends the request for the current page. The callback clears loading and hands the result to
     * showData; a JSONException from showData is only logged.
     */
    private void loadData() {
        loading = true;
        // With no id the status is sent as an empty string; otherwise it is sent as the id's
        // decimal text.
        String pStatus = id == 0 ? "" : String.valueOf(id);
        ApiProvider.getInstance().getConnectionList(
                (requestId, result) -> {
                    loading = false;
                    try {
                        showData(result);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                },
                pStatus, String.valueOf(page));

    }

    /**
     * Stops the refresh spinner, reads "data" from the response, sets isMore from its "pages"
     * value and appends one bean per entry of "list". page is advanced last.
     */
    private void showData(Object pResult) throws JSONException {
        swipeRefreshLayout.setRefreshing(false);
        JSONObject jsonObject = new ESONObject(pResult).getJSONObject("data");
        // Computed before page advances. With pages = 3, the response for page 1 gives 1 < 3
        // (more); for page 3 it gives 3 < 3, false, so scrolling stops requesting.
        isMore = page < jsonObject.getInt("pages");
        JSONArray jsonArray = new ESONArray(jsonObject.getJSONArray("list"));
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ESONObject obj = new ESONObject(jsonArray.get(i));
                // A list entry that fails to parse is logged and skipped, and the entries after it
                // are still added. The adapter is notified after every added bean.
                ConnectionBeanList.add(ConnectionBean.jsonToBean(obj));
                adapter.notifyDataSetChanged();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Reached only if reading "data", "pages" and "list" did not throw. If one of them fails,
        // page stays the same and a later request asks for it again.
        page++;
    }
}
