package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * Config for a 122dp square, centred loading dialog that plays gif_wechat_loading.
 */
class ChatDetailActivity$41 implements IEasyDialogConfig {
    AlertDialog dialog;
    ImageView img;
    final ChatDetailActivity outerActivity;

    ChatDetailActivity$41(ChatDetailActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onBindDialog(View view, AlertDialog alertDialog) {
        // Stored for onConfigDialog, which reads its window; if onConfigDialog runs before this
        // method it throws NullPointerException.
        this.dialog = alertDialog;
        view.setBackgroundResource(R.color.transparent);
        this.img = view.findViewById(R.id.img_loading);
        Glide.with((Context) this.outerActivity.context).load(R.drawable.gif_wechat_loading).into(this.img);
        (new ChatDetailActivity$41$1(this)).start();
    }

    @Override
    public void onConfigDialog(WindowManager.LayoutParams params) {
        params.width = this.outerActivity.dp2px(122.0F);
        params.height = this.outerActivity.dp2px(122.0F);
        params.horizontalMargin = 0.0F;
        params.verticalMargin = 0.0F;
        // 17 is Gravity.CENTER, placing the dialog in the middle of the screen.
        params.gravity = 17;
        // With no window background, the transparent root colour set in onBindDialog shows
        // through.
        this.dialog.getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean onHandleMessage(Message message) {
        return false;
    }
}
