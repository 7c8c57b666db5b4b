/*
 * Shows a bottom-anchored dialog with six scrolling wheels for year, month, day, hour, minute and
 * second, starts them at the current device time, and reports the chosen moment as epoch
 * milliseconds. Apart from storing its arguments, the constructor only registers EasyDialog
 * callbacks; the views, the option lists and the selectedDatas array are created inside
 * onBindDialog and kept by the anonymous binder. Each wheel move writes a value into selectedDatas
 * and refreshes the preview text, and a year or month move also rebuilds the day wheel so its
 * length fits that month. The confirm button turns selectedDatas into a timestamp, passes it to
 * the listener and dismisses the dialog.
 */
package com.IxriNo.WeBusiness.MVP_View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.qqtheme.framework.picker.OptionPicker;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.UnitConverseUtils;
import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

/**
 * 带年月日的时分秒选择弹窗
 */
public class YearMonthTimeSeletorDialog {

    /**
     * Window of the shown dialog, assigned in onBindDialog; the confirm handler dismisses through
     * it.
     */
    private Dialog dialog;
    Activity activity;
    EasyDialog easyDialog;
    /**
     * May be null; confirming then only closes the dialog.
     */
    OnSelectTimeListener listener;

    public YearMonthTimeSeletorDialog(Activity activity, String title, OnSelectTimeListener listener) {
        this.activity = activity;
        this.listener = listener;
        // This local shadows the dialog field; it is the EasyDialog wrapper stored in easyDialog
        // at the end, not the Dialog that gets dismissed.
        EasyDialog dialog = new EasyDialog(R.layout.dialog_year_month_time, activity);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {

            TextView tvSend0;
            TextView tvTime;
            RTextView tvSend1;

            FrameLayout fl0;//年
            FrameLayout fl1;//月
            FrameLayout fl2;//日
            FrameLayout fl3;//时
            FrameLayout fl4;//分
            FrameLayout fl5;//秒

            // Indexed like lstDatas, selectedDatas and the build arrays: 0 is year and 5 is
            // second.
            FrameLayout[] fls;

            List<List<String>> lstDatas = new ArrayList<>(5);
            String[] buildSuffix = new String[]{"年", "月" , "日", "小时", "分",  "秒"};
            // Each column offers values with start <= v < end, e.g. years 2014 to 2113 and months
            // 1 to 12. Day has start and end both 1, so its list begins empty and showTime(2)
            // fills it for the chosen month.
            int[] buildLstStart = new int[]{2014, 1, 1, 0, 0, 0};//左闭右开
            int[] buildLstEnd = new int[]{2114, 13, 1, 24, 60, 60};//左闭右开
            // Days per month, row 0 for common years and row 1 for leap years, indexed by month 1
            // to 12 with slot 0 unused.
            int[][] mDays = new int[][]{{0,31,28,31,30,31,30,31,31,30,31,30,31},{0,31,29,31,30,31,30,31,31,30,31,30,31}};

            // Holds real values such as year 2024 or month 3, not wheel indexes; findIndex
            // converts them.
            int selectedDatas[];

            // Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
            boolean isLeapYear(int year) {
                return (year%400 == 0) || (year%4==0 &&  year%100!=0);
            }

            // Reads the leading digits of a wheel item and drops the suffix, so "2014年" gives 2014
            // and "5小时" gives 5; null gives 0. Every item built here starts with a %d number.
            int getNum(String str){
                if (str == null)
                    return 0;
                str = str.trim();
                int len = str.length();
                int i = 0;
                for (; i < len; i++) {
                    char ch = str.charAt(i);
                    // ascii[48-57]
                    if (ch >= '0' && ch <= '9') {
                        continue;
                    } else {
                        break;
                    }
                }

                // 截取出字符串中的数字字符
                return Integer.valueOf(str.substring(0, i));
            }

            // Turns the stored value of a column into a wheel index by subtracting the column
            // start. If the value lies past the end of the list, it is lowered one step at a time
            // and written back. Example: day 31 and a switch to February in a common year gives a
            // list of 28, so 31, 30 and 29 fail, 28 gives index 27 ("28日") and selectedDatas[2]
            // becomes 28.
            int findIndex(int deepth) {
                while (true) {
                    int size = lstDatas.get(deepth).size();
                    if (size > selectedDatas[deepth] - buildLstStart[deepth])
                        break;
                    selectedDatas[deepth] = Math.max(--selectedDatas[deepth], buildLstStart[deepth]);
                }
                return (selectedDatas[deepth] - buildLstStart[deepth]);
            }

            void setTime() {
                String s = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                        selectedDatas[0],
                        selectedDatas[1],
                        selectedDatas[2],
                        selectedDatas[3],
                        selectedDatas[4],
                        selectedDatas[5]
                        );
                tvTime.setText(s);
            }

            // Builds the wheel for one column and recurses into the next until 6 hits default, so
            // showTime(0) builds all six and showTime(2) rebuilds day and everything after it.
            // Year and month always replace their wheel. Hour, minute and second add one only when
            // their frame is empty, so later calls keep their position.
            void showTime(int deepth) {
                switch (deepth) {
                    case 0:
                    case 1:
                        fls[deepth].removeAllViews();

                        // A year or month change can alter the month length, so the day wheel is
                        // rebuilt, and findIndex clamps the stored day into range.
                        fls[deepth].addView(createPickerView(new OptionPicker.OnWheelListener() {
                            @Override
                            public void onWheeled(int index, String item) {
                                selectedDatas[deepth] = getNum(item);
                                setTime();
                                showTime(2);
                            }
                        }, lstDatas.get(deepth), findIndex(deepth)));
                        break;

                    case 2:
                        lstDatas.get(2).clear();
                        // Example: February 2024 is a leap year, so the day list is refilled with
                        // 29 items from "1日" to "29日".
                        int days_index = isLeapYear(selectedDatas[0]) ? 1 : 0;
                        for (int i = 0, max = mDays[days_index][selectedDatas[1]]; i < max; i++) {
                            lstDatas.get(2).add(String.format("%d日", i + 1));
                        }
                        fls[deepth].removeAllViews();

                        fls[deepth].addView(createPickerView(new OptionPicker.OnWheelListener() {
                            @Override
                            public void onWheeled(int index, String item) {
                                selectedDatas[deepth] = getNum(item);
                                setTime();
                            }
                        }, lstDatas.get(deepth), findIndex(deepth)));
                        break;

                    case 3:
                    case 4:
                    case 5:
                        if (fls[deepth].getChildCount() == 0) {

                            fls[deepth].addView(createPickerView(new OptionPicker.OnWheelListener() {
                                @Override
                                public void onWheeled(int index, String item) {
                                    selectedDatas[deepth] = getNum(item);
                                    setTime();
                                }
                            }, lstDatas.get(deepth), findIndex(deepth)));
                        }
                        break;

                    default:
                        return;
                }
                showTime(deepth + 1);
                setTime();
            }

            @Override
            public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                View rootView = easyDialogHolder.getRootView();
                // Stored on the outer object so the confirm click can dismiss the window.
                YearMonthTimeSeletorDialog.this.dialog = easyDialogHolder.getDialog();

                tvSend0 = rootView.findViewById(R.id.tv_send0);
                tvTime = rootView.findViewById(R.id.tv_time);
                tvSend1 = rootView.findViewById(R.id.tv_send1);

                fl0 = rootView.findViewById(R.id.fl_0);
                fl1 = rootView.findViewById(R.id.fl_1);
                fl2 = rootView.findViewById(R.id.fl_2);
                fl3 = rootView.findViewById(R.id.fl_3);
                fl4 = rootView.findViewById(R.id.fl_4);
                fl5 = rootView.findViewById(R.id.fl_5);
                fls = new FrameLayout[]{fl0, fl1, fl2, fl3, fl4, fl5};

                tvSend0.setText(title);

                //预设各列的选项
                for (int i = 0; i < 6; i++) {
                    List<String> lst = new ArrayList<>();
                    // Lists are added in column order, so list index equals column index; column
                    // 3, for example, gets "0小时" to "23小时".
                    for (int v = buildLstStart[i], end = buildLstEnd[i]; v < end; v++) {
                        lst.add(String.format("%d%s", v, buildSuffix[i]));
                    }
                    lstDatas.add(lst);
                }
                //获取当前时间作为初始选择
                Calendar calendar = Calendar.getInstance();
                Date date = new Date(System.currentTimeMillis());
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 month list and
                // the mDays index.
                selectedDatas = new int[]{
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND)
                };
                //显示当前时间
                showTime(0);

