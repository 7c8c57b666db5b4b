/*
 * Drives the "mine" tab: it shows the user's profile, VIP state and a menu list, and routes taps
 * to other screens. initView wires click listeners, sizes the header from the screen width and
 * builds the list. initData paints cached values from Constants.User, then, for a logged-in user,
 * initOnlineUserData fetches the profile, writes it back into Constants.User and repaints through
 * initLocalUserData. Screens launched for a result refresh the profile on RESULT_OK, mostly
 * through the shared refreshInfoCallBack. Device reset either spends the stored reset count or
 * opens the paid dialog that DeviceResetBindListener fills.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.AgencyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.AwardExplainActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.FeedbackActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.InviteFriendActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.MineWalletActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.PromotionCodeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.SettingsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipAuthLogActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.CookieWebViewActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import java.util.Arrays;

import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONObject;

public class MineFragment extends BaseFragment {

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.tv_exchange)
    RTextView tvExChange;
    @BindView(R.id.tv_activate)
    RTextView tvActivate;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_video_number)
    TextView tvVideoNumber;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.img_vip_auth_log)
    ImageView imgVipAuthLog;
    @BindView(R.id.edt_input)
    REditText edtInput;
    @BindView(R.id.cl_user)
    ConstraintLayout clUser;
    @BindView(R.id.tv_invite_friends)
    RTextView tvInviteFriends;
    @BindView(R.id.ll_mine_wallet)
    LinearLayout llMineWallet;
    @BindView(R.id.img_award_explain)
    ImageView imgAwardExplain;
    @BindView(R.id.tv_login)
    RTextView tvLogin;
    @BindView(R.id.recy_main)
    RecyclerView recyMain;
    @BindView(R.id.v_operate)
    View vOperate;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Icon and name both open SettingsActivity under request code 1101; any result other than
        // RESULT_OK leaves the screen unchanged.
        imgIcon.setOnClickListener(view -> startActivityForResult(SettingsActivity.class, 1101,new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                initOnlineUserData();
            }
        }));

        tvName.setOnClickListener(view -> startActivityForResult(SettingsActivity.class, 1101,new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                initOnlineUserData();
            }
        }));
        // Reuses request code 1101, since each launch carries its own callback.
        tvExChange.setOnClickListener(view -> startActivityForResult(VipCenterActivity.class, 1101, new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                initOnlineUserData();
            }
        }));
        imgVipAuthLog.setOnClickListener(v -> startActivity(VipAuthLogActivity.class));

        tvActivate.setOnClickListener(v -> {
            // An empty code stops here with a toast, so no request is sent; only a successful
            // reply triggers the profile refresh.
            if (StringUtils.isEmptyT(edtInput.getText())) {
                ToastUtils.showCenter("请输入授权码~");
                return;
            }
            ApiProvider.getInstance().useAppByAuthCode(new EasyListener() {
                @Override
                public void onSuccess(int code, Object response) {
                    //使用授权码成为VIP
                    initOnlineUserData();
                }
            }, edtInput.getText().toString());
        });

        tvInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PromotionCodeActivity.class);
            }
        });
        llMineWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineWalletActivity.class);
            }
        });
        imgAwardExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AwardExplainActivity.class);
            }
        });
        // Both steps read the bound views, so they must run after binding.
        adjustLayout();
        initRecy();
    }

    /**
     * 布局适配
     */
    private void adjustLayout() {
        //背景
        imgBg.getLayoutParams().height = SCREEN_WIDTH * 720 / 1025;
        // Header height is SCREEN_WIDTH * 720 / 1025 in integer math, e.g. 1080 px gives 758; the
        // params are set back so the new height is applied, and flUser copies it.
        imgBg.setLayoutParams(imgBg.getLayoutParams());
        flUser.getLayoutParams().height = imgBg.getLayoutParams().height;
        flUser.setLayoutParams(flUser.getLayoutParams());
        //操作框
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vOperate.getLayoutParams();
        // Side margins scale with width: 1080 * 423 / 5292 gives 86 px on each side.
        lp.leftMargin = SCREEN_WIDTH * 423 / 5292;
        lp.rightMargin = SCREEN_WIDTH * 423 / 5292;
        // Bottom margin and height scale with the header height: for 758, these give 27 and 258
        // px.
        lp.bottomMargin = imgBg.getLayoutParams().height * 122 / 3387;
        lp.height = imgBg.getLayoutParams().height * 1154 / 3387;
        vOperate.setLayoutParams(lp);
    }

    /**
     * 条目
     */
    EasyAdapter adapter;

    /**
     * Rebuilt on every logged-in repaint, replacing the adapter. The position indexes both
     * strNames and iDrawableResIds, so the two arrays must keep the same length and order; a click
     * passes the label text, which must match a case in onRecyItemClicked.
     */
    private void initRecy() {
        final String[] strNames = {"重置设备", "用户协议", "隐私政策", "个人设置", "意见反馈"};
        recyMain.setLayoutManager(new LinearLayoutManager(getContext()));
        recyMain.setNestedScrollingEnabled(false);
        recyMain.setAdapter(adapter = new EasyAdapter<>(getContext(), R.layout.recy_f_mine_items, Arrays.asList(strNames), new EasyAdapter.IEasyAdapter() {
            @Override
            public void convert(EasyViewHolder holder, Object data, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name, strNames[position]);
                broccoli.removeAllPlaceholders();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                holder.getRootView().setOnClickListener(v -> {
                    onRecyItemClicked(strNames[position]);
                });
            }
        }, false));
    }

    /**
     * Icons in the same order as the labels in initRecy.
     */
    int[] iDrawableResIds = {R.drawable.icon_reset, R.drawable.icon_protocol, R.drawable.icon_privacy, R.drawable.icon_settings, R.drawable.icon_idea};

    /**
     * Dispatches on the label text. Cases that set clazz open that screen with an empty bundle
     * under request code 3010 and refresh on RESULT_OK; reset and the two web pages handle
     * themselves and leave clazz null, so nothing more is launched.
     */
    private void onRecyItemClicked(String name) {
        Class clazz = null;
        Bundle bundle = new Bundle();
        switch (name) {
            case "VIP会员":
                // A logged-out user is sent to login instead of the VIP screen.
                clazz = Constants.User.isLogin() ? VipCenterActivity.class : LoginActivity.class;
                break;
            case "邀请好友":
                clazz = InviteFriendActivity.class;
                break;
            case "意见反馈":
                clazz = FeedbackActivity.class;
                break;
            case "重置设备":
                dealWithReset();
                break;
            case "个人设置":
                clazz = SettingsActivity.class;
                break;
            case "用户协议":
                // The cast needs the hosting context to be a BaseActivity.
                CookieWebViewActivity.startAction((BaseActivity) context, "http://docs.example/agreement-h5/pages/statement/UserAgreement", null, "用户协议");
                break;
            case "隐私政策":
                CookieWebViewActivity.startAction((BaseActivity) context, "http://docs.example/agreement-h5/pages/statement/PrivacyPolicy", null, "隐私政策");
                break;
            case "代理与团购":
                clazz = AgencyActivity.class;
                break;
            default:
                break;
        }
        if (clazz != null) {
            startActivityForResult(clazz, bundle, 3010, refreshInfoCallBack);
        }
    }

    @Override
    public void initData() {
        // Cached values are painted first so the screen is filled before any network reply; the
        // fetch runs only when logged in.
        initLocalUserData();
        if (Constants.User.isLogin())
            initOnlineUserData();
    }

    /**
     * 获取用户信息
     */
    final void initOnlineUserData() {
        // Every field falls back to a default when missing, and the repaint happens only after all
        // of them are stored.
        ApiProvider.getInstance().getUserInfo(new EasyListener() {
            @Override
            public void onSuccess(int code, Object response) {
                ESONObject res = new ESONObject(response);
                ESONObject userData = new ESONObject(res.getJSONValue("data", new JSONObject()));
                // Zero-pads to eight digits, e.g. id 42 gives "00000042"; a missing id gives -1,
                // formatted "-0000001", which contains "-" and is stored as just "-".
                String userId = String.format("%08d", userData.getJSONValue("id", -1));
                Constants.User.setId(userId.contains("-") ? "-" : userId);
                Constants.User.setUserName(userData.getJSONValue("username", "-"));
                Constants.User.setUserPhone(userData.getJSONValue("phone", ""));
                Constants.User.setHeadImage(userData.getJSONValue("head", ""));
                Constants.User.setIsVip(userData.getJSONValue("isVip", false));
                Constants.User.setVideoCount(userData.getJSONValue("parseVideoRemain", 0));
                // Overwrites any locally adjusted reset count with the server's value.
                Constants.User.setGetDeviceResetCount(userData.getJSONValue("resetCount", 0));
                Object vipExpiredTime = userData.getJSONValue("vipExpiredTime", "");
                String vipValidDate;
                // Null, the text "null", a JSON object and an empty string all mean no expiry and
                // show the fixed no-limit label; any other value is shown as text and also saved
                // under "vipDate".
                if (vipExpiredTime != null &&
                        !"null".equals(vipExpiredTime) &&
                        !(vipExpiredTime instanceof JSONObject) &&
                        !(vipExpiredTime instanceof String && "".equals(vipExpiredTime))) {
                    vipValidDate = vipExpiredTime.toString();
                    SharedPreferencesUtil.put(context, "vipDate", vipExpiredTime);
                } else {
                    vipValidDate = "无期限";
                }
                Constants.User.setVipValidDate(vipValidDate);
                initLocalUserData();
            }
        });
    }

    /**
     * Shared result handler for login, VIP, menu and payment screens; anything but RESULT_OK is
     * ignored.
     */
    BaseActivity.OnActivityResultItemCallBack refreshInfoCallBack = (resultCode, data) -> {
        if (resultCode == Activity.RESULT_OK) {
            initOnlineUserData();
        }
    };

    /**
     * 初始化用户信息
     */
    private void initLocalUserData() {
        // Reads only Constants.User, so it can run before or after the online fetch.
        if (Constants.User.isLogin()) {
            tvLogin.setVisibility(View.GONE);
            String headImage = Constants.User.getHeadImage();
            // An empty head image URL falls back to the default icon.
            if (!TextUtils.isEmpty(headImage)) {
                Glide.with(getContext())
                        .load(headImage)
                        .transform(new CropCornerTransformation(getContext(), -1, 0))
                        .into(imgIcon);
            } else {
                imgIcon.setImageResource(R.drawable.icon_main_login_default_image);
            }
            //已登录
            tvName.setText(Constants.User.getUserName());
            tvPhone.setText(Constants.User.getUserPhone());
            //设置用户状态
            if (Constants.User.isVip()) {
                //Vip
                tvValidDate.setVisibility(View.VISIBLE);
                tvValidDate.setText(String.format("到期时间：%s", Constants.User.getVipValidDate()));
                imgBg.setImageResource(R.drawable.icon_mine_bg_need_login_bg);
            } else {
                //普通用户
                tvValidDate.setVisibility(View.GONE);
                imgBg.setImageResource(R.drawable.icon_mine_bg_need_login_bg);
            }
            //视频剩余
            tvVideoNumber.setVisibility(View.GONE);
            // The count text is kept current while its view stays hidden.
            tvVideoNumber.setText(String.format("视频去水印次数剩余：%s", Constants.User.getVideoCount()));
            // Rebuilds the list on each logged-in repaint.
            initRecy();
        } else {
            // Logged-out state hides the VIP and count lines and greets with the app name.
            tvValidDate.setVisibility(View.GONE);
            tvVideoNumber.setVisibility(View.GONE);
            //未登录
            imgIcon.setImageResource(R.drawable.icon_main_login_default_image);
            imgBg.setImageResource(R.drawable.icon_mine_bg_need_login_bg);
            tvLogin.setVisibility(View.VISIBLE);
            tvName.setText("Hi～欢迎使用" + getResources().getString(R.string.app_name));
        }
    }

    /**
     * 跳转至登陆
     */
    @OnClick(R.id.tv_login)
    void jumpToLogin() {
        ((BaseActivity) getActivity()).requestPermission(Manifest.permission.READ_PHONE_STATE, new EasyPermission.PermissionResultListener() {
            // Login is opened only after READ_PHONE_STATE is granted, under request code 3001; a
            // denial shows a toast and goes no further. The host activity must be a BaseActivity.
            @Override
            public void onPermissionGranted() {
                startActivityForResult(LoginActivity.class, 3001, refreshInfoCallBack);
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.showCenter("未授权获取设备唯一码权限，无法登陆~");
            }
        });
    }

    @OnClick(R.id.v_operate)
    public void onOperateClicked() {
        // Logged-out users go through the same permission-then-login path.
        if (!Constants.User.isLogin()) {
            jumpToLogin();
            return;
        }
        if (!Constants.User.isVip()) {
            // VIP and non-VIP users open the same screen under request codes 3002 and 3003.
            startActivityForResult(VipCenterActivity.class, 3002, refreshInfoCallBack);
        } else {
            startActivityForResult(VipCenterActivity.class, 3003, refreshInfoCallBack);
        }
    }

    /**
     * 处理重置设备事件
     */
    final void dealWithReset() {
        // A logged-out user goes to login instead.
        if (!Constants.User.isLogin()) {
            jumpToLogin();
            return;
        }
        // A count below 1 (zero or negative) opens the paid dialog; otherwise the free confirm
        // dialog is shown.
        if (Constants.User.getGetDeviceResetCount() < 1) {
            //免费次数被使用过，需要购买
            EasyDialog easyDialog = new EasyDialog(R.layout.dialog_main_buy_reset_tips, context);
            easyDialog.setOnBindDialogListener(new DeviceResetBindListener(this));
            easyDialog.setDialogHeight(dp2px(108));
            easyDialog.showDialog();
        } else {
            //直接提示是否重置
            EasyDialog easyDialog = new EasyDialog(R.layout.dialog_main_reset_device_tips, context);
            // Confirming spends one stored reset instead of paying.
            easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                @Override
                public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                    easyDialogHolder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                    easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> easyDialogHolder.dismissDialog());
                    easyDialogHolder.setOnClickListener(R.id.tv_delete, v -> {
                        ApiProvider.getInstance().resetDevice(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object response) {
                                ToastUtils.showCenter("重置成功");
                                // Decrements locally with no refetch, e.g. a count of 1 becomes 0
                                // and the next tap opens the paid dialog.
                                Constants.User.setGetDeviceResetCount(Constants.User.getGetDeviceResetCount() - 1);
                            }
                        });
                        // The dialog closes right after the request is sent, without waiting for
                        // its reply.
                        easyDialogHolder.dismissDialog();
                    });
                }
            });
            easyDialog.setDialogHeight(dp2px(108));
            easyDialog.showDialog();
        }
    }
}
