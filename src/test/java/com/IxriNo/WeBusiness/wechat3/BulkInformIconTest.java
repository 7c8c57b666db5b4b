/*
 * Robolectric tests that drive the hub's bulk-message assistant, its notification form and
 * preview, and its launcher-icon switch through the shared Steps helpers. A screen started for a
 * result is captured with forResult, run as its own activity, and answered with returnResult, so
 * each step goes through the real request and reply path. Assertions read views, toasts and stored
 * state such as Chat.getBulkMessageAssistant() and PackageManager component states. The icon tests
 * depend on a 3000 ms delay before the switch, and assertLauncher requires exactly one of four
 * launcher components to be enabled.
 */
package com.IxriNo.WeBusiness.wechat3;

import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.dialog;
import static com.IxriNo.WeBusiness.Steps.forResult;
import static com.IxriNo.WeBusiness.Steps.returnResult;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.rowWith;
import static com.IxriNo.WeBusiness.Steps.start;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliReplaceActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.InformActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.InformPreviewActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatBulkMessageAssistantActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatCreateBulkMessageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WechatReplaceActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 群发助手, 公告 (notification preview) and the launcher icon.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkInformIconTest {
    /**
     * Component names are built as PKG plus a relative class name, e.g. PKG + ".NewActivity1", for
     * getComponentEnabledSetting.
     */
    private static final String PKG = "com.IxriNo.WeBusiness";

    /**
     * Each bulk message adds two rows to the assistant list, so the count goes 0, 2, 4, and a new
     * assistant instance reloads the same four rows.
     */
    @Test
    public void bulkMessagesToRandomAndChosenRecipientsListInTheAssistant() {
        Friend ming = Friend.createFriend("", "小明");
        Friend hong = Friend.createFriend("", "小红");
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatBulkMessageAssistantActivity assistant = Steps.tile(hub, R.id.ll_mass, WeChatBulkMessageAssistantActivity.class);
        RecyclerView list = assistant.findViewById(R.id.rv_message);
        assertEquals(0, list.getAdapter().getItemCount());

        // ten random recipients come from the server
        click(assistant, R.id.tg_create);
        // The captured intent is the assistant's own request; returnResult later answers it with
        // the create screen's result so the assistant adds the new rows.
        Intent started = forResult(assistant, WeChatCreateBulkMessageActivity.class);
        WeChatCreateBulkMessageActivity create = start(WeChatCreateBulkMessageActivity.class, started);
        // Random recipient names are joined by the full-width comma "，", so ten parts mean all ten
        // names have loaded; await polls because they arrive asynchronously.
        Steps.await(() -> text(create, R.id.tv_people_name).split("，").length == 10);
        type(create, R.id.edt_content, "新年快乐，有事打13800138000");
        click(create, R.id.tv_right);
        returnResult(assistant, started, create);
        // One message makes two rows, so 2 here and 4 after the second message.
        Steps.await(() -> list.getAdapter().getItemCount() == 2);

        // two friends from the address book, a voice message
        click(assistant, R.id.tg_create);
        started = forResult(assistant, WeChatCreateBulkMessageActivity.class);
        WeChatCreateBulkMessageActivity create2 = start(WeChatCreateBulkMessageActivity.class, started);
        // Waiting for the random names first means tg_people_clear acts on a loaded list before
        // the address-book names replace it.
        Steps.await(() -> text(create2, R.id.tv_people_name).length() > 0);
        click(create2, R.id.tg_people_clear);
        click(create2, R.id.tv_add);
        Intent select = forResult(create2, SelectAddressBookActivity.class);
        // The address-book reply carries the friend ids as a bracketed list under "data"; the
        // names come back joined by a plain comma, "小明,小红", unlike the random list.
        shadowOf(create2).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("data", "[" + ming.id + "," + hong.id + "]"));
        // Runs the main looper so the result handling has finished before the name field is read.
        Steps.idle();
        assertEquals("小明,小红", text(create2, R.id.tv_people_name));
        type(create2, R.id.edt_number, "2");
        click(create2, R.id.iv_type_voice);
        click(create2, R.id.tv_right);
        returnResult(assistant, started, create2);
        Steps.await(() -> list.getAdapter().getItemCount() == 4);

        // Found by its recipient text rather than by position, so the check does not depend on row
        // order.
        View voice = rowWith(list, R.id.tv_people_name, "小明,小红");
        assertEquals("2位收件人：", text(voice, R.id.tv_people_number));
        assertEquals("30", text(voice, R.id.tv_voice_length));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.ll_chat_voice_content).getVisibility());

        // Row 3, the last row, holds the text of the first message, so the message created first
        // is listed at the bottom after reloading.
        WeChatBulkMessageAssistantActivity again = start(WeChatBulkMessageAssistantActivity.class);
        RecyclerView list2 = again.findViewById(R.id.rv_message);
        Steps.await(() -> list2.getAdapter().getItemCount() == 4);
        View textRow = row(list2, 3);
        assertEquals("10位收件人：", text(textRow, R.id.tv_people_number));
        assertEquals("新年快乐，有事打13800138000", text(textRow, R.id.tv_text_content));
        assertNotEquals(0, Chat.getBulkMessageAssistant());
    }

    /** A bulk message needs recipients and a count of at least one; nothing is stored otherwise. */
    @Test
    public void bulkMessageRefusesNoRecipientsAndABadCount() {
        // The checks come in a fixed order: recipients, then count, then content, each shown as a
        // toast.
        WeChatCreateBulkMessageActivity create = start(WeChatCreateBulkMessageActivity.class);
        click(create, R.id.tg_people_clear);
        click(create, R.id.tv_right);
        assertEquals("没有收件人", toast());
        // Refresh reloads ten random recipients, so the count check is reached next.
        click(create, R.id.tg_refresh);
        Steps.await(() -> text(create, R.id.tv_people_name).split("，").length == 10);
        type(create, R.id.edt_number, "0");
        click(create, R.id.tv_right);
        assertEquals("输入正确的人数", toast());
        type(create, R.id.edt_number, "3");
        click(create, R.id.tv_right);
        assertEquals("没有内容", toast());
        // All three refusals keep the screen open and store no assistant chat, which is why the id
        // stays 0.
        assertFalse(create.isFinishing());
        assertEquals(0, Chat.getBulkMessageAssistant());
    }

    /**
     * Preview needs an image first and then the counts; each field is entered through the same
     * edit dialog.
     */
    @Test
    public void notificationPreviewShowsThePictureCountsAndTime() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        InformActivity inform = Steps.tile(hub, R.id.ll_inform, InformActivity.class);
        click(inform, R.id.ll_right_inform);
        assertEquals("请上传图片", toast());
        click(inform, R.id.rl_uploading);
        Steps.pick(Steps.picture("lock.png"));
        // After a picture is picked, the ll_toast placeholder hides and the image view shows.
        assertEquals(View.GONE, inform.findViewById(R.id.ll_toast).getVisibility());
        assertEquals(View.VISIBLE, inform.findViewById(R.id.img_inform_bg).getVisibility());
        click(inform, R.id.ll_right_inform);
        assertEquals("数量不能为空", toast());

        click(inform, R.id.ll_linkman);
        // dialog() returns the dialog now showing, so each value is confirmed before the next row
        // is clicked.
        type(dialog(), R.id.edt_text, "3");
        click(dialog().findViewById(R.id.tv_confirm));
        click(inform, R.id.ll_number);
        type(dialog(), R.id.edt_text, "12");
        click(dialog().findViewById(R.id.tv_confirm));
        click(inform, R.id.ll_time);
        type(dialog(), R.id.edt_text, "09:41");
        click(dialog().findViewById(R.id.tv_confirm));
        click(inform, R.id.ll_right_inform);

        // The preview text combines the two entered counts: 3 and 12 give "3个联系人发来12条消息".
        InformPreviewActivity preview = Steps.next(InformPreviewActivity.class);
        assertEquals("09:41", text(preview, R.id.tv_time));
        assertEquals("3个联系人发来12条消息", text(preview, R.id.tv_context));
        // imgPath ends in ".png" because the picked file was lock.png.
        assertTrue(preview.getIntent().getStringExtra("imgPath").endsWith(".png"));
        // Tapping the background image finishes the preview; the form behind it is not reset.
        click(preview, R.id.img_bg);
        assertTrue(preview.isFinishing());
        // the form keeps its entries for another preview
        assertEquals("12", text(inform, R.id.tv_number));
    }

    /**
     * Each choice enables one launcher component and disables the other three; restore returns to
     * SplashActivity.
     */
    @Test
    public void iconChoiceEnablesOneLauncherEntry() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WechatReplaceActivity replace = Steps.tile(hub, R.id.ll_wechat_replace, WechatReplaceActivity.class);
        click(replace, R.id.tv_replace);
        // The switch runs after a 3000 ms delay, so the clock is advanced past it before checking.
        Steps.idle(3000);
        assertEquals("替换成功", toast());
        assertLauncher(pm, ".NewActivity1");
        click(replace, R.id.tv_replace_circle);
        Steps.idle(3000);
        assertLauncher(pm, ".NewActivity3");

        // The Alipay replace screen switches among the same four components, here to NewActivity2.
        AliReplaceActivity ali = start(AliReplaceActivity.class);
        click(ali, R.id.tv_replace);
        Steps.idle(3000);
        assertLauncher(pm, ".NewActivity2");
        // Restore is clicked on the earlier WeChat screen, which is still alive.
        click(replace, R.id.tv_restore);
        Steps.idle(3000);
        assertLauncher(pm, ".MVP_View.SplashActivity");
    }

    /** Nothing switches before the 3 s wait ends, and leaving the screen during it cancels it. */
    @Test
    public void iconSwitchWaitsAndIsDroppedWhenTheScreenCloses() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityController<WechatReplaceActivity> controller = Robolectric.buildActivity(WechatReplaceActivity.class).setup();
        click(controller.get(), R.id.tv_replace);
        // At 2900 ms the delay has not run, so the component still has its DEFAULT state, meaning
        // it has never been set.
        Steps.idle(2900);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(new ComponentName(PKG, PKG + ".NewActivity1")));
        // Destroying the screen drops the pending switch; 1000 ms more puts the clock at 3900 ms,
        // past the delay, yet nothing changes.
        controller.pause().stop().destroy();
        Steps.idle(1000);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(new ComponentName(PKG, PKG + ".NewActivity1")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(new ComponentName(PKG, PKG + ".MVP_View.SplashActivity")));
    }

    /** Exactly the named launcher component is enabled; the other three are disabled. */
    private static void assertLauncher(PackageManager pm, String enabled) {
        // Only checks after a switch, since the other names must be DISABLED rather than DEFAULT.
        for (String name : new String[]{".MVP_View.SplashActivity", ".NewActivity1", ".NewActivity2", ".NewActivity3"}) {
            int state = pm.getComponentEnabledSetting(new ComponentName(PKG, PKG + name));
            // The component name is the failure message, so a failure shows which entry has the
            // wrong state.
            assertEquals(name, name.equals(enabled) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state);
        }
    }
}
