/*
 * Lets the user compose a social-feed moment with text, one video, an address, a send time and a
 * visibility choice, and saves it as a video moment. The video picker stores the chosen path as a
 * JSON array string and a thumbnail bitmap, whose width and height are saved with the moment.
 * Publishing reads that state together with tvTime's tag and the visibility tags on img0 and img2,
 * which are set by the shared click listener and the time dialog. The emoji keyboard edits
 * edtContent in place.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Moment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.IxriNo.WeBusiness.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.bean.MediaFile;
import com.cmcy.medialib.utils.MediaSelector;

import java.text.SimpleDateFormat;
import java.util.List;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class MomentsVideoEditActivity extends BaseActivity {
    @BindView(R.id.edt_content)
    ClearEditTextView edtContent;
    @BindView(R.id.edt_address_before)
    ClearEditTextView edtAddress;
    @BindView(R.id.edt_address_after)
    ClearEditTextView edtAddressAfter;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.img_0)
    ImageView img0;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;

    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    EmojiKeyBoard kbEmoji;

    @BindView(R.id.imageView4)
    ImageView imgVideo;

    /**
     * JSON array text of the picked file paths; an empty string means no video has been chosen
     * yet.
     */
    String lstPaths = "";
    /**
     * Thumbnail of the first picked file, set in the same callback as lstPaths; only its
     * dimensions are used.
     */
    Bitmap bitmap = null;

    long momentId;

    @Override
    public void initView() {
        momentId = getIntent().getLongExtra("id", 0);

        setTitle(momentId == 0 ? "新建朋友圈动态" : "编辑朋友圈动态");
        tvTitleRight.setText("发表");
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(Color.parseColor("#fffa9d3b"));
        tvTitleRight.setPadding(dp2px(8), dp2px(4), dp2px(4), dp2px(8));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        tvTime.setText(format.format(time));
        tvTime.setTag(time);


        Glide.with(this).load(Constants.WeChat.getImage()).into(img3);

        tvTitleRight.setOnClickListener(v -> {

            // Nothing picked and no text: the screen closes without saving and without setting a
            // result.
            if (StringUtils.isEmptyT(lstPaths) && StringUtils.isEmptyT(edtContent.getText())) {
                ToastUtils.showCenter("取消创建");
                finish();
                return;
            }

            // A VideoMoment is created only when a video path is held; the text alone does not
            // create one.
            if (!StringUtils.isEmptyT(lstPaths)) {
                long visibleTime = Long.MAX_VALUE;
                // Same rule as the other edit screens: the contact pick's visibleTime applies only
                // while img2 is unselected.
                if (img2.getTag() == null && img0.getTag() != null) visibleTime = (long) img0.getTag();
                Moment.VideoMoment videoMoment = Moment.VideoMoment.create(
                        "".equals(edtAddressAfter.getText().toString()) ? edtAddress.getText().toString() : edtAddress.getText() + "・" + edtAddressAfter.getText(),
                        (long) tvTime.getTag(), "", visibleTime, lstPaths);
                videoMoment.saveText(edtContent.getText().toString());
                // The size is stored as strings taken from the thumbnail, not read from the video
                // file itself.
                videoMoment.saveVideoHeight(String.valueOf(bitmap.getHeight()));
                videoMoment.saveVideoWidth(String.valueOf(bitmap.getWidth()));

                ToastUtils.showCenter("创建视频朋友圈动态成功");
            }

            setResult(Activity.RESULT_OK);

            finish();
        });

        imgVideo.setOnClickListener(view -> {
            // Built on the application context, with a single selection (max count 1), media type
            // 2 and the camera offered.
            MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
            builder.showCamera(true);
            builder.setSelectMode(1);
            builder.setMaxCount(1);
            builder.setMediaType(2);
            builder.setListener(new MediaSelector.OnQueryFilesListener() {
                @Override
                public void onFileSelected(int mediaType, List<MediaFile> result) {
                    ESONArray array = new ESONArray();
                    for (MediaFile file : result) {
                        array.putValue(file.getPath());
                    }
                    // Replaces any earlier pick rather than adding to it.
                    lstPaths = array.toString();
                    // the first frame gives the video's size
                    bitmap = ThumbnailUtils.createVideoThumbnail(result.get(0).getPath(), MediaStore.Images.Thumbnails.MINI_KIND);

                    // Shows the chosen video in the same view that opens the picker, so tapping it
                    // again re-picks.
                    Glide.with(MomentsVideoEditActivity.this).load(result.get(0).getPath()).into(imgVideo);
                }
            });
            builder.jump();
        });

        llTime.setOnClickListener(v -> {
            showSelectTimeDialog();
        });

        // The keyboard must remain the first child of flEmojiRoot in this layout too.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            // Posting through mHandler moves attachToEditText off the pool thread and runs it
            // after initView returns.
            mHandler.post(() -> {
                WeChatEmojiSpannable.attachToEditText(edtContent);
            });
        });
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String content) {
                // Inserts at the cursor and then places the cursor after the inserted text, which
                // setText would otherwise reset.
                String str = edtContent.getText().toString();
                int start = edtContent.getSelectionStart();
                edtContent.setText(str.substring(0, start) + content + str.substring(start));
                edtContent.setSelection(start + content.length());
            }

            @Override
            public void onEmojiDeleted() {
                // Removes the whole "[...]" token ending right before the cursor; a deletion with
                // any other character there does nothing.
                int index = edtContent.getSelectionStart();
                if (index > 0) {
                    String content = edtContent.getText().toString();
                    if (content.charAt(index - 1) == ']') {
                        int idx = content.lastIndexOf('[', index - 1);
                        if (idx > -1) {
                            edtContent.setText(content.substring(0, idx) + content.substring(index));
                        }
                    }
                }
            }
        });

        img0.setOnClickListener(listener);
        img1.setOnClickListener(listener);
        img2.setOnClickListener(listener);
        img3.setOnClickListener(listener);
        imgEmoji.setOnClickListener(listener);
    }

    /**
     * img0 fetches a visibleTime from the contact picker into its tag, img1 marks the first option
     * only once that tag exists, and img2 or img3 mark the second.
     */
    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.img_0:
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) onActivityResultOK(data);
                        else onActivityResultCancel();
                    }

                    public void onActivityResultOK(Intent data) {
                        ESONObject object = new ESONObject(data.getStringExtra("data"));
                        img0.setTag(object.getAsLong("visibleTime"));
                        // Re-clicking img1 with the tag now set switches the selection to the
                        // first option.
                        img1.callOnClick();
                    }

                    public void onActivityResultCancel() {

                    }
                });
                break;
            case R.id.img_1:
                if (img0.getTag() == null) {
                    img0.callOnClick();
                } else {
                    img1.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                    img1.setTag(true);
                    img2.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                    img2.setTag(null);
                }
                break;
            case R.id.img_2:
                img1.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                img1.setTag(null);
                img2.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                img2.setTag(true);
                break;
            case R.id.img_3:
                img2.callOnClick();
                break;
            case R.id.img_emoji:
                if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                    flEmojiRoot.setVisibility(View.GONE);
                } else {
                    flEmojiRoot.setVisibility(View.VISIBLE);
                }
                break;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The picked time replaces tvTime's tag, which is what publishing reads, and its text.
     */
    private void showSelectTimeDialog() {
        // Called first so the keyboard does not cover the dialog.
        hideKeyboard();

        new WeChatTimeSeletorDialog(this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long time) {
                // The text follows the initial format, and the tag holds the millis that
                // publishing casts back to long.
                tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
                tvTime.setTag(time);
            }
        }).show();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_moments_video_edit;
    }
}
