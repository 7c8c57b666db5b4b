/*
 * Shows a red-packet popup for a chat message: the sender's name and avatar, the packet title, and
 * an image that opens the packet. Callers must set the chat with setTitle and the message with
 * setMessage before show, because onCreate calls refreshView, which reads both. Tapping the image
 * hides it and plays an animated drawable in its place. After a timer delay the dialog opens
 * NewAliRedPackageDetailActivity with the chat and message ids, then dismisses itself. The close
 * view just dismisses. The listener set through setOnClickBottomListener is told about image taps.
 */
package com.IxriNo.WeBusiness.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.NewAliRedPackageDetailActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

public class AliRedPackageDialog extends Dialog implements View.OnClickListener {
    private String positive, negtive;
    private ImageView negtiveBn,imageIv,imgHead,imgAnim,imgClose;
    public OnClickBottomListener onClickBottomListener;
    private int imageResId = -1;
    private TextView tvTitle,tvMessage;
    private ChatMessage.RedPackageMessage mMessage;
    private Chat.SingleChat title;
    private Friend friend;
    private leavedialoglistener listener;
    private LinearLayout llRedPackageBg;
    private View vHeight;
    /**
     * A new Timer is created on each image tap, and goToRedPackageDetail cancels it once the
     * detail screen has started.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private boolean isSingle = false;
    Chat.SingleChat singleChat;

    public AliRedPackageDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alipay_red_package);
        // Touches outside the dialog don't dismiss it, so the popup stays until it is closed or
        // opened.
        setCanceledOnTouchOutside(false);
        // initView must run first, because refreshView and initEvent both use the views it looks
        // up.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();

                }
            }
        });

        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动画
                if (onClickBottomListener != null) {
                    // The listener is notified before the animation and timer start. If no
                    // listener is set, the animation still runs.
                    onClickBottomListener.onImageClick();
                }

                imageIv.setVisibility(View.INVISIBLE);
                // Loaded with the application context into imgAnim, which refreshView sized to
                // match the image it replaces.
                Glide.with(YGApplication.CONTEXT)
                        .load(R.drawable.alipay_hongbao_animation_new)
                        .into(imgAnim);

                mTimerTask=new TimerTask() {
                    @Override
                    public void run() {
                        goToRedPackageDetail();
                        dismiss();
                    }
                };

                mTimer=new Timer();
                // The task fires 42*30 = 1260 ms after the tap, then opens the detail screen and
                // dismisses the dialog.
                mTimer.schedule(mTimerTask,42*30);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void goToRedPackageDetail(){
        Intent intent=new Intent(getContext(), NewAliRedPackageDetailActivity.class);
        // The detail screen receives the provider id, the chat id from title, the message id, and
        // whether the message came from Myself.
        intent.putExtra("friend_id",mMessage.getMessageProviderId());
        intent.putExtra("chat_id",title.id);
        intent.putExtra("msg_id",mMessage.id);
        intent.putExtra("myself",mMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself);
        getContext().startActivity(intent);
        // Cancelling the Timer ends its thread; each tap on the image creates a new Timer before
        // scheduling.
        mTimer.cancel();
    }

    private void refreshView() {
        // A Friend is built from the chat's holder id. Name and avatar are set only when
        // non-empty, so empty values leave the layout's defaults in place.
        friend = new Friend(title.getMsgHolderId());
        if (!TextUtils.isEmpty(friend.getShowName())) {
            tvTitle.setText(friend.getShowName());
        }

        if (!TextUtils.isEmpty(friend.getHeadImageUrl())) {
            Glide.with(getContext())
                    .load(friend.getHeadImageUrl())
                    .transform(new CropCornerTransformation(getContext(), -1, 0))
                    .into(imgHead);
        }

        if (!TextUtils.isEmpty(mMessage.getRedPackageTitle())) {
           tvMessage.setText(mMessage.getRedPackageTitle());
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = llRedPackageBg.getLayoutParams();
        // The card is 72% of the screen width wide and 1.27 times that tall. On a 1080 px screen
        // the width is (int)777.6 = 777 and the height is (int)986.79 = 986.
        params.width=(int)(dm.widthPixels*0.72);
        params.height=(int)(params.width*1.27);
        llRedPackageBg.setLayoutParams(params);

        ViewGroup.LayoutParams params1=imageIv.getLayoutParams();
        // The open image and its animation share one square LayoutParams a quarter of the screen
        // width on each side, 270 px on a 1080 px screen. vHeight below takes that width and half
        // of it as height, 270 by 135.
        params1.width=dm.widthPixels/4;
        params1.height=params1.width;
        imageIv.setLayoutParams(params1);
        imgAnim.setLayoutParams(params1);

        ViewGroup.LayoutParams params2=vHeight.getLayoutParams();
        params2.width=dm.widthPixels/4;
        params2.height=dm.widthPixels/8;
        vHeight.setLayoutParams(params2);
    }

    @Override
    public void show() {
        super.show();
    }


    private void initView() {
        negtiveBn = findViewById(R.id.img_close_dialog_ali_red_package);
        imageIv = findViewById(R.id.img_wechat_red_package);
        imgAnim=findViewById(R.id.img_anim_wechat_red_package);
        imgHead = findViewById(R.id.img_wechat_head_url);
        tvMessage=findViewById(R.id.tv_wechat_red_package_massage);
        tvTitle = findViewById(R.id.tv_wechat_name);
        llRedPackageBg=findViewById(R.id.ll_red_package_bg);
        vHeight=findViewById(R.id.view_height);
        imgClose=findViewById(R.id.img_close_dialog_ali_red_package);
    }

    //************************* 一些getter/setter方法 ************************************

    public AliRedPackageDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
    public Chat.SingleChat getTitle() {
        return title;
    }

    /**
     * Overloads Dialog.setTitle with a chat argument and returns this for chaining. The stored
     * chat supplies the holder id in refreshView and the chat id for the detail screen.
     */
    public AliRedPackageDialog setTitle(Chat.SingleChat title) {
        this.title = title;
        return this;
    }

    public ChatMessage.RedPackageMessage getmMessage() {
        return mMessage;
    }

    public AliRedPackageDialog setMessage(ChatMessage.RedPackageMessage mMessage) {
        this.mMessage = mMessage;
        return this;
    }


    public String getPositive() {
        return positive;
    }

    public AliRedPackageDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public AliRedPackageDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AliRedPackageDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public AliRedPackageDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    @Override
    public void onClick(View view) {
        listener.onclick(view);
    }

    public interface OnClickBottomListener {
        /**
         * 当点击positive按钮时触发
         */
        void onPositiveClick();

        /**
         * 当点击negtive按钮时触发
         */
        void onNegtiveClick();
        /**
         * Fires on each tap of the open image, before the animation starts.
         */
        void onImageClick();


    }
    public interface leavedialoglistener {
        public void onclick(View view);
    }
}
