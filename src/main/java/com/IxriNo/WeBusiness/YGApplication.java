/*
 * Sets up storage, analytics and crash reporting, tracks which activity classes are alive and
 * decides, for each resumed activity, whether a watermark overlay should be on screen. A lifecycle
 * callback stores the resumed activity in CONTEXT and posts preAddWatermark to the static HANDLER.
 * preAddWatermark matches the activity's class name against package prefixes, then adds or removes
 * the overlay based on login state, VIP state and a 15-second throttle on the user-info request.
 * jumpToLogin, junmToVipCenter and restartApp read the shared statics CONTEXT and INSTANCE, so
 * these are only set once onCreate has run and an activity has resumed.
 */
package com.IxriNo.WeBusiness;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.multidex.MultiDex;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.DevelopingActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.LoginActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayWaterMarkTag;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.QQ.QQWaterMarkTag;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatWaterMarkTag;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.WmFrameLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

public class YGApplication extends Application {

    /**
     * Written on every resume and never cleared on pause or destroy, so it holds the most recently
     * resumed activity.
     */
    public static Activity CONTEXT;
    public static Handler HANDLER = new Handler();
    public static YGApplication INSTANCE;

    /**
     * Keys are classes, not instances: two live instances of one class count once, and destroying
     * either of them removes the entry.
     */
    private static final Set<Class> activitySet = new HashSet<>();

    /**
     * Starts 15 seconds in the past so that the first check in preAddWatermark, which needs more
     * than 15000 ms, passes as soon as any time has elapsed.
     */
    private long lastNetResuestTime = System.currentTimeMillis() - 15000;
    /**
     * Deleting a tag class's simple name from its full name leaves its package with a trailing
     * dot, e.g. a.b.WeChat.WeChatWaterMarkTag becomes a.b.WeChat.; an activity matches when its
     * class name contains any of these prefixes.
     */
    private final List<String> watermarkRootPath = new ArrayList<>(
            Arrays.asList(
                    WeChatWaterMarkTag.class.getName().replace(WeChatWaterMarkTag.class.getSimpleName(), ""),
                    QQWaterMarkTag.class.getName().replace(QQWaterMarkTag.class.getSimpleName(), ""),
                    AliPayWaterMarkTag.class.getName().replace(AliPayWaterMarkTag.class.getSimpleName(), ""),
                    "com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay."
            ));
    /**
     * Nothing in this class sets it to false; if it were false, preAddWatermark would only remove
     * the overlay.
     */
    private boolean bShouldShowWaterMark = true;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        super.onCreate();

        INSTANCE = this;

