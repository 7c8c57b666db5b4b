/*
 * Shows a message screen with a title and two rows bound from the layout. Only the rows' time
 * labels get text here, the same fixed value for both. The images, names and hints keep what the
 * layout gives them.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.img_0)
    ImageView img0;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_hint_0)
    TextView tvHint0;
    @BindView(R.id.tv_time_0)
    TextView tvTime0;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_hint_1)
    TextView tvHint1;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        setTitle("消息");


        tvTime0.setText(String.format("12:44"));
        tvTime1.setText(String.format("12:44"));
    }
}
