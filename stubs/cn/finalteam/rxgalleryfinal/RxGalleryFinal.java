// Stand-in for RxGalleryFinal (not served): builds an image pick request; openGallery() opens
// GalleryPickActivity, which uses the system picker and sends the chosen images to the subscriber
// as an ImageMultipleResultEvent.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.GalleryPickActivity;

public class RxGalleryFinal {
    private final Context context;
    private boolean multiple;
    private int maxSize = 9;
    private boolean closeOnCompleted = true;
    private ImageLoaderType imageLoaderType;
    private RxBusResultSubscriber<ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Picks images (the only media type this stand-in offers). */
    public RxGalleryFinal image() {
        return this;
    }

    /**
     * Single choice here still reports an ImageMultipleResultEvent holding one image, whereas the
     * library reports a single pick as an ImageRadioResultEvent.
     */
    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /** The system picker always closes once a choice is made, so this is only recorded. */
    public RxGalleryFinal closeOnCompleted(boolean closeOnCompleted) {
        this.closeOnCompleted = closeOnCompleted;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        if (maxSize <= 0) {
            return;
        }
        Intent intent = GalleryPickActivity.prepare(context, multiple ? maxSize : 1, subscriber);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
