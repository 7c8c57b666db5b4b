package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.PopupWindow;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

/**
 * Popup action that flips the send-failure marker on one chat row, then closes the popup.
 */
class ChatDetailActivity$34 implements View.OnClickListener {
    final ChatDetailActivity outerActivity;
    final EasyViewHolder targetHolder;
    final PopupWindow popupWindow;

    ChatDetailActivity$34(ChatDetailActivity activity, EasyViewHolder holder, PopupWindow window) {
        this.outerActivity = activity;
        this.targetHolder = holder;
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE and 0 is View.VISIBLE; an INVISIBLE marker (4) takes the else branch and
        // becomes GONE.
        if (this.targetHolder.getView(R.id.img_send_fail).getVisibility() == 8) {
            this.targetHolder.getView(R.id.img_send_fail).setVisibility(0);
        } else {
            this.targetHolder.getView(R.id.img_send_fail).setVisibility(8);
        }

        // Runs after either branch, so one tap always closes the popup.
        this.popupWindow.dismiss();
    }
}
