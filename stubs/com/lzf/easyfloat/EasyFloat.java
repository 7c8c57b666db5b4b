// Stand-in for EasyFloat (not served): shows a layout as a draggable view floating over the
// current activity, added to the activity's content FrameLayout (no overlay permission needed).
// With SidePattern.RESULT_HORIZONTAL a released drag moves the view to the nearer side edge.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public final class EasyFloat {
    private static final String TAG = "EasyFloat";

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private int layoutRes;
        private OnInvokeView invokeView;
        private int x;
        private int y;
        private SidePattern sidePattern;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutRes, OnInvokeView invokeView) {
            this.layoutRes = layoutRes;
            this.invokeView = invokeView;
            return this;
        }

        /** Position in pixels of the view's top-left corner inside the activity's content area. */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public void show() {
            Activity activity = findActivity(context);
            ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
            if (content == null) {
                Log.w(TAG, "show() needs an Activity context with a content view; nothing shown");
                return;
            }
            FloatContainer container = new FloatContainer(activity, sidePattern);
            View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
            container.addView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.addView(container, lp);
            container.setTranslationX(x);
            container.setTranslationY(y);
            container.keepInsideParent();
            if (invokeView != null) {
                invokeView.invoke(view);
            }
        }

        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }

    /** Holds the floating layout; takes over a touch once it moves past the touch slop. */
    private static final class FloatContainer extends FrameLayout {
        private final SidePattern sidePattern;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private float startX;
        private float startY;
        private boolean dragging;

        FloatContainer(Context context, SidePattern sidePattern) {
            super(context);
            this.sidePattern = sidePattern;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        void keepInsideParent() {
            post(new Runnable() {
                @Override
                public void run() {
                    View parent = (View) getParent();
                    if (parent == null) {
                        return;
                    }
                    setTranslationX(clamp(getTranslationX(), parent.getWidth() - getWidth()));
                    setTranslationY(clamp(getTranslationY(), parent.getHeight() - getHeight()));
                }
            });
        }

        private void touchDown(MotionEvent ev) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            startX = getTranslationX();
            startY = getTranslationY();
        }

        private static float clamp(float value, float max) {
            return Math.max(0, Math.min(value, Math.max(0, max)));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown(ev);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.hypot(ev.getRawX() - downRawX, ev.getRawY() - downRawY) > touchSlop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View parent = (View) getParent();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        setTranslationX(clamp(startX + ev.getRawX() - downRawX, parent.getWidth() - getWidth()));
                        setTranslationY(clamp(startY + ev.getRawY() - downRawY, parent.getHeight() - getHeight()));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // Only RESULT_HORIZONTAL moves the view after release in this stub, and every
                    // other side pattern, null included, leaves it where it was dropped, whereas
                    // EasyFloat also handles its other side patterns, such as snapping to the
                    // left, right, top or bottom edge.
                    if (parent != null && sidePattern == SidePattern.RESULT_HORIZONTAL) {
                        float maxX = Math.max(0, parent.getWidth() - getWidth());
                        float target = getTranslationX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : maxX;
                        animate().translationX(target).setDuration(200).start();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
