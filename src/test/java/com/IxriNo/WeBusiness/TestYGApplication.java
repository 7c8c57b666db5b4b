/*
 * Prepares each test's application: it resets static flags and fields that earlier tests may have
 * left, warms up bitmap decoding on the main thread, then runs the app's own startup.
 */
package com.IxriNo.WeBusiness;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import butterknife.internal.DebouncingOnClickListener;

import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application for the tests (robolectric.properties), made anew for each test.
 * ButterKnife's click debounce is a static flag that a post on the main looper turns back on; a
 * test that ends before that post runs would leave every later click ignored, so each test starts
 * with it on.
 * <p>
 * Robolectric's native graphics set up their image decoding once, on first use; when several of
 * Glide's threads get there first, at once, the run can hang. Decoding here, from bytes and from a
 * stream, does it on the main thread first.
 */
public class TestYGApplication extends YGApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The main screen's pager adapter is static: one left by an earlier test is not this test's.
        ReflectionHelpers.setStaticField(FragmentsActivity.class, "adapter", null);
        // A 1×1 ARGB PNG made in memory gives both decoders something real to read, so each path
        // does its first-use setup here.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        BitmapFactory.decodeStream(new ByteArrayInputStream(png.toByteArray()));
        // This is called last, so the app's own startup already finds the debounce flag on, the
        // adapter cleared and decoding set up.
        super.onCreate();
    }
}
