/*
 * Shows one product's details, loaded by the id passed in the intent, and lets the user like or
 * unlike the product, delete it, or open it for editing. initView sizes the banner, wires the
 * click listeners and then calls loadData. loadData fetches the product, stores its values in the
 * public fields and fills the views, the banner and the detail list. Those fields are the shared
 * state: loadData writes them, and the edit button sends them, with the banner URLs and the detail
 * list, to AddProductActivity. A like or unlike reloads the whole product, so the heart icon
 * always follows the server's isLike value.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Adapter.ProductDetailAdapter;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments.CardProductFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * 产品详情
 */

public class ProductDetailActivity extends BaseActivity {

    //产品id
    public String productId = "";
    //产品名称
    public String name = "";
    //产品简介
    public String description = "";
    //产品价格
    public String price = "";
    //市场价格
    public String marketPrice = "";
    //副标题
    public String subtitle = "";
    //二维码
    public String qrCode = "";

    //是否需要市场价(0不需要，1需要)
    public int isMarketPrice = 0;
    //是否点赞(0没点过，1点过)
    public int isLike = 0;
    //是否有副标题(0没有，1有)
    public int isHaveSubtitle = 0;

    //产品轮播图
    @BindView(R.id.xbanner_product)
    XBanner mBanner;

    //轮播图
    final List<LocalImageInfo> lstBanner = new ArrayList<>();

    //网络轮播图
    final List<String> lstNetBanner = new ArrayList<>();


    //返回键
    @BindView(R.id.img_left)
    ImageView imgLeft;
    //爱心点赞
    @BindView(R.id.img_love)
    ImageView imgLove;


    //价格
    @BindView(R.id.tv_price)
    TextView tvPrice;

    //名称
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //简介
    @BindView(R.id.tv_description)
    TextView tvDescription;

    //副标题
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    //热度值
    @BindView(R.id.tv_hot)
    TextView tvHot;

    //市场价
    @BindView(R.id.tv_market_rice)
    TextView tvMarketRice;

    //二维码
    @BindView(R.id.img_qrcode)
    ImageView imgQrCode;

    //市场价容器
    @BindView(R.id.ll_market_rice)
    LinearLayout llMarketRice;

    //产品详情列表
    @BindView(R.id.rl_product_img)
    RecyclerView mRecyclerView;


    //轮播图容器
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;


    //删除
    @BindView(R.id.tv_delete)
    RTextView tvDelete;

    //编辑
    @BindView(R.id.tv_compile)
    RTextView tvCompile;


