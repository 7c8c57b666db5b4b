// Stand-in for XBanner (not served): a FrameLayout that shows its banner items one at a time, each
// in an ImageView filled by the XBannerAdapter. Pages change by horizontal swipe and, when
// auto-play is on, every few seconds; a tap reports the page to the OnItemClickListener.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL_MS = 5000;
    private static final long SLIDE_DURATION_MS = 400;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            showPage(position + 1, 1);
            scheduleAutoPlay();
        }
    };
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private Transformer transformer = Transformer.Default;
    private ImageView currentPage;
    private int position;
    private boolean autoPlay;
    private boolean clipChildrenMode;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here the AttributeSet only reaches FrameLayout, while XBanner reads its own XML attributes,
     * such as auto-play and its interval, which therefore have no effect.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemClickListener != null && currentPage != null && !data.isEmpty()) {
                    itemClickListener.onItemClick(XBanner.this, data.get(position), currentPage, position);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (data.size() > 1 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    int step = velocityX < 0 ? 1 : -1;
                    showPage(position + step, step);
                    scheduleAutoPlay();
                    return true;
                }
                return false;
            }
        });
    }

    /** In clip-children mode each page is inset from the sides, leaving a margin around it. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        this.clipChildrenMode = clipChildrenMode;
        if (currentPage != null) {
            currentPage.setLayoutParams(pageLayoutParams());
        }
    }

    public void setBannerData(List<? extends LocalImageInfo> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        position = 0;
        showPage(0, 0);
        scheduleAutoPlay();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        showPage(position, 0);
    }

    public void setAutoPlayAble(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleAutoPlay();
    }

    /**
     * This stub only checks the transformer for null, so any value gives the same horizontal
     * slide; XBanner applies the chosen animation to its pages.
     */
    public void setPageTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private LayoutParams pageLayoutParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (clipChildrenMode) {
            int inset = (int) (20 * getResources().getDisplayMetrics().density);
            lp.leftMargin = inset;
            lp.rightMargin = inset;
        }
        return lp;
    }

    /**
     * Shows the page at index (wrapped into range). direction 1 slides the new page in from the
     * right, -1 from the left, 0 replaces the current page without animation.
     */
    private void showPage(int index, int direction) {
        if (data.isEmpty()) {
            removeAllViews();
            currentPage = null;
            return;
        }
        position = ((index % data.size()) + data.size()) % data.size();
        ImageView page = new ImageView(getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(page, pageLayoutParams());
        Object model = data.get(position);
        if (adapter != null) {
            adapter.loadBanner(this, model, page, position);
        } else if (model instanceof LocalImageInfo) {
            page.setImageResource(((LocalImageInfo) model).getBannerRes());
        }

        final ImageView old = currentPage;
        currentPage = page;
        if (old == null) {
            return;
        }
        int width = getWidth();
        if (direction == 0 || width == 0 || transformer == null) {
            removeView(old);
            return;
        }
        old.animate().cancel();
        page.setTranslationX(direction * width);
        page.animate().translationX(0).setDuration(SLIDE_DURATION_MS).start();
        old.animate().translationX(-direction * width).setDuration(SLIDE_DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(old);
                    }
                }).start();
    }

    private void scheduleAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlay && data.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Page views are plain ImageViews, so all touches come here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlayTask);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAutoPlay();
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
