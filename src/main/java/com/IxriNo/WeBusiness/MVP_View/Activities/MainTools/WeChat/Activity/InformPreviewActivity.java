/*
 * Shows a full-screen mock notification built from the extras that InformActivity sends: the
 * chosen image as background, the time label, and one line combining the contact and message
 * counts. It hides the navigation bar on start and closes when the image is tapped.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

public class InformPreviewActivity extends BaseActivity {
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_context)
    TextView tvContext;

    private String imgPath = "";
    private String time = "";
    private int linkMan = 0;
    private int number = 0;

    @Override
    public void initView() {
        imgPath = getIntent().getStringExtra("imgPath");
        time = getIntent().getStringExtra("time");
        // Missing int extras fall back to 0, while the string extras have no default here.
        linkMan = getIntent().getIntExtra("linkMan", 0);
        number = getIntent().getIntExtra("number", 0);

        tvTime.setText(time);
        // For example, linkMan 3 and number 5 give "3个联系人发来5条消息".
        tvContext.setText(linkMan + "个联系人发来" + number + "条消息");
        Glide.with(context).load(imgPath).into(imgBg);
        hideNavKey(context);

        imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The context must be an Activity because it is cast to reach the window. Below API 12 nothing
     * happens, and API 19 and up use immersive sticky mode, where a swipe shows the bar briefly
     * before it hides again.
     */
    public static void hideNavKey(Context context) {
        int sysVersion = Build.VERSION.SDK_INT;
        if (sysVersion > 11 && sysVersion < 19) {
            View v = ((Activity) context).getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_inform_preview;
    }

}
