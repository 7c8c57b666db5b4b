/*
 * Setters only store values and return the dialog for chaining. show calls refreshView after
 * super.show, because the views are found in onCreate, which Dialog runs during its first show.
 * Values set after show appear only on the next show. The bottom buttons only call the listener,
 * so closing the dialog is the listener's job.
 */
package com.IxriNo.WeBusiness.MVP_View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.Fragments.DialogAddAdapter;
import com.IxriNo.WeBusiness.R;

import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easyjson.ESONObject;

/**
 * 选择好友的弹窗：标题 + 好友头像网格 + 底部按钮。列表每项的 "id" 为好友 id，点击头像时由
 * DialogAddAdapter 记下所选好友；object 为 "weChat" 时列出微信好友，否则列出支付宝好友。
 * setSingle(true) 时只显示"确定"一个按钮。设置项在 show() 时生效。
 */
public class CommonDialog extends Dialog {

    private OnClickBottomListener onClickBottomListener;
    /**
     * Owned by the dialog. setMessage replaces its contents rather than keeping the caller's list.
     */
    private final List<ESONObject> lstMessage = new ArrayList<>();
    private String title;
    private String object;
    private boolean isSingle = false;

    private TextView tvTitle;
    private TextView tvEmpty;
    private TextView tvNegtive;
    private TextView tvPositive;
    private View vColumnLine;
    private RecyclerView recyMessage;

    public CommonDialog(Context context) {
        // All views come from onCreate, so nothing here touches them.
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        tvNegtive = findViewById(R.id.tv_cancel);
        tvPositive = findViewById(R.id.tv_confirm);
        vColumnLine = findViewById(R.id.v_bg_v);
        recyMessage = findViewById(R.id.recy_dialog);
        // Four avatars per row; the height rule below counts on this.
        recyMessage.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    private void initEvent() {
        tvPositive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        tvNegtive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    /**
     * Needs the views from onCreate, so it must run only after super.show.
     */
    private void refreshView() {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvEmpty.setVisibility(lstMessage.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on every show, from the current list and object.
        recyMessage.setAdapter(new DialogAddAdapter(getContext(), lstMessage, object));
        // 超过三行时固定高度，其余部分在网格内滚动
        ViewGroup.LayoutParams params = recyMessage.getLayoutParams();
        // Twelve items fill three rows of four and keep wrap_content. Thirteen items switch to
        // 280dp, which is 840px at density 3.
        params.height = lstMessage.size() > 12 ? (int) (280 * getContext().getResources().getDisplayMetrics().density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        recyMessage.setLayoutParams(params);
        // In single mode, cancel and its divider hide, leaving only the confirm button.
        tvNegtive.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        vColumnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * Null or empty input leaves the list empty, and show then displays tvEmpty.
     */
    public CommonDialog setMessage(List<ESONObject> message) {
        lstMessage.clear();
        if (message != null) lstMessage.addAll(message);
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setObject(String object) {
        this.object = object;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Without a listener both buttons do nothing, and neither click dismisses the dialog by
     * itself.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
