// Stand-in for RxGalleryFinal (not served): a transparent helper Activity (must be declared in the
// app manifest with a translucent theme). It starts the system image picker, copies the chosen
// images into the app's cache so they have plain file paths, sends them to the subscriber of the
// pending request, and finishes.
package cn.finalteam.rxgalleryfinal.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends Activity {
    private static final String TAG = "GalleryPickActivity";
    private static final String EXTRA_MAX = "max_size";
    private static final int REQUEST_PICK = 1;

    private static RxBusResultSubscriber<ImageMultipleResultEvent> pendingSubscriber;

    private RxBusResultSubscriber<ImageMultipleResultEvent> subscriber;
    private int maxSize;

    /** The intent that opens the picker for up to maxSize images, reporting to subscriber. */
    public static Intent prepare(Context context, int maxSize,
                                 RxBusResultSubscriber<ImageMultipleResultEvent> subscriber) {
        pendingSubscriber = subscriber;
        return new Intent(context, GalleryPickActivity.class).putExtra(EXTRA_MAX, maxSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriber = pendingSubscriber;
        maxSize = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1);
        try {
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app can pick images");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && uris.size() < maxSize; i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() || subscriber == null) {
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaBean> result = new ArrayList<>();
                for (Uri uri : uris) {
                    try {
                        result.add(new MediaBean(toLocalPath(uri)));
                    } catch (IOException | RuntimeException e) {
                        Log.w(TAG, "could not read " + uri, e);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!result.isEmpty()) {
                            subscriber.onNext(new ImageMultipleResultEvent(result));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /** A file path for the uri: file uris as they are, content uris copied into the cache. */
    private String toLocalPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = "image.jpg";
        }
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "rxgallery");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.nanoTime() + "_" + name.replace('/', '_'));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no data");
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out.getAbsolutePath();
    }
}
