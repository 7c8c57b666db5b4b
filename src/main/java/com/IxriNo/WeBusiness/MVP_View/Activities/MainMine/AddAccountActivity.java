/*
 * Shows a form for adding a withdrawal account in one of two modes, chosen by the "accountType"
 * intent extra: a bank-card form with three fields or an Alipay form with two. initView reads the
 * mode into part, shows the matching group of rows, hides the other group, then wires the finish
 * button. On click, the same part value decides which fields are checked and which argument layout
 * is sent to ApiProvider.getSaveWithdrawAccountInfo. The fields are checked in screen order, and
 * the first empty one shows a toast and returns early.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

public class AddAccountActivity extends BaseActivity {

    /*
     *  页面参数
     */

    // 1 = 银行卡, 2 = 支付宝
    private int part = 1;

    /*
     *  控件
     */

    @BindView(R.id.ll_bank_account)
    LinearLayout llBankAccount;
    @BindView(R.id.ll_bank_name)
    LinearLayout llBankName;
    @BindView(R.id.ll_bank_num)
    LinearLayout llBankNum;
    @BindView(R.id.edt_bank_account)
    EditText edtBankAccount;
    @BindView(R.id.edt_name)
    EditText edtBankName;
    @BindView(R.id.edt_bank_num)
    EditText edtBankNum;
    @BindView(R.id.ll_alipay_account)
    LinearLayout llAliPayAccount;
    @BindView(R.id.ll_alipay_name)
    LinearLayout llAliPayName;
    @BindView(R.id.edt_alipay_account)
    EditText edtAliPayAccount;
    @BindView(R.id.edt_alipay_name)
    EditText edtAliPayName;
    @BindView(R.id.tv_finish)
    RTextView tvFinish;

    @Override
    public void initView() {

        // A missing extra gives 0, which matches neither branch below nor the ones in the click
        // handler. The rows then keep the visibility set in the layout, and the finish button
        // sends nothing.
        part = getIntent().getIntExtra("accountType",0);

        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

        // Each branch sets all five row groups, so for part 1 or 2 the visible set never depends
        // on the layout file's defaults.
        if(part == 1){

            setTitle("添加银行卡账号");

            llBankAccount.setVisibility(View.VISIBLE);
            llBankName.setVisibility(View.VISIBLE);
            llBankNum.setVisibility(View.VISIBLE);

            llAliPayAccount.setVisibility(View.GONE);
            llAliPayName.setVisibility(View.GONE);
        }else if(part == 2){

            setTitle("添加支付宝账号");

            llBankAccount.setVisibility(View.GONE);
            llBankName.setVisibility(View.GONE);
            llBankNum.setVisibility(View.GONE);

            llAliPayAccount.setVisibility(View.VISIBLE);
            llAliPayName.setVisibility(View.VISIBLE);
        }

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // part is read at click time rather than captured, and nothing in this class
                // changes it after initView.
                if(part == 1){

                    // The checks run card number, then name, then ID number, so the toast always
                    // names the first empty field from the top.
                    if(StringUtils.isEmptyT(edtBankAccount.getText().toString())){

                        ToastUtils.showCenter("请输入银行卡号");
                        return;
                    }

                    if(StringUtils.isEmptyT(edtBankName.getText().toString())){

                        ToastUtils.showCenter("请输入姓名");
                        return;
                    }

                    if(StringUtils.isEmptyT(edtBankNum.getText().toString())){

                        ToastUtils.showCenter("请输入身份证号码");
                        return;
                    }

                    // Arguments follow the type string: card number, ID number, name, then an
                    // empty string in the fifth slot.
                    ApiProvider.getInstance().getSaveWithdrawAccountInfo(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object o) {

                        }

                        @Override
                        public void onFailure(int code, Object o) {

                            // Failure shows a fixed message; nothing is taken from code or o.
                            ToastUtils.showCenter("操作失败");
                        }
                    },String.valueOf(part),edtBankAccount.getText().toString(),edtBankNum.getText().toString(),edtBankName.getText().toString(),"");
                }else if(part == 2){

                    if(StringUtils.isEmptyT(edtAliPayAccount.getText().toString())){

                        ToastUtils.showCenter("请输入支付宝账户");
                        return;
                    }

                    if(StringUtils.isEmptyT(edtAliPayName.getText().toString())){

                        ToastUtils.showCenter("请输入支付宝实名");
                        return;
                    }

                    // For Alipay, the type string "2" is followed by empty strings in the card and
                    // ID slots, then the real name, then the account in the fifth slot.
                    ApiProvider.getInstance().getSaveWithdrawAccountInfo(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object o) {

                        }

                        @Override
                        public void onFailure(int code, Object o) {

                            ToastUtils.showCenter("操作失败");
                        }
                    },String.valueOf(part),"","",edtAliPayName.getText().toString(),edtAliPayAccount.getText().toString());
                }
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_account;
    }
}
