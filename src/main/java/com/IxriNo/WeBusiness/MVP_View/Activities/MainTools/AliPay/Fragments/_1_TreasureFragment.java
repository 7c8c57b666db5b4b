/*
 * Shows a treasure screen with two editable amounts and a replaceable picture. initData fills the
 * amounts from Constants.AliPay. Tapping either amount opens a dialog, and a confirmed number is
 * formatted to two decimals, written back to the matching Constants value and shown in the tapped
 * view. The picture works as on the other screens: a stored treasure image path replaces the
 * placeholder, and the clipper callback stores a new path and refreshes it.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class _1_TreasureFragment extends BaseFragment {

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_earns)
    TextView tvEarns;

    @BindView(R.id.img_add)
    ImageView imgAdd;

    @BindView(R.id.img)
    ImageView img;


    @BindView(R.id.tv)
    TextView tv;


    @BindView(R.id.fl)
    FrameLayout fl;

    @BindView(R.id.v_status_bar)
    View vStatusBar;

    @Override
    public void initView() {
        // These listeners are set in code rather than through @OnClick so each one can pass its
        // own view to showEditText.
        tvMoney.setOnClickListener(view -> showEditText(tvMoney));
        tvEarns.setOnClickListener(view -> showEditText(tvEarns));

        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);

        initImage();
    }

    @Override
    public void initData() {
        // Shown as is, because showEditText stores already formatted text such as 1,234.50.
        tvMoney.setText(Constants.AliPay.getAllCapital());
        tvEarns.setText(Constants.AliPay.getYesterEarns());
    }

    /**
     * The parameter tv shadows the placeholder field tv, so in this method tv always means the
     * tapped amount view.
     */
    private void showEditText(TextView tv) {


        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_money_num, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_confirm, view -> {
                    CharSequence text = holder.getViewAsEditText(R.id.edt_number).getText();
                    // Empty input shows a centered toast and returns without dismissing, so the
                    // user can try again.
                    if (StringUtils.isEmptyT(text)) {
                        ToastUtils.showCenter("文本不能为空");
                        return;
                    }

                    // Prints at least one integer digit and exactly two decimals, with the default
                    // locale's grouping: in an English locale 1234567.891 becomes 1,234,567.89 and
                    // 5 becomes 5.00.
                    DecimalFormat formatNumber = new DecimalFormat("###,###,###,##0.00");
                    double number;
                    try {
                        // parseDouble rejects grouped input such as 1,000, which gets the
                        // invalid-number toast and keeps the dialog open. It accepts forms like
                        // 1e3, shown as 1,000.00.
                        number = Double.parseDouble(text.toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showCenter("请输入有效数字");
                        return;
                    }


                    // An identity check picks the target: any view other than tvEarns is treated
                    // as the capital amount.
                    if (tv == tvEarns) {
                        Constants.AliPay.setYesterEarns(formatNumber.format(number));
                    } else {
                        Constants.AliPay.setAllCapital(formatNumber.format(number));
                    }
                    // Reached only after a successful parse, so the stored value and the shown
                    // text always match and the dialog closes only on valid input.
                    tv.setText(formatNumber.format(number));


                    holder.dismissDialog();
                });

            }
        });
        dialog.showDialog();

    }

    /**
     * An empty treasure path leaves the placeholder; a stored one hides it and loads the image.
     */
    private void initImage() {
        if (!StringUtils.isEmptyT(Constants.AliPay.getTreasureImage())) {
            tv.setVisibility(View.GONE);
            imgAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(context).load(Constants.AliPay.getTreasureImage()).into(img);
        }
    }


    @OnClick({R.id.img, R.id.img_add})
    void onChangeTopImageClicked() {
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String path) {
                // Stored before initImage, which reads the path back from Constants.
                Constants.AliPay.setTreasureImage(path);
                initImage();
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_alipay_1;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
