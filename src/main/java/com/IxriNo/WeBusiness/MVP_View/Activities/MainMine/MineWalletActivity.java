/*
 * Shows the user's wallet: balance, total income, frozen amount, and a list of past withdrawals.
 * initWalletData sends two independent requests through ApiProvider; one fills the three amount
 * views and the other refills lstDatas, which backs the RecyclerView adapter. The withdraw button
 * reads the balance already shown on screen. When the withdraw screen returns, the data is loaded
 * again.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class MineWalletActivity extends BaseActivity {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_freeze)
    TextView tvFreeze;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_withdraw_deposit)
    RTextView tvWithdrawDeposit;
    /**
     * The adapter renders lstDatas directly, so any change to the list must be followed by an
     * adapter notify call.
     */
    EasyAdapter adapter;
    List<ESONObject> lstDatas = new ArrayList<>();
    private String frozenAmount;
    private String balance;
    private String totalIncome;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load starts here. Both responses arrive later through their own callbacks, in
        // no fixed order.
        initWalletData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_mine_wallet_items, lstDatas, new EasyAdapter.IEasyAdapter<ESONObject>() {
            @Override
            public void convert(EasyViewHolder easyViewHolder, ESONObject o, int i, Broccoli broccoli) {
                // Missing "amount" or "createTime" fields show as empty text rather than failing.
                easyViewHolder.setText(R.id.tv_money, o.getJSONValue("amount", ""));
                easyViewHolder.setText(R.id.tv_time, "提现时间：" + o.getJSONValue("createTime", ""));
            }
        }));
        tvWithdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double money = 0;
                try {
                    // The balance is read back from the displayed text. Before the first load, or
                    // after the server sends a non-number, parsing fails and money stays 0.
                    money = Double.valueOf(tvMoney.getText().toString());
                } catch (NumberFormatException e) {
                    money = 0;
                }
                // Only a positive balance opens the withdraw screen. For example, "12.50" parses
                // to 12.5 and opens it, while "0" or "" shows the insufficient-funds toast.
                if (money > 0) {
                    startActivityForResult(WithdrawDepositActivity.class, 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            // Reloads on any result code, so the shown balance and list refresh
                            // whether or not a withdrawal happened.
                            initWalletData();
                        }
                    });
                } else {
                    ToastUtils.showCenter("钱包金额不足");
                }
            }
        });
    }

    /**
     * Each call sends both requests again. Their handlers overwrite the amounts and replace the
     * list, so repeated calls refresh rather than stack up data.
     */
    public void initWalletData() {
        ApiProvider.getInstance().getMyBalanceInfo(new EasyListener() {
            @Override
            public void onSuccess(int inter, Object result) {
                // A missing "data" object falls back to an empty JSONObject. Each amount then
                // becomes "", which the withdraw check treats as 0.
                ESONObject data = new ESONObject(new ESONObject(result).getJSONValue("data", new JSONObject()));
                balance = data.getJSONValue("balance", "");
                frozenAmount = data.getJSONValue("frozenAmount", "");
                totalIncome = data.getJSONValue("totalIncome", "");
                tvMoney.setText(balance);
                tvEarnings.setText(totalIncome);
                tvFreeze.setText(frozenAmount);

            }
        });

        // The two trailing string arguments are passed to getBalanceWithdrawList as they are.
        ApiProvider.getInstance().getBalanceWithdrawList(new EasyListener() {
            @Override
            public void onSuccess(int inter, Object result) {
                ESONObject data = new ESONObject(new ESONObject(result).getJSONValue("data", new JSONObject()));
                ESONArray list = new ESONArray(data.getJSONValue("list", new JSONArray()));
                // Replace the previously loaded entries when the data is reloaded
                lstDatas.clear();
                adapter.notifyDataSetChanged();
                // Entries are added and announced one at a time, so the adapter sees position i
                // for the i-th element. A non-object element falls back to an empty JSONObject and
                // shows empty texts.
                for (int i = 0; i < list.length(); i++) {
                    lstDatas.add(new ESONObject(list.getArrayValue(i, new JSONObject())));
                    adapter.notifyItemInserted(i);
                }
            }
        }, "100", "1");
    }
}
