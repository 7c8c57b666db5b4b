/*
 * Screen for adding or editing a case, which is a title plus a set of images. initView reads id,
 * name and details from the launching intent to fill in the title and the image list. Finish
 * checks that the title is not empty and that at least one image exists. It then calls the update
 * API when an id was passed and the add API otherwise; on success it sets RESULT_OK and closes.
 * initPhotoPicker rebuilds the image grid from lstPaths whenever that list changes: after picking
 * images in onActivityResult, or after a long-press removal.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class AddCaseActivity extends BaseActivity {
    /**
     * initView overwrites this with the intent's "id" extra, which is null when absent. null
     * selects the add path, and any other value selects the update path.
     */
    public String productId = "";
    public String name = "";
    /**
     * Ordered image paths shown in the grid and sent with the API call. Images added from the
     * picker stop at nine.
     */
    List<String> lstPaths = new ArrayList<>();
    List<String> details = new ArrayList<>();


    @BindView(R.id.edt_name)
    EditText edtName;

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.ll_photos)
    LinearLayout llPhotos;
    @BindView(R.id.tv_finish)
    RTextView tvFinish;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    public void initView() {
        productId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        edtName.setText(name);
        details = getIntent().getStringArrayListExtra("details");
        if (details != null) {
            // The intent's list becomes the working list itself, so later additions and removals
            // edit that same object.
            lstPaths = details;
        }
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty title is rejected; a title of only spaces passes.
                if ("".equals(edtName.getText().toString())) {
                    ToastUtils.showCenter("案例标题不能为空");
                    return;
                }
                if (lstPaths.size() == 0) {
                    ToastUtils.showCenter("请添加案例图片");
                    return;
                }
                if (productId != null) {
                    // Only onSuccess is overridden, so the screen sets a result and closes only
                    // after a successful call.
                    ApiProvider.getInstance().getupDateCase(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object result) {
                            ToastUtils.showCenter("更新案例成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }, productId, edtName.getText().toString(), lstPaths);
                } else {

                    ApiProvider.getInstance().getmyAddCase(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object result) {
                            ToastUtils.showCenter("添加案例成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }, edtName.getText().toString(), lstPaths);

                }


            }
        });

        // Draws the grid once from the prefilled list; an empty list shows only the add tile.
        initPhotoPicker();
    }


    //接收图片选择器选中的图片，最多九张
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked path is appended only while the list holds fewer than nine, and the rest are
        // dropped. The picker's own limit of nine does not count images already in the list.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            for (String path : data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)) {
                if (lstPaths.size() < 9) lstPaths.add(path);
            }
            initPhotoPicker();
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_case;
    }

    //region 图片选择初始化以及跟随图片数量自动评估ImageView 宽度大小并设置好其点击监听等功能
    final void initPhotoPicker() {
        llPhotos.removeAllViews();
        //最多九张图片
        int maxPhotoCount = Math.min(9, lstPaths.size() + 1);
        //计算需要多少行Layout能显示所有的图片项
        int rowsCount = maxPhotoCount / 3 + ((maxPhotoCount % 3 == 0) ? 0 : 1);
        for (int i = 0; i < rowsCount; i++) {
            LinearLayout layout = new LinearLayout(context) {{
                setOrientation(LinearLayout.HORIZONTAL);
            }};
            // Cell height starts at one third of the screen width minus 28dp. Weight 1 splits the
            // row width equally among its cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (SCREEN_WIDTH - dp2px(28)) / 3);
            params.weight = 1;
            params.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));
            // Every row always creates three cells, so the last row keeps the same column widths
            // as full rows.
            for (int k = i * 3, len = k + 3, maxCount = Math.min(maxPhotoCount, len); k < len; k++) {
                ImageView img = new ImageView(context);
                //已有图片之后的位置显示添加按钮
                if (k >= lstPaths.size()) {
                    img.setImageResource(R.drawable.icon_add_product_two);
                    // The storage permission is requested first. The picker then opens in
                    // multi-select mode with the camera allowed, and its result arrives in
                    // onActivityResult under request code 0. A denied permission does nothing.
                    img.setOnClickListener(view -> requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new EasyPermission.PermissionResultListener() {
                        @Override
                        public void onPermissionGranted() {
                            MultiImageSelector selector = MultiImageSelector.create(context);
                            selector.showCamera(true);
                            selector.setMaxImageCount(9);
                            selector.multi();
                            selector.start(AddCaseActivity.this, 0);
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    }));
                } else {
                    Glide.with(context).load(lstPaths.get(k)).into(img);
                    // Copied into an effectively final local so the long-press lambda can capture
                    // this cell's index.
                    int index = k;
                    //长按删除图片
                    img.setOnLongClickListener(view -> {
                        // Removing a path shifts the later paths down, so the grid is rebuilt at
                        // once to keep every tile's captured index matched to its path.
                        lstPaths.remove(index);
                        initPhotoPicker();
                        return true;
                    });
                }

                //监听宽度变化 自适应大小
                img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Setting the height to the measured width makes each tile square once it
                        // has been laid out.
                        img.getLayoutParams().height = img.getMeasuredWidth();
                        img.setLayoutParams(img.getLayoutParams());
                    }
                });
                // The add icon is stretched to fill its tile, while photos are center-cropped.
                img.setScaleType(k == lstPaths.size() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);

                // Cells past the add tile are INVISIBLE rather than GONE so they still take their
                // share of the row width.
                img.setVisibility(k <= lstPaths.size() ? View.VISIBLE : View.INVISIBLE);
                layout.addView(img, params);

            }
            //添加新的一行Layout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dp2px(8), dp2px(2), dp2px(8), dp2px(2));
            llPhotos.addView(layout, layoutParams);
        }

    }
}
