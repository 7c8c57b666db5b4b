/*
 * Lets the user redeem an authorization code: the exchange button sends the typed text to
 * ApiProvider.useAppByAuthCode and reports the outcome in a centred toast. The page has no base
 * title bar. It wires its own back image to finish and a detail image that opens
 * VipAuthLogActivity.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ExchangeVipActivity extends BaseActivity {

    /*
     *  控件
     */

    @BindView(R.id.edt_input)
    REditText edtInput;
    @BindView(R.id.tv_exchange)
    RTextView tvExchange;
    @BindView(R.id.tv_how_get)
    TextView tvHowGet;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_detail)
    ImageView imgDetail;

    @Override
    public void initView() {

        imgBack.setOnClickListener(view -> finish());

        imgDetail.setOnClickListener(view -> startActivity(VipAuthLogActivity.class));

        tvExchange.setOnClickListener(view -> {

            // When StringUtils.isEmptyT reports the input empty, a prompt is shown and no request
            // is made.
            if(StringUtils.isEmptyT(edtInput.getText())){

                ToastUtils.showCenter("请输入授权码~");

                return;
            }


            // The code is sent exactly as typed, read from the Editable at click time.
            ApiProvider.getInstance().useAppByAuthCode(new EasyListener() {
                @Override
                public void onSuccess(int requestCode, Object obj) {
                    ToastUtils.showCenter("兑换成功！");
                }

                @Override
                public void onFailure(int resultCode, Object resultObj) {
                    // The failure toast shows whatever message StringUtils extracts from
                    // resultObj, so its wording comes from the result object, not from this class.
                    ToastUtils.showCenter(StringUtils.getStringFromResultObjMsg(resultObj));
                }
            },edtInput.getText().toString());
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_exchange_vip;
    }
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
