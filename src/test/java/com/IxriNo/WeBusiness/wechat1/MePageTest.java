package com.IxriNo.WeBusiness.wechat1;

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
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static WeChatFragmentsActivity openMe() {
        XiaoWeiActivity hub = Screens.openHub();
        WeChatFragmentsActivity weChat = Screens.openWeChat(hub, R.id.cl_xiaowei);
        Screens.click(((RecyclerView) weChat.findViewById(R.id.recy_appbar)).getChildAt(3));
        return weChat;
    }

    private static View mePage() {
        return BaseFragment.getInstance(MineFragment.class).getView();
    }

    /** Drags the font slider to one of its eight steps. */
    static void slideTo(View slider, int grade) {
        float dp = slider.getResources().getDisplayMetrics().density;
        float left = slider.getPaddingLeft() + 30 * dp, right = slider.getWidth() - slider.getPaddingRight() - 30 * dp;
        float x = left + (right - left) * (grade - 1) / 7f, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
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
        String first = Constants.WeChat.getNickname();
        assertEquals(first, text(mePage(), R.id.tv_name));

        Screens.click(mePage().findViewById(R.id.cl_0));
        Intent personalStarted = Screens.nextIntent(PersonalInformationActivity.class);
        PersonalInformationActivity personal = Screens.start(PersonalInformationActivity.class, personalStarted);
        assertEquals(first, text(personal, R.id.tv_wechat_name));
        Screens.click(personal, R.id.ll_icon);
        Intent compileStarted = Screens.nextIntent(CompilePersonalInformationActivity.class);
        CompilePersonalInformationActivity compile = Screens.start(CompilePersonalInformationActivity.class, compileStarted);

        Screens.click(compile, R.id.rl_add_wechat_number);
        Dialog add = Screens.dialog();
        Screens.clickIn(add, R.id.img_net);
        TestServer.await(() -> ((TextView) add.findViewById(R.id.edt_compile_name)).getText().length() > 0);
        Screens.type(add, R.id.edt_compile_name, "备用号");
        Screens.type(add, R.id.edt_wechat_compile_personal_number, "backup_01");
        TestServer.await(() -> {
            add.findViewById(R.id.tv_confirm).performClick();
            return !add.isShowing();
        });
        RecyclerView accounts = compile.findViewById(R.id.recy_account);
        Screens.idle();
        assertEquals("备用号", text(accounts.getChildAt(0), R.id.tv_wechat_name));

        Screens.click(accounts.getChildAt(0));
        Screens.clickIn(Screens.dialog(), R.id.tv_confirm);
        assertEquals("备用号", text(compile, R.id.edt_wechat_name));
        assertEquals("backup_01", text(compile, R.id.edt_wechat_number));
        assertEquals(first, text(accounts.getChildAt(0), R.id.tv_wechat_name));

        // 头像 → 拍照
        Screens.click(compile, R.id.ll_icon);
        Screens.menu(compile, "拍照");
        Intent camera = Screens.nextIntent(TakePhotoActivity.class);
        String head = Screens.picture("head.png");
        shadowOf(compile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", head));
        assertEquals(head, Constants.WeChat.getImage());

        Screens.type(compile, R.id.edt_wechat_name, "小明同学");
        Screens.type(compile, R.id.edt_wechat_pat, "拍了拍我的肩膀");
        Screens.type(compile, R.id.edt_wechat_number, "xm_2024");
        Screens.click(compile, R.id.tv_save);
        Screens.returnResult(personal, compileStarted, compile);
        assertEquals("小明同学", text(personal, R.id.tv_wechat_name));
        assertEquals("拍了拍我的肩膀", text(personal, R.id.tv_wechat_pat));
        assertEquals("xm_2024", text(personal, R.id.tv_wechat_number));

        Screens.click(personal, R.id.ll_card);
        MineQrCodeActivity card = Screens.next(MineQrCodeActivity.class);
        assertEquals("小明同学", text(card, R.id.tv_name));
        boolean man = Constants.WeChat.getWeChatSex();
        Screens.click(card, R.id.img_sex);
        assertEquals(!man, Constants.WeChat.getWeChatSex());
        Screens.type(card, R.id.edt_address, "浙江 杭州");
        // The QR picture: picked, then clipped.
        Screens.click(card, R.id.img_qr_code);
        Screens.pick(Screens.picture("qr.png"));
        Intent clip = Screens.nextIntent(ClipImageActivity.class);
        shadowOf(card).receiveResult(clip, Activity.RESULT_OK, null);
        assertTrue(Constants.WeChat.getQrImage().endsWith("/cliped/qr.png"));
        Screens.click(card.findViewById(R.id.img_left));
        assertEquals("浙江 杭州", Constants.WeChat.getWeChatAddress());

        Screens.click(personal, R.id.img_left_personal_information);
        Screens.returnResult(weChat, personalStarted, personal);
        assertEquals("小明同学", text(mePage(), R.id.tv_name));
        assertEquals("微信号:xm_2024", text(mePage(), R.id.tv_wc_no));

        Screens.start(WeChatFragmentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeChatFragmentsActivity.class));
        assertEquals("小明同学", text(mePage(), R.id.tv_name));
        MineQrCodeActivity card2 = Screens.start(MineQrCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineQrCodeActivity.class));
        assertEquals("浙江 杭州", text(card2, R.id.edt_address));
        CompilePersonalInformationActivity compile2 = Screens.start(CompilePersonalInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompilePersonalInformationActivity.class));
        assertEquals(first, text(((RecyclerView) compile2.findViewById(R.id.recy_account)).getChildAt(0), R.id.tv_wechat_name));
    }

    /**
     * Me → 设置 sets the chat font size: each slider step stores its size only on "完成", and the
     * stored size is kept by a later visit; Me → 服务 shows the wallet balance and the four grids.
     */
    @Test
    public void fontStepsStoreTheirSizesAndServicesShowTheWallet() {
        WeChatFragmentsActivity weChat = openMe();
        int[] sizes = {14, 15, 17, 19, 20, 25, 28, 29};
        for (int grade = 8; grade >= 1; grade--) {
            Screens.click(mePage().findViewById(R.id.cl_settings));
            SetFontActivity font = Screens.next(SetFontActivity.class);
            slideTo(font.findViewById(R.id.font_resize_view), grade);
            Screens.click(font, R.id.tv_finish);
            assertTrue(font.isFinishing());
            assertEquals("step " + grade, sizes[grade - 1], SharedPreferencesUtil.get(font, "fontSize", 0));
        }
        Screens.click(mePage().findViewById(R.id.cl_settings));
        SetFontActivity back = Screens.next(SetFontActivity.class);
        slideTo(back.findViewById(R.id.font_resize_view), 6);
        Screens.click(back, R.id.img_left_wechat_set_font);
        assertEquals("back discards the change", 14, SharedPreferencesUtil.get(back, "fontSize", 0));
        Screens.click(mePage().findViewById(R.id.cl_settings));
        SetFontActivity keep = Screens.next(SetFontActivity.class);
        Screens.click(keep, R.id.tv_finish);
        assertEquals(14, SharedPreferencesUtil.get(keep, "fontSize", 0));

        Constants.WeChat.saveMoney("88.80");
        Screens.click(mePage().findViewById(R.id.cl_pay));
        MinePayActivity pay = Screens.next(MinePayActivity.class);
        assertEquals("¥88.80", text(pay, R.id.tv_wallet_money));
        assertEquals(2, ((RecyclerView) pay.findViewById(R.id.recy_tencent)).getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) pay.findViewById(R.id.recy_shopping)).getAdapter().getItemCount());
        assertFalse(text(((RecyclerView) pay.findViewById(R.id.recy_service)).getChildAt(0), R.id.tv_name).isEmpty());
        Screens.click(pay, R.id.ll_wallet);
        Screens.nextIntent(ChangeActivity.class);
    }
}
