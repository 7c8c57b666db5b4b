// Stand-in for Umeng analytics (not served): analytics is not rebuilt, so this does nothing.
package com.umeng.analytics;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * Only AUTO is defined here; Umeng's PageMode also has MANUAL.
     */
    public enum PageMode {
        AUTO
    }

    /** No-op: no page statistics are collected. */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
