/*
 * Shows the hub screen of the payment tool and routes each tapped entry to its destination. Most
 * entries start a dedicated activity. Seven entries open AliPayFragmentsActivity with an integer
 * "flag" extra, each using its own value from 1 to 7. A few entries only show a toast, and the
 * tutorial entry opens a web page.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.CookieWebViewActivity;
import com.IxriNo.WeBusiness.R;

/**
 * 小支
 */
public class AliActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali;
    }

    @Override
    public void initView() {
        setTitle("小支");
        // Shrinks the centre title, shows the back button and hides the divider under the title
        // bar.
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
    }

    /**
     * One handler for all 22 bound ids; each id has its own case below.
     */
    @OnClick({R.id.ll_borrow_bai, R.id.ll_transfer_ali, R.id.ll_total_assets, R.id.ll_ant_credit_pay,
            R.id.ll_ali_inform, R.id.ll_word_of_mouth, R.id.ll_balance_ali, R.id.ll_friends_ali, R.id.ll_single_chat_ali,
            R.id.ll_pay_assistant, R.id.ll_mine_ali, R.id.ll_bill_ali, R.id.ll_ali_change, R.id.ll_ali_fund,
            R.id.cl_ali, R.id.ll_red_package_ali, R.id.ll_balance_detail_ali, R.id.ll_bank, R.id.ll_credit,
            R.id.ll_address_book_ali, R.id.ll_ali_replace, R.id.ll_tools_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_borrow_bai:
                startActivity(BorrowMoneyActivity.class);
                break;
            case R.id.ll_transfer_ali: {
                // Entries that open AliPayFragmentsActivity differ only in the flag: transfer 6,
                // word of mouth 2, friends 3, single chat 5, mine 4, bill 7, change 1.
                Intent i = new Intent(this, AliPayFragmentsActivity.class);
                i.putExtra("flag", 6);
                startActivity(i);
                break;
            }
            case R.id.ll_total_assets:
                startActivity(TotalAssetsActivity.class);
                break;
            case R.id.ll_ant_credit_pay:
                startActivity(AntCreditPayActivity.class);
                break;
            // Entries not built yet show a toast and stay on this screen.
            case R.id.ll_ali_inform:
                ToastUtils.showCenter("开发中");
                break;
            case R.id.ll_word_of_mouth: {
                Intent i = new Intent(this, AliPayFragmentsActivity.class);
                i.putExtra("flag", 2);
                startActivity(i);
                break;
            }
            case R.id.ll_balance_ali:
                startActivity(BanlanceActivity.class);
                break;
            case R.id.ll_friends_ali: {
                Intent i = new Intent(this, AliPayFragmentsActivity.class);
                i.putExtra("flag", 3);
                startActivity(i);
                break;
            }
            case R.id.ll_single_chat_ali: {
                Intent i = new Intent(this, AliPayFragmentsActivity.class);
                i.putExtra("flag", 5);
                startActivity(i);
                break;
            }
            case R.id.ll_pay_assistant:
                startActivity(AliSuccessfulPayActivity.class);
                break;
            case R.id.ll_mine_ali: {
                Intent i = new Intent(this, AliPayFragmentsActivity.class);
                i.putExtra("flag", 4);
                startActivity(i);
                break;
            }
            case R.id.ll_bill_ali: {
                Intent i = new Intent(this, AliPayFragmentsActivity.class);
                i.putExtra("flag", 7);
                startActivity(i);
                break;
            }
            case R.id.ll_ali_change: {
                Intent i = new Intent(this, AliPayFragmentsActivity.class);
                i.putExtra("flag", 1);
                startActivity(i);
                break;
            }
            case R.id.ll_ali_fund:
                startActivity(AliFundActivity.class);
                break;
            // Opens AliPayFragmentsActivity without a flag and finishes this screen, so going back
            // does not return here.
            case R.id.cl_ali: {
                startActivity(AliPayFragmentsActivity.class);
                finish();
                break;
            }
            // Only shows a toast; this entry opens nothing.
            case R.id.ll_red_package_ali:
                ToastUtils.showCenter("请前往消息界面操作");
                break;
            case R.id.ll_balance_detail_ali:
                ToastUtils.showCenter("开发中");
                break;
            case R.id.ll_bank:
                startActivity(AliBankCardActivity.class);
                break;
            case R.id.ll_credit:
                startActivity(ZhimaCreditActivity.class);
                break;
            case R.id.ll_address_book_ali:
                startActivity(AddressBookActivity.class);
                break;
            case R.id.ll_ali_replace:
                startActivity(AliReplaceActivity.class);
                break;
            case R.id.ll_tools_title:
                // Opens the tutorial page in the cookie web view under a title, passing null as
                // the third argument.
                CookieWebViewActivity.startAction(this, "https://docs.example/tutorial-new/", null, "教程");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
