/*
 * Robolectric test of the chat list reached from the XiaoWei hub. It makes one chat with a random
 * name and avatar, then a pinned chat with a typed name and a picked picture. It checks that both
 * chats are listed with the pinned one first, both on the live screen and on a freshly started
 * WeChatFragmentsActivity, which can only show what was stored. The Steps helpers do the clicking,
 * typing, dialog lookup and next-intent checks.
 */
package com.IxriNo.WeBusiness.wechat1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.IxriNo.WeBusiness.Widget.SlideButton;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    /**
     * Reads an attached child view, so row is a laid-out child index, not an adapter position.
     */
    private static String nameAt(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * 单聊 from the hub with a random user, then a pinned chat typed in with a picked photo: both
     * are listed (the pinned one first, on grey) and are listed again after reopening.
     */
    @Test
    public void chatsMadeFromTheHubAreListedPinnedFirstAndSurviveReopening() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.ll_single_chat);
        // Opening 单聊 shows the random-chat dialog on its own; idling 1.5 s lets it appear before
        // Steps.dialog looks it up.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Dialog random = Steps.dialog();
        Steps.clickIn(random, R.id.tv_confirm);
        // With no name or picture yet, confirm keeps the dialog open.
        assertTrue("refused without name and picture", random.isShowing());
        Steps.clickIn(random, R.id.img_net);
        TextView name = random.findViewById(R.id.edt_group_name);
        // The random avatar request fills the name field asynchronously; its text is kept to match
        // the list row later.
        TestServer.await(() -> name.getText().length() > 0);
        String randomName = name.getText().toString();
        Steps.clickIn(random, R.id.tv_confirm);
        assertFalse(random.isShowing());
        // A confirmed chat opens ChatDetailActivity; nextIntent checks that intent.
        Steps.nextIntent(ChatDetailActivity.class);

        Steps.click(weChat, R.id.tv_add);
        Steps.clickIn(Steps.dialog(), R.id.cl_create_single_chat);
        Dialog typed = Steps.dialog();
        Steps.type(typed, R.id.edt_group_name, "置顶的朋友");
        Steps.clickIn(typed, R.id.img_local);
        Steps.pick(Steps.picture("friend.png"));
        ((SlideButton) typed.findViewById(R.id.slideButton)).performClick();
        Steps.clickIn(typed, R.id.tv_confirm);
        Steps.nextIntent(ChatDetailActivity.class);

        RecyclerView list = weChat.findViewById(R.id.recy_chat);
        // The pinned chat is listed first although it was made second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("置顶的朋友", nameAt(list, 0));
        assertEquals(randomName, nameAt(list, 1));

        WeChatFragmentsActivity again = Steps.start(WeChatFragmentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        RecyclerView list2 = again.findViewById(R.id.recy_chat);
        assertEquals(2, list2.getAdapter().getItemCount());
        assertEquals("置顶的朋友", nameAt(list2, 0));
        assertEquals(randomName, nameAt(list2, 1));
        // The unpinned row shows its time view.
        assertEquals(View.VISIBLE, list2.getChildAt(1).findViewById(R.id.tv_time).getVisibility());
    }
}
