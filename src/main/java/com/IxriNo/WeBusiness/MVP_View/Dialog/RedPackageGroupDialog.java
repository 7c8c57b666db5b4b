/*
 * Shows the same red-package popup for a group message, with the same layout, setup order, sizing
 * and tap animation as RedPackageDialog. Setters store the message and listener, and the first
 * show runs onCreate to find, fill, size and wire the views. Here the title is a long, and the
 * avatar loads without rounded corners. The listener has no detail callback, so the delayed Timer
 * task calls onImageClick again. One tap therefore reaches onImageClick twice: once at the tap and
 * once about a second later, right after dismiss.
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

import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

public class RedPackageGroupDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional callback target. Every call site checks it for null first.
     */
    public RedPackageGroupDialog.OnClickBottomListener onClickBottomListener;
    private long title;
    private ChatMessage.RedPackageMessage mMessage;
    private String positive,negtive;
    private ImageView negtiveBn,imageIv,imgAnim,imgHead;
    private TextView tvTitle,tvMessage;
    private LinearLayout llRedPackageBg;
    private View vHeight;
    private int imageResId=-1;
    private Friend f;
    /**
     * Created on each package tap and cancelled by its own task after the first run.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private boolean isSingle=false;

    public RedPackageGroupDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat_red_package);
        // Taps outside the card do not close it.
        setCanceledOnTouchOutside(false);
        // Must run first: refreshView and initEvent use the view fields it assigns.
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
                // Keeps the image's space while it is hidden and stops it taking further taps, so
                // only one timer is started.
                imageIv.setVisibility(View.INVISIBLE);
                imgAnim.setBackgroundResource(R.drawable.hongbao_animation);
                AnimationDrawable animationDrawable= (AnimationDrawable) imgAnim.getBackground();
                animationDrawable.start();
                // Runs once, on the Timer thread, one second after the tap. It dismisses the
                // dialog, calls onImageClick a second time and cancels the timer before the
                // three-second repeat.
                mTimerTask=new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        if (onClickBottomListener!=null){
                            onClickBottomListener.onImageClick();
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
     * Needs setMessage before the first show, because mMessage is read without a null check. Empty
     * fields keep the layout's defaults.
     */
    private void refreshView(){
        f=new Friend(mMessage.getMessageProviderId());
        if (!TextUtils.isEmpty(f.getShowName())){
            tvTitle.setText(f.getShowName()+"的红包");
        }
        if (!TextUtils.isEmpty(f.getHeadImageUrl())){
            // Loads the avatar as is, with no corner transform.
            Glide.with(getContext()).load(f.getHeadImageUrl()).into(imgHead);
        }
        if (!TextUtils.isEmpty(mMessage.getRedPackageTitle())){
            tvMessage.setText(mMessage.getRedPackageTitle());
        }
        DisplayMetrics metrics=new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams layoutParams=llRedPackageBg.getLayoutParams();
        // Integer division comes first. A 1080-pixel screen gives 154 * 5 = 770 wide and (int)(770
        // * 1.64) = 1262 high.
        layoutParams.width=metrics.widthPixels/7*5;
        layoutParams.height= (int) (layoutParams.width*1.64);
        llRedPackageBg.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1=imageIv.getLayoutParams();
        layoutParams1.width=metrics.widthPixels/4;
        layoutParams1.height=layoutParams1.width;
        // The shared params make the image and the animation view the same widthPixels/4 square.
        imageIv.setLayoutParams(layoutParams1);
        imgAnim.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2=vHeight.getLayoutParams();
        layoutParams2.width=metrics.widthPixels/4;
        // The spacer is a quarter of the screen wide and a fifth of that high, for example 270 by
        // 54.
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
     * Chainable setter. The listener is looked up when a click happens, not when the dialog is
     * built.
     */
    public RedPackageGroupDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener){
        this.onClickBottomListener=onClickBottomListener;
        return this;
    }

    public long getTitle() {
        return title;
    }

    public RedPackageGroupDialog setTitle(long title) {
        this.title = title;
        return this;
    }

    public ChatMessage.RedPackageMessage getmMessage() {
        return mMessage;
    }

    public RedPackageGroupDialog setMessage(ChatMessage.RedPackageMessage mMessage) {
        this.mMessage = mMessage;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public RedPackageGroupDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public RedPackageGroupDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public RedPackageGroupDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public RedPackageGroupDialog setImageResId(int imageResId){
        this.imageResId=imageResId;
        return this;
    }


    /**
     * onNegtiveClick comes from the close icon. onImageClick comes both from the tap and from the
     * delayed timer task.
     */
    public interface OnClickBottomListener {
        void onNegtiveClick();
        void onImageClick();
        void onPositiveClick();
    }

    /**
     * Passes the clicked view on to the leavedialoglistener stored in listener.
     */
    @Override
    public void onClick(View v) {
        listener.onclick(v);
    }

    private RedPackageGroupDialog.leavedialoglistener listener;

    public interface leavedialoglistener {
        void onclick(View v);
    }

}
