/*
 * Robolectric tests that drive the WeChat mock-up screens end to end: they store friends, chats
 * and messages through the model classes, open ChatDetailActivity with openChat, and act through
 * the Steps helpers tap, type and idle. A screen that another starts for a result is caught with
 * awaitStartedForResult, built from that intent, used, and its result handed back with deliver.
 * rows() binds every adapter position into one text line, marked "ME " or "OP ", so tests compare
 * what the list draws. Several tests then destroy and reopen the chat to check that the stored
 * data gives the same rows.
 */
package com.IxriNo.WeBusiness.wechat2;

import static com.IxriNo.WeBusiness.Steps.idle;
import static com.IxriNo.WeBusiness.Steps.tap;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.CreateRedPackageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.GroupMemberActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.OfficialIconActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.RedPackageDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SettingVoluntarilyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.VoluntarilyReplyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatGroupDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatTemplateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.VideoCallActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatSystemMessageActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.material.tabs.TabLayout;
import com.kyleduo.switchbutton.SwitchButton;

import priv.songxusheng.easyjson.ESONArray;

@RunWith(RobolectricTestRunner.class)
public class WeChatChatTest {

    @Test
    public void singleChatKeepsMessagesOfEachKindAcrossReopening() {
        long chatId = newSingleChat("小明");
        // A row count of 1 waits only for the time row.
        ActivityController<ChatDetailActivity> controller = openChat(chatId, 1);
        ChatDetailActivity chat = controller.get();
        assertEquals("小明", text(chat, R.id.tv_left));

        sendText(chat, "你好[微笑]");
        // The title switches the sender to the friend, the role hint back to the user.
        tap(chat.findViewById(R.id.tv_left));
        assertTrue(text(chat, R.id.tv_curr_role).contains("小明"));
        sendText(chat, "在吗");
        tap(chat.findViewById(R.id.tv_curr_role));

        more(chat, "语音");
        Dialog voice = ShadowDialog.getLatestDialog();
        // The length typed here shows up in row 3 as 12".
        type(voice, R.id.edt_lenth, "12");
        tap(voice.findViewById(R.id.tv_confirm));

        more(chat, "相册");
        // Plain starts made before this one are passed over, so only the picker request is
        // returned.
        Intent pick = awaitStartedForResult(chat);
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // No selector screen is built: the result carries one path under "images", as a picker
        // would return it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.png"))));

        more(chat, "系统消息");
        Intent systemIntent = awaitStartedForResult(chat);
        WeChatSystemMessageActivity system = Robolectric.buildActivity(WeChatSystemMessageActivity.class, systemIntent).setup().get();
        idle();
        // Picks the first system message in the list, then confirms with the top-right button.
        tap(((RecyclerView) system.findViewById(R.id.rv_message)).getChildAt(0));
        tap(system.findViewById(R.id.img_right_we_chat_detail));
        // Hands the child's result code and intent back to the chat, as onActivityResult would get
        // them.
        deliver(chat, systemIntent, system);

        more(chat, "拍一拍");

        more(chat, "视频通话");
        // The call dialog offers a choice, and the video option starts VideoCallActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_VideoCall));
        Intent callIntent = awaitStartedForResult(chat);
        assertEquals(VideoCallActivity.class.getName(), callIntent.getComponent().getClassName());
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, callIntent).setup().get();
        tap(call.findViewById(R.id.tv_time));
        // Tapping the call time opens a dialog. The test only checks that it has the fl_5 view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fl_5));
        tap(call.findViewById(R.id.img_hang_up));
        deliver(chat, callIntent, call);

