/*
 * Implements PictureSelector's ImageEngine on top of Glide. One shared instance comes from
 * createGlideEngine. Each load first checks through usable that the context can still start a
 * request, then hands the URL to Glide with the size and crop the target view needs. The
 * long-image preview decodes to a Bitmap itself so it can measure the image, then picks either the
 * ordinary ImageView or the sub-sampling view and keeps exactly one of them visible.
 */
package com.IxriNo.WeBusiness.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loading for PictureSelector, done with Glide: album grid and folder thumbnails, and the
 * full-size preview, where very long images go to the sub-sampling view so they stay sharp.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created lazily by the synchronized factory method; one engine serves every caller.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * Preview of one picture, as it is.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        // When context is an activity, Glide.with ties the request to that activity's lifecycle,
        // so the request ends with the screen.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview that can hold long images: the picture is decoded first; a long one (much taller
     * than wide) is shown in longImageView, which loads tiles as the user zooms, anything else in
     * imageView. callback shows a loading indicator meanwhile.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (!usable(context)) {
            return;
        }
        // asBitmap is needed because width and height are measured before a view is chosen. The
        // target is bound to imageView, so the next request for that view replaces this one.
        Glide.with(context).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                if (callback != null) {
                    // Called when the load starts, before the image arrives.
                    callback.onShowLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // MediaUtils decides from the decoded pixel size what counts as long; without a
                // longImageView every image takes the ordinary path.
                boolean isLong = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (isLong) {
                    // The other view is hidden because the same pair of views may have shown a
                    // different kind of image before.
                    imageView.setVisibility(View.GONE);
                    longImageView.setVisibility(View.VISIBLE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    // Centre-crop: a long image fills the width and is scrolled vertically.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    // Shown in the ordinary view at its decoded size, which follows the view's own
                    // scale type.
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Glide clears the target when the request is cancelled or the view is reused; the
                // placeholder, possibly null, replaces the bitmap so it is no longer drawn.
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    /**
     * Cover of an album folder: a small square thumbnail.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        // Decoded at 180 x 180 and centre-cropped, so a large photo costs little memory as a
        // folder cover.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    /**
     * One cell of the album grid: a square thumbnail.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        // A 200 x 200 centre crop keeps every grid cell square, whatever the photo's shape.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    /**
     * Glide refuses to start a load for an activity that is finishing or destroyed.
     */
    private static boolean usable(Context context) {
        // An activity is usable until it is finishing or destroyed; any other non-null context,
        // such as the application, always is, and null never is.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
