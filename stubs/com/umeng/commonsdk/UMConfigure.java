// Stand-in for the Umeng common SDK (not served): analytics is not rebuilt, so this does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private UMConfigure() {
    }

    /** No-op: no analytics are collected or sent. */
    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
    }
}
