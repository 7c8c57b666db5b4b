// Stand-in for app-update (not served): keeps the APK name, URL and notification icon. Downloading
// and installing an APK is device work, so download() only logs what it would fetch.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;

    private final Context context;
    private String apkName = "";
    private String apkUrl = "";
    private int smallIcon = -1;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public void download() {
        Log.i(TAG, "download requested for " + context.getPackageName() + ": " + apkName
                + " from " + apkUrl + " (icon " + smallIcon + "); not performed by this stand-in");
    }
}
