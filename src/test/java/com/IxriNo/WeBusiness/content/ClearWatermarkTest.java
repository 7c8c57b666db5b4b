/*
 * Tests the watermark-removal tool. A share link found on the clipboard when the screen opens is
 * offered in a dialog, and a link typed into the field is extracted on tap. Each success plays the
 * parsed video, spends one use and queues a download of that URL. The second test checks the
 * refusals: not signed in, no link in the text, and no uses left. open() walks from the Tools tab
 * through the intro screen, so the clipboard must be set before calling it.
 */
package com.IxriNo.WeBusiness.content;

import static com.IxriNo.WeBusiness.Steps.login;
import static com.IxriNo.WeBusiness.Steps.openTool;
import static com.IxriNo.WeBusiness.Steps.tap;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.VideoWatermarkActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.ClearVideoWatermarkActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import priv.songxusheng.easystorer.EasyStorer;

/** Remove a video watermark (Tools → 去水印). */
@RunWith(RobolectricTestRunner.class)
public class ClearWatermarkTest {

    @Test
    public void aSharedLinkFromTheClipboardAndATypedOneEachShowAndSaveTheVideo() {
        // a share link is case-sensitive: it is sent as copied
        clipboard().setPrimaryClip(ClipData.newPlainText("share", "我分享了一个视频 https://v.example.com/s/iRmXk2A/ 复制打开看看"));
        // The screen is opened before login; the clipboard dialog it raises is answered only after
        // uses have been bought.
        ClearVideoWatermarkActivity a = open();
        // 100 uses bought with the wallet, as the VIP centre's video package does
        String mobile = "13900000025";
        login(mobile);
        TestServer.get().setBalance(mobile, 2000);
        boolean[] bought = {false};
        // Buys the uses through the API directly. The one-element array lets the lambda set a flag
        // that the wait below reads.
        ApiProvider.getInstance().useAppByVideoPay((c, o) -> bought[0] = true, "1", "3");
        TestServer.await(() -> bought[0]);

        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog shows only the URL pulled out of the surrounding share text, with its case
        // unchanged.
        assertEquals("https://v.example.com/s/iRmXk2A/", text(ask, R.id.tv_url));
        tap(ask.findViewById(R.id.tv_confirm));
        VideoView video = a.findViewById(R.id.video_view);
        TestServer.await(() -> video.getVisibility() == View.VISIBLE);
        assertEquals("https://v.example.com/s/iRmXk2A/", shadowOf(video).getVideoPath());
        // The server receives the link exactly as copied, including its case.
        assertEquals("https://v.example.com/s/iRmXk2A/", TestServer.get().lastCall("/app/parseVideo").params.get("url"));
        // One extraction spends one of the 100 uses: 100 - 1 = 99.
        assertEquals(99, Constants.User.getVideoCount());
        assertEquals("https://v.example.com/s/iRmXk2A/", download(1));

        type(a, R.id.edt_url, "https://www.example.com/video/7788?from=share");
        tap(a.findViewById(R.id.tv_extract));
        // The typed link keeps its query string all the way to the player.
        TestServer.await(() -> "https://www.example.com/video/7788?from=share".equals(shadowOf(video).getVideoPath()));
        // The second extraction leaves 99 - 1 = 98 uses and queues a second download.
        assertEquals(98, Constants.User.getVideoCount());
        assertEquals("https://www.example.com/video/7788?from=share", download(2));
    }

    @Test
    public void noLinkNoQuotaOrNoLoginIsRefusedWithTheReason() {
        clipboard().setPrimaryClip(ClipData.newPlainText("share", "这段文字里没有链接"));
        // Clears the session so the first attempt is made signed out.
        EasyStorer.clear("user");
        ClearVideoWatermarkActivity a = open();
        // The clipboard text holds no link, so no dialog is shown on open.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Even a valid link is refused while signed out.
        extract(a, "https://v.example.com/s/zz/");
        TestServer.await(() -> "请先登录".equals(toast()));

        login("13900000026");
        extract(a, "这段文字里没有链接");
        TestServer.await(() -> "未识别到视频链接".equals(toast()));
        extract(a, "https://v.example.com/s/zz/");
        TestServer.await(() -> "去水印次数不足，请先购买".equals(toast()));
        assertFalse(a.findViewById(R.id.video_view).getVisibility() == View.VISIBLE);
        assertTrue(TestServer.get().userInfo("13900000026").contains("\"parseVideoRemain\":0"));
    }

    private static ClearVideoWatermarkActivity open() {
        VideoWatermarkActivity v = openTool(R.id.ll_go_watermark, VideoWatermarkActivity.class);
        v.findViewById(R.id.tv_start).performClick();
        ClearVideoWatermarkActivity a = Robolectric.buildActivity(ClearVideoWatermarkActivity.class,
                shadowOf(v).getNextStartedActivity()).setup().get();
        // Runs whatever the screen posted during setup, so the clipboard prompt the first test
        // reads has already appeared.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static void extract(ClearVideoWatermarkActivity a, String text) {
        // Resets toasts so toast() reflects only this attempt.
        ShadowToast.reset();
        type(a, R.id.edt_url, text);
        tap(a.findViewById(R.id.tv_extract));
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The URL of the n-th download the app queued (1 = first). */
    private static String download(int n) {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Fails unless exactly n downloads have been queued.
        assertEquals(n, shadowOf(dm).getRequestCount());
        // Scans request ids 0 to 99 in order and counts the ones that exist. It returns the URI of
        // the n-th, or null if fewer than n are found in that range.
        for (long id = 0, seen = 0; id < 100; id++) {
            DownloadManager.Request r = shadowOf(dm).getRequest(id);
            if (r != null && ++seen == n) {
                return shadowOf(r).getUri().toString();
            }
        }
        return null;
    }
}
