/*
 * Builds and shows a bottom menu each time BottomDialog is called. The layout is inflated from
 * dialog_show_bottom, pinned to the screen bottom at full width, and given an enter and exit
 * animation style. The video call and voice call items report to the listener and then dismiss the
 * menu, while cancel only dismisses it. The listener is read at click time, and a null listener
 * just skips the callback.
 */
package com.IxriNo.WeBusiness.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.IxriNo.WeBusiness.R;

public class ShowBottomDialog {

    private View view;
    public OnClickBottomListener onClickBottomListener;

    /**
     * Each call creates a new Dialog, and the view field keeps only the most recently inflated
     * layout.
     */
    public void BottomDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        view = View.inflate(context, R.layout.dialog_show_bottom, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);    //dialog显示在底部
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        // Width fills the screen and height wraps the menu items. This is set on the window after
        // setContentView.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Handlers are attached after show. findViewById finds the items because setContentView
        // has already installed the view.
        dialog.findViewById(R.id.tv_VideoCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener!=null){
                    onClickBottomListener.onVideoCallClick();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_VoiceCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener!=null){
                    onClickBottomListener.onVoiceCall();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }



    public ShowBottomDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Only the two call items report back; cancel just closes the menu.
     */
    public interface OnClickBottomListener {
        void onVideoCallClick();
        void onVoiceCall();
    }
}
