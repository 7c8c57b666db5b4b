/*
 * Shows the image whose path arrives in the "picture" extra at full size and closes when the image
 * is tapped.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

public class MagnifyPictureActivity extends BaseActivity {
    @BindView(R.id.img_big_picture)
    ImageView imgBigPicture;

    String imgPath;

    @Override
    public void initView() {
        // The key must match what the launching screen puts in the Intent, and a missing extra
        // leaves imgPath null.
        imgPath=getIntent().getStringExtra("picture");
        Glide.with(this).load(imgPath).into(imgBigPicture);

        imgBigPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MagnifyPictureActivity.this.finish();
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_magnify_picture;
    }
}
