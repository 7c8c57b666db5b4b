/*
 * Robolectric tests for the "state" feature: setting, showing, keeping and ending the user's own
 * state from the Me page, and setting a contact's state from their album. The first test goes Me →
 * AddMineStateActivity → SetMineStateActivity and delivers the result to the WeChat activity, then
 * checks the Me page and the chat list. The second test adds a contact through
 * ContactsTest.addFriend and sets the state from their album, then reads the saved values back
 * through a Friend built from the contact's id. Both tests start fresh activity instances to check
 * that the state was stored.
 */
package com.IxriNo.WeBusiness.wechat1;

import static com.IxriNo.WeBusiness.Steps.pageView;
import static com.IxriNo.WeBusiness.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendStateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddMineStateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddressBookDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MomentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SetMineStateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.MineFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    /**
     * Me → add a state → "运动" with text and place: the Me page and the chat list show it, it is
     * there after reopening, and "结束状态" clears it.
     */
    @Test
    public void myStateIsSetShownKeptAndEnded() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.cl_xiaowei);
        Steps.click(((RecyclerView) weChat.findViewById(R.id.recy_appbar)).getChildAt(3));
        // The fourth app-bar entry is expected to open page 3, where MineFragment is shown.
        assertEquals(3, Steps.page(weChat));
        // No state is shown before one is set.
        assertEquals(View.GONE, pageView(MineFragment.class).findViewById(R.id.rl_state).getVisibility());

        Steps.click(pageView(MineFragment.class).findViewById(R.id.img_state_btn));
        Intent addStarted = Steps.nextIntent(AddMineStateActivity.class);
        AddMineStateActivity add = Steps.start(AddMineStateActivity.class, addStarted);
        // Choosing the menu entry must close the state list and open the setter with "运动" already
        // chosen.
        Steps.click(add, R.id.ll_item_menu12);
        assertTrue(add.isFinishing());
        SetMineStateActivity set = Steps.next(SetMineStateActivity.class);
        assertEquals("运动", text(set.getWindow().getDecorView(), R.id.tv_state));
        Steps.click(set, R.id.tv_finish);
        // Finishing with empty text must leave the setter open.
        assertFalse("refused without text", set.isFinishing());
        Steps.type(set, R.id.edt_mine_state_content, "跑步中");
        Steps.click(set, R.id.ll_mine_state_location);
        Dialog place = Steps.dialog();
        Steps.type(place, R.id.edt_text, "西湖边");
        Steps.clickIn(place, R.id.tv_confirm);
        Steps.click(set, R.id.tv_finish);
        assertTrue(set.isFinishing());
        // The state list's result is delivered to the WeChat activity against the intent that
        // started it, which refreshes the Me page.
        Steps.returnResult(weChat, addStarted, add);

        View me = pageView(MineFragment.class);
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_state).getVisibility());
        assertEquals("跑步中", text(me, R.id.tv_state_content));
        assertEquals("西湖边", text(me, R.id.tv_state_location));
        // The friends line is built from the chosen state's name and a count of friends in that
        // state.
        assertEquals("1个朋友也在运动", text(me, R.id.tv_friends_state));
        // The chosen entry's stored picture value is checked directly.
        assertEquals(Integer.valueOf(13), Constants.WeChat.getStatePic());

        WeChatFragmentsActivity again = Steps.start(WeChatFragmentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        // The chat-list fragment is taken from BaseFragment's instance lookup, because it is not
        // the page that pageView is used for here.
        View chats = BaseFragment.getInstance(WeChatFragment.class).getView();
        assertEquals(View.VISIBLE, chats.findViewById(R.id.rl_state).getVisibility());
        assertEquals("跑步中", text(chats, R.id.tv_state_content));
        assertEquals("跑步中", text(pageView(MineFragment.class), R.id.tv_state_content));

        Steps.click(pageView(MineFragment.class).findViewById(R.id.rl_state));
        // Ending the state from the menu hides the state row, shows the add-state button again and
        // clears the stored flag.
        Steps.menu(again, "结束状态");
        assertEquals(View.GONE, pageView(MineFragment.class).findViewById(R.id.rl_state).getVisibility());
        assertEquals(View.VISIBLE, pageView(MineFragment.class).findViewById(R.id.img_state_btn).getVisibility());
        assertFalse(Constants.WeChat.getIsState());
    }

    /**
     * A contact's album → "设置状态": a state must be chosen and have text; the saved state shows
     * in the album, on the contact's page and as the icon in the contacts list.
     */
    @Test
    public void aFriendsStateIsSetFromTheirAlbumAndShownOnTheirPage() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.ll_address_book);
        // The false flag is passed as ContactsTest.addFriend takes it.
        ContactsTest.addFriend(weChat, "王五", false);
        RecyclerView list = weChat.findViewById(R.id.recy_address_book);
        // The contact list fills asynchronously, so the test waits for its single row and then
        // idles before tapping it.
        com.IxriNo.WeBusiness.TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        Steps.idle();
        Steps.click(list.getChildAt(0));
        AddressBookDetailActivity detail = Steps.next(AddressBookDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_state).getVisibility());

        Steps.click(detail, R.id.v_address_book);
        Intent album = Steps.nextIntent(MomentsActivity.class);
        MomentsActivity moments = Steps.start(MomentsActivity.class, album);
        // With no state stored for the contact, the album shows the "设置状态" label.
        assertEquals("设置状态", text(moments.getWindow().getDecorView(), R.id.tv_state));
        Steps.click(moments, R.id.tv_state);
        AddFriendStateActivity state = Steps.next(AddFriendStateActivity.class);
        Steps.type(state, R.id.edt_content, "在喝拿铁");
        Steps.click(state, R.id.ll_right);
        // Text alone is refused; a state must be picked from the grid before the state screen
        // closes.
        assertFalse("refused without a state", state.isFinishing());
        RecyclerView grid = state.findViewById(R.id.recyclerView);
        // The grid cell at index 14 is picked, and the stored state picture is later expected to
        // be 14 as well.
        Steps.click(grid.getChildAt(14));
        Steps.type(state, R.id.edt_location, "街角咖啡馆");
        Steps.click(state, R.id.img_photos_state);
        Intent picker = Steps.nextIntent(PhotoSelectorActivity.class);
        String background = Steps.picture("cafe.png");
        // The photo selector's "images" result sets the state's background; the same path must
        // later be stored on the contact.
        shadowOf(state).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(background))));
        Steps.click(state, R.id.ll_right);
        assertTrue(state.isFinishing());

        // Reusing the album intent gives a new album instance that must show "状态：" followed by the
        // saved text.
        MomentsActivity album2 = Steps.start(MomentsActivity.class, album);
        assertEquals("状态：在喝拿铁", text(album2.getWindow().getDecorView(), R.id.tv_state));
        // Changing only the text keeps the chosen state, place and background.
        Steps.click(album2, R.id.tv_state);
        AddFriendStateActivity edit = Steps.next(AddFriendStateActivity.class);
        Steps.type(edit, R.id.edt_content, "在喝拿铁，等人");
        Steps.click(edit, R.id.ll_right);
        // Friend is built from the "friendId" extra of the detail page's intent, read with a
        // default of 0, to read the stored state back.
        Friend friend = new Friend(detail.getIntent().getLongExtra("friendId", 0));
        assertEquals(14, friend.getStatePic());
        assertEquals(background, friend.getStateBackgroundImagePath());
        // The detail page is restarted with a copy of its own intent, so it opens on the same
        // contact.
        AddressBookDetailActivity page = Steps.start(AddressBookDetailActivity.class, new Intent(detail.getIntent()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_state).getVisibility());
        assertEquals("在喝拿铁，等人", text(page.getWindow().getDecorView(), R.id.tv_state_content));
        assertEquals("街角咖啡馆", text(page.getWindow().getDecorView(), R.id.tv_state_location));

        WeChatFragmentsActivity again = Steps.start(WeChatFragmentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class).putExtra("flag", 1));
        RecyclerView list2 = again.findViewById(R.id.recy_address_book);
        // The contacts list fills asynchronously, so the test waits for its single row before
        // checking that row's state icon.
        com.IxriNo.WeBusiness.TestServer.await(() -> list2.getChildCount() == 1);
        assertEquals(View.VISIBLE, list2.getChildAt(0).findViewById(R.id.img_state).getVisibility());
    }
}
