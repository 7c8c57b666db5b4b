/*
 * Collects one new change-wallet entry from a form, stores it and returns RESULT_OK so the list
 * screen reloads. initView wires three inputs: the spinner writes type, the time dialog writes
 * time and tvTime, and the create button runs doCreateDetail. doCreateDetail checks the required
 * fields, copies everything into data and builds a ChangeThroughDetail from it.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChangeThroughDetail;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.YGApplication;

import java.text.SimpleDateFormat;

import priv.songxusheng.EasyView.EasyTextView;
import priv.songxusheng.easyjson.ESONObject;

public class ChangeThroughDetailCreateActivity extends BaseActivity {

    /**
     * Filled only after every check in doCreateDetail passes, so a rejected attempt leaves it
     * untouched; the activity finishes after one successful fill.
     */
    ESONObject data = new ESONObject();  // 存放将要存入的数据哈

    @BindView(R.id.ll_choose_type0)
    LinearLayout llChooseType0;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.tv_create)
    EasyTextView tvCreate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.sp_through_detail_create_type)
    Spinner spType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.edt_balance)
    EditText edtBalance;
    /**
     * Set only by the time dialog callback, together with tvTime's text.
     */
    public long time;
    /**
     * Spinner label for the current position; it stays null until onItemSelected runs.
     */
    public String type;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_change_through_detail_create;
    }

    @Override
    public void initView() {
        // 修改 TitleBar
        {
            imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
            imgTitleLeft.setPadding(0, 0, 0, 0);
            imgTitleLeft.setVisibility(View.VISIBLE);
            tvTitleCenter.setVisibility(View.VISIBLE);
            tvTitleCenter.setText("添加零钱通明细");
            tvTitleCenter.setTextColor(Color.BLACK);
            tvTitleCenter.setTextSize(16);
            clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
            vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));

            // The preference is stored as a string, and only the value "1" changes the title line
            // colour.
            if ("1".equals((String) SharedPreferencesUtil.get(context, "darkMode", ""))) {
                vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        }

        tvCreate.setOnClickListener(v -> {  // 进行创建
            doCreateDetail();
        });

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is read by position from weChatThroughDetailType, so that array must
                // list the same entries in the same order as the spinner.
                String msg = getResources().getStringArray(R.array.weChatThroughDetailType)[position];
                type = msg;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        llChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WeChatTimeSeletorDialog(YGApplication.CONTEXT, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long time) {
                        ChangeThroughDetailCreateActivity.this.time = time;
                        // The pattern shows year, month, day and 24-hour time with Chinese unit
                        // characters; this text is also what doCreateDetail checks to see that a
                        // time was picked.
                        tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(time));
                    }
                }).show();
            }
        });

    }

    /**
     * 执行创建零钱通明细
     */

    public void doCreateDetail() {
        // Checks run in the order money, balance, time; the first empty one shows a toast and
        // stops, so one tap gives at most one message.
        if (StringUtils.isEmptyT(edtMoney.getText().toString())) {
            ToastUtils.showCenter("请输入金额~");
            return ;
        }
        if (StringUtils.isEmptyT(edtBalance.getText().toString())) {
            ToastUtils.showCenter("请输入余额~");
            return ;
        }
        if (StringUtils.isEmptyT(tvTime.getText().toString())) {
            ToastUtils.showCenter("没有选择时间~");
            return ;
        }

        // 一些可选的
        if (!StringUtils.isEmptyT(etTitle.getText().toString())) {
            data.putValue("title", etTitle.getText().toString());
        }

        // 必要的
        data.putValue("type", type);
        data.putValue("time", time);
        // The amount is saved as a long via toHundredLong, the unit the list screen divides by 100
        // for its day totals, while the balance stays raw text that the list later parses as a
        // double.
        data.putValue("money", new Money(edtMoney.getText().toString()).toHundredLong());
        data.putValue("balance", edtBalance.getText().toString());
        new ChangeThroughDetail(data);

        ToastUtils.showCenter("零钱通明细创建成功~");
        // RESULT_OK is what makes the list screen rerun initView.
        setResult(RESULT_OK);
        finish();
    }

}
