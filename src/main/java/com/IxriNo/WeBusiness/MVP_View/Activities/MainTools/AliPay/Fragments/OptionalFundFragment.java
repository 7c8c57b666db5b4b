/*
 * Shows an optional-fund screen whose picture area starts as a placeholder prompt and add icon.
 * Once an image path is stored under the optional-fund key in Constants.AliPay, the area shows
 * that image instead. Tapping either the picture or the add icon launches ClipImageActivity. Its
 * callback saves the new path and reruns initImage, so the displayed picture always follows the
 * stored path.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

public class OptionalFundFragment extends BaseFragment {


    @BindView(R.id.img_add)
    ImageView imgAdd;

    @BindView(R.id.img)
    ImageView img;


    @BindView(R.id.tv)
    TextView tv;


    @BindView(R.id.fl)
    FrameLayout fl;

    @BindView(R.id.v_status_bar)
    View vStatusBar;

    @Override
    public void initView() {
        // Sizes the top spacer to the status bar height from StatusBarUtil, because hasTitleBar
        // returns false and the content would otherwise start at the very top.
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);

        initImage();
    }


    private void initImage() {
        // With no stored path nothing changes and the layout's placeholder stays. This branch only
        // ever hides the placeholder, and it runs again after every clip callback.
        if (!StringUtils.isEmptyT(Constants.AliPay.getOptionalFundImage())) {
            tv.setVisibility(View.GONE);
            imgAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(context).load(Constants.AliPay.getOptionalFundImage()).into(img);
        }
    }


    @OnClick({R.id.img, R.id.img_add})
    void onChangeTopImageClicked() {
        // The cast assumes the host activity is a BaseActivity. The path is stored before
        // initImage runs because initImage reads it back from Constants rather than taking the
        // argument.
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String path) {
                Constants.AliPay.setOptionalFundImage(path);
                initImage();
            }
        });
    }


    @Override
    public int getContentViewResId() {
        return R.layout.fragment_optional_fund;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
