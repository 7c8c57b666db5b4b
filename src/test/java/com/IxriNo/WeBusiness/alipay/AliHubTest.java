/*
 * Checks the Alipay hub's entries. Each tab tile opens the Alipay screen on its page, and the
 * transfer and bill tiles open it on the home page and go on to their own screen. The entry card
 * replaces the hub, and the floating mark is there without VIP and absent with it.
 */
package com.IxriNo.WeBusiness.alipay;

import static com.IxriNo.WeBusiness.Steps.click;
import static com.IxriNo.WeBusiness.Steps.close;
import static com.IxriNo.WeBusiness.Steps.next;
import static com.IxriNo.WeBusiness.Steps.nextIntent;
import static com.IxriNo.WeBusiness.Steps.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.CreateAliTransMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliHubTest {

    /** Each hub tile opens the Alipay screen on its tab, or goes on to the screen its flag asks for. */
    @Test
    public void eachTileOpensItsTabOrScreen() {
        AliActivity hub = Steps.openXiaoZhi();
        // Each pair is a tile id and the page index that tile must open on.
        int[][] tabs = {{R.id.ll_ali_change, 1}, {R.id.ll_word_of_mouth, 2}, {R.id.ll_friends_ali, 3}, {R.id.ll_mine_ali, 4}};
        for (int[] tab : tabs) {
            click(hub, tab[0]);
            AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
            assertEquals(tab[1], page(ali));
            // The first wait lasts until the server answers; once the user is stored, the later
            // waits return at once.
            awaitMineUser();
            close(ali);
        }

        click(hub, R.id.ll_transfer_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        // Taking the started intent shows that the screen went on to the transfer form while
        // staying on page 0.
        nextIntent(CreateAliTransMoneyActivity.class);
        assertEquals(0, page(ali));
        close(ali);
        click(hub, R.id.ll_bill_ali);
        close(next(AliPayFragmentsActivity.class));
        nextIntent(AliBillActivity.class);

        // The entry card opens the home tab and leaves the hub; the tab bar then switches pages.
        click(hub, R.id.cl_ali);
        ali = next(AliPayFragmentsActivity.class);
        // The hub finishes itself when the entry card is used.
        assertTrue(hub.isFinishing());
        assertEquals(0, page(ali));
        click(ali, R.id.fl_4);
        assertEquals(4, page(ali));
        click(ali, R.id.fl_1);
        assertEquals(1, page(ali));
        close(ali);
    }

    /** Without VIP the screen carries the floating mark, which leads to the VIP centre. */
    @Test
    public void nonVipSeesTheMarkThatOpensTheVipCentre() {
        AliActivity hub = Steps.openXiaoZhi();
        // VIP is set before each screen is built, and the mark is looked up on that screen.
        // Without VIP the mark is there and clickable; with VIP findViewById finds none.
        Constants.User.setIsVip(false);
        click(hub, R.id.cl_ali);
        AliPayFragmentsActivity ali = next(AliPayFragmentsActivity.class);
        awaitMineUser();
        click(ali, R.id.img_water_mark_float);
        nextIntent(VipCenterActivity.class);
        close(ali);

        Constants.User.setIsVip(true);
        ali = Steps.start(AliPayFragmentsActivity.class);
        assertEquals(null, ali.findViewById(R.id.img_water_mark_float));
        close(ali);
    }

    /**
     * The Mine tab asks the server for a random user while none is stored, and draws it on the
     * answer; the screen stays open until it has come.
     */
    private static void awaitMineUser() {
        // An empty user image means no user has come back from the server yet.
        TestServer.await(() -> !Constants.AliPay.getUserImage().isEmpty());
    }
}
