/*
 * Shows four template choices and opens WeChatFragmentsActivity with the chosen one in the
 * "position" extra, as a string from "1" to "4". The title bar gets a back icon that finishes this
 * activity and a refresh icon whose click does nothing.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

public class TemplateActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_template;
    }

    @Override
    public void initView() {
        //设置标题
        tvTitleCenter.setText("选择模板");
        //设置左右图标可见
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        //通过Glide加载左右图标
        Glide.with(this).load(R.drawable.ic_back).into(imgTitleLeft);
        // Glide loads both icons into the title bar image views and ties each request to this
        // activity's lifecycle.
        Glide.with(this).load(R.mipmap.refresh_icon).into(imgTitleRight);
        //右图标点击暂无操作
        imgTitleRight.setOnClickListener(v -> {

        });

        imgTitleLeft.setOnClickListener(v -> {
            finish();
        });
    }


    /**
     * ll_template_one through ll_template_four map to positions 1 to 4. The value is passed as a
     * String, so the receiver has to read it with getStringExtra.
     */
    @OnClick({R.id.ll_template_four, R.id.ll_template_two, R.id.ll_template_one,R.id.ll_template_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_template_one:
                // Each case starts the next screen without finishing this one, so this activity
                // stays on the back stack.
                Intent intent1 = new Intent(TemplateActivity.this, WeChatFragmentsActivity.class);
                intent1.putExtra("position", String.valueOf(1));
                startActivity(intent1);
                break;
            case R.id.ll_template_two:
                Intent intent2 = new Intent(TemplateActivity.this, WeChatFragmentsActivity.class);
                intent2.putExtra("position", String.valueOf(2));
                startActivity(intent2);
                break;
            case R.id.ll_template_three:
                Intent intent3 = new Intent(TemplateActivity.this, WeChatFragmentsActivity.class);
                intent3.putExtra("position", String.valueOf(3));
                startActivity(intent3);
                break;
            case R.id.ll_template_four:
                Intent intent4 = new Intent(TemplateActivity.this, WeChatFragmentsActivity.class);
                intent4.putExtra("position", String.valueOf(4));
                startActivity(intent4);
                break;
        }
    }
}
