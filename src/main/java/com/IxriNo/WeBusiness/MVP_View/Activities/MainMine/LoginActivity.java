/*
 * Runs a phone-and-SMS-code login screen. The first tap requests a code through ApiProvider and
 * starts a 60-second countdown on the code button. The second tap sends the phone number and code
 * to log in; on success the activity returns RESULT_OK and closes. Both taps check the input
 * locally first, and they share one 3-second throttle. A keyboard listener resizes and scrolls the
 * layout so the form stays visible while typing.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.CookieWebViewActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.ruffian.library.widget.RTextView;

import priv.songxusheng.easyjson.ESONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_phone)
    ClearEditTextView edtPhone;
    @BindView(R.id.edt_code)
    ClearEditTextView edtCode;
    @BindView(R.id.tv_code)
    RTextView tvCode;
    @BindView(R.id.v_code)
    View vCode;
    @BindView(R.id.tv_login)
    RTextView tvLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_and)
    TextView tvAnd;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.cl_main)
    ConstraintLayout clMain;
    @BindView(R.id.cl_policy)
    ConstraintLayout clPolicy;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Starts as RESULT_CANCELED so that leaving by back or the back icon reports no login.
        // Only a successful login replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        imgBack.setOnClickListener(v -> finish());
        // Fixes the main container at the full screen height, so the scroll view has content to
        // scroll once the keyboard shrinks it.
        clMain.getLayoutParams().height = SCREEN_HEIGHT;
        clMain.setLayoutParams(clMain.getLayoutParams());
        setOnKeyBoardLayoutStateChangeListener(new OnKeyBoardLayoutStateChangeListener() {
            @Override
            public void onKeyBoardShow(int visibleHeightWithoutKeyBoard, int keyBoardHeight) {
                // This one-shot listener waits for vBg's next layout, which happens after the
                // height change below. It then scrolls to the bottom so the input fields sit above
                // the keyboard.
                vBg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        mHandler.postDelayed(() -> {
                            // The target is the content height plus 50dp. ScrollView clamps it to
                            // its real maximum, so this just means "scroll to the end". The 50 ms
                            // delay lets the new layout settle first.
                            svMain.smoothScrollTo(0, svMain.getChildAt(0).getMeasuredHeight() + dp2px(50));
                        }, 50);
                        // Removing itself keeps later layouts, such as typing or the keyboard
                        // hiding, from scrolling to the bottom again.
                        vBg.removeOnLayoutChangeListener(this);
                    }
                });
                // vBg acts as a spacer whose height is the visible height minus the keyboard
                // height.
                vBg.getLayoutParams().height = visibleHeightWithoutKeyBoard - keyBoardHeight;
                vBg.setLayoutParams(vBg.getLayoutParams());
                // Integer division is done first. For example, a SCREEN_HEIGHT of 1920 gives
                // (1920/4)*3 = 480*3 = 1440.
                clMain.getLayoutParams().height = (SCREEN_HEIGHT / 4) * 3;
                clMain.setLayoutParams(clMain.getLayoutParams());
                // The policy links are hidden while typing and shown again when the keyboard
                // hides.
                clPolicy.setVisibility(View.GONE);
            }

            @Override
            public void onKeyBoardHide() {
                try {
                    clPolicy.setVisibility(View.VISIBLE);
                    // Restores the resting layout: no spacer, full-height container, scrolled back
                    // to the top.
                    vBg.getLayoutParams().height = 0;
                    vBg.setLayoutParams(vBg.getLayoutParams());
                    clMain.getLayoutParams().height = SCREEN_HEIGHT;
                    clMain.setLayoutParams(clMain.getLayoutParams());
                    svMain.smoothScrollTo(0, 0);
                } catch (Exception e) {

                }
            }
        });
        tvPolicy.setOnClickListener(view -> CookieWebViewActivity.startAction(this, "http://agreement.example/agreement-h5/pages/statement/PrivacyPolicy", null, "隐私政策"));
        tvProtocol.setOnClickListener(view -> CookieWebViewActivity.startAction(this, "http://agreement.example/agreement-h5/pages/statement/UserAgreement", null, "用户协议"));
    }

    // Updates the verification code countdown until 60 seconds have passed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Time is measured from the wall clock, not by counting ticks, so late or merged
            // messages cannot make the countdown drift.
            long lNow = System.currentTimeMillis();
            if (lNow - lBeginCountTime > 60 * 1000) {
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
            } else {
                // The remaining seconds are shown rounded down by integer division. For example,
                // 12 400 ms after the start gives 60 - 12 = 48, shown as "   48s   ".
                tvCode.setText(String.format("   %2ds   ", 60 - (lNow - lBeginCountTime) / 1000));
                // Polls about three times a second, so the shown number changes within a third of
                // a second of each boundary.
                handler.sendEmptyMessageDelayed(0, 333);
            }
            super.handleMessage(msg);
        }
    };
    long lBeginCountTime;

    void startCountingTime() {
        // The start time must be set before the first message is handled, because handleMessage
        // computes the remaining time from it.
        lBeginCountTime = System.currentTimeMillis();
        tvCode.setText("   60s   ");
        // The button stays disabled until handleMessage sees more than 60 000 ms elapsed and turns
        // it back on.
        tvCode.setEnabled(false);
        handler.sendEmptyMessage(0);
        // Also posts one tick for 60 001 ms after the start. If handled on time, it finds elapsed
        // > 60 000 and re-enables the button.
        handler.sendEmptyMessageDelayed(0, 60 * 1000 + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all pending countdown messages so none touch tvCode after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Starts 3 seconds in the past so the very first tap is never throttled.
     */
    long clickTime = System.currentTimeMillis() - 3000;
    String sInputNumber = "";
    String sInputCode = "";

    @OnClick(R.id.tv_code)
    void onGetCodeClicked() {
        if (edtPhone.getText() == null) {
            ToastUtils.showCenter("请输入手机号~");
            return;
        } else {
            sInputNumber = edtPhone.getText().toString();
            // Only the length (exactly 11) and the first character ('1') are checked before the
            // number is sent.
            if (sInputNumber.length()!=11||sInputNumber.charAt(0)!='1') {
                ToastUtils.showCenter("请输入合法的手机号~");
                return;
            }
        }
        // Taps within 3 seconds of the last accepted tap are dropped without a message. This check
        // runs after validation, so invalid input still gets its toast.
        if (System.currentTimeMillis() - clickTime < 3000) {
            return;
        }
        // The throttle time is recorded before the request, so a failed request still blocks
        // retries for 3 seconds.
        clickTime = System.currentTimeMillis();
        ApiProvider.getInstance().getSMSForLogin(new EasyListener() {
            @Override
            public void onPerform() {
                showDialog();
            }

            @Override
            public void onSuccess(int statue, Object result) {
                // Shows the server's "msg" if present, otherwise a default text. The countdown
                // starts only after the send succeeds.
                ToastUtils.showCenter(new ESONObject(result).getJSONValue("msg","发送成功~"));
                startCountingTime();
            }

            @Override
            public void onFailure(int statue, Object result) {
                ToastUtils.showCenter("短信发送失败");
            }

            @Override
            public void onComplete() {
                dissmissDialog();
            }
        }, sInputNumber);
    }


    @OnClick(R.id.tv_login)
    void onLoginClicked() {
        if (edtPhone.getText() == null) {
            ToastUtils.showCenter("请输入手机号~");
            return;
        } else {
            sInputNumber = edtPhone.getText().toString();
            if (sInputNumber.length() != 11||sInputNumber.charAt(0)!='1') {
                ToastUtils.showCenter("请输入合法的手机号~");
                return;
            }
        }

        if (edtCode.getText() == null) {
            ToastUtils.showCenter("请输入验证码~");
            return;
        } else {
            sInputNumber = edtPhone.getText().toString();
            sInputCode = edtCode.getText().toString();
            // Any code of 4 or more characters is accepted locally; the server decides whether it
            // is correct.
            if (sInputCode.length() < 4) {
                ToastUtils.showCenter("请输入合法的验证码~");
                return;
            }
        }

        // Uses the same clickTime as the code request, so a code tap also delays a login tap by up
        // to 3 seconds, and the other way round.
        if (System.currentTimeMillis() - clickTime < 3000) {
            return;
        }
        clickTime = System.currentTimeMillis();
        ApiProvider.getInstance().loginBySMS(new EasyListener() {
            @Override
            public void onPerform() {
                showDialog("登陆中...");
            }

            @Override
            public void onSuccess(int statue, Object result) {
                ToastUtils.showCenter("登陆成功~");
                // Reports the successful login to the caller before closing.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statue, Object result) {
                // The failure toast prefers the server's "msg" field over the fixed fallback text.
                ToastUtils.showCenter(new ESONObject(result).getJSONValue("msg", "额，登录失败了~"));
            }

            @Override
            public void onComplete() {
                dissmissDialog();
            }
        }, sInputNumber, sInputCode);
    }
}
