/*
 * Collects free-text feedback and submits it through ApiProvider.submitFeedback with "Android:" in
 * front of the text. A TextWatcher keeps the commit button enabled only while the box holds text.
 * A successful submit shows a toast and closes the page.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import priv.songxusheng.EasyView.EasyTextView;

public class FeedbackActivity extends BaseActivity {

    /*
     *  控件
     */

    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_commit)
    EasyTextView tvCommit;

    @Override
    public void initView() {

        setTitle("问题反馈");

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // setEnabled is called only when the state actually flips. For example, typing the
                // first character enables the button and deleting the last one disables it; edits
                // in between leave it untouched.
                if(s != null && s.length() > 0){

                    if(!tvCommit.isEnabled()){

                        tvCommit.setEnabled(true);
                    }
                }else {

                    if(tvCommit.isEnabled()){

                        tvCommit.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // There is no length check here because a disabled button takes no clicks, and once typing
        // has begun the watcher keeps the button enabled only for non-empty text.
        tvCommit.setOnClickListener(view -> ApiProvider.getInstance().submitFeedback(new EasyListener() {
            @Override
            public void onSuccess(int requestCode, Object obj) {
                ToastUtils.showCenter("提交成功~");
                finish();
            }

            @Override
            public void onFailure(int resultCode, Object resultObj) {

            }
        },"Android:" + edtContent.getText().toString()));
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_feedback;
    }
}
