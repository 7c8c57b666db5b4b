/*
 * Shows the picked video on a muted loop while the user writes a caption. onSendClicked copies the
 * caption to the clipboard and has the media scanner produce a content Uri for the file. The scan
 * callback hands that Uri to share on the UI thread, which opens an ACTION_SEND chooser. onPause,
 * onResume and onDestroy pause, restart and stop the preview.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.EditText;
import android.widget.VideoView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

import java.io.File;

/**
 * Posts a picked video (the "video" extra, a file path) with a caption: "发表" copies the caption to
 * the clipboard and hands the video to the system share sheet, so it can be posted in any app.
 */
public class SendMomentsActivity extends BaseActivity {

    EditText edtContent;
    VideoView videoView;

    String strVideoPath;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_send_moments;
    }

    @Override
    public void initView() {
        setTitle("发圈");
        setRightText("发表", v -> onSendClicked());

        edtContent = findViewById(R.id.edt_content);
        videoView = findViewById(R.id.video_view);

        strVideoPath = getIntent().getStringExtra("video");
        // A blank path or a file that does not exist closes the screen before any playback is set
        // up.
        if (StringUtils.isEmptyT(strVideoPath) || !new File(strVideoPath).exists()) {
            ToastUtils.showCenter("视频不存在~");
            finish();
            return;
        }
        videoView.setVideoPath(strVideoPath);
        videoView.setOnPreparedListener(mp -> {
            // The preview loops with the sound off and starts only once the player is prepared.
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
            videoView.start();
        });
        // Returning true marks the error as handled, so VideoView shows no dialog of its own, only
        // this toast.
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showCenter("视频无法播放~");
            return true;
        });
    }

    private void onSendClicked() {
        hideKeyboard();
        final String content = edtContent.getText().toString();
        // An empty caption leaves the clipboard untouched.
        if (!StringUtils.isEmptyT(content)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("moments", content));
            ToastUtils.showCenter("文案已复制，发表时粘贴即可");
        }
        // The scan gives the video a content Uri that other apps may read.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{strVideoPath}, null,
                (path, uri) -> runOnUiThread(() -> share(uri, content)));
    }

    private void share(Uri uri, String content) {
        // The scan can finish after the user has left, so a finishing screen opens no chooser.
        if (isFinishing()) {
            return;
        }
        if (uri == null) {
            ToastUtils.showCenter("视频分享失败，请重试~");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Target apps may ignore EXTRA_TEXT, so the clipboard copy is the second way the caption
        // reaches them.
        if (!StringUtils.isEmptyT(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        // The read grant lets the chosen app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "发送到"));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenter("没有可以分享的应用~");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview that onPause stopped, but only once a video path has been read.
        if (videoView != null && strVideoPath != null) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy so the player is released while the view
        // still exists.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
