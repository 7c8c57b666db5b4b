/*
 * Shows the membership purchase page: a three-column grid of packages loaded from the server and a
 * fixed two-column list of privileges, with a bottom payment dialog for the chosen package. The
 * selection lives in hLast and selectedPos. The grid's binder sets them for the row at
 * selectedPos, and each row's click listener updates them. Both pay dialogs read the package title
 * and the compact price tag from the views of hLast. The package request runs only for a logged-in
 * user, and a failed request closes the page. Results from PayActivity or ExchangeVipActivity are
 * passed on to the caller through setResult.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.MathUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 *  VIP 充值
 */
public class VipCenterActivity extends BaseActivity {

    /**
     * Package grid, filled from lstDatas by adapterContent.
     */
    @BindView(R.id.recy_content)
    RecyclerView recyContent;
    @BindView(R.id.tv_use_code)
    RTextView tvUseCode;
    @BindView(R.id.recy_desc)
    RecyclerView recyDesc;
    /**
     * Its background is picked from the inAppBuy flag of the package response.
     */
    @BindView(R.id.img_vip_qr)
    ImageView imgVipQr;
    /**
     * Made visible only when inAppBuy is "1"; otherwise it keeps the visibility the layout gives
     * it.
     */
    @BindView(R.id.tv_qr)
    TextView tvQr;
    /**
     * Main pay button. Its text is rebuilt from the selected row's sale price, and jumpToPay
     * checks whether that text contains 免费 to choose the free path.
     */
    @BindView(R.id.tv_pay_it)
    RTextView tvPayIt;
    /**
     * Replaces tvPayIt when the selected package's type is 视频去水印. It opens its own dialog, which
     * calls useAppByVideoPay instead.
     */
    @BindView(R.id.tv_pay_it_video)
    RTextView tvPayVideo;

    /**
     * adapterContent binds lstDatas; adapterDesc binds the fixed privilege names.
     */
    EasyAdapter adapterContent, adapterDesc;

