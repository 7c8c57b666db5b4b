/*
 * Shows a header image the user picked, and keeps the layout's placeholder text and add icon until
 * an image path is saved. Tapping the add icon or the shown image starts the clip flow. The
 * callback stores the clipped path in Constants.AliPay and redraws through initImage.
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

public class BazaarFundFragment extends BaseFragment {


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
        // Sizes the spacer view to the status bar height so the page content starts below the
        // status bar.
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
        initImage();

    }

    private void initImage() {
        // With no saved path the placeholder stays as laid out, and nothing here switches back to
        // it once an image has been shown.
        if (StringUtils.isEmptyT(Constants.AliPay.getBazaarFundImage())) {
            return;
        }
        tv.setVisibility(View.GONE);
        imgAdd.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        Glide.with(context).load(Constants.AliPay.getBazaarFundImage()).into(img);


    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_bazaar_fund;
    }


    @OnClick({R.id.img_add, R.id.img})
    void onChangeTopImageClicked() {
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String outFileOnePath) {
                // The path must be saved before initImage runs, because initImage reads it back
                // from Constants.AliPay instead of using this argument.
                Constants.AliPay.setBazaarFundImage(outFileOnePath);
                initImage();
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
