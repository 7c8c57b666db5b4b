/*
 * Shows one moment in detail. initView copies the post's time, address, platform, ids, like
 * avatars and five parallel comment lists from the launching Intent into public fields. It then
 * zips the comment lists into CompanyCommentBean rows and calls initData. initData reads those
 * fields, resolves the owner through Friend and the pictures and text through Moment.PictureMoment
 * by momentId, and fills the header, image grid, text, meta lines, like grid and comment list. A
 * long press on any comment offers to delete all of the moment's comments.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ScreenUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Moment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter.CompanyCommentAdapter;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter.CompanyCommentBean;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.Emoji.spannable.WeChatEmojiSpannable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import priv.songxusheng.easyjson.ESONArray;

public class MomentsItemDetailActivity extends BaseActivity {

    @BindView(R.id.img_icon)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_single_line)
    TextView tvItemComment;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_timestamp)
    TextView tvTime;
    @BindView(R.id.tv_platform)
    TextView tvPlatForm;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.rl_company_item_head)
    RecyclerView rlPraise;
    @BindView(R.id.rl_company_item_comment)
    RecyclerView rlComment;
    @BindView(R.id.ll_company_praise)
    LinearLayout llCompanyPraise;
    @BindView(R.id.ll_company_comments)
    LinearLayout llCompanyComments;
    @BindView(R.id.edt_input)
    EditText edtInput;

    /**
     * Filled from Intent extras in initView; a missing String extra leaves null here, and the
     * empty-string checks in initData do not treat null as empty.
     */
    public String comment, time, address, platForm;
    public long momentId, ownerId;
    public int headNum = 0;
    public int commentsNum = 0;
    /**
     * lstFrom, lstTo, lstMsg, lstTime and lstHeadUrl are parallel: entry i of each describes
     * comment i, and commentsNum says how many entries are read. These initial lists are replaced
     * by whatever the Intent carries.
     */
    public ArrayList lstHead = new ArrayList<>();
    public ArrayList lstComment = new ArrayList<>();
    public ArrayList lstFrom = new ArrayList<>();
    public ArrayList lstTo = new ArrayList<>();
    public ArrayList lstMsg = new ArrayList<>();
    public ArrayList lstHeadUrl = new ArrayList<>();
    public ArrayList lstTime = new ArrayList<>();
    /**
     * Comment rows built from the parallel lists and handed as-is to CompanyCommentAdapter.
     */
    public List<CompanyCommentBean> lstData = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_moments_item_detail;
    }

    @Override
    public void initView() {
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("详情");
        tvTitleCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Only the stored value "1" selects dark colours; a missing key falls back to "" and gives
        // the light title bar. In dark mode the title text colour is left as the layout set it.
        String darkmode = (String) SharedPreferencesUtil.get(context, "darkMode", "");
        if ("1".equals(darkmode)) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        } else {
            tvTitleCenter.setTextColor(Color.parseColor("#000000"));
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
        }
        comment = getIntent().getStringExtra("comment");
        time = getIntent().getStringExtra("time");
        momentId = getIntent().getLongExtra("momentId", 0);
        address = getIntent().getStringExtra("address");
        ownerId = getIntent().getLongExtra("ownerId", 0);
        platForm = getIntent().getStringExtra("platForm");
        // headNum, not the size of lstHead, later decides whether the like grid is shown at all.
        lstHead = getIntent().getParcelableArrayListExtra("head");
        headNum = getIntent().getIntExtra("headNum", 0);
        lstFrom = getIntent().getParcelableArrayListExtra("from");
        lstTo = getIntent().getParcelableArrayListExtra("to");
        lstMsg = getIntent().getParcelableArrayListExtra("msg");
        lstTime = getIntent().getParcelableArrayListExtra("commentTime");
        lstHeadUrl = getIntent().getParcelableArrayListExtra("headUrl");
        commentsNum = getIntent().getIntExtra("commentNum", 0);
        // Made non-focusable, so the input box cannot take focus on this screen.
        edtInput.setFocusable(false);
        CompanyCommentBean bean;
        // Each of the five lists must hold at least commentsNum items or get(i) throws, and
        // String.valueOf turns a null entry into the text "null". Example: commentsNum 2 builds
        // beans from indices 0 and 1 only.
        for (int i = 0; i < commentsNum; i++) {
            bean = new CompanyCommentBean();
            bean.setFrom(String.valueOf(lstFrom.get(i)));
            bean.setTo(String.valueOf(lstTo.get(i)));
            bean.setMsg(String.valueOf(lstMsg.get(i)));
            bean.setCommentTime(String.valueOf(lstTime.get(i)));
            bean.setHeadUrl(String.valueOf(lstHeadUrl.get(i)));
            lstData.add(bean);
        }
        // initData reads every field assigned above, so it runs last.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // An id below 1 or equal to Long.MAX_VALUE selects the avatar and nickname from
        // Constants.WeChat instead of the Friend's own; the same test decides below whether the
        // delete label shows.
        final Friend friend = new Friend(ownerId);
        //圆角
        RequestOptions myOptions1 = RequestOptions.bitmapTransform(new RoundedCorners(10));
        //加载头像
        Glide.with(context).load(friend.id < 1L || friend.id == Long.MAX_VALUE ? Constants.WeChat.getImage() : friend.getHeadImageUrl()).apply(myOptions1).into(imgHead);
        tvName.setText(friend.id < 1L || friend.id == Long.MAX_VALUE ? Constants.WeChat.getNickname() : friend.getShowName());
        //加载图文
        Moment.PictureMoment pictureMoment = new Moment.PictureMoment(momentId);

        // Images and text are loaded from the stored moment looked up by momentId.
        showRecyMomentImages(llImages, new ESONArray(pictureMoment.getImagePath()));
        //显示内容
        showRecyMomentText(pictureMoment.getText(), tvItemComment, tvBottom);
        //加载时间
        if (!"".equals(time)) {
            // An empty string hides the line, but a missing extra gives null, which is not equal
            // to "", so the view stays visible. Address and platform below follow the same rule.
            tvTime.setText(time);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        //加载地址
        if (!"".equals(address)) {
            tvAddress.setText(address);
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        //加载平台
        if (!"".equals(platForm)) {
            tvPlatForm.setText(platForm);
        } else {
            tvPlatForm.setVisibility(View.GONE);
        }
        //是否显示删除朋友圈
        if (friend.id >= 1L && friend.id != Long.MAX_VALUE) {
            // The delete label shows only for the fallback ids tested above; for example ownerId 0
            // from a missing extra shows it.
            tvDelete.setVisibility(View.GONE);
        }else {
            tvDelete.setVisibility(View.VISIBLE);
        }
        if (headNum == 0) {
            llCompanyPraise.setVisibility(View.GONE);
        } else {
            llCompanyPraise.setVisibility(View.VISIBLE);
            // Nine columns per row, so 12 likes fill one row and three cells of the next.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 9);
            rlPraise.setLayoutManager(gridLayoutManager);
            // Each list item is passed straight to Glide as the load source and drawn with
            // 10-pixel rounded corners.
            rlPraise.setAdapter(new EasyAdapter<>(context, R.layout.activity_moments_pic_head_item, lstHead, new EasyAdapter.IEasyAdapter() {
                @Override
                public void convert(EasyViewHolder holder, Object item, int originPos, Broccoli broccoli) {
                    //圆角
                    RequestOptions myOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                    //加载图片
                    Glide.with(context).load(item).apply(myOptions).into(holder.getViewAsImageView(R.id.img_moments_pic));
                }
            }));
        }
        if (commentsNum == 0) {
            llCompanyComments.setVisibility(View.GONE);
        } else {
            llCompanyComments.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rlComment.setLayoutManager(layoutManager);
            // lstData was filled in initView, so the adapter starts with every comment row.
            final CompanyCommentAdapter adapter = new CompanyCommentAdapter(context, lstData);
            rlComment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemLongClickListener(new CompanyCommentAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int pos) {
                    // The dialog has a single entry; its listener acts only when that entry's text
                    // comes back.
                    final BottomMenuDialog fragment = new BottomMenuDialog();
                    fragment.setMenus(Arrays.asList("删除全部评论"));
                    fragment.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(String menuText, int pos) {
                            if ("删除全部评论".equals(menuText)) {
                                // Removes the moment's stored comments, then hides the whole
                                // section; lstData and the adapter keep their rows, so only the
                                // container change is visible.
                                Moment.removeDetailComment((int) momentId);
                                llCompanyComments.setVisibility(View.GONE);
                            }
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "weChatWindow");
                }
            });
        }
    }

    /** 显示朋友圈图片 */
    void showRecyMomentImages(final LinearLayout frameLayout, final ESONArray imagePaths) {
        // Null or zero paths hide the container and return, so the code below can rely on at least
        // one image.
        boolean no_picture = imagePaths == null || imagePaths.length() == 0;
        frameLayout.setVisibility(no_picture ? View.GONE : View.VISIBLE);
        if (no_picture) return;

        // Indexed by picture count; the value sets the stride of the image index below and whether
        // the third cell of a row is hidden.
        final int picNumForLength[] = {
                0, 1, 2, 3, 2, 3, 3, 3, 3, 3, 3, 3,
        };
        final int numPerLine = 3;
        final int picNum = imagePaths.length();
        final int leftMin = 2;
        frameLayout.removeAllViews();
        // Row count is the ceiling of picNum / 3: 7 pictures give 7 / 3 = 2 plus 1 for the
        // remainder, so 3 rows.
        int numHangShu = picNum / numPerLine + (picNum % numPerLine == 0 ? 0 : 1);
        if (picNum > 1) {
            for (int i = 0, j = 0; i < numHangShu; i++) {
                LinearLayout hangLinear = new LinearLayout(context) {
                    {
                        this.setOrientation(HORIZONTAL);
                    }
                };
                // Every cell starts at 100dp with weight 1 and 2dp margins, and the weight splits
                // the row width equally among its three cells.
                LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(dp2px(100), dp2px(100));
                weight.weight = 1f;
                weight.setMargins(dp2px(leftMin), dp2px(leftMin), dp2px(leftMin), dp2px(leftMin));
                ImageView img = null;
                // Since picNum is above 1 in this branch, each row gets three cells.
                for (j = 0; j < (picNum == 1 ? 1 : numPerLine); j++) {
                    img = new ImageView(context);
                    // With 4 pictures the table gives 2, so cell j = 2 of each row stays invisible
                    // but keeps its space. Images load from index 2 * i + j, so row 0 shows 0 and
                    // 1 and row 1 shows 2 and 3, forming a 2 by 2 grid.
                    if (j == 2 && j >= picNumForLength[picNum]) { // 如果是第3张要隐藏的
                        img.setVisibility(View.INVISIBLE);
                    } else {
                        Glide.with(context)
                                .load(imagePaths.getArrayValue(picNumForLength[picNum] * i + j, ""))
                                .into(img);
                    }

                    final ImageView finalImg = img;
                    // After each layout pass the height is set to the measured width, so each cell
                    // is square whatever width the weight gave it.
                    img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (picNum == 1) {
                                ((LinearLayout.LayoutParams) finalImg.getLayoutParams()).gravity = GravityCompat.START;
                                ((LinearLayout.LayoutParams) finalImg.getLayoutParams()).weight = 0f;
                                finalImg.getLayoutParams().height = dp2px(100);
                                finalImg.getLayoutParams().width = dp2px(100);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    finalImg.setForegroundGravity(Gravity.LEFT);
                                }
                            } else {
                                finalImg.getLayoutParams().height = finalImg.getMeasuredWidth();
                            }
                            finalImg.setLayoutParams(finalImg.getLayoutParams());
                        }
                    });
                    // Square cells crop to fill.
                    img.setScaleType(picNum == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                    hangLinear.addView(img, weight);
                }
                // Each row wraps its content and sits 8dp in from both sides of the container.
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setMargins(dp2px(8), 0, dp2px(8), 0);
                frameLayout.addView(hangLinear, linearLayout);
            }
        } else {
            LinearLayout hangLinear = new LinearLayout(context) {
                {
                    this.setOrientation(HORIZONTAL);
                }
            };
            //计算图片宽高
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Decodes the first path as a local file only to read its pixel size; a null result
            // leaves width and height at 0.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.getArrayValue(0, ""));
            int width;
            int height;
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Wide image: a ratio under 0.4 gets half the screen width by 0.2 of it, otherwise
                // width is 0.4 of the screen and height keeps the ratio. Example on a 1080-pixel
                // screen: 1000 by 500 gives n = 0.5, width 432, height 216.
                if (w > h) {
                    float n = (float) h / w;
                    if (n < 0.4) {
                        width = ScreenUtils.getScreenWidth() / 2;
                        height = (int) (0.2 * ScreenUtils.getScreenWidth());
                    } else {
                        width = (int) (0.4 * ScreenUtils.getScreenWidth());
                        height = (int) (n * width);
                    }
                } else {
                    // Tall or square image, mirrored: 500 by 1000 gives height 432 and width 216,
                    // and a square image gives 432 by 432.
                    float n = (float) w / h;
                    if (n < 0.4) {
                        height = ScreenUtils.getScreenWidth() / 2;
                        width = (int) (0.2 * ScreenUtils.getScreenWidth());
                    } else {
                        height = (int) (0.4 * ScreenUtils.getScreenWidth());
                        width = (int) (n * height);
                    }
                }
            } else {
                width = 0;
                height = 0;
            }

            ImageView view = new ImageView(context);
            loadImage(width, height, view, imagePaths.getArrayValue(0, ""));
            LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            weight.weight = 1f;
            weight.setMargins(dp2px(leftMin), dp2px(leftMin), dp2px(leftMin), dp2px(leftMin));
            hangLinear.addView(view, weight);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setMargins(dp2px(8), 0, dp2px(8), 0);
            frameLayout.addView(hangLinear, linearLayout);
        }
    }

    /**
     * Posting defers the Glide request to the view's message queue; override asks Glide for a
     * bitmap of the computed width and height.
     */
    private void loadImage(final int width, final int height, final ImageView view, final String url) {
        view.post(() -> Glide.with(context)
                .asBitmap()   //强制Glide返回一个Bitmap对象
                .load(url)
                .override(width, height)
                .into(view));

    }

    /** 显示朋友圈文字 */
    void showRecyMomentText(final String record, final TextView tvItemComment, final TextView tvBottom) {
        final int hangshu_gage = 5;
        final int defaultMaxHangshuForLongComment = 5;
        // record must not be null, because its length is read before any check.
        int length = record.length();
        // Over 100 characters shows the toggle and caps the text at 5 lines; shorter text shows in
        // full with the toggle hidden.
        if (length > 100) {
            tvBottom.setVisibility(View.VISIBLE);
            tvItemComment.setMaxLines(hangshu_gage);
        } else {
            tvBottom.setVisibility(View.GONE);
        }
        tvBottom.setOnClickListener(v -> {
            // The toggle state lives in tvBottom's own text: one label expands to 1000 lines, the
            // other collapses back to 5.
            if ("全文".equals(tvBottom.getText().toString())) {
                tvItemComment.setMaxLines(1000);
                tvBottom.setText("收起");
            } else {
                tvItemComment.setMaxLines(defaultMaxHangshuForLongComment);
                tvBottom.setText("全文");
            }
        });
        tvItemComment.setText(record);
        tvItemComment.setVisibility(StringUtils.isEmptyT(record) ? View.GONE : View.VISIBLE);
        // Text that matches the URL pattern, or is all digits with at least 7 of them, is drawn in
        // #566AA7; the length test also rules out the empty string, which isNumeric accepts.
        if (isHttpUrl(record)) {
            tvItemComment.setTextColor(Color.parseColor("#566AA7"));
        }
        if (isNumeric(record) && record.length() >= 7) {
            tvItemComment.setTextColor(Color.parseColor("#566AA7"));
        }
        // Emoji spans are attached only when the text holds both a [ and a ].
        if (record.contains("[") && record.contains("]")) {
            WeChatEmojiSpannable.attachToTextView(tvItemComment);
        }
    }

    public boolean isHttpUrl(String text) {
        Pattern p = Pattern.compile("(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)"
                .trim());
        // The trimmed text must match as a whole, not just contain a URL, and path characters
        // exclude commas, semicolons and CJK ideographs.
        Matcher m = p.matcher(text.trim());
        boolean isUrl = m.matches();
        if (isUrl)
            return isUrl;
        return isUrl;
    }

    //验证是否为数字
    public boolean isNumeric(String text) {
        // 只匹配由0-9组成的字符串（含空串），不含负号和小数点
        Pattern pattern = Pattern.compile("[0-9]*");
        // matches() tests the full string, so "12a" fails while "0123" passes.
        Matcher isNum = pattern.matcher(text);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
