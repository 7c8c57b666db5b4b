/*
 * Wraps one DownloadManager request for a single URL. The constructor derives the target file name
 * from the URL. download() deletes any old file of that name, registers a completion receiver and
 * enqueues the request. The receiver, matched by the stored download id, unregisters itself,
 * queries the final status and reports either success with the saved path or failure with the
 * reason code. The id and path fields hold the state of the last download() call, and the receiver
 * checks against them.
 */
package com.IxriNo.WeBusiness.Util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Downloads one file with the system DownloadManager into the app's own download folder
 * (Android/data/&lt;package&gt;/files/Download, no storage permission needed) and reports the
 * local path when it is complete. The listener is called on the main thread.
 */
public class AndroidDownloadManager {

    public interface DownloadListener {
        /**
         * @param path absolute path of the downloaded file
         */
        void succeed(String path);

        void failed(String msg);
    }

    private final Context context;
    private final String url;
    private final String fileName;
    private DownloadListener listener;
    /**
     * -1 until enqueue returns; a broadcast carrying any other id is ignored.
     */
    private long downloadId = -1;
    /**
     * Absolute target path, set in download() and reported on success.
     */
    private String path;

    public AndroidDownloadManager(Context context, String url) {
        // The application context, so the receiver registered on it is not tied to the calling
        // activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileNameOf(url);
    }

    public AndroidDownloadManager setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the download; returns at once. An earlier download of the same file name is replaced.
     */
    public void download() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Null when external storage is not available.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (manager == null || folder == null) {
            notifyFailed("下载服务不可用");
            return;
        }
        File file = new File(folder, fileName);
        if (file.exists()) {
            // Otherwise the download manager would pick a new name and the old file would be used.
            file.delete();
        }
        // Recorded before the request, so success reports exactly the file that was asked for.
        path = file.getAbsolutePath();

        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (IllegalArgumentException e) {
            // Not an http(s) URL.
            notifyFailed("下载地址无效");
            return;
        }
        request.setDestinationUri(Uri.fromFile(file));
        // The system notification shows while the file downloads and goes away once it is
        // complete.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(fileName);

        // Registered before the request is enqueued; onReceive runs on the main thread, the same
        // thread the listener is told on.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadId = manager.enqueue(request);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The broadcast may be for another download; only this request's id is handled, and a
            // missing extra (-1) never matches an enqueued id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            // Unregistered as soon as its own download ends, whatever the outcome, so it reports
            // only once.
            context.unregisterReceiver(this);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Stays -1 when the query finds no row, for example if the download was removed, and
            // that is reported as a failure.
            int status = -1;
            int reason = 0;
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // For a failed download COLUMN_REASON holds an HTTP status or a
                        // DownloadManager error code.
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    }
                } finally {
                    cursor.close();
                }
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // Called directly, because onReceive already runs on the main thread.
                if (listener != null) {
                    listener.succeed(path);
                }
            } else {
                // For example, a 404 response gives a message ending in (404).
                notifyFailed("下载失败(" + reason + ")");
            }
        }
    };

    private void notifyFailed(String msg) {
        // download() may run on a worker thread; the listener is always told on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.failed(msg);
            }
        });
    }

    /**
     * Last path segment of the URL without its query, e.g. ".../v/abc.mp4?t=1" gives "abc.mp4";
     * a time-stamped name when the URL has none.
     */
    private static String fileNameOf(String url) {
        String name = null;
        if (url != null) {
            String clean = url;
            int query = clean.indexOf('?');
            if (query >= 0) {
                clean = clean.substring(0, query);
            }
            int slash = clean.lastIndexOf('/');
            name = slash >= 0 ? clean.substring(slash + 1) : clean;
        }
        if (name == null || name.length() == 0) {
            name = "download_" + System.currentTimeMillis();
        }
        return name;
    }
}
