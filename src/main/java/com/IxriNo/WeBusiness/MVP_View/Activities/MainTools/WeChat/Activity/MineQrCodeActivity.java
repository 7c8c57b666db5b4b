/*
 * Shows the user's profile card: avatar, nickname, an editable address, a tappable sex icon and a
 * QR image, all read from and written back to the shared Constants.WeChat store. Tapping the QR
 * image asks for storage write permission, opens a single-image picker and sends the chosen file
 * to ClipImageActivity; a successful clip replaces the QR image and stores its path. A second
 * route crops through uCrop and is handled in onActivityResult, with getImageContentUri turning a
 * file path into a media content URI.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MineQrCodeActivity extends BaseActivity {




    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edt_address)
    ClearEditTextView edtAddress;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    /**
     * Holds the picked image path, then the clipped output path after a successful clip; it starts
     * empty, and both jumpToClipPhoto and jumpToSelectPhoto read it.
     */
    String imgUrlPath="";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_mine_qr_code;
    }



    @Override
    public void initView() {
        imgTitleRight.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("二维码名片");
        tvTitleCenter.setTextSize(16);
        tvTitleLeft.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        // Saves the edited address before leaving; within this file this listener is the only
        // place the address is written back, so a system back press does not store it.
        imgTitleLeft.setOnClickListener(view -> {
            Constants.WeChat.setWeChatAddress(edtAddress.getText().toString());
            onBackPressed();
        });
        vTitleLine.setVisibility(View.GONE);
        // Only the string "1" selects dark; in light mode the title line is painted #EDEDED, the
        // same colour as the bar.
        if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        } else {
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundResource(android.R.color.transparent);
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#EDEDED"));
        }
        if (Constants.WeChat.getWeChatSex()) {
            imgSex.setBackgroundResource(R.drawable.icon_man);


        } else {
            imgSex.setBackgroundResource(R.drawable.icon_woman);
        }
        // The saved QR path is loaded only when StringUtils.isEmptyT reports it as non-empty;
        // otherwise the layout's own image stays.
        if (!StringUtils.isEmptyT(Constants.WeChat.getQrImage())) {
            Glide.with(context)
                    .load(Constants.WeChat.getQrImage())
                    .into(imgQrCode);
        }
        tvName.setText(Constants.WeChat.getNickname());
        edtAddress.setText(Constants.WeChat.getWeChatAddress());


        // The avatar goes through CropCornerTransformation, given 6 dp converted to pixels by
        // dp2px, so the value scales with screen density.
        Glide.with(context)
                .load(Constants.WeChat.getImage())
                .transform(new CropCornerTransformation(context,dp2px(6)))
                .into(imgHead);

        imgSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current flag and writes its opposite, keeping icon and stored flag in
                // step: true shows icon_man and false shows icon_woman, matching the choice made
                // at startup above.
                if (Constants.WeChat.getWeChatSex()) {
                    imgSex.setBackgroundResource(R.drawable.icon_woman);
                    Constants.WeChat.setWeChatSex(false);

                } else {
                    imgSex.setBackgroundResource(R.drawable.icon_man);
                    Constants.WeChat.setWeChatSex(true);
                }

            }
        });

        imgQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only after the permission is granted; a denial shows a toast
                // and leaves the QR image unchanged.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                                // The picker is built on the application context, can offer the
                                // camera and allows at most one item, so the first path in the
                                // result is the user's choice.
                                builder.showCamera(true)
                                        .setSelectMode(1)
                                        .setMaxCount(1)
                                        .setMediaType(1)
                                        .setListener(new MediaSelector.MediaSelectorListener() {
                                            // list.get(0) assumes at least one path comes back; an
                                            // empty list would throw IndexOutOfBoundsException.
                                            @Override
                                            public void onMediaResult(List<String> list) {
                                                //相册选择后回调
                                                imgUrlPath = list.get(0);
                                                // The path must be stored in the field first,
                                                // because jumpToClipPhoto builds both its input and
                                                // its output name from it.
                                                jumpToClipPhoto();
                                            }
                                        }).jump();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }
                        });

            }
        });

    }





    /**
     * Crops imgUrlPath with uCrop to a 1:1 square of at most 400 by 400 pixels. The output goes to
     * the external storage root, named by the current time in yyyy-MM-dd-HH-mm-ss form plus .jpg,
     * so crops made in different seconds don't overwrite each other. The result comes back to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void jumpToSelectPhoto() {

        Uri uri = getImageContentUri(MineQrCodeActivity.this, new File(imgUrlPath));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), str + ".jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(MineQrCodeActivity.this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first for every result; here only a successful uCrop result is applied. The
        // cropped URI is shown directly, and its path is saved as the QR image so initView loads
        // it next time.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);

            imgQrCode.setImageURI(resultUri);
            Constants.WeChat.setQrImage(resultUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns the external images URI with that row's _ID appended, e.g. id 42 gives the base URI
     * plus /42. With no row but an existing file, a new row holding that path is inserted and its
     * URI returned; a missing file yields null.
     */
    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private void jumpToClipPhoto() {
        // The input's last separator and file name are appended to .../DCIM/EageTechnology/cliped,
        // so /sdcard/DCIM/a.jpg gives .../DCIM/EageTechnology/cliped/a.jpg. Taking the later of
        // the last / and the last \ handles either separator; a path with neither makes
        // substring(-1) throw.
        final String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
        // Starts ClipImageActivity with the input and output paths under request code 1002, and
        // the answer is delivered to the callback passed here.
        startActivityForResult(ClipImageActivity.class,
                ClipImageActivity.prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(outputPath)
                        .toBundle(), 1002, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // The clipped file is adopted only on RESULT_OK, when the field, the QR
                        // view and the stored QR path all switch to outputPath; on a cancel the
                        // picked path stays in imgUrlPath and the old image stays shown.
                        if (resultCode == RESULT_OK) {//cliped,refresh image.
                            imgUrlPath = outputPath;
                            Glide.with(context)
                                    .load(imgUrlPath)
                                    .into(imgQrCode);
                            Constants.WeChat.setQrImage(imgUrlPath);
                        }
                    }
                });
    }

}
