/*
 * Shows a page without the base title bar; its back image closes the activity, and its centre
 * image is sized to the screen and opens a dialog. The dialog is built with EasyDialog.
 * onConfigDialog fixes its window to a centred 300 by 300 dp square. onBindDialog makes the
 * background transparent and stores the AlertDialog so the image inside it can dismiss it.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ScreenUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

public class AgencyActivity extends BaseActivity {

    @BindView(R.id.img_left_agency)
    ImageView imgLeftAgency;
    @BindView(R.id.img_center)
    ImageView imgCenter;

    @Override
    public void initView() {

        imgLeftAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Width is the screen width less 20 dp; height is that width divided by 0.840796,
        // truncated to int. For example, a 1080 px screen at 3 px per dp gives 1020 by 1213 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth()-dp2px(20),(int)((ScreenUtils.getScreenWidth()-dp2px(20))/0.840796f));
        // The 10 dp side margins add up to the 20 dp taken from the width, so the image spans the
        // screen with equal gaps on each side.
        layoutParams.topMargin = dp2px(154);
        layoutParams.leftMargin = dp2px(10);
        layoutParams.rightMargin = dp2px(10);

        imgCenter.setLayoutParams(layoutParams);

        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EasyDialog easyDialog = new EasyDialog(context);

                easyDialog.setDialogConfig(new IEasyDialogConfig() {
                    // Set in onBindDialog and read later by the inner click listener, which needs
                    // the dialog that the library created.
                    AlertDialog dialog;
                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                        layoutParams.width= dp2px(300);
                        layoutParams.height= dp2px(300);
                        layoutParams.horizontalMargin=0;
                        layoutParams.verticalMargin=0;
                        layoutParams.gravity=Gravity.CENTER;
                    }

                    @Override
                    public void onBindDialog(View dialogView, AlertDialog alertDialog) {

                        dialogView.setBackgroundResource(R.color.transparent);
                        dialog = alertDialog;

                        ImageView imgCancel = dialogView.findViewById(R.id.img_agency);

                        imgCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }
                });

                easyDialog.setRootView(R.layout.dialog_agency);
                // Outside touches are ignored; the img_agency listener set in onBindDialog
                // dismisses the dialog.
                easyDialog.setAllowDismissWhenTouchOutside(false);
                easyDialog.showDialog();
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_agency;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
