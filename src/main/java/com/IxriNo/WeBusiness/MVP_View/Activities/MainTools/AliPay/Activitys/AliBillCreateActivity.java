/*
 * Collects the fields of a new bill through a form of rows and dialogs, and stores every choice in
 * the shared data object under keys such as type0, type1, type2, title, money, time, imageUrl and
 * imageDefault. The picture, title, money, time and type rows each open a dialog, a picker or
 * another activity, and their callbacks write both the visible label and the matching key. The
 * create button checks data in canCreate and then does one of two things. In balance mode, set by
 * the intent, it appends data to a short list kept in MMKV under balanceDetail; otherwise it
 * passes data to a Bill constructor. Either way the screen returns RESULT_OK. configView and
 * canCreate both read the type choices already in data, so the type selection decides which rows
 * are required.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import priv.songxusheng.EasyView.EasyTextView;
import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * Form screen built from activity_ali_bill_create; its views are bound by ButterKnife and the
 * title bar views come from BaseActivity.
 */
public class AliBillCreateActivity extends BaseActivity {

    @BindView(R.id.ll_choose_image)
    LinearLayout llChooseImage;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_choose_title)
    LinearLayout llChooseTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_choose_money)
    LinearLayout llChooseMoney;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.tv_type0)
    TextView tvType0;
    @BindView(R.id.ll_choose_type0)
    LinearLayout llChooseType0;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.ll_choose_type1)
    LinearLayout llChooseType1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.sp_ali_bil_create_type)
    Spinner spType;
    @BindView(R.id.et_b_remark)
    EditText etRemark;
    @BindView(R.id.tv_create)
    EasyTextView tvCreate;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Read once in initView from the is_from_balance extra; doCreateBill uses it to choose between
     * the MMKV list and a Bill.
     */
    private boolean isFromBalance;
    /**
     * Path of the image picked or clipped last; it must be set before jumpToClipPhoto runs,
     * because that method builds its output file name from it.
     */
    private String imgUrlPath;
    private MMKV defaultMMKV;
    /**
     * Single mutable record of the bill being built: every dialog and picker callback writes into
     * it, and canCreate and doCreateBill read it, so key names must match across these methods.
     */
    ESONObject data = new ESONObject();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bill_create;
    }

    @Override
    public void initView() {
        // A missing extra falls back to false, which selects the Bill path.
        isFromBalance = getIntent().getBooleanExtra("is_from_balance", false);
        defaultMMKV = MMKV.defaultMMKV();

        // 配置标题栏：
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setTextColor(0xFF000000);
        tvTitleLeft.getPaint().setFakeBoldText(true);
        clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Only a stored value of exactly "1" for darkMode recolours the divider to match the bar;
        // any other value leaves the divider as BaseActivity set it.
        if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
            vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        setLeftText("添加账单");

        tvCreate.setOnClickListener(v -> {
            doCreateBill();
        });

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the aliBillType array resource, so the
                // spinner entries and that array must keep the same order and length.
                String[] types = getResources().getStringArray(R.array.aliBillType);
                data.putValue("type2", types[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.ll_choose_image, R.id.ll_choose_title, R.id.ll_choose_money,R.id.ll_choose_time,
            R.id.ll_choose_type0, R.id.ll_choose_type1})
    public void onTabClicked(View view) {
        // The cases share code through fall-through: an image tap that matches neither early
        // branch carries on into the title case and picks a friend from the address book.
        switch (view.getId()) {
            case R.id.ll_choose_image:
                // The label text is compared here, not data, so this custom-mode check follows
                // whatever the type0 dialog last wrote into tvType0.
                if ("自定义".equals(tvType0.getText().toString())) {
                    {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                            @Override
                            public void onPermissionGranted() {
                                MediaSelector.ImageBuilder imageBuilder = MediaSelector.get(YGApplication.CONTEXT);
                                imageBuilder.showCamera(true);
                                imageBuilder.setSelectMode(0);
                                imageBuilder.setMediaType(1);
                                imageBuilder.setListener(new MediaSelector.MediaSelectorListener() {
                                    @Override
                                    public void onMediaResult(List<String> selectedMediaList) {
                                        // Only the first selected item is used, and the listener
                                        // expects the list to hold at least one path.
                                        imgUrlPath = selectedMediaList.get(0);
                                        Glide.with(context).load(imgUrlPath).into(imgPic);
                                        data.putValue("imageUrl", imgUrlPath);
                                    }
                                });
                                imageBuilder.jump();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.show("读写存储权限被拒绝~");
                            }
                        });
                    }
                    break;
                } else if (R.drawable.chongzhitixian == data.getJSONValue("imageDefault", R.drawable.moren)) {
                    showChooseTitleDialog();
                    break;
                }
                // 其余情况与选择标题相同，从通讯录选择好友
            case R.id.ll_choose_title:
                if (R.drawable.chongzhitixian == data.getJSONValue("imageDefault", R.drawable.moren)) {
                    showChooseTitleDialog();
                    break;
                }
                // Custom bills take their title from etTitle when the bill is created, so the
                // address-book picker is skipped.
                if("自定义".equals(tvType0.getText().toString())){
                    break;
                }
                tvTitle.setVisibility(View.VISIBLE);
                etTitle.setVisibility(View.GONE);
                // The editable title is swapped for the plain label because the title will come
                // from the chosen friend.
                startActivityForResult(SelectAliAddressBookActivity.class, BundleBuilder.create("mode", true).build(),
                        1001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    // The result extra is a JSON array of selected ids; only
                                    // element 0 is read, and it becomes 0L when absent.
                                    ESONArray jsonArraySelectedFriendId = new ESONArray(data.getStringExtra("data"));
                                    Friend friend = new Friend(jsonArraySelectedFriendId.getArrayValue(0, 0L));
                                    Glide.with(context).load(friend.getHeadImageUrl()).into(imgPic);
                                    tvTitle.setText(friend.getName());
                                    // The callback parameter named data hides the field, so the
                                    // outer instance is named explicitly to reach the bill record.
                                    AliBillCreateActivity.this.data.putValue("title", friend.getName());
                                    AliBillCreateActivity.this.data.putValue("imageUrl", friend.getHeadImageUrl());
                                }
                            }
                        });
                break;
            case R.id.ll_choose_money:
                showChooseMoneyDialog();
                break;
            case R.id.ll_choose_time:
                new WeChatTimeSeletorDialog(this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long timeStamp) {
                        data.putValue("time", timeStamp);
                        // SimpleDateFormat.format accepts a Number as epoch milliseconds, so the
                        // stored long is formatted directly; canCreate later requires this same
                        // value to be positive.
                        tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeStamp));
                    }
                }).show();
                break;
            case R.id.ll_choose_type0:
                showChooseType0Dialog();
                break;
            case R.id.ll_choose_type1:
                showChooseType1Dialog();
                break;
        }
    }

    private void jumpToSelectPhoto() {
        // Picks a photo and hands its first path on to jumpToClipPhoto; a cancelled or empty
        // result leaves imgUrlPath as it was.
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode != RESULT_OK || null == data) {
                return;
            }
            ArrayList<String> selectedMediaList = data.getStringArrayListExtra("images");
            imgUrlPath = selectedMediaList.get(0);
            jumpToClipPhoto();
        });
    }

    private void jumpToClipPhoto() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The suffix starts at the last slash or backslash and keeps that separator. For
        // /sdcard/a/b.jpg the index is 9 and the suffix is /b.jpg, so the output ends in
        // DCIM/ExampleStudio/cliped/b.jpg. The input path needs at least one separator so the
        // index is not negative.
        String pathCliped = path + "/DCIM/ExampleStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
        startActivityForResult(ClipImageActivity.class,
                ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(pathCliped).toBundle(), 1002, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // If clipping is cancelled, imgUrlPath keeps the unclipped path, and the
                        // lines below still show and store it, so the picked image is kept either
                        // way.
                        if (resultCode == RESULT_OK) {
                            imgUrlPath = pathCliped;
                        }
                        Glide.with((Context) AliBillCreateActivity.this.context).load(imgUrlPath).into(imgPic);
                        AliBillCreateActivity.this.data.putValue("imageUrl", imgUrlPath);
                    }
                });
    }

    void configView() {
        String type0 = data.getJSONValue("type0", "");
        String type1 = data.getJSONValue("type1", "");
        // The flow-type row is hidden only for type 充值提现; canCreate checks that row's visibility,
        // so type1 is then no longer required.
        llChooseType1.setVisibility(type0.equals("充值提现") ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks run in order and stop at the first problem with a single toast: type0 is set, type1
     * is set when its row is visible, time is positive, and money is non-zero. title and imageUrl
     * are not checked.
     */
    boolean canCreate(){
        if (StringUtils.isEmptyT(data.getJSONValue("type0", ""))) {
            ToastUtils.showCenter("没有选择账单类型~");
            return false;
        }
        if (llChooseType1.getVisibility() == View.VISIBLE && StringUtils.isEmptyT(data.getJSONValue("type1", ""))) {
            ToastUtils.showCenter("没有选择流水类型~");
            return false;
        }
        if (0 >= data.getJSONValue("time", 0l)) {
            ToastUtils.showCenter("没有选择时间~");
            return false;
        }
        // money holds the long from Money.toHundredLong; 0 is both the unset default and the
        // result of an entered zero, so both are rejected.
        if (0 == data.getJSONValue("money", 0l)) {
            ToastUtils.showCenter("金额不正确~");
            return false;
        }
        return true;
    }

    /**
     * 创建新账单的时候调用
     */
    void doCreateBill() {
        if(!canCreate()){
            return;
        }
        // Balance mode stores data as it stands, without the remark and without the custom title
        // that the other branch reads from etTitle.
        if (isFromBalance) {
            String s = defaultMMKV.getString("balanceDetail", "[]");
            try {
                JSONArray balanceDetail = new JSONArray(s);

                // 当账单条数>=3的时候，只保留前2条
                if (balanceDetail.length() >= 3) {
                    // Entries are removed from the end until two remain, so a list of 5 loses
                    // indexes 4, 3 and 2. After the append below, the stored list holds at most
                    // three entries, with the newest last.
                    for (int i = balanceDetail.length(); i > 2; i--) {
                        balanceDetail.remove(i - 1);
                    }
                }

                balanceDetail.put(data);
                defaultMMKV.putString("balanceDetail", balanceDetail.toString());
            } catch (JSONException e) {
                // A stored value that is not a JSON array is only logged, and the screen still
                // returns RESULT_OK below.
                e.printStackTrace();
            }
        } else {
            // The remark and the custom title are read from their EditTexts only at this point, so
            // edits made after the other choices are kept.
            data.putValue("billRemark", etRemark.getText().toString());
            if ("自定义".equals(tvType0.getText().toString())) {
                data.putValue("title", etTitle.getText().toString());
            }
            // The Bill instance is not kept here; this line only constructs it from data.
            new Bill(data);
            ToastUtils.showCenter("账单创建成功~");
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 账单类型列表
     * 红包、转账、群收款、二维码收款、自定义
     */
    void showChooseType0Dialog() {
        showBillTypeDialog("选择账单类型", new String[]{"红包", "转账", "群收款", "二维码收款", "自定义"},
                new OnClickedCallBack() {
                    @Override
                    public void onClicked(String text) {
                        data.putValue("type0", text);
                        tvType0.setText(text);
                        configView();
                        // This runs after configView, so row visibility already reflects the new
                        // type. Each case sets imageDefault, which the image and title taps check,
                        // except 自定义: it switches the title row to free text and leaves
                        // imageDefault unchanged.
                        switch (text) {
                            case "红包":
                                data.putValue("imageDefault", R.drawable.hongbao);
                                break;
                            case "充值提现":
                                Glide.with(context).load(R.drawable.chongzhitixian).into(imgPic);
                                data.putValue("imageDefault", R.drawable.chongzhitixian);
                                break;
                            case "自定义":
                                tvTitle.setVisibility(View.GONE);
                                etTitle.setVisibility(View.VISIBLE);
                                break;
                            default:
                                data.putValue("imageDefault", R.drawable.moren);
                                break;
                        }
                    }
                });
    }

    /**
     * 流水类型：
     * 收入、支出
     */
    void showChooseType1Dialog() {
        showBillTypeDialog("选择流水类型", new String[]{"收入", "支出"}, new OnClickedCallBack() {
            @Override
            public void onClicked(String text) {
                // configView reads only type0, so this call leaves row visibility as it was.
                data.putValue("type1", text);
                tvType1.setText(text);
                configView();
            }
        });
    }

    void showChooseMoneyDialog() {
        // A Long default makes showEditDialog parse the input as money; a String default, as in
        // showChooseTitleDialog, stores the input as text.
        showEditDialog("money", 0l, tvMoney);
    }

    void showChooseTitleDialog() {
        showEditDialog("title", "", tvTitle);
    }

    <T> void showEditDialog(String key, T defaultValue, TextView tv) {
        // The type of defaultValue decides parsing: a Long makes the input parse as Money and
        // stores toHundredLong, and anything else stores the raw text. The label tv is read to
        // prefill the field and written on confirm.
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
        easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                EditText edt = holder.getView(R.id.edt_text);

                if ("money".equals(key)) {
                    // DigitsKeyListener(false, true) accepts digits and a decimal point, but no
                    // sign.
                    edt.setKeyListener(new DigitsKeyListener(false, true));
                }

                // 回读数据
                Object value = data.getJSONValue(key, defaultValue);
                // Only when a stored value differs from the default is the label's text copied into the input field.
                if (!value.equals(defaultValue)) {
                    // The label text is copied rather than the stored value, so money shows as
                    // typed and not as the stored long.
                    edt.setText(tv.getText());
                }

                // 取消按钮
                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());

                // 确认按钮
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    // Empty input keeps the dialog open so it can be corrected.
                    if (StringUtils.isEmptyT(edt.getText())) {
                        ToastUtils.showCenter("内容不能为空~");
                        return;
                    }

                    String text = edt.getText().toString();
                    if (defaultValue instanceof Long) {
                        long hundredValue;
                        try {
                            Money money = new Money(text);
                            hundredValue = money.toHundredLong();
                            // The label changes only after parsing succeeds; on failure the dialog
                            // stays open and data keeps its previous money.
                            tv.setText(text);
                        } catch (Exception e) {
                            ToastUtils.showCenter("请输入合法的数字后重试~");
                            return;
                        }
                        data.putValue(key, hundredValue);
                    } else {
                        data.putValue(key, edt.getText().toString());
                        tv.setText(text);
                    }

                    holder.dismissDialog();
                });
            }
        });
        easyDialog.showDialog();
    }

    /**
     * Shows a bottom sheet listing the types in a two-column grid. Tapping an item closes the
     * sheet and passes the item text to the callback; cancel closes it with no callback.
     */
    public void showBillTypeDialog(String title, String[] types, OnClickedCallBack onClickedCallBack) {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_bill_type_select, context);
        easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                holder.setText(R.id.tv_title, title);
                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());

                RecyclerView recyclerView = holder.getView(R.id.recy);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                EasyAdapter adapter = new EasyAdapter(context, R.layout.recy_d_wechat_bill_type, Arrays.asList(types),
                        new EasyAdapter.IEasyAdapter() {
                            @Override
                            public void convert(EasyViewHolder helper, Object item, final int position, Broccoli broccoli) {
                                helper.setText(R.id.tv, types[position]);
                                helper.setOnClickListener(R.id.v_btn, v ->
                                {
                                    holder.dismissDialog();
                                    // The position indexes the same types array given to the
                                    // adapter, so the text passed on matches the tapped cell.
                                    onClickedCallBack.onClicked(types[position]);
                                });
                            }
                        });

                recyclerView.setAdapter(adapter);
            }
        });
        easyDialog.setOnConfigDialogListener(new EasyDialog.OnConfigDialogListener() {
            @Override
            public void onConfigDialog(AlertDialog alertDialog, WindowManager.LayoutParams window) {
                // Makes the window full width and anchored to the bottom with no margins, and uses
                // bg_dialog as its background.
                window.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.horizontalMargin = 0;
                window.verticalMargin = 0;
                window.gravity = Gravity.BOTTOM;
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
        });
        easyDialog.showDialog();
    }


    /**
     * Receives the text of the item chosen in showBillTypeDialog.
     */
    interface OnClickedCallBack {
        void onClicked(String text);
    }
}
