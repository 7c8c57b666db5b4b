/*
 * Robolectric tests for contacts and friend requests made through the XiaoWei hub. A shared helper
 * adds a friend from the contacts tab's menu. The first test checks sorting, letter headers and
 * mapIndexs, renaming through the detail page, deleting, and reopening. The second test makes one
 * random request and one typed request on 新的朋友, accepts the first, and checks the stored
 * AddFriend0, AddFriend1 and Friend records. It then reopens the page, which can only show what
 * was stored.
 */
package com.IxriNo.WeBusiness.wechat1;

import static com.IxriNo.WeBusiness.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.AddFriend0;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.AddFriend1;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddressBookDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.IxriNo.WeBusiness.Widget.SlideButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Contacts tab "+" → 新建单聊: a typed name with a picked photo, or with a random avatar. */
    static void addFriend(WeChatFragmentsActivity weChat, String name, boolean randomHead) {
        Steps.click(weChat, R.id.img_add);
        Steps.clickIn(Steps.dialog(), R.id.cl_create_single_chat);
        Dialog dialog = Steps.dialog();
        Steps.type(dialog, R.id.edt_group_name, name);
        if (randomHead) {
            Steps.clickIn(dialog, R.id.img_net);
        } else {
            Steps.clickIn(dialog, R.id.img_local);
            Steps.pick(Steps.picture(name.hashCode() + ".png"));
        }
        // Confirm is refused until the avatar has arrived.
        TestServer.await(() -> {
            dialog.findViewById(R.id.tv_confirm).performClick();
            return !dialog.isShowing();
        });
        assertEquals(name, text(dialog, R.id.edt_group_name));
    }

    /**
     * Reads only attached children, so callers lay the list out first; the trailing space is
     * trimmed.
     */
    private static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_label);
            if (label.getVisibility() == View.VISIBLE) sb.append('[').append(label.getText()).append(']');
            sb.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * The list is measured and laid out again on every poll so that newly added rows become
     * children before they are compared.
     */
    private static void awaitRows(RecyclerView list, String expected) {
        TestServer.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return expected.equals(rows(list));
        });
    }

    /**
     * Four friends made on the contacts tab are sorted by the first letter of their remark or name
     * (digits under "#"), with one header per letter; renaming one in its detail page moves it,
     * deleting one leaves no stale header, and the list is the same after reopening.
     */
    @Test
    public void friendsAreSortedIndexedRenamedDeletedAndKept() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.ll_address_book);
        // Opening from ll_address_book lands on page 1, the contacts tab.
        assertEquals(1, Steps.page(weChat));
        RecyclerView list = weChat.findViewById(R.id.recy_address_book);

        addFriend(weChat, "张三", false);
        addFriend(weChat, "8号", true);
        addFriend(weChat, "阿明", false);
        addFriend(weChat, "安妮", false);
        // 阿明 and 安妮 share one A header, and the digit name goes under #.
        awaitRows(list, "[#]8号 [A]阿明 安妮 [Z]张三");
        // Positions trace the rows: '#' at 0, A's first row at 1, Z's row at 3.
        assertEquals(Integer.valueOf(1), AddressBookFragment.mapIndexs.get('A'));
        assertEquals(Integer.valueOf(3), AddressBookFragment.mapIndexs.get('Z'));
        assertEquals("4位联系人", text(weChat, R.id.tv_friends));

        // Child 3 is the Z row; its detail page shows the name before any remark.
        Steps.click(list.getChildAt(3));
        AddressBookDetailActivity detail = Steps.next(AddressBookDetailActivity.class);
        assertEquals("张三", text(detail, R.id.tv_name));
        Steps.click(detail, R.id.img_addressbook_detail);
        Dialog edit = Steps.dialog();
        Steps.type(edit, R.id.edt_group_short_name, "Boss");
        Steps.type(edit, R.id.edt_area, "杭州");
        Steps.type(edit, R.id.edt_wechat_number, "zs_001");
        Steps.clickIn(edit, R.id.tv_confirm);
        // The remark becomes the title and the original name moves to the nickname line.
        assertEquals("Boss", text(detail, R.id.tv_name));
        assertEquals("昵称：张三", text(detail, R.id.tv_short_name));
        assertEquals("地区：杭州", text(detail, R.id.tv_wechat_area));
        // The remark "Boss" refiles the friend under B.
        awaitRows(list, "[#]8号 [A]阿明 安妮 [B]Boss");

        // Deleting the only # row also removes its header.
        Steps.longClick(list.getChildAt(0));
        Steps.clickIn(Steps.dialog(), R.id.tv_delete);
        awaitRows(list, "[A]阿明 安妮 [B]Boss");

        // Flag 1 is the same extra used when reopening the contacts tab in the other tests; the
        // list must match the stored state.
        WeChatFragmentsActivity again = Steps.start(WeChatFragmentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class).putExtra("flag", 1));
        RecyclerView list2 = again.findViewById(R.id.recy_address_book);
        awaitRows(list2, "[A]阿明 安妮 [B]Boss");
        // Child 2 is the renamed friend; the WeChat number and area typed earlier must have been
        // stored.
        Steps.click(list2.getChildAt(2));
        AddressBookDetailActivity reopened = Steps.next(AddressBookDetailActivity.class);
        assertEquals("微信号：zs_001", text(reopened, R.id.tv_wechat_id));
        assertEquals("地区：杭州", text(reopened, R.id.tv_wechat_area));
    }

    /**
     * 新的朋友 from the hub: a random request in "近三天" waiting to be accepted, and a typed one with
     * a picked photo already added in "三天前"; accepting turns "接受" into "已添加", both become
     * contacts, and the page shows the same after reopening.
     */
    @Test
    public void newFriendRequestsAreAddedAcceptedAndKept() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        Steps.click(hub, R.id.ll_new_friends);
        AddFriendActivity page = Steps.next(AddFriendActivity.class);
        // The recent-section heading stays hidden while there are no requests.
        assertEquals(View.GONE, page.findViewById(R.id.tv_0).getVisibility());

        // The title's right button opens the menu; cl_00 makes a random request.
        Steps.click(page.tvTitleRight);
        Steps.clickIn(Steps.dialog(), R.id.cl_00);
        Dialog random = Steps.dialog();
        Steps.clickIn(random, R.id.tv_confirm);
        // Confirm is refused until the random picture arrives and fills in the name.
        assertTrue("refused without a picture", random.isShowing());
        Steps.clickIn(random, R.id.img_net);
        TextView name = random.findViewById(R.id.edt_group_name);
        TestServer.await(() -> name.getText().length() > 0);
        String randomName = name.getText().toString();
        Steps.clickIn(random, R.id.tv_confirm);

        Steps.click(page.tvTitleRight);
        // cl_10 makes a typed request. The slide button is flipped before confirming, and this
        // request is expected in the older list, already added.
        Steps.clickIn(Steps.dialog(), R.id.cl_10);
        Dialog typed = Steps.dialog();
        Steps.type(typed, R.id.edt_group_name, "李四");
        Steps.type(typed, R.id.edt_hint, "我是你同学");
        Steps.clickIn(typed, R.id.img_local);
        Steps.pick(Steps.picture("lisi.png"));
        ((SlideButton) typed.findViewById(R.id.slideButton)).performClick();
        Steps.clickIn(typed, R.id.tv_confirm);

        RecyclerView recent = page.findViewById(R.id.recy_0);
        RecyclerView older = page.findViewById(R.id.recy_1);
        Steps.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_0).getVisibility());
        View row0 = recent.getChildAt(0);
        assertEquals(randomName, text(row0, R.id.tv_name));
        // A random request's message is "我是" followed by its name.
        assertEquals("我是" + randomName, text(row0, R.id.tv_content));
        assertEquals("接受", text(row0, R.id.tv_status));
        View row1 = older.getChildAt(0);
        assertEquals("我是你同学", text(row1, R.id.tv_content));
        assertEquals("已添加", text(row1, R.id.tv_status));

        // Tapping 接受 updates the row and the stored AddFriend0 record.
        Steps.click(row0.findViewById(R.id.tv_status));
        assertEquals("已添加", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("已添加", new AddFriend0(AddFriend0.getHeadFriend()).getStatus());
        assertEquals("李四", new AddFriend1(AddFriend1.getHeadFriend()).getName());
        int contacts = 0;
        // Walks the stored friend chain from the head through getPNext until an id of 0; the
        // accepted random request and the typed one make 2.
        for (Friend f = new Friend(Friend.getHeadFriend(), true); f.id != 0; f = new Friend(f.getPNext(), true)) contacts++;
        assertEquals(2, contacts);

        // Finishing first means the reopened page is built from storage alone.
        page.finish();
        AddFriendActivity again = Steps.start(AddFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class));
        assertEquals("已添加", ((TextView) ((RecyclerView) again.findViewById(R.id.recy_0)).getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("李四", ((TextView) ((RecyclerView) again.findViewById(R.id.recy_1)).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        Steps.click(((RecyclerView) again.findViewById(R.id.recy_1)).getChildAt(0));
        AddressBookDetailActivity detail = Steps.next(AddressBookDetailActivity.class);
        assertEquals("昵称：李四", text(detail, R.id.tv_short_name));
        // A friend made from a typed request opens with the verification section hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_verification).getVisibility());
    }
}
