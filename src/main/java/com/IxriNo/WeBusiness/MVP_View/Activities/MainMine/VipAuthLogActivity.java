/*
 * Shows the user's authorization-code records as a list. The view setup builds a RecyclerView
 * adapter over the shared lstDatas list, then requests the records and appends each returned item,
 * notifying the adapter row by row. Each row shows the use time, the code, the expiry and a status
 * label, and tapping the code copies it to the clipboard.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class VipAuthLogActivity extends BaseActivity {
    @BindView(R.id.recy_log)
    RecyclerView recyLog;
    EasyAdapter adapter;
    /**
     * Backing list shared by the adapter and the network callback; the callback only appends, so
     * rows keep the response order.
     */
    List<ESONObject> lstDatas = new ArrayList<>();

    @Override
    public void initView() {
        setTitle("授权码记录");
        imgTitleLeft.setVisibility(View.VISIBLE);
        initRecy();
    }

    private void initRecy() {
        recyLog.setLayoutManager(new LinearLayoutManager(context));
        recyLog.setAdapter(adapter = new EasyAdapter<ESONObject>(context, R.layout.recy_auth_log, lstDatas, new EasyAdapter.IEasyAdapter<ESONObject>() {
            // 状态(0:未知,1:已使用,2:已退款)
            String[] strStatus = new String[]{"未知", "已使用", "已退款"};

            @Override
            public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                // Starts at 0 so that a missing or non-numeric status falls back to the first
                // label, because the parse exception is ignored.
                int status = 0;
                try {
                    status = Integer.valueOf(data.getJSONValue("status", "0"));
                } catch (Exception e) {

                }
                // Clamps out-of-range codes, e.g. 5 or -1 becomes 0, so strStatus is never indexed
                // out of bounds.
                if (status < 0 || status >= strStatus.length) {
                    status = 0;
                }
                holder.setText(R.id.tv0, data.getJSONValue("useTime", ""));
                holder.setText(R.id.tv1, data.getJSONValue("code", ""));
                String expireTime = data.getJSONValue("expireTime", "");
                // Both an empty value and the literal text null show the no-expiry label.
                holder.setText(R.id.tv2, StringUtils.isEmptyT(expireTime) || "null".equals(expireTime) ? "无期限" : expireTime);
                holder.setText(R.id.tv3, strStatus[status]);
                // A new listener is set on every bind, so a recycled view copies the code of the
                // row it currently shows.
                holder.getView(R.id.tv1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("Label", data.getJSONValue("code", "")));
                        ToastUtils.showCenter("已复制到剪切板");
                    }
                });
            }
        }));
        ApiProvider.getInstance().getAuthCodeRecord(new EasyListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // Missing data or list keys default to empty JSON, giving zero rows rather than an
                // error.
                ESONObject esonObject = new ESONObject(new ESONObject(result).getJSONValue("data", new JSONObject()));
                ESONArray esonArray = new ESONArray(esonObject.getJSONValue("list", new JSONArray()));
                for (int i = 0; i < esonArray.length(); i++) {
                    lstDatas.add(new ESONObject(esonArray.getArrayValue(i, new JSONObject())));
                    // Position i matches the row's place in lstDatas when the list was empty
                    // before the loop.
                    adapter.notifyItemInserted(i);
                }
            }
        }, "100", "1");

    }

    @Override
    public int getContentViewResId() {
        // The layout must contain recy_log, which the binding looks up as a required view.
        return R.layout.activity_vip_auth_log;
    }
}
