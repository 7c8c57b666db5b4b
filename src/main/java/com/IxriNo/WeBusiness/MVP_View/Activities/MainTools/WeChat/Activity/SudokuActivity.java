/*
 * Lets the user pick a photo from the album or take one with the camera, crop it, and pass the
 * crop to ImageSplitter. Both sources store the chosen file path in imgUrlPath and then call
 * jumpToClipPhoto. That method starts the crop screen with an output path under external storage.
 * On success it reopens that file and splits it. The request codes 1001, 1002 and 1003 keep the
 * three result callbacks apart.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.ImageSplitter;
import com.IxriNo.WeBusiness.Util.ImageUtil;

public class SudokuActivity extends BaseActivity {


    @BindView(R.id.tv_photo_album)
    TextView tvPhotoAlbum;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_sudoku;
    }

    @Override
    public void initView() {
        setTitle("九宫格截图");
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(v->finish());

        tvTitleRight.setVisibility(View.VISIBLE);
        tvPhotoAlbum.setOnClickListener(v -> {
            // The album opens only after storage permission is granted. A denial does nothing, and
            // the camera path requests no permission here.
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new EasyPermission.PermissionResultListener() {
                @Override
                public void onPermissionGranted() {
                    jumpToSelectPhoto();
                }

                @Override
                public void onPermissionDenied() {
                }
            });
        });
        tvCamera.setOnClickListener(v -> {
            startActivityForResult(TakePhotoActivity.class, 1003, (resultCode, data) -> {
                if (resultCode == RESULT_OK && data != null) {
                    // A null uri leaves imgUrlPath unchanged and skips cropping.
                    Uri inputUri = TakePhotoActivity.obtainResult(data);
                    if (inputUri != null) {
                        imgUrlPath = inputUri.getPath();
                        jumpToClipPhoto();
                    }
                }
            });
        });
    }
    /**
     * Shared by both sources and jumpToClipPhoto. It starts empty, so cropping must only be
     * started after a source has set it.
     */
    String imgUrlPath="";
    final void jumpToSelectPhoto(){
        BundleBuilder builder=new BundleBuilder();
        builder.put("isSudoku",true);
        startActivityForResult(PhotoSelectorActivity.class,builder.build(),1001,(resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                // Only the first path in the "images" list is used; an empty list would throw
                // here.
                imgUrlPath = data.getStringArrayListExtra("images").get(0);
                jumpToClipPhoto();
            }
        });
    }
    final void jumpToClipPhoto(){
        String tempFile_path= Environment.getExternalStorageDirectory().getAbsolutePath();
        // Keeps the last / or \ with the name. For example, '/sdcard/a/b.jpg' gives '/b.jpg', so
        // the output becomes .../cliped/b.jpg. With no separator, the index is -1 and substring
        // throws.
        String name=imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"),imgUrlPath.lastIndexOf("\\")));
        startActivityForResult(ClipImageActivity.class,
                ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(tempFile_path+"/DCIM/EageTechnology/cliped"+name).isSudoku(true).toBundle(),
                1002,new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // Rebuilds the same path given as outputPath above, so the two
                            // expressions must stay identical.
                            Bitmap bitmap = ImageUtil.openImage(tempFile_path+"/DCIM/EageTechnology/cliped"+name);
                            if (null!=bitmap){
                                // The toast appears only when the bitmap could be opened;
                                // otherwise nothing is reported.
                                ImageSplitter.split(bitmap,3);
                                ToastUtils.show("已保存到相册");
                            }

                        }
                    }
                }
        );
    }
}
