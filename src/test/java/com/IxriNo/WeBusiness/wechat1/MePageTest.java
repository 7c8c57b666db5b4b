/*
 * Robolectric tests that walk the WeChat imitation's Me tab through profile editing, account
 * switching, the QR card, the chat font setting and the wallet page. Each test reaches the Me page
 * through openMe, drives activities with the shared Steps helpers, and hands results between
 * activities by delivering the result of a started intent back to the activity that started it.
 * The tests then check both the shown views and the values read back from Constants.WeChat or
 * SharedPreferencesUtil. Fresh activity instances started at the end check that the edits outlast
 * the screens that made them.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Steps;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.CompilePersonalInformationActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MinePayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MineQrCodeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.PersonalInformationActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SetFontActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.MineFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    /**
     * Reaches the Me page by opening the hub, entering WeChat through cl_xiaowei and clicking the
     * fourth entry (index 3) of recy_appbar; StatusTest asserts that this same click lands on page
     * 3, where MineFragment is shown. The WeChat activity is returned so that later results can be
     * delivered to it.
     */
    private static WeChatFragmentsActivity openMe() {
        XiaoWeiActivity hub = Steps.openXiaoWei();
        WeChatFragmentsActivity weChat = Steps.openWeChat(hub, R.id.cl_xiaowei);
        Steps.click(((RecyclerView) weChat.findViewById(R.id.recy_appbar)).getChildAt(3));
        return weChat;
    }

    /** Drags the font slider to one of its eight steps. */
    static void slideTo(View slider, int grade) {
        // Insets are converted from dp to pixels with the display density, so the tap position
        // scales with the screen.
        float dp = slider.getResources().getDisplayMetrics().density;
        // The first and last steps are taken to sit 30 dp inside the padded edges; left and right
        // are those two end points in pixels.
        float left = slider.getPaddingLeft() + 30 * dp, right = slider.getWidth() - slider.getPaddingRight() - 30 * dp;
        // Eight steps leave seven equal gaps, so grade 1 maps to left and grade 8 to right. With
        // density 1, no padding and width 370, left is 30 and right is 340, so grade 4 gives 30 +
        // 310 × 3 / 7 ≈ 162.9. The tap is placed at mid height.
        float x = left + (right - left) * (grade - 1) / 7f, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point, 10 ms apart, makes a tap at that step rather
        // than a drag.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Me → 个人信息 → edit: a second account is added and switched to, then the name, pat text and
     * WeChat no. are changed and saved; 个人信息, the Me page and the QR card (with region and sex)
     * show the edits, also after reopening.
     */
    @Test
    public void profileEditsAndAccountsAreStoredAndShown() {
        WeChatFragmentsActivity weChat = openMe();
        // The nickname in place before any edit; the later asserts use it to recognise the
        // original account once the backup account has been switched to.
        String first = Constants.WeChat.getNickname();
        assertEquals(first, text(pageView(MineFragment.class), R.id.tv_name));

        Steps.click(pageView(MineFragment.class).findViewById(R.id.cl_0));
        Intent personalStarted = Steps.nextIntent(PersonalInformationActivity.class);
        PersonalInformationActivity personal = Steps.start(PersonalInformationActivity.class, personalStarted);
        assertEquals(first, text(personal, R.id.tv_wechat_name));
        Steps.click(personal, R.id.ll_icon);
        Intent compileStarted = Steps.nextIntent(CompilePersonalInformationActivity.class);
        CompilePersonalInformationActivity compile = Steps.start(CompilePersonalInformationActivity.class, compileStarted);

        Steps.click(compile, R.id.rl_add_wechat_number);
        Dialog add = Steps.dialog();
        Steps.clickIn(add, R.id.img_net);
        // Clicking img_net fills the name field asynchronously, so the test waits until that field
        // is non-empty before typing. Typing earlier could let the late fill land on top of the
        // typed name.
        TestServer.await(() -> ((TextView) add.findViewById(R.id.edt_compile_name)).getText().length() > 0);
        Steps.type(add, R.id.edt_compile_name, "备用号");
        Steps.type(add, R.id.edt_wechat_compile_personal_number, "backup_01");
        // Confirm is clicked again on each poll until the dialog closes, so the test does not
        // depend on how many clicks the confirm needs while the dialog is still busy.
        TestServer.await(() -> {
            add.findViewById(R.id.tv_confirm).performClick();
            return !add.isShowing();
        });
        RecyclerView accounts = compile.findViewById(R.id.recy_account);
        // Lets the list lay out its new row before the row is read.
        Steps.idle();
        assertEquals("备用号", text(accounts.getChildAt(0), R.id.tv_wechat_name));

        // Tapping a listed account and confirming switches to it. After the switch, the editor
        // fields hold the backup account's values and row 0 of the list shows the original
        // account, so the list holds the accounts other than the one in use.
        Steps.click(accounts.getChildAt(0));
        Steps.clickIn(Steps.dialog(), R.id.tv_confirm);
        assertEquals("备用号", text(compile, R.id.edt_wechat_name));
        assertEquals("backup_01", text(compile, R.id.edt_wechat_number));
        assertEquals(first, text(accounts.getChildAt(0), R.id.tv_wechat_name));

        // 头像 → 拍照
        Steps.click(compile, R.id.ll_icon);
        Steps.menu(compile, "拍照");
        Intent camera = Steps.nextIntent(TakePhotoActivity.class);
        String head = Steps.picture("head.png");
        // Stands in for the camera screen by delivering RESULT_OK with the picture path in the
        // "path" extra; the stored profile image must then equal that same path.
        shadowOf(compile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", head));
        assertEquals(head, Constants.WeChat.getImage());

        Steps.type(compile, R.id.edt_wechat_name, "小明同学");
        Steps.type(compile, R.id.edt_wechat_pat, "拍了拍我的肩膀");
        Steps.type(compile, R.id.edt_wechat_number, "xm_2024");
        Steps.click(compile, R.id.tv_save);
        // compile's result is delivered to personal against the intent that started compile, so
        // personal refreshes from the saved values.
        Steps.returnResult(personal, compileStarted, compile);
        assertEquals("小明同学", text(personal, R.id.tv_wechat_name));
        assertEquals("拍了拍我的肩膀", text(personal, R.id.tv_wechat_pat));
        assertEquals("xm_2024", text(personal, R.id.tv_wechat_number));

        Steps.click(personal, R.id.ll_card);
        MineQrCodeActivity card = Steps.next(MineQrCodeActivity.class);
        assertEquals("小明同学", text(card, R.id.tv_name));
        // The sex icon toggles the stored flag, so the test compares against the negation of the
        // value read before the click rather than a fixed value.
        boolean man = Constants.WeChat.getWeChatSex();
        Steps.click(card, R.id.img_sex);
        assertEquals(!man, Constants.WeChat.getWeChatSex());
        Steps.type(card, R.id.edt_address, "浙江 杭州");
        // The QR picture: picked, then clipped.
        Steps.click(card, R.id.img_qr_code);
        Steps.pick(Steps.picture("qr.png"));
        Intent clip = Steps.nextIntent(ClipImageActivity.class);
        // The clip result carries no data; the stored QR path must still end in /cliped/qr.png,
        // which is built from the picked file's name.
        shadowOf(card).receiveResult(clip, Activity.RESULT_OK, null);
        assertTrue(Constants.WeChat.getQrImage().endsWith("/cliped/qr.png"));
        Steps.click(card.findViewById(R.id.img_left));
        // The address is read only after img_left has been clicked, so the test expects it to be
        // stored on leaving the card, not while typing.
        assertEquals("浙江 杭州", Constants.WeChat.getWeChatAddress());

        Steps.click(personal, R.id.img_left_personal_information);
        // Delivering the personal page's result back to the WeChat activity is what makes the Me
        // page show the new name and the WeChat no. prefixed with "微信号:".
        Steps.returnResult(weChat, personalStarted, personal);
        assertEquals("小明同学", text(pageView(MineFragment.class), R.id.tv_name));
        assertEquals("微信号:xm_2024", text(pageView(MineFragment.class), R.id.tv_wc_no));

        // Fresh instances started from plain intents can only show the edits if they were stored,
        // not merely held by the earlier screens.
        Steps.start(WeChatFragmentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        assertEquals("小明同学", text(pageView(MineFragment.class), R.id.tv_name));
        MineQrCodeActivity card2 = Steps.start(MineQrCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineQrCodeActivity.class));
        assertEquals("浙江 杭州", text(card2, R.id.edt_address));
        CompilePersonalInformationActivity compile2 = Steps.start(CompilePersonalInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompilePersonalInformationActivity.class));
        // Row 0 still shows the original account, because the backup account stays the one in use.
        assertEquals(first, text(((RecyclerView) compile2.findViewById(R.id.recy_account)).getChildAt(0), R.id.tv_wechat_name));
    }

    /**
     * Me → 设置 sets the chat font size: each slider step stores its size only on "完成", and the
     * stored size is kept by a later visit; Me → 服务 shows the wallet balance and the four grids.
     */
    @Test
    public void fontStepsStoreTheirSizesAndServicesShowTheWallet() {
        WeChatFragmentsActivity weChat = openMe();
        // Expected stored font size for each step, indexed by grade − 1; grade 6, for example,
        // stores sizes[5] = 25.
        int[] sizes = {14, 15, 17, 19, 20, 25, 28, 29};
        // Steps are walked from 8 down to 1, so the last stored size is 14 (grade 1); the back and
        // keep checks that follow rely on that starting value.
        for (int grade = 8; grade >= 1; grade--) {
            Steps.click(pageView(MineFragment.class).findViewById(R.id.cl_settings));
            SetFontActivity font = Steps.next(SetFontActivity.class);
            slideTo(font.findViewById(R.id.font_resize_view), grade);
            Steps.click(font, R.id.tv_finish);
            // "完成" must close the font screen as well as store the size.
            assertTrue(font.isFinishing());
            assertEquals("step " + grade, sizes[grade - 1], SharedPreferencesUtil.get(font, "fontSize", 0));
        }
        Steps.click(pageView(MineFragment.class).findViewById(R.id.cl_settings));
        SetFontActivity back = Steps.next(SetFontActivity.class);
        // Sliding to grade 6 would store 25, but leaving through the back icon must keep the
        // earlier 14.
        slideTo(back.findViewById(R.id.font_resize_view), 6);
        Steps.click(back, R.id.img_left_wechat_set_font);
        assertEquals("back discards the change", 14, SharedPreferencesUtil.get(back, "fontSize", 0));
        Steps.click(pageView(MineFragment.class).findViewById(R.id.cl_settings));
        SetFontActivity keep = Steps.next(SetFontActivity.class);
        // Finishing without touching the slider stores 14 again, so the screen must open on the
        // stored step rather than a default one.
        Steps.click(keep, R.id.tv_finish);
        assertEquals(14, SharedPreferencesUtil.get(keep, "fontSize", 0));

        // The balance is stored before the wallet screen opens, and the screen must show it with a
        // "¥" prefix.
        Constants.WeChat.saveMoney("88.80");
        Steps.click(pageView(MineFragment.class).findViewById(R.id.cl_pay));
        MinePayActivity pay = Steps.next(MinePayActivity.class);
        assertEquals("¥88.80", text(pay, R.id.tv_wallet_money));
        assertEquals(2, ((RecyclerView) pay.findViewById(R.id.recy_tencent)).getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) pay.findViewById(R.id.recy_shopping)).getAdapter().getItemCount());
        assertFalse(text(((RecyclerView) pay.findViewById(R.id.recy_service)).getChildAt(0), R.id.tv_name).isEmpty());
        Steps.click(pay, R.id.ll_wallet);
        // Tapping the wallet must start ChangeActivity.
        Steps.nextIntent(ChangeActivity.class);
    }
}
