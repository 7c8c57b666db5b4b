/*
 * onResume rebuilds the header from the stored WeChat settings, then reloads the feed. loadMoments
 * follows the stored chain of moments from its head through each moment's next id, and keeps each
 * one in lstMoments as its typed subclass. The adapter binds each row through bindMoment, which
 * hands text, pictures, video, likes and comments to separate layout helpers. The menu actions
 * write likes, comments or deletions straight into the moment store, then refresh the adapter or
 * reload the chain. loadMoments uses the adapter built in initView, so initView must run before
 * the first resume.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Moment;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * The moments feed: the album cover with the user's name and head, then every stored moment,
 * newest first. Started with a "friendId" extra it is that contact's album: their head, name and
 * status, and only the moments they own. The camera button creates text/picture, video and link
 * moments; each moment can be liked and commented on by contacts picked from the address book,
 * deleted, and opened in MomentsItemDetailActivity.
 */
public class MomentsActivity extends BaseActivity {

    /**
     * These labels are both the texts shown in the bottom menus and the keys that
     * onCreateMomentClicked and onOperateClicked switch on, so renaming one changes both the
     * display and the matching.
     */
    static final String MENU_TEXT = "文字/图片", MENU_VIDEO = "视频", MENU_LINK = "链接";
    static final String MENU_LIKE = "点赞", MENU_COMMENT = "评论", MENU_CLEAR_LIKES = "清空点赞",
            MENU_CLEAR_COMMENTS = "删除全部评论";

    /**
     * showLikes starts a new row after this many heads. For example, 10 likes give one row of 8
     * and a second row of 2.
     */
    static final int LIKES_PER_ROW = 8;

    NestedScrollView svMoments;
    ImageView imgCover;
    ImageView imgHead;
    TextView tvName;
    TextView tvState;
    LinearLayout llNewMessage;
    ImageView imgNewMessage;
    TextView tvNewMessage;
    RecyclerView recyMoments;
    TextView tvEmpty;
    LinearLayout llTitle;
    TextView tvBack;
    TextView tvTitle;
    TextView tvCamera;

    /**
     * 0 for the user's own feed, otherwise the contact whose album this is.
     */
    long friendId;
    /**
     * Null exactly when friendId is 0. The rest of the class tests this field to decide between
     * the user's own feed and a contact's album.
     */
    Friend friend;

    /**
     * The adapter keeps this same list, so loadMoments clears and refills it in place rather than
     * replacing it.
     */
    final List<Moment> lstMoments = new ArrayList<>();
    EasyAdapter<Moment> adapter;

    /**
     * Stamps the "commentTime" field of each comment written by inputComment; openDetail forwards
     * that text unchanged.
     */
    final SimpleDateFormat commentTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_moments;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // When the extra is missing the default of 0 applies, which selects the user's own feed.
        friendId = getIntent().getLongExtra("friendId", 0L);
        friend = friendId == 0 ? null : new Friend(friendId);

        svMoments = findViewById(R.id.sv_moments);
        imgCover = findViewById(R.id.img_cover);
        imgHead = findViewById(R.id.img_head);
        tvName = findViewById(R.id.tv_name);
        tvState = findViewById(R.id.tv_state);
        llNewMessage = findViewById(R.id.ll_new_message);
        imgNewMessage = findViewById(R.id.img_new_message);
        tvNewMessage = findViewById(R.id.tv_new_message);
        recyMoments = findViewById(R.id.recy_moments);
        tvEmpty = findViewById(R.id.tv_empty);
        llTitle = findViewById(R.id.ll_title);
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCamera = findViewById(R.id.tv_camera);

