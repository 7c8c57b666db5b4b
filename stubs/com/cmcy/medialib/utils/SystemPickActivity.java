// Stand-in picker shared by the image-picker stand-ins (medialib, RxGalleryFinal,
// multi_image_selector): a transparent helper Activity (each subclass is declared in the app
// manifest with a translucent theme). It starts the system content picker for images or videos,
// offering the camera as well when asked, copies the chosen files into the app's cache so callers
// get plain file paths, hands them to the subclass, and finishes.
package com.cmcy.medialib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class SystemPickActivity extends Activity {
    private static final String TAG = "SystemPickActivity";
    private static final String STATE_CAMERA_URI = "camera_uri";
    private static final int REQUEST_PICK = 1;

    /** What to pick, set by prepare(): videos instead of images, at most limit files, camera too. */
    protected boolean video;
    protected int limit = 1;
    protected boolean camera;

    private Uri cameraUri;

    /** Reads the request and sets video, limit and camera; false finishes at once. */
    protected abstract boolean prepare();

    /** Called on the main thread with the local paths of the picked files (never empty). */
    protected abstract void onPicked(ArrayList<String> paths, boolean fromCamera);

    /** Called when no app can pick, or none of the picked files could be read. */
    protected void onFailed(String msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!prepare()) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(video ? "video/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (camera) {
            try {
                cameraUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                cameraUri = null;
            }
            if (cameraUri != null) {
                Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        try {
            startActivityForResult(chooser, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app can pick media");
            dropCameraUri();
            onFailed("No app can pick media");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        boolean fromCamera = false;
        if (resultCode == RESULT_OK) {
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                    if (clip.getItemAt(i).getUri() != null && !clip.getItemAt(i).getUri().equals(cameraUri)) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data != null && data.getData() != null && !data.getData().equals(cameraUri)) {
                uris.add(data.getData());
            }
            if (uris.isEmpty() && cameraUri != null) {
                // The camera app returns no data; it wrote to the prepared MediaStore entry.
                uris.add(cameraUri);
                cameraUri = null;
                fromCamera = true;
            }
        }
        dropCameraUri();
        if (uris.isEmpty()) {
            finish();
            return;
        }
        final boolean captured = fromCamera;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                String error = null;
                for (Uri uri : uris) {
                    try {
                        paths.add(toLocalPath(uri));
                    } catch (IOException | RuntimeException e) {
                        Log.w(TAG, "could not read " + uri, e);
                        error = "Could not read " + uri + ": " + e.getMessage();
                    }
                }
                final String failure = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!paths.isEmpty()) {
                            onPicked(paths, captured);
                        } else {
                            onFailed(failure);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /** Removes the unused MediaStore entry prepared for the camera. */
    private void dropCameraUri() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException ignored) {
                // Nothing to clean up if the entry cannot be reached.
            }
            cameraUri = null;
        }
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
            name = video ? "video.mp4" : "image.jpg";
        }
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "picked_media");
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
