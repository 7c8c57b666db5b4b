// Stand-in for cmcy medialib (not served): the picker screen MediaSelector.ImageBuilder.jump()
// opens (see SystemPickActivity); it reports the picked files, or a failure, to the pending
// request's listeners.
package com.cmcy.medialib.utils;

import java.util.ArrayList;

public class MediaPickActivity extends SystemPickActivity {
    /** The request started by MediaSelector.ImageBuilder.jump(). */
    static MediaSelector.ImageBuilder pending;

    private MediaSelector.ImageBuilder request;

    @Override
    protected boolean prepare() {
        request = pending;
        if (request == null) {
            return false;
        }
        video = request.isVideo();
        limit = request.limit();
        camera = request.showCamera;
        return true;
    }

    @Override
    protected void onPicked(ArrayList<String> paths, boolean fromCamera) {
        request.deliver(paths, fromCamera);
    }

    @Override
    protected void onFailed(String msg) {
        request.fail(msg);
    }

    @Override
    public void finish() {
        if (pending == request) {
            pending = null;
        }
        super.finish();
    }
}
