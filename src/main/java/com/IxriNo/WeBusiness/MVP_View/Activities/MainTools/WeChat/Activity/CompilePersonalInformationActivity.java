/*
 * Lets the user edit the active profile kept in Constants.WeChat (nickname, pat, number and
 * avatar) and manage a list of stored extra accounts. The three text fields are written to
 * Constants.WeChat only when Save is tapped. A new avatar from the camera or gallery is written
 * there as soon as it is picked. Stored accounts are read by walking an AccountMessage chain from
 * its head into lstData, which the adapter displays. Adding, deleting or switching an account
 * changes that chain and then calls initRecyData to rebuild the list; switching swaps the tapped
 * entry with the current profile, so the old profile becomes a stored entry.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.DataStructure.BaseStruckResult;
import com.IxriNo.WeBusiness.MVP_Model.DataStructure.NetUserInfoResult;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.AccountMessage;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.GlideEngine;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONObject;

public class CompilePersonalInformationActivity extends BaseActivity {

    @BindView(R.id.img_left_personal_information)
    ImageView imgLeftPersonalInformation;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.img_icon)
    ImageView imgIcon;

    @BindView(R.id.edt_wechat_name)
    TextView edtName;

    @BindView(R.id.edt_wechat_pat)
    TextView edtPat;

    @BindView(R.id.edt_wechat_number)
    TextView edtNumber;

    @BindView(R.id.ll_icon)
    LinearLayout llIcon;

    @BindView(R.id.rl_add_wechat_number)
    RelativeLayout rlAddWechatNumber;

    @BindView(R.id.recy_account)
    RecyclerView recyclerView;

    /**
     * Source path of the image chosen in the activity-level jumpToSelectPhoto; the cropped result
     * is stored through onActivityResult, not in this field.
     */
    public String imgUrlPath = "";

    /**
     * Built once in initView; initRecyData re-attaches it and asks it to redraw after every change
     * to the stored accounts.
     */
    EasyAdapter adapter;

    /**
     * Final, so initRecyData has to clear and refill this same list in place; it is the list
     * handed to the adapter when the adapter is built.
     */
    final List<AccountMessage> lstData = new ArrayList<>();

    /**
     * Wires every click handler, loads the stored profile into the fields and avatar, then
     * attaches the adapter and fills it through initRecyData.
     */
    @Override
    public void initView() {
        // The back arrow closes without writing the text fields, so unsaved edits to name, pat and
        // number are dropped, while an avatar picked earlier stays stored.
        this.imgLeftPersonalInformation.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Copies the three fields into Constants.WeChat; the avatar needs no step here because
        // each picker stores it the moment it returns.
        this.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Constants.WeChat.setNickname(edtName.getText().toString());
                Constants.WeChat.setWeChatPat(edtPat.getText().toString());
                Constants.WeChat.setWeChatNo(edtNumber.getText().toString());
                finish();
            }
        });

        //头像选择
        this.llIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                BottomMenuDialog dialog = new BottomMenuDialog();
                // These labels are also the strings compared in onMenuItemClick below, so renaming
                // one means renaming its match there too.
                dialog.setMenus(Arrays.asList("拍照", "从手机相册选择"));
                dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override public void onMenuItemClick(String item, int position) {
                        if ("拍照".equals(item)) {
                            // The photo screen opens only after camera permission is granted; a
                            // denial just shows a centered toast.
                            requestPermission(Manifest.permission.CAMERA, new EasyPermission.PermissionResultListener() {
                                @Override public void onPermissionGranted() {
                                    //跳转到拍照页面
                                    startActivityForResult(TakePhotoActivity.class, 1003, new BaseActivity.OnActivityResultItemCallBack() {
                                        @Override public void OnActivityRequestResult(int resultCode, Intent data) {
                                            // Only an OK result carries the image: its "path"
                                            // extra is stored as the avatar at once and drawn with
                                            // 6dp rounded corners.
                                            if (resultCode == Activity.RESULT_OK) {
                                                String iconPath = data.getStringExtra("path");
                                                Constants.WeChat.setImage(iconPath);
                                                //加载该图片
                                                Glide.with(context)
                                                        .load(iconPath)
                                                        .transform(new CropCornerTransformation(context, dp2px(6)))
                                                        .into(imgIcon);
                                            }
                                        }
                                    });
                                }

                                @Override public void onPermissionDenied() {
                                    ToastUtils.showCenter("相机权限被拒绝~");
                                }
                            });
                        } else if ("从手机相册选择".equals(item)) {
                            // 进入相册
                            PictureSelector.create(CompilePersonalInformationActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isCamera(true)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .isWeChatStyle(true)
                                    .isEnableCrop(true)//是否开启裁剪
                                    .withAspectRatio(1, 1)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .scaleEnabled(true)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            // An empty result list leaves the current avatar as it
                                            // is.
                                            if (!result.isEmpty()) {
                                                String iconPath = result.get(0).getCutPath();
                                                Constants.WeChat.setImage(iconPath);
                                                //加载该图片
                                                Glide.with(context)
                                                        .load(iconPath)
                                                        .transform(new CropCornerTransformation(context, dp2px(6)))
                                                        .into(imgIcon);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            //  相当于按了返回键
                                        }
                                    });
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "weChatWindow");
            }
        });

        /*
         * 添加微信账号
         * */
        this.rlAddWechatNumber.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Form for adding a stored account; its state lives in the anonymous config below,
                // so every tap starts with empty fields and no chosen image.
                EasyDialog easyDialog = new EasyDialog(context);
                easyDialog.setDialogConfig(new IEasyDialogConfig() {
                    @Override public boolean onHandleMessage(Message msg) {
                        return false;
                    }

                    ImageView imgNet;
                    ImageView imgDialogIcon;
                    ImageView imgLocal;
                    ClearEditTextView edtCompileName;     //昵称
                    ClearEditTextView edtCompilePat;      //微信拍
                    ClearEditTextView edtCompileWeChatNumber; //微信号
                    TextView tvCancel;
                    TextView tvConfirm;
                    AlertDialog dialog;
                    // Avatar of the account being added: empty until a random user or a local
                    // photo supplies one, and Confirm refuses to save while it is empty. It holds
                    // either a remote URL from the random user or a local file path from the photo
                    // steps.
                    String imgCompileUrlPath = "";


                    // Keeps the dialog for onConfigDialog and Cancel, finds the form views in the
                    // inflated layout, then wires the four buttons.
                    @Override public void onBindDialog(View bindView, AlertDialog dialog) {
                        bindView.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        this.dialog = dialog;

                        this.imgNet = bindView.findViewById(R.id.img_net);
                        this.imgDialogIcon = bindView.findViewById(R.id.img_icon);
                        this.imgLocal = bindView.findViewById(R.id.img_local);
                        this.edtCompileName = bindView.findViewById(R.id.edt_compile_name);
                        this.edtCompilePat = bindView.findViewById(R.id.edt_compile_pat);
                        this.edtCompileWeChatNumber = bindView.findViewById(R.id.edt_wechat_compile_personal_number);
                        this.tvCancel = bindView.findViewById(R.id.tv_cancel);
                        this.tvConfirm = bindView.findViewById(R.id.tv_confirm);


                        // Fetches a random user and fills the avatar and the name from it, leaving
                        // pat and number as typed; on failure the server message is shown and the
                        // form is unchanged.
                        this.imgNet.setOnClickListener(v -> ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                            @Override public void onSuccess(int code, Object json) {
                                BaseStruckResult<NetUserInfoResult.ResultBean> info = new BaseStruckResult<>(NetUserInfoResult.ResultBean.fromJson(json));
                                Glide.with(context).load(info.getHeadUrl()).into(imgDialogIcon);
                                imgCompileUrlPath = info.getHeadUrl();
                                edtCompileName.setText(info.getName());
                            }

                            @Override public void onFailure(int code, Object e) {
                                ToastUtils.show(StringUtils.getStringFromResultObjMsg(e));
                            }
                        }));

                        // Local photo: write-storage permission, then the photo selector, then the
                        // clipper, each step started only from the previous one's success.
                        this.imgLocal.setOnClickListener(v -> requestPermissionWrite());

                        this.tvCancel.setOnClickListener(v -> dialog.dismiss());

                        this.tvConfirm.setOnClickListener(v -> {
                            //判空
                            if (this.edtCompileName.getText() == null || this.edtCompileName.getText().toString().length() == 0) {
                                ToastUtils.show("请输入昵称~");
                                return;
                            }
                            else if ("".equals(this.imgCompileUrlPath)) {
                                ToastUtils.show("还没有选择图片~");
                                return;
                            }
                            //都不为空才保存账号
                            ESONObject params = new ESONObject();
                            params.putValue("headUrl",this.imgCompileUrlPath);
                            params.putValue("name",this.edtCompileName.getText().toString());
                            params.putValue("weChatPat",this.edtCompilePat.getText().toString());
                            params.putValue("weChatNumber",this.edtCompileWeChatNumber.getText().toString());

                            new AccountMessage(params);
                            // Rebuilds the list from the stored chain so the new account shows up,
                            // then closes the form.
                            initRecyData();
                            dialog.dismiss();

                        });
                    }

                    @Override public void onConfigDialog(WindowManager.LayoutParams params) {
                        // Integer division runs first: a SCREEN_WIDTH of 1080 gives 1080 / 5 =
                        // 216, times 4 = 864 px; the height is a fixed 300dp.
                        params.width = SCREEN_WIDTH / 5 * 4;
                        params.height = dp2px(300);
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.CENTER;

                        // Reads the dialog kept by onBindDialog, so that call has to come first or
                        // this field is still null; removing the window background lets the
                        // rounded white background of the bound view show.
                        this.dialog.getWindow().setBackgroundDrawable(null);
                    }


                    private void requestPermissionWrite() {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                            @Override public void onPermissionGranted() {
                                jumpToSelectPhoto();
                            }

                            @Override public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }
                        });
                    }

                    // Assumes the "images" list holds at least one path and takes the first as the
                    // source before clipping; a cancelled or empty-data result leaves the current
                    // image unchanged.
                    private void jumpToSelectPhoto() {
                        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                ArrayList<String> resultPhotos = data.getStringArrayListExtra("images");
                                imgCompileUrlPath = resultPhotos.get(0);
                                jumpToClipPhoto();
                            }
                        });
                    }

                    private void jumpToClipPhoto() {
                        // The name part is cut from the last "/" or "\", whichever comes later,
                        // keeping the separator: "/sdcard/DCIM/a.jpg" has its last "/" at index
                        // 12, so it yields "/a.jpg" and the output becomes the storage root +
                        // "/DCIM/EageTechnology/cliped/a.jpg". A path with neither separator gives
                        // substring(-1), which throws.
                        String outputPath =
                                Environment.getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        + "/DCIM/EageTechnology/cliped"
                                        + this.imgCompileUrlPath.substring(Math.max(this.imgCompileUrlPath.lastIndexOf("/"),
                                        this.imgCompileUrlPath.lastIndexOf("\\")));
                        // The clipper reads imgCompileUrlPath and writes outputPath; the path
                        // switches to the clipped file only on OK, so a cancelled clip keeps the
                        // unclipped selection as the account's image.
                        startActivityForResult(ClipImageActivity.class,
                                ClipImageActivity.prepare().inputPath(this.imgCompileUrlPath).outputPath(outputPath).toBundle(),
                                1002, new OnActivityResultItemCallBack() {
                                    @Override public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            imgCompileUrlPath = outputPath;
                                            Glide.with(context).load(imgCompileUrlPath).into(imgDialogIcon);
                                        }
                                    }
                                });
                    }
                });
                easyDialog.setRootView(R.layout.dialog_wechat_compile_personal);
                // Touches outside the form do not close it; Cancel and Confirm do.
                easyDialog.setAllowDismissWhenTouchOutside(false);
                easyDialog.showDialog();
            }
        });

        /*
         * 初始化信息
         */
        this.edtName.setText(Constants.WeChat.getNickname());
        this.edtPat.setText(Constants.WeChat.getWeChatPat());
        this.edtNumber.setText(Constants.WeChat.getWeChatNo());

        Glide.with(context)
                .load(Constants.WeChat.getImage())
                .transform(new CropCornerTransformation(context, dp2px(6)))
                .into(this.imgIcon);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // One row per stored account: a long press deletes it, a tap swaps it with the current
        // profile.
        this.adapter = new EasyAdapter<AccountMessage>(context, R.layout.item_account_message, this.lstData, new EasyAdapter.IEasyAdapter<AccountMessage>() {
            @Override public void convert(EasyViewHolder holder, AccountMessage data, int position, Broccoli mBroccoli) {
                holder.setText(R.id.tv_wechat_name, data.getName());
                holder.setText(R.id.tv_wechat_number, data.getWeChatNumber());
                Glide.with(context)
                        .load(data.getHeadUrl())
                        .transform(new CropCornerTransformation(context, dp2px(6)))
                        .into((ImageView) holder.getView(R.id.img_icon));

                //长按删除
                holder.getRootView().setOnLongClickListener(v -> {
                    //弹窗确定是否删除
                    EasyDialog mDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, CompilePersonalInformationActivity.this.context);
                    mDialog.setOnBindDialogListener(holder1 -> {
                        holder1.setText(R.id.tv_title_delete, "确认删除该账号吗？");
                        holder1.setOnClickListener(R.id.tv_cancel, v1 -> holder1.dismissDialog());
                        holder1.setOnClickListener(R.id.tv_delete, v1 -> {
                            //删除该账号
                            AccountMessage.removeAccountMessage(data.id);
                            holder1.dismissDialog();
                            initRecyData();
                        });
                    });
                    mDialog.setOnConfigDialogListener((dialog, params) -> {
                        // Same four-fifths width as the add form, with a fixed height of 108dp.
                        params.width = SCREEN_WIDTH / 5 * 4;
                        params.height = dp2px(108);
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.CENTER;

                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);

                    });
                    mDialog.showDialog();
                    return true;
                });

                //单击切换
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        EasyDialog dialog = new EasyDialog(R.layout.dialog_switch_wechat_account, context);
                        dialog.setOnBindDialogListener(holder -> {
                            holder.setOnClickListener(R.id.tv_cancel, v1 -> {
                                holder.dismissDialog();
                            });
                            holder.setOnClickListener(R.id.tv_confirm, v1 -> {
                                //先把当前账号信息保存起来
                                AccountMessage.removeAccountMessage(data.id);
                                ESONObject params = new ESONObject();
                                params.putValue("headUrl",Constants.WeChat.getImage());
                                params.putValue("name",Constants.WeChat.getNickname());
                                params.putValue("weChatPat",Constants.WeChat.getWeChatPat());
                                params.putValue("weChatNumber",Constants.WeChat.getWeChatNo());
                                new AccountMessage(params);

                                //设置新账号
                                Constants.WeChat.setImage(data.getHeadUrl());
                                Constants.WeChat.setNickname(data.getName());
                                Constants.WeChat.setWeChatPat(data.getWeChatPat());
                                Constants.WeChat.setWeChatNo(data.getWeChatNumber());

                                //UI修改
                                edtName.setText(Constants.WeChat.getNickname());
                                edtPat.setText(Constants.WeChat.getWeChatPat());
                                edtNumber.setText(Constants.WeChat.getWeChatNo());

                                Glide.with(context)
                                        .load(Constants.WeChat.getImage())
                                        .transform(new CropCornerTransformation(context, dp2px(6)))
                                        .into(imgIcon);

                                holder.dismissDialog();
                                //刷新数据
                                initRecyData();


                            });
                        });
                        dialog.setOnConfigDialogListener((dialog1, params) -> {
                            params.width = SCREEN_WIDTH / 5 * 4;
                            params.height = dp2px(108);
                            params.horizontalMargin = 0;
                            params.verticalMargin = 0;
                            params.gravity = Gravity.CENTER;

                            dialog1.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                        });
                        dialog.showDialog();
                    }
                });

            }
        });
        this.recyclerView.setAdapter(this.adapter);

        // Fills the list once the adapter is attached.
        this.initRecyData();

    }


    /**
     * Rebuilds lstData by following the stored chain: each AccountMessage gives the next through
     * getPNext, and an id of 0 ends the walk, so an empty chain gives an empty list. For example,
     * a head with id 5 that points to id 8, which points to an id-0 entry, gives two rows. The
     * rows are then sorted and the whole list is redrawn.
     */
    private void initRecyData() {
        this.lstData.clear();
        AccountMessage header = new AccountMessage(AccountMessage.getHeadAccountMessage());
        this.lstData.clear();
        while (header.id != 0) {
            this.lstData.add(header);
            header = new AccountMessage(header.getPNext());
        }
        // Rows follow AccountMessage's own compareTo order, not the order of the chain.
        Collections.sort(this.lstData);
        this.recyclerView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Takes the first picked image, resolves it to a MediaStore content Uri and starts a square
     * crop capped at 400x400 px. The crop is written to a jpg at the external storage root, named
     * by the current time from year down to second; the result comes back through onActivityResult
     * under UCrop.REQUEST_CROP.
     */
    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> resultPhotos = data.getStringArrayListExtra("images");
                this.imgUrlPath = resultPhotos.get(0);
                Uri outPutUri = getImageContentUri(this, new File(this.imgUrlPath));
                @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String date = format.format(System.currentTimeMillis());
                File cameraFile = new File(Environment.getExternalStorageDirectory(), date + ".jpg");
                Uri destination = Uri.fromFile(cameraFile);
                UCrop.of(outPutUri, destination)
                        .withAspectRatio(1, 1)//设置头像的宽高比
                        .withMaxResultSize(400, 400).start(CompilePersonalInformationActivity.this);
            }
        });
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_compile_personal_information;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Every result goes to the base class first; here only a successful UCrop crop is handled, by
     * storing its output path as the avatar and drawing it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            Constants.WeChat.setImage(resultUri.getPath());
            Glide.with(context)
                    .load(resultUri.getPath())
                    .transform(new CropCornerTransformation(context, dp2px(6)))
                    .into(this.imgIcon);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }
    }

    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        @SuppressLint("Recycle") Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // A null cursor or an empty match both fall through to the insert branch.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
