/*
 * Runs the withdrawal screen: on start it requests the saved withdrawal account and the current
 * balance from ApiProvider. It then shows either masked account details or an add-account row.
 * Adding or switching an account opens a bottom menu (bank card or Alipay) that starts
 * AddAccountActivity with accountType 1 or 2, and the result callback reloads the account info.
 * The balance field, filled by initBalance, is shared with the submit handler, which does nothing
 * until it holds a value. A successful withdrawal reloads the balance.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

import java.util.Arrays;

import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONObject;

public class WithdrawDepositActivity extends BaseActivity {
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_add_account)
    LinearLayout llAddAccount;
    @BindView(R.id.ll_switch_withdraw_deposit)
    LinearLayout llSwitchWithdrawDeposit;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_all_withdraw_deposit)
    TextView tvAllWithdrawDeposit;
    @BindView(R.id.edt_input)
    EditText edtMoney;
    @BindView(R.id.tv_withdraw_deposit)
    RTextView tvWithdrawDeposit;

    /**
     * Holds the server's account kind as text. "1" means bank card and "2" means Alipay; any other
     * value leaves the account row's texts unchanged.
     */
    private String accountType;
    private String bankCard;
    /**
     * Stays null until the first successful initBalance, and is "" if the response has no balance.
     * The submit handler treats both as not loaded.
     */
    private String balance;
    private String idCard;
    private String fullName;
    private String alipayAccount;

    @Override
    public void initView() {
        setTitle("提现");
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        llAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                // The click handler matches these labels by exact string, so renaming a label
                // requires changing its equals check too.
                bottomMenuDialog.setMenus(Arrays.asList("银行卡", "支付宝"));
                bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String string, int position) {
                        if("银行卡".equals(string)){
                            // accountType 1 tells AddAccountActivity to add a bank card, with
                            // request code 1001. The callback reloads account info so the new
                            // account replaces the add-account row.
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.create("accountType",1).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initWithdrawDepositData();
                                }
                            });
                        }else if("支付宝".equals(string)){
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.create("accountType",2).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initWithdrawDepositData();
                                }
                            });
                        }
                    }
                });
                // The add and switch rows build identical menus that start the same flows, so
                // switching is just adding a new account of the chosen kind.
                bottomMenuDialog.show(getSupportFragmentManager(), "weChatWindow");
            }
        });

        llSwitchWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                bottomMenuDialog.setMenus(Arrays.asList("银行卡", "支付宝"));
                bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String string, int position) {
                        if("银行卡".equals(string)){
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.create("accountType",1).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initWithdrawDepositData();
                                }
                            });
                        }else if("支付宝".equals(string)){
                            startActivityForResult(AddAccountActivity.class, BundleBuilder.create("accountType",2).build(), 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initWithdrawDepositData();
                                }
                            });
                        }
                    }
                });
                bottomMenuDialog.show(getSupportFragmentManager(), "weChatWindow");
            }
        });

        tvAllWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever the balance view shows into the amount field, which is the
                // loaded balance once initBalance has succeeded.
                edtMoney.setText(tvBalance.getText().toString());
            }
        });

        tvWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to check until an amount is entered and the balance has loaded
                if(edtMoney.getText().toString().isEmpty() || ".".equals(edtMoney.getText().toString()) || balance == null || balance.isEmpty()){
                    return;
                }

                // The balance check runs before the minimum check. With a balance of "50", an
                // input of "80" gets the over-balance message. With a balance of "250.5", "300" is
                // refused as too high, "50" is refused as below 100, and "150" is sent.
                if(Double.valueOf(edtMoney.getText().toString()) > Double.valueOf(balance)){
                    ToastUtils.showCenter("不能超过可提现余额");
                    return;
                }

                if(Double.valueOf(edtMoney.getText().toString()) < 100){
                    ToastUtils.showCenter("最低提现金额为100");
                    return;
                }

                // Sends the amount exactly as typed. Success shows the server's msg and re-fetches
                // the balance so the cap for the next attempt is current; failure only shows the
                // msg.
                ApiProvider.getInstance().getBalanceWithdraw(new EasyListener() {
                    @Override
                    public void onSuccess(int successCode, Object object) {
                        ESONObject esonObject = new ESONObject(object);
                        ToastUtils.showCenter(esonObject.getJSONValue("msg", ""));
                        initBalance();
                    }

                    @Override
                    public void onFailure(int failureCode, Object object) {
                        ESONObject esonObject = new ESONObject(object);
                        ToastUtils.showCenter(esonObject.getJSONValue("msg", ""));
                    }
                }, edtMoney.getText().toString());
            }
        });
        initWithdrawDepositData();
        initBalance();
    }

    private void initBalance(){
        ApiProvider.getInstance().getMyBalanceInfo(new EasyListener() {
            @Override
            public void onSuccess(int successCode, Object object) {
                ESONObject esonObject = new ESONObject(object);
                // A missing "data" key becomes an empty object, so balance ends up "" and later
                // submissions return silently.
                ESONObject data = new ESONObject(esonObject.getJSONValue("data", new JSONObject()));
                balance = data.getJSONValue("balance", "");
                tvBalance.setText(balance);
            }
        });
    }

    private void initWithdrawDepositData(){
        ApiProvider.getInstance().getWithdrawAccountInfo(new EasyListener() {
            @Override
            public void onSuccess(int successCode, Object object) {
                ESONObject esonObject = new ESONObject(object);
                ESONObject data = new ESONObject(esonObject.getJSONValue("data", new JSONObject()));
                // An empty data object means no account is saved, so only the add-account row is
                // shown.
                if(data.length() == 0){
                    llAccount.setVisibility(View.GONE);
                    llAddAccount.setVisibility(View.VISIBLE);
                }else {
                    llAccount.setVisibility(View.VISIBLE);
                    llAddAccount.setVisibility(View.GONE);
                    accountType = data.getJSONValue("accountType", "");
                    bankCard = data.getJSONValue("bankCard", "");
                    idCard = data.getJSONValue("idCard", "");
                    fullName = data.getJSONValue("fullName", "");
                    alipayAccount = data.getJSONValue("alipayAccount", "");

                    if("1".equals(accountType)){
                        tvAccount.setText("银行卡账户");
                        // Only the first character of the name is kept, so "Lee" displays as
                        // "L**".
                        tvName.setText(String.format("%s**", fullName.substring(0, 1)));
                        // Mask the card number, keeping the first six and last four digits
                        tvContent.setText(String.format("%s********%s", bankCard.substring(0, 6), bankCard.substring(bankCard.length() - 4, bankCard.length())));
                    }else if("2".equals(accountType)){
                        tvAccount.setText("支付宝账户");
                        tvName.setText(String.format("%s**", fullName.substring(0, 1)));
                        // The Alipay account is displayed in full, unlike the masked card number.
                        tvContent.setText(alipayAccount);
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewResId() {
        // BaseActivity inflates this layout, and the binding class expects every id it looks up to
        // exist in it.
        return R.layout.activity_withdraw_deposit;
    }
}
