/*
 * Shows a business card. initView reads the isMine extra and requests one card. When isMine is
 * true it calls getMyVCardInfo; otherwise it calls getVCardInfoList with the id extra. Each
 * onSuccess callback takes the response's data object and fills the bound views from it: header,
 * name, team, description, contact lines, badge, up to three picture thumbnails and a five-column
 * tag grid. Both callbacks run the same steps and append picture URLs to the shared lstPics field.
 * In the id path, the thumbnail click handlers later hand that list to PictureActivity. initView
 * relies on the @BindView fields already being bound to the layout named by getContentViewResId.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class ConnectionInfoActivity extends BaseActivity {

    /**
     * Back arrow in the screen's own header; initView makes it finish the activity.
     */
    @BindView(R.id.img_left)
    ImageView imgLeftConnection;
    @BindView(R.id.tv_title_info)
    TextView tvTitleInfo;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_myself_vip)
    ImageView imgMyselfVip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_copy_phone)
    TextView tvCopyPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWeChat;
    @BindView(R.id.tv_copy_wechat)
    TextView tvCopyWeChat;
    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @BindView(R.id.tv_copy_qq)
    TextView tvCopyQQ;
    /**
     * Three thumbnail slots. The success callback shows or hides each one by the size of lstPics;
     * in the id path each slot also opens PictureActivity.
     */
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.img_three)
    ImageView imgThree;

    /**
     * Selects the request. True calls getMyVCardInfo; false calls getVCardInfoList with id. It is
     * set from the "isMine" intent extra at the start of initView, and a missing extra gives
     * false.
     */
    public boolean isMine = false;
    /**
     * Card id from the "id" intent extra, 0 when absent. It is read only when isMine is false and
     * is sent to getVCardInfoList as a decimal string, e.g. 42 becomes "42".
     */
    public int id;
    /**
     * Picture URLs in response order, filled by the success callback and read by the thumbnail
     * click handlers. It outlives the request, so the handlers see whatever it holds at tap time.
     */
    final List<String> lstPics = new ArrayList<>();

    @Override
    public void initView() {
        // Must be read before the branch below, since it alone decides which request and which
        // listeners are set up.
        isMine = getIntent().getBooleanExtra("isMine", false);

        imgLeftConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (isMine) {
            // The whole card is rendered inside onSuccess, so the views keep their layout defaults
            // until a response arrives.
            ApiProvider.getInstance().getMyVCardInfo(new EasyListener() {
                @Override
                public void onSuccess(int code, Object response) {
                    // The response is wrapped and its data object taken. An empty JSONObject is
                    // given as the default for a missing data key, so each field read below uses
                    // its own default.
                    ESONObject data = new ESONObject(new ESONObject(response).getJSONValue("data", new JSONObject()));
                    // Local list backing the tag grid; it is filled after the adapter is created
                    // over it.
                    List<ESONObject> lstTags = new ArrayList<>();
                    String nickName = data.getJSONValue("nickname", "");
                    String headUrl = data.getJSONValue("head", "");
                    String team = data.getJSONValue("team", "");
                    String weChat = data.getJSONValue("weixin", "");
                    String phone = data.getJSONValue("phone", "");
                    String qq = data.getJSONValue("qq", "");
                    String title = data.getJSONValue("description", "");
                    // isTop is read as an int with 0 as the default; 0 picks the non-VIP badge and
                    // any other value picks the VIP badge.
                    int isVip = data.getJSONValue("isTop", 0);
                    // Each tag element is expected to be an object whose name field becomes a grid
                    // cell's text.
                    JSONArray tags = new ESONArray(data.getJSONValue("tags", ""));
                    JSONArray pics = new ESONArray(data.getJSONValue("pics", new JSONArray()));
                    // Each element becomes a string through String.valueOf. An element whose read
                    // throws JSONException is logged and skipped, so lstPics can end up shorter
                    // than pics.
                    for (int i = 0; i < pics.length(); i++) {
                        try {
                            lstPics.add(String.valueOf(pics.get(i)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // One rounded-corner option, with a radius of 10 pixels, is reused for the
                    // avatar and every thumbnail.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                    Glide.with(context)
                            .load(headUrl)
                            .apply(requestOptions)
                            .into(imgHead);//加载头像
                    // The nickname fills both the header title and the card's name line.
                    tvTitleInfo.setText(nickName);
                    tvName.setText(nickName);
                    tvTitle.setText(team);
                    tvContent.setText(title);

                    // Each contact line shows the fixed placeholder text when StringUtils.isEmptyT
                    // flags the value, and the raw value otherwise. A missing key reads as the ""
                    // default before this check.
                    if (StringUtils.isEmptyT(weChat)) {
                        tvWeChat.setText("未公布");
                    } else {
                        tvWeChat.setText(weChat);
                    }

                    if (StringUtils.isEmptyT(phone)) {
                        tvPhone.setText("未公布");
                    } else {
                        tvPhone.setText(phone);
                    }

                    if (StringUtils.isEmptyT(qq)) {
                        tvQQ.setText("未公布");
                    } else {
                        tvQQ.setText(qq);
                    }

                    // Only the badge drawable differs between the two cases; both load local
                    // resources, so no network fetch is involved.
                    if (isVip == 0) {
                        Glide.with(context)
                                .load(R.drawable.icon_connection_myself_no_vip)
                                .into(imgMyselfVip);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.icon_connection_myself_vip)
                                .into(imgMyselfVip);
                    }

                    // Up to three thumbnails are displayed, one per picture. With 3 or more
                    // pictures, the first three are shown. With 0 pictures, all three thumbnails
                    // are hidden.
                    if (lstPics.size() == 1) {
                        imgOne.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(lstPics.get(0))
                                .apply(requestOptions)
                                .into(imgOne);
                        // Unused slots are set to GONE rather than INVISIBLE, so they take no
                        // layout space.
                        imgTwo.setVisibility(View.GONE);
                        imgThree.setVisibility(View.GONE);
                    } else if (lstPics.size() == 2) {
                        imgOne.setVisibility(View.VISIBLE);
                        imgTwo.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(lstPics.get(0))
                                .apply(requestOptions)
                                .into(imgOne);
                        Glide.with(context)
                                .load(lstPics.get(1))
                                .apply(requestOptions)
                                .into(imgTwo);
                        imgThree.setVisibility(View.GONE);
                    } else if (lstPics.size() >= 3) {
                        imgOne.setVisibility(View.VISIBLE);
                        imgTwo.setVisibility(View.VISIBLE);
                        imgThree.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(lstPics.get(0))
                                .apply(requestOptions)
                                .into(imgOne);
                        Glide.with(context)
                                .load(lstPics.get(1))
                                .apply(requestOptions)
                                .into(imgTwo);
                        Glide.with(context)
                                .load(lstPics.get(2))
                                .apply(requestOptions)
                                .into(imgThree);
                    } else {
                        imgOne.setVisibility(View.GONE);
                        imgTwo.setVisibility(View.GONE);
                        imgThree.setVisibility(View.GONE);
                    }

                    // The adapter is given the same lstTags list that the loop below fills, and
                    // each cell is bound from one ESONObject.
                    RecyclerView.Adapter<EasyViewHolder> adapter = new EasyAdapter<>(context, R.layout.item_connection_myself_card_tags, lstTags,
                            new EasyAdapter.IEasyAdapter<ESONObject>() {
                                @Override
                                public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                                    // A tag without a name field shows an empty cell.
                                    holder.setText(R.id.tv_myself_tag, data.getJSONValue("name", ""));
                                }
                            });
                    // notifyDataSetChanged runs after each add. A tag whose read throws is logged
                    // and skipped, and the remaining tags keep their order.
                    for (int i = 0; i < tags.length(); i++) {
                        try {
                            lstTags.add(new ESONObject(tags.get(i)));
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Tags lay out five per row. For example, 7 tags fill one full row plus two
                    // cells of a second row.
                    GridLayoutManager manager = new GridLayoutManager(context, 5);
                    mRecyclerView.setLayoutManager(manager);
                    mRecyclerView.setAdapter(adapter);
                }
            });
        } else {
            // A missing extra gives 0, which is still sent as "0".
            id = getIntent().getIntExtra("id",0);
            // Parsing and rendering match the getMyVCardInfo path step for step. The only
            // differences are the request method and the id string passed after the listener.
            ApiProvider.getInstance().getVCardInfoList(new EasyListener() {
                @Override
                public void onSuccess(int code, Object response) {
                    // The data object and every field use the same keys and defaults as the other
                    // path, so a change to the response format has to be made in both places.
                    ESONObject data = new ESONObject(new ESONObject(response).getJSONValue("data", new JSONObject()));
                    List<ESONObject> lstTags = new ArrayList<>();
                    String nickName = data.getJSONValue("nickname", "");
                    String headUrl = data.getJSONValue("head", "");
                    String team = data.getJSONValue("team", "");
                    String weChat = data.getJSONValue("weixin", "");
                    String phone = data.getJSONValue("phone", "");
                    String qq = data.getJSONValue("qq", "");
                    String title = data.getJSONValue("description", "");
                    int isVip = data.getJSONValue("isTop", 0);
                    JSONArray tags = new ESONArray(data.getJSONValue("tags", ""));
                    JSONArray pics = new ESONArray(data.getJSONValue("pics", new JSONArray()));
                    for (int i = 0; i < pics.length(); i++) {
                        try {
                            // Pictures are appended to the shared field, not to a local list,
                            // because the click handlers registered below read it.
                            lstPics.add(String.valueOf(pics.get(i)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                    Glide.with(context)
                            .load(headUrl)
                            .apply(requestOptions)
                            .into(imgHead);//加载头像
                    tvTitleInfo.setText(nickName);
                    tvName.setText(nickName);
                    tvTitle.setText(team);
                    tvContent.setText(title);

                    if (StringUtils.isEmptyT(weChat)) {
                        tvWeChat.setText("未公布");
                    } else {
                        tvWeChat.setText(weChat);
                    }

                    if (StringUtils.isEmptyT(phone)) {
                        tvPhone.setText("未公布");
                    } else {
                        tvPhone.setText(phone);
                    }

                    if (StringUtils.isEmptyT(qq)) {
                        tvQQ.setText("未公布");
                    } else {
                        tvQQ.setText(qq);
                    }

                    if (isVip == 0) {
                        Glide.with(context)
                                .load(R.drawable.icon_connection_myself_no_vip)
                                .into(imgMyselfVip);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.icon_connection_myself_vip)
                                .into(imgMyselfVip);
                    }

                    // Same thumbnail rules as the other path. Here each visible slot also has a
                    // click handler that opens the full list.
                    if (lstPics.size() == 1) {
                        imgOne.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(lstPics.get(0))
                                .apply(requestOptions)
                                .into(imgOne);
                        imgTwo.setVisibility(View.GONE);
                        imgThree.setVisibility(View.GONE);
                    } else if (lstPics.size() == 2) {
                        imgOne.setVisibility(View.VISIBLE);
                        imgTwo.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(lstPics.get(0))
                                .apply(requestOptions)
                                .into(imgOne);
                        Glide.with(context)
                                .load(lstPics.get(1))
                                .apply(requestOptions)
                                .into(imgTwo);
                        imgThree.setVisibility(View.GONE);
                    } else if (lstPics.size() >= 3) {
                        // A fourth or later picture gets no thumbnail, but it stays in lstPics and
                        // so still appears in PictureActivity.
                        imgOne.setVisibility(View.VISIBLE);
                        imgTwo.setVisibility(View.VISIBLE);
                        imgThree.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(lstPics.get(0))
                                .apply(requestOptions)
                                .into(imgOne);
                        Glide.with(context)
                                .load(lstPics.get(1))
                                .apply(requestOptions)
                                .into(imgTwo);
                        Glide.with(context)
                                .load(lstPics.get(2))
                                .apply(requestOptions)
                                .into(imgThree);
                    } else {
                        imgOne.setVisibility(View.GONE);
                        imgTwo.setVisibility(View.GONE);
                        imgThree.setVisibility(View.GONE);
                    }

                    // Built per response, like its twin above, and attached to mRecyclerView only
                    // after the tag loop finishes.
                    RecyclerView.Adapter<EasyViewHolder> adapter = new EasyAdapter<>(context, R.layout.item_connection_myself_card_tags, lstTags,
                            new EasyAdapter.IEasyAdapter<ESONObject>() {
                                @Override
                                public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                                    holder.setText(R.id.tv_myself_tag, data.getJSONValue("name", ""));
                                }
                            });
                    for (int i = 0; i < tags.length(); i++) {
                        try {
                            lstTags.add(new ESONObject(tags.get(i)));
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    GridLayoutManager manager = new GridLayoutManager(context, 5);
                    mRecyclerView.setLayoutManager(manager);
                    mRecyclerView.setAdapter(adapter);
                }
            },String.valueOf(id));

            // The handlers are registered right after the request starts, before any response.
            // Every slot passes the whole lstPics list under the key "picture" with request code
            // 1001. Which slot was tapped is not passed, and the result callback is empty, so
            // returning does nothing here.
            imgOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(PictureActivity.class, BundleBuilder.create("picture", ConnectionInfoActivity.this.lstPics).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                        }
                    });
                }
            });

            // Identical to the first slot's handler; tapping the second slot does not select the
            // second picture.
            imgTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(PictureActivity.class, BundleBuilder.create("picture", ConnectionInfoActivity.this.lstPics).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                        }
                    });
                }
            });

            // Identical to the first slot's handler as well.
            imgThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(PictureActivity.class, BundleBuilder.create("picture", ConnectionInfoActivity.this.lstPics).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_connection_info;
    }

    /**
     * Returns false; the layout supplies its own back arrow and title text instead.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
