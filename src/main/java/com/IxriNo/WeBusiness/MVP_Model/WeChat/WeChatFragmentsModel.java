/*
 * Prepares the data for a four-tab screen: checked and unchecked bottom icons, one app-bar JSON
 * per tab, and one fragment per tab. The same index in bg_checked, bg_uncheck, lstDatas and
 * lstFragmats refers to the same tab, so all four must stay in the same order. Each app-bar JSON
 * comes from EasyStorer key "wechat_appbarN" and falls back to a default holding only the tab's
 * name.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.DiscoverFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.MineFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

public class WeChatFragmentsModel{
    /**
     * Icon ids shown for the selected tab, paired by index with bg_uncheck.
     */
    final public int bg_checked[] = new int[]{R.drawable.ic_wx_bottom_chat_checked, R.drawable.ic_wx_bottom_linkman_checked,
            R.drawable.ic_wx_bottom_find_checked, R.drawable.ic_wx_bottom_me_checked};
    final public int bg_uncheck[] = new int[]{R.drawable.ic_wx_bottom_chat, R.drawable.ic_wx_bottom_linkman,
            R.drawable.ic_wx_bottom_find, R.drawable.ic_wx_bottom_me};
    public final List<ESONObject> lstDatas;
    public final List<BaseFragment> lstFragmats;

    public WeChatFragmentsModel(){
        {//fragment的appBar的数据准备
            // These defaults are used only when no stored app-bar JSON exists for that index.
            ESONObject[] titles = new ESONObject[]{
                    new ESONObject(),
                    new ESONObject(),
                    new ESONObject(),
                    new ESONObject()
            };
            titles[0].putValue("name", "微信");
            titles[1].putValue("name", "通讯录");
            titles[2].putValue("name", "发现");
            titles[3].putValue("name", "我");
            ESONObject[] es = new ESONObject[titles.length];
            {//对于es赋值
                // The stored value is a JSON string, so it is cast to String and parsed; a missing
                // key yields the default title object.
                es[0] = new ESONObject((String) EasyStorer.get("wechat_appbar0", titles[0].toString()));
                es[1] = new ESONObject((String) EasyStorer.get("wechat_appbar1", titles[1].toString()));
                es[2] = new ESONObject((String) EasyStorer.get("wechat_appbar2", titles[2].toString()));
                es[3] = new ESONObject((String) EasyStorer.get("wechat_appbar3", titles[3].toString()));
            }
            // Copied into an ArrayList so the list can be changed later, which the fixed-size
            // Arrays.asList view does not allow.
            lstDatas = new ArrayList<>(Arrays.asList(es));
        }
        {//准备Fragment数据
            // Fragment order must match the titles and icons: chat, address book, discover, me.
            lstFragmats = new ArrayList<>(Arrays.asList(
                    BaseFragment.getInstance(WeChatFragment.class),
                    BaseFragment.getInstance(AddressBookFragment.class),
                    BaseFragment.getInstance(DiscoverFragment.class),
                    BaseFragment.getInstance(MineFragment.class)
            ));
        }

    }
}
