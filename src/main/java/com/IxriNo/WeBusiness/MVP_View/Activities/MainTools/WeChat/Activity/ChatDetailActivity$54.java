package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.PopupWindow;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

class ChatDetailActivity$54 implements View.OnClickListener {
    final ChatDetailActivity outerActivity;
    final EasyViewHolder targetHolder;
    final PopupWindow popupWindow;

    ChatDetailActivity$54(ChatDetailActivity activity, EasyViewHolder holder, PopupWindow window) {
        this.outerActivity = activity;
        this.targetHolder = holder;
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        if (this.targetHolder.getView(R.id.img_send_fail).getVisibility() == 8) {
            this.targetHolder.getView(R.id.img_send_fail).setVisibility(0);
        } else {
            this.targetHolder.getView(R.id.img_send_fail).setVisibility(8);
        }

        this.popupWindow.dismiss();
    }
}
