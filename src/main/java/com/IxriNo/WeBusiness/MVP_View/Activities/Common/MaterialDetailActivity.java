/*
 * Plays one material video and records a voice-over timed to its length, then merges the recording
 * into a new MP4. initView reads the video source from the intent and starts a background download
 * unless the "videoUrl" extra is empty; mp4Path holds the downloaded path or the extra. The dub
 * button checks the microphone permission, starts recording and shows a countdown dialog. The
 * dialog's timer ends the recording, muxes aacPath with mp4Path into outPath and sets listenPath.
 * The listen button plays listenPath, and Save asks the media scanner to index outPath before
 * closing.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.AndroidDownloadManager;
import com.IxriNo.WeBusiness.Util.MediaRecorderUtil;
import com.IxriNo.WeBusiness.Util.Mp4ParseUtil;
import com.IxriNo.WeBusiness.YGApplication;

import java.util.Timer;
import java.util.TimerTask;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

public class MaterialDetailActivity extends BaseActivity {
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.img_material_btn)
    ImageView imgMaterial;
    @BindView(R.id.ll_material_del)
    LinearLayout llDel;
    @BindView(R.id.ll_material_listen)
    LinearLayout llListen;
    /**
     * Replaced by a new Timer on each dubbing session; its task ticks once a second.
     */
    private Timer timer;
    public String videoUrl = "";
    public int videoTime = 0; // 配音时间,以视频时长为准
    /**
     * Read as the audio input of the mux when a countdown ends.
     */
    private final String aacPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点/recorder.aac";
    /**
     * Video input of the mux; it stays empty until either the "video" extra or the download's
     * succeed callback sets it.
     */
    String mp4Path = "";
    /**
     * Output of the mux; it is also the file Save hands to the media scanner, and the path
     * listenPath takes after dubbing.
     */
    private final String outPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点/1.mp4";
    private String listenPath = ""; // 播放路径

    @Override
    public int getContentViewResId() {
        return R.layout.activity_material_detail;
    }

    @Override
    public void initView() {
        setTitle("配音");
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener((v) -> {
            finish();
        });
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showCenter("已保存");
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outPath)));
                finish();
            }
        });

        videoUrl = getIntent().getStringExtra("videoUrl");
        // The "video" extra is read only when the "videoUrl" extra equals the empty string; that
        // value is used directly as mp4Path. Any other value is downloaded in the background to
        // get mp4Path.
        if ("".equals(videoUrl)) {
            videoUrl = getIntent().getStringExtra("video");
            mp4Path = videoUrl;
        } else {
            downLoadVideo(videoUrl);
        }
        mVideoView.setVideoPath(videoUrl);
        mVideoView.start();
        //配音
        imgMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测是否开启录音权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Nothing here resumes dubbing when the permission result arrives, so the user
                    // taps again once it is granted.
                    ActivityCompat.requestPermissions(YGApplication.CONTEXT, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            // 获取视频时长做配音
            videoTime=mVideoView.getDuration()/1000;
            // videoTime, set just above, is the duration in whole seconds by integer division, so
            // 75500 ms gives 75. VideoView reports -1 before the video is prepared, which gives 0
            // and ends dubbing on the first tick. Recording starts before the dialog appears.
            MediaRecorderUtil mrUtil = new MediaRecorderUtil();
            // 开始录音
            mrUtil.recorderStart();
            EasyDialog mEasyDialog = new EasyDialog(context);
            mEasyDialog.setDialogConfig(new IEasyDialogConfig() {
                TextView tvNum;
                AlertDialog dialog;

                @Override
                public void onConfigDialog(WindowManager.LayoutParams windowAttr) {
                    windowAttr.width = dp2px(100);
                    windowAttr.height = dp2px(100);
                    windowAttr.horizontalMargin = 0;
                    windowAttr.verticalMargin = 0;
                    windowAttr.gravity = Gravity.CENTER;
                    // Uses the dialog stored by onBindDialog, so onBindDialog must run before this
                    // method.
                    dialog.getWindow().setBackgroundDrawable(null);
                }

                @Override
                public void onBindDialog(View rootView, AlertDialog dialog) {
                    // 绑定界面控件,设值得地方
                    this.dialog = dialog;
                    tvNum = rootView.findViewById(R.id.tv_num);
                    timer = new Timer();  //定时器
                    // Delay 0 and period 1000 ms mean the first tick runs at once: a 75-second
                    // count shows 74 immediately and reaches 0 at about 74 s.
                    timer.schedule(new TimerTask() {  //每隔1秒执行一次
                        @Override
                        public void run() {
                            // Counts down from videoTime. For example, a 75000 ms video gives 75
                            // ticks, and a 45000 ms one gives 45.
                            videoTime--;
                            String times = String.valueOf(videoTime);
                            // The timer thread may not touch views, so each value is posted to
                            // mHandler, which sets tvNum on the UI thread.
                            Message message = new Message();
                            message.what = 0;
                            message.obj = times;
                            mHandler.sendMessage(message);
                            // At zero (at once for a video under a second) it stops recording,
                            // muxes aacPath into mp4Path to make outPath, and enables listening.
                            // It then closes the dialog and cancels this task.
                            if (videoTime <= 0) {
                                // 停止录音
                                mrUtil.recorderSave();
                                // 合成录音与视频
                                Mp4ParseUtil.muxAacMp4(aacPath, mp4Path, outPath);
                                // 配音完成可以播放
                                listenPath = outPath;
                                // 关闭Dialog
                                dialog.dismiss();
                                cancel();
                            }
                        }
                    }, 0,1000);
                }

                // Built with the no-argument constructor during the click, so it uses the UI
                // thread's Looper. tvNum is set in onBindDialog before the timer is scheduled, so
                // it is ready for the first message.
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        String num = (String) msg.obj;
                        tvNum.setText(num);

                    }
                };

                @Override
                public boolean onHandleMessage(Message msg) {
                    return false;
                }
            });
            mEasyDialog.setRootView(R.layout.material_wait_time);
            // Touches outside cannot close the dialog, so it stays up until the countdown
            // dismisses it.
            mEasyDialog.setAllowDismissWhenTouchOutside(false);
            mEasyDialog.showDialog();
        }
            }
        });

        // 试听
        llListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listenPath stays empty until a countdown has finished; after that this plays
                // outPath in the same VideoView.
                if (("").equals(listenPath)) {
                    ToastUtils.showCenter("请先录音");
                } else {
                    mVideoView.setVideoPath(listenPath);
                    mVideoView.start();
                }
            }
        });
        // 清空
        llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void downLoadVideo(String url) {
        // The download runs on its own thread. On failure mp4Path keeps its previous value and the
        // reason is shown.
        new Thread(()->{
            AndroidDownloadManager manager = new AndroidDownloadManager(context,url);
            manager.setListener(new AndroidDownloadManager.DownloadListener() {
                @Override
                public void succeed(String path) {
                    // mp4Path now names the downloaded file, which the mux reads when a countdown
                    // ends; playback also switches to it.
                    mp4Path = path;
                    mVideoView.setVideoPath(path);
                    mVideoView.start();
                }
                @Override
                public void failed(String msg) {
                    ToastUtils.showCenter("视频下载失败：" + msg);
                }
            });
            manager.download();
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
