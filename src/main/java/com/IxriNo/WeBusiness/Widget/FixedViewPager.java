/*
 * Gates ViewPager's touch handling on isEnabled(): while disabled, both hooks return false without
 * calling the superclass, so no drag starts and the event is left unhandled for the views beneath.
 * When enabled, every event reaches ViewPager unchanged.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that does not swipe while disabled: its pages change only through setCurrentItem.
 */
public class FixedViewPager extends ViewPager {
    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
