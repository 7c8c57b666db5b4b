/*
 * Shows the invite code and an optional poster from getInviteCode, and copies the code on tap.
 * initView first fills the code field with the stored user id. initData's response overwrites it
 * only when the response holds a code. The copy button always reads whatever the field shows at
 * the moment of the tap, so an early tap copies the user id.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * The user's promotion (invite) code, with a button that copies it. The code and the invite poster
 * come from getInviteCode; until it answers, and when it has no code, the user id is shown.
 */
public class PromotionCodeActivity extends BaseActivity {

    ImageView imgPoster;
    TextView tvCode;
    TextView tvCopy;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_promotion_code;
    }

    @Override
    public void initView() {
        setTitle("我的推广码");
        imgPoster = findViewById(R.id.img_poster);
        tvCode = findViewById(R.id.tv_code);
        tvCopy = findViewById(R.id.tv_copy);

        // The stored "id" in the "user" store is shown until the response arrives. Without a
        // stored id the field shows "-", which the copy button treats as no code.
        tvCode.setText(EasyStorer.get("id", "-", "user"));
        tvCopy.setOnClickListener(v -> {
            String code = tvCode.getText().toString();
            // An empty field and the "-" placeholder both count as no code, so nothing is put on
            // the clipboard in either case.
            if (StringUtils.isEmptyT(code) || "-".equals(code)) {
                ToastUtils.showCenter("暂无推广码~");
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("promotion code", code));
            ToastUtils.showCenter("推广码已复制");
        });
    }

    @Override
    public void initData() {
        ApiProvider.getInstance().getInviteCode(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                ESONObject res = new ESONObject(response);
                // "data" is either the code / poster url itself or an object holding them.
                Object data = res.getJSONValue("data", (Object) null);
                String strCode = "";
                String strPoster = "";
                if (data instanceof JSONObject) {
                    ESONObject obj = new ESONObject(data);
                    // Each key has a fallback: "inviteCode" first, then "code"; "poster" first,
                    // then "url". When both keys of a pair are missing, the value stays an empty
                    // string.
                    strCode = obj.getJSONValue("inviteCode", obj.getJSONValue("code", ""));
                    strPoster = obj.getJSONValue("poster", obj.getJSONValue("url", ""));
                } else if (data != null) {
                    String value = data.toString();
                    // A plain string value starting with "http" is taken as the poster, and
                    // anything else as the code. For example, "AB12" sets only the code and leaves
                    // the poster empty.
                    if (value.startsWith("http")) {
                        strPoster = value;
                    } else {
                        strCode = value;
                    }
                }
                // An empty code leaves the user id set by initView on screen.
                if (!StringUtils.isEmptyT(strCode)) {
                    tvCode.setText(strCode);
                }
                // The response can arrive after the screen has started closing; isFinishing keeps
                // Glide from loading then. The poster view stays hidden unless a poster url
                // arrives.
                if (!StringUtils.isEmptyT(strPoster) && !isFinishing()) {
                    imgPoster.setVisibility(View.VISIBLE);
                    Glide.with(PromotionCodeActivity.this).load(strPoster).into(imgPoster);
                }
            }
        });
    }
}
