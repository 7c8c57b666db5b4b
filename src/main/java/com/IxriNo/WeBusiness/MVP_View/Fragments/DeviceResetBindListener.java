/*
 * Fills the paid device-reset dialog that MineFragment opens once the stored reset count is used
 * up. Binding wires cancel, starts a balance fetch into the balance field, and makes the confirm
 * button open a two-entry payment menu and then close the dialog. Paying from balance calls
 * resetDevice and, on success, raises the stored reset count and refreshes the fragment. The other
 * entry requests an order and hands it to PayActivity, whose result returns through the fragment's
 * refreshInfoCallBack.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.PayActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;

import java.util.Arrays;

import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONObject;

class DeviceResetBindListener implements EasyDialog.OnBindDialogListener {
    /**
     * Owning fragment, used to refresh user data, launch the payment screen and reach its
     * activity's fragment manager.
     */
    final MineFragment fragment;
    // The wallet balance in fen, as the server reports it when the dialog opens
    long balance;

    DeviceResetBindListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindDialog(EasyDialogHolder easyDialogHolder) {
        easyDialogHolder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
        easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> easyDialogHolder.dismissDialog());
        // The fetch is asynchronous and balance is written only in this callback, so a tap that
        // beats the reply still sees the default 0 and is refused by the 500 check; a reply with
        // no data or no balance also yields 0.
        ApiProvider.getInstance().getMyBalanceInfo((code, json) -> balance = new Money(new ESONObject(new ESONObject(json).getJSONValue("data", new JSONObject())).getJSONValue("balance", "0")).toHundredLong());
        easyDialogHolder.setOnClickListener(R.id.tv_delete, v -> {
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
            bottomMenuDialog.setMenus(Arrays.asList("支付宝", "余额"));
            bottomMenuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String title, int index) {
                    // Index 1 is the second menu entry; every other index falls through to the
                    // order-and-pay path below.
                    if (index == 1) {
                        // A balance under 500 fen is refused here, before any request is made.
                        if (balance < 500) {
                            ToastUtils.showCenter("余额不足");
                            return;
                        }
                        ApiProvider.getInstance().resetDevice(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object response) {
                                ToastUtils.showCenter("重置成功");
                                int oldCount = Constants.User.getGetDeviceResetCount();
                                // Adds 3 locally so the count is usable at once;
                                // initOnlineUserData then overwrites it with the server's
                                // resetCount when its reply arrives.
                                Constants.User.setGetDeviceResetCount(oldCount + 3);
                                fragment.initOnlineUserData();
                            }

                            @Override
                            public void onFailure(int code, String response) {
                                EasyListener.super.onFailure(code, response);
                                ToastUtils.showCenter("余额不足~");
                            }
                        });
                        return;
                    }
                    //支付宝支付
                    ApiProvider.getInstance().buyResetTime((code, json) -> fragment.startActivityForResult(PayActivity.class,
                            BundleBuilder.create("data", json.toString()).put("type", "zfb").build(), 3004, fragment.refreshInfoCallBack), "1");
                }
            });
            // The menu is shown through the hosting activity's fragment manager before this dialog
            // is closed.
            bottomMenuDialog.show(fragment.getActivity().getSupportFragmentManager(), "weChatWindow");
            easyDialogHolder.dismissDialog();
        });
    }
}
