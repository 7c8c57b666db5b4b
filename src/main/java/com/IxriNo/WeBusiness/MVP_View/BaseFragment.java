/*
 * Wraps each subclass layout in the shared title layout, unless hasTitleBar says no, and binds
 * fields over the whole root. It then calls initView and initData, in that order, inside
 * onCreateView. The start helpers forward to the hosting BaseActivity. The static map and
 * getInstance let tabs reuse one fragment object per class across calls.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's fragments: the same title bar, binding and start helpers as BaseActivity.
 * getInstance keeps one instance per class until releaseInstance drops it.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Holds at most one fragment per class. An entry stays alive until releaseInstance removes it,
     * even after its view is destroyed.
     */
    private static final Map<Class, BaseFragment> mapInstances = new HashMap<>();
    /**
     * Copied from BaseActivity on each attach, so they stay 0 until a fragment attaches.
     */
    public static int SCREEN_WIDTH = 0, SCREEN_HEIGHT = 0;

    public String TAG = getClass().getSimpleName();
    public Context context;
    private Unbinder bfUnbinder;
    protected ConstraintLayout clTitleBar;
    /**
     * Stays null when hasTitleBar returns false, and so do all the title fields below.
     */
    protected ConstraintLayout vParent = null;
    protected ImageView imgTitleLeft, imgTitleCenter, imgTitleRight, imgTitleRightSend;
    protected TextView tvTitleLeft, tvTitleCenter, tvTitleRight;
    protected View vStatusBar, vTitleLine, vContentView;

    /**
     * On the first call for a class, it creates the fragment through the public no-argument
     * constructor; a failure there is rethrown unchecked. Later calls return that same object
     * until releaseInstance, after which a fresh one is made.
     */
    public static <T extends BaseFragment> T getInstance(Class<T> clazz) {
        BaseFragment fragment = mapInstances.get(clazz);
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            mapInstances.put(clazz, fragment);
        }
        // The unchecked cast holds because each value was created from its own key class.
        return (T) fragment;
    }

    public static void releaseInstance(Class clazz) {
        mapInstances.remove(clazz);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Measured by BaseActivity when the first screen set its content.
        SCREEN_WIDTH = BaseActivity.SCREEN_WIDTH;
        SCREEN_HEIGHT = BaseActivity.SCREEN_HEIGHT;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The fragment manager adds the returned root itself, and with
        // a title bar the content goes into fl_content instead.
        vContentView = inflater.inflate(getContentViewResId(), container, false);
        View root = vContentView;
        if (hasTitleBar()) {
            vParent = (ConstraintLayout) inflater.inflate(R.layout.base_title, container, false);
            clTitleBar = vParent.findViewById(R.id.cl_title_bar);
            tvTitleLeft = vParent.findViewById(R.id.tv_left);
            tvTitleCenter = vParent.findViewById(R.id.tv_center);
            tvTitleRight = vParent.findViewById(R.id.tv_right);
            imgTitleLeft = vParent.findViewById(R.id.img_left);
            imgTitleCenter = vParent.findViewById(R.id.img_center);
            imgTitleRight = vParent.findViewById(R.id.img_right);
            imgTitleRightSend = vParent.findViewById(R.id.img_rightSend);
            vStatusBar = vParent.findViewById(R.id.v_status_bar);
            vTitleLine = vParent.findViewById(R.id.v_title_line);
            // Sizes the spacer to the status bar so the title row sits below it. The view is not
            // laid out yet, so editing its params is enough.
            vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
            ((FrameLayout) vParent.findViewById(R.id.fl_content)).addView(vContentView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A tab has nothing to go back to.
            imgTitleLeft.setVisibility(View.GONE);
            tvTitleCenter.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Medium.otf"));
            root = vParent;
        }
        // Binding runs on the root so that fields in both the title layout and the content can be
        // found. It comes before initView so bound fields are set there.
        bfUnbinder = ButterKnife.bind(this, root);
        initView();
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder makes a repeated onDestroyView skip unbind.
        if (bfUnbinder != null) {
            bfUnbinder.unbind();
            bfUnbinder = null;
        }
    }

    /**
     * Called when the fragment's page is shown. No tab has work to put off until then.
     */
    public void notifyInitFragment() {
    }

    @LayoutRes
    public abstract int getContentViewResId();

    /**
     * Return false for a bare content view. setTitle then does nothing.
     */
    public boolean hasTitleBar() {
        return true;
    }

    public abstract void initView();

    public void initData() {
    }

    public void setTitle(String title) {
        if (tvTitleCenter != null)
            tvTitleCenter.setText(title);
    }

    /**
     * The host must be a BaseActivity and the fragment must be attached; otherwise the cast or the
     * call throws.
     */
    public void startActivity(Class cls) {
        ((BaseActivity) getActivity()).startActivity(cls);
    }

    public void startActivity(Class cls, Bundle bundle) {
        ((BaseActivity) getActivity()).startActivity(cls, bundle);
    }

    public void startActivityForResult(Class cls, int requestCode, BaseActivity.OnActivityResultItemCallBack callBack) {
        ((BaseActivity) getActivity()).startActivityForResult(cls, requestCode, callBack);
    }

    public void startActivityForResult(Class cls, Bundle bundle, int requestCode, BaseActivity.OnActivityResultItemCallBack callBack) {
        ((BaseActivity) getActivity()).startActivityForResult(cls, bundle, requestCode, callBack);
    }

    /**
     * Adds 0.5 and truncates, rounding to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5
     * = 28. It needs context, so it works only after onAttach.
     */
    public final int dp2px(float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
