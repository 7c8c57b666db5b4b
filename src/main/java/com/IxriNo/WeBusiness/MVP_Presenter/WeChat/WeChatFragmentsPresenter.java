/*
 * Drives the WeChat bottom bar. The constructor creates the model and an adapter whose bind
 * callback draws each tab from model.lstDatas, the selected index, a badge number from
 * getBadgeCount and a stored red-point flag. Taps call activity.selectPage and long presses call
 * activity.showAppBarNameDialog. setSelectedIndex and saveAppBarName change that state and refresh
 * the adapter. The static instance is overwritten by every new presenter.
 */
package com.IxriNo.WeBusiness.MVP_Presenter.WeChat;

import android.graphics.Color;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.WeChatFragmentsModel;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * 微信页的底部栏。每一项的文字取自 model.lstDatas 的 "name"（保存在 "wechat_appbar&lt;i&gt;"），
 * 角标：微信为会话未读总数，通讯录为新的朋友数，发现为朋友圈消息数；没有数字时按红点标记显示红点。
 * instance 为最近创建的一个。
 */
public class WeChatFragmentsPresenter {
    public static WeChatFragmentsPresenter instance;

    /**
     * 各页的原名，红点标记以原名的拼音为键，改名后不变
     */
    static final String[] TAB_NAMES = {"微信", "通讯录", "发现", "我"};

    private final WeChatFragmentsActivity activity;
    private final WeChatFragmentsModel model;
    private final EasyAdapter<ESONObject> recyAppBarAdapter;
    /**
     * Read on every bind, so a change only shows once the adapter is refreshed, as
     * setSelectedIndex does.
     */
    private int iSelectedIndex = 0;

    public WeChatFragmentsPresenter(WeChatFragmentsActivity activity) {
        this.activity = activity;
        this.model = new WeChatFragmentsModel();
        instance = this;
        // The callback indexes bg_checked, bg_uncheck and TAB_NAMES by position, so each must have
        // at least as many entries as lstDatas; TAB_NAMES has four.
        recyAppBarAdapter = new EasyAdapter<>(activity, R.layout.recy_a_wechat_appbar, model.lstDatas, (holder, data, position, broccoli) -> {
            broccoli.removeAllPlaceholders();
            boolean checked = position == iSelectedIndex;
            holder.setImageResource(R.id.img_icon, checked ? model.bg_checked[position] : model.bg_uncheck[position]);
            holder.setText(R.id.tv_name, data.getJSONValue("name", TAB_NAMES[position]));
            holder.setTextColor(R.id.tv_name, Color.parseColor(checked ? "#FF07C160" : "#FF181818"));

            int count = getBadgeCount(position);
            // The red-point key comes from the original tab name, so renaming a tab through
            // saveAppBarName keeps its flag.
            boolean hasRedPoint = Constants.WeChat.getHasRedPoint(PinyinUtils.getSurnamePinyin(TAB_NAMES[position]));
            holder.setVisible(R.id.tv_unread, count > 0);
            // For example, a count of 150 shows "99+" and 7 shows "7"; a count of 0 hides the
            // number, and only then can the red point appear.
            holder.setText(R.id.tv_unread, count > 99 ? "99+" : String.valueOf(count));
            holder.setVisible(R.id.v_red_point, count <= 0 && hasRedPoint);

            holder.getRootView().setOnClickListener(v -> activity.selectPage(position));
            holder.getRootView().setOnLongClickListener(v -> {
                activity.showAppBarNameDialog(position, data.getJSONValue("name", TAB_NAMES[position]));
                return true;
            });
        });
    }

    /**
     * Discover shows the stored discoverNum only while the moment-message unread count is
     * positive, and 0 otherwise, which lets its red point show instead; positions 3 and up always
     * return 0.
     */
    private int getBadgeCount(int position) {
        switch (position) {
            case 0:
                return Chat.getTotalUnreadCount();
            case 1:
                // The stored Object is cast to int, so the value must have been saved as an
                // Integer.
                return (int) SharedPreferencesUtil.get(activity, "addressBookNum", 0);
            case 2:
                return Constants.WeChat.getMomentMessageUnreadCount() > 0 ? (int) SharedPreferencesUtil.get(activity, "discoverNum", 0) : 0;
            default:
                return 0;
        }
    }

    public WeChatFragmentsModel getModel() {
        return model;
    }

    public EasyAdapter<ESONObject> getRecyAppBarAdapter() {
        return recyAppBarAdapter;
    }

    public void setSelectedIndex(int index) {
        iSelectedIndex = index;
        // Refreshes the whole list because both the old and the new selected rows change colour
        // and icon.
        recyAppBarAdapter.notifyDataSetChanged();
    }

    /**
     * 修改底部栏文字并保存
     */
    public void saveAppBarName(int index, String name) {
        // The index must be valid for lstDatas. The whole tab object is stored under the index,
        // e.g. index 2 goes to the key "wechat_appbar2".
        ESONObject data = model.lstDatas.get(index);
        data.putValue("name", name);
        EasyStorer.put("wechat_appbar" + index, data.toString());
        recyAppBarAdapter.notifyItemChanged(index);
    }
}
