/*
 * Builds the invite-friends page by sizing three stacked images. The top and bottom images take
 * their heights from the screen width at fixed proportions. The centre image matches the height of
 * the content block llMain after layout. Each height is written into the view's existing
 * LayoutParams, which are passed back to setLayoutParams so that a new layout is requested.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class InviteFriendActivity extends BaseActivity {

    /*
     *  控件
     */

    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    @BindView(R.id.tv_count_one)
    TextView tvCountOne;
    @BindView(R.id.tv_count_two)
    TextView tvCountTwo;
    @BindView(R.id.tv_count_three)
    TextView tvCountThree;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.rl_1)
    RRelativeLayout rl1;
    @BindView(R.id.rl_2)
    RRelativeLayout rl2;
    @BindView(R.id.rl_3)
    RRelativeLayout rl3;
    @BindView(R.id.tv_invite_one)
    RTextView tvInviteOne;
    @BindView(R.id.fl_main)
    FrameLayout flMain;

    @Override
    public void initView() {

        setTitle("邀请朋友");

        // 按图片宽高比 (1125 宽) 向上取整计算高度
        imgTop.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = imgTop.getLayoutParams();
        // This is integer division plus one when there is a remainder. With SCREEN_WIDTH 1080,
        // 1336*1080 = 1442880, which is 1282 remainder 630 when divided by 1125, giving 1283.
        layoutParams.height = 1336 * SCREEN_WIDTH / 1125 + (1336*SCREEN_WIDTH%1125==0?0:1);
        imgTop.setLayoutParams(imgTop.getLayoutParams());

        // Fetched before post so that the runnable edits the same object imgCenter already holds.
        ViewGroup.LayoutParams layoutParams1 = imgCenter.getLayoutParams();
        // Copies llMain's measured height once the first layout pass has measured it.
        llMain.post(() -> {
            layoutParams1.height = llMain.getMeasuredHeight();
            imgCenter.setLayoutParams(imgCenter.getLayoutParams());
        });

        ViewGroup.LayoutParams layoutParams2 = imgBottom.getLayoutParams();
        // The same rounding up applies: 248*1080 = 267840 is 238 remainder 90 when divided by
        // 1125, so a 1080 screen gets 239.
        layoutParams2.height = 248 * SCREEN_WIDTH / 1125 + (248*SCREEN_WIDTH%1125==0?0:1);
        imgBottom.setLayoutParams(imgBottom.getLayoutParams());
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invite_friends;
    }
}