    /**
     * Backing list of the grid. It holds the regular packages in server order, with the video
     * package appended last, and is cleared and refilled on each successful load.
     */
    final List<ESONObject> lstDatas = new ArrayList<>();
    /**
     * The holder of the currently selected package. It stays null until the selected row is bound.
     * Inside convert the parameter of the same name shadows it, so the field is always reached as
     * VipCenterActivity.this.hLast.
     */
    EasyViewHolder hLast = null;
    /**
     * Adapter position of the selected package. It starts at 0, so the first row is highlighted
     * once data arrives, and initRecyContent does not reset it.
     */
    int selectedPos = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_vip_center;
    }

    /**
     * Styles the title bar dark, builds both lists, and then closes the page if no user is logged
     * in. Both adapters are built before the login check, but initRecyContent sends no request for
     * a logged-out user.
     */
    @Override
    public void initView() {
        setTitle("开通会员");
        tvTitleCenter.setTextColor(Color.parseColor("#FFFFFF"));
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_left));
        vStatusBar.setBackgroundColor(Color.parseColor("#FF283149"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        clTitleBar.setBackgroundColor(Color.parseColor("#FF283149"));
        // Hides the divider under the title bar, looked up from the base layout's root view.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);

        initRecyContent();
        initRecyDesc();

        if (!Constants.User.isLogin()) {
            ToastUtils.showCenter("请先登陆");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Rebinds the visible package rows when the page returns to the front, for example after
        // PayActivity closes. This reapplies the highlight and the tvPayIt text for selectedPos.
        super.onResume();
        adapterContent.notifyDataSetChanged();
    }

    /**
     * Creates a new adapter over lstDatas, attaches it to the grid and, for a logged-in user,
     * requests the packages. A purchase calls this again. lstDatas and selectedPos survive that
     * call, so the same row is reselected when the new data binds.
     */
    private void initRecyContent() {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyContent.setLayoutManager(manager);
        recyContent.setAdapter(adapterContent = new EasyAdapter<>(this, R.layout.recy_a_vip_center_recharge_items_new, lstDatas, new EasyAdapter.IEasyAdapter<ESONObject>() {
            @Override
            public void convert(final EasyViewHolder hLast, final ESONObject object, final int postion, Broccoli broccoli) {
                // Returns before removeAllPlaceholders, so an empty object leaves its row's
                // placeholders in place.
                if (object == null || object.length() == 0) {
                    return;
                }
                // The sale price is read once per bind and used for both button texts. A missing
                // value gives 0, which produces the free-trial text. DecimalFormat "0.##" drops
                // trailing zeros and keeps at most two decimals: 48.0 gives "立即以48元开通" and 48.5
                // gives "立即以48.5元开通".
                final double orinMoney = object.getJSONValue("salePrice", 0D);
                // The row at selectedPos is highlighted and recorded as the selection; every other
                // row is reset. Row 0 is selected until the user picks another, and rebinds from
                // onResume or a reload keep that choice.
                if (postion == selectedPos) {
                    VipCenterActivity.this.hLast = hLast;
                    hLast.getRootView().setBackgroundResource(R.drawable.bg_main_mine_vip_center_item_selected_new);
                    tvPayIt.setText(MathUtils.isDoubleZero(orinMoney) ? "立即免费试用" : String.format("立即以%s元开通", new DecimalFormat("0.##").format(orinMoney)));
                } else {
                    // Holders are recycled, so a holder that was the selection may now show
                    // another row. Clearing the field stops the pay dialogs from reading that
                    // other row's title and price.
                    if (VipCenterActivity.this.hLast == hLast) {
                        VipCenterActivity.this.hLast = null;
                    }
                    hLast.getRootView().setBackgroundResource(R.drawable.bg_main_mine_vip_center_item_unselect_new);
                }
                // When "type" is missing, the title falls back to "VIP-" plus the position, e.g.
                // "VIP-2" for the third row. The pay calls send this text as the package name.
                hLast.setText(R.id.tv_title, object.getJSONValue("type", "VIP-" + postion));
                // 推荐, 畅销
                if (object.getJSONValue("salePrice", 0D) == 48) {
                    hLast.setBackgroundRes(R.id.img_top, R.drawable.icon_vip_recommend);
                    hLast.setBackgroundRes(R.id.img_bottom, R.drawable.icon_vip_btn_reduce_20);
                } else if (object.getJSONValue("salePrice", 0D) == 108) {
                    hLast.setBackgroundRes(R.id.img_top, R.drawable.icon_sell_like_hot_cakes);
                    hLast.setBackgroundRes(R.id.img_bottom, R.drawable.icon_vip_btn_reduce_70);
                } else if (object.getJSONValue("salePrice", 0D) == 228) {
                    hLast.setVisible(R.id.img_top, false);
                    hLast.setBackgroundRes(R.id.img_bottom, R.drawable.icon_vip_btn_reduce);
                }

                // Shown prices use two decimals with a ￥ sign, so 48 is displayed as "￥48.00".
                hLast.setText(R.id.tv_money, String.format("￥%.2f", object.getJSONValue("salePrice", (double) 0)));
                hLast.setText(R.id.tv_orin_money, String.format("￥%.2f", object.getJSONValue("originalPrice", (double) 0)));
                // The tag holds the compact price, e.g. "48" or "48.5". Both pay dialogs read this
                // tag to show the amount, e.g. "48元".
                hLast.setTag(R.id.tv_money, String.format("%s", new DecimalFormat("0.##").format(object.getJSONValue("salePrice", (double) 0))));
                // With a zero sale price the original price is hidden. Otherwise the original
                // price is struck through and tv_money is pushed toward the bottom with a vertical
                // bias of 0.9.
                if (MathUtils.isDoubleZero(object.getJSONValue("salePrice", 0D)) && MathUtils.isDoubleZero(object.getJSONValue("salePrice", 0D))) {
                    hLast.setVisibility(R.id.tv_orin_money, View.GONE);
                } else {
                    hLast.getViewAsTextView(R.id.tv_orin_money).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // The existing LayoutParams are changed and then set back, which makes the
                    // view lay itself out again.
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hLast.getView(R.id.tv_money).getLayoutParams();
                    lp.verticalBias = .9F;
                    hLast.getView(R.id.tv_money).setLayoutParams(lp);
                }
                // The listener captures this row's object, price and position when the row is
                // bound, and each bind replaces it. It unhighlights the previous selection only if
                // that selection is a different holder, then records this holder in hLast and its
                // position in selectedPos.
                hLast.getRootView().setOnClickListener(v -> {
                    if (VipCenterActivity.this.hLast != null && !VipCenterActivity.this.hLast.equals(hLast)) {
                        VipCenterActivity.this.hLast.getRootView().setBackgroundResource(R.drawable.bg_main_mine_vip_center_item_unselect_new);
                    }

                    tvPayIt.setText(MathUtils.isDoubleZero(orinMoney) ? "立即免费试用" : String.format("立即以%s元开通", new DecimalFormat("0.##").format(orinMoney)));

                    hLast.getRootView().setBackgroundResource(R.drawable.bg_main_mine_vip_center_item_selected_new);
                    VipCenterActivity.this.hLast = hLast;
                    selectedPos = postion;
                    // The type decides which pay button is shown. The text of tvPayIt was already
                    // updated above, so it is correct once tvPayIt is shown again.
                    if ("视频去水印".equals(object.getJSONValue("type", ""))) {
                        tvPayVideo.setText(String.format("立即以%s元开通", new DecimalFormat("0.##").format(orinMoney)));

                        tvPayVideo.setVisibility(View.VISIBLE);
                        tvPayIt.setVisibility(View.GONE);
                    } else {
                        tvPayVideo.setVisibility(View.GONE);
                        tvPayIt.setVisibility(View.VISIBLE);
                    }
                });

                // Placeholders are removed only after every view of the row has been bound.
                broccoli.removeAllPlaceholders();
            }
        }));
        // Shows whatever lstDatas already holds: nothing on the first call, or the previous
        // packages during a reload.
        adapterContent.notifyDataSetChanged();
        // Get 充值列表数据 获取vip list
        if (Constants.User.isLogin()) {
            ApiProvider.getInstance().getRechargePackages(new EasyListener() {
                @Override
                public void onSuccess(int index, Object object) {
                    // Unwraps "data". When it is missing, an empty object is used, so both arrays
                    // below default to empty and the grid only gets a video row if one exists.
                    ESONObject dataObjects = new ESONObject(new ESONObject(object).getJSONValue("data", new JSONObject()));

                    JSONArray jsonListArray = new ESONArray(dataObjects.getJSONValue("licenseTypes", new JSONArray()));
                    JSONArray jsonVideo = new ESONArray(dataObjects.getJSONValue("parseVideoTypes", new JSONArray()));

                    // inAppBuy is compared as the string "1", not as a number.
                    if ("1".equals(dataObjects.getJSONValue("inAppBuy", ""))) {
                        imgVipQr.setBackgroundResource(R.drawable.icon_vip_center_qr);
                        tvQr.setVisibility(View.VISIBLE);
                    } else {
                        imgVipQr.setBackgroundResource(R.drawable.icon_vip_center_qr_app_buy_no);
                    }

                    // The list is cleared before refilling, so a reload replaces the packages
                    // instead of appending to them.
                    lstDatas.clear();
                    int length = jsonListArray.length();
                    // Entries that are not JSON objects are skipped silently, so lstDatas can be
                    // shorter than licenseTypes.
                    for (int i = 0; i < length; i++) {
                        try {
                            lstDatas.add(new ESONObject(jsonListArray.getJSONObject(i)));
                        } catch (JSONException e) {
                        }
                    }
                    // add video bean
                    try {
                        // Only the first parseVideoTypes entry is added, as the last grid row. If
                        // that array is empty, getJSONObject throws, the exception is printed, and
                        // no video row is added.
                        lstDatas.add(new ESONObject(jsonVideo.getJSONObject(0)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Rebinding highlights the row at selectedPos and stores its holder in hLast.
                    adapterContent.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int index, Object object) {
                    // Shows the server's msg, or 加载失败~ when there is none, then closes the page
                    // without retrying.
                    ToastUtils.showCenter(ESONObject.getESONObject(object).getJSONValue("msg", "加载失败~"));
                    finish();
                }
            });
        }

        /**
         * 去水印视频 立即付款
         */
        tvPayVideo.setOnClickListener(new View.OnClickListener() {
            // Opens the payment sheet for the video package. The amount shown comes from the
            // current hLast.
            @Override
            public void onClick(View v) {
                // A new dialog and config are created on every click, so view references are never
                // shared between two dialog instances.
                EasyDialog easyDialog = new EasyDialog(context);
                easyDialog.setDialogConfig(new IEasyDialogConfig() {
                            // Set in onBindDialog. onConfigDialog and the failure callback read
                            // it, so they depend on onBindDialog having run first.
                            Dialog dialog;
                            ImageView imgSelectAlipay;
                            LinearLayout llAlipay, llBalance;
                            ImageView imgSelectBalance;
                            RTextView tvPay;
                            TextView tvMoney;
                            @Override
                            public void onBindDialog(View viewRoot, AlertDialog dialog) {
                                this.dialog = dialog;
                                imgSelectAlipay = viewRoot.findViewById(R.id.img_select_alipay);
                                llAlipay = viewRoot.findViewById(R.id.ll_alipay);
                                imgSelectBalance = viewRoot.findViewById(R.id.img_select_balance);
                                llBalance = viewRoot.findViewById(R.id.ll_balance);
                                tvPay = viewRoot.findViewById(R.id.tv_pay);
                                tvMoney = viewRoot.findViewById(R.id.tv_money);
                                tvMoney.setText(String.format("%s元", hLast.getView(R.id.tv_money).getTag()));
                                // The chosen channel exists only as the visibility of the two
                                // check images. jumpToPay reads imgSelectAlipay's visibility to
                                // choose "1" or "3", and the starting state comes from the layout.
                                llAlipay.setOnClickListener(v1 -> {
                                    imgSelectAlipay.setVisibility(View.VISIBLE);
                                    imgSelectBalance.setVisibility(View.GONE);
                                });
                                llBalance.setOnClickListener(v1 -> {
                                    imgSelectAlipay.setVisibility(View.GONE);
                                    imgSelectBalance.setVisibility(View.VISIBLE);
                                });
                                tvPay.setOnClickListener(v12 -> jumpToPay());
                            }

                            @Override
                            public boolean onHandleMessage(Message message) {
                                // This dialog handles no messages.
                                return false;
                            }

                            @Override
                            public void onConfigDialog(WindowManager.LayoutParams params) {
                                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                                params.height = dp2px(311);
                                params.horizontalMargin = 0;
                                params.verticalMargin = 0;
                                params.gravity = Gravity.BOTTOM;
                                dialog.getWindow().setBackgroundDrawable(null);
                            }

                            // Checks hLast again because the grid may have rebound and cleared it
                            // while the dialog was open. The request sends the selected row's
                            // title and a channel code.
                            private void jumpToPay() {
                                if (hLast == null) {
                                    ToastUtils.showCenter("请选择开通时长后重试~");
                                    return;
                                }
                                ApiProvider.getInstance().useAppByVideoPay(new EasyListener() {
                                    @Override
                                    public void onSuccess(int index, Object object) {
                                        // In this branch the whole response is passed to
                                        // PayActivity under "data", with request code 1001.
                                        // Otherwise the server's msg is shown.
                                        if (imgSelectAlipay.getVisibility() == View.VISIBLE) {// gotoPay
                                            Bundle bundle = new Bundle();
                                            bundle.putString("data", object.toString());
                                            bundle.putString("type", imgSelectAlipay.getVisibility() == View.VISIBLE ? "zfb" : "wx");
                                            startActivityForResult(PayActivity.class, bundle, 1001, new OnActivityResultItemCallBack() {
                                                @Override
                                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                                    // Only RESULT_OK is passed back to the caller. In
                                                    // this path the dialog stays open and the packages
                                                    // are not reloaded.
                                                    if (resultCode == RESULT_OK) {
                                                        setResult(RESULT_OK);
                                                    }
                                                }
                                            });
                                        } else {// 余额支付
                                            ToastUtils.showCenter(new ESONObject(object).getJSONValue("msg", ""));
                                        }
                                    }

                                    @Override
                                    public void onFailure(int index, Object object) {
                                        ToastUtils.showCenter(new ESONObject(object).getJSONValue("msg", "请求支付失败~"));
                                        // After a failure the dialog is closed, so the user must
                                        // reopen it to try again.
                                        dialog.dismiss();
                                    }
                                }, hLast.getViewAsTextView(R.id.tv_title).getText().toString(), imgSelectAlipay.getVisibility() == View.VISIBLE ? "1" : "3");
                            }
                        });
                easyDialog.setRootView(R.layout.dialog_buy_vip_pay);
                easyDialog.showDialog();
            }
        });
    }

    /**
     * Builds the fixed privilege list. Names and icons are paired by index, so both arrays must
     * keep the same length and order.
     */
    private void initRecyDesc() {
        final String[] strNames = new String[]{
                "去除官方水印特权",
                "安卓、苹果身份通用",
                "意见反馈优先处理",
                "免费升级软件",
                "至尊VIP标志"
        };
        final int[] iDrawableResIds = new int[]{
                R.drawable.ic_vip_tag_yin,
                R.drawable.ic_vip_tag_phone,
                R.drawable.ic_vip_tag_feedback,
                R.drawable.ic_vip_tag_update,
                R.drawable.ic_vip_tag_vip
        };
        // Two columns. The grid does not scroll vertically on its own.
        recyDesc.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Uses the raw adapter interface and takes the text from strNames by index rather than
        // from the bound object.
        recyDesc.setAdapter(adapterDesc = new EasyAdapter<>(this, R.layout.recy_a_vip_center_privilege, Arrays.asList(strNames), new EasyAdapter.IEasyAdapter() {
            @Override
            public void convert(EasyViewHolder holder, Object object, int i, Broccoli broccoli) {
                holder.setText(R.id.tv_name, strNames[i]);
                // All of these steps run before convert returns, so the icon ends up set and
                // visible. Only clearAllPlaceholders is delayed, by 500 ms, through mHandler.
                holder.setVisibility(R.id.img_icon, View.GONE);
                broccoli.removeAllPlaceholders();
                mHandler.postDelayed(() -> broccoli.clearAllPlaceholders(), 500);
                holder.setImageResource(R.id.img_icon, iDrawableResIds[i]);
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }));
        adapterDesc.notifyDataSetChanged();
    }

    /**
     * Opens the payment sheet for the selected package. Without a selection it shows a toast and
     * returns.
     */
    @OnClick(R.id.tv_pay_it)
    void onShowPayDialogClicked() {
        if (hLast == null) {
            ToastUtils.showCenter("请选择开通时长后重试~");
            return;
        }
        // Uses the same layout and bottom-sheet setup as the video dialog, but its jumpToPay also
        // has a free path.
        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {
                    Dialog dialog;
                    ImageView imgSelectAlipay;
                    LinearLayout llAlipay, llBalance;
                    ImageView imgSelectBalance;
                    RTextView tvPay;
                    TextView tvMoney;
                    @Override
                    public void onBindDialog(View viewRoot, AlertDialog dialog) {
                        this.dialog = dialog;
                        imgSelectAlipay = viewRoot.findViewById(R.id.img_select_alipay);
                        llAlipay = viewRoot.findViewById(R.id.ll_alipay);
                        imgSelectBalance = viewRoot.findViewById(R.id.img_select_balance);
                        llBalance = viewRoot.findViewById(R.id.ll_balance);
                        tvPay = viewRoot.findViewById(R.id.tv_pay);
                        tvMoney = viewRoot.findViewById(R.id.tv_money);
                        // Shows the compact price tag of the selected row, e.g. "0元" for a free
                        // package.
                        tvMoney.setText(String.format("%s元", hLast.getView(R.id.tv_money).getTag()));
                        llAlipay.setOnClickListener(v -> {
                            imgSelectAlipay.setVisibility(View.VISIBLE);
                            imgSelectBalance.setVisibility(View.GONE);
                        });
                        llBalance.setOnClickListener(v -> {
                            imgSelectAlipay.setVisibility(View.GONE);
                            imgSelectBalance.setVisibility(View.VISIBLE);
                        });
                        tvPay.setOnClickListener(v -> jumpToPay());
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = dp2px(311);
                        params.horizontalMargin = 0;
                        params.verticalMargin = 0;
                        params.gravity = Gravity.BOTTOM;
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    // Checks hLast again because a rebind may have cleared it while the dialog was
                    // open.
                    private void jumpToPay() {
                        if (hLast == null) {
                            ToastUtils.showCenter("请选择开通时长后重试~");
                            return;
                        }
                        // The free path is chosen from the button text, which the binder and the
                        // click listener set to 立即免费试用 when the sale price is zero. It sends only
                        // the title and returns, and on success the dialog stays open.
                        if (tvPayIt.getText().toString().contains("免费")) {
                            ApiProvider.getInstance().useAppByFree(new EasyListener() {
                                @Override
                                public void onSuccess(int index, Object object) {
                                    ToastUtils.showCenter("开通成功~");
                                    setResult(RESULT_OK);
                                }

                                @Override
                                public void onFailure(int index, Object object) {
                                    ToastUtils.showCenter(new ESONObject(object).getJSONValue("msg", "请求失败~"));
                                    dialog.dismiss();
                                }
                            }, hLast.getViewAsTextView(R.id.tv_title).getText().toString());
                            return;
                        }
                        // Paid path: sends the title and channel code "1" when imgSelectAlipay is
                        // visible, otherwise "3".
                        ApiProvider.getInstance().useAppByPay(new EasyListener() {
                            @Override
                            public void onSuccess(int index, Object object) {
                                // With imgSelectAlipay visible, the response is passed to
                                // PayActivity. Otherwise the server's msg is shown and the
                                // packages are reloaded.
                                if (imgSelectAlipay.getVisibility() == View.VISIBLE) {// gotoPay
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data", object.toString());
                                    bundle.putString("type", imgSelectAlipay.getVisibility() == View.VISIBLE ? "zfb" : "wx");
                                    startActivityForResult(PayActivity.class, bundle, 1001, new OnActivityResultItemCallBack() {
                                        @Override
                                        public void OnActivityRequestResult(int resultCode, Intent data) {
                                            if (resultCode == RESULT_OK) {
                                                ToastUtils.showCenter("购买成功可添加客服微信啦");
                                                setResult(RESULT_OK);
                                                // Rebuilds the adapter and refetches the packages so
                                                // the page reflects the new membership. The selected
                                                // position is kept, so row 0 is not preselected again.
                                                initRecyContent();
                                            }
                                        }
                                    });
                                } else {// 余额支付
                                    // The toast falls back to an empty string when msg is missing.
                                    ToastUtils.showCenter(new ESONObject(object).getJSONValue("msg", ""));
                                    initRecyContent();
                                }
                            }

                            @Override
                            public void onFailure(int index, Object object) {
                                // After a failure the dialog is closed, so the user must reopen it
                                // to pay again.
                                ToastUtils.showCenter(new ESONObject(object).getJSONValue("msg", "请求支付失败~"));
                                dialog.dismiss();
                            }
                        }, hLast.getViewAsTextView(R.id.tv_title).getText().toString(), imgSelectAlipay.getVisibility() == View.VISIBLE ? "1" : "3");
                    }
                });
        easyDialog.setRootView(R.layout.dialog_buy_vip_pay);
        easyDialog.showDialog();
    }

    /**
     * Opens ExchangeVipActivity with request code 1001. An OK result is passed back to the caller
     * and closes this page, and any other result leaves the page open.
     */
    @OnClick(R.id.tv_use_code)
    void onExchangeVipClicked() {
        startActivityForResult(ExchangeVipActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

}
