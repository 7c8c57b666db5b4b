/*
 * Shows a list of material groups fetched from the server and sends taps on to other screens.
 * initView sets up the title bar, builds an EasyAdapter over the shared lstData list, attaches it,
 * and only then calls loadData. loadData replaces the list's contents from the API response and
 * notifies the adapter. Each row shows a tag name and four thumbnails: the first three open
 * MaterialDetailActivity with that item's video URL, and the fourth opens MoreMaterialActivity
 * with the row's tag id. The right title icon instead lets the user pick one local file and opens
 * SendMomentsActivity with its path.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cmcy.medialib.utils.MediaSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class MaterialActivity extends BaseActivity {
    /**
     * Assigned by MaterialActivity_ViewBinding from the R.id.rl_material view.
     */
    @BindView(R.id.rl_material)
    RecyclerView recyclerView;

    /**
     * Handed to the adapter by reference, so loadData fills the rows by changing this same list
     * and then notifying the adapter; being final, that reference never changes.
     */
    private final List<ESONObject> lstData = new ArrayList<>();
    /**
     * Created in initView before loadData is called, so it is already set when loadData's callback
     * calls notifyDataSetChanged on it.
     */
    EasyAdapter<ESONObject> adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_material;
    }

    @Override
    public void initView() {
        setTitle("发圈素材");
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_wechat_inputbar_more));
        // The right icon opens the media selector for a single item with the camera offered; of
        // its callbacks, only onImageData acts on the result.
        imgTitleRight.setOnClickListener((v) -> {
            MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
            //显示拍照
            builder.showCamera(true);
            //设置类型
            builder.setSelectMode(1);
            //设置最大选择数量
            builder.setMaxCount(1);
            builder.setMediaType(2);
            builder.setListener(new MediaSelector.MediaSelectListener() {
                @Override
                public void onItemClick(int position) {

                }

                @Override
                public void onCameraImageData(String imagePath) {

                }

                @Override
                public void onImageData(ArrayList<String> imagePaths) {
                    // Only the first returned path is used; a null or empty list, or a null first
                    // path, leaves the screen as it is.
                    if (imagePaths != null && imagePaths.size() != 0) {
                        String path = imagePaths.get(0);
                        if (path != null) {
                            Intent intent1 = new Intent(MaterialActivity.this, SendMomentsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("video", path);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                    }

                }

                @Override
                public void onFailed(String msg) {
                }
            });
            builder.jump();
        });

        imgTitleLeft.setOnClickListener((v) -> {
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Each row is inflated from R.layout.recy_material_item and bound by convert with the
        // ESONObject at that position of lstData.
        adapter = new EasyAdapter<>(context, R.layout.recy_material_item, lstData,
                new EasyAdapter.IEasyAdapter<ESONObject>() {

                    @Override
                    public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                        // One rounded-corner transform, radius 10, is shared by all four thumbnail
                        // loads of the row.
                        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                        try {
                            // A row needs at least four entries in "list": indices 0 to 3 give
                            // thumbnails and 0 to 2 give video URLs. With only three entries,
                            // getJSONObject(3) throws before any view is bound, and the row goes
                            // to the catch block.
                            String thumbnail0 = (String) data.getJSONArray("list").getJSONObject(0).get("thumbnail");
                            String thumbnail1 = (String) data.getJSONArray("list").getJSONObject(1).get("thumbnail");
                            String thumbnail2 = (String) data.getJSONArray("list").getJSONObject(2).get("thumbnail");
                            String thumbnail3 = (String) data.getJSONArray("list").getJSONObject(3).get("thumbnail");
                            String videoUrl0 = (String) data.getJSONArray("list").getJSONObject(0).get("videoUrl");
                            String videoUrl1 = (String) data.getJSONArray("list").getJSONObject(1).get("videoUrl");
                            String videoUrl2 = (String) data.getJSONArray("list").getJSONObject(2).get("videoUrl");
                            holder.setText(R.id.tv_title, data.getJSONValue("tagName", ""));
                            // Loading into an ImageView replaces any earlier Glide request on it,
                            // so a recycled row does not keep the previous row's picture.
                            Glide.with(context).load(thumbnail0).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_1));
                            Glide.with(context).load(thumbnail1).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_2));
                            Glide.with(context).load(thumbnail2).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_3));
                            Glide.with(context).load(thumbnail3).apply(requestOptions).into((ImageView) holder.getView(R.id.img_material_4));
                            // Each listener captures this row's values at bind time, and rebinding
                            // a recycled row replaces the listeners, so a tap uses the data last
                            // bound to that row.
                            holder.getView(R.id.rl_img_0).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle mBundle = BundleBuilder.create("videoUrl",videoUrl0).build();
                                    // Request code 1001 is shared by all four tiles, and the
                                    // result callback does nothing, so returning from the detail
                                    // screen leaves this list unchanged.
                                    startActivityForResult(MaterialDetailActivity.class, mBundle, 1001, new OnActivityResultItemCallBack() {
                                        @Override
                                        public void OnActivityRequestResult(int requestCode, Intent data) {

                                        }
                                    });
                                }
                            });
                            holder.getView(R.id.rl_img_1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle mBundle = BundleBuilder.create("videoUrl", videoUrl1).build();
                                    startActivityForResult(MaterialDetailActivity.class, mBundle, 1001, new OnActivityResultItemCallBack() {
                                        @Override
                                        public void OnActivityRequestResult(int requestCode, Intent data) {

                                        }
                                    });
                                }
                            });
                            holder.getView(R.id.rl_img_2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle mBundle = BundleBuilder.create("videoUrl", videoUrl2).build();
                                    startActivityForResult(MaterialDetailActivity.class, mBundle, 1001, new OnActivityResultItemCallBack() {
                                        @Override
                                        public void OnActivityRequestResult(int requestCode, Intent data) {

                                        }
                                    });
                                }
                            });
                            // The fourth tile shows a thumbnail but opens MoreMaterialActivity
                            // with the row's tagId, passing "" as the fallback to getJSONValue,
                            // rather than a video.
                            holder.getView(R.id.rl_img_3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle mBundle = BundleBuilder.create("tagId", data.getJSONValue("tagId","")).build();
                                    startActivityForResult(MoreMaterialActivity.class, mBundle, 1001, new OnActivityResultItemCallBack() {
                                        @Override
                                        public void OnActivityRequestResult(int requestCode, Intent data) {

                                        }
                                    });
                                }
                            });
                        } catch (JSONException e) {
                            // A JSONException from any lookup skips the remaining bindings, so the
                            // row shows only the title, with its images and click listeners cleared.
                            e.printStackTrace();
                            holder.setText(R.id.tv_title, data.getJSONValue("tagName", ""));
                            for (int id : new int[]{R.id.img_material_1, R.id.img_material_2, R.id.img_material_3, R.id.img_material_4}) {
                                Glide.with(context).clear((ImageView) holder.getView(id));
                            }
                            for (int id : new int[]{R.id.rl_img_0, R.id.rl_img_1, R.id.rl_img_2, R.id.rl_img_3}) {
                                holder.getView(id).setOnClickListener(null);
                            }
                        }
                    }
                });
        recyclerView.setAdapter(adapter);
        // lstData is still empty here, so no rows show until loadData's callback fills it and
        // notifies again.
        adapter.notifyDataSetChanged();

        loadData();
    }

    /**
     * Fetches the material list and rebuilds lstData from the response's "data" array, passing an
     * empty JSONArray as the fallback for that key.
     */
    private void loadData() {
        ApiProvider.getInstance().getMaterialList(new EasyListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                JSONArray lstArr = ESONArray.getESONArray(new ESONObject(obj).getJSONValue("data", new JSONArray()));

                // Clearing first makes a repeated load replace the rows rather than append to
                // them.
                lstData.clear();
                int sz = lstArr.length();
                for (int i = 0; i < sz; ++i) {
                    // An element that is not a JSON object throws here and is skipped, so a "data"
                    // of [object, 5, object] gives two rows.
                    try {
                        lstData.add(new ESONObject(lstArr.getJSONObject(i)));
                    } catch (JSONException e) {

                    }
                }
                adapter.notifyDataSetChanged();
            }

            // On failure lstData is left untouched, so the screen keeps any rows it already shows,
            // or stays empty on the first load.
            @Override
            public void onFailure(int code, Object obj) {

            }
        });
    }

}
