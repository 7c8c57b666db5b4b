/*
 * Screen where the user composes a status: an icon and label picked by the 'location' intent
 * extra, a text, an optional place, and an optional background photo that can be shown blurred.
 * initView fills the views from any status already held in Constants.WeChat and then wires the
 * listeners. The fields strLocation, imgUrlPath and isVague carry the user's choices between those
 * listeners. The finish button writes them all back to Constants.WeChat and closes the screen.
 * openImage decodes a file path to a Bitmap so it can be blurred.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.blurry.Blurry;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class SetMineStateActivity extends BaseActivity {

    @BindView(R.id.img_state_left)
    ImageView imgStateLeft;

    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;

    @BindView(R.id.img_state)
    ImageView imgState;

    @BindView(R.id.ll_mine_state_pic)
    LinearLayout llPic;

    @BindView(R.id.ll_mine_state_location)
    LinearLayout llLocation;

    @BindView(R.id.edt_mine_state_content)
    EditText edtInput;

    @BindView(R.id.tv_mine_state_location)
    TextView tvLocation;

    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.ll_vague)
    LinearLayout llVague;

    @BindView(R.id.img_vague)
    ImageView imgVague;

    /**
     * Place text shown in tvLocation; it is set by the place dialog or the saved status, and taken
     * again from tvLocation when saving.
     */
    private String strLocation;
    /**
     * File path of the chosen background photo. It is null until a photo is picked or restored,
     * and it is saved as an empty string when unset.
     */
    private String imgUrlPath;

    /**
     * Status icons; entries line up by index with the labels in tvResIds, 31 in each array, and
     * the 'location' extra picks one of each.
     */
    int[] iDrawableResIds = {
            R.drawable.filled_all_white_1045,
            R.drawable.filled_all_white_1022,
            R.drawable.filled_all_white_1023,
            R.drawable.filled_all_white_1024,
            R.drawable.filled_all_white_1046,
            R.drawable.filled_all_white_1025,
            R.drawable.filled_all_white_1026,
            R.drawable.filled_all_white_1027,
            R.drawable.filled_all_white_1047,
            R.drawable.filled_all_white_1028,
            R.drawable.filled_all_white_1048,
            R.drawable.filled_all_white_1029,
            R.drawable.filled_all_white_1030,
            R.drawable.filled_all_white_1031,
            R.drawable.filled_all_white_1049,
            R.drawable.filled_all_white_1032,
            R.drawable.filled_all_white_1033,
            R.drawable.filled_all_white_1034,
            R.drawable.filled_all_white_1035,
            R.drawable.filled_all_white_1036,
            R.drawable.filled_all_white_1037,
            R.drawable.filled_all_white_1038,
            R.drawable.filled_all_white_1039,
            R.drawable.filled_all_white_1040,
            R.drawable.filled_all_white_1041,
            R.drawable.filled_all_white_1042,
            R.drawable.filled_all_white_1043,
            R.drawable.filled_all_white_1044,
            R.drawable.filled_all_white_1050,
            R.drawable.filled_all_white_1051,
            R.drawable.filled_all_white_1052
    };

    String[] tvResIds = {
            "美滋滋",
            "裂开",
            "胡思乱想",
            "发呆",
            "数羊",
            "搬砖",
            "沉迷学习",
            "忙",
            "摸鱼",
            "开会",
            "出差",
            "打卡",
            "吃饭",
            "运动",
            "喝咖啡",
            "喝酒",
            "喝奶茶",
            "逛街",
            "带娃",
            "浪",
            "听歌",
            "追剧",
            "吃瓜",
            "玩游戏",
            "看直播",
            "宅",
            "睡觉",
            "(未知)",
            "哈哈哈",
            "干饭",
            "拯救世界"
    };

    /**
     * Nine default backgrounds, matching the 0 to 8 range drawn by Random.nextInt(9) in initView.
     */
    int[] ImageArray = {
            R.drawable.icon_wechat_state_bg_1,
            R.drawable.icon_wechat_state_bg_2,
            R.drawable.icon_wechat_state_bg_3,
            R.drawable.icon_wechat_state_bg_4,
            R.drawable.icon_wechat_state_bg_5,
            R.drawable.icon_wechat_state_bg_6,
            R.drawable.icon_wechat_state_bg_7,
            R.drawable.icon_wechat_state_bg_8,
            R.drawable.icon_wechat_state_bg_9
    };

    /**
     * Whether the background currently shows the blurred photo; the llVague toggle flips it and
     * the finish button saves it as the blur setting.
     */
    private boolean isVague = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_set_mine_state;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // A random default background is shown first; a saved background photo restored below
        // replaces it.
        int x = new Random().nextInt(9);
        Glide.with(context).load(ImageArray[x]).into(imgStateBg);

        Intent intent = getIntent();
        // Defaults to 0, the first icon and label, when the extra is absent; the same index is
        // saved as the status picture on finish.
        int location = intent.getIntExtra("location", 0);
        Glide.with(context).load(iDrawableResIds[location]).into(imgState);
        tvState.setText(tvResIds[location]);

        imgStateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes the screen; nothing entered here is saved.
                finish();
            }
        });

        // Restoring a saved status. The finish button is turned green directly because the text
        // watcher is attached only further down, so the setText call here does not trigger it.
        if (Constants.WeChat.getIsState()) {
            edtInput.setText(Constants.WeChat.getStateContent());
            tvFinish.setBackgroundResource(R.drawable.bg_mine_state_finish_green);
            tvFinish.setTextColor(Color.parseColor("#ffffff"));
            if (StringUtils.isEmptyT(Constants.WeChat.getStateLocation())) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                strLocation = Constants.WeChat.getStateLocation();
                tvLocation.setText(strLocation);
            }

            // With no saved photo the random default background stays, and the blur toggle's
            // visibility is left as the layout sets it.
            if (StringUtils.isEmptyT(Constants.WeChat.getStateBackgroundImagePath())) {

            } else {
                llVague.setVisibility(View.VISIBLE);
                if (Constants.WeChat.getIsVague()) {
                    isVague = true;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_vague_pic);
                    imgUrlPath = Constants.WeChat.getStateBackgroundImagePath();
                    // Blur with radius 10 and sampling 2, run off the main thread. If the saved
                    // file can no longer be decoded, nothing is drawn and the random default
                    // background stays.
                    Blurry.Composer composer = Blurry.with(context);
                    composer.radius(10);
                    composer.sampling(2);
                    composer.async();
                    Bitmap bitmap = openImage(imgUrlPath);
                    if (bitmap != null) {
                        composer.from(bitmap).into(imgStateBg);
                    }
                } else {
                    isVague = false;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_unvague_pic);
                    imgUrlPath = Constants.WeChat.getStateBackgroundImagePath();
                    // The unblurred saved photo is loaded straight from its path by Glide.
                    Glide.with(context).load(imgUrlPath).into(imgStateBg);
                }
            }
        }

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The finish button looks active only while the text is non-empty; for example,
                // deleting the last character turns it grey again. Saving still checks for empty
                // text itself.
                if (s != null && s.length() > 0) {
                    tvFinish.setBackgroundResource(R.drawable.bg_mine_state_finish_green);
                    tvFinish.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvFinish.setBackgroundResource(R.drawable.bg_mine_state_finish);
                    tvFinish.setTextColor(Color.parseColor("#FF6E6F70"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        llPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to BaseActivity to reach its requestPermission helper. The
                // media selector opens only after the storage write permission is granted;
                // otherwise a toast is shown.
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.requestPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                                builder.showCamera(true);
                                builder.setSelectMode(0);
                                builder.setMediaType(1);
                                builder.setListener(new MediaSelector.MediaSelectorListener() {
                                    @Override
                                    public void onMediaResult(List<String> paths) {
                                        // Only the first returned path is used. The photo is shown
                                        // unblurred and the blur toggle is revealed so it can be
                                        // blurred afterwards.
                                        imgUrlPath = paths.get(0);
                                        Glide.with(context).load(imgUrlPath).into(imgStateBg);
                                        llVague.setVisibility(View.VISIBLE);
                                    }
                                });
                                builder.jump();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }
                        });
            }
        });

        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Place entry dialog. Cancel dismisses it; confirm rejects empty text with a toast
                // and keeps the dialog open, otherwise it shows and stores the text and dismisses
                // the dialog.
                final EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
                dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(final EasyDialogHolder holder) {
                        final EditText view = holder.getView(R.id.edt_text);

                        holder.setOnClickListener(R.id.tv_cancel, view1 -> holder.dismissDialog());
                        holder.setOnClickListener(R.id.tv_confirm, view1 -> {
                            if (StringUtils.isEmptyT(view.getText())) {
                                ToastUtils.showCenter("内容不能为空~");
                                return;
                            }
                            tvLocation.setVisibility(View.VISIBLE);
                            strLocation = view.getText().toString();
                            tvLocation.setText(strLocation);
                            holder.dismissDialog();
                        });
                    }
                });
                dialog.showDialog();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving requires at least one character of content. The place comes from
                // tvLocation's current text rather than from strLocation, and missing place or
                // photo values are stored as empty strings rather than null.
                if (StringUtils.isEmptyT(edtInput.getText().toString())) {
                    ToastUtils.showCenter("至少输入一个字");
                    return;
                }
                if (StringUtils.isEmptyT(tvLocation.getText().toString())) {
                    strLocation = "";
                } else {
                    strLocation = tvLocation.getText().toString();
                }
                if (StringUtils.isEmptyT(imgUrlPath)) {
                    imgUrlPath = "";
                }

                // Writes every status field together, including the icon index and the blur flag,
                // then shows a confirmation and leaves the screen.
                Constants.WeChat.setIsState(true);
                Constants.WeChat.setStatePic(location);
                Constants.WeChat.setStateContent(edtInput.getText().toString());
                Constants.WeChat.setStateLocation(strLocation);
                Constants.WeChat.setStateBackgroundImagePath(imgUrlPath);
                Constants.WeChat.setIsVague(isVague);
                ToastUtils.showCenter("状态已保存");
                finish();
            }
        });

        llVague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unblurring reloads the photo file with Glide. Blurring first decodes the file;
                // if that yields null, the flag and icon stay unchanged, so the toggle never shows
                // a blur that was not drawn.
                if (isVague) {
                    isVague = false;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_unvague_pic);
                    Glide.with(context).load(imgUrlPath).into(imgStateBg);
                } else {
                    Bitmap bitmap = openImage(imgUrlPath);
                    if (bitmap == null) {
                        return;
                    }
                    isVague = true;
                    imgVague.setBackgroundResource(R.drawable.icon_mine_state_vague_pic);
                    Blurry.Composer composer = Blurry.with(context);
                    composer.radius(10);
                    composer.sampling(2);
                    composer.async();
                    composer.from(bitmap).into(imgStateBg);
                }
            }
        });
    }


    /**
     * Decodes the file at pathName into a Bitmap. It returns null when the file cannot be opened
     * or read, or when BitmapFactory cannot decode it; such errors are printed, not thrown.
     */
    public static Bitmap openImage(String pathName) {
        BufferedInputStream in = null;
        Bitmap bitmap = null;
        try {
            in = new BufferedInputStream(new FileInputStream(pathName));
            // 用BitmapFactory工厂类生产一张Bitmap对象
            bitmap = BitmapFactory.decodeStream(in);
            // 关闭打开的流对象
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Photo picking through PhotoSelectorActivity with request code 1001 and the 'isSudoku' flag.
     * On RESULT_OK with data, it takes the first path of the 'images' list, shows it unblurred and
     * reveals the blur toggle, as the media selector result does.
     */
    private void jumpToSelectPhoto() {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.put("isSudoku", true);
        startActivityForResult(PhotoSelectorActivity.class, bundleBuilder.build(), 1001, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("images");
                imgUrlPath = pathList.get(0);
                Glide.with(context).load(imgUrlPath).into(imgStateBg);
                llVague.setVisibility(View.VISIBLE);
            }
        });
    }

}
