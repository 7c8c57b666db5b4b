// Stand-in for cmcy medialib (not served): builds a media pick request and, on jump(), opens
// MediaPickActivity, which lets the system picker (or the camera) choose the files and hands
// their local paths back to the listener set here.
package com.cmcy.medialib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcy.medialib.bean.MediaFile;

import java.util.ArrayList;
import java.util.List;

public final class MediaSelector {
    private MediaSelector() {
    }

    public interface MediaSelectorListener {
        void onMediaResult(List<String> resultList);
    }

    public interface OnQueryFilesListener {
        void onFileSelected(int mediaType, List<MediaFile> result);
    }

    public interface MediaSelectListener {
        void onItemClick(int position);

        void onCameraImageData(String imagePath);

        void onImageData(ArrayList<String> imagePaths);

        void onFailed(String msg);
    }

    public static ImageBuilder get(Context context) {
        return new ImageBuilder(context);
    }

    public static class ImageBuilder {
        /** setMediaType value for videos; any other value picks images. */
        static final int MEDIA_TYPE_VIDEO = 2;
        /** setSelectMode value for picking several files; 0 picks one. */
        static final int MODE_MULTI = 1;

        private final Context context;
        boolean showCamera;
        int selectMode;
        int maxCount = 9;
        int mediaType = 1;
        private MediaSelectorListener mediaSelectorListener;
        private OnQueryFilesListener queryFilesListener;
        private MediaSelectListener mediaSelectListener;

        ImageBuilder(Context context) {
            this.context = context;
        }

        public ImageBuilder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public ImageBuilder setSelectMode(int selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public ImageBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public ImageBuilder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public ImageBuilder setListener(MediaSelectorListener listener) {
            mediaSelectorListener = listener;
            return this;
        }

        public ImageBuilder setListener(OnQueryFilesListener listener) {
            queryFilesListener = listener;
            return this;
        }

        public ImageBuilder setListener(MediaSelectListener listener) {
            mediaSelectListener = listener;
            return this;
        }

        public void jump() {
            MediaPickActivity.pending = this;
            Intent intent = new Intent(context, MediaPickActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        boolean isVideo() {
            return mediaType == MEDIA_TYPE_VIDEO;
        }

        int limit() {
            return selectMode == MODE_MULTI ? Math.max(1, maxCount) : 1;
        }

        /** Sends the picked paths, from the camera when fromCamera, to every listener set. */
        void deliver(ArrayList<String> paths, boolean fromCamera) {
            if (mediaSelectorListener != null) {
                mediaSelectorListener.onMediaResult(paths);
            }
            if (queryFilesListener != null) {
                List<MediaFile> files = new ArrayList<>();
                for (String path : paths) {
                    files.add(new MediaFile(path));
                }
                queryFilesListener.onFileSelected(mediaType, files);
            }
            if (mediaSelectListener != null) {
                if (fromCamera) {
                    mediaSelectListener.onCameraImageData(paths.get(0));
                } else {
                    mediaSelectListener.onImageData(paths);
                }
            }
        }

        void fail(String msg) {
            if (mediaSelectListener != null) {
                mediaSelectListener.onFailed(msg);
            }
        }
    }
}
