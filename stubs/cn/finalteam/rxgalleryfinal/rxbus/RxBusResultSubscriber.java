// Stand-in for RxGalleryFinal (not served): receives a gallery result. The gallery calls onNext,
// which hands the event to the subclass's onEvent and logs anything it throws.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultSubscriber<T> {
    protected abstract void onEvent(T event) throws Exception;

    public final void onNext(T event) {
        try {
            onEvent(event);
        } catch (Exception e) {
            Log.e("RxBusResultSubscriber", "onEvent failed", e);
        }
    }
}
