/*
 * Lets the user pick the chat font size with a slider and saves it under "fontSize" in shared
 * preferences. On open, the stored size maps to a slider grade; any unlisted value, such as the
 * default 0, leaves the slider as it is. Slider moves map back to a size that is saved only when
 * finish is tapped. The back icon closes without saving.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.FontResizeView;

public class SetFontActivity extends BaseActivity {


    @BindView(R.id.img_left_wechat_set_font)
    ImageView imgLeftWeChat;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.font_resize_view)
    FontResizeView fontResizeView;

    public int fontSizeWeChat;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_set_font;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

        // Leaves without saving the slider's value.
        imgLeftWeChat.setOnClickListener(v -> {
            finish();
        });

        tvFinish.setOnClickListener(view -> {
            // The only place the chosen size is written.
            SharedPreferencesUtil.put(context, "fontSize", fontSizeWeChat);
            finish();
        });

        fontSizeWeChat = (int) SharedPreferencesUtil.get(context, "fontSize", 0);

        // Sizes 14, 15, 17, 19, 20, 25, 28 and 29 map to grades 1 to 8 in that order.
        if (fontSizeWeChat == 14) {
            fontResizeView.setSliderGrade(1);
        } else if (fontSizeWeChat == 15) {
            fontResizeView.setSliderGrade(2);
        } else if (fontSizeWeChat == 17) {
            fontResizeView.setSliderGrade(3);
        } else if (fontSizeWeChat == 19) {
            fontResizeView.setSliderGrade(4);
        } else if (fontSizeWeChat == 20) {
            fontResizeView.setSliderGrade(5);
        } else if (fontSizeWeChat == 25) {
            fontResizeView.setSliderGrade(6);
        } else if (fontSizeWeChat == 28) {
            fontResizeView.setSliderGrade(7);
        } else if (fontSizeWeChat == 29) {
            fontResizeView.setSliderGrade(8);
        }


        fontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChange(float sliderGrade) {
                // Each open range maps to one size, for example 16.3 gives 17. Exactly 13 gives 14
                // and exactly 25 gives 29. A value that hits no branch, such as exactly 15.0,
                // keeps the previous size.
                if (sliderGrade == 13) {
                    fontSizeWeChat = 14;
                } else if (sliderGrade > 14 && sliderGrade < 15) {
                    fontSizeWeChat = 15;
                } else if (sliderGrade > 15 && sliderGrade < 17) {
                    fontSizeWeChat = 17;
                } else if (sliderGrade > 17 && sliderGrade < 19) {
                    fontSizeWeChat = 19;
                } else if (sliderGrade > 19 && sliderGrade < 21) {
                    fontSizeWeChat = 20;
                } else if (sliderGrade > 21 && sliderGrade < 23) {
                    fontSizeWeChat = 25;
                } else if (sliderGrade > 23 && sliderGrade < 25) {
                    fontSizeWeChat = 28;
                } else if (sliderGrade == 25) {
                    fontSizeWeChat = 29;
                }
            }
        });
    }
}
