/*
 * Shows a randomly chosen background above a set of menu items. Each item hands a fixed integer to
 * SetMineStateActivity under the key "location" and then closes this screen. initView picks the
 * background and wires the back arrow. ButterKnife routes every listed menu click to
 * onViewClicked, where a switch on the view id chooses the integer. The integers do not follow the
 * item numbering, so the whole mapping lives in that switch.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import java.util.Random;

public class AddMineStateActivity extends BaseActivity {

    @BindView(R.id.img_state_left)
    ImageView imgStateLeft;
    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;


    /**
     * Nine backgrounds, indexed by nextInt(9) in initView. Adding or removing an entry means
     * changing that bound too, or some entries are never shown or an index runs past the end.
     */
    int[] ImageArray = new int[]{R.drawable.icon_wechat_state_setting_bg_1,
            R.drawable.icon_wechat_state_setting_bg_2,
            R.drawable.icon_wechat_state_setting_bg_3,
            R.drawable.icon_wechat_state_setting_bg_4,
            R.drawable.icon_wechat_state_setting_bg_5,
            R.drawable.icon_wechat_state_setting_bg_6,
            R.drawable.icon_wechat_state_setting_bg_7,
            R.drawable.icon_wechat_state_setting_bg_8,
            R.drawable.icon_wechat_state_setting_bg_9,
    };

    public int getContentViewResId() {
        return R.layout.activity_add_mine_state;
    }

    public boolean hasTitleBar() {
        return false;
    }

    public void initView() {

        Random r = new Random();
        // nextInt(9) returns 0 to 8, one index per entry; for example, 4 shows
        // icon_wechat_state_setting_bg_5.
        int i = r.nextInt(9);
        Glide.with(context).load(ImageArray[i]).into(imgStateBg);

        // The back arrow only closes the screen and hands nothing to any other activity.
        imgStateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Only ids listed here reach onViewClicked, and the switch has no default branch. An id listed
     * here without a case does nothing, and a new menu item needs an entry both here and in the
     * switch.
     */
    @OnClick({R.id.ll_item_menu10, R.id.ll_item_menu11, R.id.ll_item_menu12, R.id.ll_item_menu13, R.id.ll_item_menu14,
            R.id.ll_item_menu15, R.id.ll_item_menu16, R.id.ll_item_menu17, R.id.ll_item_menu18, R.id.ll_we_chat,
            R.id.ll_item_menu2, R.id.ll_item_menu3, R.id.ll_item_menu4, R.id.ll_item_menu5, R.id.ll_item_menu6,
            R.id.ll_item_menu7, R.id.ll_item_menu8, R.id.ll_item_menu9, R.id.ll_item_menu19, R.id.ll_item_menu20, R.id.ll_item_menu21,
            R.id.ll_item_menu22, R.id.ll_item_menu23, R.id.ll_item_menu24, R.id.ll_item_menu25, R.id.ll_item_menu26, R.id.ll_item_menu27,
            R.id.ll_item_menu28, R.id.ll_item_menu29})
    public void onViewClicked(View view) {
        // Each menu item opens the state editor with its preset index
        switch (view.getId()) {
            // Every case follows the same pattern. It opens SetMineStateActivity with a one-entry
            // bundle, then calls finish() so that pressing back there skips this picker.
            case R.id.ll_we_chat:
                // BundleBuilder.create("location", n).build() yields the bundle carrying the
                // single int the next screen receives.
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 0).build()));
                finish();
                break;
            case R.id.ll_item_menu2:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 1).build()));
                finish();
                break;
            case R.id.ll_item_menu3:
                // Values are not sequential with item names: ll_item_menu3 sends 28, while
                // ll_item_menu4 and ll_item_menu5 send 2 and 3.
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 28).build()));
                finish();
                break;
            case R.id.ll_item_menu4:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 2).build()));
                finish();
                break;
            case R.id.ll_item_menu5:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 3).build()));
                finish();
                break;
            case R.id.ll_item_menu6:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 5).build()));
                finish();
                break;
            case R.id.ll_item_menu7:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 6).build()));
                finish();
                break;
            case R.id.ll_item_menu8:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 7).build()));
                finish();
                break;
            case R.id.ll_item_menu9:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 8).build()));
                finish();
                break;
            case R.id.ll_item_menu10:
                // From ll_item_menu10 to ll_item_menu18 the values sent are 19, 11, 13, 14, 15,
                // 16, 20, 21 and 22.
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 19).build()));
                finish();
                break;
            case R.id.ll_item_menu11:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 11).build()));
                finish();
                break;
            case R.id.ll_item_menu12:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 13).build()));
                finish();
                break;
            case R.id.ll_item_menu13:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 14).build()));
                finish();
                break;
            case R.id.ll_item_menu14:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 15).build()));
                finish();
                break;
            case R.id.ll_item_menu15:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 16).build()));
                finish();
                break;
            case R.id.ll_item_menu16:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 20).build()));
                finish();
                break;
            case R.id.ll_item_menu17:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 21).build()));
                finish();
                break;
            case R.id.ll_item_menu18:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 22).build()));
                finish();
                break;
            case R.id.ll_item_menu19:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 23).build()));
                finish();
                break;
            case R.id.ll_item_menu20:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 25).build()));
                finish();
                break;
            case R.id.ll_item_menu21:
                // ll_item_menu21 sends 26; ll_item_menu28 further down sends the same value, so
                // both items open the next screen identically.
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 26).build()));
                finish();
                break;
            case R.id.ll_item_menu22:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 27).build()));
                finish();
                break;
            case R.id.ll_item_menu23:
                // ll_item_menu23 and ll_item_menu24 send 9 and 10, filling the gap left between 8
                // and 11 by the earlier cases.
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 9).build()));
                finish();
                break;
            case R.id.ll_item_menu24:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 10).build()));
                finish();
                break;
            case R.id.ll_item_menu25:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 29).build()));
                finish();
                break;
            case R.id.ll_item_menu26:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 18).build()));
                finish();
                break;
            case R.id.ll_item_menu27:
                // ll_item_menu27 sends 30, the largest value any case hands on.
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 30).build()));
                finish();
                break;
            case R.id.ll_item_menu28:
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 26).build()));
                finish();
                break;
            case R.id.ll_item_menu29:
                // The last case sends 4; across all cases the values lie between 0 and 30, and
                // each case ends with the same finish() and break.
                startActivity(SetMineStateActivity.class, (BundleBuilder.create("location", 4).build()));
                finish();
                break;
        }
    }


}
