/*
 * Builds a form for composing a link-style moment: a picture, a title, optional text with emoji, a
 * two-part location, a send time and a choice between img1 and img2. initView reads the optional
 * id extra, sets the default time and wires every listener. The publish button checks that a
 * picture path and a title exist, passes the form values to Moment.LinkMoment.create, then
 * finishes with RESULT_OK. imgUrlPath is state shared between the picker and clip flows that fill
 * it and the publish step that reads it. View tags carry state too: tvTime's tag is the send time,
 * and the img1/img2 tags mark which one is selected.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Moment;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.IxriNo.WeBusiness.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;

import java.text.SimpleDateFormat;
import java.util.List;

public class MomentsLinkEditActivity extends BaseActivity {

    @BindView(R.id.edt_content)
    ClearEditTextView edtContent;

    @BindView(R.id.img_link)
    ImageView         imgLink;

    @BindView(R.id.edt_title)
    ClearEditTextView edtTitle;

    @BindView(R.id.edt_address_before)
    ClearEditTextView edtAddress;

    @BindView(R.id.edt_address_after)
    ClearEditTextView edtAddressAfter;

    @BindView(R.id.tv_time)
    TextView          tvTime;

    @BindView(R.id.ll_time)
    LinearLayout      llTime;

    @BindView(R.id.img_0)
    ImageView         img0;
    @BindView(R.id.img_1)
    ImageView         img1;
    @BindView(R.id.img_2)
    ImageView         img2;
    @BindView(R.id.img_3)
    ImageView         img3;

    @BindView(R.id.img_emoji)
    ImageView         imgEmoji;
    @BindView(R.id.fl_emoji_root)
    FrameLayout       flEmojiRoot;
    /**
     * Not bound by id; initView takes it as the first child of flEmojiRoot.
     */
    EmojiKeyBoard     kbEmoji;

    /**
     * Stays 0 when the intent has no "id" extra, and 0 selects the new-moment title instead of the
     * edit title.
     */
    long id;

    @Override
    public void initView() {
        id = getIntent().getLongExtra("id", 0L);

        // 设置标题
        setTitle(id == 0L ? "新建朋友圈动态" : "编辑朋友圈动态");
        tvTitleRight.setText("发表");
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(Color.parseColor("#fffa9d3b"));
        tvTitleRight.setPadding(dp2px(8), dp2px(4), dp2px(4), dp2px(8));

        long current = System.currentTimeMillis();
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(current));
        // The tag holds the epoch millis that get published; the label text is only for display.
        // The time dialog updates both the tag and the label.
        tvTime.setTag(current);

        // img3 only shows the image returned by Constants.WeChat.getImage().
        Glide.with(this).load(Constants.WeChat.getImage()).into(img3);

        tvTitleRight.setOnClickListener(v -> {
            // An empty imgUrlPath (its initial value) means no picture has been chosen yet, so
            // publishing stops here with a toast.
            if (StringUtils.isEmptyT(imgUrlPath)) {
                ToastUtils.showCenter("还没有选择链接图片~");
                return;
            }

            if (StringUtils.isEmptyT(edtTitle.getText())) {
                ToastUtils.showCenter("还没有输入链接标题~");
                return;
            }

            // Long.MAX_VALUE is the default; it is replaced by img0's tag only when img2 is not
            // selected and img0 holds a tag.
            long limit = Long.MAX_VALUE;

            if (img2.getTag() == null && img0.getTag() != null)
                limit = (long) img0.getTag();

            // The location is the first field alone when the second is empty; otherwise the two
            // are joined with a katakana middle dot, so "A" and "B" become "A・B".
            Moment.LinkMoment.create
                (("".equals(edtAddressAfter.getText().toString()) ?
                    edtAddress.getText().toString() :
                    edtAddress.getText().toString() + "\u30fb" + edtAddressAfter.getText().toString()),
                    (Long) tvTime.getTag(),
                    "",
                    limit,
                    imgUrlPath,
                    edtTitle.getText().toString(),
                    edtContent.getText().toString());

            ToastUtils.showCenter("创建链接朋友圈动态成功");

            setResult(RESULT_OK);
            finish();
        });

        llTime.setOnClickListener(v -> showSelectTimeDialog());

        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        // Attaching the emoji spannable is queued on the pool and then posted to mHandler, so the
        // EditText is only touched from the handler's thread.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> mHandler.post(() -> WeChatEmojiSpannable.attachToEditText(edtContent)));

        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                // Inserts the key at the cursor and moves the cursor past it: text "ab", cursor 1,
                // key "[x]" gives "a[x]b" with the cursor at 4.
                String text = edtContent.getText().toString();
                int start = edtContent.getSelectionStart();
                edtContent.setText(text.substring(0, start) + key + text.substring(start));
                edtContent.setSelection(start + key.length());
            }

            @Override
            public void onEmojiDeleted() {
                int selectionStart = edtContent.getSelectionStart();
                if (selectionStart > 0) {
                    String text = edtContent.getText().toString();
                    // Removes a whole bracketed token ending just before the cursor: "hi[x]" with
                    // the cursor at 5 finds ']' at 4 and '[' at 2, leaving "hi". If the previous
                    // char is not ']' or no '[' precedes it, nothing is deleted.
                    if (text.charAt(selectionStart - 1) == ']') {
                        int temp = text.lastIndexOf('[', selectionStart - 1);
                        if (temp > -1) {
                            edtContent.setText(text.substring(0, temp) + text.substring(selectionStart));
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
        imgLink.setOnClickListener((v) -> requestPermissionWrite());
    }

    private void showSelectTimeDialog() {
        hideKeyboard();
        // The picked time updates both the label and the tag, keeping the displayed text and the
        // published millis in step.
        new WeChatTimeSeletorDialog(MomentsLinkEditActivity.this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long time) {
                tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
                tvTime.setTag(time);
            }
        }).show();
    }

    /**
     * One listener serves img0 to img3 and imgEmoji; img3 matches no case and falls to default.
     */
    View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.img_0:
                // Opens the address-book picker with mode true under request code 2020.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 2020, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                    }
                });
                break;
            case R.id.img_1:
                // img1 can only be chosen once img0 has a tag; otherwise the click is redirected
                // to img0, which opens the address-book picker.
                if (img0.getTag() == null) {
                    img0.callOnClick();
                    break;
                }
                // img1 and img2 act as a pair: selecting one sets its tag to true and clears the
                // other's tag to null, and the publish step reads img2's tag.
                img1.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                img1.setTag(true);
                img2.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                img2.setTag(null);
                break;
            case R.id.img_2:
                img1.setImageResource(R.drawable.icon_wechant_select_friend_unselect);
                img1.setTag(null);
                img2.setImageResource(R.drawable.icon_wechant_select_friend_selected);
                img2.setTag(true);
                break;
            case R.id.img_emoji:
                // Toggles the emoji panel between VISIBLE and GONE.
                if (flEmojiRoot.getVisibility() == View.VISIBLE) {
                    flEmojiRoot.setVisibility(View.GONE);
                } else {
                    flEmojiRoot.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    };

    private void requestPermissionWrite() {

        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                // Runs only after storage write permission is granted; the first returned path
                // becomes imgUrlPath and is loaded into imgLink.
                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                builder.showCamera(true);
                builder.setSelectMode(0);
                builder.setMediaType(1);
                builder.setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(List<String> arrayList) {
                        imgUrlPath = arrayList.get(0);
                        Glide.with(context).load(imgUrlPath).into(imgLink);
                    }
                });
                builder.jump();
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    private void jumpToSelectPhoto() {

        // Takes the first entry of the "images" extra only on RESULT_OK with data, then hands it
        // to the clip screen.
        startActivityForResult(PhotoSelectorActivity.class, 1002, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK && data != null) {
                    imgUrlPath = data.getStringArrayListExtra("images").get(0);
                    jumpToClipPhoto();
                }
            }
        });
    }

    private void jumpToClipPhoto() {
        String outputPathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The output name is the input's last path segment, including its separator, appended to
        // "cliped": "/sdcard/a/p.jpg" gives "<root>/DCIM/DemoStudio/cliped/p.jpg". Both '/' and
        // '\' are checked, and the later one wins.
        String outputPath = outputPathRoot + "/DCIM/DemoStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
        startActivityForResult(ClipImageActivity.class,
                ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(outputPath).toBundle(), 1003, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // imgUrlPath switches to the clipped file only on RESULT_OK; otherwise
                            // it keeps the uncropped path chosen before.
                            imgUrlPath = outputPath;
                            Glide.with(context).load(imgUrlPath).into(imgLink);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Starts as "" so the publish check treats the form as having no picture.
     */
    String imgUrlPath = "";

    @Override
    public int getContentViewResId() {
        // The layout that holds every id the binding class looks up.
        return R.layout.activity_wechat_moment_edit_link;
    }
}
