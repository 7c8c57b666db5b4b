/*
 * Provides a screen for creating or editing the user's business card. initView wires the controls,
 * and the "createCard" intent extra picks the mode: create mode loads a blank tag list from
 * getVCardTagsList, while edit mode prefills the form, tags and photos from getMyVCardInfo. The
 * fields nickname, head, team and the rest, plus lstPaths (uploaded photo URLs) and lstTagIds
 * (selected tag ids), are shared state. The upload callbacks, the tag adapter and the finish
 * button all read and write that state. The finish button validates the form and sends the state
 * to getSubmitVCardInfo, and the screen ends with RESULT_OK on success, while initPhotoPicker
 * redraws the photo row each time lstPaths changes.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class AddConnectionCardActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_finish)
    RTextView tvFinish;

    @BindView(R.id.img_head)
    ImageView imgHead;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.edt_name)
    EditText edtName;//昵称

    @BindView(R.id.edt_wechat_number)
    EditText edtWeChatNumber;

    @BindView(R.id.edt_team)
    EditText edtTeam;//团队

    @BindView(R.id.edt_qq_number)
    EditText edtQQ;//qq号码不是必填

    @BindView(R.id.edt_phone)
    EditText edtPhone;//手机号码不是必填

    @BindView(R.id.edt_description)
    EditText edtDescription;//简介

    @BindView(R.id.ll_photos)
    LinearLayout llPhotos;


    /**
     * True when the screen was opened to create a card; the adapter reads it again to skip
     * edit-mode highlighting.
     */
    public boolean isCreateCard = false;
    /**
     * Filled from the server in edit mode and overwritten from the inputs when finish is pressed;
     * head changes only through the avatar upload or the edit-mode load, so an empty head blocks
     * submission.
     */
    public String nickname = "", team = "", head = "", weixin = "", phone = "", qq = "", description = "";

    /**
     * URLs of uploaded photos, drawn by initPhotoPicker and submitted as they are; the upload
     * callback stops adding at three entries.
     */
    List<String> lstPaths = new ArrayList<>();
    /**
     * Ids of the selected tags, toggled by tag clicks; submission is refused while it is empty.
     */
    List<Integer> lstTagIds = new ArrayList<>();

    EasyAdapter adapter;
    /**
     * Tag objects behind the grid; each one is read for "name", "id" and, in edit mode, "isCheck".
     */
    private List<ESONObject> classList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_connection_card;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public void initView() {
        // Both the back icon and the right-hand text close the screen without saving.
        imgLeft.setOnClickListener(v -> {
            finish();
        });

        tvRight.setOnClickListener(v -> {
            finish();
        });

        imgHead.setOnClickListener(v -> {
            // Picks a photo, uploads only the first selected path, and on success stores the
            // returned URL as head and shows it.
            startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    // Any other result leaves the current head unchanged.
                    if (resultCode == RESULT_OK) {
                        //上传头像
                        ApiProvider.getInstance().uploadFile(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object object) {
                                // The response's "data" array holds the uploaded URLs; only index
                                // 0 is used, and it falls back to "", which then fails the head
                                // check on submit.
                                ESONArray esonArray = new ESONArray(new ESONObject(object).getJSONValue("data", new JSONArray()));
                                head = esonArray.getArrayValue(0, "");
                                Glide.with(context).load(head).into(imgHead);
                            }
                        }, data.getStringArrayListExtra("images").get(0));
                    }
                }
            });
        });
        // Defaults to false, so an intent without the extra opens in edit mode.
        isCreateCard = getIntent().getBooleanExtra("createCard", false);
        if (isCreateCard) {
            //添加名片
            ApiProvider.getInstance().getVCardTagsList((code, object) -> {
                try {
                    // A JSONException from the response is only printed, which leaves the tag grid
                    // empty.
                    showCreateRecycle(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } else {
            //编辑名片（进来返一些数据）
            ApiProvider.getInstance().getMyVCardInfo(new EasyListener() {
                @Override
                public void onSuccess(int code, Object object) {
                    //头像名字团队,微信,手机号,qq,简介,以及tags,以及图片
                    ESONObject esonObject = new ESONObject(object);
                    ESONObject esonData = new ESONObject(esonObject.getJSONValue("data", new JSONObject()));

                    // Each value falls back to "" when missing, so it shows as an empty input.
                    nickname = esonData.getJSONValue("nickname", "");
                    team = esonData.getJSONValue("team", "");
                    head = esonData.getJSONValue("head", "");
                    weixin = esonData.getJSONValue("weixin", "");
                    phone = esonData.getJSONValue("phone", "");
                    qq = esonData.getJSONValue("qq", "");
                    description = esonData.getJSONValue("description", "");
                    ESONArray pics = new ESONArray(esonData.getJSONValue("pics", new JSONArray()));
                    ESONArray tagsCheck = new ESONArray(esonData.getJSONValue("tagsCheck", new JSONArray()));
                    // Photo URLs are collected before initPhotoPicker runs at the end of this
                    // callback, so the redrawn row shows them.
                    for (int k = 0; k < pics.length(); k++) {
                        try {
                            lstPaths.add(String.valueOf(pics.get(k)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    edtName.setText(nickname);
                    edtTeam.setText(team);
                    edtWeChatNumber.setText(weixin);
                    edtPhone.setText(phone);
                    edtQQ.setText(qq);
                    edtDescription.setText(description);

                    // Rounded corners apply only to the head loaded here; a head shown after a new
                    // upload is loaded without them.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));

                    Glide.with(context).load(head).apply(options).into(imgHead);
                    for (int i = 0; i < tagsCheck.length(); i++) {
                        try {
                            ESONObject tag = new ESONObject(tagsCheck.get(i));
                            // Tags marked isCheck are preselected by adding their "id", parsed
                            // from a string to Integer; every tag, checked or not, is added to the
                            // grid.
                            if (tag.getJSONValue("isCheck", false)) {
                                lstTagIds.add(Integer.valueOf(tag.getJSONValue("id", "")));
                            }
                            classList.add(tag);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Redraws the photo row now that lstPaths holds the server's photos.
                    initPhotoPicker();
                }
            });
        }

        tvFinish.setOnClickListener(v -> {
            // Checks run in this order: nickname, head, WeChat, description, tags; the first empty
            // one shows a toast and stops, and values read before it have already been copied into
            // the fields.
            if ("".equals(edtName.getText().toString())) {
                ToastUtils.showCenter("个人昵称不能为空");
                return;
            }
            nickname = edtName.getText().toString();

            // Team, phone and QQ are optional and stored as "" when left blank.
            if ("".equals(edtTeam.getText().toString())) {
                team = "";
            } else {
                team = edtTeam.getText().toString();
            }

            if ("".equals(head)) {
                ToastUtils.showCenter("头像不能为空");
                return;
            }
            if ("".equals(edtWeChatNumber.getText().toString())) {
                ToastUtils.showCenter("微信号不能为空");
                return;
            }
            weixin = edtWeChatNumber.getText().toString();

            if ("".equals(edtDescription.getText().toString())) {
                ToastUtils.showCenter("个人简介不能为空");
                return;
            }
            description = edtDescription.getText().toString();
            if ("".equals(edtPhone.getText().toString())) {
                phone = "";
            } else {
                phone = edtPhone.getText().toString();
            }

            if ("".equals(edtQQ.getText().toString())) {
                qq = "";
            } else {
                qq = edtQQ.getText().toString();
            }

            if (lstTagIds.size() == 0) {
                ToastUtils.showCenter("请选择分类");
                return;
            }

            //提交
            ApiProvider.getInstance().getSubmitVCardInfo(new EasyListener() {
                @Override
                public void onSuccess(int code, Object object) {
                    //成功
                    ToastUtils.showCenter("编辑名片成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }, nickname, head, team, weixin, phone, qq, description, lstPaths, lstTagIds);

        });
        // Tag grid whose cells show the tag name and toggle the tag's id in lstTagIds when tapped.
        adapter = new EasyAdapter<ESONObject>(context, R.layout.item_add_connection_card_tags,
                classList, new EasyAdapter.IEasyAdapter<ESONObject>() {

            @Override
            public void convert(EasyViewHolder holder, ESONObject data, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_tag, data.getJSONValue("name", ""));
                // In edit mode, only tags marked isCheck have their background set from lstTagIds
                // when a cell is bound.
                if (!isCreateCard) {
                    if (data.getJSONValue("isCheck", false)) {
                        holder.setBackgroundRes(R.id.tv_tag, lstTagIds.contains(Integer.valueOf(data.getJSONValue("id", "")))
                                ? R.drawable.bg_gray_circle_add_card_check : R.drawable.bg_gray_circle_add_card);
                    }
                }
                holder.getView(R.id.tv_tag).setOnClickListener(v -> {
                    // Example: tapping id 5 while lstTagIds is [2] gives [2, 5] and the checked
                    // style; tapping it again removes every 5 and restores the plain style.
                    if (!lstTagIds.contains(Integer.valueOf(data.getJSONValue("id", "")))) {
                        lstTagIds.add(Integer.valueOf(data.getJSONValue("id", "")));
                        holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_gray_circle_add_card_check);
                    } else {
                        for (int i = 0; i < lstTagIds.size(); i++) {
                            if (lstTagIds.get(i).equals(Integer.valueOf(data.getJSONValue("id", "")))) {
                                lstTagIds.remove(i);
                                // Steps back after a removal so the element that shifted into
                                // index i is also compared.
                                i--;
                            }
                        }
                        holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_gray_circle_add_card);
                    }
                });
            }
        });


        // Four tags per row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Draws the photo row for the current lstPaths; in create mode that is only the add
        // button.
        initPhotoPicker();
    }

    /**
     * Fills the tag grid from the create-mode response; getJSONArray throws when "data" is
     * missing, and entries fall back to an empty JSONObject.
     */
    private void showCreateRecycle(Object object) throws JSONException {
        ESONObject esonObject = new ESONObject(object);
        ESONArray esonArray = new ESONArray(esonObject.getJSONArray("data"));

        for (int i = 0; i < esonArray.length(); i++) {
            classList.add(new ESONObject(esonArray.getArrayValue(i, new JSONObject())));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the photo row from lstPaths: one image per stored URL, then an add button, with at
     * most three slots shown. count is at most 3 and the loop steps by 3, so exactly one row is
     * built. Example: with two URLs count is 3, slots 0 and 1 show photos and slot 2 is the add
     * button; with three URLs all three slots are photos and no add button is visible.
     */
    final void initPhotoPicker() {
        // Old views are cleared first, since every change to lstPaths calls this again.
        llPhotos.removeAllViews();
        int count = Math.min(3, lstPaths.size() + 1);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(dp2px(8), dp2px(2), dp2px(8), dp2px(2));
        for (int i = 0; i < count; i += 3) {

            LinearLayout linearLayout = new LinearLayout(context) {{
                setOrientation(HORIZONTAL);
            }};

            // The row height is a third of the screen width minus margins; each image also resizes
            // itself to a square on layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (SCREEN_WIDTH - dp2px(28)) / 3);
            params.weight = 1;
            params.setMargins(dp2px(2), dp2px(2), dp2px(2), dp2px(2));

            Math.min(count, i + 3);
            // every row gets three slots; slots past the add button stay invisible
            for (int j = i; j < i + 3; j++) {

                ImageView img = new ImageView(context);
                // Any slot at or past the list size gets the add icon and click handler.
                if (j >= lstPaths.size()) {
                    img.setImageResource(R.drawable.icon_add_product);
                    img.setOnClickListener(v -> {
                        // Storage permission is requested before picking; a denial opens the app's
                        // settings page instead.
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {

                            @Override
                            public void onPermissionGranted() {
                                PermissionResult(true);
                            }

                            @Override
                            public void onPermissionDenied() {
                                PermissionResult(false);
                            }

                            public void PermissionResult(boolean isPass) {
                                if (isPass) {
                                    startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                                        @Override
                                        public void OnActivityRequestResult(int resultCode, Intent data) {
                                            if (resultCode != RESULT_OK) return;
                                            ArrayList<String> selectedImages = data.getStringArrayListExtra("images");
                                            upLoadImages(selectedImages);

                                        }

                                        public void upLoadImages(ArrayList<String> paths) {
                                            ApiProvider.getInstance().uploadFile(new EasyListener() {
                                                @Override
                                                public void onSuccess(int code, Object object) {
                                                    ESONObject esonObject = new ESONObject(object);
                                                    ESONArray esonArray = new ESONArray(esonObject.getJSONValue("data", new JSONArray()));
                                                    // Appends the returned URLs until three are stored;
                                                    // any extra URLs are dropped.
                                                    for (int k = 0; k < esonArray.length() && lstPaths.size() < 3; k++) {
                                                        lstPaths.add(esonArray.getArrayValue(k, ""));
                                                    }
                                                    // Redraws so that new photos and the moved add
                                                    // button appear.
                                                    initPhotoPicker();
                                                }
                                            }, paths);


                                        }
                                    });
                                } else {
                                    toSystemSetting();
                                }
                            }

                            // Opens this app's page in the system settings, where the permission
                            // can be granted.
                            public void toSystemSetting() {
                                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                            }
                        });
                    });
                } else {
                    Glide.with(context).load(lstPaths.get(j)).into(img);
                    // A long press removes this photo by its index, and the row is rebuilt right
                    // away so that every captured index matches lstPaths again.
                    int finalJ = j;
                    img.setOnLongClickListener(v -> {
                        lstPaths.remove(finalJ);
                        initPhotoPicker();
                        return true;
                    });
                }

                img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Sets the height to the measured width so each cell stays square.
                        img.getLayoutParams().height = img.getMeasuredWidth();
                        img.setLayoutParams(img.getLayoutParams());
                    }
                });
                // The add button is stretched to its cell, while photos are cropped to fill it.
                img.setScaleType(j == lstPaths.size() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                // INVISIBLE rather than GONE keeps the hidden slots' space, so each visible cell
                // keeps a third of the row width.
                img.setVisibility(j <= lstPaths.size() ? View.VISIBLE : View.INVISIBLE);
                linearLayout.addView(img, params);
            }

            llPhotos.addView(linearLayout, llParams);
        }
    }
}
