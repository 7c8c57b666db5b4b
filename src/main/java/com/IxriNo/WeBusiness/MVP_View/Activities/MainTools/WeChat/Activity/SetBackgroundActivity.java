/*
 * Sets or clears the global chat background image path held in Constants.WeChat. The title bar is
 * hidden and the back icon closes the screen. The clear action stores an empty path. The set
 * action first asks for write-storage permission; once granted, it opens a media selector and
 * stores the first picked path. jumpToSelectPhoto offers another route through
 * PhotoSelectorActivity and its "images" result.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.YGApplication;
import com.cmcy.medialib.utils.MediaSelector;

import java.util.List;

public class SetBackgroundActivity extends BaseActivity {


    @Override
    public int getContentViewResId() {
        return R.layout.activity_set_background;
    }

    @Override
    public void initView() {
        clTitleBar.setVisibility(View.GONE);
    }

    @OnClick({R.id.img_left_wechat_background, R.id.img_bg, R.id.tv_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_wechat_background:
                finish();
                break;
            case R.id.img_bg:
                // An empty path stands for no global background.
                Constants.WeChat.setGlobelBackgroundImagePath("");
                ToastUtils.showCenter("清除全局背景");
                break;
            case R.id.tv_bg:
                // The selector opens only from the permission callback, after the grant.
                requestPermissionWrite();
                break;
        }
    }


    private void requestPermissionWrite() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        requestPermission(permission, new EasyPermission.PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                // Built with the application context, not the activity.
                MediaSelector.ImageBuilder selector = MediaSelector.get(YGApplication.CONTEXT);
                selector.showCamera(true);
                selector.setSelectMode(0);
                selector.setMediaType(1);
                selector.setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(List<String> paths) {
                        // Only the first picked path is stored.
                        Constants.WeChat.setGlobelBackgroundImagePath(paths.get(0));
                        ToastUtils.showCenter("设置成功~");
                    }
                });
                selector.jump();
            }

            @Override
            public void onPermissionDenied() {
                // A denial just shows a toast and leaves the path unchanged.
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    private void jumpToSelectPhoto() {
        // Request code 1001. Any result other than OK with data counts as cancelled.
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Constants.WeChat.setGlobelBackgroundImagePath(data.getStringArrayListExtra("images")
                        .get(0));
                ToastUtils.showCenter("设置成功~");
            } else {
                ToastUtils.showCenter("设置取消~");
            }
        });
    }
}
