/*
 * Three checks on startup. Launching leads from SplashActivity to FragmentsActivity, and a bar tap
 * switches the pager. A version request made while YGApplication.CONTEXT is null still carries the
 * version header. A main screen closed at once leaves no failing delayed work.
 */
package com.IxriNo.WeBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_View.FragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheMainScreenAndABarTapSelectsItsTab() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YGApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FragmentsActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());

        FragmentsActivity main = Robolectric.buildActivity(FragmentsActivity.class, next).setup().get();
        // Runs posted setup before the pager is inspected.
        ShadowLooper.idleMainLooper();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.ll3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        // The selected bar item's label takes this colour, compared as the int that
        // getCurrentTextColor returns.
        assertEquals(0xFF00BEFF, ((android.widget.TextView) main.findViewById(R.id.tv3)).getCurrentTextColor());
    }

    /** The first tabs ask the server before any screen has resumed; those requests still go out whole. */
    @Test
    public void aRequestSentBeforeAnyScreenResumesCarriesTheAppVersion() {
        apiserver.ApiServer server = TestServer.get();
        // Kept so that a new call is detected by identity; an identical earlier request cannot
        // satisfy the wait.
        apiserver.ApiServer.Call before = server.lastCall("/app/getNewVersion");
        YGApplication.CONTEXT = null;
        ApiProvider.getInstance().getVersion((code, json) -> {
        });
        TestServer.await(() -> server.lastCall("/app/getNewVersion") != before);
        assertEquals("1.0", server.lastCall("/app/getNewVersion").headers.get("x-app-version"));
    }

    /** The main screen closed before its first tab is set up (300 ms) leaves nothing to fail later. */
    @Test
    public void mainScreenClosedAtOnceClosesCleanly() {
        Steps.close(Steps.openMain());
        // 400 ms passes the 300 ms setup delay, so anything the closed screen still had scheduled
        // runs inside this test, and any exception fails it here.
        Steps.idle(400);
    }
}
