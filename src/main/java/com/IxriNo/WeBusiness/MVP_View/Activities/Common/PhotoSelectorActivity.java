/*
 * Lets the user pick images from MediaStore in a four-column grid and returns their file paths as
 * the "images" string-list extra with RESULT_OK. The "mode" extra picks single choice (0 or 1),
 * tracked by strLastSelected and hLastSelected, or multi choice (n above 1), allowing up to n-2
 * images held in sImageSelected. The right bar button returns the selection or cancels. The static
 * helpers first request storage permission, launch this screen with request code 1001 and pass the
 * first path to an OnSelectSinglePhotoResult. The clip variant then sends that path through
 * ClipImageActivity and reports the clipped output path instead.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.RotateTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoSelectorActivity extends BaseActivity {
    /**
     * Image paths from MediaStore, oldest modification first. The adapter displays this list
     * directly.
     */
    final List<String> lstDatas = new ArrayList<>();

    TextView mTextTitle;
    ConstraintLayout clTitle;

    RecyclerView recySelector;
    ConstraintLayout clEmpty;

    EasyAdapter<String> adapter;
    GridLayoutManager glMgr;

    TextView mTextBarRight;

    /**
     * The row showing the check mark in single mode, kept so its mark can be hidden when a
     * different row is tapped.
     */
    EasyViewHolder hLastSelected = null;
    /**
     * The single-mode selected path, or null when nothing is selected.
     */
    String strLastSelected = null;
    // 图片最大选择数量
    int iMaxImgSelect = 5;

    /**
     * Multi-mode selection. The returned list follows the set's iteration order, not the tap
     * order.
     */
    Set<String> sImageSelected = new HashSet<>();

    // 选择模式 0/1选择一张 2~<n>选择<n-2>张
    int iSelectMode = 0;

    // 用于给拼图使用的标识位
    public static boolean isSudoku = false;


    /**
     * 选择并剪切一张图片
     * @param activity 所属Activity
     * @param onSelectPhotoResult 有返回的接口，交给调用处处理
     */
    public static void jumpToSelectSinglePhotoAndClip(BaseActivity activity, OnSelectSinglePhotoResult onSelectPhotoResult) {
        // The caller's callback receives the clipped file path. If either the picker or the
        // clipper ends without RESULT_OK, it receives onCanceled.
        jumpToSelectSinglePhoto(activity, new OnSelectSinglePhotoResult() {
            @Override
            public void onSelected(String strImagePath) {

                // Keeps the last path segment with its leading separator, whichever of "/" or "\"
                // comes later. For example, "/x/DCIM/a.jpg" becomes the storage root plus a fixed
                // "cliped" folder name under DCIM, followed by "/a.jpg".
                String outpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/EageTechnology/cliped" + strImagePath.substring(Math.max(strImagePath.lastIndexOf("/"), strImagePath.lastIndexOf("\\")));
                // 裁剪
                activity.startActivityForResult(
                        ClipImageActivity.class,
                        ClipImageActivity.prepare()
                                .inputPath(strImagePath)
                                .outputPath(outpath)
                                .isSudoku(isSudoku)
                                .toBundle(),
                        1002,
                        new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                // Only RESULT_OK from the clipper counts as success. Any other
                                // code is reported as a cancel.
                                if (resultCode == RESULT_OK) {
                                    onSelectPhotoResult.onSelected(outpath);
                                } else {
                                    onSelectPhotoResult.onCanceled();
                                }
                            }
                        }
                );
            }

            @Override
            public void onCanceled() {
                onSelectPhotoResult.onCanceled();
            }
        });
    }

    /**
     * 跳转到选择一张图片方法
     * @param activity 所属的Activity，外部的
     * @param onSelectPhotoResult 获取结果
     */
    public static void jumpToSelectSinglePhoto(BaseActivity activity, OnSelectSinglePhotoResult onSelectPhotoResult) {
        // If permission is denied, only a toast appears and neither callback method runs.
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                // No "mode" extra is passed, so the selector runs in single-choice mode and
                // returns one path.
                activity.startActivityForResult(PhotoSelectorActivity.class, 1001, (rlt, data) -> {
                    // Back navigation or a cancel from the selector arrives here as a result other
                    // than RESULT_OK.
                    if (rlt != RESULT_OK || data == null) {
                        onSelectPhotoResult.onCanceled();
                        return;
                    }

                    List<String> lstImgPath = data.getStringArrayListExtra("images");
                    onSelectPhotoResult.onSelected(lstImgPath.get(0));
                });
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    /**
     * Callback for the helpers. Exactly one method is called per completed flow.
     */
    public interface OnSelectSinglePhotoResult {
        void onSelected(String strImagePath);
        void onCanceled();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_photo;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Stores the intent flag in the static field, where jumpToSelectSinglePhotoAndClip reads
        // it later.
        isSudoku = getIntent().getBooleanExtra("isSudoku", false);
        clTitle = findViewById(R.id.title);
        mTextTitle = findViewById(R.id.text_title);

        // 状态栏
        ((LinearLayout.LayoutParams)clTitle.getLayoutParams()).topMargin = StatusBarUtil.getStatusBarHeight(this);
        // The screen has no title bar, so the title row is pushed below the status bar.
        // Reassigning the params makes the new margin take effect.
        clTitle.setLayoutParams(clTitle.getLayoutParams());

        // For example, mode 7 allows 5 images and the title reads "选择图片(0/5)". Modes 0 and 1 leave
        // the title text unchanged.
        iSelectMode = getIntent().getIntExtra("mode", 0);
        if (iSelectMode > 1) {
            iMaxImgSelect = iSelectMode - 2;
            mTextTitle.setText(String.format( "选择图片(%d/%d)", sImageSelected.size(), iMaxImgSelect));
        }

        mTextBarRight = findViewById(R.id.text_bar_right);
        recySelector = findViewById(R.id.recy_selector);
        clEmpty = findViewById(R.id.cl_empty);

        mTextBarRight.setOnClickListener(v -> {
            // Finishes with RESULT_CANCELED when the button reads "取消" or nothing is selected.
            if ("取消".equals(mTextBarRight.getText()) || (iSelectMode > 1 ? sImageSelected.isEmpty() : strLastSelected == null)) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            // Multi mode copies the whole set. Single mode returns the one stored path.
            List<String> lstImagePaths = new ArrayList<>();

            if (iSelectMode > 1) {
                for (String strPath : sImageSelected) {
                    lstImagePaths.add(strPath);
                }
            } else {
                lstImagePaths.add(strLastSelected);
            }
            // Builds the Intent through an anonymous subclass whose initializer block adds the
            // "images" list.
            setResult(RESULT_OK, new Intent() {{
                putStringArrayListExtra("images", (ArrayList)lstImagePaths);
            }});
            finish();
        });

        ContentResolver cr = getContentResolver();
        // Fetches only the file-path column for JPEG and PNG MIME types, sorted by modification
        // time in ascending order.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.Media.DATA,
        }, "mime_type=? or mime_type=? or mime_type=?", new String[] {
                "image/jpg", "image/jpeg", "image/png"
        }, MediaStore.Images.Media.DATE_MODIFIED);

        while (cursor.moveToNext()) {
            String strImagePath = cursor.getString(0);
            lstDatas.add(strImagePath);
        }

        // Shows the empty-state layout instead of the grid when the query found no images.
        configView(lstDatas.size() > 0);

        // 初始化adapter
        if (recySelector.getRecycledViewPool() != null) {
            // A pool limit of zero for view type 0 means detached holders of that type are not
            // kept for reuse.
            recySelector.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }
        recySelector.setLayoutManager(glMgr = new GridLayoutManager(PhotoSelectorActivity.this, 4));
        recySelector.setAdapter(adapter = new EasyAdapter<>(this, R.layout.recy_a_select_photo, lstDatas, new EasyAdapter.IEasyAdapter<String>() {
            @Override
            public void convert(EasyViewHolder holder, final String strImagePath, int position, Broccoli broccoli) {
                // Removes the broccoli placeholders from the row before real content is bound.
                broccoli.removeAllPlaceholders();

                // Makes the cell square by setting its height to its measured width. The listener
                // then removes itself, so each one runs only once.
                holder.getView(R.id.layout_property).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.getLayoutParams().height = v.getMeasuredWidth();
                        v.setLayoutParams(v.getLayoutParams());
                        ((View)v).removeOnLayoutChangeListener(this);
                    }
                });

                // Shows the check mark when the path is in the multi-mode set or equals the single
                // selected path.
                if (iSelectMode > 1 ? sImageSelected.contains(strImagePath) : strImagePath.equals(strLastSelected)) {
                    holder.setVisible(R.id.img_selected, true);
                }

                // Loads a preview at one tenth of the size first, then the full image.
                Glide.with(PhotoSelectorActivity.this)
                        .load(strImagePath)
                        .thumbnail(0.1f)
                        .transform(new RotateTransformation(PhotoSelectorActivity.this, 0))
                        .into((ImageView)holder.getView(R.id.img_show));
                holder.setOnClickListener(R.id.layout_property, v -> {

                    if (iSelectMode > 1) {
                        if (sImageSelected.contains(strImagePath)) {
                            sImageSelected.remove(strImagePath);
                        } else {
                            // When the limit is reached, a new pick only shows a toast and the
                            // selection stays as it is.
                            if (sImageSelected.size() == iMaxImgSelect) {
                                ToastUtils.show(String.format("最多只能选择%d张图片", iMaxImgSelect));
                                return;
                            } else {
                                sImageSelected.add(strImagePath);
                            }
                        }
                        mTextTitle.setText(String.format("选择图片(%d/%d)", sImageSelected.size(), iMaxImgSelect));
                        // An empty selection switches the button to "取消", so tapping it cancels as
                        // handled in the bar listener.
                        mTextBarRight.setText(sImageSelected.isEmpty() ? "取消" : "选择");
                        holder.setVisible(R.id.img_selected, sImageSelected.contains(strImagePath));
                    } else {
                        // Tapping the row that is already selected clears the single selection.
                        boolean bCancelSelect = strImagePath.equals(strLastSelected);

                        holder.setVisible(R.id.img_selected, !bCancelSelect);
                        strLastSelected = bCancelSelect ? null : strImagePath;

                        mTextBarRight.setText(bCancelSelect ? "取消" : "选择");

                        if (hLastSelected != null && hLastSelected.equals(holder)) {
                            // 如果重新选中了原来高亮的元素
                            // 不做动作
                        } else {
                            // 否则将上一个高亮元素高亮去除
                            // 并更新高亮holder指针
                            if (hLastSelected != null) {
                                hLastSelected.setVisible(R.id.img_selected, false);
                            }
                        }

                        // Stored even after a deselect, so a later tap on another row hides this
                        // holder's mark, which is already hidden.
                        hLastSelected = holder;
                    }
                });
            }
        }));
        // Scrolls to the last row, which is the most recently modified image because of the
        // ascending sort.
        recySelector.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Switches between the grid and the empty-state layout. Only one of them is visible at a time.
     */
    private void configView(boolean bHasData) {
        if (bHasData) {
            clEmpty.setVisibility(View.GONE);
            recySelector.setVisibility(View.VISIBLE);
        } else {
            clEmpty.setVisibility(View.VISIBLE);
            recySelector.setVisibility(View.GONE);
        }
    }
}
