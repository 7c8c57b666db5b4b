// Stand-in for Tencent Bugly (not served): crash reporting is not rebuilt, so this does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    /** No-op: no crash reports are collected or sent. */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
