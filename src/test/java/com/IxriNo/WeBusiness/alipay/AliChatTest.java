/*
 * Drives an Alipay chat. Two friends are made from the hub, and the address book lists them and
 * opens one friend's chat. Messages are sent from both sides, then the chat is reopened to check
 * which side each landed on. Finally the chat settings' stranger switch is returned to the chat.
 */
package com.IxriNo.WeBusiness.alipay;

import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.clickIn;
import static com.IxriNo.WeBusiness.Steps.close;
import static com.IxriNo.WeBusiness.Steps.column;
import static com.IxriNo.WeBusiness.Steps.dialog;
import static com.IxriNo.WeBusiness.Steps.morePage;
import static com.IxriNo.WeBusiness.Steps.newAliFriend;
import static com.IxriNo.WeBusiness.Steps.next;
import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.rowWith;
import static com.IxriNo.WeBusiness.Steps.start;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.texts;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliChatTest {

    /**
     * Friends made through 新建单聊 show in the address book; a friend's chat takes text in both
     * roles and a voice message, and shows them again when reopened; the chat settings mark the
     * friend as a stranger.
     */
    @Test
    public void chatTakesMessagesInBothRolesAndKeepsThem() {
        AliActivity hub = Steps.openXiaoZhi();
        newAliFriend(hub, "Bob");
        // newAliFriend returns the new friend's chat id; Amy's is kept to check that the address
        // book opens that same chat.
        long chatId = newAliFriend(hub, "Amy");

        click(hub, R.id.ll_address_book_ali);
        AddressBookActivity book = next(AddressBookActivity.class);
        // The friend count fills in after the screen starts, so the test runs the looper until it
        // reads 2个朋友.
        TestServer.await(() -> text(book, R.id.tv_friends).equals("2个朋友"));
        RecyclerView friends = book.findViewById(R.id.recy_friends);
        // Amy comes first even though Bob was made first, so the list is not in creation order.
        assertEquals(Arrays.asList("Amy", "Bob"), column(friends, R.id.tv_name));
        click(row(friends, 0));
        Intent open = nextIntent(ChatDetailActivity.class);
        assertEquals(chatId, open.getLongExtra("chat_id", 0));

        ChatDetailActivity chat = start(ChatDetailActivity.class, open);
        assertEquals("Amy", text(chat, R.id.tv_left));
        type(chat, R.id.edt_input, "你好");
        click(chat, R.id.tv_send);
        // Tapping the friend's name switches the sending role, and tv_curr_role showing confirms
        // the switch, so later messages go out as the friend.
        click(chat, R.id.tv_left);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_curr_role).getVisibility());
        type(chat, R.id.edt_input, "在吗");
        click(chat, R.id.tv_send);
        // The third item on the more panel's second page opens the voice dialog.
        click(row(morePage(chat, 1), 2));
        Dialog voice = dialog();
        // A length of 75 is shown as 60", so the voice length is capped at 60.
        type(voice, R.id.edt_lenth, "75");
        clickIn(voice, R.id.tv_confirm);
        assertTrue(texts(chat.findViewById(R.id.recy_chatting)).containsAll(Arrays.asList("你好", "在吗", "60\"")));
        close(chat);

        ChatDetailActivity again = start(ChatDetailActivity.class, open);
        RecyclerView messages = again.findViewById(R.id.recy_chatting);
        // Reopened messages arrive after the screen starts, so the test waits until the list holds
        // at least six rows.
        TestServer.await(() -> messages.getAdapter().getItemCount() >= 6);
        // 你好 went out before the role switch and sits on the own side; the two messages sent after
        // the switch sit on the opponent's side.
        assertNotNull(rowWith(messages, "你好").findViewById(R.id.ali_part_meself));
        assertNotNull(rowWith(messages, "在吗").findViewById(R.id.ali_part_opponent));
        assertNotNull(rowWith(messages, "60\"").findViewById(R.id.ali_part_opponent));

        click(again, R.id.img_ali_right);
        Intent settings = nextIntent(AliChatDetailActivity.class);
        AliChatDetailActivity detail = start(AliChatDetailActivity.class, settings);
        assertEquals("Amy", text(detail, R.id.tv_name));
        // Turning the switch on, finishing the settings screen and returning its result is what
        // makes the chat show the stranger bar and hide the shortcut row.
        click(detail, R.id.slideButton);
        detail.finish();
        Steps.returnResult(again, settings, detail);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_stranger).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.cl_shortcut).getVisibility());
    }
}
