/*
 * Builds a bill from a form. Tapping a row opens a choice, edit, time, contact or image dialog.
 * Each dialog's callback writes its result both into the shared ESON object data and into that
 * row's label. The type0 choice steers the other rows: configView shows or hides the type1 and
 * refund rows from the stored types, and the custom type swaps the title label for a free-text
 * field and makes the image row pick a photo instead of a contact. Pressing create runs canCreate
 * over data, copies the custom title and the parsed amount into data, then passes it to Bill and
 * closes with RESULT_OK.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.graphics.Color;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.EasyPermission.PermissionResultListener;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import priv.songxusheng.EasyView.EasyTextView;
import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class BillCreateActivity extends BaseActivity {
    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_balance_create_bill;
    }

    @BindView(R.id.ll_choose_image)
    LinearLayout llChooseImage;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.ll_choose_title)
    LinearLayout llChooseTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.ll_choose_type0)
    LinearLayout llChooseType0;
    @BindView(R.id.tv_type0)
    TextView tvType0;

    @BindView(R.id.ll_choose_type1)
    LinearLayout llChooseType1;
    @BindView(R.id.tv_type1)
    TextView tvType1;

    @BindView(R.id.ll_choose_money)
    LinearLayout llChooseMoney;
    @BindView(R.id.edt_money)
    EditText edtMoney;

    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.ll_choose_b_money)
    LinearLayout llChooseBMoney;
    @BindView(R.id.tv_b_money)
    TextView tvBMoney;

    @BindView(R.id.tv_create)
    EasyTextView tvCreate;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Store for the chosen values, keyed by type0, type1, time, title, imageUrl, imageDefault,
     * money and bMoney; canCreate and doCreateBill take most of their input from here rather than
     * from the labels.
     */
    ESONObject data = new ESONObject();

    long time;
    String title, type0, type1, imagePath;
    long money;
    long bMoney;
    private String imgUrlPath;

    @Override
    public void initView() {
        // Styles the shared title bar with a close icon and a grey background; the title divider
        // is greyed as well only when the darkMode preference is "1".
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("添加账单");
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleCenter.setTextSize(16);

        clTitleBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vStatusBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
            vTitleLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        // Create is bound here rather than in the @OnClick list, so in the shown code its one path
        // is doCreateBill.
        tvCreate.setOnClickListener(v -> doCreateBill());

    }

    /**
     * One handler for six tappable rows; the amount row is not listed because its EditText is read
     * directly at create time.
     */
    @OnClick({R.id.ll_choose_image,
            R.id.ll_choose_title,
            R.id.ll_choose_time,
            R.id.ll_choose_type0,
            R.id.ll_choose_type1,
            R.id.ll_choose_b_money})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_type0:
                showChooseType0Dialog();
                break;
            case R.id.ll_choose_type1:
                showChooseType1Dialog();
                break;
            case R.id.ll_choose_time:
                // The callback's time parameter shadows the field of the same name, so the pick
                // lands only in data under time, which canCreate requires to be above zero.
                WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(BillCreateActivity.this, "发送时间", time -> {
                    data.putValue("time", time);
                    tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(time));
                });
                dialog.show();
                break;
            case R.id.ll_choose_b_money:
                showChooseBMoneyDialog();
                break;
            case R.id.ll_choose_title:
                // With no imageDefault stored the lookup falls back to moren, so the free-text
                // title dialog opens only when imageDefault holds chongzhitixian; a custom type0
                // leaves the title to etTitle, and any other case picks a contact.
                if (R.drawable.chongzhitixian == data.getJSONValue("imageDefault", R.drawable.moren)) {
                    showChooseTitleDialog();
                } else if ("自定义".equals(tvType0.getText().toString())) return;
                else {
                    tvTitle.setVisibility(View.VISIBLE);
                    etTitle.setVisibility(View.GONE);
                    // Request code 1001 with mode true; inside the result lambda the name data is
                    // the returned Intent, so the activity's store must be reached as this.data.
                    startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 1001,
                            (resultCode, data) -> {
                                if (resultCode == RESULT_OK) {
                                    ESONArray pickedIds = new ESONArray(data.getStringExtra("data"));
                                    // Takes the first picked id, defaulting to 0L when the array
                                    // is empty, then shows that friend's name and head image and
                                    // stores both.
                                    Friend friend = new Friend(pickedIds.getArrayValue(0, 0L));
                                    Glide.with(context).load(friend.getHeadImageUrl()).into(imgPic);
                                    tvTitle.setText(friend.getName());
                                    this.data.putValue("title", friend.getName());
                                    this.data.putValue("imageUrl", friend.getHeadImageUrl());
                                }
                            });
                }
                break;
            case R.id.ll_choose_image:
                // For the custom type the image row picks a local photo once the storage
                // permission is granted; other types reuse the same title-or-contact choice as the
                // title row.
                if ("自定义".equals(tvType0.getText().toString())) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultListener() {
                        @Override
                        public void onPermissionGranted() {
                            MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                            builder.showCamera(true);
                            builder.setSelectMode(0);
                            builder.setMediaType(1);
                            builder.setListener(new MediaSelector.MediaSelectorListener() {
                                @Override
                                public void onMediaResult(List<String> paths) {
                                    // Only the first returned path is used; it becomes imageUrl,
                                    // replacing any contact head image stored earlier.
                                    imgUrlPath = paths.get(0);
                                    Glide.with(context).load(imgUrlPath).into(imgPic);
                                    data.putValue("imageUrl", imgUrlPath);
                                }
                            });
                            builder.jump();
                        }

                        @Override
                        public void onPermissionDenied() {
                            ToastUtils.show("读写存储权限被拒绝~");
                        }
                    });
                } else if (R.drawable.chongzhitixian == data.getJSONValue("imageDefault", R.drawable.moren)) {
                    showChooseTitleDialog();
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    etTitle.setVisibility(View.GONE);
                    startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 1001,
                            (resultCode, data) -> {
                                if (resultCode == RESULT_OK) {
                                    ESONArray pickedIds = new ESONArray(data.getStringExtra("data"));
                                    Friend friend = new Friend(pickedIds.getArrayValue(0, 0L));
                                    Glide.with(context).load(friend.getHeadImageUrl()).into(imgPic);
                                    tvTitle.setText(friend.getName());
                                    this.data.putValue("title", friend.getName());
                                    this.data.putValue("imageUrl", friend.getHeadImageUrl());
                                }
                            });
                }


                break;
        }
    }


    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (RESULT_OK == resultCode) {
                if (null != data) {
                    List<String> photos = data.getStringArrayListExtra("images");
                    imgUrlPath = photos.get(0);

                    Glide.with(context)
                            .load(imgUrlPath)
                            .into(imgPic);
                    BillCreateActivity.this.data.putValue("imageUrl", imgUrlPath);

                }
            }
        });
    }


    /**
     * Derives row visibility from the stored types: for example type0 红包 with type1 有退款 shows both
     * the type1 row and the refund row, while switching type1 to 收入 hides the refund row again.
     */
    void configView() {
        String type = data.getJSONValue("type0", "");
        String type1 = data.getJSONValue("type1", "");
        llChooseType1.setVisibility(type.equals("充值提现") ? View.GONE : View.VISIBLE);
        llChooseBMoney.setVisibility(type1.equals("有退款") ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: type0 set, type1 set
     * only if its row is visible, time above zero, and a refund above zero only when type1 is 有退款.
     * Title, image and amount are not checked here.
     */
    boolean canCreate() {
        if (StringUtils.isEmptyT(data.getJSONValue("type0", ""))) {
            ToastUtils.showCenter("没有选择账单类型~");
            return false;
        }

        // Visibility is read from the view, so this requirement follows whatever configView last
        // applied.
        if (llChooseType1.getVisibility() == View.VISIBLE &&
                StringUtils.isEmptyT(data.getJSONValue("type1", ""))) {
            ToastUtils.showCenter("没有选择流水类型~");
            return false;
        }

        if (data.getJSONValue("time", 0L) <= 0) {
            ToastUtils.showCenter("没有选择时间~");
            return false;
        }

        if ("有退款".equals(data.getJSONValue("type1", ""))) {
            // bMoney defaults to 0L, so choosing 有退款 without confirming the refund dialog fails
            // here.
            if (data.getJSONValue("bMoney", 0L) <= 0) {
                ToastUtils.showCenter("退款金额不正确~");
                return false;
            }
        }
        return true;
    }

    void doCreateBill() {
        // Validation runs before any write to data. The amount check comes after the custom title
        // is copied, so an empty amount returns with that title already stored.
        if (!canCreate()) return;


        // The custom title is read from the text field at create time, because for that type no
        // dialog stores it.
        if ("自定义".equals(tvType0.getText().toString())) {
            data.putValue("title", etTitle.getText().toString());
        }

        if (!StringUtils.isEmptyT(edtMoney.getText().toString())) {
            // The amount goes through Money.toHundredLong, the same conversion the refund dialog
            // applies to its input.
            data.putValue("money", new Money(edtMoney.getText().toString()).toHundredLong());
        } else {
            ToastUtils.showCenter("金额不正确~");
            return;
        }

        // The constructed object is not kept; it receives everything it needs through data.
        new Bill(data);

        ToastUtils.showCenter("账单创建成功~");
        // RESULT_OK reaches the caller only on this path; the early returns above keep the
        // activity open for correction.
        setResult(RESULT_OK);
        finish();
    }


    void showChooseType0Dialog() {
        // Picking a type stores and shows it, calls configView, then records the default image: 红包
        // gets hongbao, the custom type swaps the title label for etTitle and leaves imageDefault
        // unchanged, and the remaining items get moren.
        showBillTypeDialog("选择账单类型", new String[]{"红包", "转账", "群收款", "二维码收款", "自定义"}, new OnClickedCallBack() {
            @Override
            public void onClicked(String content) {
                data.putValue("type0", content);
                tvType0.setText(content);
                configView();
                switch (content) {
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
                }
            }
        });
    }

    void showChooseType1Dialog() {
        // type1 drives only the refund row and the validation, so calling configView here keeps
        // the two in step.
        showBillTypeDialog("选择流水类型", new String[]{"收入", "支出", "有退款"}, new OnClickedCallBack() {
            @Override
            public void onClicked(String content) {
                data.putValue("type1", content);
                tvType1.setText(content);
                configView();
            }
        });
    }

    void showChooseMoneyDialog() {

    }

    void showChooseBMoneyDialog() {
        // Passing 0L as the default selects the numeric branch of showEditDialog, so the input is
        // stored as a long under bMoney.
        showEditDialog("bMoney", 0L, tvBMoney);
    }

    void showChooseTitleDialog() {
        // Passing an empty string selects the text branch, so the input is stored as typed under
        // title.
        showEditDialog("title", "", tvTitle);
    }

    <T> void showEditDialog(final String key, final T defaultValue, final TextView tv) {
        // The type of defaultValue decides the parsing: a Long default converts the text with
        // Money and stores a long, any other default stores the raw text. The label changes only
        // on a successful confirm.
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_text, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                EditText edt_text = holder.getView(R.id.edt_text);
                if ("money".equals(key)) {
                    edt_text.setKeyListener(new DigitsKeyListener(false, true));
                }
                // Reads the stored value, falling back to the given default, so reopening the
                // title dialog after a confirm finds the earlier text.
                Object temp = data.getJSONValue(key, defaultValue);
                // A stored text value that differs from the default is written back to the label
                // when the dialog binds. Amounts are stored in hundredths, and their label already
                // shows the entered text.
                if (!temp.equals(defaultValue) && !(defaultValue instanceof Long)) {
                    tv.setText(String.valueOf(temp));
                }
                holder.setOnClickListener(R.id.tv_cancel, widget -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_confirm, widget -> {
                    if (StringUtils.isEmptyT(edt_text.getText())) {
                        ToastUtils.showCenter("内容不能为空~");
                        return;
                    } else {
                        String text = edt_text.getText().toString();
                        if (defaultValue instanceof Long) {
                            long temp_ = 0;
                            // Any exception from Money, such as for text that is not a number,
                            // returns with a toast before the label or data changes.
                            try {
                                temp_ = new Money(text).toHundredLong();
                                tv.setText(text);
                            } catch (Exception e) {
                                ToastUtils.showCenter("请输入合法的数字后重试~");
                                return;
                            }
                            data.putValue(key, temp_);
                        } else {
                            data.putValue(key, edt_text.getText().toString());
                            tv.setText(text);
                        }
                    }
                    // Dismissal is reached only after a value was stored; the early returns for
                    // empty or unparsable input keep the dialog open for another try.
                    holder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * Receives the chosen item text from showBillTypeDialog.
     */
    interface OnClickedCallBack {
        void onClicked(String content);
    }

    /**
     * Shows items in a two-column grid inside a bottom dialog; tapping a cell passes its text to
     * callBack and then dismisses. With the five type0 items the grid has three rows, the last
     * holding only 自定义.
     */
    public void showBillTypeDialog(String title, String[] items, OnClickedCallBack callBack) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_bill_type_select, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                holder.setText(R.id.tv_title, title);
                holder.setOnClickListener(R.id.tv_cancel, widget -> holder.dismissDialog());

                RecyclerView recyclerView = holder.getView(R.id.recy);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                recyclerView.setAdapter(new EasyAdapter<String>(context,
                        R.layout.recy_d_wechat_bill_type,
                        Arrays.asList(items),
                        new EasyAdapter.IEasyAdapter() {

                            @Override
                            public void convert(EasyViewHolder viewHolder, Object object, int position, Broccoli broccoli) {
                                // The label and the callback index items by position instead of
                                // using the adapter's object argument, so they rely on the
                                // adapter's list coming from this same array.
                                viewHolder.setText(R.id.tv, items[position]);
                                viewHolder.setOnClickListener(R.id.v_btn, widget -> {
                                    callBack.onClicked(items[position]);
                                    holder.dismissDialog();
                                });
                            }
                        }));
            }
        });
        dialog.setOnConfigDialogListener(new EasyDialog.OnConfigDialogListener() {
            @Override
            public void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams window) {
                // Stretches the dialog to full width with no margins and pins it to the bottom of
                // the screen over the bg_dialog background.
                window.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.horizontalMargin = 0;
                window.verticalMargin = 0;
                window.gravity = Gravity.BOTTOM;

                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
        });
        dialog.showDialog();
    }
}
