package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import java.util.Objects;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

public class AliReplaceActivity extends BaseActivity {
    public static final long DELAY_TIME = 3 * 1000;

    private Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_replace;
    }

    @Override
    public void initView() {
        setTitle("修改应用图标");
        tvTitleCenter.setTextSize(16f);

        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_replace, R.id.tv_restore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_restore:
                EasyDialog easyDialog = new EasyDialog(context);
                easyDialog.setDialogConfig(new IEasyDialogConfig() {

                    AlertDialog dialog;
                    ImageView img;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;
                        view.setBackgroundResource(R.color.transparent);
                        img = view.findViewById(R.id.img_loading);
                        Glide.with(context).load(R.drawable.gif_wechat_loading).into(img);
                        //开始延迟3秒
                        mHandler.postDelayed(() -> {
                            ToastUtils.showCenter("替换成功");
                            dialog.dismiss();

                            PackageManager packageManager = getPackageManager();
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".MVP_View.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                        }, DELAY_TIME);//3S

                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                        layoutParams.width = dp2px(122);
                        layoutParams.height = dp2px(122);
                        layoutParams.horizontalMargin = 0;
                        layoutParams.verticalMargin = 0;
                        layoutParams.gravity = Gravity.CENTER;
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }
                });
                easyDialog.setRootView(R.layout.wechat_loading);
                easyDialog.setAllowDismissWhenTouchOutside(false);
                easyDialog.showDialog();
                break;
            case R.id.tv_replace:
                EasyDialog easyDialog2 = new EasyDialog(context);
                easyDialog2.setDialogConfig(new IEasyDialogConfig() {

                    AlertDialog dialog;
                    ImageView img;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;
                        view.setBackgroundResource(R.color.transparent);
                        img = view.findViewById(R.id.img_loading);
                        Glide.with(context).load(R.drawable.gif_wechat_loading).into(img);
                        //开始延迟3秒
                        mHandler.postDelayed(() -> {
                            ToastUtils.showCenter("替换成功");
                            dialog.dismiss();
                            PackageManager packageManager = getPackageManager();
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity2"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".MVP_View.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(AliReplaceActivity.this, getPackageName() + ".NewActivity3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                        }, DELAY_TIME);//3S

                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                        layoutParams.width = dp2px(122);
                        layoutParams.height = dp2px(122);
                        layoutParams.horizontalMargin = 0;
                        layoutParams.verticalMargin = 0;
                        layoutParams.gravity = Gravity.CENTER;
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }
                });
                easyDialog2.setRootView(R.layout.wechat_loading);
                easyDialog2.setAllowDismissWhenTouchOutside(false);
                easyDialog2.showDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
