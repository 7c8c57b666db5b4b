/*
 * Drives the material tool through Robolectric against a local test server, checking both what the
 * screens show and the request parameters the server received. The first test follows a group from
 * the server into its full list, then a video into the dubbing screen: playback, a failed
 * download, a timed recording, and saving. The second test picks a local video file and posts it
 * with a caption. The third test checks that the video and picture tabs and pull-to-refresh each
 * reload page 1 rather than adding to the list. Started activities are captured as intents and
 * rebuilt with `Robolectric.buildActivity`, so each screen gets exactly the extras its caller put
 * in.
 */
package com.IxriNo.WeBusiness.content;

import static com.IxriNo.WeBusiness.Steps.openTool;
import static com.IxriNo.WeBusiness.Steps.row;
import static com.IxriNo.WeBusiness.Steps.text;
import static com.IxriNo.WeBusiness.Steps.toast;
import static com.IxriNo.WeBusiness.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxriNo.WeBusiness.MVP_View.Activities.Common.MaterialActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.MaterialDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.MoreMaterialActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.SendMomentsActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.TestServer;
import com.cmcy.medialib.utils.MediaPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import apiserver.ApiServer;

/** Moments material and dubbing (Tools → 素材). */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    @Test
    public void groupsFromTheServerOpenTheirMaterialsAndAVideoIsDubbedAndSaved() {
        MaterialActivity m = openTool(R.id.ll_material, MaterialActivity.class);
        RecyclerView groups = m.findViewById(R.id.rl_material);
        // The group list fills asynchronously from the server, so the test waits for both groups
        // before reading the first row.
        TestServer.await(() -> groups.getAdapter().getItemCount() == 2);
        View skin = row(groups, 0);
        assertEquals("护肤", text(skin, R.id.tv_title));

        // the fourth tile opens the whole group, videos first
        skin.findViewById(R.id.rl_img_3).performClick();
        // The click only queues an intent on the shadow. Taking it here both checks the target and
        // supplies the extras for building the next screen.
        Intent more = shadowOf(m).getNextStartedActivity();
        assertEquals(MoreMaterialActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("tagId"));
        // Built from the captured intent so the "tagId" extra of "1" reaches the screen that makes
        // the list request.
        MoreMaterialActivity mm = Robolectric.buildActivity(MoreMaterialActivity.class, more).setup().get();
        RecyclerView items = mm.findViewById(R.id.rl_material_more);
        TestServer.await(() -> items.getAdapter().getItemCount() == 5);
        // The request carried tag 1, type "1" (videos), and a page size of 10, so all five items
        // fit in the first page.
        Map<String, Object> sent = TestServer.get().lastCall("/app/stuff/listStuff").params;
        assertEquals("1", sent.get("tagId"));
        assertEquals("1", sent.get("type"));
        assertEquals("10", sent.get("pageSize"));

        // a video tile opens the dubbing screen, which plays it and downloads it
        String url = TestServer.get().baseUrl() + "/static/stuff1.mp4";
        // The first tile of the group row is the video whose URL the server serves at
        // /static/stuff1.mp4.
        skin.findViewById(R.id.rl_img_0).performClick();
        Intent detail = shadowOf(m).getNextStartedActivity();
        assertEquals(url, detail.getStringExtra("videoUrl"));
        // The permission is granted before `setup()` runs the screen's creation code, so recording
        // is allowed when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MaterialDetailActivity d = Robolectric.buildActivity(MaterialDetailActivity.class, detail).setup().get();
        VideoView video = d.findViewById(R.id.video_view);
        assertEquals(url, shadowOf(video).getVideoPath());
        DownloadManager dm = (DownloadManager) d.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is queued for the video.
        TestServer.await(() -> shadowOf(dm).getRequestCount() == 1);

        // the download fails, and the screen says so
        long id = 0;
        while (shadowOf(dm).getRequest(id) == null) id++;
        // The loop above scans ids upward from 0 because the download id is not exposed. The
        // status is then set to failed so the broadcast below reports an error.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // The completion broadcast carries the found id, so the screen reads that request's failed
        // status and shows it in a toast.
        d.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestServer.await(() -> "视频下载失败：下载失败(0)".equals(toast()));

        // nothing to play back before a recording; the recording lasts as long as the video
        d.findViewById(R.id.ll_material_listen).performClick();
        assertEquals("请先录音", toast());
        // The video is given a 2000 ms duration, which sets how long the recording and its
        // countdown run.
        shadowOf(video).setDuration(2000);
        d.findViewById(R.id.img_material_btn).performClick();
        // The countdown dialog is the latest one shown. It stays open until it reaches 0 and then
        // closes itself.
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(countdown.isShowing());
        TestServer.await(() -> !countdown.isShowing());
        assertEquals("0", text(countdown, R.id.tv_num));
        // The recording is written as 1.mp4 under a folder on external storage, and listening
        // plays that file instead of the source video.
        String dubbed = new File(Environment.getExternalStorageDirectory(), "正点点/1.mp4").getAbsolutePath();
        d.findViewById(R.id.ll_material_listen).performClick();
        assertEquals(dubbed, shadowOf(video).getVideoPath());

        // The title-bar right button saves the dubbed file, announces it, asks the media scanner
        // to index it, and closes the screen.
        d.tvTitleRight.performClick();
        assertEquals("已保存", toast());
        // The test searches all broadcasts sent on the application for the scan request, rather
        // than taking the last one.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(Uri.parse("file://" + dubbed), scan.getData());
        assertTrue(d.isFinishing());
    }

    @Test
    public void thePlusButtonPostsAPickedVideoWithACaption() throws IOException {
        MaterialActivity m = openTool(R.id.ll_material, MaterialActivity.class);
        // A small file is written into the public Movies folder so the picker has a real path to
        // return.
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
        clip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The plus button in the title bar opens the media picker.
        m.findViewById(R.id.img_right).performClick();
        Intent pickIntent = shadowOf(m).getNextStartedActivity();
        assertEquals(MediaPickActivity.class.getName(), pickIntent.getComponent().getClassName());
        MediaPickActivity pick = Robolectric.buildActivity(MediaPickActivity.class, pickIntent).setup().get();
        // The picker starts a chooser activity of its own. Feeding it an OK result with the file's
        // URI stands in for the user's choice.
        Intent chooser = shadowOf(pick).getNextStartedActivity();
        shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        TestServer.await(pick::isFinishing);

        // Once the picker finishes, the material screen starts the posting screen with the
        // absolute path in the "video" extra.
        Intent send = shadowOf(m).getNextStartedActivity();
        assertEquals(SendMomentsActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), send.getStringExtra("video"));
        SendMomentsActivity s = Robolectric.buildActivity(SendMomentsActivity.class, send).setup().get();
        assertEquals(clip.getAbsolutePath(), shadowOf((VideoView) s.findViewById(R.id.video_view)).getVideoPath());
        type(s, R.id.edt_content, "新品上架，欢迎咨询");
        // Sending copies the caption to the clipboard, which is checked as the first clip item.
        s.tvTitleRight.performClick();
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新品上架，欢迎咨询", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tabSwitchesStartOverAtPageOneOfTheirOwnList() {
        TestServer.get();
        openTool(R.id.ll_material, MaterialActivity.class);
        // The full list is opened directly with tag 1 rather than through a group tile.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), MoreMaterialActivity.class).putExtra("tagId", "1");
        MoreMaterialActivity mm = Robolectric.buildActivity(MoreMaterialActivity.class, more).setup().get();
        RecyclerView items = mm.findViewById(R.id.rl_material_more);
        TestServer.await(() -> items.getAdapter().getItemCount() == 5);

        // pictures: two, without the play mark
        mm.findViewById(R.id.tv_picture_title).performClick();
        // Both conditions are needed: the count alone could match a stale list, so the last
        // request must also be for type "2".
        TestServer.await(() -> items.getAdapter().getItemCount() == 2 && "2".equals(last().get("type")));
        // Picture rows hide the play mark that video rows show.
        assertEquals(View.GONE, row(items, 0).findViewById(R.id.img_material_video_center).getVisibility());

        // back to videos: the five again, once each
        mm.findViewById(R.id.tv_video_title).performClick();
        // Switching back requests type "1" from page 1. The count of five, rather than ten, shows
        // the list was replaced and not added to.
        TestServer.await(() -> "1".equals(last().get("type")) && "1".equals(last().get("page")));
        TestServer.await(() -> items.getAdapter().getItemCount() == 5);
        // a pull to refresh reloads page 1 instead of appending
        SwipeRefreshLayout refresh = mm.findViewById(R.id.swipeRefreshLayout);
        // The previous call object is kept so a new request can be detected by reference.
        ApiServer.Call before = TestServer.get().lastCall("/app/stuff/listStuff");
        refresh.setRefreshing(true);
        // `setRefreshing(true)` does not notify the listener, so the private listener field is
        // read by reflection and called directly, as a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The test waits for a new request and for the spinner to stop, then requires page 1 and
        // the same five items.
        TestServer.await(() -> TestServer.get().lastCall("/app/stuff/listStuff") != before && !refresh.isRefreshing());
        assertEquals("1", last().get("page"));
        assertEquals(5, items.getAdapter().getItemCount());
    }

    /**
     * Returns the parameters of the most recent list request, which each tab switch or refresh
     * replaces.
     */
    private static Map<String, Object> last() {
        return TestServer.get().lastCall("/app/stuff/listStuff").params;
    }
}
