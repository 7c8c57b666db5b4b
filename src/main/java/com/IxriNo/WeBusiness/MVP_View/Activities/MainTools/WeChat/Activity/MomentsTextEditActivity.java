/*
 * Lets the user compose a social-feed moment from text, up to nine images, an address, a send time
 * and a visibility choice, then saves it as a picture or text moment. initView wires every
 * control, and publishing reads state that other handlers leave behind: the image paths in
 * lstPaths, the send time in tvTime's tag, and the visibility choice in the tags of img0 and img2.
 * The photo grid is rebuilt by initPhotoPicker after each add or long-press removal, so the grid
 * always mirrors lstPaths. Image picking passes through openMemo, whose wrapped JSON string the
 * add-cell callback unwraps again.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.IxriNo.WeBusiness.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class MomentsTextEditActivity extends BaseActivity {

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

    @BindView(R.id.ll_photos)
    LinearLayout llPhotos;

    /**
     * Picked image paths in display order. The grid shows one cell per path plus one add cell
     * while there are fewer than nine, and publishing serializes the list into a JSON array.
     */
    List<String> lstPaths = new ArrayList<>();

    /**
     * Read from the "id" extra, with 0 when absent; here it only chooses between the "new" and
     * "edit" titles.
     */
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
        // Publishing reads the send time from this tag as epoch millis, not from the text. The
        // time dialog replaces both the tag and the text.
        tvTime.setTag(time);


        Glide.with(this).load(Constants.WeChat.getImage()).into(img3);

        tvTitleRight.setOnClickListener(v -> {



            // With no images and empty text nothing is saved and no result is set, so the caller
            // sees the default result.
            if (lstPaths.size() == 0 && StringUtils.isEmptyT(edtContent.getText())) {
                ToastUtils.showCenter("取消创建");
                finish();
                return;
            }

            if (lstPaths.size() > 0) {
                ESONArray array = new ESONArray();
                for (int i = 0; i < lstPaths.size(); i++) {
                    array.putValue(lstPaths.get(i));
                }

                // Long.MAX_VALUE is kept unless img2 is unselected (tag null) and a contact pick
                // has stored a visibleTime in img0's tag; then that stored value is used.
                long visibleTime = Long.MAX_VALUE;
                if (img2.getTag() == null && img0.getTag() != null) visibleTime = (long) img0.getTag();

                // The address is the first field alone when the second is empty, otherwise both
                // joined by "・", e.g. "A" and "B" give "A・B". The text is written afterwards
                // through saveText on the created moment.
                Moment.PictureMoment.create(
                        "".equals(edtAddressAfter.getText().toString()) ? edtAddress.getText().toString() : edtAddress.getText() + "・" + edtAddressAfter.getText(),
                        (long) tvTime.getTag(), "", visibleTime, array.toString()).
                        saveText(edtContent.getText().toString());

                ToastUtils.showCenter("创建图片朋友圈动态成功");
            } else {
                long visibleTime = Long.MAX_VALUE;
                if (img2.getTag() == null && img0.getTag() != null) visibleTime = (long) img0.getTag();
                // A text-only moment takes the content directly as its last argument instead of
                // through saveText.
                Moment.TextMoment.create(
                        "".equals(edtAddressAfter.getText().toString()) ? edtAddress.getText().toString() : edtAddress.getText().toString() + "・" + edtAddressAfter.getText().toString(),
                        (long) tvTime.getTag(), "", visibleTime,
                        edtContent.getText().toString());

                ToastUtils.showCenter("创建文本朋友圈动态成功");
            }

            // Reached after either kind of moment is created, telling the caller to reload.
            setResult(Activity.RESULT_OK);

            finish();
        });

        llTime.setOnClickListener(v -> {
            showSelectTimeDialog();
        });

        // The keyboard is taken from the first child of flEmojiRoot rather than bound, so the
        // layout must keep an EmojiKeyBoard in that position.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        // The pool task only posts back through mHandler, so attachToEditText runs later on the
        // handler's thread, not on the pool thread and not inside initView itself.
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            mHandler.post(() -> {
                WeChatEmojiSpannable.attachToEditText(edtContent);
            });
        });
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String content) {
                // Inserts the emoji text at the cursor. For "ab" with the cursor at 1, inserting
                // "[x]" gives "a[x]b", and the cursor is moved to 4 because setText would
                // otherwise reset it.
                String str = edtContent.getText().toString();
                int start = edtContent.getSelectionStart();
                edtContent.setText(str.substring(0, start) + content + str.substring(start));
                edtContent.setSelection(start + content.length());
            }

            @Override
            public void onEmojiDeleted() {
                // Deletes a whole bracketed token ending just before the cursor. In "hi[smile]"
                // with the cursor at 9, '[' is found at 2 and "hi" remains. When the character
                // before the cursor is not ']', nothing is deleted. The cursor is not restored
                // after setText here.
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

        initPhotoPicker();
    }

    /**
     * Shared click handler. img0 opens the contact picker and stores the returned visibleTime in
     * its own tag. img1 selects the first option once that tag exists. img2 and img3 select the
     * second option. Publishing reads only the tags of img2 and img0.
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
                        // Now that img0 has a tag, this click takes img1's else branch and marks
                        // the first option as selected.
                        img1.callOnClick();
                    }

                    public void onActivityResultCancel() {

                    }
                });
                break;
            case R.id.img_1:
                // Without a stored visibleTime the first option cannot be selected, so the picker
                // is opened instead; cancelling it changes nothing.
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

    /**
     * Rebuilds the grid from lstPaths. count is the number of visible cells (paths plus an add
     * cell), capped at 9, and rowCount is count/3 rounded up. With 4 paths, count is 5 and
     * rowCount is 2, so the second row holds a photo, the add cell and one invisible cell. With 9
     * paths there is no add cell.
     */
    final void initPhotoPicker(){

        llPhotos.removeAllViews();

        int count = Math.min(9,lstPaths.size()+1);
        int rowCount = count/3 + (count % 3 == 0 ? 0 : 1);
        for (int n=0;n<rowCount;n++){
            LinearLayout linearLayout = new LinearLayout(context){
                {
                    setOrientation(HORIZONTAL);
                }
            };
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (SCREEN_WIDTH - dp2px(28))/3);
            params.weight = 1;
            params.setMargins(dp2px(2),dp2px(2),dp2px(2),dp2px(2));
            int num = n*3;
            // every row always gets three cells; the ones past the add button stay invisible
            int cout = (n+1)*3;
            Math.min(count,cout);
            while (num < cout){
                ImageView img = new ImageView(context);
                // Every index at or past lstPaths.size() gets the add image and handler, but only
                // the one equal to the size is left visible below.
                if (num>=lstPaths.size()){
                    img.setImageResource(R.drawable.icon_add_image);
                    img.setOnClickListener(v -> {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener(){
                            @Override
                            public void onPermissionGranted() {
                                // Asks only for the remaining capacity, so the list cannot go past
                                // nine through one pick.
                                openMemo(9 - lstPaths.size(), null, new MemoCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            // Cuts the array text out of the wrapper built by
                                            // openMemo: everything after "success":" up to the
                                            // last three characters. {"data":{"success":"["a"]"}}
                                            // yields ["a"]. If any step throws, the exception is
                                            // printed and the grid is not rebuilt.
                                            String source = result.substring(result.indexOf("\"success\":\"") + "\"success\":\"".length(), result.length() - 3);
                                            ESONArray array = new ESONArray(source);
                                            lstPaths.addAll(array.toStringList());
                                            initPhotoPicker();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                            }
                        });
                    });
                }else {
                    Glide.with(context).load(lstPaths.get(num)).into(img);
                    // A per-cell copy of num for the lambda. A long-press removes that path and
                    // rebuilds the grid, so later indexes shift down by one.
                    int position = num;
                    img.setOnLongClickListener(v -> {
                        lstPaths.remove(position);
                        initPhotoPicker();
                        return true;
                    });
                }
                // Runs on each layout pass and forces the height to the measured width, keeping
                // cells square.
                img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        img.getLayoutParams().height = img.getMeasuredWidth();
                        img.setLayoutParams(img.getLayoutParams());
                    }
                });
                // The add cell is stretched to fit, while photos are cropped to fill the square.
                img.setScaleType(num == lstPaths.size() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                img.setVisibility(num <= lstPaths.size() ? View.VISIBLE : View.INVISIBLE);
                linearLayout.addView(img,params);
                num++;
            }
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp2px(8),dp2px(2),dp2px(8),dp2px(2));
            llPhotos.addView(linearLayout,params);
        }
    }


    /**
     * Picks up to max images and hands their paths to the callback in the form it parses.
     */
    void openMemo(int max, Object unused, MemoCallback callback) {
        MediaSelector.get(context).showCamera(true).setSelectMode(1).setMaxCount(max).setMediaType(1).setListener(new MediaSelector.MediaSelectorListener() {
            @Override
            public void onMediaResult(List<String> list) {
                // The array text is embedded without escaping, so onSuccess has to cut it out by
                // position instead of parsing the whole string as JSON.
                callback.onSuccess("{\"data\":{\"success\":\"" + new ESONArray(list) + "\"}}");
            }
        }).jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The keyboard is hidden first so the dialog is not covered. The picked time is kept in
     * tvTime's tag and shown as its text.
     */
    private void showSelectTimeDialog() {
        hideKeyboard();

        new WeChatTimeSeletorDialog(this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long time) {
                // Uses the same format as the initial time text, while the tag keeps the exact
                // millis.
                tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
                tvTime.setTag(time);
            }
        }).show();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_moment_edit_text;
    }
}