        // The title bar floats over the cover and turns solid once the cover has scrolled away.
        llTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // The cover is four fifths as tall as the screen is wide. For example, a 1080 px screen
        // gives an 864 px cover.
        imgCover.getLayoutParams().height = SCREEN_WIDTH * 4 / 5;
        // The params are set back on the view so that the changed height takes effect.
        imgCover.setLayoutParams(imgCover.getLayoutParams());
        tvTitle.setText(friend == null ? "朋友圈" : friend.getShowName());
        svMoments.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // The bar turns solid once the scroll offset passes the cover height minus the bar
            // height. For example, with an 864 px cover and a 200 px bar, the bar is transparent
            // up to y = 664 and solid from y = 665.
            boolean solid = y > imgCover.getLayoutParams().height - llTitle.getHeight();
            llTitle.setBackgroundColor(solid ? Color.parseColor("#FFEDEDED") : Color.TRANSPARENT);
            tvTitle.setVisibility(solid ? View.VISIBLE : View.INVISIBLE);
            tvBack.setTextColor(solid ? Color.BLACK : Color.WHITE);
            tvCamera.setTextColor(solid ? Color.BLACK : Color.WHITE);
        });

        tvBack.setOnClickListener(v -> finish());
        tvCamera.setOnClickListener(v -> showMenu(Arrays.asList(MENU_TEXT, MENU_VIDEO, MENU_LINK), this::onCreateMomentClicked));
        imgCover.setOnClickListener(v -> showMenu(Arrays.asList("更换相册封面"), menu -> changeCover()));
        // Only a contact's album opens the status editor; in the user's own feed the click does
        // nothing.
        tvState.setOnClickListener(v -> {
            if (friend != null) {
                startActivity(AddFriendStateActivity.class, BundleBuilder.create("friendId", friendId).build());
            }
        });

        // The list does not scroll by itself, so the outer NestedScrollView scrolls the cover and
        // the list together, and its listener drives the title bar.
        recyMoments.setNestedScrollingEnabled(false);
        recyMoments.setLayoutManager(new LinearLayoutManager(this));
        recyMoments.setAdapter(adapter = new EasyAdapter<>(this, R.layout.recy_a_wechat_moment, lstMoments, new EasyAdapter.IEasyAdapter<Moment>() {
            @Override
            public void convert(EasyViewHolder holder, Moment moment, int position, Broccoli broccoli) {
                // Removes any placeholders on the row before the real content is bound.
                broccoli.removeAllPlaceholders();
                bindMoment(holder, moment);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Edits made in the screens opened from here (state, comments removed in the detail) show
        // on return.
        initHeader();
        // Reloading here also picks up moments added, edited or removed while another screen was
        // on top.
        loadMoments();
    }

    // ---------------------------------------------- header ----------------------------------------------

    private void initHeader() {
        String cover = Constants.WeChat.getMomentBackgroundImagePath();
        // With no stored path, the cover set in the layout stays in place.
        if (!StringUtils.isEmptyT(cover)) {
            Glide.with(this).load(cover).centerCrop().into(imgCover);
        }

        String head, name;
        if (friend == null) {
            head = Constants.WeChat.getImage();
            name = Constants.WeChat.getNickname();
        } else {
            head = friend.getHeadImageUrl();
            name = friend.getShowName();
        }
        tvName.setText(name);
        Glide.with(this).load(head)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(dp2px(6))))
                .placeholder(R.drawable.bg_avatar_placeholder)
                .error(R.drawable.bg_avatar_placeholder)
                .into(imgHead);

        // The notice of new messages (count and picture set from the WeChat home settings) shows in
        // the user's own feed.
        int unread = Constants.WeChat.getMomentMessageUnreadCount();
        // In a contact's album the notice is always hidden, whatever the unread count is.
        llNewMessage.setVisibility(friend == null && unread > 0 ? View.VISIBLE : View.GONE);
        if (friend == null && unread > 0) {
            tvNewMessage.setText(unread + "条新消息");
            Glide.with(this).load(Constants.WeChat.getMomentMessageImagePath())
                    .placeholder(R.drawable.bg_avatar_placeholder)
                    .error(R.drawable.bg_avatar_placeholder)
                    .into(imgNewMessage);
        }

        // A contact's album offers setting their status; the user's own status is only shown.
        if (friend != null) {
            tvState.setVisibility(View.VISIBLE);
            // The status text is shown only when the state flag is on and the content is
            // non-empty; otherwise the prompt to set a status is shown.
            tvState.setText(friend.getIsState() && !StringUtils.isEmptyT(friend.getStateContent())
                    ? "状态：" + friend.getStateContent() : "设置状态");
        } else if (Constants.WeChat.getIsState() && !StringUtils.isEmptyT(Constants.WeChat.getStateContent())) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("状态：" + Constants.WeChat.getStateContent());
        } else {
            tvState.setVisibility(View.GONE);
        }
    }

    /**
     * The chosen path is both loaded at once and saved, so later calls to initHeader show the same
     * cover. Cancelling leaves the cover unchanged.
     */
    private void changeCover() {
        PhotoSelectorActivity.jumpToSelectSinglePhoto(this, new PhotoSelectorActivity.OnSelectSinglePhotoResult() {
            @Override
            public void onSelected(String strImagePath) {
                Constants.WeChat.setMomentBackgroundImagePath(strImagePath);
                Glide.with(MomentsActivity.this).load(strImagePath).centerCrop().into(imgCover);
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    // ---------------------------------------------- list ----------------------------------------------

    /**
     * Walks the stored list from its head (the newest moment). A contact's album keeps only the
     * moments that contact owns.
     */
    final void loadMoments() {
        // Clearing first keeps repeated reloads from each resume from duplicating rows.
        lstMoments.clear();
        long id = Moment.getHeadMoment();
        // The count guards against a broken link looping forever.
        for (int n = 0; id != 0 && n < 100000; n++) {
            Moment moment = typedMoment(id);
            // The user's own feed keeps every moment, including contacts' moments; an album keeps
            // only the moments whose owner id equals friendId.
            if (friend == null || moment.getOwnerId() == friendId) {
                lstMoments.add(moment);
            }
            // Every moment is followed, even those filtered out, because the next id comes from
            // each moment in turn; an id of 0 ends the walk.
            id = moment.getPNext();
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(lstMoments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the type through a plain Moment, then builds the matching subclass, so that
     * bindMoment's instanceof checks choose the picture, video or link layout. Any type not listed
     * is treated as text.
     */
    private static Moment typedMoment(long id) {
        switch (new Moment(id).getType()) {
            case Moment.TYPE_PICTURE:
                return new Moment.PictureMoment(id);
            case Moment.TYPE_VIDEO:
                return new Moment.VideoMoment(id);
            case Moment.TYPE_LINK:
                return new Moment.LinkMoment(id);
            default:
                return new Moment.TextMoment(id);
        }
    }

    /**
     * Owner ids below 1 count as the user. This covers 0 and also -1, which the address book lists
     * for the user when type is 1. Long.MAX_VALUE counts as the user too. For example, -1 gives
     * true and 5 gives false.
     */
    private static boolean isMine(long ownerId) {
        return ownerId < 1L || ownerId == Long.MAX_VALUE;
    }

    private void bindMoment(EasyViewHolder holder, Moment moment) {
        final boolean mine = isMine(moment.getOwnerId());
        // A Friend is built only for contacts, and every later use of owner sits behind the mine
        // check.
        Friend owner = mine ? null : new Friend(moment.getOwnerId());
        Glide.with(this).load(mine ? Constants.WeChat.getImage() : owner.getHeadImageUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(dp2px(4))))
                .placeholder(R.drawable.bg_avatar_placeholder)
                .error(R.drawable.bg_avatar_placeholder)
                .into(holder.getViewAsImageView(R.id.img_icon));
        holder.setText(R.id.tv_name, mine ? Constants.WeChat.getNickname() : owner.getShowName());

        bindText(holder.getViewAsTextView(R.id.tv_content), holder.getViewAsTextView(R.id.tv_more), moment.getText());

        LinearLayout llImages = holder.getView(R.id.ll_images);
        // Only picture moments pass a path array; every other type passes null, which hides the
        // picture area.
        showImages(llImages, moment instanceof Moment.PictureMoment
                ? new ESONArray(((Moment.PictureMoment) moment).getImagePath()) : null);

        if (moment instanceof Moment.LinkMoment) {
            Moment.LinkMoment link = (Moment.LinkMoment) moment;
            holder.setVisibility(R.id.ll_link, View.VISIBLE);
            holder.setText(R.id.tv_link_title, link.getLinkTitle());
            Glide.with(this).load(link.getLinkImageUrl()).centerCrop().into(holder.getViewAsImageView(R.id.img_link));
        } else {
            holder.setVisibility(R.id.ll_link, View.GONE);
        }

        FrameLayout flVideo = holder.getView(R.id.fl_video);
        if (moment instanceof Moment.VideoMoment) {
            Moment.VideoMoment video = (Moment.VideoMoment) moment;
            flVideo.setVisibility(View.VISIBLE);
            sizeVideo(flVideo, video.getVideoWidth(), video.getVideoHeight());
            Glide.with(this).load(video.getVideoPath()).centerCrop().into(holder.getViewAsImageView(R.id.img_video));
        } else {
            flVideo.setVisibility(View.GONE);
        }

        String address = moment.getAddress();
        holder.setVisibility(R.id.tv_address, StringUtils.isEmptyT(address) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_address, address);
        holder.setText(R.id.tv_time, momentTime(moment.getTime()));
        String platForm = moment.getPlatForm();
        holder.setVisibility(R.id.tv_platform, StringUtils.isEmptyT(platForm) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_platform, platForm);

        // The delete label appears only on the user's own moments, but the long press further down
        // offers delete on every row.
        holder.setVisibility(R.id.tv_delete, mine ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.tv_delete, v -> confirmDelete(moment));
        holder.setOnClickListener(R.id.tv_operate, v -> showMenu(
                Arrays.asList(MENU_LIKE, MENU_COMMENT, MENU_CLEAR_LIKES, MENU_CLEAR_COMMENTS),
                menu -> onOperateClicked(moment, menu)));

        ESONArray likes = moment.getLikes();
        ESONArray comments = moment.getComments();
        // The whole interaction block hides when there are no likes and no comments. The divider
        // between the two parts shows only when both are present.
        holder.setVisibility(R.id.ll_interact, likes.length() == 0 && comments.length() == 0 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.v_interact_line, likes.length() > 0 && comments.length() > 0 ? View.VISIBLE : View.GONE);
        showLikes(holder.getView(R.id.ll_likes), likes);
        showComments(holder.getView(R.id.ll_comments), comments);

        holder.getRootView().setOnClickListener(v -> openDetail(moment));
        // Returning true consumes the long press, so the row's click does not also fire and open
        // the detail.
        holder.getRootView().setOnLongClickListener(v -> {
            confirmDelete(moment);
            return true;
        });
    }

    /**
     * Text over 100 characters starts folded to six lines with a "全文" / "收起" toggle.
     */
    private void bindText(TextView tvContent, TextView tvMore, String text) {
        tvContent.setVisibility(StringUtils.isEmptyT(text) ? View.GONE : View.VISIBLE);
        tvContent.setText(text);
        // The emoji spannable is attached only when the text contains brackets.
        if (text.contains("[") && text.contains("]")) {
            WeChatEmojiSpannable.attachToTextView(tvContent);
        }
        // For example, 101 characters fold to 6 lines and show the toggle, while 100 characters
        // show in full.
        boolean fold = text.length() > 100;
        tvMore.setVisibility(fold ? View.VISIBLE : View.GONE);
        tvContent.setMaxLines(fold ? 6 : Integer.MAX_VALUE);
        // Rows are reused, so the label and the line limit are reset here; otherwise a row
        // expanded for one moment would stay expanded for the next.
        tvMore.setText("全文");
        tvMore.setOnClickListener(v -> {
            // The toggle decides its direction from the current label rather than from a stored
            // flag.
            boolean expand = "全文".contentEquals(tvMore.getText());
            tvContent.setMaxLines(expand ? Integer.MAX_VALUE : 6);
            tvMore.setText(expand ? "收起" : "全文");
        });
    }

    /**
     * One picture is shown alone, fitted into a 180dp box by its own proportions; more are laid out
     * in square cells, three per row (two per row for four pictures).
     */
    private void showImages(LinearLayout llImages, ESONArray paths) {
        llImages.removeAllViews();
        // No more than the first 9 paths are ever shown.
        int count = paths == null ? 0 : Math.min(9, paths.length());
        llImages.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        if (count == 0) {
            return;
        }
        if (count == 1) {
            String path = paths.getArrayValue(0, "");
            int box = dp2px(180);
            int w = box, h = box;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the file's dimensions are read, not its pixels. An unreadable file leaves
            // outWidth at 0, and the picture keeps the square 180dp box.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                if (options.outWidth >= options.outHeight) {
                    // The long side stays at 180dp and the short side scales down, but never below
                    // 80dp. At 3 px per dp, a 2000x1000 picture gets 540x270, and a 4000x1000
                    // picture computes 135 but is raised to 240.
                    h = Math.max(dp2px(80), box * options.outHeight / options.outWidth);
                } else {
                    w = Math.max(dp2px(80), box * options.outWidth / options.outHeight);
                }
            }
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            llImages.addView(img, new LinearLayout.LayoutParams(w, h));
            Glide.with(this).load(path).centerCrop().into(img);
            return;
        }
        // Four pictures form a 2x2 grid; every other count uses rows of three.
        int perRow = count == 4 ? 2 : 3;
        int gap = dp2px(4);
        // A cell is a third of the width left after 106dp of side space and two gaps, capped at
        // 90dp. On a 1080 px screen at 3 px per dp this is (1080 - 318 - 24) / 3 = 246, which is
        // below 270, so 246 is used.
        int cell = Math.min(dp2px(90), (SCREEN_WIDTH - dp2px(12 + 44 + 10 + 40) - gap * 2) / 3);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // Each row starts with a new horizontal layout. The first row and the first cell of
            // each row get no leading gap.
            if (i % perRow == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                llImages.addView(row, rowParams);
            }
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cell, cell);
            params.leftMargin = i % perRow == 0 ? 0 : gap;
            row.addView(img, params);
            Glide.with(this).load(paths.getArrayValue(i, "")).centerCrop().into(img);
        }
    }

    /**
     * The stored first-frame size gives the frame its proportions; the longer side is 180dp.
     */
    private void sizeVideo(FrameLayout flVideo, String width, String height) {
        int box = dp2px(180);
        // The default is a 135x180dp portrait frame, used when either size is missing, unparseable
        // or not positive.
        int w = dp2px(135), h = box;
        try {
            int vw = Integer.parseInt(width), vh = Integer.parseInt(height);
            if (vw > 0 && vh > 0) {
                if (vw >= vh) {
                    w = box;
                    // At 3 px per dp, a 1920x1080 video gets 540 px wide and 540*1080/1920 = 303
                    // px high.
                    h = Math.max(dp2px(80), box * vh / vw);
                } else {
                    h = box;
                    w = Math.max(dp2px(80), box * vw / vh);
                }
            }
        } catch (NumberFormatException ignore) {
        }
        ViewGroup.LayoutParams params = flVideo.getLayoutParams();
        params.width = w;
        params.height = h;
        flVideo.setLayoutParams(params);
    }

    private void showLikes(LinearLayout llLikes, ESONArray likes) {
        llLikes.removeAllViews();
        llLikes.setVisibility(likes.length() == 0 ? View.GONE : View.VISIBLE);
        int size = dp2px(28);
        int gap = dp2px(4);
        LinearLayout row = null;
        for (int i = 0; i < likes.length(); i++) {
            if (i % LIKES_PER_ROW == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                TextView tvHeart = new TextView(this);
                // Every row starts with a 20dp column, but only the first row shows the heart.
                // Later rows leave it blank, so their heads line up under the first row's heads.
                tvHeart.setText(i == 0 ? "♡" : "");
                tvHeart.setTextColor(Color.parseColor("#FF576B95"));
                tvHeart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvHeart.setGravity(Gravity.CENTER);
                row.addView(tvHeart, new LinearLayout.LayoutParams(dp2px(20), size));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                llLikes.addView(row, rowParams);
            }
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = gap;
            row.addView(img, params);
            // Likes are stored as head image paths, not ids, so a like keeps the picture the
            // contact had when it was added.
            Glide.with(this).load(likes.getArrayValue(i, ""))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(dp2px(3))))
                    .placeholder(R.drawable.bg_avatar_placeholder)
                    .error(R.drawable.bg_avatar_placeholder)
                    .into(img);
        }
    }

    /**
     * "from: msg", or "from 回复 to: msg" when the comment answers someone; names in link blue.
     */
    private void showComments(LinearLayout llComments, ESONArray comments) {
        llComments.removeAllViews();
        llComments.setVisibility(comments.length() == 0 ? View.GONE : View.VISIBLE);
        int blue = Color.parseColor("#FF576B95");
        for (int i = 0; i < comments.length(); i++) {
            // Missing "from", "to" or "msg" fields read as empty strings, so a malformed entry
            // still shows as a line.
            ESONObject comment = new ESONObject(comments.getArrayValue(i, new ESONObject()));
            String from = comment.getJSONValue("from", "");
            String to = comment.getJSONValue("to", "");
            SpannableStringBuilder text = new SpannableStringBuilder();
            appendColored(text, from, blue);
            // inputComment always stores an empty "to", so comments written from this screen never
            // show the reply form.
            if (!StringUtils.isEmptyT(to)) {
                text.append("回复");
                appendColored(text, to, blue);
            }
            text.append("：").append(comment.getJSONValue("msg", ""));
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor("#FF333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setText(text);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = i == 0 ? 0 : dp2px(2);
            llComments.addView(tv, params);
        }
    }

    private static void appendColored(SpannableStringBuilder builder, String text, int color) {
        int start = builder.length();
        builder.append(text);
        // The span covers only the text just appended; the exclusive flags keep text appended
        // afterwards uncoloured.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * "刚刚", minutes or hours ago, "昨天", days ago within a week, then the date. Times in the
     * future show their date.
     */
    static String momentTime(long time) {
        // A negative diff means a time in the future, which skips every relative label and goes
        // straight to the date.
        long diff = System.currentTimeMillis() - time;
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        if (diff >= 0) {
            if (diff < minute) return "刚刚";
            if (diff < hour) return diff / minute + "分钟前";
            // Hours are shown only while the moment falls on the same calendar day. For example,
            // 23:00 seen at 01:00 is 2 hours old but falls through to "昨天".
            if (diff < day && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) return diff / hour + "小时前";
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                    && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) return "昨天";
            // Days round up, so 2.5 days gives 3, while exactly 2 days gives 2; from 7 days onward
            // the date is shown.
            if (diff < 7 * day) return (diff + day - 1) / day + "天前";
        }
        // Dates in the current year leave out the year; other years show it.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                ? new SimpleDateFormat("M月d日").format(then.getTime())
                : new SimpleDateFormat("yyyy年M月d日").format(then.getTime());
    }

    // ---------------------------------------------- actions ----------------------------------------------

    interface OnMenuSelected {
        void onSelected(String menu);
    }

    /**
     * The listener receives the chosen label itself, which is why callers switch on the menu
     * strings.
     */
    private void showMenu(List<String> menus, OnMenuSelected listener) {
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.setMenus(menus);
        dialog.setOnMenuItemClickListener((menu, position) -> listener.onSelected(menu));
        dialog.show(getSupportFragmentManager(), "weChatWindow");
    }

    /**
     * Any label other than video or link, which means the text/picture entry, opens the text
     * editor.
     */
    private void onCreateMomentClicked(String menu) {
        Class<?> clazz;
        switch (menu) {
            case MENU_VIDEO:
                clazz = MomentsVideoEditActivity.class;
                break;
            case MENU_LINK:
                clazz = MomentsLinkEditActivity.class;
                break;
            default:
                clazz = MomentsTextEditActivity.class;
                break;
        }
        // The editor is opened with id 0. A RESULT_OK reloads the chain and scrolls back to the
        // top of the feed; any other result leaves the list as it is.
        startActivityForResult(clazz, BundleBuilder.create("id", 0L).build(), 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                loadMoments();
                svMoments.scrollTo(0, 0);
            }
        });
    }

    private void onOperateClicked(Moment moment, String menu) {
        switch (menu) {
            case MENU_LIKE:
                // Type 1 lists the user too, as id -1. The picked people replace the likes.
                startActivityForResult(SelectAddressBookActivity.class,
                        BundleBuilder.create("mode", false).put("type", 1).build(), 1002, (resultCode, data) -> {
                            // A cancel or a missing result leaves the likes untouched.
                            if (resultCode != Activity.RESULT_OK || data == null) return;
                            ESONArray ids = new ESONArray(data.getStringExtra("data"));
                            ESONArray likes = new ESONArray();
                            for (int i = 0; i < ids.length(); i++) {
                                // Each picked id becomes a head path through headOf, and user ids
                                // map to the user's own image.
                                likes.putValue(headOf(ids.getArrayValue(i, 0L)));
                            }
                            moment.saveLikes(likes);
                            adapter.notifyDataSetChanged();
                        });
                break;
            case MENU_COMMENT:
                startActivityForResult(SelectAddressBookActivity.class,
                        BundleBuilder.create("mode", true).put("type", 1).build(), 1003, (resultCode, data) -> {
                            if (resultCode != Activity.RESULT_OK || data == null) return;
                            ESONArray ids = new ESONArray(data.getStringExtra("data"));
                            // Only the first picked contact is used as the commenter.
                            if (ids.length() > 0) {
                                inputComment(moment, ids.getArrayValue(0, 0L));
                            }
                        });
                break;
            case MENU_CLEAR_LIKES:
                // Writing an empty array clears the stored likes; the adapter then rebinds, which
                // hides the empty block.
                moment.saveLikes(new ESONArray());
                adapter.notifyDataSetChanged();
                break;
            case MENU_CLEAR_COMMENTS:
                moment.saveComments(new ESONArray());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Uses the same user test as isMine, so -1 and 0 resolve to the user's own image.
     */
    private String headOf(long id) {
        return isMine(id) ? Constants.WeChat.getImage() : new Friend(id).getHeadImageUrl();
    }

    private String nameOf(long id) {
        return isMine(id) ? Constants.WeChat.getNickname() : new Friend(id).getShowName();
    }

    /**
     * The commenter's name and head are copied into the comment when it is written, so they do not
     * follow later changes to the contact.
     */
    private void inputComment(Moment moment, long commenterId) {
        final EditText edtComment = new EditText(this);
        edtComment.setHint("评论");
        FrameLayout container = new FrameLayout(this);
        container.setPadding(dp2px(20), dp2px(8), dp2px(20), 0);
        container.addView(edtComment);
        new AlertDialog.Builder(this)
                .setTitle(nameOf(commenterId) + " 的评论")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    String msg = edtComment.getText().toString();
                    // An empty message only shows a toast, and nothing is saved.
                    if (StringUtils.isEmptyT(msg)) {
                        ToastUtils.showCenter("评论内容不能为空~");
                        return;
                    }
                    // The new comment is appended to the moment's current comments, and the whole
                    // array is saved back.
                    ESONArray comments = moment.getComments();
                    comments.putValue(new ESONObject()
                            .putValue("from", nameOf(commenterId))
                            .putValue("to", "")
                            .putValue("msg", msg)
                            .putValue("commentTime", commentTimeFormat.format(System.currentTimeMillis()))
                            .putValue("headUrl", headOf(commenterId)));
                    moment.saveComments(comments);
                    adapter.notifyDataSetChanged();
                })
                .show();
    }

    private void confirmDelete(Moment moment) {
        new AlertDialog.Builder(this)
                .setMessage("删除这条朋友圈？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // The moment is removed by id, then the whole chain is walked again rather
                    // than just dropping the row.
                    Moment.removeMoment(moment.id);
                    loadMoments();
                })
                .show();
    }

    /**
     * The detail screen takes the text fields as extras, the likes as head urls and each comment
     * field as its own list, index by index.
     */
    private void openDetail(Moment moment) {
        Intent intent = new Intent(this, MomentsItemDetailActivity.class);
        intent.putExtra("momentId", moment.id);
        intent.putExtra("ownerId", moment.getOwnerId());
        intent.putExtra("comment", moment.getText());
        // The time is sent already formatted, so the detail screen shows the label computed at the
        // moment it opens.
        intent.putExtra("time", momentTime(moment.getTime()));
        intent.putExtra("address", moment.getAddress());
        intent.putExtra("platForm", moment.getPlatForm());

        // The heads come from the stored like paths, and headNum always equals the list size.
        ArrayList<String> heads = new ArrayList<>(moment.getLikes().toStringList());
        intent.putStringArrayListExtra("head", heads);
        intent.putExtra("headNum", heads.size());

        ArrayList<String> from = new ArrayList<>(), to = new ArrayList<>(), msg = new ArrayList<>(),
                commentTime = new ArrayList<>(), headUrl = new ArrayList<>();
        ESONArray comments = moment.getComments();
        // Comment fields are split into five parallel lists that share the same index, so entry i
        // of each list belongs to the same comment; commentNum gives their common length.
        for (int i = 0; i < comments.length(); i++) {
            ESONObject comment = new ESONObject(comments.getArrayValue(i, new ESONObject()));
            from.add(comment.getJSONValue("from", ""));
            to.add(comment.getJSONValue("to", ""));
            msg.add(comment.getJSONValue("msg", ""));
            commentTime.add(comment.getJSONValue("commentTime", ""));
            headUrl.add(comment.getJSONValue("headUrl", ""));
        }
        intent.putStringArrayListExtra("from", from);
        intent.putStringArrayListExtra("to", to);
        intent.putStringArrayListExtra("msg", msg);
        intent.putStringArrayListExtra("commentTime", commentTime);
        intent.putStringArrayListExtra("headUrl", headUrl);
        intent.putExtra("commentNum", comments.length());
        startActivity(intent);
    }
}
