/*
 * Edits the signed-in user's avatar and nickname, and handles logging out. A picked avatar is only
 * previewed and kept in strNewHeadPath. Save uploads it with uploadFile, takes the returned url,
 * and sends it with the name to updateUserInfo. Only on success are both values written into
 * Constants.User. Without a new avatar the upload is skipped and the current head url is sent
 * again. The progress dialog opened on save is closed on every success and failure path.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * The user's own settings: avatar and nickname (sent with updateUserInfo, a new avatar is uploaded
 * first), the phone number and id for reference, and logging out. Finishes with RESULT_OK after a
 * change so the Mine tab reloads the user.
 */
public class SettingsActivity extends BaseActivity {

    ImageView imgHead;
    EditText edtName;
    TextView tvPhone;
    TextView tvId;
    TextView tvLogout;

    /**
     * A newly picked (and cropped) avatar file, still to be uploaded; null while unchanged.
     */
    String strNewHeadPath;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        setTitle("个人设置");
        // The save action is the title bar's right text, set through BaseActivity.
        setRightText("保存", v -> onSaveClicked());

        imgHead = findViewById(R.id.img_head);
        edtName = findViewById(R.id.edt_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvId = findViewById(R.id.tv_id);
        tvLogout = findViewById(R.id.tv_logout);

        // The form starts from the locally stored user values, not from a server request.
        loadHead(Constants.User.getHeadImage());
        edtName.setText(Constants.User.getUserName());
        // Puts the cursor after the current nickname, so typing appends to it.
        edtName.setSelection(edtName.getText().length());
        tvPhone.setText(Constants.User.getUserPhone());
        tvId.setText(EasyStorer.get("id", "-", "user"));

        // The picker crops the chosen photo. A cancel leaves both the shown avatar and
        // strNewHeadPath as they were.
        findViewById(R.id.ll_head).setOnClickListener(v -> PhotoSelectorActivity.jumpToSelectSinglePhotoAndClip(this, new PhotoSelectorActivity.OnSelectSinglePhotoResult() {
            @Override
            public void onSelected(String strImagePath) {
                // Only the local path is kept here; nothing is uploaded until Save.
                strNewHeadPath = strImagePath;
                loadHead(strImagePath);
            }

            @Override
            public void onCanceled() {
            }
        }));
        tvLogout.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定要退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", (dialog, which) -> {
                    // The stored user is cleared before finishing, and a logout also ends with
                    // RESULT_OK.
                    Constants.User.clear();
                    ToastUtils.showCenter("已退出登录");
                    setResult(Activity.RESULT_OK);
                    finish();
                })
                .show());
    }

    /**
     * An empty url or path shows the default avatar drawable. Otherwise Glide loads the string,
     * which covers both the stored remote url and a local file from the picker.
     */
    private void loadHead(String head) {
        if (TextUtils.isEmpty(head)) {
            imgHead.setImageResource(R.drawable.icon_main_login_default_image);
            return;
        }
        Glide.with(this)
                .load(head)
                .transform(new CropCornerTransformation(this, -1, 0))
                .into(imgHead);
    }

    /**
     * Checks the name, skips the request when nothing changed, and then either saves directly or
     * uploads the avatar first.
     */
    private void onSaveClicked() {
        hideKeyboard();
        final String name = edtName.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (StringUtils.isEmptyT(name)) {
            ToastUtils.showCenter("请输入昵称~");
            return;
        }
        // With no new avatar and an unchanged name the screen just closes, without setting
        // RESULT_OK.
        if (strNewHeadPath == null && name.equals(Constants.User.getUserName())) {
            finish();
            return;
        }
        showDialog("正在保存…");
        // Without a new avatar, the stored head url is sent unchanged together with the new name.
        if (strNewHeadPath == null) {
            updateUserInfo(Constants.User.getHeadImage(), name);
            return;
        }
        ApiProvider.getInstance().uploadFile(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                // The upload's "data" is read as an array, and its first string is taken as the
                // avatar url. A missing array or first item gives an empty string, and the save
                // stops there.
                String head = new ESONArray(new ESONObject(response).getJSONValue("data", new JSONArray())).getArrayValue(0, "");
                if (StringUtils.isEmptyT(head)) {
                    dissmissDialog();
                    ToastUtils.showCenter("头像上传失败，请重试~");
                    return;
                }
                updateUserInfo(head, name);
            }

            @Override
            public void onFailure(int code, Object result) {
                dissmissDialog();
                ToastUtils.showCenter(StringUtils.getStringFromResultObjMsg(result));
            }
        }, strNewHeadPath);
    }

    /**
     * Sends both values to the server. Constants.User is updated only after the server accepts
     * them, so on failure the stored user and the form stay as they were and the user can retry.
     */
    private void updateUserInfo(final String head, final String name) {
        ApiProvider.getInstance().updateUserInfo(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                dissmissDialog();
                Constants.User.setHeadImage(head);
                Constants.User.setUserName(name);
                ToastUtils.showCenter("保存成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, Object result) {
                dissmissDialog();
                ToastUtils.showCenter(StringUtils.getStringFromResultObjMsg(result));
            }
        }, head, name);
    }
}
