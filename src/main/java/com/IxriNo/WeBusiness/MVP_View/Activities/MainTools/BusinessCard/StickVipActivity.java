/*
 * Lets a logged-in user pick a pinned-top membership package from a three-column grid and pay for
 * it through a dialog anchored at the bottom. initView binds the grid to lstDatas; when the user
 * is logged in, it fetches the packages, refills the list and refreshes the adapter, and a failed
 * request closes the screen. The chosen cell is kept in the shared hLast holder. Its tv_date text
 * and tv_money tag later supply the dialog's price label and the purchase request. Tapping
 * tv_finish opens the dialog, and a successful Alipay purchase hands off to PayActivity, closing
 * this screen with RESULT_OK once payment returns OK.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.PayActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class StickVipActivity extends BaseActivity {

    @BindView(R.id.recy_content)
    RecyclerView recyContent;

    /**
     * The adapter is given this list, so it is cleared and refilled in place rather than replaced.
     */
    final List<ESONObject> lstDatas = new ArrayList<>();
    EasyAdapter adapter;

    /**
     * Holder of the highlighted cell, set when position 0 is first bound or when a cell is tapped.
     * While it is null, the dialog shows no price and payment is refused.
     */
    EasyViewHolder hLast = null;
    @Override
    public void initView() {
        setTitle("置顶会员");
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyContent.setLayoutManager(manager);
        recyContent.setAdapter(adapter = new EasyAdapter<ESONObject>(this, R.layout.recy_stick_vip_items, lstDatas, new EasyAdapter.IEasyAdapter<ESONObject>() {
            @Override
            public void convert(EasyViewHolder holder, ESONObject object, int position, Broccoli mBroccoli) {
                // Empty or missing entries leave the cell as inflated and attach no click handler.
                if (object == null || object.length()== 0) {
                    return;
                }
                // Preselects the first package on its first bind only; the null check keeps a
                // later rebind from overriding the user's choice.
                if (position == 0 && hLast == null) {
                    hLast = holder;
                    holder.getRootView().setBackgroundResource(R.drawable.icon_stick_vip_choose);
                }
                // A missing salePrice gives 0.0, shown as "¥0.0". For 12.5 the text is "¥12.5" and
                // the tag is "12.5", which the dialog reads back as "12.5元".
                double d = object.getJSONValue("salePrice",0.00);
                holder.setText(R.id.tv_date,object.getJSONValue("type",""));
                holder.setText(R.id.tv_money, String.format("¥%s",d));
                holder.setTag(R.id.tv_money, String.format("%s",d));
                holder.getRootView().setOnClickListener(view -> {
                    // The previous choice loses its highlight only when it is a different holder,
                    // so tapping the chosen cell again just keeps it highlighted.
                    if (hLast != null && !hLast.equals(holder)) {
                        hLast.getRootView().setBackgroundResource(R.drawable.icon_stick_vip_no_choose);
                    }
                    holder.getRootView().setBackgroundResource(R.drawable.icon_stick_vip_choose);

                    hLast = holder;
                });
            }
        }));
        // Shows the empty grid right away; the cells fill in when the package request returns.
        adapter.notifyDataSetChanged();

        // When the user is not logged in, nothing is requested and the grid stays empty.
        if (Constants.User.isLogin()) {
            ApiProvider.getInstance().getVCardTopPackages(new EasyListener() {
                @Override
                public void onSuccess(int resultCode, Object obj) {
                    // A response without "data" yields an empty array, so the list ends up empty
                    // rather than keeping its old entries.
                    JSONArray array = new ESONArray(new ESONObject(obj).getJSONValue("data",new JSONArray()));
                    lstDatas.clear();
                    for (int i = 0, iMax = array.length(); i < iMax; i++) {
                        try {
                            lstDatas.add(new ESONObject(array.getJSONObject(i)));
                        } catch (JSONException ignored) {
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int errorCode, Object obj) {
                    // Shows the server's msg, or a fallback text, and then closes the screen.
                    ToastUtils.showCenter(ESONObject.getESONObject(obj).getJSONValue("msg","加载失败~"));
                    finish();
                }
            });
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_stick_vip;
    }

    @OnClick(R.id.tv_finish)
    void onShowPayDialogClicked() {
        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
            Dialog dialog;
            ImageView imgSelectAlipay;
            @Override
            public void onConfigDialog(WindowManager.LayoutParams params) {
                // -1 is MATCH_PARENT, so the dialog spans the full width, is 311dp tall and sits
                // at the bottom. The dialog field is assigned only in onBindDialog, so this relies
                // on that having run first.
                params.width = -1;
                params.height = dp2px(311);
                params.horizontalMargin = 0;
                params.verticalMargin = 0;
                params.gravity = Gravity.BOTTOM;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            LinearLayout llAlipay;
            ImageView imgSelectBalance;
            LinearLayout llBalance;
            RTextView  tvPay;
            @Override
            public void onBindDialog(View view, AlertDialog alertDialog) {
                dialog = alertDialog;
                imgSelectAlipay = view.findViewById(R.id.img_select_alipay);
                llAlipay = view.findViewById(R.id.ll_alipay);
                imgSelectBalance = view.findViewById(R.id.img_select_balance);
                llBalance = view.findViewById(R.id.ll_balance);
                tvPay = view.findViewById(R.id.tv_pay);

                tvMoney = view.findViewById(R.id.tv_money);
                // Fills the price from the selected cell's tag; with no selection the label keeps
                // its layout text.
                if (hLast != null) {
                    tvMoney.setText(String.format("%s元",hLast.getView(R.id.tv_money).getTag()));
                }

                // The two rows act as a single choice by swapping which check mark is visible. The
                // visibility of imgSelectAlipay is the only record of the chosen method.
                llAlipay.setOnClickListener(view1 -> {
                    imgSelectAlipay.setVisibility(View.VISIBLE);
                    imgSelectBalance.setVisibility(View.GONE);
                });

                llBalance.setOnClickListener(view1 -> {
                    imgSelectAlipay.setVisibility(View.GONE);
                    imgSelectBalance.setVisibility(View.VISIBLE);
                });

                tvPay.setOnClickListener(view1 -> jumpToPay());
            }

            private void jumpToPay() {
                if (hLast == null) {
                    ToastUtils.showCenter("请选择开通时长后重试~");
                    return;
                }
                // Sends the selected package's tv_date text and a method code: "1" when the Alipay
                // mark is visible, otherwise "3".
                ApiProvider.getInstance().buyCardTop(new EasyListener() {
                    @Override
                    public void onSuccess(int resultCode, Object obj) {
                        // When Alipay is chosen, the raw response goes to PayActivity under "data"
                        // with request code 1001. A RESULT_OK from it is passed on to this
                        // screen's caller, and this screen closes. Otherwise the response's msg is
                        // shown.
                        if (imgSelectAlipay.getVisibility() == View.VISIBLE) {
                            Bundle bundle = new Bundle();
                            bundle.putString("data", obj.toString());
                            bundle.putString("type", imgSelectAlipay.getVisibility() == View.VISIBLE ? "zfb" : "wx");
                            startActivityForResult(PayActivity.class, bundle, 1001, new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if (resultCode == RESULT_OK) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });
                        }else {
                            ToastUtils.showCenter(new ESONObject(obj).getJSONValue("msg",""));
                        }


                    }

                    @Override
                    public void onFailure(int errorCode, Object obj) {
                        // Shows the server message, or a fallback, and closes the dialog so the
                        // user can choose again.
                        ToastUtils.showCenter(new ESONObject(obj).getJSONValue("msg","请求支付失败~"));
                        dialog.dismiss();
                    }
                },hLast.getViewAsTextView(R.id.tv_date).getText().toString(),imgSelectAlipay.getVisibility() == View.VISIBLE ? "1":"3");
            }

            TextView tvMoney;
            @Override
            public boolean onHandleMessage(Message msg) {
                return false;
            }
        });
        easyDialog.setRootView(R.layout.dialog_buy_vip_pay);
        easyDialog.showDialog();
    }
}
