/*
 * Shows a paged, searchable list of business cards fetched with getVCardListV2, and above it the
 * user's own card plus the review state of an uploaded card. showData appends each page to
 * ConnectionBeanList, sets isMore from the server's page total and advances the shared page
 * counter. Pull to refresh, a search submit and a detail screen returning RESULT_OK each reset
 * page to 1 before fetching again. The scroll listener reads loading and isMore before asking for
 * the next page. Any card screen opened from the header refetches showCard and showMyselfCard when
 * it returns RESULT_OK.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.AddConnectionCardActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.ConnectionInfoActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Entity.NewConnectionBean;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.StickVipActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.RecyclerViewScrollListener;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class NewConnectionFragment extends BaseFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_key_et)
    EditText etSearchKey;
    @BindView(R.id.img_up_card)
    ImageView imgUpCard;
    @BindView(R.id.ll_up_card_bottom)
    LinearLayout llUpCardBottom;
    @BindView(R.id.tv_up_card_bottom)
    TextView tvUpCardBottom;
    @BindView(R.id.tv_up_card_bottom_two)
    TextView tvUpCardBottomTwo;
    @BindView(R.id.ll_user_card)
    LinearLayout llUserCard;
    @BindView(R.id.img_head_myself)
    ImageView imgMyselfHead;
    @BindView(R.id.img_myself_vip)
    ImageView imgMyselfVip;
    @BindView(R.id.tv_myself_name)
    TextView tvMyselfName;
    @BindView(R.id.tv_myself_time)
    TextView tvMyselfTime;
    @BindView(R.id.tv_myself_title)
    TextView tvMyselfTitle;
    @BindView(R.id.tv_myself_ranking)
    TextView tvMyselfRanking;
    @BindView(R.id.recyclerView_myself)
    RecyclerView rlMyselfTag;

    /**
     * Row adapter over ConnectionBeanList. initView must build it before the first loadData,
     * because showData notifies it on every response.
     */
    private EasyAdapter<NewConnectionBean> adapter;
    private int id;
    /**
     * Card review state string set by showCard. The bottom bar opens the upload screen only for
     * "-1", "1" or "2", so "0" and the initial empty value ignore clicks.
     */
    private String state = "";
    /**
     * Set by loadData before its request and cleared when the response arrives, so scrolling to
     * the bottom meanwhile does not request the same page twice.
     */
    private boolean loading;
    /**
     * True while the page just handled is below the server's "pages" count. showData computes it
     * before incrementing page.
     */
    private boolean isMore;
    /**
     * Next page number to request. It starts at 1, and showData raises it after each handled
     * response: after page 1 of 3 it is 2.
     */
    private int page = 1;
    /**
     * Backing list shared with adapter. Every path that empties it resets page to 1 first, so the
     * next response is appended to an empty list.
     */
    private final List<NewConnectionBean> ConnectionBeanList = new ArrayList<>();
    final List<String> lstPics = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_connection_new;
    }

    @Override
    public void initView() {

        /*设置标题栏为空*/
        tvTitleCenter.setText("");
        // Only a stored "darkMode" of "1" switches the title bar to a white background with black
        // text. Any other or missing value keeps the layout's colours.
        if("1".equals(SharedPreferencesUtil.get(context,"darkMode",""))) {
            clTitleBar.setBackgroundColor(Color.parseColor("#ffffff"));
            tvTitleCenter.setTextColor(Color.parseColor("#000000"));
        }

        // Clearing and notifying before the request keeps the rows already shown from staying on
        // screen with page 1 appended after them. The own card is refetched too, but the card
        // state from showCard is not.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            ConnectionBeanList.clear();
            adapter.notifyDataSetChanged();
            loadData(etSearchKey.getText().toString());
            showMyselfCard();
        });

        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                // Later pages keep the keyword of the search box.
                if (!loading && isMore) {
                    loadData(etSearchKey.getText().toString());
                }
            }
        });

        etSearchKey.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the keyboard's search action or a hardware Enter key-down. event can be null
            // for IME actions, so it is checked before its key code is read.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                            event.getAction() == KeyEvent.ACTION_DOWN)) {

                /*隐藏键盘*/
                InputMethodManager imm = (InputMethodManager) etSearchKey.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearchKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The request goes straight to the API instead of through loadData, so the loading
                // flag is not set while it runs.
                ApiProvider.getInstance().getVCardListV2((code,response)->{
                    try {
                        // The old rows are cleared only when the search response arrives, so they
                        // stay on screen until then. This always asks for page "1" with the typed
                        // keyword, so paging restarts there.
                        page = 1;
                        ConnectionBeanList.clear();
                        showData(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },String.valueOf(1),etSearchKey.getText().toString());
                // Returning true consumes the search action. Other actions return false and get
                // default handling.
                return true;
            }
            return false;
        });

        imgUpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "createCard" true opens the upload screen in create mode. Request code 1001 is
                // shared by every screen this fragment opens; each call passes its own callback.
                startActivityForResult(AddConnectionCardActivity.class, BundleBuilder.create("createCard", true).
                        build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // On success, both the card state and the own-card view are refetched.
                        if(resultCode == Activity.RESULT_OK){
                            showCard();
                            showMyselfCard();
                        }
                    }
                });
            }
        });

        llUpCardBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-upload after a failure ("1"), viewing a success ("2") and a first upload
                // ("-1") all open the same screen with "createCard" false.
                if("2".equals(state) || "1".equals(state) || "-1".equals(state)){
                    startActivityForResult(AddConnectionCardActivity.class, BundleBuilder.create("createCard", false).
                            build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if(resultCode == Activity.RESULT_OK){
                                showCard();
                                showMyselfCard();
                            }
                        }
                    });
                }
            }
        });

        llUserCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "isMine" true opens the detail screen for the user's own card, with no id
                // passed.
                startActivityForResult(ConnectionInfoActivity.class, BundleBuilder.create("isMine", true).
                        build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if(resultCode == Activity.RESULT_OK){
                            showCard();
                            showMyselfCard();
                        }
                    }
                });
            }
        });

        /*列表展示*/
        adapter = new EasyAdapter<NewConnectionBean>(getContext(), R.layout.item_connection_new, ConnectionBeanList, (EasyViewHolder holder, NewConnectionBean bean, int position, Broccoli broccoli) -> {

            // Each bound row loads its head image with 10-pixel rounded corners.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));

            // A new tag list and tag adapter are built for every bind, so a recycled row never
            // keeps tags from its previous bean.
            final List<ESONObject> lstTag = new ArrayList<>();
            RecyclerView rlTag = holder.getView(R.id.recyclerView);

            holder.setText(R.id.tv_title, bean.getNickName());

            // Team text is shown only when StringUtils.isEmptyT reports it non-empty; otherwise
            // the view is removed from layout.
            if(!StringUtils.isEmptyT(bean.getTeam())){
                holder.setText(R.id.tv_team, bean.getTeam());
                holder.setVisibility(R.id.tv_team, View.VISIBLE);
            }else {
                holder.setVisibility(R.id.tv_team, View.GONE);
            }

            holder.setText(R.id.tv_browse, String.valueOf(bean.getViewCount()));
            holder.setText(R.id.tv_hot,String.valueOf(bean.getHeat()));

            // An isTop of exactly 1 shows the pin icon and turns on the blue tag style below. Any
            // other value hides the icon.
            int isTop = bean.getIsTop();
            if(isTop == 1 ){
                holder.getView(R.id.img_vip_stick).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.img_vip_stick).setVisibility(View.GONE);
            }
            Glide.with(context).load(bean.getHead()).apply(options).into((ImageView) holder.getView(R.id.img_head));

            // Each element of the bean's tags is wrapped as an ESONObject. An element whose read
            // throws JSONException is skipped and the others are still added.
            JSONArray tagArray = new ESONArray(bean.getTags());
            // This local adapter has the same name as the field, so the row click below reaches
            // the list adapter as NewConnectionFragment.this.adapter.
            EasyAdapter<ESONObject> adapter = new EasyAdapter<>(context, R.layout.item_connection_card_tags, lstTag, new EasyAdapter.IEasyAdapter<ESONObject>() {
                @Override
                public void convert(EasyViewHolder holder, ESONObject item, int position, Broccoli broccoli) {
                    holder.setText(R.id.tv_tag, item.getJSONValue("name", ""));
                    // Only pinned rows set a tag colour and background; other rows keep the item
                    // layout's style.
                    if(isTop == 1){
                        holder.setTextColor(R.id.tv_tag,Color.parseColor("#FF5EBBF2"));
                        holder.setBackgroundRes(R.id.tv_tag,R.drawable.bg_blue_circle_card);
                    }
                }
            });
            for (int i = 0; i < tagArray.length(); i++) {
                try {
                    ESONObject object = new ESONObject(tagArray.get(i));
                    lstTag.add(object);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Tags are laid out five per line, so eight tags fill two lines: five, then three.
            rlTag.setLayoutManager(new GridLayoutManager(context, 5));
            rlTag.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // A row click opens the detail screen for another user's card, passing the bean's id.
            holder.getRootView().setOnClickListener(v -> {
                BundleBuilder builder = BundleBuilder.create("isMine", false);
                builder.put("id", (bean.getId()));
                // On RESULT_OK, the list is requested again from page 1 with the search box's
                // keyword, as a pull to refresh does.
                startActivityForResult(ConnectionInfoActivity.class, builder.build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if(resultCode == Activity.RESULT_OK){
                            page = 1;
                            ConnectionBeanList.clear();
                            NewConnectionFragment.this.adapter.notifyDataSetChanged();
                            loadData(etSearchKey.getText().toString());
                        }
                    }
                });
            });

            /*标签区域的触摸交给整个条目处理*/
            rlTag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches on the tag grid go to the row's root view, so tapping a tag still
                    // fires the row click above.
                    return holder.getRootView().onTouchEvent(event);
                }
            });
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The first load sends page 1 with a null keyword, before anything is typed.
        loadData(null);

        /*是否有名片*/
        showCard();
        /*展示自己的名片*/
        showMyselfCard();
    }

    /**
     * Fetches the user's own card. A "data" object with more than five keys counts as an existing
     * card: the upload image is hidden and the card is shown. Otherwise the reverse. onFailure is
     * empty, so a failed request leaves the views as they were.
     */
    private void showMyselfCard(){

        ApiProvider.getInstance().getMyVCardInfo(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                ESONObject jsonResponseSon = new ESONObject(response);
                // A response without "data" falls back to an empty object of length 0, so the
                // upload image is shown.
                ESONObject data = new ESONObject(jsonResponseSon.getJSONValue("data", new JSONObject()));

                if(data.length() > 5){
                    imgUpCard.setVisibility(View.GONE);
                    llUserCard.setVisibility(View.VISIBLE);

                    final List<ESONObject> lstTag = new ArrayList<>();

                    String nickName = data.getJSONValue("nickname","");
                    String head = data.getJSONValue("head","");
                    String team = data.getJSONValue("team","");
                    String ranking = data.getJSONValue("ranking", "");
                    int isTop = data.getJSONValue("isTop",0);
                    String topEnd = data.getJSONValue("topEnd","");
                    // Tags default to an empty string when absent, and each element is then read
                    // the same way as in the list rows.
                    JSONArray array = new ESONArray(data.getJSONValue("tags",""));


                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));

                    Glide.with(context).load(head).apply(options).into(imgMyselfHead);
                    tvMyselfName.setText(nickName);
                    tvMyselfTitle.setText(team);
                    // The ranking string is inserted as-is into the text inviting the user to buy
                    // pinning.
                    tvMyselfRanking.setText(String.format("当前排名%s，点击购买名片置顶", ranking));

                    // isTop 0 shows the non-pinned icon and hides the remaining-time text. Any
                    // other value shows the pinned icon and the whole days left from
                    // dateDiff(topEnd).
                    if(isTop == 0){
                        Glide.with(context).load(R.drawable.icon_connection_myself_no_vip).into(imgMyselfVip);
                        tvMyselfTime.setVisibility(View.GONE);
                    }else {
                        Glide.with(context).load(R.drawable.icon_connection_myself_vip).into(imgMyselfVip);
                        tvMyselfTime.setVisibility(View.VISIBLE);
                        tvMyselfTime.setText(String.format("置顶时间剩余%d天", dateDiff(topEnd)));
                    }

                    /*点击进入名片置顶页*/
                    imgMyselfVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(StickVipActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if(resultCode == Activity.RESULT_OK){
                                        showMyselfCard();
                                    }
                                }
                            });
                        }
                    });
                    tvMyselfRanking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(StickVipActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if(resultCode == Activity.RESULT_OK){
                                        showMyselfCard();
                                    }
                                }
                            });
                        }
                    });
                    tvMyselfTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(StickVipActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if(resultCode == Activity.RESULT_OK){
                                        showMyselfCard();
                                    }
                                }
                            });
                        }
                    });


                    // Unlike the rows, this tag list is filled before setAdapter, so the grid
                    // shows the full list at once.
                    EasyAdapter<ESONObject> adapter = new EasyAdapter<>(context, R.layout.item_connection_myself_card_tags, lstTag, new EasyAdapter.IEasyAdapter<ESONObject>() {
                        @Override
                        public void convert(EasyViewHolder holder, ESONObject item, int position, Broccoli broccoli) {
                            holder.setText(R.id.tv_myself_tag, item.getJSONValue("name", ""));
                        }
                    });
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            ESONObject object = new ESONObject(array.get(i));
                            lstTag.add(object);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                    rlMyselfTag.setLayoutManager(gridLayoutManager);
                    rlMyselfTag.setAdapter(adapter);

                    // Forwarding touches to llUserCard lets a tap on the own tags open the own
                    // card detail like a tap elsewhere on the card.
                    rlMyselfTag.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            return llUserCard.onTouchEvent(event);
                        }
                    });
                }else {
                    imgUpCard.setVisibility(View.VISIBLE);
                    llUserCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, Object error) {

            }
        });
    }

    /**
     * Requests the current page with the given keyword and passes the response to showData, which
     * appends it and advances page. loading is cleared before parsing, so a parse failure does not
     * block later scroll loads.
     */
    private void loadData(String tagFromClick) {
        loading = true;

        ApiProvider.getInstance().getVCardListV2((code,response)->{
            loading = false;
            try {
                showData(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },String.valueOf(page),tagFromClick);

    }

    /**
     * Fetches the uploaded card's review state. The states "-1", "0", "1" and "2" show the bottom
     * bar with matching texts. Any other value only updates state and leaves the bar as it was.
     */
    private void showCard() {
        ApiProvider.getInstance().getVCardStateList(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                ESONObject jsonResponseSon = new ESONObject(response);
                ESONObject data = new ESONObject(jsonResponseSon.getJSONValue("data", new JSONObject()));

                // Stored so the bottom bar's click handler can decide whether to open the upload
                // screen.
                state = data.getJSONValue("state","");

                if("-1".equals(state)){
                    llUpCardBottom.setVisibility(View.VISIBLE);
                    tvUpCardBottom.setText("上传名片");
                    tvUpCardBottomTwo.setText("");
                }else if("0".equals(state)){
                    llUpCardBottom.setVisibility(View.VISIBLE);
                    tvUpCardBottom.setText("您提交的名片正在审核中……");
                    tvUpCardBottomTwo.setText("");
                }else if("1".equals(state)){
                    llUpCardBottom.setVisibility(View.VISIBLE);
                    tvUpCardBottom.setText("您提交的名片上传失败，可能是昵称不规范");
                    tvUpCardBottomTwo.setText("重新上传");
                }else if("2".equals(state)){
                    llUpCardBottom.setVisibility(View.VISIBLE);
                    tvUpCardBottom.setText("您提交的名片上传成功");
                    tvUpCardBottomTwo.setText("点击查看");
                }
            }
        });
    }

    /**
     * Stops the refresh spinner, then reads "data", its "pages" and its "list". If any of these is
     * missing, a JSONException is thrown before page++, so page stays the same and the caller
     * prints the error.
     */
    private void showData(Object response) throws JSONException {
        swipeRefreshLayout.setRefreshing(false);

        JSONObject data = new ESONObject(response).getJSONObject("data");
        // Compared before the increment: on page 2 with "pages" 2, isMore becomes false and
        // scrolling to the bottom loads nothing more.
        isMore = page < data.getInt("pages");
        JSONArray array = new ESONArray(data.getJSONArray("list"));


        for (int i = 0; i < array.length(); i++) {
            try {
                // Each list element is turned into a bean by jsonToBean. An element that throws is
                // skipped and the rest of the page is still appended.
                ESONObject object = new ESONObject(array.get(i));
                ConnectionBeanList.add(NewConnectionBean.jsonToBean(object));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();

        // Advancing only after the rows are appended makes the next loadData ask for the following
        // page.
        page++;
    }

    /**
     * 计算指定时间与当前时间之间相差的天数
     */
    @SuppressLint("SimpleDateFormat")
    public static long dateDiff(String time) {
        // Now is formatted and parsed again with the same pattern, so both times are compared at
        // whole-second precision.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date(System.currentTimeMillis()));

        long days = 0;
        try {
             // The difference in milliseconds is divided by one day, and long division truncates
             // toward zero: 36 hours ahead gives 1, and a time in the past gives zero or a
             // negative count. A ParseException leaves days at 0.
             days = (format.parse(time).getTime() - format.parse(date).getTime()) / (1000L * 60 * 60 * 24);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return days;
    }

}
