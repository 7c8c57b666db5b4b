/*
 * Shows a total-assets screen whose numbers the user can rewrite by tapping them, keeping some of
 * them in the shared Constants.AliPay store. initView restyles the title bar, fills the total and
 * yesterday-earnings fields from that store, and builds a fixed six-cell, two-column grid through
 * EasyAdapter. Tapping the total, the earnings or grid cells 0, 1 and 3 opens the same numeric
 * dialog, whose confirm handler parses the text and formats it with grouping commas and two
 * decimals. Only the total, the earnings and cell 0 write the new value back to Constants.AliPay;
 * cells 1 and 3 change just their on-screen label.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.text.DecimalFormat;
import java.util.Arrays;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

/**
 * 类描述：总资产
 */
public class TotalAssetsActivity extends BaseActivity {

    /**
     * Bound by TotalAssetsActivity_ViewBinding; showEditText saves edits to it as the total, since
     * that is the branch taken for any view other than tvEarns.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * showEditText compares a view against this field by identity to decide that an edit goes to
     * the yesterday-earnings setter.
     */
    @BindView(R.id.tv_earns)
    TextView tvEarns;
    @BindView(R.id.recy)
    RecyclerView recy;

    @Override
    public void initView() {
        // Hides the title divider and paints the status bar and the title bar the same color, so
        // they read as one header.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vStatusBar.setBackgroundColor(Color.parseColor("#FF1578FF"));
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#FF1578FF"));

        setLeftText("总资产");

        tvTitleLeft.setTextColor(Color.WHITE);

        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(Color.WHITE);
        tvTitleRight.setText("服务  ");

        // Shown exactly as stored; values saved by showEditText are already DecimalFormat output
        // with commas and two decimals.
        tvTotal.setText(Constants.AliPay.getAllCapital());
        tvEarns.setText(Constants.AliPay.getYesterEarns());

        tvTotal.setOnClickListener(view -> showEditText(tvTotal));
        tvEarns.setOnClickListener(view -> showEditText(tvEarns));

        // Two columns over six items gives three rows; vertical scrolling is turned off in the
        // layout manager, so the grid lays out its cells without scrolling on its own.
        recy.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list holds six nulls and only its size matters: convert reads titles and contents by
        // position, so the size must match the length of strTitle and strContent.
        recy.setAdapter(new EasyAdapter<>(context, R.layout.recy_alipay_total_assets, Arrays.asList(new Object[6]), new EasyAdapter.IEasyAdapter() {

            // These keep the labels of cells 0, 1 and 3 so that the dialog confirm handlers, which
            // run later, can update them.
            TextView tvContent;
            TextView tvContentOne;
            TextView tvContentThree;
            // Both arrays are indexed by adapter position. strContent[0] is never shown because
            // cell 0 displays the stored balance, and entries 1 and 3 are only the starting text
            // of editable cells.
            String[] strTitle = new String[]{"余额", "余额宝", "理财", "基金", "黄金", "余利宝"};
            String[] strContent = new String[]{"0.00", "能赚又能花", "稳健理财", "10元试试", "买入0费率", "随时存随时花"};

            @Override
            public void convert(EasyViewHolder viewHolder, Object o, int i, Broccoli broccoli) {

                // The title is set for every cell before the branch, so only the content line
                // differs by position.
                viewHolder.setText(R.id.tv_title, strTitle[i]);

                if (i == 0) {
                    tvContent = (TextView) viewHolder.getView(R.id.tv_content);
                    // Only the "元" suffix is removed here and the grouping commas stay, e.g. a
                    // stored "1,234.50元" shows as "1,234.50".
                    tvContent.setText(Constants.AliPay.getBalance().replace("元", ""));

                    viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_money_num, context);
                            dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                                @Override
                                public void onBindDialog(EasyDialogHolder holder) {
                                    // Prefilled with the stored balance minus "元" and grouping
                                    // commas, so the user starts from the current value.
                                    holder.setText(R.id.edt_number, Constants.AliPay.getBalance().replace("元", "").replace(",", ""));
                                    holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                                    holder.setOnClickListener(R.id.tv_confirm, view -> {
                                        CharSequence text = holder.getViewAsEditText(R.id.edt_number).getText();
                                        // A lone "." is rejected along with empty text because
                                        // Double.parseDouble(".") would throw a
                                        // NumberFormatException.
                                        if (StringUtils.isEmptyT(text) || ".".equals(text.toString())) {
                                            ToastUtils.showCenter("金额不能为空");
                                            return;
                                        }
                                        // The pattern always gives grouping commas and two
                                        // decimals, e.g. input "1234.5" becomes "1,234.50" and
                                        // ".5" becomes "0.50".
                                        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                                        Double value = Double.parseDouble(text.toString());
                                        // The balance is saved without the "元" suffix, so for
                                        // values saved here the strip at bind time has nothing to
                                        // remove.
                                        Constants.AliPay.setBalance(df.format(value));
                                        tvContent.setText(df.format(value));
                                        holder.dismissDialog();
                                    });
                                }
                            });
                            dialog.showDialog();
                        }
                    });
                } else if (i == 1) {
                    tvContentOne = (TextView) viewHolder.getView(R.id.tv_content);
                    // Starts from fixed text; a confirmed amount replaces it on screen only and is
                    // not stored, so a rebuilt screen shows the starting text again.
                    tvContentOne.setText(strContent[i]);

                    viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_money_num, context);
                            dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                                @Override
                                public void onBindDialog(EasyDialogHolder holder) {
                                    // Unlike cell 0, nothing prefills the input here, because this
                                    // cell has no stored value.
                                    holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                                    holder.setOnClickListener(R.id.tv_confirm, view -> {
                                        CharSequence text = holder.getViewAsEditText(R.id.edt_number).getText();
                                        if (StringUtils.isEmptyT(text) || ".".equals(text.toString())) {
                                            ToastUtils.showCenter("金额不能为空");
                                            return;
                                        }
                                        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");

                                        Double value = Double.parseDouble(text.toString());
                                        tvContentOne.setText(df.format(value));
                                        holder.dismissDialog();
                                    });
                                }
                            });
                            dialog.showDialog();
                        }
                    });
                } else if (i == 3) {
                    tvContentThree = (TextView) viewHolder.getView(R.id.tv_content);
                    // Same flow as cell 1: the label changes and nothing is saved.
                    tvContentThree.setText(strContent[i]);

                    viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_money_num, context);
                            dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                                @Override
                                public void onBindDialog(EasyDialogHolder holder) {
                                    holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                                    holder.setOnClickListener(R.id.tv_confirm, view -> {
                                        CharSequence text = holder.getViewAsEditText(R.id.edt_number).getText();
                                        if (StringUtils.isEmptyT(text) || ".".equals(text.toString())) {
                                            ToastUtils.showCenter("金额不能为空");
                                            return;
                                        }
                                        DecimalFormat df = new DecimalFormat("###,###,###,##0.00");

                                        Double value = Double.parseDouble(text.toString());
                                        tvContentThree.setText(df.format(value));
                                        holder.dismissDialog();
                                    });
                                }
                            });
                            dialog.showDialog();
                        }
                    });
                } else {
                    // Cells 2, 4 and 5 get plain text and no click handler.
                    viewHolder.setText(R.id.tv_content, strContent[i]);
                }
            }
        }));

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_total_assets;
    }


    /**
     * Opens the numeric dialog for tvTotal or tvEarns and, on confirm, both saves and shows the
     * formatted value; any TextView other than tvEarns is saved as the total.
     */
    private void showEditText(TextView tv) {

        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_money_num, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_confirm, view -> {
                    CharSequence text = holder.getViewAsEditText(R.id.edt_number).getText();
                    if (StringUtils.isEmptyT(text) || ".".equals(text.toString())) {
                        // The empty-input check matches the one in the grid dialogs, but the
                        // message wording differs.
                        ToastUtils.showCenter("文本不能为空");
                        return;
                    }
                    DecimalFormat df = new DecimalFormat("###,###,###,##0.00");

                    Double value = Double.parseDouble(text.toString());
                    // A reference comparison against the field, not the text or the id, picks the
                    // setter.
                    if (tv == tvEarns) {
                        Constants.AliPay.setYesterEarns(df.format(value));
                    } else {
                        Constants.AliPay.setAllCapital(df.format(value));
                    }
                    tv.setText(df.format(value));
                    holder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

}
