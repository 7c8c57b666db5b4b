/*
 * Base class for the app's MVP screens: it wraps each subclass layout in a shared title-bar
 * layout, styles the status and navigation bars, binds views with ButterKnife, then calls initView
 * and initData, and later initLazyView and initLazyData once after the first resume. Splash and
 * pay screens skip that layout path and call initView straight from onCreate. Activity results go
 * first to global callbacks, then to a single pending permission listener, then to a one-shot
 * callback stored per request code. Permission requests share one request code and one listener
 * slot. Keyboard visibility is worked out by comparing the visible window frame with a baseline
 * height taken after the first layout.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.OptionPicker;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.MVP_View.Activities.PayActivity;
import com.IxriNo.WeBusiness.Provider.SystemBarTintManager;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.YGApplication;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity implements IMVPView {
    /**
     * Static, so every activity in the process shares it; zero means not measured yet, and the
     * first setContentView(int) fills it in.
     */
    public static int SCREEN_WIDTH = 0, SCREEN_HEIGHT = 0;

    /**
     * 日志标记
     */
    public String TAG;
    /**
     * Created again on each setContentView(int) call, on the calling (main) thread, so work posted
     * to it runs there; it stays null until that call.
     */
    protected Handler mHandler = null;

    /**
     * The IMVPView state callbacks have empty bodies here, so a subclass must override them to
     * show anything.
     */
    @Override
    public void onShowLoading(@Nullable String strMsg) {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onShowError(String errorMsg, View.OnClickListener listener) {

    }

    @Override
    public void onShowEmpty(String tips, View.OnClickListener listener) {

    }

    @Override
    public void onShowEmpty(String tips, View.OnClickListener listener, int resId) {

    }

    @Override
    public void onShowNetError(View.OnClickListener listener) {

    }

    int iPrepareState = -1;
    Method[] mPrepareLoader;
    /**
     * Set by every setContentView overload and released in onDestroy.
     */
    private Unbinder bfUnbinder;
    protected ConstraintLayout clTitleBar;
    protected ConstraintLayout vParent = null;
    protected ImageView imgTitleLeft, imgTitleCenter, imgTitleRight, imgTitleRightSend;
    protected TextView tvTitleLeft, tvTitleCenter;
    public TextView tvTitleRight;

    protected View vStatusBar, vTitleLine, vContentView;
    /**
     * Set before super.onCreate in both onCreate overloads; the dp/px/sp converters read it, so
     * they need onCreate to have run.
     */
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme only takes effect if set before super.onCreate; it is applied only when the
        // activity stack holds more than one activity.
        if (this instanceof SplashActivity && YGApplication.getStackActivitySize() > 1) {
            this.setTheme(R.style.Theme_Transparent);
        }
        this.context = this;
        super.onCreate(savedInstanceState);
        // These two screens never get setContentView here; whatever layout they show is up to
        // their own initView.
        if (this instanceof SplashActivity || this instanceof PayActivity) {
            initView();
        } else {
            setContentView(getContentViewResId());
        }

    }

    /**
     * The system calls this overload only for activities that use a persistable mode; it sets no
     * transparent theme, and splash and pay screens get no content view from it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        this.context = this;
        super.onCreate(savedInstanceState, persistentState);
        if (!(this instanceof SplashActivity) && !(this instanceof PayActivity)) {
            setContentView(getContentViewResId());
        }
    }

    /**
     * The layoutId argument is not read: the layout always comes from getContentViewResId(). Steps
     * run in order: handler and tag, visible-frame probe, screen size, bar styling, no-title
     * feature, inflate and wrap, bind, initView then initData, navigation bar color.
     */
    @Override
    public void setContentView(int layoutId) {
        mHandler = new Handler();

        TAG = getClass().getSimpleName();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the decor view is laid out; rect.bottom becomes
                // windowVisibleDisplay, the full height that keyboard detection compares against.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                windowVisibleDisplay = rect.bottom;
            }
        });
        if (SCREEN_HEIGHT == 0) {
            WindowManager wm = this.getWindowManager();

            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            SCREEN_WIDTH = metrics.widthPixels;
            SCREEN_HEIGHT = metrics.heightPixels;
        }
        //设置状态栏和导航栏
        initSystemBarTint();

        // Classes picked by isChangeStatusBarColor get a different StatusBarUtil call; the boolean
        // from getForegroundStatusBarColor goes to both.
        if (isChangeStatusBarColor()) {
            StatusBarUtil.setLightStatusBarForAli(this, getForegroundStatusBarColor(), true);
        } else {
            StatusBarUtil.setLightStatusBar(this, getForegroundStatusBarColor(), true);
        }
        // A window feature has to be requested before super.setContentView, which happens further
        // down.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent, so the layout's root size attributes are dropped; with a title
        // bar it is then added into fl_content at MATCH_PARENT.
        vContentView = LayoutInflater.from(this).inflate(getContentViewResId(), null);
        if (hasTitleBar()) {
            vParent = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.base_title, null).findViewById(R.id.cl_root);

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

            // The spacer gets the status bar's height because initSystemBarTint, by default, lets
            // content draw under the status bar.
            vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
            vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

            FrameLayout flContent = vParent.findViewById(R.id.fl_content);
            flContent.addView(vContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // By default the left image closes the screen; setListener(imgTitleLeft, ...) can
            // replace this.
            imgTitleLeft.setOnClickListener(v -> finish());
            Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Medium.otf");
            tvTitleCenter.setTypeface(titleFont);
        }

        // Both branches set the same content view; they differ only in what ButterKnife binds
        // against: the view tree for FragmentsActivity, the activity's window for the rest.
        if (this instanceof FragmentsActivity) {
            super.setContentView(hasTitleBar() ? vParent : vContentView);
            bfUnbinder = ButterKnife.bind(this, hasTitleBar() ? vParent : vContentView);
            initView();
            initData();
        } else {
            super.setContentView(hasTitleBar() ? vParent : vContentView);
            bfUnbinder = ButterKnife.bind(this);
            initView();//INIT 原Activity 中 固有的 View实例
            initData();
        }

        // Runs after initSystemBarTint, so for matching classes it overrides the black or white
        // navigation color set there; setNavigationBarColor needs API 21.
        if (isChangeNavigationBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, getNavigationBarColor()));
        }

    }

    /**
     * Unlike the int overload, these skip the title bar, bar styling, handler creation and screen
     * size; they only bind and run the init hooks.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bfUnbinder = ButterKnife.bind(this);
        initView();//INIT 原Activity 中 固有的 View实例
        initData();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        bfUnbinder = ButterKnife.bind(this);
        initView();//INIT 原Activity 中 固有的 View实例
        initData();
    }

    /**
     * Returns a color resource id, not a color int; the caller resolves it with
     * ContextCompat.getColor.
     */
    protected int getNavigationBarColor() {
        return R.color.stick_background;
    }

    /**
     * Package prefixes match with startsWith, so classes in sub-packages of either prefix match
     * too.
     */
    protected boolean isChangeNavigationBarColor() {
        return getClass().getPackage().getName().startsWith("com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat") ||
                getClass().getPackage().getName().startsWith("com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay");
    }

    /**
     * True only for classes under the second prefix used by isChangeNavigationBarColor, excluding
     * the three listed simple class names.
     */
    protected boolean isChangeStatusBarColor() {
        return getClass().getPackage().getName().startsWith("com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay")
                && !getClass().getSimpleName().equals("AliActivity")
                && !getClass().getSimpleName().equals("AliBillActivity")
                && !getClass().getSimpleName().equals("ChatDetailActivity");
    }

    /**
     * 继承Serializable，便于通过Intent传递
     */
    protected interface OnPrepareCallBack extends Serializable {
        void onPrepare();
    }

    public static void startPreparedActivity(final Class clazz, OnPrepareCallBack callBack) {
    }

    @LayoutRes
    public abstract int getContentViewResId();

    /**
     * Returning false shows the layout with no title bar; the title setters then do nothing
     * because the title views stay null.
     */
    public boolean hasTitleBar() {
        return true;
    }


    public abstract void initView();

    /**
     * Called right after initView in each setContentView overload, but not on the splash and pay
     * path in onCreate.
     */
    public void initData() {

    }

    public void initLazyView() {

    }

    public void initLazyData() {

    }

    boolean _isInited = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is never reset, so the lazy hooks run once per instance, not on every resume.
        if (!_isInited) {
            _isInited = true;
            // Queued on YGApplication.HANDLER instead of being run inside onResume.
            YGApplication.HANDLER.post(() -> {
                initLazyView();
                initLazyData();
            });
        }
    }

    //------------------------------------------------常用方法初始化--------------------------------------


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity leaves the foreground.
        hideKeyboard();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops everything posted to mHandler, including pending dialog calls and keyboard
        // listener re-adds; work already queued on YGApplication.HANDLER is untouched.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (bfUnbinder != null) {
            bfUnbinder.unbind();
        }

    }

    //------------------------------------------------常用方法初始化--------------------------------------

    //链式编程公用方法1
    public <T extends BaseActivity> T setText(TextView tv, String text) {
        // The null check lets chains run on screens without a title bar.
        if (tv != null) {
            tv.setText(text);
        }
        // Unchecked cast: T is taken from the caller's target type, so choosing the wrong subclass
        // fails with ClassCastException at the assignment.
        return (T) this;
    }

    //链式编程公用方法2
    public <T extends BaseActivity> T setListener(View v, View.OnClickListener listener) {
        if (v != null)
            v.setOnClickListener(listener);
        return (T) this;
    }

    //链式编程公用方法3
    public <T extends BaseActivity> T setBackground(View v, Object obj) {
        // An Integer is read as a drawable resource id and a String as a color string; any other
        // type, or a null view, throws. For example, setBackground(null, "#ffffff") throws even
        // though the color is valid.
        if (v != null) {
            if (obj instanceof Integer) {
                v.setBackground(getResources().getDrawable((Integer) obj));
                return (T) this;
            } else if (obj instanceof String) {
                v.setBackgroundColor(Color.parseColor((String) obj));
                return (T) this;
            }
        }
        throw new RuntimeException(TAG + "->未定义的背景类型：" + obj);
    }

    //链式编程公用方法4
    public <T extends BaseActivity> T setTextColor(TextView tv, String color) {
        if (tv != null) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
            // as a color without its leading #.
            tv.setTextColor(Color.parseColor(color));
        }
        return (T) this;
    }

    //链式编程公用方法
    public <T extends BaseActivity> T setTextSize(TextView tv, float size) {
        if (tv != null) {
            // The size is read as sp, so the user's font scale applies.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return (T) this;
    }

    public <T extends BaseActivity> T setTitle(String title) {
        return setTitle(title, null);
    }

    public <T extends BaseActivity> T setTitle(String title, View.OnClickListener listener) {
        // A null listener clears any click listener already on the title.
        return setText(tvTitleCenter, title)
                .setListener(tvTitleCenter, listener);
    }

    public <T extends BaseActivity> T setTitleBarBackground(@DrawableRes int res) {
        // Does nothing when there is no title bar.
        if (clTitleBar != null)
            clTitleBar.setBackground(getResources().getDrawable(res));
        return (T) this;
    }

    public <T extends BaseActivity> T setTitleBarBackground(String color) {
        if (clTitleBar != null)
            clTitleBar.setBackgroundColor(Color.parseColor(color));
        return (T) this;
    }


    public <T extends BaseActivity> T setLeftText(String text) {
        return setLeftText(text, null);
    }

    public <T extends BaseActivity> T setLeftText(String text, View.OnClickListener listener) {
        return setText(tvTitleLeft, text)
                .setListener(tvTitleLeft, listener);
    }

    public <T extends BaseActivity> T setRightText(String text) {
        return setRightText(text, null);
    }

    public <T extends BaseActivity> T setRightText(String text, View.OnClickListener listener) {
        return setText(tvTitleRight, text)
                .setListener(tvTitleRight, listener);
    }

    //------------------------------------------------常用方法初始化结束--------------------------------------

    //存储页面回调，Map
    final Map<Integer, OnActivityResultItemCallBack> mapResultCallbacks = new HashMap<>();

    //存储页面回调，Set
    final Set<OnActivityResultCallBack> setOnActivityResultCallBacks = new HashSet<>();

    //---------------------------------- 注册全局 onActivityResult 回调 ----------------------------
    public void registerOnActivityResultCallBack(OnActivityResultCallBack callBack) {
        // Null is ignored, and adding the same callback twice keeps one entry because the holder
        // is a HashSet.
        if (callBack != null)
            this.setOnActivityResultCallBacks.add(callBack);
    }

    public void unregisterOnActivityResultCallBack(OnActivityResultCallBack callBack) {
        if (callBack != null)
            this.setOnActivityResultCallBacks.remove(callBack);
    }

    public void startActivityForResult(final Class cls, int requestCode, OnActivityResultItemCallBack callBack) {
        // If the request code already has a callback, a message goes to Loge and the old callback
        // is replaced, so the earlier request's result reaches only the new callback.
        if (mapResultCallbacks.get(requestCode) != null) {
            Loge(String.format("startActivityForResult->(%s,%d) requestCode '%d' was Uesd", cls.getSimpleName(), requestCode, requestCode));
        }
        mapResultCallbacks.put(requestCode, callBack);
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    //--------------------------------------------------------------------------------------------------



    //------------------------------------------ Intent 跳转封装 ---------------------------------------
    public void startActivityForResult(final Class cls, final Bundle bundle, int requestCode, OnActivityResultItemCallBack callBack) {
        // These overloads replace any callback for the code without checking; the anonymous Intent
        // subclass adds the extras in its instance initializer.
        mapResultCallbacks.put(requestCode, callBack);
        startActivityForResult(new Intent(this, cls) {{
            putExtras(bundle);
        }}, requestCode);
    }

    public void startActivityForResult(final Class cls, final Bundle bundle, int flag, int requestCode, OnActivityResultItemCallBack callBack) {
        mapResultCallbacks.put(requestCode, callBack);
        startActivityForResult(new Intent(this, cls) {{
            putExtras(bundle);
            setFlags(flag);
        }}, requestCode);
    }

    /**
     * No callback is stored here, so the result reaches only the global callbacks, or the
     * permission branch if the code is 32768.
     */
    public void startActivityForResult(final Class cls, int flag, int requestCode) {
        startActivityForResult(new Intent(this, cls) {{
            setFlags(flag);
        }}, requestCode);
    }

    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(final Class cls, final Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls) {{
            putExtras(bundle);
        }}, requestCode);
    }

    public void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(final Class cls, final Bundle bundle) {
        startActivity(new Intent(this, cls) {{
            putExtras(bundle);
        }});
    }

    /**
     * setFlags replaces all of the Intent's flags rather than adding to them.
     */
    public void startActivity(final Class cls, int flag) {
        startActivity(new Intent(this, cls) {{
            setFlags(flag);
        }});
    }

    public void startActivity(final Class cls, final Bundle bundle, int flag) {
        startActivity(new Intent(this, cls) {{
            putExtras(bundle);
            setFlags(flag);
        }});
    }

    /**
     * 创建单项选择器的内容View，选择器对象保存在View的Tag中
     */
    protected View createPickerView(final OptionPicker.OnWheelListener listener, List<String> items, int... selecteds) {
        OptionPicker picker = new OptionPicker(this, items);
        picker.setOnWheelListener(listener);

        picker.setCanceledOnTouchOutside(false);
        picker.setDividerVisible(false);
        // Only the first vararg is used; with none given, the first item is selected.
        picker.setSelectedIndex(selecteds == null || selecteds.length==0 ? 0 : selecteds[0]);
        picker.setCycleDisable(true);

        picker.setTextSize(16);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#e7e7e7"));
        picker.setHeight(620);

        View picerView = picker.getContentView();
        // The picker is kept in the view's tag so the caller can get it back with getTag() and a
        // cast to OptionPicker.
        picerView.setTag(picker);
        return picerView;
    }

    //---------------------------------------------- Log输出入口 ---------------------------------
    public void Loge(String message) {
    }
    //---------------------------------------------- Log输出入口 结束 ---------------------------------


    public final int px2dip(float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest whole number: 75px at
        // density 2.0 gives 37.5 + 0.5 = 38.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据dip值转换成像素px
     */
    public final int dp2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10.5dp at density 1.5 gives 15.75 + 0.5 = 16.25, which truncates to 16.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * sp转px
     */
    public int sp2px(float spValue) {
        // scaledDensity includes the user's font size setting, so the same sp value gives more
        // pixels when the user enlarges text.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    // 设置宽度和高度的 DP PX 转换方法
    //----------------------------------
    protected void showDialog() {
        showDialog(null);
    }

    /**
     * 显示加载对话框
     *
     * @param message
     */
    protected void showDialog(String message) {
        // Posted through mHandler so the dialog is created on the main thread even when called
        // from elsewhere; setContentView(int) must have run first because that is where mHandler
        // is created.
        mHandler.post(() -> TipsDialog.createDialog(this, message));

    }

    /**
     * 隐藏加载对话框
     */
    protected void dissmissDialog() {
        mHandler.post(() -> TipsDialog.dismissDialog());
    }

    // ---------------------------------- 设置透明状态栏----------------------------------
    //-------------------------------------------透明底部虚拟按键----------------------------

    protected int windowVisibleDisplay;

    /**
     * True selects a black navigation bar in initSystemBarTint; the same value is passed on to
     * StatusBarUtil.
     */
    protected boolean getForegroundStatusBarColor() {
        return true;
    }

    /**
     * True lets content draw under a transparent status bar; the title layout's spacer view takes
     * up that space.
     */
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Read only when translucentStatusBar() returns false.
     */
    @ColorInt
    protected int setBackgroundStatusBarColor() {
        return getColorPrimary();
    }


    protected int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so references are followed to the final value, and data then holds
        // the color int.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    protected void initSystemBarTint() {
        Window window = getWindow();
        boolean blurred = getForegroundStatusBarColor();
        // Four cases: translucent or colored status bar, each on API 21+ or API 19–20; below API
        // 19 only the colored branch does anything.
        if (translucentStatusBar()) {
            //5.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The translucent flag is cleared so the status bar color set below is used.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //内容延伸到状态栏下方
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //添加状态栏背景色绘制
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //透明状态栏
                window.setStatusBarColor(Color.TRANSPARENT);

                window.setNavigationBarColor(Color.parseColor(blurred ? "#000000" : "#ffffff"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//>4.4 <5.0

                // On API 19–20 the status bar is made translucent through the window flag, and
                // tintManager is used only for the navigation bar tint.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setNavigationBarTintColor(Color.parseColor(blurred ? "#000000" : "#ffffff"));
            }

        } else {

            //5.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏背景色
                window.setStatusBarColor(setBackgroundStatusBarColor());

                //根据前景色选择导航栏黑色或白色
                window.setNavigationBarColor(Color.parseColor(blurred ? "#000000" : "#ffffff"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4,4~5.0
                //使用SystemBarTint库使4.4版本状态栏变色
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                // On API 19–20 the status bar can't be colored directly, so SystemBarTintManager
                // draws a tinted view behind it.
                tintManager.setStatusBarTintEnabled(true);
                //根据前景色选择导航栏黑色或白色
                tintManager.setNavigationBarTintColor(Color.parseColor(blurred ? "#000000" : "#ffffff"));

                tintManager.setStatusBarTintColor(setBackgroundStatusBarColor());
            } else {
                // Below API 19 only system UI flags are set, chosen by
                // getForegroundStatusBarColor.
                if (blurred) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                } else {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }

        }
    }


    //----------------------------------------------------- 设置透明状态栏结束 ---------------------------------------------------

    /**
     * 动态权限申请抽象接口
     */
    private EasyPermission.PermissionResultListener permissionResultListener = null;
    /**
     * 存放起来的申请中的权限
     */
    private String requestedPermission = null;

    public boolean hasPermision(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only one request is tracked: a second call replaces the listener and permission of any
     * request still pending.
     */
    public void requestPermission(final String permission, final EasyPermission.PermissionResultListener listener) {
        this.permissionResultListener = listener;
        this.requestedPermission = permission;
        // Whether or not a rationale is due, a request goes out unless the permission is already
        // held; only then is the listener answered at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 32768);
        } else {
            if (!hasPermision(permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 32768);
            } else {
                // listener is used with no null check, so it must be non-null.
                this.permissionResultListener.onPermissionGranted();
                this.permissionResultListener = null;
                this.requestedPermission = null;
            }
        }
    }

    /**
     * activity中均有效
     * 发送了startActivityForResult，均会进入此方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        // Order matters: global callbacks first, then the pending permission listener, then the
        // per-code callback.
        super.onActivityResult(requestCode, resultCode, data);

        //遍历全局 onActivityResult 回调函数
        for (OnActivityResultCallBack callBack : setOnActivityResultCallBacks) {
            //true表示消费了全局回调函数
            if (callBack.OnActivityResult(requestCode, resultCode, data)) {
                // A global callback returning true stops here, so neither the permission listener
                // nor the per-code callback sees this result.
                return;
            }
        }

        // While a permission listener is pending, a result with code 32768 is answered from the
        // current grant state and never reaches mapResultCallbacks.
        if (requestCode == 32768 && permissionResultListener != null) {
            if (hasPermision(requestedPermission)) {
                this.permissionResultListener.onPermissionGranted();

            } else {
                this.permissionResultListener.onPermissionDenied();
            }
            this.permissionResultListener = null;
            this.requestedPermission = null;

            return;
        }
        //将request转发给 当前栈的Activity
        final OnActivityResultItemCallBack itemCallBack = mapResultCallbacks.get(requestCode);
        if (itemCallBack != null) {
            itemCallBack.OnActivityRequestResult(resultCode, data);
            // Removed after one delivery, so each registered callback fires at most once.
            mapResultCallbacks.remove(requestCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 32768 && permissionResultListener != null) {
            // Only the first result is checked, since requests ask for one permission; an empty
            // array, as when the request is cancelled, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.permissionResultListener.onPermissionGranted();
            } else {
                this.permissionResultListener.onPermissionDenied();
            }
            this.permissionResultListener = null;
            this.requestedPermission = null;
        }
    }

    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With nothing focused, getCurrentFocus() returns null and the exception is caught, so
            // nothing happens.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
        } catch (Exception e) {
        }
    }

    protected InputMethodManager inputManager = null;

    //显示Edittext获得焦点时显示键盘
    public void showKeyboard(View view) {
        // Each focus step is wrapped on its own so one failure doesn't skip the rest.
        try {
            view.clearFocus();
        } catch (Exception e) {
        }
        try {
            view.setFocusable(true);
        } catch (Exception e) {
        }
        try {
            view.setFocusableInTouchMode(true);
        } catch (Exception e) {
        }

        try {
            view.requestFocus();
        } catch (Exception e) {
        }
        // The InputMethodManager is fetched once and cached in the field.
        if (inputManager == null)
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both keyboard calls run only if requestFocus actually gave the view focus.
        if (view.hasFocus())
            inputManager.toggleSoftInput(0, 0);

        if (view.hasFocus())
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Shared by the first-layout probe in setContentView(int) and every keyboard measurement.
     */
    Rect rect = new Rect();

    OnKeyBoardLayoutStateChangeListener onKeyBoardLayoutStateChangeListener = null;
    /**
     * The live layout registration; the re-add step compares against it by identity.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    protected void setOnKeyBoardLayoutStateChangeListener(final OnKeyBoardLayoutStateChangeListener onKeyBoardLayoutStateChangeListener) {
        // The previous registration is removed first, so at most one layout listener is active.
        removeOnKeyBoardLayoutStateChangeListener();
        this.onKeyBoardLayoutStateChangeListener = onKeyBoardLayoutStateChangeListener;
        // Passing null just clears the registration.
        if (this.onKeyBoardLayoutStateChangeListener == null)
            return;

        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on each call, so a burst of layout passes leads to
                // one measurement until it is re-added.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final ViewTreeObserver.OnGlobalLayoutListener listener = this;

                // The measurement runs 200 ms later on YGApplication.HANDLER; the re-add follows
                // 133 ms after that on mHandler.
                YGApplication.HANDLER.postDelayed(() -> {
                    decorView.getWindowVisibleDisplayFrame(rect);
                    //计算出可见屏幕的高度
                    int displayHeight = rect.bottom - rect.top;
                    //获得键盘高度
                    int keyboardHeight = windowVisibleDisplay - displayHeight;

                    // Example: baseline 2000, frame top 80 and bottom 1200 give displayHeight
                    // 1120, ratio 0.56 < 0.8, so shown, with keyboardHeight 2000 - 1120 = 880.
                    boolean isShow = ((double) displayHeight / windowVisibleDisplay) < 0.8;

                    if (!isShow) {
                        // Taken only while hidden; with top 80 and bottom 2000 it becomes 2000 -
                        // 1920 = 80, and that value is reported with the next show.
                        gapHeight = windowVisibleDisplay - displayHeight;
                    }

                    // The listener is told about the first measurement and after that only about
                    // changes.
                    if (!bInited || isShow != bLastVisibelState) {
                        final boolean shown = isShow;
                        // Delivered through mHandler, and any exception from the listener is
                        // swallowed.
                        mHandler.post(() -> {
                            try {
                                if (shown) {
                                    onKeyBoardLayoutStateChangeListener.onKeyBoardShow(keyboardHeight, gapHeight);
                                } else {
                                    onKeyBoardLayoutStateChangeListener.onKeyBoardHide();
                                }
                            } catch (Exception e) {
                            }

                        });

                        bInited = true;
                        bLastVisibelState = isShow;
                    }

                    //延迟后重新注册监听
                    mHandler.postDelayed(() -> {
                        if (decorView != null && onGlobalLayoutListener == listener) decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    },  133);
                }, 200);


            }
        });
    }

    /**
     * Never reset when a new listener is set, so a later listener is told only about changes from
     * the last state seen.
     */
    boolean bInited = false;
    //默认虚拟键盘不是打开的状态
    boolean bLastVisibelState = false;
    int gapHeight = 0;

    protected void removeOnKeyBoardLayoutStateChangeListener() {
        // Removes the current layout listener registration. A re-add already queued for after
        // the delay is skipped once the registration is cleared.
        if (this.onKeyBoardLayoutStateChangeListener != null && this.onGlobalLayoutListener != null) {
            View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.onGlobalLayoutListener);
        }
        this.onGlobalLayoutListener = null;

    }


    public interface OnKeyBoardLayoutStateChangeListener {
        /**
         * height is the baseline minus the visible height; gapHeight is that same difference from
         * the last measurement taken while the keyboard was hidden.
         */
        void onKeyBoardShow(int height, int gapHeight);

        void onKeyBoardHide();
    }


    /**
     * Activity调用StartActivityForResult的回调函数
     */
    public interface OnActivityResultItemCallBack {
        /**
         * Runs at most once per registered request code, after which the entry is removed.
         */
        void OnActivityRequestResult(int resultCode, Intent data);
    }

    /**
     * 全局Activity调用StartActivityForResult的回调函数</p>
     */
    public interface OnActivityResultCallBack {
        /**
         * Returning true consumes the result, so no later handler in onActivityResult sees it.
         */
        boolean OnActivityResult(int requestCode, int resultCode, Intent data);
    }

}
