/*
 * Lists fund holdings read from a chain of Fund records, with header figures for total amount,
 * yesterday's earnings and hold earnings, plus a separately stored earnings figure the user can
 * edit. initView styles the title bar and calls initData, which wires the click handlers, builds
 * the adapter and finishes in initRecyData. Coming back from the add-fund screen runs initData
 * again. initRecyData refills lstData, sorts it, sums totalNumber, earnings and holdEarningsTop,
 * and then rebinds. The adapter's convert reads those sums into the header while it binds each
 * row.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.DataStructure.Fund;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CompileFundActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * Fund holdings screen. The header totals are summed over the list each time it is reloaded.
 */
public class HoldFundFragment extends BaseFragment {

    @BindView(R.id.rl_fund)
    RecyclerView recyclerView;
    @BindView(R.id.tv_fund_earnings)
    TextView tvFundEarnings;
    @BindView(R.id.ll_fund_earnings)
    LinearLayout llFundEarnings;

    @BindView(R.id.ll_add_fund)
    LinearLayout llAddFund;
    @BindView(R.id.tv_fund_earnings_hold)
    TextView tvFundEarningsHold;
    @BindView(R.id.tv_fund_earnings_yesterday)
    TextView tvFundEarningsYesterday;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Final because the adapter is built over this instance, and initRecyData clears and refills
     * it in place instead of replacing it.
     */
    final List<Fund> lstData = new ArrayList<>();
    EasyAdapter adapter;
    /**
     * These totals are reset and summed over the whole list when the list is reloaded.
     */
    public String totalNumber = "0";
    public String earnings = "0";
    /**
     * Sum of the per-row hold earnings, kept as a double and only formatted to two decimals when
     * shown.
     */
    public double holdEarningsTop = 0;

    @Override
    public void initView() {

        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vParent.findViewById(R.id.cl_title_bar).setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        // The bar grows by the status bar height and gets the same amount as top padding, so its
        // original area stays below the status bar; a 48 px bar with a 24 px status bar becomes 72
        // px with 24 px of top padding.
        vParent.findViewById(R.id.cl_title_bar).getLayoutParams().height = vParent.findViewById(R.id.cl_title_bar).getLayoutParams().height + StatusBarUtil.getStatusBarHeight(context);
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#1678FD"));
        tvTitleLeft.setText("基金");
        tvTitleLeft.setTextColor(Color.parseColor("#ffffff"));
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.icon_hold_fund_tab_right);

