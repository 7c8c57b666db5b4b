/*
 * Shows a picture and a number text and lets the user copy that number to the clipboard or save
 * the picture to storage. Its views are filled in by FuliActivity_ViewBinding, and initView
 * attaches the two click handlers to them.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SavePhoto;
import com.ruffian.library.widget.RTextView;

import java.text.ParseException;

public class FuliActivity extends BaseActivity {

    @BindView(R.id.img_picture)
    ImageView imgPicture;
    @BindView(R.id.tv_copyNum)
    RTextView tvCopyNum;
    @BindView(R.id.tv_save_qr)
    RTextView tvSaveQr;
    @BindView(R.id.tv_weChatNum)
    TextView tvWeChatNum;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_fuli;
    }

    @Override
    public void initView() {
        setTitle("领取福利");
        // tvTitleCenter and imgTitleLeft come from BaseActivity. setTextSize(float) takes scaled
        // pixels, so the title is shown at 14sp.
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);

        tvCopyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets whatever tvWeChatNum shows at the moment of the click, not a
                // value fixed when the screen opens.
                ClipData clip = ClipData.newPlainText("Label", tvWeChatNum.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtils.showCenter("已复制到剪切板");
            }
        });

        tvSaveQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Only the write permission is checked. If it is missing, both storage permissions
                // are requested with request code 1 and the click returns without saving, so
                // nothing is saved by this tap.
                if (ContextCompat.checkSelfPermission(FuliActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(FuliActivity.this, permissions, 1);
                    return;

                }

                // SaveBitmapFromView is given the ImageView itself, so what is saved comes from
                // the view as it is shown.
                try {
                    new SavePhoto(FuliActivity.this).SaveBitmapFromView(imgPicture);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // This toast runs whether or not the save threw ParseException, because the catch
                // only prints the stack trace.
                ToastUtils.showCenter("已保存");

            }
        });


    }
}
