package com.IxriNo.WeBusiness.wechat1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View mePage() {
        return BaseFragment.getInstance(MineFragment.class).getView();
    }

    /**
     * Me → add a state → "运动" with text and place: the Me page and the chat list show it, it is
     * there after reopening, and "结束状态" clears it.
     */
    @Test
    public void myStateIsSetShownKeptAndEnded() {
        XiaoWeiActivity hub = Screens.openHub();
        WeChatFragmentsActivity weChat = Screens.openWeChat(hub, R.id.cl_xiaowei);
        Screens.click(((RecyclerView) weChat.findViewById(R.id.recy_appbar)).getChildAt(3));
        assertEquals(3, Screens.page(weChat));
        assertEquals(View.GONE, mePage().findViewById(R.id.rl_state).getVisibility());

        Screens.click(mePage().findViewById(R.id.img_state_btn));
        Intent addStarted = Screens.nextIntent(AddMineStateActivity.class);
        AddMineStateActivity add = Screens.start(AddMineStateActivity.class, addStarted);
        Screens.click(add, R.id.ll_item_menu12);
        assertTrue(add.isFinishing());
        SetMineStateActivity set = Screens.next(SetMineStateActivity.class);
        assertEquals("运动", text(set.getWindow().getDecorView(), R.id.tv_state));
        Screens.click(set, R.id.tv_finish);
        assertFalse("refused without text", set.isFinishing());
        Screens.type(set, R.id.edt_mine_state_content, "跑步中");
        Screens.click(set, R.id.ll_mine_state_location);
        Dialog place = Screens.dialog();
        Screens.type(place, R.id.edt_text, "西湖边");
        Screens.clickIn(place, R.id.tv_confirm);
        Screens.click(set, R.id.tv_finish);
        assertTrue(set.isFinishing());
        Screens.returnResult(weChat, addStarted, add);

        View me = mePage();
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_state).getVisibility());
        assertEquals("跑步中", text(me, R.id.tv_state_content));
        assertEquals("西湖边", text(me, R.id.tv_state_location));
        assertEquals("1个朋友也在运动", text(me, R.id.tv_friends_state));
        assertEquals(Integer.valueOf(13), Constants.WeChat.getStatePic());

        WeChatFragmentsActivity again = Screens.start(WeChatFragmentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        View chats = BaseFragment.getInstance(WeChatFragment.class).getView();
        assertEquals(View.VISIBLE, chats.findViewById(R.id.rl_state).getVisibility());
        assertEquals("跑步中", text(chats, R.id.tv_state_content));
        assertEquals("跑步中", text(mePage(), R.id.tv_state_content));

        Screens.click(mePage().findViewById(R.id.rl_state));
        Screens.menu(again, "结束状态");
        assertEquals(View.GONE, mePage().findViewById(R.id.rl_state).getVisibility());
        assertEquals(View.VISIBLE, mePage().findViewById(R.id.img_state_btn).getVisibility());
        assertFalse(Constants.WeChat.getIsState());
    }

    /**
     * A contact's album → "设置状态": a state must be chosen and have text; the saved state shows
     * in the album, on the contact's page and as the icon in the contacts list.
     */
    @Test
    public void aFriendsStateIsSetFromTheirAlbumAndShownOnTheirPage() {
        XiaoWeiActivity hub = Screens.openHub();
        WeChatFragmentsActivity weChat = Screens.openWeChat(hub, R.id.ll_address_book);
        ContactsTest.addFriend(weChat, "王五", false);
        RecyclerView list = weChat.findViewById(R.id.recy_address_book);
        com.IxriNo.WeBusiness.TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        Screens.idle();
        Screens.click(list.getChildAt(0));
        AddressBookDetailActivity detail = Screens.next(AddressBookDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_state).getVisibility());

        Screens.click(detail, R.id.v_address_book);
        Intent album = Screens.nextIntent(MomentsActivity.class);
        MomentsActivity moments = Screens.start(MomentsActivity.class, album);
        assertEquals("设置状态", text(moments.getWindow().getDecorView(), R.id.tv_state));
        Screens.click(moments, R.id.tv_state);
        AddFriendStateActivity state = Screens.next(AddFriendStateActivity.class);
        Screens.type(state, R.id.edt_content, "在喝拿铁");
        Screens.click(state, R.id.ll_right);
        assertFalse("refused without a state", state.isFinishing());
        RecyclerView grid = state.findViewById(R.id.recyclerView);
        Screens.click(grid.getChildAt(14));
        Screens.type(state, R.id.edt_location, "街角咖啡馆");
        Screens.click(state, R.id.img_photos_state);
        Intent picker = Screens.nextIntent(PhotoSelectorActivity.class);
        String background = Screens.picture("cafe.png");
        shadowOf(state).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(background))));
        Screens.click(state, R.id.ll_right);
        assertTrue(state.isFinishing());

        MomentsActivity album2 = Screens.start(MomentsActivity.class, album);
        assertEquals("状态：在喝拿铁", text(album2.getWindow().getDecorView(), R.id.tv_state));
        // Changing only the text keeps the chosen state, place and background.
        Screens.click(album2, R.id.tv_state);
        AddFriendStateActivity edit = Screens.next(AddFriendStateActivity.class);
        Screens.type(edit, R.id.edt_content, "在喝拿铁，等人");
        Screens.click(edit, R.id.ll_right);
        Friend friend = new Friend(detail.getIntent().getLongExtra("friendId", 0));
        assertEquals(14, friend.getStatePic());
        assertEquals(background, friend.getStateBackgroundImagePath());
        AddressBookDetailActivity page = Screens.start(AddressBookDetailActivity.class, new Intent(detail.getIntent()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_state).getVisibility());
        assertEquals("在喝拿铁，等人", text(page.getWindow().getDecorView(), R.id.tv_state_content));
        assertEquals("街角咖啡馆", text(page.getWindow().getDecorView(), R.id.tv_state_location));

        WeChatFragmentsActivity again = Screens.start(WeChatFragmentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class).putExtra("flag", 1));
        RecyclerView list2 = again.findViewById(R.id.recy_address_book);
        com.IxriNo.WeBusiness.TestServer.await(() -> list2.getChildCount() == 1);
        assertEquals(View.VISIBLE, list2.getChildAt(0).findViewById(R.id.img_state).getVisibility());
    }
}
