/*
 * Shows a mock video-call screen: a full-screen layout with a background image, two tappable
 * images that can be replaced from a photo picker, and a running call clock. initView reads a
 * starting time and a background path from the launching intent. A Timer then ticks once a second
 * on its own thread, advances the counters and posts the formatted text to mHandler, which writes
 * it into tvTime on the main thread. Hang-up returns the second count, the scaling button returns
 * the background path and the count as a string list, and onDestroy cancels the timer.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.TimeSeletorDialog;
import com.IxriNo.WeBusiness.Provider.SystemBarTintManager;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoCallActivity extends BaseActivity {
    @BindView(R.id.img_scaling)
    ImageView imgScaling;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_hang_up)
    ImageView imgHangUp;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.img_video_call)
    ImageView imgBackground;
    /**
     * num counts the total seconds and starts from the intent's "num" extra, while hour, minute
     * and second hold the clock shown on screen. The timer thread updates all four.
     */
    int num = 0;
    int hour = 0;
    int minute = 0;
    int second = 0;
    private Timer timer;
    /**
     * Null means no background has been chosen; imgScaling refuses to finish while it is null.
     */
    private String imagePathBg = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        int intCurrentapiVersion = Build.VERSION.SDK_INT;
        // On Lollipop and later the layout extends under a transparent status bar. On KitKat the
        // translucent status flag is used instead, and the tint manager colours the navigation
        // bar.
        if (intCurrentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  //占满屏幕
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); // 状态栏背景透明
            window.setNavigationBarColor(Color.parseColor("#c0000000")); // 导航栏背景半透明
        } else if (intCurrentapiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setNavigationBarTintColor(Color.parseColor("#c0000000")); // 导航栏背景半透明
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_video_call;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

        imagePathBg = getIntent().getStringExtra("imgPathBg");
        num = getIntent().getIntExtra("num", 0);
        hour = getIntent().getIntExtra("hour", 0);
        minute = getIntent().getIntExtra("minute", 0);
        second = getIntent().getIntExtra("second", 0);
        // The load is skipped only for an empty path.
        if (!"".equals(imagePathBg)) {
            Glide.with(context).load(imagePathBg).into(imgBackground);
        }
        timer = new Timer();

        // The delay is 0 and the period is 1000 ms, so the first tick runs at once and the screen
        // starts one second past the time passed in. For example, minute 0 and second 59 become
        // second 60, then minute 1 and second 0, which shows "01:00".
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                num++;
                second++;
                if (second == 60) {
                    minute++;
                    second = 0;
                }
                // The hour wraps at 12. For example, 11:59:59 ticks to minute 60 and then hour 12,
                // which resets to 0 and is shown in the short form as "00:00".
                if (minute == 60) {
                    hour++;
                    minute = 0;
                }
                if (hour == 12) {
                    hour = 0;
                }
                String strTime;
                // Under an hour the text is mm:ss, such as "05:07". Otherwise the hour is
                // unpadded, such as "1:05:07".
                if (hour == 0) {
                    strTime = String.format("%02d:%02d", minute, second);
                } else {
                    strTime = String.format("%d:%02d:%02d", hour, minute, second);
                }

                // the text is set on the UI thread through mHandler
                Message message = new Message();
                // handleMessage reads only obj, so this what value is not checked.
                message.what = 0;
                message.obj = strTime;
                mHandler.sendMessage(message);
            }
        }, 0, 1 * 1000);

        imgHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Double-brace initialisation makes an anonymous Intent subclass whose initialiser
                // stores num under "time".
                setResult(RESULT_OK, new Intent(){
                    {
                        putExtra("time",num);
                    }
                });
                finish();
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback takes the first path from the picker's "images" list and shows it
                // in imgRight only; that path is not kept for the result.
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int RequestCode, Intent data) {
                        if (RequestCode == RESULT_OK) {
                            String image = data.getStringArrayListExtra("images").get(0);
                            Glide.with(context).load(image).into(imgRight);
                        }
                    }
                });

            }
        });


        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int RequestCode, Intent data) {
                        if (RequestCode == RESULT_OK) {
                            // Unlike imgRight, this choice also becomes imagePathBg, so imgScaling
                            // will return it. INVISIBLE hides imgCenter but keeps its layout
                            // space.
                            imagePathBg = data.getStringArrayListExtra("images").get(0);
                            Glide.with(context).load(imagePathBg).into(imgBackground);
                            imgCenter.setVisibility(View.INVISIBLE);
                        }
                    }
                });

            }
        });

        imgScaling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagePathBg != null) {
                    // Result code 1 sets this exit apart from hang-up's RESULT_OK. The list holds
                    // the background path at index 0 and num as text at index 1.
                    setResult(1, new Intent() {
                        {
                            ArrayList<String> dataList = new ArrayList<>();
                            dataList.add(imagePathBg);
                            dataList.add(String.valueOf(num));
                            putStringArrayListExtra("dataList", dataList);
                        }
                    });
                    finish();
                } else {
                    // The toast asks the user to set a background first, and the activity stays
                    // open.
                    ToastUtils.showCenter("请先设置背景");
                }

            }
        });

        tvTime.setOnClickListener(view -> {
            // The listener posts a fixed text through mHandler. The running timer overwrites
            // tvTime again on its next tick.
            new TimeSeletorDialog(this, "发送时间", new TimeSeletorDialog.OnSelectTimeListener() {

                @Override
                public void onSelectTime(long time) {
                    Message message = new Message();
                    message.obj="11:20";
                    mHandler.sendMessage(message);
                }
            }).show();
        });
    }
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there. That is why the timer thread posts here instead of touching tvTime
     * itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String Time = (String) msg.obj;
            tvTime.setText(Time);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null only if initView never ran.
        if (timer != null) {
            timer.cancel();
        }

    }
}
