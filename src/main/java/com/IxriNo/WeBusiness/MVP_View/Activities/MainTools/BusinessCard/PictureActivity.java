/*
 * Full-size picture pager. initView reads the "picture" list from the intent and gives it to an
 * EasyAdapter on a ViewPager2, one page per entry. Each page loads its entry with Glide and closes
 * the screen when tapped.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Class PictureActivity
 * 大图轮播图
 */

public class PictureActivity extends BaseActivity {

    @BindView(R.id.vp_picture)
    ViewPager2 vpPic;

    /**
     * Replaced in initView by the list from the intent, which then backs the adapter.
     */
    public ArrayList imgPic = new ArrayList();

    @Override
    public void initView() {
        // Read from the same "picture" key that ConnectionInfoActivity puts in its bundle.
        imgPic = getIntent().getParcelableArrayListExtra("picture");

        EasyAdapter adapter = new EasyAdapter(context, R.layout.activity_moments_pic_big, imgPic,
                new EasyAdapter.IEasyAdapter() {
                    @Override
                    public void convert(EasyViewHolder holder, Object data, int position, Broccoli broccoli) {
                        // The entry is passed to Glide unchanged, so each item must be something
                        // Glide can load, such as a URL string.
                        Glide.with((Context) PictureActivity.this.context).load(data)
                                .into(holder.getViewAsImageView(R.id.img_moments_pic));
                        // Tapping any page closes the pager and returns to the caller. The pager
                        // opens on its first page.
                        holder.setOnClickListener(R.id.img_moments_pic, view -> PictureActivity.this.finish());
                    }
                });
        vpPic.setAdapter(adapter);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_picture;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
