/*
 * Shows a popup for one red-package message. The caller sets the message and a listener through
 * chained setters, then calls show. The first show runs onCreate, which finds the views, fills
 * them from the message's sender and title, sizes them from the screen width, and wires the
 * clicks. Tapping the package image hides it, plays a frame animation, and one second later a
 * Timer task dismisses the dialog and calls goToRedPackageDetail. The close icon's own handler
 * only forwards to onNegtiveClick, so whether the dialog then closes is up to the listener.
 */
package com.IxriNo.WeBusiness.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.Timer;
import java.util.TimerTask;

public class RedPackageDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the close, image-tap and detail callbacks. It may stay null, because each call site
     * checks it before use.
     */
    public OnClickBottomListener onClickBottomListener;
    Chat.SingleChat singleChat;
    private Chat.SingleChat title;
    private ChatMessage.RedPackageMessage mMessage;
    private String positive,negtive;
    private ImageView negtiveBn,imageIv,imgAnim,imgHead;
    private TextView tvTitle,tvMessage;
    private LinearLayout llRedPackageBg;
    private View vHeight;
    private int imageResId=-1;
    private Friend f;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private boolean isSingle=false;

    /**
     * The CustomProgressDialog style is applied here, but no views exist until onCreate runs on
     * the first show.
     */
    public RedPackageDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_red_package);
        // Touches outside the card leave the dialog open, so it normally ends through the close
        // callback or the detail timer.
        setCanceledOnTouchOutside(false);
        // Order matters: refreshView and initEvent read the view fields that initView assigns, and
        // would hit null views if run before it.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent(){
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener!=null){
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener!=null){
                    onClickBottomListener.onImageClick();
                }
                // INVISIBLE rather than GONE keeps the image's space, so the layout does not shift
                // while the animation plays. An invisible view also takes no clicks, which blocks
                // a second tap from starting another timer.
                imageIv.setVisibility(View.INVISIBLE);
                imgAnim.setBackgroundResource(R.drawable.hongbao_animation);
                // The cast holds only because hongbao_animation is set as the background just
                // above. That resource must stay an animation-list drawable.
                AnimationDrawable animationDrawable= (AnimationDrawable) imgAnim.getBackground();
                animationDrawable.start();
                // Runs once, on the Timer's background thread. After the one-second delay it
                // dismisses the dialog, calls goToRedPackageDetail and cancels the timer, so the
                // three-second period never fires again.
                mTimerTask=new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if (onClickBottomListener!=null){
                            onClickBottomListener.goToRedPackageDetail();
                        }
                        mTimer.cancel();
                    }
                };
                mTimer=new Timer();
                mTimer.schedule(mTimerTask,1000,3000);
            }
        });
    }

    /**
     * setMessage must be called before the first show, because mMessage is read here without a
     * check. An empty name, avatar URL or title leaves the layout's own text or image in place.
     */
    private void refreshView(){
        f=new Friend(mMessage.getMessageProviderId());
        if (!TextUtils.isEmpty(f.getShowName())){
            tvTitle.setText(f.getShowName()+"的红包");
        }
        if (!TextUtils.isEmpty(f.getHeadImageUrl())){
            // Rounds the avatar bitmap's corners by 10 pixels before Glide puts it into imgHead.
            RequestOptions options=RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(getContext()).load(f.getHeadImageUrl()).apply(options).into(imgHead);
        }
        if (!TextUtils.isEmpty(mMessage.getRedPackageTitle())){
            tvMessage.setText(mMessage.getRedPackageTitle());
        }
        DisplayMetrics metrics=new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams layoutParams=llRedPackageBg.getLayoutParams();
        // Divides before multiplying. A 1080-pixel-wide screen gives 1080/7 = 154, times 5 = 770
        // pixels wide. The height is 770 * 1.64 = 1262.8, truncated to 1262.
        layoutParams.width=metrics.widthPixels/7*5;
        layoutParams.height= (int) (layoutParams.width*1.64);
        llRedPackageBg.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1=imageIv.getLayoutParams();
        layoutParams1.width=metrics.widthPixels/4;
        layoutParams1.height=layoutParams1.width;
        // One params object goes to both the image and its animation view, so both are
        // widthPixels/4 square, 270 by 270 on a 1080-pixel screen.
        imageIv.setLayoutParams(layoutParams1);
        imgAnim.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2=vHeight.getLayoutParams();
        layoutParams2.width=metrics.widthPixels/4;
        // A spacer a fifth as tall as it is wide: 270 by 54 on a 1080-pixel screen.
        layoutParams2.height= layoutParams2.width/5;
        vHeight.setLayoutParams(layoutParams2);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        negtiveBn = (ImageView) findViewById(R.id.img_close_dialog_wechat_red_package);
        imageIv = (ImageView) findViewById(R.id.img_wechat_red_package);
        imgAnim = (ImageView) findViewById(R.id.img_anim_wechat_red_package);
        imgHead = (ImageView) findViewById(R.id.img_wechat_head_url);
        tvMessage = (TextView) findViewById(R.id.tv_wechat_red_package_massage);
        tvTitle = (TextView) findViewById(R.id.tv_wechat_name);
        llRedPackageBg= (LinearLayout) findViewById(R.id.ll_red_package_bg);
        vHeight = (View) findViewById(R.id.view_height);
    }

    /**
     * Returns this so the setters can be chained before show. The listener is read at click time,
     * so it can also be set after show.
     */
    public RedPackageDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener){
        this.onClickBottomListener=onClickBottomListener;
        return this;
    }

    public Chat.SingleChat getTitle() {
        return title;
    }

    public RedPackageDialog setTitle(Chat.SingleChat title) {
        this.title = title;
        return this;
    }

    public ChatMessage.RedPackageMessage getmMessage() {
        return mMessage;
    }

    public RedPackageDialog setMessage(ChatMessage.RedPackageMessage mMessage) {
        this.mMessage = mMessage;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public RedPackageDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public RedPackageDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public RedPackageDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public RedPackageDialog setImageResId(int imageResId){
        this.imageResId=imageResId;
        return this;
    }


    /**
     * The close icon triggers onNegtiveClick, and a tap on the package triggers onImageClick at
     * once and goToRedPackageDetail one second later.
     */
    public interface OnClickBottomListener {
        void onNegtiveClick();
        void onImageClick();
        void goToRedPackageDetail();
        void onPositiveClick();
    }

    /**
     * Forwards any click delivered to this dialog as a View.OnClickListener to the
     * leavedialoglistener held in listener.
     */
    @Override
    public void onClick(View v) {
        listener.onclick(v);
    }

    private  RedPackageDialog.leavedialoglistener listener;

    /**
     * Single-method callback that receives the clicked view from onClick.
     */
    public interface leavedialoglistener {
        void onclick(View v);
    }

}
