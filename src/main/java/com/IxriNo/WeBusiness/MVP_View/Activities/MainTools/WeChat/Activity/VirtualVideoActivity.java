/*
 * Lets the user pick one image and type a duration, then returns both to the caller with RESULT_OK
 * as a two-item string list under "dataList". The pick goes through MediaSelector, whose listener
 * stores the path in headUrl and previews it in imgHead. tvAdd checks that both inputs are present
 * before finishing.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class VirtualVideoActivity extends BaseActivity {
    @BindView(R.id.ll_choose_virtual_video)
    LinearLayout llChooseVideo;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.edt_time)
    ClearEditTextView edtTime;
    @BindView(R.id.tv_add)
    RTextView tvAdd;
    /**
     * Stays empty until a pick succeeds, and tvAdd treats empty as missing.
     */
    private String headUrl = "";
    @Override
    public int getContentViewResId() {
        return R.layout.activity_virtual_video;
    }

    @Override
    public void initView() {
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("添加视频");
        llChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector is set up for at most one item and shows a camera entry.
                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                builder.showCamera(true);
                builder.setSelectMode(1);
                builder.setMaxCount(1);
                builder.setMediaType(1);
                builder.setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(List<String> images) {
                        // The maximum count is 1, so the first entry is the chosen item.
                        headUrl = images.get(0);
                        Glide.with(context).load(headUrl).into(imgHead);
                    }
                });
                builder.jump();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so a missing image is reported before a missing time.
                // Either failure keeps the activity open.
                if(StringUtils.isEmptyT(headUrl)){
                    ToastUtils.showCenter("请选择一张图片");
                    return;
                }
                if(StringUtils.isEmptyT(edtTime.getText())){
                    ToastUtils.showCenter("请输入视频时间");
                    return;
                }

                setResult(RESULT_OK, new Intent(){
                    {
                        ArrayList<String> dataList= new ArrayList<>();
                        // Index 0 is the image path and index 1 is the time text exactly as typed;
                        // it is not checked to be a number.
                        dataList.add(headUrl);
                        dataList.add(edtTime.getText().toString());
                        putStringArrayListExtra("dataList",dataList);
                    }
                });
                finish();
            }
        });
    }
}
