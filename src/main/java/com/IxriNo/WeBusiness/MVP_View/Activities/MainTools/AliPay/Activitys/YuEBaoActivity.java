package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.EasyPermission.PermissionResultListener;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

/**
 * 伪造余额宝页面
 */
public class YuEBaoActivity extends BaseActivity implements CancelAdapt {

    public static final String BALANCE_BG_FLAG = "balance_bg";
    public static final String BALANCE_TOTAL = "balance_total";
    public static final String BALANCE_LAST_INCOME = "balance_last_income";
    public static final String BALANCE_TOTAL_EARN = "balance_total_earn";
    public static final String BALANCE_RATE = "balance_rate";

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_last_income)
    TextView tvLastIncome;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_earn)
    TextView tvTotalEarn;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.etv_transfer_in)
    TextView etvTransferIn;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_yu_e_bao;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // 状态栏占位View
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getWindow(), this);
        statusBar.setLayoutParams(layoutParams);
        ivBack.setOnClickListener(v -> finish());

        // 背景
        String balanceBg = MMKV.defaultMMKV().getString(BALANCE_BG_FLAG, "");
        // 延迟200ms后加载
        if (!TextUtils.isEmpty(balanceBg)) {
            mHandler.postDelayed(() -> loadBg(balanceBg),200);
        }

        // 设置新的字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AlipayNumber.ttf");
        tvTotal.setTypeface(typeface);
        tvLastIncome.setTypeface(typeface);
        tvTotalEarn.setTypeface(typeface);
        tvRate.setTypeface(typeface);

        // 初始化数据
        modifyNumber(tvTotal, BALANCE_TOTAL, 2);
        setLastIncome();
        modifyNumber(tvTotalEarn, BALANCE_TOTAL_EARN, 2);
        modifyNumber(tvRate, BALANCE_RATE, 4);
    }

    private void modifyNumber(TextView tv, String mmKey, int decimalPlace) {
        double total = MMKV.defaultMMKV().decodeDouble(mmKey, 0);
        String formatTotal = formatNumber(total, decimalPlace);
        tv.setText(formatTotal);
    }

    private void setLastIncome() {
        double lastIncome = MMKV.defaultMMKV().decodeDouble(BALANCE_LAST_INCOME, 100);
        if (lastIncome <= 0) {
            tvLastIncome.setText("暂无收益");
        } else {
            String formatLastIncome = formatNumber(lastIncome,2);
            tvLastIncome.setText(formatLastIncome);
        }

        etvTransferIn.setSelected(lastIncome > 0);
    }

    /**
     * 按千分位及指定小数位数格式化数字
     */
    private String formatNumber(double number, int decimalPlace) {
        StringBuilder format = new StringBuilder("###,###,##0.");
        for (int i = 0; i < decimalPlace; i++) {
            format.append("0");
        }
        return new DecimalFormat(format.toString()).format(number);
    }


    @OnClick({R.id.iv_bg, R.id.tv_last_income, R.id.tv_total, R.id.tv_total_earn, R.id.tv_rate})
    void onChangeTopImageClicked(View v) {
        if (v.getId() == R.id.iv_bg) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResultListener() {
                @Override
                public void onPermissionGranted() {
                    jumpToSelectPhoto();
                }

                @Override
                public void onPermissionDenied() {
                    ToastUtils.show("读写存储权限被拒绝~");
                }
            });
        } else if (v.getId() == R.id.tv_last_income) {
            showModifyDialog(1);
        } else if (v.getId() == R.id.tv_total_earn) {
            showModifyDialog(2);
        } else if (v.getId() == R.id.tv_rate) {
            showModifyDialog(3);
        } else if (v.getId() == R.id.tv_total) {
            showModifyDialog(0);
        }
    }

    private void showModifyDialog(int which) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_edit_text, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                        ClearEditTextView edtText = (ClearEditTextView) easyDialogHolder.getView(R.id.edt_text);
                        edtText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                        easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> {
                            easyDialogHolder.dismissDialog();
                        });
                        easyDialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmptyT(edtText.getText())) {
                                ToastUtils.showCenter("文本不能为空");
                                return;
                            }

                            String tmp = edtText.getText().toString();
                            double number;
                            try {
                                number = Double.parseDouble(tmp);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                number = 0;
                            }

                            switch (which) {
                                case 1:
                                    // 上次收益
                                    if (number <= 0) {
                                        tvLastIncome.setText("暂无收益");
                                    } else {
                                        String formatLastIncome = formatNumber(number,2);
                                        tvLastIncome.setText(formatLastIncome);
                                    }
                                    etvTransferIn.setSelected(number > 0);

                                    MMKV.defaultMMKV().encode(BALANCE_LAST_INCOME, number);
                                    break;

                                case 2:
                                    // 累计收益
                                    tvTotalEarn.setText(formatNumber(number, 2));
                                    MMKV.defaultMMKV().encode(BALANCE_TOTAL_EARN, number);
                                    break;

                                case 3:
                                    // 七日年化
                                    tvRate.setText(formatNumber(number, 4));
                                    MMKV.defaultMMKV().encode(BALANCE_RATE, number);
                                    break;

                                case 0:
                                    // 可用余额
                                    tvTotal.setText(formatNumber(number, 2));
                                    MMKV.defaultMMKV().encode(BALANCE_TOTAL, number);
                                    break;
                            }

                            easyDialogHolder.dismissDialog();
                        });
                    }
                });
        dialog.showDialog();
    }

    /**
     * 跳转到图片选择页面
     */
    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, intentData) -> {
            if (resultCode == Activity.RESULT_OK && intentData != null) {
                List<String> images = intentData.getStringArrayListExtra("images");
                if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
                    String screenshotPath = images.get(0);
                    MMKV.defaultMMKV().putString(BALANCE_BG_FLAG, screenshotPath);
                    loadBg(screenshotPath);
                } else {
                    ToastUtils.show("请重新选择图片");
                }
            }
        });
    }

    private void loadBg(String balanceBg) {
        File file = new File(balanceBg);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(balanceBg);
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {

                // 裁剪图片，去掉顶部状态栏区域，存在导航栏时同时去掉底部导航栏区域
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(getWindow(), this);
                boolean hasNavigationBar = isNavigationBarExist();

                int cropBitmapHeight;
                if (hasNavigationBar) {
                    cropBitmapHeight = bitmap.getHeight() - statusBarHeight - StatusBarUtil.getNavigationBarHeight(this);
                } else {
                    cropBitmapHeight = bitmap.getHeight() - statusBarHeight;
                }
                Bitmap cropBitmap = cropBitmapHeight > 0 ? Bitmap.createBitmap(bitmap, 0, statusBarHeight,
                        bitmap.getWidth(), cropBitmapHeight) : bitmap;

                // 使用Glide 加载设置的背景
                Glide.with(this).asBitmap().load(cropBitmap).into(ivBg);
            }
        }
    }

    public boolean isNavigationBarExist() {
        ViewGroup vp = (ViewGroup) getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1 && "navigationBarBackground".equals(getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }


}
