// Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout around its content. A downward
// drag that starts while the content is scrolled to its top moves the content down; released past
// a threshold it calls the OnRefreshListener, and finishRefresh moves the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float triggerDistance;
    private final float maxDistance;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;
    private OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * density;
        maxDistance = 120 * density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // Loading more is never triggered by this stand-in; the flag is only kept.
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * The success flag is ignored in this stub, which always just slides the content back; in
     * SmartRefreshLayout it is passed on to the header, which shows whether the refresh succeeded
     * or failed.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        moveContent(0, true);
        return this;
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    private void moveContent(float offset, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            if (animate) {
                child.animate().translationY(offset).setDuration(200).start();
            } else {
                child.setTranslationY(offset);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (dy > touchSlop && dy > Math.abs(dx) && !contentCanScrollUp()) {
                    dragging = true;
                    downY += touchSlop;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. an empty list.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop) {
                    dragging = true;
                    downY += touchSlop;
                    dy -= touchSlop;
                }
                if (dragging) {
                    moveContent(Math.max(0, Math.min(dy * DRAG_RATE, maxDistance)), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float pulled = Math.min((ev.getY() - downY) * DRAG_RATE, maxDistance);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerDistance) {
                        refreshing = true;
                        moveContent(triggerDistance, true);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        moveContent(0, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
