// Stand-in for RxGalleryFinal (not served): the picker screen RxGalleryFinal.openGallery() opens
// (see SystemPickActivity); it sends the picked images to the pending request's subscriber as an
// ImageMultipleResultEvent.
package cn.finalteam.rxgalleryfinal.ui;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.cmcy.medialib.utils.SystemPickActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends SystemPickActivity {
    private static final String EXTRA_MAX = "max_size";

    private static RxBusResultSubscriber<ImageMultipleResultEvent> pendingSubscriber;

    private RxBusResultSubscriber<ImageMultipleResultEvent> subscriber;

    /** The intent that opens the picker for up to maxSize images, reporting to subscriber. */
    public static Intent prepare(Context context, int maxSize,
                                 RxBusResultSubscriber<ImageMultipleResultEvent> subscriber) {
        pendingSubscriber = subscriber;
        return new Intent(context, GalleryPickActivity.class).putExtra(EXTRA_MAX, maxSize);
    }

    @Override
    protected boolean prepare() {
        subscriber = pendingSubscriber;
        limit = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        return true;
    }

    @Override
    protected void onPicked(ArrayList<String> paths, boolean fromCamera) {
        if (subscriber == null) {
            return;
        }
        List<MediaBean> result = new ArrayList<>();
        for (String path : paths) {
            result.add(new MediaBean(path));
        }
        subscriber.onNext(new ImageMultipleResultEvent(result));
    }
}
