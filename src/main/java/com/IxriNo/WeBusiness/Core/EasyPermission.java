/*
 * Holds only the callback type for runtime permission results. The class itself cannot be
 * instantiated.
 */
package com.IxriNo.WeBusiness.Core;

/**
 * Runtime permission support. The request itself is made by BaseActivity.requestPermission(String,
 * PermissionResultListener), which reports the outcome through the listener below.
 */
public class EasyPermission {

    /**
     * No instances: the class only groups the listener interface.
     */
    private EasyPermission() {
    }

    /**
     * Outcome of one runtime permission request. Exactly one of the two methods is called, on the
     * main thread, once per request.
     */
    public interface PermissionResultListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
