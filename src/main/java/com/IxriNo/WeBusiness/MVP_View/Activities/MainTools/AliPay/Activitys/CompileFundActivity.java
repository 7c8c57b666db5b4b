/*
 * Creates or replaces one fund entry. Fields are prefilled from the launching intent's extras. On
 * the finish click they are checked, copied into an ESONObject and passed to a new Fund; when an
 * id was given, Fund.removeAliPayFund(id) runs first. An optional wealth-number image comes from
 * the photo picker and is cropped by UCrop to a square of at most 400x400 px. The crop result
 * comes back through onActivityResult, which stores the output path in imgUrlPath and refreshes
 * the rounded preview.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.DataStructure.Fund;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.ruffian.library.widget.RTextView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import priv.songxusheng.easyjson.ESONObject;

public class CompileFundActivity extends BaseActivity {

    /**
     * Filled in on each finish click and handed to the Fund constructor; the same instance is
     * reused for every attempt.
     */
    ESONObject data = new ESONObject();

    /**
     * Starts as the "fundWealthNoImage" extra. It is then replaced by the picked file path, and
     * after a successful crop by UCrop's output path.
     */
    public String imgUrlPath = "";
    /**
     * -1 means a new entry; a value of 0 or more names the stored entry to replace on finish.
     */
    public long fundId = -1;

    @BindView(R.id.img_left_compile_fund)
    ImageView imgLeftCompileFund;

    @BindView(R.id.tv_finish)
    RTextView tvFinish;

    @BindView(R.id.edt_fund_name)
    EditText editTextName;

    @BindView(R.id.edt_marketPrice)
    EditText editMarketPrice;

    @BindView(R.id.edt_subtitle)
    EditText editSubtitle;

    @BindView(R.id.edt_product_describe)
    EditText editProductDescribe;

    @BindView(R.id.edt_fund_wealth_no)
    EditText editFundWealthNo;

    @BindView(R.id.edt_product_monthly)
    EditText editProductMonthly;

    @BindView(R.id.edt_bazaar)
    EditText editBazaar;

    @BindView(R.id.sb_fund_wealth_no)
    SwitchButton sbFundWealthNo;

    @BindView(R.id.sb_fund_gold_select)
    SwitchButton sbFundGoldSelect;

    @BindView(R.id.sb_fund_invest)
    SwitchButton sbFundInvest;

    @BindView(R.id.img_fund_wealth_no)
    ImageView imgFundWealthNo;

    @BindView(R.id.edt_fund_code)
    EditText edtFundCode;


    public String name = "";

    public String fundNo = "";

    public String fundTotal = "";

    public String holdYield = "";

    public String earnings = "";

    public String fundWealthNo = "";

    public String productMonthly = "";

    public String bazaar = "";

    public boolean booleanFundWealthNo = false;

    public boolean fundGoldSelect = false;

    public boolean fundInvest = false;



    @Override
    public int getContentViewResId() {
        return R.layout.activity_compile_fund;
    }

    @Override
    public void initView() {
        clTitleBar.setVisibility(View.GONE);

        // A missing string extra comes back as null, which passes the empty-string checks below,
        // so only an explicit "" skips prefilling.
        fundNo = getIntent().getStringExtra("fundNo");
        name = getIntent().getStringExtra("name");
        fundTotal = getIntent().getStringExtra("fundTotal");
        holdYield = getIntent().getStringExtra("holdYield");
        earnings = getIntent().getStringExtra("earnings");
        fundWealthNo = getIntent().getStringExtra("fundWealthNo");
        imgUrlPath = getIntent().getStringExtra("fundWealthNoImage");
        productMonthly = getIntent().getStringExtra("productMonthly");
        bazaar = getIntent().getStringExtra("bazaar");
        booleanFundWealthNo = getIntent().getBooleanExtra("booleanFundWealthNo", false);
        fundGoldSelect = getIntent().getBooleanExtra("fundGoldSelect", false);
        fundInvest = getIntent().getBooleanExtra("fundInvest", false);
        fundId = getIntent().getLongExtra("id", -1);


        if (!"".equals(fundNo)) {
            edtFundCode.setText(fundNo);
        }
        if (!"".equals(name)) {
            editTextName.setText(name);
        }
        if (!"".equals(fundTotal)) {
            editMarketPrice.setText(fundTotal);
        }
        if (!"".equals(holdYield)) {
            editSubtitle.setText(holdYield);
        }
        if (!"".equals(earnings)) {
            editProductDescribe.setText(earnings);
        }
        if (!"".equals(fundWealthNo)) {
            editFundWealthNo.setText(fundWealthNo);
        }
        if (!"".equals(imgUrlPath)) {
            Glide.with(context).load(imgUrlPath).transform(new CropCornerTransformation(context, dp2px(6))).into(imgFundWealthNo);
        }
        if (!"".equals(productMonthly)) {
            editProductMonthly.setText(productMonthly);
        }
        if (!"".equals(bazaar)) {
            editBazaar.setText(bazaar);
        }

        // Switches are only turned on here; a false extra leaves each switch as the layout set it.
        if (booleanFundWealthNo) {
            sbFundWealthNo.setChecked(true);
        }
        if (fundGoldSelect) {
            sbFundGoldSelect.setChecked(true);
        }
        if (fundInvest) {
            sbFundInvest.setChecked(true);
        }


        imgLeftCompileFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks run in order, and the first failure shows a toast and returns. Code, name,
        // amount, yield and yesterday's earnings are required, and productMonthly and bazaar
        // cannot both be filled; one or neither is accepted.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmptyT(edtFundCode.getText().toString())) {
                    ToastUtils.showCenter("请输入基金编号");
                    return;
                }
                if (StringUtils.isEmptyT(editTextName.getText().toString())) {
                    ToastUtils.showCenter("请输入基金名称");
                    return;
                }
                if (StringUtils.isEmptyT(editMarketPrice.getText().toString())) {
                    ToastUtils.showCenter("请输入金额");
                    return;
                }
                if (StringUtils.isEmptyT(editSubtitle.getText().toString())) {
                    ToastUtils.showCenter("请输入持有收益率");
                    return;
                }
                if (StringUtils.isEmptyT(editProductDescribe.getText().toString())) {
                    ToastUtils.showCenter("请输入昨日收益");
                    return;
                }
                if (!StringUtils.isEmptyT(editProductMonthly.getText().toString()) && !StringUtils.isEmptyT(editBazaar.getText().toString())) {
                    ToastUtils.showCenter("系统消息二选一");
                    return;
                }
                // These five keys are put before the wealth-number checks, so a failed check there
                // leaves them in data until the next click overwrites them.
                data.putValue("fundNo",edtFundCode.getText().toString());
                data.putValue("name", editTextName.getText().toString());
                data.putValue("fundTotal", editMarketPrice.getText().toString());
                data.putValue("holdYield", editSubtitle.getText().toString());
                data.putValue("earnings", editProductDescribe.getText().toString());
                // With the switch on, both the image path and the number are required. With it
                // off, both keys are stored as "" and the flag as false.
                if (sbFundWealthNo.isChecked()) {
                    if (StringUtils.isEmptyT(imgUrlPath)) {
                        ToastUtils.showCenter("财富号图片不能为空");
                        return;
                    }
                    if (StringUtils.isEmptyT(editFundWealthNo.getText().toString())) {
                        ToastUtils.showCenter("财富号不能为空");
                        return;
                    }
                    data.putValue("booleanFundWealthNo", true);
                    data.putValue("fundWealthNo", editFundWealthNo.getText().toString());
                    data.putValue("fundWealthNoImage", imgUrlPath);
                } else {
                    data.putValue("booleanFundWealthNo", false);
                    data.putValue("fundWealthNo", "");
                    data.putValue("fundWealthNoImage", "");
                }
                if (sbFundGoldSelect.isChecked()) {
                    data.putValue("fundGoldSelect", true);
                } else {
                    data.putValue("fundGoldSelect", false);
                }
                if (sbFundInvest.isChecked()) {
                    data.putValue("fundInvest", true);
                } else {
                    data.putValue("fundInvest", false);
                }
                // productMonthly and bazaar are put only when non-empty, so an empty field adds no
                // key.
                if (!StringUtils.isEmptyT(editProductMonthly.getText().toString())) {
                    data.putValue("productMonthly", editProductMonthly.getText().toString());
                }
                if (!StringUtils.isEmptyT(editBazaar.getText().toString())) {
                    data.putValue("bazaar", editBazaar.getText().toString());
                }

                // Editing works by removing the old entry by id and then building a new Fund from
                // data.
                if(fundId>=0){
                    Fund.removeAliPayFund(fundId);
                }

                new Fund(data);
                finish();
            }
        });

        imgFundWealthNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSelectPhoto();

            }
        });


    }

    private void jumpToSelectPhoto() {
        int resultCode = 1001;
        // On a pick, imgUrlPath is set to the original file before cropping, so a cancelled crop
        // still leaves the uncropped path selected. A non-OK pick changes nothing.
        startActivityForResult(PhotoSelectorActivity.class, resultCode, (resultCode1, data) -> {
            if (resultCode1 == Activity.RESULT_OK && data != null) {
                List<String> imgUrls = data.getStringArrayListExtra("images");
                imgUrlPath = imgUrls.get(0);
                Uri selectUri = getImageContentUri(CompileFundActivity.this, new File(imgUrlPath));
                // The crop writes to icon_3.jpg at the root of external storage, with a 1:1 ratio
                // and at most 400x400 px. The result reaches onActivityResult, not this callback.
                UCrop.of(
                        selectUri,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "icon_3.jpg"))
                )
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .start(CompileFundActivity.this);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful crop, the output file's path replaces imgUrlPath and the preview is
        // reloaded with 6 dp rounded corners.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            imgUrlPath = resultUri.getPath();
            Glide.with(context).load(imgUrlPath).transform(new CropCornerTransformation(context, dp2px(6))).into(imgFundWealthNo);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and builds
     * a content URI from its _ID. If there is no row but the file exists, it inserts a new row and
     * returns that URI; if the file is missing, it returns null.
     */
    private static Uri getImageContentUri(Context context, java.io.File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

}
