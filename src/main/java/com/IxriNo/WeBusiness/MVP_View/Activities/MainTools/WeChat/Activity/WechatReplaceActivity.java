/*
 * Switches which launcher component of the app is enabled after a short fake loading wait. Each of
 * the three buttons opens the same uncancelable 122dp dialog that plays a GIF. After DELAY_TIME
 * the shared handler runs a task that shows a toast, dismisses the dialog and, through
 * PackageManager, enables one of SplashActivity, NewActivity1, NewActivity2 or NewActivity3 and
 * disables the other three. onDestroy clears the handler, so a switch still waiting is dropped if
 * the screen goes away first.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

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

/*
 * 更换应用图标模块
 * */
public class WechatReplaceActivity extends BaseActivity {

    /**
     * Bound to the looper of the thread that constructs the activity, which the framework does on
     * the main thread, so the delayed tasks run on the UI thread; requireNonNull fails at
     * construction if that thread has no looper.
     */
    private final Handler mHandler;

    public WechatReplaceActivity() {
        mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_replace;
    }

    @Override
    public void initView() {
        setTitle("修改应用图标");
        //界面文字属性设定
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
    }

    //按键监听事件
    @OnClick({R.id.tv_replace, R.id.tv_restore, R.id.tv_replace_circle})
    public void onViewClicked(View view) {
        // tv_replace enables NewActivity1, tv_replace_circle enables NewActivity3 and tv_restore
        // enables SplashActivity; apart from that, the three branches run the same steps.
        switch (view.getId()) {
            case R.id.tv_replace:
                EasyDialog easyDialog = new EasyDialog(context);
                easyDialog.setDialogConfig(new IEasyDialogConfig() {
                    ImageView img;
                    AlertDialog dialog;

                    @Override
                    public void onBindDialog(View rootView, AlertDialog alertDialog) {
                        // dialog is assigned only here, yet onConfigDialog dereferences it, so
                        // that callback depends on onBindDialog having run first.
                        dialog = alertDialog;
                        rootView.setBackgroundResource(R.color.transparent);
                        img = rootView.findViewById(R.id.img_loading);
                        Glide.with(context).load(R.drawable.gif_wechat_loading).into(img);
                        // The component switch waits DELAY_TIME ms (3 s) while the loading GIF
                        // plays, then dismisses the dialog in the same task.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showCenter("替换成功");
                                dialog.dismiss();
                                PackageManager pm = getPackageManager();
                                // The target component is enabled before the other three are
                                // disabled, so at no step in this sequence are all four disabled
                                // at once; DONT_KILL_APP asks the system to keep the process alive
                                // through each change.
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity1"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".MVP_View.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            }
                        }, DELAY_TIME);
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        // The dialog window is a fixed square of 122dp per side, converted to
                        // pixels by dp2px and centred with no margins.
                        int widthAndHeight = dp2px(122);
                        params.width = widthAndHeight;
                        params.height = widthAndHeight;
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.CENTER;
                        /* ***注意:无论是EasyDialog.java，还是AlertDialog（DialogFragment），默认均带了白色背景,必须手动移除 *** */
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        // Returning false leaves every message unhandled by this config.
                        return false;
                    }
                });
                easyDialog.setRootView(R.layout.wechat_loading);
                // Touches outside the dialog do not close it, so it normally stays up until the
                // delayed task dismisses it.
                easyDialog.setAllowDismissWhenTouchOutside(false);
                easyDialog.showDialog();

                break;
            // Same flow as tv_replace, except that NewActivity3 becomes the enabled component.
            case R.id.tv_replace_circle:
                EasyDialog easyDialog2 = new EasyDialog(context);
                easyDialog2.setDialogConfig(new IEasyDialogConfig() {
                    ImageView img;
                    AlertDialog dialog;

                    @Override
                    public void onBindDialog(View rootView, AlertDialog alertDialog) {
                        dialog = alertDialog;
                        rootView.setBackgroundResource(R.color.transparent);
                        img = rootView.findViewById(R.id.img_loading);
                        Glide.with(context).load(R.drawable.gif_wechat_loading).into(img);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showCenter("替换成功");
                                dialog.dismiss();
                                PackageManager pm = getPackageManager();
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity3"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".MVP_View.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            }
                        }, DELAY_TIME);
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        int widthAndHeight = dp2px(122);
                        params.width = widthAndHeight;
                        params.height = widthAndHeight;
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.CENTER;
                        /* ***注意:无论是EasyDialog.java，还是AlertDialog（DialogFragment），默认均带了白色背景,必须手动移除 *** */
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                });
                easyDialog2.setRootView(R.layout.wechat_loading);
                easyDialog2.setAllowDismissWhenTouchOutside(false);
                easyDialog2.showDialog();

                break;
            // Restores SplashActivity as the enabled component and disables all three NewActivity
            // entries, showing the same toast text as the replace buttons.
            case R.id.tv_restore:
                EasyDialog easyDialog3 = new EasyDialog(context);
                easyDialog3.setDialogConfig(new IEasyDialogConfig() {
                    ImageView img;
                    AlertDialog dialog;

                    @Override
                    public void onBindDialog(View rootView, AlertDialog alertDialog) {
                        dialog = alertDialog;
                        rootView.setBackgroundResource(R.color.transparent);
                        img = rootView.findViewById(R.id.img_loading);
                        Glide.with(context).load(R.drawable.gif_wechat_loading).into(img);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showCenter("替换成功");
                                dialog.dismiss();
                                PackageManager pm = getPackageManager();
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".MVP_View.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                pm.setComponentEnabledSetting(new ComponentName(WechatReplaceActivity.this, getPackageName() + ".NewActivity3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            }
                        }, DELAY_TIME);
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        int widthAndHeight = dp2px(122);
                        params.width = widthAndHeight;
                        params.height = widthAndHeight;
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.CENTER;
                        /* ***注意:无论是EasyDialog.java，还是AlertDialog（DialogFragment），默认均带了白色背景,必须手动移除 *** */
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                });
                easyDialog3.setRootView(R.layout.wechat_loading);
                easyDialog3.setAllowDismissWhenTouchOutside(false);
                easyDialog3.showDialog();

                break;
        }
    }

    /**
     * Delay in milliseconds between opening the loading dialog and applying the component switch;
     * used by all three buttons.
     */
    public static final long DELAY_TIME = 3000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so leaving within the 3 s
        // window cancels both the dismiss and the component switch.
        mHandler.removeCallbacksAndMessages(null);
    }
}
