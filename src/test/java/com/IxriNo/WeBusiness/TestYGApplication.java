package com.IxriNo.WeBusiness;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application for the tests (robolectric.properties), made anew for each test.
 * ButterKnife's click debounce is a static flag that a post on the main looper turns back on; a
 * test that ends before that post runs would leave every later click ignored, so each test starts
 * with it on.
 */
public class TestYGApplication extends YGApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
