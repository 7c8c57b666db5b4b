/*
 * Shows a grid of emoji chosen by a type attribute and keeps a delete button that sits over the
 * grid from covering cells. onFinishInflate builds the data list and a RecyclerView grid whose
 * cells report a code through OnEmojiSelectedListener. onAttachedToWindow finds the delete button
 * in the parent FrameLayout and wires it to onEmojiDeleted. Scrolling, window visibility changes
 * and, for the horizontal grid, RecyclerView scrolls all call updateEmoji, which compares the
 * window positions of the button and of grid cells and fades or hides cells that come near or
 * under it.
 */
package com.IxriNo.WeBusiness.Widget.Emoji.ui.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.Emoji.util.EmojiUtil;
import com.IxriNo.WeBusiness.YGApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 自定义表情键盘，封装了表情显示逻辑和表情删除键的点击事件
 */
public class EmojiKeyBoard extends ScrollView {

    // 数值代表该图标是代表哪种表情，微信表情为wechat；支付宝表情为alipay
    String strEmojiType = ""; // 表情类型

    /**
     * Column count of the vertical grid; onFinishInflate sets it to 3 for alipay, where it becomes
     * the row count of the horizontal grid, and updateEmoji steps through children by it.
     */
    int iDisplayEmojiColumnCount = 8; // 表情显示占用列数
    OnEmojiSelectedListener onEmojiSelectedListener;
    RecyclerView recyEmoji; // 表情view
    /**
     * Raw list shared by the adapter and updateEmoji, whose loop is bounded by its size; null
     * until onFinishInflate runs.
     */
    List lstDatas = null;

    GridLayoutManager glMngr;

    ImageView imgDelete; // 表情删除键

    /**
     * Window-coordinate bounds of the delete button and of the cell being checked, rebuilt on each
     * update and read by isViewCoveredItem and getItemAlpha.
     */
    Rect rectDelete = new Rect();
    Rect rectChild = new Rect();
    /**
     * Reused as output arrays for getLocationInWindow.
     */
    int[] positionDelete = new int[2];
    int[] positionChild = new int[2];
    /**
     * Fade range: a cell with at least 10dp of vertical gap to the delete button stays fully
     * opaque, and smaller gaps scale alpha linearly.
     */
    float distance = AppUtils.dp2px(YGApplication.INSTANCE, 10f);

    /**
     * Skips initAttrs, so strEmojiType stays empty and onFinishInflate takes the numbered data in
     * the eight-column grid.
     */
    public EmojiKeyBoard(Context context) {
        super(context);
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiKeyBoard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiKeyBoard);

        // 第一个属性为表情类型
        strEmojiType = typedArray.getString(0);
        // A missing or empty attribute falls back to wechat.
        if (StringUtils.isEmptyT(strEmojiType)) {
            strEmojiType = "wechat";
        }