    //适配器
    public ProductDetailAdapter adapter;


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initView() {

        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // The same id is sent with every product request below and as the id for editing.
        productId = getIntent().getStringExtra("productId");
        //获取屏幕尺寸，使Banner容器为1:1
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics); //获取当前屏幕大小
        int width = outMetrics.widthPixels;
        // The cast requires rlBanner to sit inside a LinearLayout. Its height is set to the screen
        // width in pixels, so a 1080-pixel-wide screen gives a banner 1080 pixels tall.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.height = width;
        rlBanner.setLayoutParams(layoutParams);

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 and 1 are handled, so any other isLike value makes the tap do nothing.
                // The flag is not flipped here; it changes only when the reload after a successful
                // call reads it back.
                if (isLike == 0) {
                    ApiProvider.getInstance().getLikeProduct(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object obj) {
                            // Reloading refreshes isLike and the heart icon from the server
                            // response.
                            loadData();
                        }

                        // A failed call leaves isLike and the icon as they were.
                        @Override
                        public void onFailure(int code, Object obj) {

                        }
                    }, productId);
                } else if (isLike == 1) {
                    ApiProvider.getInstance().getUnLikeProduct(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object obj) {
                            loadData();
                        }

                        @Override
                        public void onFailure(int code, Object obj) {

                        }
                    }, productId);
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries only productId. The screen closes only after the server
                // reports success, and a failure leaves it open with nothing shown.
                ApiProvider.getInstance().getDeleteProduct(new EasyListener() {
                    @Override
                    public void onSuccess(int code, Object obj) {
                        finish();
                    }

                    @Override
                    public void onFailure(int code, Object obj) {

                    }
                }, productId);
            }
        });

        tvCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys carry the values loadData last filled, so the edit screen starts from
                // what is shown here. banners holds the network URLs, not the placeholder images,
                // and details is the same list that backs the adapter.
                BundleBuilder builder = BundleBuilder.create("id", productId);
                builder.put("name", name);
                builder.put("subtitle", subtitle);
                builder.put("description", description);
                builder.put("banners", lstNetBanner);
                builder.put("price", price);
                builder.put("isMarketPrice", isMarketPrice);
                builder.put("marketPrice", marketPrice);
                builder.put("isHaveSubtitle", isHaveSubtitle);
                builder.put("details", lstData);
                builder.put("qrCode", qrCode);
                // The callback receives the result code that AddProductActivity returns for
                // request 1001.
                startActivityForResult(AddProductActivity.class, builder.build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int ResultCode, Intent data) {
                        // After a saved edit, the list in CardProductFragment is cleared and
                        // reloaded through its static members, and this screen closes instead of
                        // refreshing itself. Any other result leaves this screen unchanged.
                        if (ResultCode == RESULT_OK) {
                            CardProductFragment.lstData.clear();
                            CardProductFragment.loadData();
                            finish();
                        }
                    }
                });
            }
        });

        // The first fetch runs after all listeners are set, and the views fill in when the
        // response arrives.
        loadData();

    }


    /**
     * The lists are cleared when the response arrives, so that a reload, which every like toggle
     * triggers, does not append duplicates, and the shown items keep their lists until then.
     */
    private void loadData() {

        ApiProvider.getInstance().getProductInfo(new EasyListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                lstNetBanner.clear();
                lstBanner.clear();
                lstData.clear();
                // Missing keys fall back to the given defaults. Without a data object, every value
                // below becomes empty or 0, and the banner and details arrays become empty.
                ESONObject json = new ESONObject(obj);
                JSONObject data = json.getJSONValue("data", new JSONObject());
                ESONObject jsonData = new ESONObject(data);
                JSONArray banners = jsonData.getJSONValue("banners", new JSONArray());
                ESONArray bannerArr = new ESONArray(banners);
                JSONArray details = jsonData.getJSONValue("details", new JSONArray());
                ESONArray detailsArr = new ESONArray(details);

                price = jsonData.getJSONValue("price", "");
                tvPrice.setText(price);

                name = jsonData.getJSONValue("name", "");
                tvTitle.setText(name);

                description = jsonData.getJSONValue("description", "");
                tvDescription.setText(description);

                isMarketPrice = jsonData.getJSONValue("isMarketPrice", 0);

                subtitle = jsonData.getJSONValue("subtitle", "");
                tvSubtitle.setText(subtitle);

                // The view count is read as a string and appended to the label. For example, "12"
                // shows 热度12, and a missing value shows just 热度.
                String viewCount = jsonData.getJSONValue("viewCount", "");
                tvHot.setText("热度" + viewCount);

                // The response key is lowercase qrcode. An empty value hides the QR image instead
                // of loading it.
                qrCode = jsonData.getJSONValue("qrcode", "");
                if (StringUtils.isEmptyT(qrCode)) {
                    imgQrCode.setVisibility(View.GONE);
                } else {
                    imgQrCode.setVisibility(View.VISIBLE);
                    Glide.with(context).load(qrCode).into(imgQrCode);
                }
                // isHaveSubtitle is not read from the response. It is derived from whether the
                // subtitle is empty and is passed on to the edit screen.
                if (StringUtils.isEmptyT(subtitle)) {
                    isHaveSubtitle = 0;
                } else {
                    isHaveSubtitle = 1;
                }

                //点赞状态
                isLike = jsonData.getJSONValue("isLike", 0);
                marketPrice = jsonData.getJSONValue("marketPrice", "");

                // The heart drawable is chosen from the server's isLike. A value other than 0 or 1
                // leaves the previous image in place.
                if (isLike == 0) {
                    Glide.with(context).load(R.drawable.icon_business_product_love_unselect).into(imgLove);
                } else if (isLike == 1) {
                    Glide.with(context).load(R.drawable.icon_business_product_love_select).into(imgLove);
                }

                //市场价
                if (isMarketPrice == 1) {
                    llMarketRice.setVisibility(View.VISIBLE);
                    // The market price gets a ¥ prefix and is struck through. setFlags replaces
                    // the paint's other flags, leaving only strike-through and anti-aliasing.
                    tvMarketRice.setText("¥" + marketPrice);
                    //中划线
                    tvMarketRice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    llMarketRice.setVisibility(View.GONE);
                }

                // Each banner entry adds a local placeholder to lstBanner and its URL to
                // lstNetBanner. XBanner counts its slides from lstBanner, while loadBanner below
                // takes the URL at the same position. So three URLs give three slides, each
                // loading its own image.
                for (int i = 0; i < bannerArr.length(); i++) {
                    try {
                        lstBanner.add(new LocalImageInfo(R.drawable.pic_banner_one));
                        lstNetBanner.add(String.valueOf(bannerArr.get(i)));
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }

                // Each detail entry is stored as its string form for ProductDetailAdapter.
                for (int i = 0; i < detailsArr.length(); i++) {
                    try {
                        lstData.add(String.valueOf(detailsArr.get(i)));
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }

                // A new adapter and layout manager are set on every load, so the list is rebuilt
                // from lstData each time.
                adapter = new ProductDetailAdapter(context, lstData);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Auto-play is turned on only when at least one banner URL came back.
                mBanner.setAutoPlayAble(lstNetBanner.size() > 0);
                //设置数据
                mBanner.setBannerData(lstBanner);
                mBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // The placeholder model is ignored. The slide's ImageView is loaded from
                        // the URL at this position in lstNetBanner.
                        Glide.with(context).load(lstNetBanner.get(position)).into(((ImageView) view));
                    }
                });

            }

            @Override
            public void onFailure(int code, Object obj) {
                // Shows the server's msg field if the failure carries one, otherwise the default
                // text.
                ToastUtils.showCenter(ESONObject.getESONObject(obj).getJSONValue("msg", "加载失败~"));
            }
        }, productId);
    }

    //详情
    final List<String> lstData = new ArrayList<>();


}
