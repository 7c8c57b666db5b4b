/*
 * These Robolectric tests drive the hub screen and check where each of its tiles leads. Opening
 * through the WeChat screen is checked by the page it lands on. Tiles that go on to another screen
 * are checked by the next started activity, which the Steps helpers read. The first test renames a
 * bottom-bar tab and then builds a second WeChat screen to show that the name is read back from
 * EasyStorer. Every test starts from Steps.openXiaoWei, and the Steps helpers do the clicking,
 * typing, dialog lookup and page reading.
 */
package com.IxriNo.WeBusiness.wechat1;

import static com.IxriNo.WeBusiness.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.CreateRedPackageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.InformActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.StatisticsBillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.VoluntarilyReplyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatBulkMessageAssistantActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WechatReplaceActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayNoImgActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.BillDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.CookieWebViewActivity;
import com.IxriNo.WeBusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import priv.songxusheng.easystorer.EasyStorer;

@RunWith(RobolectricTestRunner.class)
public class XiaoWeiHubTest {

    /** The hub's entry renames a bottom-bar tab; the name is stored and shown again next time. */
    @Test
    public void hubEntryOpensWeChatAndARenamedTabSurvivesReopening() {
        // Entering through cl_xiaowei finishes the hub, and the WeChat screen starts on page 0.
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.cl_xiaowei);
        assertTrue(hub.isFinishing());
        assertEquals(0, Steps.page(weChat));

        RecyclerView bar = weChat.findViewById(R.id.recy_appbar);
        // The bar has four tabs, so child 3 is the last one, and long-pressing it opens the rename
        // dialog.
        assertEquals(4, bar.getAdapter().getItemCount());
        Steps.longClick(bar.getChildAt(3));
        Dialog dialog = Steps.dialog();
        Steps.type(dialog, R.id.edt_text, "自己");
        Steps.clickIn(dialog, R.id.tv_confirm);
        // Lets the confirm handler and the bar's rebind run before the label and the store are
        // read.
        Steps.idle();
        assertEquals("自己", ((TextView) bar.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        // The tab index is part of the storage key. The check is only that the stored value
        // contains the name, so the value may hold more than the name.
        assertTrue(((String) EasyStorer.get("wechat_appbar3", "")).contains("自己"));

        // A plain click on a tab switches the pager to that tab's page.
        Steps.click(bar.getChildAt(2));
        assertEquals(2, Steps.page(weChat));

        // The new screen gets an intent with no extras, so it can only show "自己" by reading it
        // from storage.
        WeChatFragmentsActivity again = Steps.start(WeChatFragmentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        RecyclerView bar2 = again.findViewById(R.id.recy_appbar);
        assertEquals("自己", ((TextView) bar2.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        // Tab 1 still has its default label, which shows that the rename touched only tab 3.
        assertEquals("通讯录", ((TextView) bar2.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Each hub tile opens the WeChat screen on its tab, or goes on to the screen its function asks for. */
    @Test
    public void eachFlagFunctionAndPositionOpensItsTabOrScreen() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        // These three tiles map to pages 1, 2 and 0 of the same WeChat screen.
        assertEquals(1, Steps.page(Steps.openWeChat(hub, R.id.ll_address_book)));
        assertEquals(2, Steps.page(Steps.openWeChat(hub, R.id.ll_find)));
        assertEquals(0, Steps.page(Steps.openWeChat(hub, R.id.ll_single_chat)));
        // The dialog with img_net only appears after main-looper time passes, so 1.5 seconds are
        // advanced before Steps.dialog looks for it.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(Steps.dialog().findViewById(R.id.img_net) != null);

        // These tiles also go through the WeChat screen, but that screen then starts another
        // activity, which Steps.nextIntent checks.
        Steps.openWeChat(hub, R.id.ll_red_package);
        Steps.nextIntent(CreateRedPackageActivity.class);
        Steps.openWeChat(hub, R.id.ll_pay_success);
        Steps.nextIntent(SuccessfulPayActivity.class);
        Steps.openWeChat(hub, R.id.ll_pay_success_no_img);
        Steps.nextIntent(SuccessfulPayNoImgActivity.class);

        // TemplateActivity passes the tab as a string: "1" is the first tab, out-of-range values keep the first.
        Intent third = new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class).putExtra("position", "3");
        // The string is one-based, so "3" selects page 2.
        assertEquals(2, Steps.page(Steps.start(WeChatFragmentsActivity.class, third)));
        Intent wrong = new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class).putExtra("position", "9");
        // "9" names no tab, so the screen falls back to page 0.
        assertEquals(0, Steps.page(Steps.start(WeChatFragmentsActivity.class, wrong)));
        // Unlike cl_xiaowei in the first test, none of these tiles finish the hub.
        assertTrue(!hub.isFinishing());
    }

    /** The hub's other tiles open their own screens; "开发中" and "敬请期待" open nothing. */
    @Test
    public void otherTilesOpenTheirScreens() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        // Pairs of a tile id and the activity it must start. ll_wechat_change and ll_change_detail
        // both lead to ChangeDetailActivity.
        Object[][] tiles = {
                {R.id.ll_new_friends, AddFriendActivity.class}, {R.id.ll_inform, InformActivity.class},
                {R.id.ll_year_bill, StatisticsBillActivity.class}, {R.id.ll_mass, WeChatBulkMessageAssistantActivity.class},
                {R.id.ll_wechat_change, ChangeDetailActivity.class}, {R.id.ll_change_detail, ChangeDetailActivity.class},
                {R.id.ll_wechat_replace, WechatReplaceActivity.class}, {R.id.ll_wechat_pay, WeChatPayActivity.class},
                {R.id.ll_auto_response, VoluntarilyReplyActivity.class}, {R.id.ll_withdrawal, ChangeDrawActivity.class},
                {R.id.ll_wallet, ChangeActivity.class}, {R.id.ll_template, BillDetailActivity.class},
                {R.id.ll_tools_title, CookieWebViewActivity.class}};
        // Each click is checked right after it, so a tile that starts the wrong screen fails at
        // its own row.
        for (Object[] tile : tiles) {
            Steps.click(hub, (int) tile[0]);
            Steps.nextIntent((Class<?>) tile[1]);
        }
        Steps.click(hub, R.id.ll_transfer_assistant);
        // The transfer-assistant tile only shows the "开发中" toast.
        assertEquals("开发中", toast());
        Steps.click(hub, R.id.ll_coming_soon);
        // No started activity may be waiting here, so both this tile and the transfer-assistant
        // tile before it must start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
