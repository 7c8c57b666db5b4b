package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.AndroidDownloadManager;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONObject;

public class ClearVideoWatermarkActivity extends BaseActivity {

    @BindView(R.id.edt_url) REditText edtUrl;
    @BindView(R.id.tv_extract) RTextView tvExtract;
    @BindView(R.id.img_use1) ImageView imgUse1;
    @BindView(R.id.img_use2) ImageView imgUse2;
    @BindView(R.id.recy_main) RecyclerView recy;
    VideoView videoView;

    //************************************************** 处理剪切板内容 **************************************************//

    private void dealWithClipboard(String clipStrings) {
        // A null clipboard is ignored. Any exception while parsing is swallowed, so a malformed
        // clipboard can never crash onResume.
        if (clipStrings == null) return;

        try {
            // The link is found in a lowercased copy of the clipboard text, then cut from the text
            // as copied, since share links are case-sensitive.
            String lower = clipStrings.toLowerCase();
            String url = StringUtils.getValidUrlString(lower);
            int httpStartIndex = url.indexOf("http");
            // "http" is looked for first. Only text with neither "http" nor "www" is dropped.
            if (httpStartIndex < 0) {
                httpStartIndex = url.indexOf("www");
            }
            if (httpStartIndex < 0) {
                return;
            }

            url = url.substring(httpStartIndex,
                    url.indexOf(" ", httpStartIndex) < 0 ? url.length() : url.indexOf(" ", httpStartIndex));
            int start = lower.indexOf(url);
            url = clipStrings.substring(start, start + url.length());
            if (!StringUtils.isEmptyT(url)) {
                // The dialog appears only for a non-empty extracted URL.
                showClipboardDialog(url);
            }
        } catch (Exception e) {}
    }

    /**
     * 显示剪切板dialog
     */
    private void showClipboardDialog(final String url) {
        EasyDialog dialog = new EasyDialog(this);
        dialog.setDialogConfig(new IEasyDialogConfig() {

            TextView tvUrl;
            TextView tvCancel;
            TextView tvConfirm;

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                tvUrl = view.findViewById(R.id.tv_url);
                tvCancel = view.findViewById(R.id.tv_cancel);
                tvConfirm = view.findViewById(R.id.tv_confirm);

                tvCancel.setOnClickListener(view1 -> dialog.dismiss());

                // The URL is written into the field before extraction is triggered, so the extract
                // handler reads the clipboard URL rather than the old input.
                tvConfirm.setOnClickListener(view12 -> {
                    edtUrl.setText(url);
                    dialog.dismiss();
                    // This goes through the listener set by the binding class, the same path as a
                    // real tap.
                    tvExtract.callOnClick();
                });

                tvUrl.setText(url);
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {}

            @Override
            public boolean onHandleMessage(Message msg) {
                return false;
            }
        });
        dialog.setRootView(R.layout.dialog_main_tools_clear_watermark_clipboard);
        // The dialog can only be closed with its buttons, not by tapping outside it.
        dialog.setAllowDismissWhenTouchOutside(false);
        dialog.showDialog();
    }

