// Stand-in for multi_image_selector (not served): the picker screen MultiImageSelector.start()
// opens for a result (see SystemPickActivity); it returns the picked images' paths under
// MultiImageSelector.EXTRA_RESULT, or RESULT_CANCELED when none were picked.
package me.nereo.multi_image_selector;

import android.content.Intent;

import com.cmcy.medialib.utils.SystemPickActivity;

import java.util.ArrayList;

public class MultiImageSelectorActivity extends SystemPickActivity {
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_MAX_COUNT = "max_select_count";

    @Override
    protected boolean prepare() {
        limit = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 9));
        camera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        return true;
    }

    @Override
    protected void onPicked(ArrayList<String> paths, boolean fromCamera) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
    }
}