        List<String> rows = rows(chat);
        assertEquals(8, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("ME ") && rows.get(1).contains("你好[微笑]"));
        assertTrue(rows.get(2), rows.get(2).startsWith("OP ") && rows.get(2).contains("在吗"));
        assertTrue(rows.get(3), rows.get(3).startsWith("ME ") && rows.get(3).contains("12\""));
        // The picture row shows no text, only the picture.
        assertEquals("ME", rows.get(4));
        // Notice rows have neither img_send_fail nor tv_name in their layout, so rows() gives them
        // no side prefix.
        assertEquals("以上是打招呼的内容", rows.get(5));
        assertEquals("我拍了拍“小明”", rows.get(6));
        // Only the "00:0" prefix is checked, because the call length depends on how long the call
        // screen was open.
        assertTrue(rows.get(7), rows.get(7).startsWith("ME ") && rows.get(7).contains("通话时长 00:0"));

        controller.pause().stop().destroy();
        // The reopened list is built only from stored data, so equal rows show that every kind was
        // saved.
        ChatDetailActivity reopened = openChat(chatId, 8).get();
        assertEquals(rows, rows(reopened));
    }

    @Test
    public void groupChatSpeaksAsAMemberAndSharesARedPacket() {
        Friend a = Friend.createFriend("", "阿杰");
        Friend b = Friend.createFriend("", "小美");
        ESONArray members = new ESONArray();
        members.putValue(a.id);
        members.putValue(b.id);
        Chat.GroupChat group = Chat.GroupChat.create(members, "周末群");
        // Gives the group a time row at position 0, the same way newSingleChat does.
        group.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(group, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true).id);
        // The member picker reads the address book that the WeChat screen loads.
        Robolectric.buildActivity(WeChatFragmentsActivity.class).setup();
        // The picker gets no list of its own, so the test waits until the loaded address book
        // holds exactly the two new friends.
        TestServer.await(() -> AddressBookFragment.lstDatas.size() == 2
                && AddressBookFragment.lstDatas.toString().contains(String.valueOf(a.id))
                && AddressBookFragment.lstDatas.toString().contains(String.valueOf(b.id)));

        ActivityController<ChatDetailActivity> controller = openChat(group.id, 1);
        ChatDetailActivity chat = controller.get();
        // The title counts 3: the two members plus the user, who is listed first as "你自己" in the
        // picker below.
        assertEquals("周末群(3)", text(chat, R.id.tv_left));

        // Settings: show the members' names and rename the group.
        tap(chat.findViewById(R.id.fl_right));
        Intent settingsIntent = awaitStartedForResult(chat);
        WeChatGroupDetailActivity settings = Robolectric.buildActivity(WeChatGroupDetailActivity.class, settingsIntent).setup().get();
        assertEquals("周末群", ((EditText) settings.findViewById(R.id.edt_name)).getText().toString());
        ((SwitchButton) settings.findViewById(R.id.sb_show_nickname)).setChecked(true);
        type(settings, R.id.edt_name, "周末饭局");
        tap(settings.findViewById(R.id.img_right_we_chat_detail));
        deliver(chat, settingsIntent, settings);
        assertEquals("周末饭局(3)", text(chat, R.id.tv_left));

        // The title picks the member who speaks next: the user first, then the members.
        tap(chat.findViewById(R.id.tv_left));
        Intent pickIntent = awaitStartedForResult(chat);
        SelectAddressBookActivity pick = Robolectric.buildActivity(SelectAddressBookActivity.class, pickIntent).setup().get();
        idle();
        RecyclerView people = pick.findViewById(R.id.recy_address_book);
        assertEquals(3, people.getAdapter().getItemCount());
        assertEquals("你自己", ((TextView) people.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Row 0 is the user, so row 1 is the first member. Row 1 of the chat later shows it was
        // 阿杰.
        tap(people.getChildAt(1));
        tap(pick.tvTitleRight);
        deliver(chat, pickIntent, pick);
        sendText(chat, "大家好");
        // Switches back to the user, so the red packet is sent from the user's side.
        tap(chat.findViewById(R.id.tv_curr_role));

        more(chat, "红包");
        Intent packetIntent = awaitStartedForResult(chat);
        CreateRedPackageActivity create = Robolectric.buildActivity(CreateRedPackageActivity.class, packetIntent).setup().get();
        // The share hint counts the two members and leaves out the user.
        assertEquals("红包个数(本群共2人)", text(create, R.id.tv_red_package_num_title));
        type(create, R.id.edt_red_package_num, "2");
        type(create, R.id.edt_money, "6");
        type(create, R.id.edt_title, "周末快乐");
        tap(create.findViewById(R.id.img_rightSend));
        deliver(chat, packetIntent, create);

        // Opening one's own group packet takes one share: 6.00 / 2.
        clickBubble(chat, "周末快乐");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_wechat_red_package));
        idle();
        assertEquals("3.00", Constants.WeChat.getWalletMoney());
        // After the opening animation the detail lists the shares.
        Intent detailIntent = awaitStarted(chat, RedPackageDetailActivity.class);
        ActivityController<RedPackageDetailActivity> detail = Robolectric.buildActivity(RedPackageDetailActivity.class, detailIntent).setup();
        String joiner = ((TextView) detail.get().findViewById(R.id.tv_joiner)).getText().toString();
        assertTrue(joiner, joiner.startsWith("2个红包共6元"));
        assertEquals(2, ((RecyclerView) detail.get().findViewById(R.id.recy_joiner)).getAdapter().getItemCount());
        // The detail screen is torn down before the chat's rows are read.
        detail.pause().stop().destroy();

        List<String> rows = rows(chat);
        // Time row, 阿杰's greeting, the packet, and the notice that the user took a share of their
        // own packet.
        assertEquals(4, rows.size());
        assertEquals("OP 阿杰 大家好", rows.get(1));
        assertTrue(rows.get(2), rows.get(2).startsWith("ME ") && rows.get(2).contains("周末快乐") && rows.get(2).contains("已被领完"));
        assertEquals("你领取了自己的红包", rows.get(3));

        controller.pause().stop().destroy();
        assertEquals(rows, rows(openChat(group.id, 4).get()));
    }

    @Test
    public void groupMembersAreAddedAndRemovedThroughThePicker() {
        Friend a = Friend.createFriend("", "阿杰");
        Friend b = Friend.createFriend("", "小美");
        Friend c = Friend.createFriend("", "大卫");
        ESONArray members = new ESONArray();
        members.putValue(a.id);
        // The group starts with 阿杰 as its only member and an empty name.
        Chat.GroupChat group = Chat.GroupChat.create(members, "");
        Robolectric.buildActivity(WeChatFragmentsActivity.class).setup();
        // The address book must hold all three friends before the pickers can list them.
        TestServer.await(() -> AddressBookFragment.lstDatas.size() == 3
                && AddressBookFragment.lstDatas.toString().contains(String.valueOf(c.id)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatGroupDetailActivity.class).putExtra("chat_id", group.id);
        WeChatGroupDetailActivity settings = Robolectric.buildActivity(WeChatGroupDetailActivity.class, intent).setup().get();

        // "添加" lists the friends outside the group, "删除" its members.
        tap(settings.findViewById(R.id.tv_add));
        // 大卫 and 小美 are the friends outside the group, in the order the picker draws them. Picking
        // 小美 adds her.
        assertEquals(Arrays.asList("大卫", "小美"), pickFrom(settings, "小美"));
        // A fresh GroupChat reads the stored member ids again, so this checks what was saved, not
        // an object in memory.
        assertEquals(Arrays.asList(a.id, b.id), ids(new Chat.GroupChat(group.id).getGroupInfo()));
        tap(settings.findViewById(R.id.tv_del));
        // Picking 阿杰 in the delete picker removes him and leaves only 小美's id.
        assertEquals(Arrays.asList("阿杰", "小美"), pickFrom(settings, "阿杰"));
        assertEquals(Arrays.asList(b.id), ids(new Chat.GroupChat(group.id).getGroupInfo()));

        tap(settings.findViewById(R.id.tv_all_member));
        GroupMemberActivity all = Robolectric.buildActivity(GroupMemberActivity.class, awaitStartedForResult(settings)).setup().get();
        idle();
        RecyclerView grid = all.findViewById(R.id.rl_group_member);
        // The member grid reflects the stored list: one member, 小美.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("小美", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void templateEditOpensTheChatFilledFromTheTemplate() {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatTemplateActivity.class).putExtra("title", "模板");
        WeChatTemplateActivity templates = Robolectric.buildActivity(WeChatTemplateActivity.class, intent).setup().get();
        TabLayout tabs = templates.findViewById(R.id.tab_layout);
        // Tabs arrive asynchronously, so the test waits for all three before reading tab 1.
        TestServer.await(() -> tabs.getTabCount() == 3);
        assertEquals("日常聊天", tabs.getTabAt(1).getText().toString());
        // The list is searched again on each check because it may not exist until the tab's page
        // is created.
        TestServer.await(() -> {
            RecyclerView list = templates.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = templates.findViewById(R.id.recyclerView);
        View first = list.getChildAt(0);
        assertEquals("周末一起吃饭吗？我知道一家新开的小馆子。", text(first, R.id.tv_content));
        tap(first.findViewById(R.id.tv_template_edit));

        // The first start recorded is the WeChat main screen. The chat screen is started after it
        // and found by class below.
        assertEquals(WeChatFragmentsActivity.class.getName(), shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
        Intent chatIntent = awaitStarted(templates, ChatDetailActivity.class);
        // Five rows: the time row plus the template's four lines, alternating between the other
        // side and the user.
        ChatDetailActivity chat = openChat(chatIntent.getLongExtra("chat_id", 0), 5).get();
        List<String> rows = rows(chat);
        assertEquals(5, rows.size());
        assertEquals(Arrays.asList("OP 周末有空吗？", "ME 有呀，怎么了", "OP 一起吃饭吧，我知道一家新开的小馆子", "ME 好呀，几点见？"), rows.subList(1, 5));
        // Only checks that some title is shown, because the friend's name comes from the template.
        assertTrue(((TextView) chat.findViewById(R.id.tv_left)).getText().length() > 0);
    }

    @Test
    public void autoReplyAnswersAMessageWithItsKeyword() {
        ActivityController<VoluntarilyReplyActivity> listController = Robolectric.buildActivity(VoluntarilyReplyActivity.class).setup();
        VoluntarilyReplyActivity list = listController.get();
        tap(list.tvTitleRight);
        Intent settingIntent = awaitStartedForResult(list);
        SettingVoluntarilyActivity setting = Robolectric.buildActivity(SettingVoluntarilyActivity.class, settingIntent).setup().get();
        type(setting, R.id.edt_setting_voluntarily_key, "价格");
        type(setting, R.id.edt_content_voluntarily, "全场九折");
        tap(setting.tvTitleRight);
        deliver(list, settingIntent, setting);
        RecyclerView replies = list.findViewById(R.id.recy_voluntarily_reply);
        assertEquals(1, replies.getAdapter().getItemCount());
        // The empty hint is hidden once the list holds one reply.
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());

        long chatId = newSingleChat("老王");
        ActivityController<ChatDetailActivity> controller = openChat(chatId, 1);
        ChatDetailActivity chat = controller.get();
        sendText(chat, "请问价格多少");
        // Idling lets the auto reply be posted before the next message is sent, which keeps the
        // row order fixed.
        idle();
        sendText(chat, "谢谢");
        idle();
        List<String> rows = rows(chat);
        // "谢谢" has no keyword, so it gets no reply.
        assertEquals(Arrays.asList("ME 请问价格多少", "OP 全场九折", "ME 谢谢"), rows.subList(1, rows.size()));

        controller.pause().stop().destroy();
        // Four rows: the time row plus the three messages, now read from storage.
        assertEquals(rows, rows(openChat(chatId, 4).get()));
    }

    @Test
    public void autoReplySettingsAreCheckedAndATransferReplyFollowsItsDelay() {
        SettingVoluntarilyActivity setting = Robolectric.buildActivity(SettingVoluntarilyActivity.class).setup().get();
        tap(setting.tvTitleRight);
        assertEquals("请输入关键字", toast());
        type(setting, R.id.edt_setting_voluntarily_key, "红包");
        tap(setting.tvTitleRight);
        assertEquals("请输入自动回复信息", toast());
        // Switches the reply type to a money transfer, which makes an amount required.
        tap(setting.findViewById(R.id.ll_set_voluntarily_reply_trans_money));
        tap(setting.tvTitleRight);
        assertEquals("请输入金额", toast());
        // Each refused save leaves the screen open.
        assertFalse(setting.isFinishing());

        tap(setting.findViewById(R.id.tv_trans_money_sel));
        Dialog money = ShadowDialog.getLatestDialog();
        type(money, R.id.edt_money, "6.66");
        type(money, R.id.edt_remark, "奶茶钱");
        tap(money.findViewById(R.id.tv_confirm));
        assertEquals("¥6.66", text(setting, R.id.tv_setting_trans_content));
        tap(setting.findViewById(R.id.ll_set_voluntarily_reply_time));
        Dialog delay = ShadowDialog.getLatestDialog();
        // The delay is entered in seconds and listed below as "2秒后回复".
        type(delay, R.id.edt_lenth, "2");
        tap(delay.findViewById(R.id.tv_confirm));
        tap(setting.tvTitleRight);
        // With every field filled in, saving closes the screen.
        assertTrue(setting.isFinishing());

        VoluntarilyReplyActivity list = Robolectric.buildActivity(VoluntarilyReplyActivity.class).setup().get();
        idle();
        View row = ((RecyclerView) list.findViewById(R.id.recy_voluntarily_reply)).getChildAt(0);
        assertEquals("[转账]¥6.66", text(row, R.id.tv_content));
        assertEquals("2秒后回复", text(row, R.id.tv_time));

        ChatDetailActivity chat = openChat(newSingleChat("老王"), 1).get();
        // "发个红包吧" contains the keyword 红包, so it starts the delayed reply.
        sendText(chat, "发个红包吧");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After 1 of the 2 seconds only the time row and the sent message are there.
        assertEquals(2, rows(chat).size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Once the delay has passed, the transfer row shows the amount, the remark and the
        // transfer label.
        assertEquals("OP ¥6.66 奶茶钱 微信转账", rows(chat).get(2));
    }

    @Test
    public void officialIconIsPickedFromItsCategory() {
        OfficialIconActivity icons = Robolectric.buildActivity(OfficialIconActivity.class).setup().get();
        idle();
        TabLayout tabs = icons.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("快递", tabs.getTabAt(2).getText().toString());
        // Selecting tab 2 loads the delivery icons. The looper is run for a second so its page
        // gets drawn.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View name = findText(icons.getWindow().getDecorView(), "京东快递");
        assertNotNull(name);
        // The label's parent is taken as the clickable item that holds the icon and its name.
        tap(((View) name.getParent()));
        assertTrue(icons.isFinishing());
        // The result list holds the drawable id as a string at index 0 and the name at index 1.
        List<String> data = shadowOf(icons).getResultIntent().getStringArrayListExtra("dataList");
        assertEquals(String.valueOf(R.drawable.icon_offiicial_logo_two_3), data.get(0));
        assertEquals("京东快递", data.get(1));
    }

    @Test
    public void deletedAndClearedMessagesStayGone() {
        long chatId = newSingleChat("小红");
        ActivityController<ChatDetailActivity> controller = openChat(chatId, 1);
        ChatDetailActivity chat = controller.get();
        sendText(chat, "第一条");
        sendText(chat, "第二条");
        sendText(chat, "第三条");

        // Long-press, "删除", confirm.
        View bubble = bubbleOf(chat, "第二条");
        // The long press opens a popup menu. Its delete item then asks for confirmation in a
        // dialog.
        bubble.performLongClick();
        idle();
        View menu = latestPopup(chat);
        tap(menu.findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // Three rows remain: the time row plus the first and third messages.
        TestServer.await(() -> rows(chat).size() == 3);
        assertEquals(Arrays.asList("ME 第一条", "ME 第三条"), rows(chat).subList(1, 3));
        controller.pause().stop().destroy();
        controller = openChat(chatId, 3);
        ChatDetailActivity reopened = controller.get();
        assertEquals(Arrays.asList("ME 第一条", "ME 第三条"), rows(reopened).subList(1, 3));

        // The chat's settings clear every message, the newest one too.
        tap(reopened.findViewById(R.id.fl_right));
        Intent settingsIntent = awaitStartedForResult(reopened);
        WeChatDetailActivity settings = Robolectric.buildActivity(WeChatDetailActivity.class, settingsIntent).setup().get();
        tap(settings.findViewById(R.id.cl_clear_chat));
        assertEquals("已经清除", toast());
        tap(settings.findViewById(R.id.img_left_we_chat_detail));
        deliver(reopened, settingsIntent, settings);
        // After clearing, both the head and the tail lookups for the chat return 0.
        assertEquals(0L, ChatMessage.getTailMessage(chatId));
        assertEquals(0L, ChatMessage.getHeadMessage(chatId));
        controller.pause().stop().destroy();
        // With a target of 0 rows openChat returns at once, so the looper is run for 500 ms to let
        // loading finish before counting. Even the time row is gone.
        ChatDetailActivity empty = openChat(chatId, 0).get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, rows(empty).size());
    }

    /** A message saved again after a newer one was added keeps its link to it, so it can be deleted cleanly. */
    @Test
    public void aMessageSavedAfterANewerOneKeepsItsLink() {
        long chatId = newSingleChat("小青");
        Chat chat = new Chat.SingleChat(chatId);
        ChatMessage.TextMessage first = ChatMessage.TextMessage.create(chat, ChatMessage.MessageProvider.Myself, "第一条");
        ChatMessage.TextMessage.create(chat, ChatMessage.MessageProvider.Myself, "第二条");
        // Saves the first message again after the second one exists.
        first.saveMessageProviderId(-1L);
        // Time row plus the two messages.
        ActivityController<ChatDetailActivity> controller = openChat(chatId, 3);
        List<String> before = rows(controller.get());
        controller.pause().stop().destroy();
        ChatMessage.removeMessage(chat, first.id);
        // Only the time row and the second message remain after the first is removed.
        assertEquals(Arrays.asList(before.get(0), "ME 第二条"), rows(openChat(chatId, 2).get()));
    }

    // ---------------------------------------------------------------------------------------

    /** A friend and a chat with a shown time line, as the chat list makes them. */
    static long newSingleChat(String name) {
        Friend friend = Friend.createFriend("", name);
        Chat chat = Chat.SingleChat.create(false, friend.getHeadImageUrl(), (short) 0, friend.id);
        // Storing the time message's id makes it row 0 of the chat.
        chat.savePTimeStampId(ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true).id);
        return chat.id;
    }

    /**
     * Opens the chat by id and waits until its list adapter holds at least this many rows. A
     * target of 0 is met immediately.
     */
    static ActivityController<ChatDetailActivity> openChat(long chatId, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("chat_id", chatId);
        ActivityController<ChatDetailActivity> controller = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup();
        RecyclerView recy = controller.get().findViewById(R.id.recy_wechat);
        TestServer.await(() -> recy.getAdapter().getItemCount() >= rows);
        return controller;
    }

    /**
     * Sends as whichever role is current in the chat. Tapping the title or the role hint switches
     * that role.
     */
    static void sendText(ChatDetailActivity chat, String text) {
        type(chat, R.id.edt_input, text);
        tap(chat.findViewById(R.id.tv_send));
    }

    /** Opens the "+" board and taps the item with this name, on whichever page it is. */
    static void more(ChatDetailActivity chat, String name) {
        tap(chat.findViewById(R.id.img_more));
        idle();
        androidx.viewpager.widget.ViewPager pager = chat.findViewById(R.id.viewpager);
        // Each page is shown without animation and then idled, so its item views exist before they
        // are searched.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            View item = findText(pager, name);
            if (item != null) {
                // The label's parent is tapped as the board item.
                tap(((View) item.getParent()));
                idle();
                return;
            }
        }
        // Fails the test when no page shows an item with this name.
        throw new AssertionError("no " + name + " on the board");
    }

    /** The view of the message's own kind (the bubble) in the row that shows this text. */
    static View bubbleOf(ChatDetailActivity chat, String text) {
        idle();
        View view = findText(chat.findViewById(R.id.recy_wechat), text);
        assertNotNull(text, view);
        while (((View) view.getParent()).getId() != R.id.content_layout) view = (View) view.getParent();
        return view;
    }

    static void clickBubble(ChatDetailActivity chat, String text) {
        tap(bubbleOf(chat, text));
        idle();
    }

    /** The content of the popup window shown last. */
    static View latestPopup(Activity activity) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }

    /**
     * Waits for the activity to start cls and returns its intent; activities it started before
     * (also those started for a result) are passed over.
     */
    static Intent awaitStarted(Activity activity, Class<?> cls) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            Intent next;
            // Every queued start is consumed, including those that don't match. Returning false
            // lets await check again later.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the next activity started for a result; plain starts before it are passed over. */
    static Intent awaitStartedForResult(Activity activity) {
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                // Plain starts also show up in this queue, with a request code of -1, so only a
                // non-negative code counts as a for-result start.
                if (next.requestCode >= 0) {
                    found[0] = next.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the picker the screen started, picks the row with this name and returns all names. */
    static List<String> pickFrom(Activity screen, String name) {
        Intent request = awaitStartedForResult(screen);
        SelectAddressBookActivity pick = Robolectric.buildActivity(SelectAddressBookActivity.class, request).setup().get();
        idle();
        RecyclerView people = pick.findViewById(R.id.recy_address_book);
        List<String> names = new ArrayList<>();
        // Only the rows currently laid out are read, and only the first match triggers a tap.
        for (int i = 0; i < people.getChildCount(); i++) {
            View row = people.getChildAt(i);
            String rowName = text(row, R.id.tv_name);
            names.add(rowName);
            if (rowName.equals(name)) tap(row);
        }
        tap(pick.tvTitleRight);
        // Confirms the picker and hands its result back to the screen that started it.
        deliver(screen, request, pick);
        return names;
    }

    static List<Long> ids(ESONArray array) {
        List<Long> ids = new ArrayList<>();
        // Each element is read as a long, with 0 as the default when it cannot be read.
        for (int i = 0; i < array.length(); i++) ids.add(array.getArrayValue(i, 0L));
        return ids;
    }

    static void deliver(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Every message row as the list draws it: "ME " for the user's side, "OP " for the other
     * side, then the texts shown in it.
     */
    static List<String> rows(ChatDetailActivity chat) {
        RecyclerView recy = chat.findViewById(R.id.recy_wechat);
        RecyclerView.Adapter adapter = recy.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so rows that are not laid out
            // on screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recy, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View root = holder.itemView;
            // The side is decided by which views the row's layout has: img_send_fail means the
            // user, tv_name the other side, and neither gives no prefix.
            String side = root.findViewById(R.id.img_send_fail) != null ? "ME " : root.findViewById(R.id.tv_name) != null ? "OP " : "";
            StringBuilder text = new StringBuilder(side);
            collect(root, text);
            // Trimming drops the trailing space, so a picture row with no text becomes just "ME".
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not visible is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Non-empty texts are appended depth first, each followed by a space.
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static View findText(View v, String text) {
        // Matches on the full text and returns the first match depth first. The view must be shown
        // on screen.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
