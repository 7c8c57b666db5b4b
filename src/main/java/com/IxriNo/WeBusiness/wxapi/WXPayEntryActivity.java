/*
 * Receives a WeChat Pay result through the open SDK and passes it to PayActivity. Both onCreate
 * and onNewIntent hand the incoming intent to handleIntent, which calls back onResp. A nonzero
 * errCode ends the screen and reports failure at once. A zero errCode only sets bResponseFlag, and
 * onResume later reports success when the flag is true.
 */
package com.IxriNo.WeBusiness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.LogUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.PayActivity;
import com.IxriNo.WeBusiness.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	Boolean bResponseFlag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置样式
		setContentView(R.layout.activity_null);
			
		// The API must exist before handleIntent is called here and in onNewIntent.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		
	    new MyHandler(this);
	    
		LogUtils.LogIntentExtras(this.getIntent(),"WXPayEntryActivity");
		try {
		    Intent intent = getIntent();
			api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onReq(BaseReq req) {
		req.toString();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    // Any touch closes this screen before the event is passed on.
	    finish();
	    return super.dispatchTouchEvent(event);
	}

	
	private static class MyHandler extends Handler{
		
		@SuppressWarnings("unused") private WeakReference<WXPayEntryActivity> myWXPayEntryActivityWeakReference = null;
		
		public MyHandler(WXPayEntryActivity activity){
			myWXPayEntryActivityWeakReference = new WeakReference<WXPayEntryActivity>(activity);
		}
		
		
		@Override
		public void handleMessage(Message msg) {
			msg.toString();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Success is reported only after onResp has set the flag, and only on a resume that
		// follows it.
		synchronized (bResponseFlag) {
			if(bResponseFlag){
				this.finish();
				PayActivity.instance.onPaySuccess();
			}
		}
	}
	
	@Override
	public void onResp(BaseResp resp) {
		String.format("Errcode:%d ErrStr:%s", resp.errCode,resp.errStr);

		//只需要获取Resp已取消或失败，因为需要等待app的返回才需要返回成功
		if(resp.errCode != 0){
			this.finish();
			PayActivity.instance.onPayFailure();
		}else{
			bResponseFlag = true;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the new one.
		this.setIntent(intent);
		api.handleIntent(intent, this );
	}
}
