/*
 * Follows the app from launch to its main screen without a device. Each activity is built and set
 * up through Robolectric, and the next intent the current one started is started in turn until
 * none is left. On the last screen the four bar items are tapped one after another. For each tab,
 * the decor view is drawn to a PNG and its visible view tree is printed.
 */
package com.IxriNo.WeBusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): Robolectric hosts the app as Android would. It starts the server
 * stand-in, creates the Application, starts the launcher activity that the manifest names, follows the activity it
 * starts, then shows each tab of the main screen in turn, printing what it shows and saving a PNG
 * of it under target/screens/. Not part of the test run: `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YGApplication.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // TestServer.get() brings the server up before any screen can send a request.
        System.out.println("Server stand-in: " + TestServer.get().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The launch intent comes from the manifest's launcher entry, so a changed launcher
        // activity is followed without editing this class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Activity activity = start(launch);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("-> " + next.getComponent().getClassName());
            activity = start(next);
        }
        String[] bars = {"ll0", "ll1", "ll2", "ll3"};
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < bars.length; i++) {
            // Bar ids are looked up by name at run time; a missing one ends the loop, and the
            // later tabs are skipped.
            View bar = activity.findViewById(activity.getResources().getIdentifier(bars[i], "id", app.getPackageName()));
            if (bar == null)
                break;
            bar.performClick();
            // A second of looper time lets delayed work posted by the tap run before drawing.
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            View root = activity.getWindow().getDecorView();
            // Drawing also ends the pager's scroll to the tab, so the PNG comes first.
            save(root, new File(dir, "tab" + i + ".png"));
            System.out.println("\n=== tab " + i + " ===");
            print(root, "");
        }
    }

    private Activity start(Intent intent) throws Exception {
        // Throws ClassCastException if the intent names a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }

    private void print(View v, String indent) {
        if (!v.isShown())
            return;
        // Only ids in the app's own resource package (top byte 0x7f) are looked up by name.
        // Framework and generated ids are printed without one.
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // Of a pager's pages, only the one scrolled into view.
                if (!(v instanceof androidx.viewpager.widget.ViewPager) || child.getLeft() == v.getScrollX())
                    print(child, indent + "  ");
            }
    }

    private void save(View root, File file) {
        try {
            // A root that is not yet laid out has width or height 0, so createBitmap throws; the
            // catch prints the error and the tour goes on.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        } catch (Throwable e) {
            System.out.println("no PNG (" + e + ")");
        }
    }
}
