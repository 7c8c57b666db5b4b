/*
 * Shows the user's profile (nickname, pat text, number and avatar) read from Constants.WeChat,
 * with rows that open the profile editor and the QR code screen. It hides the base title bar and
 * closes through its own back image. After the editor returns, initView runs again, so the shown
 * values reflect any edits.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.img_left_personal_information)
    ImageView imgLeftPersonalInformation;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_wechat_name)
    TextView tvName;
    @BindView(R.id.tv_wechat_pat)
    TextView tvPat;
    @BindView(R.id.tv_wechat_number)
    TextView tvNumber;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    public String imgUrlPath = "";
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public boolean hasTitleBar() {
        // Returning false drops the base title bar; the back image bound above takes its place.
        return false;
    }

    @Override
    public void initView() {
        imgLeftPersonalInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1001. The callback re-runs the whole of initView, which
                // reattaches these listeners and reloads the texts and avatar from
                // Constants.WeChat.
                startActivityForResult(CompilePersonalInformationActivity.class, 1001, (requestCode, data) -> {
                    PersonalInformationActivity.this.initView();
                });
            }
        });
        llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineQrCodeActivity.class);
            }
        });
        tvName.setText(Constants.WeChat.getNickname());
        tvPat.setText(Constants.WeChat.getWeChatPat());
        tvNumber.setText(Constants.WeChat.getWeChatNo());
        // Passes 6 dp, converted to pixels for the current screen density, to
        // CropCornerTransformation for the avatar.
        Glide.with(context).load(Constants.WeChat.getImage())
                .transform(new CropCornerTransformation(context, dp2px(6)))
                .into(imgIcon);
    }
}