        initData();
    }

    @Override
    public void initData() {
        try {
            // Only a value above zero replaces the layout's default text; "0" or "-3" leave it
            // unchanged.
            if (Double.valueOf(Constants.AliPay.getFundEarnings()) > 0) {
                tvFundEarnings.setText(Constants.AliPay.getFundEarnings());
            }
        } catch (NumberFormatException e) {
            // Non-numeric text also leaves the layout's default text showing.
        }

        // The back arrow finishes the whole host activity, not only this fragment.
        imgTitleLeft.setOnClickListener(view -> getActivity().finish());


        llFundEarnings.setOnClickListener(v -> {

            EasyDialog editTextDialog = new EasyDialog(R.layout.dialog_alipay_edit_text, context);
            editTextDialog.setOnBindDialogListener(holder -> {
                ClearEditTextView editText = holder.getView(R.id.edt_text);
                // The dialog opens prefilled with whatever the header shows, so confirming without
                // an edit stores that displayed text.
                editText.setText(tvFundEarnings.getText().toString());
                holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_confirm, view -> {
                    // Empty input only shows a toast and keeps the dialog open, and nothing is
                    // stored.
                    if (StringUtils.isEmptyT(editText.getText())) {
                        ToastUtils.showCenter("文本不能为空");
                        return;
                    }
                    // Storing the text lets the next initData show it, and setting the view shows
                    // it right away.
                    Constants.AliPay.setFundEarnings(editText.getText().toString());
                    tvFundEarnings.setText(editText.getText().toString());
                    holder.dismissDialog();
                });
            });
            editTextDialog.showDialog();

        });


        llAddFund.setOnClickListener(v -> {

            EasyDialog dialog = new EasyDialog(context);

            dialog.setDialogConfig(new IEasyDialogConfig() {
                // Assigned in onBindDialog and then read by the click handlers and by
                // onConfigDialog.
                AlertDialog dialog;
                ImageView imgClose;
                TextView tvCompile;
                TextView tvAdd;
                TextView tvDelete;

                @Override
                public boolean onHandleMessage(Message msg) {
                    return false;
                }

                @Override
                public void onBindDialog(View contentView, AlertDialog holder) {
                    LinearLayout view = (LinearLayout) contentView;
                    dialog = holder;
                    view.setBackgroundResource(R.drawable.bg_dialog_transparency);

                    imgClose = view.findViewById(R.id.img_close);
                    tvCompile = view.findViewById(R.id.tv_compile);
                    tvAdd = view.findViewById(R.id.tv_add);
                    tvDelete = view.findViewById(R.id.tv_delete);

                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tvCompile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // When the add screen returns, initData runs again whatever the
                            // request code or data. That builds a new adapter and reloads the
                            // list, so a new fund appears.
                            startActivityForResult(CompileFundActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int requestCode, Intent data) {
                                    initData();
                                }
                            });

                        }
                    });
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                }

                @Override
                public void onConfigDialog(WindowManager.LayoutParams params) {
                    params.gravity = Gravity.CENTER;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    // The division happens first: a 1080 px screen gives 1080/5*4 = 864, and 1081
                    // px also gives 864 because the remainder is dropped.
                    params.width = SCREEN_WIDTH / 5 * 4;/** 设置dialog 宽度*/
                    // This uses the dialog field set in onBindDialog, so that method must have run
                    // first. Clearing the window background leaves the look to the root view's
                    // bg_dialog_transparency background.
                    dialog.getWindow().setBackgroundDrawable(null);
                }
            });
            dialog.setRootView(R.layout.dialog_alipay_fund);
            // With outside touches ignored, the dialog closes only through its own controls.
            dialog.setAllowDismissWhenTouchOutside(false);
            dialog.showDialog();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is created on every initData call, always over the same lstData.
        recyclerView.setAdapter(adapter = new EasyAdapter<Fund>(context, R.layout.item_alipay_fund, lstData, new EasyAdapter.IEasyAdapter<Fund>() {
            @Override
            public void convert(EasyViewHolder holder, Fund data, int position, Broccoli broccoli) {
                // The totals are summed over the whole list in initRecyData, so rebinding a row
                // does not change them.
                tvTotal.setText(totalNumber);
                tvFundEarningsYesterday.setText(earnings);

                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                // The wealth-number row and its rounded image appear only for funds flagged for
                // it; otherwise the row is hidden, which also resets a recycled view.
                if (data.getBooleanFundWealthNo()) {
                    holder.getView(R.id.ll_fund_wealth_no).setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getFundWealthNoImage()).apply(options).into((ImageView) holder.getView(R.id.img_fund_wealth_no));
                    holder.setText(R.id.tv_fund_wealth_no, data.getFundWealthNo());
                } else {
                    holder.getView(R.id.ll_fund_wealth_no).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_fund_name, data.getName());
                // The sign is judged from the text: a yield containing a minus sign, such as
                // "-1.2", colours both earnings and yield #339966, and any other value uses
                // #FFE42C3B.
                if (data.getHoldYield().contains("-")) {
                    holder.setTextColor(R.id.tv_hold_earnings, Color.parseColor("#339966"));
                    holder.setTextColor(R.id.tv_holdYield, Color.parseColor("#339966"));
                } else {
                    holder.setTextColor(R.id.tv_hold_earnings, Color.parseColor("#FFE42C3B"));
                    holder.setTextColor(R.id.tv_holdYield, Color.parseColor("#FFE42C3B"));
                }
                // Worked example: a total of "10000" and a yield of "5" give 10000*5*0.01 = 500
                // minus 10000*0.0175/365 ≈ 0.479, about 499.52. A non-numeric total or yield makes
                // Double.valueOf throw.
                String holdEarnings = String.valueOf(Double.valueOf(data.getFundTotal()) * Double.valueOf(data.getHoldYield()) * 0.01 - Double.valueOf(data.getFundTotal()) * 0.0175 / 365);//持有收益：金额*收益率*0.01-金额*0.0175/365；
                // The pattern groups thousands and keeps exactly two decimals, so 499.5205 shows
                // as "499.52" and 12345.6 shows as "12,345.60".
                Format f = new DecimalFormat("###,###,###,##0.00");
                double holdEarningsData = Double.parseDouble(holdEarnings);
                holder.setText(R.id.tv_hold_earnings, f.format(holdEarningsData));
                // This header sum is also computed once per reload in initRecyData.
                tvFundEarningsHold.setText(f.format(holdEarningsTop));
                // The percent sign is added for display only, and the yield itself must stay a
                // bare number because the formula above parses it.
                holder.setText(R.id.tv_holdYield, data.getHoldYield() + "%");
                holder.setText(R.id.tv_earnings, data.getFundEarnings());
                holder.setText(R.id.tv_total_num, data.getFundTotal());

                // Each badge is set both ways so a recycled row does not keep the previous fund's
                // badge.
                if (data.getGoldSelect()) {
                    holder.getView(R.id.img_fundGoldSelect).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_fundGoldSelect).setVisibility(View.GONE);
                }
                if (data.getFundInvest()) {
                    holder.getView(R.id.img_fundInvest).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_fundInvest).setVisibility(View.GONE);
                }

                // The bottom strip is hidden only when both texts are empty. When both are
                // present, the market text is written last and replaces the monthly report in the
                // same two views.
                if (StringUtils.isEmptyT(data.getProductMonthly()) && StringUtils.isEmptyT(data.getBazaar())) {
                    holder.getView(R.id.ll_fund_bottom).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_fund_bottom).setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmptyT(data.getProductMonthly())) {
                        holder.setText(R.id.tv_bottom_title, "产品月报");
                        holder.setText(R.id.tv_bottom_content, data.getProductMonthly());
                    }
                    if (!StringUtils.isEmptyT(data.getBazaar())) {
                        holder.setText(R.id.tv_bottom_title, "市场解读");
                        holder.setText(R.id.tv_bottom_content, data.getBazaar());
                    }
                }

                // Tapping a row opens the same action dialog as the add-fund area, with the same
                // close, add and reload behaviour.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EasyDialog dialog = new EasyDialog(context);
                        dialog.setDialogConfig(new IEasyDialogConfig() {
                            AlertDialog dialog;
                            ImageView imgClose;
                            TextView tvCompile;
                            TextView tvAdd;
                            TextView tvDelete;

                            @Override
                            public boolean onHandleMessage(Message msg) {
                                return false;
                            }

                            @Override
                            public void onBindDialog(View contentView, AlertDialog holder) {
                                LinearLayout view = (LinearLayout) contentView;
                                dialog = holder;
                                view.setBackgroundResource(R.drawable.bg_dialog_transparency);

                                imgClose = view.findViewById(R.id.img_close);
                                tvCompile = view.findViewById(R.id.tv_compile);
                                tvAdd = view.findViewById(R.id.tv_add);
                                tvDelete = view.findViewById(R.id.tv_delete);

                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                tvCompile.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                tvAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        startActivityForResult(CompileFundActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                            @Override
                                            public void OnActivityRequestResult(int requestCode, Intent data) {
                                                initData();
                                            }
                                        });

                                    }
                                });
                                tvDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams params) {
                                params.gravity = Gravity.CENTER;
                                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                params.width = SCREEN_WIDTH / 5 * 4;/** 设置dialog 宽度*/
                                dialog.getWindow().setBackgroundDrawable(null);
                            }
                        });
                        dialog.setRootView(R.layout.dialog_alipay_fund);
                        dialog.setAllowDismissWhenTouchOutside(false);
                        dialog.showDialog();
                    }
                });

            }
        }));

        // Runs after the adapter exists, because initRecyData reattaches the adapter and notifies
        // it.
        initRecyData();
    }

    private void initRecyData() {
        lstData.clear();
        // Walks a chain that starts at Fund.getHeadAliPayFund(), building each next Fund from the
        // previous one's getPNext(). A Fund whose id is 0 ends the walk and is not added, so an
        // empty chain gives an empty list.
        Fund fund = new Fund(Fund.getHeadAliPayFund());
        lstData.clear();
        while (fund.id != 0) {
            lstData.add(fund);
            fund = new Fund(fund.getPNext());
        }

        // The add-fund area shows only when no fund was found.
        if (lstData.size() > 0) {
            llAddFund.setVisibility(View.GONE);
        } else if (lstData.size() == 0) {
            llAddFund.setVisibility(View.VISIBLE);
        }

        // Sorts by Fund's own ordering, which sets the row order; the sums below do not depend on
        // that order.
        Collections.sort(lstData);
        totalNumber = "0";
        earnings = "0";
        holdEarningsTop = 0;
        for (Fund item : lstData) {
            // Each total is parsed, added to and turned back into a string, so "100" plus "50.5"
            // becomes "150.5"; with no funds both strings stay "0".
            totalNumber = String.valueOf(Double.valueOf(item.getFundTotal()) + Double.valueOf(totalNumber));
            earnings = String.valueOf(Double.valueOf(item.getFundEarnings()) + Double.valueOf(earnings));
            // Uses the same formula as each row's hold earnings, so the header equals the sum of
            // the row values before rounding.
            holdEarningsTop = (Double.valueOf(item.getFundTotal()) * Double.valueOf(item.getHoldYield()) * 0.01 - Double.valueOf(item.getFundTotal()) * 0.0175 / 365 + holdEarningsTop);
        }
        // Setting the adapter again and notifying makes every visible row rebind, and each bind
        // copies the new totals into the header.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_hold_fund;
    }
}
