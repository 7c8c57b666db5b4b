/*
 * Checks a server for a newer app build and offers to download it. checkUpdate requests version
 * data, stores the returned id, change text and download URL in fields, and isUpdate compares that
 * id with the installed versionCode; only when it is higher does a dialog show the change text.
 * Cancel closes the dialog, while confirm starts the APK download through DownloadManager with the
 * stored URL and opens a fixed-size loading dialog with an animated image. The fields are written
 * by the callback before isUpdate and downloadApk read them, so both depend on checkUpdate having
 * run.
 */
package com.IxriNo.WeBusiness.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.UnitConverseUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.YGApplication;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONObject;

public class UpdateAppManager {
    private Context mContext;
    private int mVersion_code;
    private String updateContext;
    private String downloadUrl = "";

    public UpdateAppManager(Context mContext) {
        this.mContext = mContext;
    }

    public void checkUpdate() {
        ApiProvider.getInstance().getVersion(new EasyListener() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                ESONObject esonObject = new ESONObject(response);
                // A missing data object falls back to an empty one, so id defaults to 0 and no
                // dialog appears.
                ESONObject esonObject1 = new ESONObject((JSONObject)esonObject.getJSONValue("data",new JSONObject()));

                // This id is the version number compared against the installed versionCode.
                mVersion_code = esonObject1.getJSONValue("id",0);
                updateContext = esonObject1.getJSONValue("content","");
                downloadUrl = esonObject1.getJSONValue("downloadUrl","");
                if(isUpdate()){
                    new EasyDialog(R.layout.dialog_update,mContext)
                            .setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                                @Override
                                public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                                    easyDialogHolder.setText(R.id.tv_update,updateContext);
                                    easyDialogHolder.setOnClickListener(R.id.tv_cancel,v->{
                                        easyDialogHolder.dismissDialog();

                                    });
                                    // Confirm starts the download first, then covers the screen
                                    // with a loading dialog built on the application context; the
                                    // update dialog itself is not dismissed here.
                                    easyDialogHolder.setOnClickListener(R.id.tv_confirm,v->{
                                        downloadApk();
                                        EasyDialog easyDialog = new EasyDialog(YGApplication.CONTEXT);
                                        easyDialog.setDialogConfig(new IEasyDialogConfig() {
                                            private AlertDialog dialog;
                                            private ImageView loadingImage;
                                            @Override
                                            public void onBindDialog(View view, AlertDialog alertDialog) {
                                                dialog = alertDialog;
                                                view.setBackgroundResource(R.color.transparent);

                                                loadingImage = view.findViewById(R.id.img_loading);
                                                Glide.with(YGApplication.CONTEXT)
                                                        .load(R.drawable.gif_down_loading)
                                                        .into(loadingImage);
                                            }

                                            @Override
                                            public void onConfigDialog(WindowManager.LayoutParams params) {
                                                // A 122dp square centred in the window, with the
                                                // window background cleared so only the transparent
                                                // layout and the animation show.
                                                params.width = UnitConverseUtils.dp2px(122.0f);
                                                params.height = UnitConverseUtils.dp2px(122.0f);
                                                params.horizontalMargin = 0.0f;
                                                params.verticalMargin = 0.0f;
                                                params.gravity = Gravity.CENTER;
                                                // dialog is assigned only in onBindDialog, so this
                                                // line needs that callback to have run first.
                                                dialog.getWindow().setBackgroundDrawable(null);

                                            }

                                            @Override
                                            public boolean onHandleMessage(Message msg) {
                                                return false;
                                            }
                                        });
                                        easyDialog.setRootView(R.layout.wechat_loading);
                                        // Touching outside cannot close the loading dialog, and
                                        // nothing in this class dismisses it after the download
                                        // starts.
                                        easyDialog.setAllowDismissWhenTouchOutside(false);
                                        easyDialog.showDialog();
                                    });
                                }
                            }).showDialog();
                }
            }
        });
    }

    protected boolean isUpdate() {
        // 获取当前软件版本
        double versionCode = 1.0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Strictly greater: server id 12 against installed 11 shows the dialog, while 11 against
        // 11 does not.
        if (mVersion_code > versionCode) {
            return true;
        } else {
            return false;
        }

    }

    private void downloadApk() {
        DownloadManager manager = DownloadManager.getInstance(mContext);
        // The file name is fixed, and the URL comes from the last response, defaulting to an empty
        // string.
        manager.setApkName("WeBusiness.apk");
        manager.setApkUrl(downloadUrl);
        manager.setSmallIcon(R.mipmap.icon_launcher);
        manager.download();
    }
}
