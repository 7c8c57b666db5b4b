/*
 * Lets the user pick a base photo, mark a box on it, and paste a new rounded picture over every
 * spot in the photo that looks like that box. After storage permission is granted, the first
 * picked photo becomes the base image in the custom view. The add button picks a replacement and
 * sends it through the crop screen, which starts template matching. Matching crops the box from
 * the base bitmap and runs OpenCV on a single background thread, collecting hit rectangles into a
 * shared list. It then draws the replacement at each hit on the main thread and shows the result,
 * which save writes to external storage as a PNG on a pool thread.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.BitmapUtil;
import com.IxriNo.WeBusiness.Util.FitWH;
import com.IxriNo.WeBusiness.Widget.RHeaderImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class ReplaceHeadActivity extends BaseActivity implements CancelAdapt {

    /**
     * Path of the base photo picked when the screen opens; matching reads the file again from
     * disk, and the path stays null if nothing was picked.
     */
    private String imgPath;
    private RHeaderImageView mView;
    private LinearLayout topBar;
    private LinearLayout bottomBar;
    /**
     * Bound to the main looper so background work can hand results, toasts and dialog changes back
     * to the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Hit rectangles in base-image pixels, filled on the matching thread and read only in the task
     * it posts to mHandler, which orders the two.
     */
    private final List<RectF> positions = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * The composited result; save refuses to run until this is non-null with a non-zero size, and
     * onDestroy recycles it.
     */
    private Bitmap mBitmap;
    /**
     * file, sdRoot and imagePath are set by saveToImage on a pool thread and describe the latest
     * save.
     */
    public File file;
    public String sdRoot;
    public String imagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so both calls come ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // initDebug loads the OpenCV native library bundled with the app; matching cannot run
        // without it, so on failure the screen shows a toast and closes.
        if (!OpenCVLoader.initDebug()) {
            ToastUtils.show("资源初始化失败，请重试！");
            finish();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_replace_head;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        mView = findViewById(R.id.replace_head);
        // Tapping the view hides or shows both bars together; the lambda reads topBar and
        // bottomBar only when a tap arrives, after they are assigned below.
        mView.setOnTapListener(hidden -> {
            int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
            topBar.setVisibility(visibility);
            bottomBar.setVisibility(visibility);
        });
        topBar = findViewById(R.id.layout_top_bar);
        bottomBar = findViewById(R.id.layout_bottom_bar);
        // Posted so it runs once the bar is attached and laid out; the height becomes the status
        // bar height plus 52dp, and the same top padding keeps the bar's content below the status
        // bar.
        topBar.post(() -> {
            ViewGroup.LayoutParams layoutParams = topBar.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(this) + AppUtils.dp2px(this, 52.0F);
            topBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
            topBar.requestLayout();
        });
        // Picking the base photo waits for storage write permission; if it is denied, only a toast
        // is shown and the screen stays open with no base image.
        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new EasyPermission.PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                // Request code 1001; any outcome other than RESULT_OK with at least one image
                // closes the screen, so cancelling the picker leaves nothing to edit.
                startActivityForResult(PhotoSelectorActivity.class, 1001, (code, data) -> {
                    if (code == Activity.RESULT_OK && data != null) {
                        ArrayList<String> imgs = data.getStringArrayListExtra("images");
                        if (imgs.size() > 0) {
                            imgPath = imgs.get(0);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            // A full decode whose only use is its width and height, which the view
                            // needs as the original size before Glide shows a scaled copy.
                            Bitmap baseBmp = BitmapFactory.decodeFile(imgPath, options);
                            mView.originBitmapWH(baseBmp.getWidth(), baseBmp.getHeight());
                            // An identity matrix drops any transform left from an earlier image.
                            mView.setImageMatrix(new Matrix());
                            // Memory and disk caching are both off, so the same path always
                            // reloads the current file contents.
                            Glide.with(mView).load(imgPath)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .transform(new FitWH()).into(mView);
                            return;
                        }
                    }
                    finish();
                });
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    /**
     * Runs after the crop screen succeeds; destImagePath is the cropped replacement picture that
     * is pasted over each match.
     */
    private void doMatchTemplate(String destImagePath) {
        if (imgPath != null && !TextUtils.isEmpty(imgPath)) {
            // Cleared first so hits from an earlier run are not drawn again.
            positions.clear();
            RectF coordinate = mView.getCropCoordinate();
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap baseBitmap = BitmapFactory.decodeFile(imgPath, options);
            // The box is compared with the decoded bitmap's pixel size, so it is treated as
            // base-image pixels; a box larger than the image in either direction ends the call
            // with no message.
            if (coordinate.width() <= baseBitmap.getWidth() && coordinate.height() <= baseBitmap.getHeight()) {
                // Created once and reused; it cannot be cancelled, so it stays up until an error
                // or result task dismisses it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("温馨提示");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                }
                progressDialog.setMessage("图片正在处理，请稍后……");
                progressDialog.show();

                // 裁剪出与选框大小相同的位图，不超出底图边界
                int w = (int) (baseBitmap.getWidth() - coordinate.left < coordinate.width() ? baseBitmap.getWidth() - coordinate.left : coordinate.width());
                // Example: a 1000-wide image with the box at left 900 and width 200 gives 1000 -
                // 900 = 100, which is less than 200, so w is 100; h follows the same rule from the
                // top edge.
                int h = (int) (baseBitmap.getHeight() - coordinate.top < coordinate.height() ? baseBitmap.getHeight() - coordinate.top : coordinate.height());
                Bitmap cropBitmap = Bitmap.createBitmap(
                        baseBitmap,
                        (int) coordinate.left, //开始位置横坐标
                        (int) coordinate.top, //开始位置纵坐标
                        w,// 宽度
                        h // 高度
                );

                // A single-thread executor keeps matching off the UI thread and runs one match at
                // a time; cropBitmap, imgPath and destImagePath are captured for it.
                ThreadPoolProvider.getSingleThreadExecutor().execute(() -> {

                    // 将原文件读取进 mat 格式，进行匹配
                    Mat imgMat = Imgcodecs.imread(imgPath);
                    // imread returns an empty Mat when the file cannot be read or decoded; the
                    // failure is reported on the main thread, which also closes the dialog.
                    if (imgMat.empty()) {
                        mHandler.post(() -> {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.show("图片出现错误");
                        });
                        return;
                    }

                    // 转换底图的颜色通道顺序
                    Mat imgTemplateMat = new Mat();
                    // imread gives BGR order while bitmapToMat gives RGBA, so the base is turned
                    // into RGB to line up with the template converted below.
                    Imgproc.cvtColor(imgMat, imgTemplateMat, Imgproc.COLOR_BGR2RGB);

                    // 将裁剪出的位图转换为 mat 并转换颜色通道顺序，作为匹配模板
                    Mat tempMat = new Mat();
                    Mat temp2Mat = new Mat();
                    Utils.bitmapToMat(cropBitmap, temp2Mat);
                    if (temp2Mat.empty()) {
                        mHandler.post(() -> {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.show("图片出现错误 ,请稍后重试！");
                        });
                        return;
                    }
                    // matchTemplate needs the image and the template to have the same depth and
                    // channel count. This conversion turns the 4-channel RGBA bitmap Mat into 3
                    // RGB channels, the order of the base Mat.
                    Imgproc.cvtColor(temp2Mat, tempMat, Imgproc.COLOR_RGBA2RGB);

                    // 获取基础数据，用于模板匹配
                    int result_rows = imgTemplateMat.rows() - tempMat.rows() + 1;
                    int result_cols = imgTemplateMat.cols() - tempMat.cols() + 1;
                    Mat resultMat = new Mat(result_rows, result_cols, CvType.CV_32FC1);

                    // 图片匹配
                    Imgproc.matchTemplate(imgTemplateMat, tempMat, resultMat, Imgproc.TM_CCOEFF_NORMED);
                    // 规格化
                    Core.normalize(resultMat, resultMat, 0, 1, Core.NORM_MINMAX, -1, new Mat());
                    // 阀值处理
                    Imgproc.threshold(resultMat, resultMat, 0.1, 1.0, Imgproc.THRESH_TOZERO);
                    //遍历整个矩阵 找到相似度大于阈值的  并记录下位置信息
                    for (; ; ) {
                        // 在规格化矩阵中找到最小值和最大值以及他们的坐标
                        Core.MinMaxLocResult mmr = Core.minMaxLoc(resultMat);
                        // The loop stops at the first maximum below 0.95, so every recorded hit
                        // scored at least 0.95 after rescaling.
                        if (!(mmr.maxVal >= 0.95)) {
                            break;
                        }
                        RectF f = new RectF();
                        // A result cell at (x, y) means the template's top-left corner sits at
                        // that base-image pixel, so each rectangle is the template's size placed
                        // there.
                        f.left = (float) mmr.maxLoc.x;
                        f.top = (float) mmr.maxLoc.y;
                        f.right = (float) mmr.maxLoc.x + tempMat.cols();
                        f.bottom = (float) mmr.maxLoc.y + tempMat.rows();
                        // After the hit is recorded, the filled rectangle (thickness -1) writes
                        // the first Scalar value, 0, into this one-channel Mat over a
                        // template-sized block at the hit. That peak and its close neighbours
                        // cannot win again, so the loop always ends.
                        positions.add(f);
                        // 在规格化矩阵中填充已匹配的区域，避免重复找到同一位置
                        Imgproc.rectangle(
                                resultMat,
                                mmr.maxLoc,
                                new Point(mmr.maxLoc.x + tempMat.cols(), mmr.maxLoc.y + tempMat.rows()),
                                new Scalar(0, 255, 0), -1);
                    }

                    // 释放内存
                    imgMat.release();
                    temp2Mat.release();
                    resultMat.release();

                    // 回到主线程后再处理一些事务
                    mHandler.post(() -> {
                        if (positions.isEmpty()) {
                            ToastUtils.show("未识别到头像，请重试！");
                        } else {

                            // 将新头像绘制到底图中每个匹配的位置
                            Bitmap bitmap = Bitmap.createBitmap(imgTemplateMat.width(), imgTemplateMat.height(), Bitmap.Config.ARGB_8888);
                            Utils.matToBitmap(imgTemplateMat, bitmap);
                            // The replacement is one pixel larger than the template each way, so a
                            // hit at (40, 60) with a 100x100 template is covered from x 40 to 141
                            // and y 60 to 161.
                            Bitmap roundBitmap = BitmapUtil.createRoundBitmap(destImagePath, tempMat.width() + 1, tempMat.height() + 1);
                            // A missing or empty replacement ends the run with a toast; nothing
                            // new is shown and mBitmap keeps its old value.
                            if (roundBitmap == null || roundBitmap.getWidth() <= 0 || roundBitmap.getHeight() <= 0) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                ToastUtils.show("图片合成失败");
                                return;
                            }

                            Canvas canvas = new Canvas(bitmap);
                            // Every hit gets the same replacement at its top-left corner; where
                            // hits overlap, later ones are drawn on top.
                            for (RectF position : positions) {
                                canvas.save();
                                canvas.drawBitmap(roundBitmap, position.left, position.top, null);
                                canvas.restore();
                            }

                            // This becomes the bitmap that save writes; the view gets its size and
                            // a reset matrix, just as for the base photo.
                            mBitmap = bitmap;
                            mView.originBitmapWH(bitmap.getWidth(), bitmap.getHeight());
                            mView.setImageMatrix(new Matrix());
                            Glide.with(mView).load(bitmap)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .transform(new FitWH()).into(mView);

                            imgTemplateMat.release();
                        }

                        // Runs on both branches, so the dialog closes whether or not any match was
                        // found.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    });
                });
            }
        } else {
            // Reached when no base photo path is set, for example when storage permission was
            // denied.
            ToastUtils.show("请选择要替换的底图");
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.bar_left, R.id.bt_up, R.id.bt_down, R.id.bt_left, R.id.bt_right, R.id.bt_zoom, R.id.bt_narrow, R.id.bt_add, R.id.tv_save})
    public void onViewClicked(View view) {
        // Each button maps to one action; the arrow, zoom and narrow buttons call straight into
        // the view.
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;

            case R.id.bt_up:
                mView.moveUp();
                break;
            case R.id.bt_down:
                mView.moveDown();
                break;
            case R.id.bt_left:
                mView.moveLeft();
                break;
            case R.id.bt_right:
                mView.moveRight();
                break;
            case R.id.bt_zoom:
                mView.zoomOut();
                break;
            case R.id.bt_narrow:
                mView.enlarge();
                break;
            case R.id.bt_add:
                // Same picker and request code as for the base photo, but the chosen picture goes
                // to the crop screen; a cancelled pick does nothing here.
                startActivityForResult(PhotoSelectorActivity.class, 1001, (code, data) -> {
                    if (code == Activity.RESULT_OK && data != null) {
                        ArrayList<String> imgs = data.getStringArrayListExtra("images");
                        if (imgs.size() > 0) {
                            jumpToClipPhoto(imgs.get(0));
                        }
                    }
                });
                break;
            case R.id.tv_save:
                if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
                    ToastUtils.show("请先选择合成图片");
                } else {
                    // saveBitmap refers to the same object as mBitmap, not a copy; for users who
                    // are not VIP, addWater is called on it before saving.
                    Bitmap saveBitmap = mBitmap;
                    if (!Constants.User.isVip()) {
                        BitmapUtil.addWater(this, saveBitmap);
                    }
                    saveToImage(saveBitmap);
                }
                break;
        }
    }

    /**
     * 保存图片
     */
    private void saveToImage(Bitmap saveBitmap) {
        // File writing runs on a pool thread, and the toast and finish are posted back to the main
        // thread.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            try {
                // The target is a fixed folder under the external storage root, created on the
                // first save.
                sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点";
                File dir = new File(sdRoot);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the current epoch time in milliseconds plus .png, so each save
                // normally gets a new file.
                long time = Calendar.getInstance().getTimeInMillis();
                file = new File(sdRoot, time + ".png");

                FileOutputStream fos = new FileOutputStream(file);
                // Stored before writing so the media-scan broadcast below can use the path.
                imagePath = file.getAbsolutePath();

                saveBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

                // Flushed and closed before success is reported; an exception anywhere in the
                // block skips to the failure toast, and the screen stays open.
                fos.flush();
                fos.close();
                mHandler.post(() -> {
                    ToastUtils.show("图片保存成功");
                    finish();
                });
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(() -> ToastUtils.show("保存失败"));
            }
            // Sent after the try block, on success or failure, asking the media scanner to index
            // the file so it appears in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing avoids leaking its window once the activity is
        // gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // The result bitmap is recycled here because the activity owns it.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    // 跳转先裁剪页面，再进行匹配
    private void jumpToClipPhoto(String srcImg) {
        String dcimPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Keeps the picked file's name with its leading separator: "/x/y/pic.jpg" yields
        // "/pic.jpg", so the crop output lands in a fixed cliped folder under DCIM.
        String suffix = srcImg.substring(Math.max(srcImg.lastIndexOf("/"), srcImg.lastIndexOf("\\")));
        Class<ClipImageActivity> activity = ClipImageActivity.class;
        String destImg = dcimPath + "/DCIM/EageTechnology/cliped" + suffix;
        // Request code 1002; only RESULT_OK starts matching with the cropped file, and any other
        // result shows a toast.
        startActivityForResult(activity, ClipImageActivity.prepare().inputPath(srcImg).outputPath(destImg).toBundle(), 1002, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    doMatchTemplate(destImg);
                } else {
                    ToastUtils.show("图片选择失败，请重试！");
                }
            }
        });
    }
}