        typedArray.recycle();
    }

    public void setOnEmojiSelectedListener(OnEmojiSelectedListener emojiSelectedListener) {
        onEmojiSelectedListener = emojiSelectedListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The wechat check is case-insensitive and by substring, while the alipay check below is
        // exact, so a type such as ALIPAY gets the numbered items in the eight-column vertical
        // grid.
        if (strEmojiType.toLowerCase().contains("wechat")) {
            lstDatas = new ArrayList(EmojiUtil.getInstance().getFaceMap().entrySet());
        } else {
            // Non-wechat types get 124 null entries; only the count matters, as their cells build
            // drawable names and codes from position and never read data.
            lstDatas = new ArrayList(Arrays.asList(new Object[124]));
        }

        // recy_emoji must be a descendant of this view, which is why the lookup waits for
        // inflation to finish.
        recyEmoji = findViewById(R.id.recy_emoji);

        if ("alipay".equals(strEmojiType)) {

            iDisplayEmojiColumnCount = 3;
            // With HORIZONTAL orientation the span count of 3 is the number of rows, and the grid
            // scrolls sideways.
            glMngr = new GridLayoutManager(getContext(), iDisplayEmojiColumnCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            glMngr.setOrientation(GridLayoutManager.HORIZONTAL);
            recyEmoji.setLayoutManager(glMngr);
            // Horizontal scrolling happens inside the grid, so the overlap is recomputed here too.
            recyEmoji.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateEmoji();
                }
            });
            recyEmoji.setAdapter(new EasyAdapter<Map.Entry<String, String>>(getContext(), R.layout.emoji_ali_cell, lstDatas, new EasyAdapter.IEasyAdapter<Map.Entry<String, String>>() {
                @Override
                public void convert(EasyViewHolder viewHolder, Map.Entry<String, String> data, int position, Broccoli broccoli) {

                    // Position 0 maps to drawable emotion_small_01 and, on click, to the code
                    // [01]; a name with no matching drawable gives id 0.
                    int iResId = getContext().getResources().getIdentifier(String.format("emotion_small_%s", String.format("%02d", position + 1)), "drawable", getContext().getPackageName());

                    // Recycled cells may carry a hidden or faded state from their previous slot.
                    viewHolder.getRootView().setVisibility(View.VISIBLE);
                    viewHolder.getRootView().setAlpha(1f);

                    broccoli.removeAllPlaceholders();
                    viewHolder.setBackgroundRes(R.id.imageView, iResId);

                    viewHolder.getRootView().setOnClickListener(v -> {
                        if (onEmojiSelectedListener != null) {
                            onEmojiSelectedListener.onEmojiSelected(String.format("[%02d]", position + 1));
                        }
                    });
                }
            }));

        } else {

            // The vertical grid does not scroll itself; the enclosing ScrollView moves it, and its
            // onScrollChanged drives updateEmoji.
            glMngr = new GridLayoutManager(getContext(), iDisplayEmojiColumnCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyEmoji.setLayoutManager(glMngr);
            recyEmoji.setAdapter(new EasyAdapter<Map.Entry<String, String>>(getContext(), R.layout.emoji_wechat_cell, lstDatas, new EasyAdapter.IEasyAdapter<Map.Entry<String, String>>() {
                @Override
                public void convert(EasyViewHolder viewHolder, Map.Entry<String, String> data, int position, Broccoli broccoli) {

                    boolean isWechatEmotion = strEmojiType.toLowerCase().contains("wechat");

                    // Wechat cells load f_static_ plus the map value and send the map key; other
                    // types use the position-numbered drawable and [NN] code, as in the alipay
                    // grid.
                    String strImgKey = isWechatEmotion ? ("f_static_" + data.getValue()) : String.format("emotion_small_%s", String.format("%02d", position + 1));
                    int iResId = getContext().getResources().getIdentifier(strImgKey, "drawable", getContext().getPackageName());

                    broccoli.removeAllPlaceholders();
                    viewHolder.setBackgroundRes(R.id.imageView, iResId);

                    viewHolder.getRootView().setOnClickListener(v -> {
                        if (onEmojiSelectedListener != null) {
                            onEmojiSelectedListener.onEmojiSelected(isWechatEmotion ? data.getKey() : String.format("[%02d]", position + 1));
                        }
                    });
                }
            }));
        }
    }

    // 每次隐藏键盘会回调该方法，以便重新计算表情与删除键的接触状态
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateEmoji();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requires the parent to be a FrameLayout containing img_delete; updateEmoji relies on
        // imgDelete being set here.
        imgDelete = ((FrameLayout) getParent()).findViewById(R.id.img_delete);
        imgDelete.setOnClickListener(v -> {
            if (onEmojiSelectedListener != null) onEmojiSelectedListener.onEmojiDeleted();
        });
    }


    /**
     * Strict overlap test: rectangles that only touch at an edge do not count as covered.
     */
    private boolean isViewCoveredItem() {
        if (rectDelete.left >= rectChild.right)
            return false;
        if (rectDelete.right <= rectChild.left)
            return false;
        if (rectDelete.top >= rectChild.bottom)
            return false;
        if (rectDelete.bottom <= rectChild.top)
            return false;
        return true;
    }

    /**
     * 获取当前child的透明度
     */
    private float getItemAlpha() {
        if (isViewCoveredItem()) return 0f;
        else {
            // minTop is the gap from a cell above the button down to the button, minBottom the gap
            // from the button down to a cell below; a cell level with the button but beside it has
            // neither gap, so it gets alpha 0.
            int minTop = rectDelete.top - rectChild.bottom;  //删除按钮上面到child下面距离
            int minBottom = rectChild.top - rectDelete.bottom;  //边界child上面到删除按钮下面距离
            String param = minTop + " " + minBottom + " " + rectDelete.toString() + " " + rectChild.toString();
            // Example with distance 30px: a cell ending at y=1000 above a button starting at
            // y=1015 gives minTop 15 and a negative minBottom, so alpha is min(1, 15/30) = 0.5; a
            // 40px gap caps at 1.
            if (minTop < 1 && minBottom < 1)
                return 0f;  // 当上下都没距离
            else if (minTop < 1)  //上面没有距离
                return Math.min(1f, minBottom / distance);
            else if (minBottom < 1) //下面没有距离
                return Math.min(1f, minTop / distance);
            else //有距离
                return Math.min(Math.min(minTop / distance, minBottom / distance), 1f);
        }
    }

    private void updateChild(View view) {
        if (view == null) {
            return;
        }
        view.getLocationInWindow(positionChild);
        // Built from window location plus measured size, the same way rectDelete is, so both rects
        // share one coordinate space.
        rectChild = new Rect(positionChild[0], positionChild[1], positionChild[0] + view.getMeasuredWidth(), positionChild[1] + view.getMeasuredHeight());
        float alpha = getItemAlpha();
        // Alpha 0 also makes the cell INVISIBLE, so it stops drawing and taking touches.
        view.setVisibility(alpha == 0f ? View.INVISIBLE : View.VISIBLE);
        view.setAlpha(alpha);
    }

    private void updateEmoji() {

        // Needs imgDelete from onAttachedToWindow and glMngr from onFinishInflate.
        imgDelete.getLocationInWindow(positionDelete);

        rectDelete = new Rect(positionDelete[0], positionDelete[1], positionDelete[0] + imgDelete.getMeasuredWidth(), positionDelete[1] + imgDelete.getMeasuredHeight());

        // 每行最后两个表情可能与删除键重叠
        for (int i = 0, n = lstDatas.size(); i < n; i += iDisplayEmojiColumnCount) {
            updateChild(glMngr.getChildAt(i + iDisplayEmojiColumnCount - 1));
            updateChild(glMngr.getChildAt(i + iDisplayEmojiColumnCount - 2));
        }
    }

    // 当表情页面滑动时，会回调该方法，以便重新计算表情与删除键的接触状态
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateEmoji();
    }

    /**
     * 表情选择回调，当点击表情或删除键时，通知表情发生了改变，实现 OnEmojiSelectedListener 接口
     */
    public interface OnEmojiSelectedListener {
        /**
         * Receives a map key for wechat cells, or a two-digit bracketed code such as [05] for the
         * others.
         */
        void onEmojiSelected(String emoji);

        /**
         * Fired by the delete button wired in onAttachedToWindow.
         */
        void onEmojiDeleted();
    }
}
