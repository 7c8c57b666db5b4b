/*
 * Lets the user pick a photo, mark a horizontal strip of it with two draggable bands, and save
 * that strip as a JPEG in the app's files directory. clipImage starts this screen for a result and
 * passes the saved path, or a cancellation, to a ClipImageListener. On start, initView asks for
 * write-storage permission, and granting it opens the photo picker; a denial or an empty pick
 * closes the screen. Touches move whichever band edge is nearer. The confirm click turns those
 * screen heights into bitmap rows, with math that assumes the image is scaled to fit and centred
 * between the status bar and a 40 dp bottom bar.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.EasyPermission.PermissionResultListener;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.BitmapUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import java.util.List;

import priv.songxusheng.EasyView.EasyView;

public class ClipImageActivity extends BaseActivity {

    @BindView(R.id.img_)
    ImageView img;

    @BindView(R.id.v_top)
    EasyView vTop;
    @BindView(R.id.v_bottom)
    EasyView vBottom;

    /**
     * Path of the picked photo, set by the picker callback; it stays null until a photo is chosen.
     */
    String imageSrcPath;

    /**
     * Uses request code 1001 through BaseActivity's result callback. RESULT_OK passes the "data"
     * extra (the saved JPEG path) to onCliped; any other result code calls onCancel.
     */
    public static void clipImage(BaseActivity baseActivity, ClipImageListener clipImageListener) {
        int resultCode = 1001;
        baseActivity.startActivityForResult(ClipImageActivity.class, resultCode, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    clipImageListener.onCliped(data.getStringExtra("data"));
                } else {
                    clipImageListener.onCancel();
                }
            }
        });
    }

    /**
     * onCancel has an empty default, so callers only have to implement onCliped.
     */
    public interface ClipImageListener {
        void onCliped(String outputPath);

        default void onCancel() {
        }
    }

    private void requestPermissionWrite() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                jumpToSelectPhoto();
            }

            @Override
            public void onPermissionDenied() {
                finish();
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    /**
     * Takes the first entry of the "images" list. A non-OK result or a null intent finishes the
     * activity, so the clipper is not left open with no photo.
     */
    private void jumpToSelectPhoto() {
        int resultCode = 1001;
        startActivityForResult(PhotoSelectorActivity.class, resultCode, (resultCode1, data) -> {
            if (resultCode1 == Activity.RESULT_OK && data != null) {
                List<String> imgUrls = data.getStringArrayListExtra("images");
                imageSrcPath = imgUrls.get(0);
                Glide.with(ClipImageActivity.this).load(imageSrcPath).into(img);
            } else {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        requestPermissionWrite();
        // Top padding equals the status bar height and bottom padding is 40 dp; these are the same
        // bounds that sHeight assumes in onClipClicked.
        img.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, dp2px(40));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen Y, so it is in the same coordinates as the band heights measured from the top
        // and bottom of the screen. Touches in the bottom 40 dp button bar are ignored.
        int y = (int) event.getRawY();
        if (y < (SCREEN_HEIGHT - dp2px(40))) {
            // Moves the band whose inner edge is closer to the touch. Example: SCREEN_HEIGHT 2000,
            // vTop 300 and vBottom 400 put the edges at 300 and 1600. A touch at 700 (distances
            // 400 and 900) sets vTop to 700; a touch at 1200 (900 and 400) sets vBottom to 800.
            if (Math.abs(y - vTop.getLayoutParams().height)
                    < Math.abs(y - (SCREEN_HEIGHT - vBottom.getLayoutParams().height))) {
                vTop.getLayoutParams().height = y;
                // Setting the params again is what makes the view re-layout with the new height.
                vTop.setLayoutParams(vTop.getLayoutParams());
            } else {
                vBottom.getLayoutParams().height = SCREEN_HEIGHT - y;
                vBottom.setLayoutParams(vBottom.getLayoutParams());
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_clip_image;
    }

    @Override
    public boolean hasTitleBar(){
        return false;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClicked() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onClipClicked() {


        Bitmap bitmap = BitmapFactory.decodeFile(imageSrcPath);
        // The confirm click does nothing if the file cannot be decoded.
        if (bitmap == null) return;

        int bottomArea = 40;
        // sHeight is the image area between the status bar and the bottom bar. posTop and posBtm
        // are the band edges moved into that area's coordinates, and posTop is clamped at 0.
        int sHeight = SCREEN_HEIGHT - StatusBarUtil.getStatusBarHeight(context) - dp2px(bottomArea);
        int posTop = Math.max(0, vTop.getLayoutParams().height - StatusBarUtil.getStatusBarHeight(context));
        int posBtm = SCREEN_HEIGHT
                - vBottom.getLayoutParams().height
                - StatusBarUtil.getStatusBarHeight(context);

        // Map the selected screen band onto bitmap rows
        int pTop;
        int pBtm;
        int oHeight;
        // If the bitmap's height ratio is the larger one, the image fills the area's height and
        // rows scale by bitmapHeight/sHeight. Example: a 1000x4000 bitmap, SCREEN_WIDTH 1000 and
        // sHeight 2000 give 1.0 < 2.0, so posTop 500 maps to row 1000.
        if (bitmap.getWidth() / (float) SCREEN_WIDTH < bitmap.getHeight() / (float) sHeight) {
            oHeight = (posBtm - posTop) * bitmap.getHeight() / sHeight;
            pTop = posTop * bitmap.getHeight() / sHeight;
            pBtm = posBtm * bitmap.getHeight() / sHeight;
        } else {
            // Here the image fills the width; realHeight is its drawn height and half of the empty
            // space sits above it. Example: a 2000x1000 bitmap, SCREEN_WIDTH 1000 and sHeight 2000
            // give realHeight 500 and an offset of 750, so posTop 800 becomes 50, which maps to
            // row 100.
            int realHeight = SCREEN_WIDTH * bitmap.getHeight() / bitmap.getWidth();
            int tempHeight = sHeight - realHeight;
            posTop = Math.max(0, posTop - tempHeight / 2);
            posBtm -= tempHeight / 2;
            pTop = bitmap.getHeight() * posTop / realHeight;
            pBtm = bitmap.getHeight() * posBtm / realHeight;
            oHeight = Math.min((posBtm - posTop) * bitmap.getHeight() / realHeight, bitmap.getHeight() - pTop);
        }
        // The row count is also capped by the mapped band, so the copy loop never reads rows past
        // pBtm.
        oHeight = Math.min(oHeight, pBtm - pTop);

        
        Loge(String.format("posTop:%d posBtm:%d", posTop,       posBtm));
        Loge(String.format("pTop:%d pBtm:%d", pTop,           pBtm));
        Loge(String.format("sWidth:%d sHeight:%d", bitmap.getWidth(),bitmap.getHeight()));
        Loge(String.format("oWidth:%d oHeight:%d", new Object[]{bitmap.getWidth(),oHeight}));

        // The output keeps the full source width and takes only oHeight rows.
        Bitmap cutBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                oHeight,
                Bitmap.Config.ARGB_8888);

        // Copies pixel by pixel: y is the output row and pTop the source row. The loop stops after
        // oHeight rows or when the source row reaches pBtm.
        for (int x = 0,
             y = 0,
             c = 0; c < oHeight; c++) {
            for (x = 0; x < bitmap.getWidth(); x++) {
                cutBitmap.setPixel(x, y, bitmap.getPixel(x, pTop));
            }
            y++;
            pTop++;
            if (pTop == pBtm) {
                break;
            }
        }
        // The file is named after the current time in milliseconds and saved in internal app
        // storage.
        String outPath = context.getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpeg";
        BitmapUtils.saveJPGE_After(cutBitmap, outPath, 100);
        // The path goes under the "data" extra, which is the key the callback in clipImage reads.
        setResult(Activity.RESULT_OK, new Intent() {{
            putExtra("data", outPath);
        }});
        finish();

    }

}