                // Parses the selection in the device's default time zone into epoch milliseconds.
                // If parsing fails the listener is skipped, but the dialog is dismissed either
                // way.
                tvSend1.setOnClickListener(view -> {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    try {
                        long time = sdf.parse(String.format("%04d.%02d.%02d %02d:%02d:%02d",
                                selectedDatas[0],
                                selectedDatas[1],
                                selectedDatas[2],
                                selectedDatas[3],
                                selectedDatas[4],
                                selectedDatas[5]
                        )).getTime();
                        if (listener != null)
                            listener.onSelectTime(time);
                    } catch (ParseException e) {
                    }

                    YearMonthTimeSeletorDialog.this.dialog.dismiss();
                });
            }
        });

        dialog.setOnConfigDialogListener(new EasyDialog.OnConfigDialogListener() {
            @Override
            public void onConfigDialog(AlertDialog alertDialog, WindowManager.LayoutParams layoutParams) {
                // Spans the screen width at 275dp high, pinned to the bottom edge with no margins.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int)UnitConverseUtils.dp2px(275);
                layoutParams.horizontalMargin = 0;
                layoutParams.verticalMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM;
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
        });
        this.easyDialog = dialog;
    }

    public void show() {
        this.easyDialog.showDialog();
    }

    /**
     * Builds an OptionPicker only to take its content view, which is placed into a column frame,
     * and keeps the picker as that view's tag. The first selectedIndex value sets the starting
     * item, or 0 when none is passed. Cycling is disabled, so wheels don't wrap around.
     */
    protected View createPickerView(OptionPicker.OnWheelListener onWheelListener, List<String> lstDate, int... selectedIndex) {
        OptionPicker picker = new OptionPicker(activity, lstDate);
        picker.setOnWheelListener(onWheelListener);

        picker.setCanceledOnTouchOutside(false);
        picker.setDividerVisible(false);
        picker.setSelectedIndex((selectedIndex == null || selectedIndex.length == 0) ? 0 : selectedIndex[0]);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTopLineColor(Color.parseColor("#e7e7e7"));
        picker.setHeight(620);

        View view = picker.getContentView();
        view.setTag(picker);

        return view;
    }

    /**
     * Receives the chosen moment as milliseconds since the epoch.
     */
    public interface OnSelectTimeListener {
        void onSelectTime(long timeStamps);
    }
}