    //********************************************** 生命周期回调 **********************************************//

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so the dialog can reappear each time while
        // the clipboard still holds a URL.
        dealWithClipboard(StringUtils.getClipboardStrings());
    }

    //********************************************** 初始化工作 **********************************************//

    @Override
    public void initView() {
        setTitle("一键清除水印");
        videoView = findViewById(R.id.video_view);

        // Each image gets half the screen width minus a 12dp gap, with height in a 489:870
        // (width:height) ratio, using integer math. For example, 1080px wide with a 36px gap gives
        // (1044 / 2) = 522, and 522 * 870 / 489 = 928.
        imgUse1.getLayoutParams().height =
                ((SCREEN_WIDTH - dp2px(12)) / 2) * 870 / 489;
        imgUse1.setLayoutParams(imgUse1.getLayoutParams());

        imgUse2.getLayoutParams().height =
                ((SCREEN_WIDTH - dp2px(12)) / 2) * 870 / 489;
        imgUse2.setLayoutParams(imgUse1.getLayoutParams());

        initRecy();
    }

    private void initRecy() {
        String[] strNames = {"抖音", "快手", "火山", "微视", "皮皮虾", "秒拍", "今日头条", "小红书", "梨视频", "爱拍"};
        // Five columns, so the ten names fill two rows.
        recy.setLayoutManager(new GridLayoutManager(this, 5));
        recy.setAdapter(new EasyAdapter<>(this,
                R.layout.recy_a_watermark,
                Arrays.asList(strNames),
                new EasyAdapter.IEasyAdapter() {
                    @Override
                    public void convert(EasyViewHolder h, Object item, int position, Broccoli broccoli) {
                        // The icon is hidden while the placeholders are cleared and the drawable
                        // is swapped in, then it is shown again.
                        h.setVisibility(R.id.img_icon, View.GONE);

                        // strNames and iResDrawables are parallel arrays indexed by adapter
                        // position. Both must keep the same length and order.
                        h.setText(R.id.tv_name, strNames[position]);

                        broccoli.removeAllPlaceholders();
                        h.setImageDrawable(R.id.img_icon, getResources().getDrawable(iResDrawables[position]));

                        h.setVisibility(R.id.img_icon, View.VISIBLE);
                    }
                }));
    }

    /**
     * The order must match strNames in initRecy, one drawable per name.
     */
    private int[] iResDrawables = {
            R.drawable.icon_app_douyin,
            R.drawable.icon_app_kuaishou,
            R.drawable.icon_app_huoshan,
            R.drawable.icon_app_weishi,
            R.drawable.icon_app_pixia,
            R.drawable.icon_app_miaopai,
            R.drawable.icon_app_toutiao,
            R.drawable.icon_app_hongshu,
            R.drawable.icon_app_li,
            R.drawable.icon_app_aipai
    };

    //********************************************** 事件 **********************************************//

    @OnClick(R.id.tv_extract)
    void onUrlExtractClicked() {
        // Extraction is skipped when the field has no Editable.
        if (edtUrl.getText() == null) return;
        ApiProvider.getInstance()
                .videoWatermarking(new EasyListener() {
                    @Override
                    public void onSuccess(int c, Object o) {
                        ESONObject data = new ESONObject(new ESONObject(o).getJSONValue("data", new JSONObject()));
                        // The answer also carries the remaining quota, which the Mine page shows.
                        Constants.User.setVideoCount(data.getJSONValue("parseVideoRemain", Constants.User.getVideoCount()));
                        String videoUrl = data.getJSONValue("videoUrl", "");
                        if (StringUtils.isEmptyT(videoUrl)) {
                            ToastUtils.showCenter("未解析到视频，请检查链接~");
                            return;
                        }
                        showAndSaveVideo(videoUrl);
                    }

                    @Override
                    public void onFailure(int c, Object o) {
                        // The server's reason (link not recognised, no quota left, not logged in),
                        // or a general message when the request itself failed.
                        String msg = o instanceof ESONObject ? ((ESONObject) o).getJSONValue("msg", "") : "";
                        ToastUtils.showCenter(StringUtils.isEmptyT(msg) ? "解析失败，请重试~" : msg);
                    }
                }, edtUrl.getText().toString());
    }

    /**
     * Plays the watermark-free video and downloads it into the app's download folder.
     */
    private void showAndSaveVideo(String videoUrl) {
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.start();
        new AndroidDownloadManager(this, videoUrl).setListener(new AndroidDownloadManager.DownloadListener() {
            @Override
            public void succeed(String path) {
                ToastUtils.showCenter("视频已保存");
            }

            @Override
            public void failed(String msg) {
                ToastUtils.showCenter("视频保存失败：" + msg);
            }
        }).download();
    }

    @Override
    public int getContentViewResId() {return R.layout.activity_clear_watermark;}

}
