/*
 * Robolectric tests for the contacts tab's filing rules and for the counts typed into its dialogs.
 * Friends are either written straight through Friend.createFriend before the screen opens, or made
 * through the tab's menus. The tests then read the laid-out rows and
 * AddressBookFragment.mapIndexs, the map from index letter to first row. Counts are checked
 * through toasts, through values in SharedPreferencesUtil and through a freshly started
 * WeChatFragmentsActivity, which shows only what was stored.
 */
package com.IxriNo.WeBusiness.wechat1;

import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

    /**
     * Measures at width 1080 with unbounded height so every row is laid out as a child. Each row
     * adds "[letter]" only when its header is visible, then the name and "|"; for example,
     * "[A]Amy|".
     */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_label);
            if (label.getVisibility() == View.VISIBLE) sb.append('[').append(label.getText()).append(']');
            sb.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append('|');
        }
        return sb.toString();
    }

    /**
     * After the adapter count matches, idling lets the rows bind before they are read.
     */
    private static void awaitCount(RecyclerView list, int count) {
        TestServer.await(() -> list.getAdapter().getItemCount() == count);
        Steps.idle();
    }

    /**
     * The letter comes from the remark when there is one, else from the name without spaces; a
     * surname is read as a surname (曾 = Z); digits go first under "#", other signs last, also
     * shown as "#".
     */
    @Test
    public void contactsAreFiledByRemarkOrNameWithSurnameReadingsAndSigns() {
        // Friends are stored before the screen opens, so the first load must file all six.
        Friend.createFriend("", "曾小贤");
        Friend.createFriend("", " Tom Lee");
        Friend.createFriend("", "3号");
        Friend.createFriend("", "_阿杰");
        // The remark replaces the name for filing, so this friend is listed and filed under A.
        Friend.createFriend("", "李雷").saveHint("Amy");
        Friend.createFriend("", "lily");
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.ll_address_book);
        RecyclerView list = weChat.findViewById(R.id.recy_address_book);
        awaitCount(list, 6);
        // Leading spaces are dropped for filing, so " Tom Lee" goes under T. 曾 takes its surname
        // reading, Z. "3号" comes first under #, and "_阿杰" comes last, also labelled #.
        assertEquals("[#]3号|[A]Amy|[L]lily|[T] Tom Lee|[Z]曾小贤|[#]_阿杰|", rows(list));
        // Each letter maps to its first row: '#' to 0 and 'Z' to 4, while the trailing signs group
        // sits under '~' at 5 although its header shows #.
        assertEquals(Integer.valueOf(0), AddressBookFragment.mapIndexs.get('#'));
        assertEquals(Integer.valueOf(4), AddressBookFragment.mapIndexs.get('Z'));
        assertEquals(Integer.valueOf(5), AddressBookFragment.mapIndexs.get('~'));
    }

    /**
     * Counts typed on the contacts tab are checked before anything is made or stored: at most 100
     * random friends, whole numbers only; the contact count must not be empty; the badge counts
     * must be numbers and a Moments count needs a picture. Accepted values show on the tabs.
     */
    @Test
    public void countsAreCheckedBeforeTheyAreMadeOrStored() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.ll_address_book);
        RecyclerView list = weChat.findViewById(R.id.recy_address_book);

        Steps.click(weChat, R.id.img_add);
        Steps.clickIn(Steps.dialog(), R.id.cl_batch_create_friend);
        Dialog batch = Steps.dialog();
        // 101 is over the limit of 100 and "两个" is not a whole number; both keep the dialog open,
        // and 2 closes it and adds two friends.
        Steps.type(batch, R.id.edt_text, "101");
        Steps.clickIn(batch, R.id.tv_confirm);
        assertEquals("请不要超过100人数~", toast());
        Steps.type(batch, R.id.edt_text, "两个");
        Steps.clickIn(batch, R.id.tv_confirm);
        assertEquals("请输入合法的人数个数~", toast());
        assertTrue(batch.isShowing());
        Steps.type(batch, R.id.edt_text, "2");
        Steps.clickIn(batch, R.id.tv_confirm);
        assertFalse(batch.isShowing());
        awaitCount(list, 2);

        Steps.click(weChat, R.id.img_add);
        Steps.clickIn(Steps.dialog(), R.id.cl_address_book_num);
        Dialog num = Steps.dialog();
        // An empty count is refused before anything is shown.
        Steps.clickIn(num, R.id.tv_confirm);
        assertEquals("请输入通讯录好友数量", toast());
        Steps.type(num, R.id.edt_text, "1888");
        Steps.clickIn(num, R.id.tv_confirm);
        assertEquals("1888位联系人", text(weChat, R.id.tv_friends));

        Steps.click(weChat, R.id.img_add);
        Steps.clickIn(Steps.dialog(), R.id.cl_red_point_count);
        Dialog badges = Steps.dialog();
        // A non-numeric badge count is refused; valid counts without a picture are refused next,
        // and addressBookNum stays 0.
        Steps.type(badges, R.id.edt_address_book_num, "五");
        Steps.clickIn(badges, R.id.tv_confirm);
        assertEquals("请输入合法的数量~", toast());
        Steps.type(badges, R.id.edt_address_book_num, "5");
        Steps.type(badges, R.id.edt_discover_num, "12");
        Steps.clickIn(badges, R.id.tv_confirm);
        assertEquals("还没有选择提醒头像~", toast());
        assertEquals(0, SharedPreferencesUtil.get(weChat, "addressBookNum", 0));
        Steps.clickIn(badges, R.id.img_net);
        // Confirm is pressed on every poll until the random picture has arrived and the dialog
        // closes.
        TestServer.await(() -> {
            badges.findViewById(R.id.tv_confirm).performClick();
            return !badges.isShowing();
        });
        Steps.idle();
        assertEquals("5", text(weChat, R.id.tv_address_red_point));
        assertEquals(View.VISIBLE, weChat.findViewById(R.id.tv_find_red_point_tow).getVisibility());
        assertEquals("12", text(weChat, R.id.tv_find_red_point_tow));
        RecyclerView bar = weChat.findViewById(R.id.recy_appbar);
        // The contacts badge also shows on the second app-bar item.
        assertEquals("5", ((TextView) bar.getChildAt(1).findViewById(R.id.tv_unread)).getText().toString());

        // A new activity shows the count and badge read back from storage, not from the first
        // screen.
        WeChatFragmentsActivity again = Steps.start(WeChatFragmentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class).putExtra("flag", 1));
        assertEquals("1888位联系人", text(again, R.id.tv_friends));
        assertEquals("12", text(again, R.id.tv_find_red_point_tow));
        // Opening 新的朋友 from the tab clears its count.
        Steps.click(again, R.id.cl_add_friend);
        Steps.nextIntent(AddFriendActivity.class);
        assertEquals(0, SharedPreferencesUtil.get(again, "addressBookNum", 0));
    }
}
