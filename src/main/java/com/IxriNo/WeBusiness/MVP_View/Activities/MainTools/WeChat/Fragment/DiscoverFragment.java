package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.MVP_Presenter.WeChat.WeChatFragmentsPresenter;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MomentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;

/**
 * 第一行显示的是朋友圈 功能
 */
public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.img_r1)
    ImageView imgR1;
    @BindView(R.id.cl_1)
    ConstraintLayout cl1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.img_r2)
    ImageView imgR2;
    @BindView(R.id.cl_2)
    ConstraintLayout cl2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.img_r3)
    ImageView imgR3;
    @BindView(R.id.cl_3)
    ConstraintLayout cl3;
    @BindView(R.id.img_4)
    ImageView img4;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.img_r4)
    ImageView imgR4;
    @BindView(R.id.cl_4)
    ConstraintLayout cl4;
    @BindView(R.id.img_5)
    ImageView img5;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.img_r5)
    ImageView imgR5;
    @BindView(R.id.cl_5)
    ConstraintLayout cl5;
    @BindView(R.id.img_6)
    ImageView img6;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.img_r6)
    ImageView imgR6;
    @BindView(R.id.cl_6)
    ConstraintLayout cl6;
    @BindView(R.id.img_7)
    ImageView img7;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.img_r7)
    ImageView imgR7;
    @BindView(R.id.cl_7)
    ConstraintLayout cl7;
    @BindView(R.id.img_8)
    ImageView img8;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.img_r8)
    ImageView imgR8;
    @BindView(R.id.v_redpoint)
    View vRedpoint;
    @BindView(R.id.cl_8)
    ConstraintLayout cl8;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_find_red_point) TextView tvFindRedPoint;
    @BindView(R.id.img_red_point_num) ImageView imgRedPointNum;
    @BindView(R.id.tv_find_red_point_tow) TextView tvFindRedPointTwo;


    /**
     * viewIsOk stays false until onCreateView runs, so setUserVisibleHint calls made before that
     * skip onResume, which touches bound views.
     */
    private boolean isVisible, viewIsOk = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewIsOk = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The moments row shows its preview image and red dot only while there are unread moment
        // messages.
        boolean isShow = Constants.WeChat.getMomentMessageUnreadCount() > 0;

        imgIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        vRedpoint.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if(isShow){
            // The stored count picks the badge. 0 hides all three views, 1 to 9 uses
            // tvFindRedPoint, 10 to 99 uses the two-digit view, and above 99 uses the image badge.
            // For example, 42 shows "42" in tvFindRedPointTwo.
            int discoverNum = (int) SharedPreferencesUtil.get(context, "discoverNum", 0);
            if(discoverNum == 0) {
                tvFindRedPoint.setVisibility(View.GONE);
                imgRedPointNum.setVisibility(View.GONE);
                tvFindRedPointTwo.setVisibility(View.GONE);
            }else if(discoverNum != 0 && isShow) {
                tvFindRedPoint.setVisibility(View.VISIBLE);
                tvFindRedPoint.setText(String.valueOf(discoverNum));

                if(discoverNum > 9 && discoverNum <= 99){
                    tvFindRedPointTwo.setVisibility(View.VISIBLE);
                    tvFindRedPointTwo.setText(String.valueOf(discoverNum));
                    tvFindRedPoint.setVisibility(View.GONE);
                    imgRedPointNum.setVisibility(View.GONE);
                }else if(discoverNum > 99){
                    tvFindRedPoint.setVisibility(View.GONE);
                    tvFindRedPointTwo.setVisibility(View.GONE);
                    imgRedPointNum.setVisibility(View.VISIBLE);
                }
            } else {
                tvFindRedPoint.setVisibility(View.GONE);
                imgRedPointNum.setVisibility(View.GONE);
                tvFindRedPointTwo.setVisibility(View.GONE);
            }
            //加载朋友圈照片
            Glide.with(context)
                    .load(Constants.WeChat.getMomentMessageImagePath())
                    .transform(new CropCornerTransformation(context,dp2px(4.0F)))
                    .into(imgIcon);
        }else {
            tvFindRedPoint.setVisibility(View.GONE);
            imgRedPointNum.setVisibility(View.GONE);
        }

        // The flag is keyed by the PinyinUtils result for the literal "发现", so editing that
        // literal changes the key being written.
        Constants.WeChat.setHasRedPoint(PinyinUtils.getSurnamePinyin("发现"), isShow);
        // Posted rather than called inline, so the tab bar adapter refreshes after this onResume
        // has returned.
        YGApplication.HANDLER.post(()->{
            WeChatFragmentsPresenter.instance.getRecyAppBarAdapter().notifyDataSetChanged();
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible && viewIsOk) {
            onResume();
        }
    }

    @Override
    public void initView() {
        // The font asset must exist at this path, or createFromAsset throws.
        Typeface loadTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Medium.otf");
        tvLeft.setTypeface(loadTypeFace);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Only the first row opens moments; no other row gets a click handler here.
        cl1.setOnClickListener(v -> startActivity(MomentsActivity.class));
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_wechat_find;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
