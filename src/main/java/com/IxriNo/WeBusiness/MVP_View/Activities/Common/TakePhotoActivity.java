/*
 * Runs one camera round trip. initView asks for the camera permission, plus the storage permission
 * before Android 10. openCamera inserts an empty MediaStore image and gives its Uri to the camera
 * as EXTRA_OUTPUT. onActivityResult copies that entry into a private file on a pool thread and
 * finishes with it. pendingUri links these steps, survives recreation through the saved state, and
 * is cleared by deletePending; every failure ends through cancel.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes one photo with the system camera. The camera writes into a new MediaStore entry, which is
 * copied into the app's own picture folder and then removed again. The result carries the copied
 * file as the "path" extra and as the Intent data (a file Uri, see obtainResult).
 */
public class TakePhotoActivity extends BaseActivity {

    /**
     * onActivityResult acts only on this request code and ignores all others.
     */
    static final int REQUEST_CAMERA = 4001;
    static final String STATE_PENDING = "pendingUri";

    /**
     * This is the MediaStore entry the camera writes into. It is set by openCamera and stays
     * non-null until deletePending removes the entry.
     */
    Uri pendingUri;

    /**
     * The photo of a RESULT_OK Intent from this screen as a file Uri (getPath() is the file path),
     * or null.
     */
    public static Uri obtainResult(Intent data) {
        // The Intent data is read first and the "path" extra second, so a result carrying either
        // is accepted.
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            return data.getData();
        }
        String path = data.getStringExtra("path");
        return path == null ? null : Uri.fromFile(new File(path));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate, which runs initView; a camera already open is not
        // started a second time after the process was recreated.
        if (savedInstanceState != null) {
            pendingUri = savedInstanceState.getParcelable(STATE_PENDING);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the entry so that a result arriving after the process was recreated can still be
        // copied and cleaned up.
        outState.putParcelable(STATE_PENDING, pendingUri);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // A non-null pendingUri means the camera was already started, so this instance only waits
        // for onActivityResult.
        if (pendingUri != null) {
            return;
        }
        requestPermission(Manifest.permission.CAMERA, new EasyPermission.PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                // Before Android 10 a new MediaStore entry also needs the storage permission. The
                // second request is posted: requestPermission clears its listener right after a
                // synchronous grant, which would drop a request made from inside that callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    openCamera();
                    return;
                }
                mHandler.post(() -> requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        openCamera();
                    }

                    @Override
                    public void onPermissionDenied() {
                        cancel("读写存储权限被拒绝~");
                    }
                }));
            }

            @Override
            public void onPermissionDenied() {
                cancel("相机权限被拒绝~");
            }
        });
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        // The display name comes from the current time in milliseconds, so two photos taken in the
        // same millisecond would get the same name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // insert can return null or throw; both leave pendingUri null and end in cancel.
            pendingUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            pendingUri = null;
        }
        if (pendingUri == null) {
            cancel("无法创建照片文件~");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingUri);
        // The grants let the camera app write to, and read, an entry it does not own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // If no camera app is installed, the empty entry is removed before the screen closes.
            deletePending();
            cancel("没有找到可用的相机~");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A cancelled capture, or a lost pendingUri, removes the entry and reports RESULT_CANCELED
        // without copying.
        if (resultCode != Activity.RESULT_OK || pendingUri == null) {
            deletePending();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Kept in a local because deletePending clears the field on the UI thread while the pool
        // thread is still reading.
        final Uri source = pendingUri;
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            String path = copyToPrivateFile(source);
            runOnUiThread(() -> {
                // The MediaStore entry is deleted whether or not the copy worked, so the photo
                // ends up only in the private file.
                deletePending();
                if (path == null) {
                    cancel("照片保存失败，请重试~");
                    return;
                }
                Intent result = new Intent();
                result.setData(Uri.fromFile(new File(path)));
                result.putExtra("path", path);
                setResult(Activity.RESULT_OK, result);
                finish();
            });
        });
    }

    private String copyToPrivateFile(Uri source) {
        // If external app storage is unavailable, the photo goes to a "photos" folder under
        // internal files.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "photos");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Each file is named from the current time in milliseconds, so copies do not overwrite
        // each other unless they fall in the same millisecond.
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            long total = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            // A zero-byte copy counts as a failure, and its empty file is deleted.
            if (total == 0) {
                target.delete();
                return null;
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            // On any read or write error the partial file is deleted and null is returned, which
            // makes the caller cancel.
            target.delete();
            return null;
        }
    }

    private void deletePending() {
        if (pendingUri != null) {
            try {
                // A failed delete is ignored. pendingUri is cleared either way, so a second call
                // does nothing.
                getContentResolver().delete(pendingUri, null, null);
            } catch (Exception ignore) {
            }
            pendingUri = null;
        }
    }

    /**
     * Every failure path ends here: a toast with the reason, RESULT_CANCELED with no data, and the
     * screen closes.
     */
    private void cancel(String message) {
        ToastUtils.show(message);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
