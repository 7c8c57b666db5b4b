/*
 * Entry menu for the WeChat-style tools. Each clickable row either opens a screen, shows a toast,
 * or starts WeChatFragmentsActivity with an int extra ("function" or "flag") that selects its
 * mode. Dark mode is stored in SharedPreferences under "darkMode" as "1" or "0": initView
 * reapplies night mode when the value is "1", the switch writes the value, sets the default night
 * mode and recreates the activity, and resetUiMode forces light mode when the system is dark and
 * the value is not "1".
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.CookieWebViewActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.kyleduo.switchbutton.SwitchButton;

//微信版块入口
public class XiaoWeiActivity extends BaseActivity {
    @BindView(R.id.ll_tools_title)
    LinearLayout llToolTitle;
    @BindView(R.id.cl_xiaowei)
    ConstraintLayout llXiaowei;
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;

    @BindView(R.id.sb_dark_mode)
    SwitchButton sbDarkMode;

    /**
     * 系统处于深色模式且应用内未开启深色模式时，切回浅色模式
     */
    protected void resetUiMode() {
        // Masking uiMode keeps only the night bits, so the value can be compared directly with
        // UI_MODE_NIGHT_YES.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // A key that was never written reads as "", which is treated the same as "0".
        String darkMode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        // Only "1" counts as opted in. Example: system in night mode with the stored value "" or
        // "0" leads to MODE_NIGHT_NO, while a system already in day mode is left alone.
        if (!"1".equals(darkMode)) {
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
            }
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_xiao_wei;
    }

    @Override
    public void initView() {
        setTitle("小微");
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        // When the stored value is "1", the switch is shown on and night mode is applied; any
        // other value leaves both the switch and the night mode setting untouched.
        String darkMode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        if ("1".equals(darkMode)) {
            sbDarkMode.setChecked(true);
            if (sbDarkMode.isChecked()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }
    }

    @Override
    protected boolean getForegroundStatusBarColor() {
        // True only when "0" was explicitly stored, so a user who never touched the switch (stored
        // "") gets false.
        return "0".equals(SharedPreferencesUtil.get(context, "darkMode", ""));
    }

    /**
     * A click on a bound view whose id has no case below falls to default and does nothing.
     */
    @OnClick({R.id.ll_tools_title, R.id.cl_xiaowei, R.id.ll_transfer_assistant, R.id.ll_inform, R.id.sb_dark_mode, R.id.ll_year_bill, R.id.ll_mass, R.id.ll_wechat_change, R.id.ll_wechat_replace, R.id.ll_wechat_pay, R.id.ll_auto_response, R.id.ll_change_detail, R.id.ll_pay_success, R.id.ll_pay_success_no_img, R.id.ll_withdrawal, R.id.ll_wallet, R.id.ll_group_chat, R.id.ll_red_package, R.id.ll_transfer, R.id.ll_single_chat, R.id.ll_address_book, R.id.ll_find, R.id.ll_new_friends, R.id.ll_template, 2131297609})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tools_title:
                //教程页面
                CookieWebViewActivity.startAction(XiaoWeiActivity.this, "https://docs.example/tutorial-new/", null, "教程");
                break;
            case R.id.cl_xiaowei:
                //跳转微信版块
                startActivity(WeChatFragmentsActivity.class);
                // Finishing here means that going back from the WeChat screens does not return to
                // this menu.
                finish();
                break;
            case R.id.ll_transfer_assistant:
                ToastUtils.showCenter("开发中");
                break;
            case R.id.ll_inform:
                //公告
                startActivity(InformActivity.class);
                break;
            case R.id.sb_dark_mode:
                //切换暗色模式
                if (sbDarkMode.isChecked()) {
                    SharedPreferencesUtil.put(context, "darkMode", "1");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    recreate();
                } else {
                    SharedPreferencesUtil.put(context, "darkMode", "0");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    recreate();
                }
                break;
            case R.id.ll_year_bill:
                //账单明细
                startActivity(StatisticsBillActivity.class);
                break;
            case R.id.ll_mass:
                //群发信息
                startActivity(WeChatBulkMessageAssistantActivity.class);
                break;
            case R.id.ll_wechat_change:
                //改绑
                startActivity(ChangeDetailActivity.class);
                break;
            case R.id.ll_wechat_replace:
                //应用图标替换
                startActivity(WechatReplaceActivity.class);
                break;
            case R.id.ll_wechat_pay:
                //收款二维码
                startActivity(WeChatPayActivity.class);
                break;
            case R.id.ll_auto_response:
                //自动回复
                startActivity(VoluntarilyReplyActivity.class);
                break;
            case R.id.ll_change_detail:
                //养号日志
                startActivity(ChangeDetailActivity.class);
                break;

            case R.id.ll_withdrawal:
                //余额提现
                startActivity(ChangeDrawActivity.class);
                break;
            case R.id.ll_wallet:
                //改绑
                startActivity(ChangeActivity.class);
                break;

            // Modes passed to WeChatFragmentsActivity: "function" 1 single chat, 3 group chat, 4
            // transfer, 5 red packet, 6 payment success, 7 payment success without image; "flag" 1
            // address book, 2 discover.
            case R.id.ll_single_chat:
                //单聊
                Intent chat = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                chat.putExtra("function", 1);
                startActivity(chat);
                break;
            case R.id.ll_address_book:
                //通讯录
                Intent book = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                book.putExtra("flag", 1);
                startActivity(book);
                break;
            case R.id.ll_find:
                //发现朋友圈
                Intent find = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                find.putExtra("flag", 2);
                startActivity(find);
                break;
            case R.id.ll_pay_success_no_img:
                //支付成功质量（无图）
                Intent info = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                info.putExtra("function", 7);
                startActivity(info);
                break;
            case R.id.ll_group_chat:
                //群聊
                Intent group = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                group.putExtra("function", 3);
                startActivity(group);
                break;
            case R.id.ll_red_package:
                //红包
                Intent redPackage = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                redPackage.putExtra("function", 5);
                startActivity(redPackage);
                break;
            case R.id.ll_transfer:
                //转账
                Intent transfer = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                transfer.putExtra("function", 4);
                startActivity(transfer);
                break;
            case R.id.ll_pay_success:
                //支付成功
                Intent second = new Intent(XiaoWeiActivity.this, WeChatFragmentsActivity.class);
                second.putExtra("function", 6);
                startActivity(second);
                break;
            case R.id.ll_new_friends:
                //添加好友
                startActivity(AddFriendActivity.class);
                break;
            case R.id.ll_template:
                startActivity(BillDetailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the base cleanup runs here; this activity holds no handler or pending work of its
        // own.
        super.onDestroy();
    }
}