        // Both stores are set up here, and onCreate runs before any activity is created.
        MMKV.initialize(this);
        EasyStorer.init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activitySet.add(activity.getClass());
                if (activity instanceof BaseActivity) {
                    String tag = ((BaseActivity) activity).TAG;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof BaseActivity) {
                    String tag = ((BaseActivity) activity).TAG;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set before the watermark check is posted, because the failure path reads
                // preferences through CONTEXT.
                CONTEXT = activity;
                if (activity instanceof BaseActivity) {
                    String tag = ((BaseActivity) activity).TAG;
                }

                // postDelayed with a delay of 0 still queues the check as a later handler message
                // instead of running it inside the resume callback.
                if (!(activity instanceof DevelopingActivity))
                    HANDLER.postDelayed(() -> preAddWatermark(activity), 0L);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof BaseActivity) {
                    String tag = ((BaseActivity) activity).TAG;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof BaseActivity) {
                    String tag = ((BaseActivity) activity).TAG;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity instanceof BaseActivity) {
                    String tag = ((BaseActivity) activity).TAG;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal is by class, so finishing one instance drops the class even if another
                // instance of it is still alive.
                activitySet.remove(activity.getClass());
                if (activity instanceof BaseActivity) {
                    String tag = ((BaseActivity) activity).TAG;
                }
            }
        });


        // 友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 腾讯Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Handles only the first prefix that matches, because of the break after it.
     */
    private void preAddWatermark(Activity activity) {
        String.format("%s begin add wm!", activity.getClass().getName());

        if (!bShouldShowWaterMark) {
            removeWatermark((FrameLayout) activity.findViewById(android.R.id.content));
            return;
        }

        for (String rootPath : watermarkRootPath) {
            String tmp = activity.getClass().getName() + "<-->" + rootPath;
            if (activity.getClass().getName().contains(rootPath)) {
                FrameLayout content = activity.findViewById(android.R.id.content);
                // Re-queries user info at most once per 15 seconds; lastNetResuestTime only moves
                // forward on success, so a failed request does not hold back the next attempt.
                if (System.currentTimeMillis() - lastNetResuestTime > 15000) {

                    if (Constants.User.isLogin()) {
                        ApiProvider.getInstance().getUserInfo(new EasyListener() {
                            @Override
                            public void onSuccess(int requestId, Object json) {
                                lastNetResuestTime = System.currentTimeMillis();
                                ESONObject responseJson = new ESONObject(json);
                                ESONObject dataJson = new ESONObject(responseJson.getJSONValue("data", new JSONObject()));
                                Constants.User.setIsVip(dataJson.getJSONValue("isVip", false));
                                // The VIP flag is stored first, so a resume within the next 15
                                // seconds, which goes to the throttled branch, sees the fresh
                                // value.
                                if (dataJson.getJSONValue("isVip", false))
                                    removeWatermark(content);
                                else
                                    addWatermark(content, activity);
                            }

                            @Override
                            public void onFailure(int requestId, Object errorMsg) {
                                // Offline fallback: reads an expiry date saved earlier in
                                // yyyy-MM-dd form; an empty value means no VIP date is known, so
                                // the overlay is added.
                                String vipdateStr = (String) SharedPreferencesUtil.get(CONTEXT, "vipDate", "");
                                if (!"".equals(vipdateStr)) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        Date vipDate = format.parse(vipdateStr);
                                        // Formatting the current time and parsing it back drops
                                        // the time of day, so both dates fall at midnight and the
                                        // difference counts whole days: an expiry of today gives 0
                                        // and removes the overlay, while yesterday gives -1 and
                                        // adds it.
                                        Date currentDate = format.parse(format.format(System.currentTimeMillis()));
                                        long timeDistance = getTimeDistance(currentDate, vipDate);
                                        if (timeDistance >= 0) {
                                            removeWatermark(content);
                                        } else {
                                            addWatermark(content, activity);
                                        }
                                    } catch (ParseException e) {
                                        // On a date that cannot be parsed, the overlay is neither
                                        // added nor removed.
                                        e.printStackTrace();
                                    }
                                } else {
                                    addWatermark(content, activity);
                                }
                            }
                        });
                    } else {
                        // When not logged in, no request is made and the locally stored VIP flag
                        // decides.
                        if (Constants.User.isVip()) {
                            removeWatermark(content);
                        } else {
                            addWatermark(content, activity);
                        }
                    }

                } else {
                    // Inside the 15-second window this branch can only add the overlay and never
                    // removes one.
                    if (!Constants.User.isLogin() || !Constants.User.isVip())
                        addWatermark(content, activity);
                }
                break;
            }
        }
    }

    /**
     * Whole days from beginDate to endDate; long division truncates toward zero, so 36 hours gives
     * 1 and minus 36 hours gives -1.
     */
    public static long getTimeDistance(Date beginDate, Date endDate) {
        Calendar bCal = Calendar.getInstance();
        bCal.setTime(beginDate);
        Calendar eCal = Calendar.getInstance();
        eCal.setTime(endDate);
        long dis = eCal.getTimeInMillis() - bCal.getTimeInMillis();
        return dis / (1000 * 60 * 60 * 24);
    }

    private void addWatermark(FrameLayout rootViewGroup, Activity activity) {
    }

    private void removeWatermark(FrameLayout rootViewGroup) {
        // Searches only the direct children of the content layout and stops after the first
        // removal.
        if (hasWatermark(rootViewGroup)) {
            int childCount = rootViewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if ("watermark_imageview".equals(rootViewGroup.getChildAt(i).getTag())) {
                    rootViewGroup.removeViewAt(i);
                    break;
                }
            }
        }
    }

    private boolean hasWatermark(FrameLayout rootViewGroup) {
        // findViewWithTag checks the view itself and all its descendants, comparing tags with
        // equals.
        return rootViewGroup.findViewWithTag("YG_TECHNOLOGY_WATER_MARK") != null;
    }

    private View generateWatermarkView(Activity activity) {
        // The suffix depends on whether the class name contains wechat in any letter case; every
        // other activity gets the second suffix.
        String actName = "";
        if (activity.getClass().getName().toLowerCase().contains("wechat"))
            actName = "-小微";
        else
            actName = "-小支";

        String waterContent = String.format("%s%s   ", getResources().getString(R.string.app_name), actName);

        // The instance initializer sets a transparent background and the tag that hasWatermark
        // searches for.
        WmFrameLayout wmFrameLayout = new WmFrameLayout(activity) {{
            setBackgroundColor(Color.TRANSPARENT);
            setTag("YG_TECHNOLOGY_WATER_MARK");
        }};
        wmFrameLayout.setEnabled(false);
        wmFrameLayout.setWaterContent(waterContent);

        return wmFrameLayout;
    }

    private void attachWatermarkView(View iMask, FrameLayout rootViewGroup, Activity activity) {
        if (iMask != null) {
            // Adding only a view with no parent avoids the IllegalStateException addView throws
            // for a view already attached elsewhere; bringToFront then lifts it above siblings
            // added later.
            if (iMask.getParent() == null) {
                rootViewGroup.addView(iMask, new WatermarkLayoutParams(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, rootViewGroup, activity));
            }
            iMask.bringToFront();
        }
    }

    public void jumpToLogin() {
        // When the current activity is a BaseActivity, its result callback opens the VIP center
        // once login returns, whatever the result code; otherwise login starts from the
        // application context with NEW_TASK, which a non-activity context requires, and nothing
        // follows it.
        if (CONTEXT instanceof BaseActivity) {
            ((BaseActivity) CONTEXT).startActivityForResult(LoginActivity.class, 8001, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    junmToVipCenter();
                }
            });
        } else {
            startActivity(new Intent(CONTEXT, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void junmToVipCenter() {
        // Same pattern as jumpToLogin, but the result callback does nothing.
        if (CONTEXT instanceof BaseActivity) {
            ((BaseActivity) CONTEXT).startActivityForResult(VipCenterActivity.class, 8001, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                }
            });
        } else {
            startActivity(new Intent(CONTEXT, VipCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run this early, before any class from a secondary dex file is
        // loaded.
        MultiDex.install(this);
    }

    public static void restartApp() {
        // Starts the launcher intent as a new task with no animation, suppresses the transition on
        // the current activity, then ends the process so the new task starts with fresh statics.
        HANDLER.post(() -> {
            Intent reboot = INSTANCE.getPackageManager().getLaunchIntentForPackage(INSTANCE.getPackageName());
            reboot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reboot.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            INSTANCE.startActivity(reboot);

            CONTEXT.overridePendingTransition(0, 0);
            CONTEXT.overridePendingTransition(0, 0);
            System.exit(0);
        });
    }

    public static int getStackActivitySize() {
        // Counts distinct live activity classes, not activity instances.
        return activitySet.size();
    }
}
