/*
 * Starts one payment from order fields sent by the server, then finishes as soon as the outcome is
 * known. For WeChat Pay, initView hands a signed request to the WeChat app. For Alipay, it runs
 * the SDK call on a pool thread and posts the answer back to the main thread. Every path ends in
 * onPaySuccess or onPayFailure, which set the result and then finish.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.YGApplication;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONObject;

/**
 * Pays an order that the server made: "data" is the server's answer, "type" is "zfb" (Alipay) or
 * "wx" (WeChat Pay). The result comes back through onPaySuccess / onPayFailure (WeChat Pay's
 * through WXPayEntryActivity) and is handed to the caller as RESULT_OK or RESULT_CANCELED.
 * BaseActivity gives it no layout.
 */
public class PayActivity extends BaseActivity {
    /**
     * Refers to the live payment screen from initView until onDestroy; null while no such screen
     * exists.
     */
    public static PayActivity instance;

    @Override
    public int getContentViewResId() {
        return 0;
    }

    @Override
    public void initView() {
        instance = this;
        // The intent's "data" string holds the order fields in its own "data" member. If that
        // member is missing, an empty object is used, so every field below gets its default; for
        // example, orderInfo becomes "".
        ESONObject data = new ESONObject(new ESONObject(getIntent().getStringExtra("data")).getJSONValue("data", new JSONObject()));
        if ("wx".equals(getIntent().getStringExtra("type"))) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            PayReq req = new PayReq();
            req.appId = data.getJSONValue("appid", "");
            req.partnerId = data.getJSONValue("partnerid", "");
            req.prepayId = data.getJSONValue("prepayid", "");
            req.packageValue = data.getJSONValue("package", "Sign=WXPay");
            req.nonceStr = data.getJSONValue("noncestr", "");
            req.timeStamp = data.getJSONValue("timestamp", "");
            req.sign = data.getJSONValue("sign", "");
            // False means the request never reached WeChat, so the screen ends at once as not
            // paid. Otherwise the outcome arrives later, through WXPayEntryActivity.
            if (!api.sendReq(req))
                onPayFailure();
        } else {
            String orderInfo = data.getJSONValue("orderInfo", "");
            ThreadPoolProvider.getFixedThreadPool().execute(() -> {
                // payV2 blocks until the payment ends, so it runs off the main thread. The post
                // back is needed because both outcome methods show a toast and call finish.
                Map<String, String> result = new PayTask(this).payV2(orderInfo, true);
                YGApplication.HANDLER.post(() -> {
                    // Only resultStatus "9000" counts as paid; any other status, or none, ends as
                    // not paid.
                    if ("9000".equals(result.get("resultStatus")))
                        onPaySuccess();
                    else
                        onPayFailure();
                });
            });
        }
    }

    public void onPaySuccess() {
        ToastUtils.showCenter("支付成功");
        // setResult comes before finish so that the result reaches the caller.
        setResult(RESULT_OK);
        finish();
    }

    public void onPayFailure() {
        ToastUtils.showCenter("支付未完成");
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer payment screen's reference intact when an older one is destroyed
        // after the newer one started.
        if (instance == this)
            instance = null;
    }
}
