/*
 * Entry screen of the video watermark tool. Its only action is the start button, which opens
 * ClearVideoWatermarkActivity.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.ClearVideoWatermarkActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

/**
 * Entry of the video watermark tool: explains how to get a share link and opens
 * ClearVideoWatermarkActivity, where the link is pasted (or picked up from the clipboard).
 */
public class VideoWatermarkActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_video_watermark;
    }

    @Override
    public void initView() {
        setTitle("视频去水印");
        // startActivity(Class) comes from BaseActivity. No extras are passed, so the next screen
        // always starts empty.
        findViewById(R.id.tv_start).setOnClickListener(v -> startActivity(ClearVideoWatermarkActivity.class));
    }
}
