package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.ChangeHeadImageActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

/**
 * Entry of the head-replacing tool: batch replacement (ReplaceHeadActivity finds every copy of a
 * marked head in a screenshot and covers each with a new image) or free placement
 * (ChangeHeadImageActivity puts new images over a photo by hand). Both pick their own photos.
 */
public class ReplaceHeadHomeActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_replace_head_home;
    }

    @Override
    public void initView() {
        setTitle("换头像");
        findViewById(R.id.ll_replace_auto).setOnClickListener(v -> startActivity(ReplaceHeadActivity.class));
        findViewById(R.id.ll_replace_manual).setOnClickListener(v -> startActivity(ChangeHeadImageActivity.class));
    }
}
