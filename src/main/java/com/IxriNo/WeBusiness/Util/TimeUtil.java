/*
 * Turns epoch-millisecond timestamps into short Chinese display strings for chat and list views.
 * The format depends on how the time relates to now in the default time zone: time only for today,
 * 昨天 for yesterday, month and day within the year, and a full date otherwise. The 12/24-hour
 * choice comes from the system setting read through the application context, and the small
 * calendar predicates are shared by the list and payment formatters.
 */
package com.IxriNo.WeBusiness.Util;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import com.IxriNo.WeBusiness.YGApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {


    /**
     * Picks a layout from which calendar fields differ from now; a period word precedes the time
     * in every case except today and 昨天 under 24-hour mode.
     */
    public static String weChatTimeFormat(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        calendar.setTime(new Date(timeMillis));
        calendarNow.setTime(new Date(System.currentTimeMillis()));
        boolean isDiffYear = calendar.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR);
        boolean isDiffMonth = calendar.get(Calendar.MONTH) != calendarNow.get(Calendar.MONTH);
        boolean isDiffDay = calendar.get(Calendar.DAY_OF_MONTH) != calendarNow.get(Calendar.DAY_OF_MONTH);

        String year = String.format("%d年", calendar.get(Calendar.YEAR));
        String date = String.format("%s%d月%d日", "", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        String time = String.format("%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        String timeFormat = "";
        int hh = calendar.get(Calendar.HOUR_OF_DAY);//获取当前小时数(24小时制)
        int allDay = (int) Math.ceil((System.currentTimeMillis() - timeMillis) / 24 / 60 / 60 / 1000f);
        String ap;
        // Buckets by 24-hour hour: 0–3 凌晨, 4–11 上午, 12 中午, 13–17 下午, 18–23 晚上, so 12:40 gives 中午.
        if (hh < 4) {
            ap = "凌晨";
        } else if (hh < 12) {
            ap = "上午";
        } else if (hh < 13) {
            ap = "中午";
        } else if (hh < 18) {
            ap = "下午";
        } else {
            ap = "晚上";
        }

        if (DateFormat.is24HourFormat(YGApplication.CONTEXT)) {
            if (isDiffYear) {
                timeFormat = year + date + " " + ap + time;
            } else if (isDiffMonth || isDiffDay) {
                long daySubtraction = (calendarNow.getTimeInMillis() - calendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                // Yesterday is recognised only when year and month match and the day-of-month is
                // one lower, so a time on the last day of the previous month falls through to the
                // month-day layout.
                if (!isDiffYear && !isDiffMonth && (calendarNow.get(Calendar.DATE) - calendar.get(Calendar.DATE)) == 1) {
                    timeFormat = "昨天 " + time;
                } else {

                    timeFormat = date + " " + ap + time;
                }
            } else {
                timeFormat = time;
            }
        } else { //12小时制
            // Only hours 13–23 are shifted, and %2d pads to width two, so 15:05 becomes " 3:05"
            // while 12:xx and 0:xx keep their 24-hour digits.
            if (hh > 12) {
                String hh12 = String.format("%2d:%02d", calendar.get(Calendar.HOUR_OF_DAY) - 12, calendar.get(Calendar.MINUTE));
                time = hh12;
            }
            if (isDiffYear) {
                timeFormat = year + date + " " + ap + time;
            } else if (isDiffMonth || isDiffDay) {
                if (!isDiffYear && !isDiffMonth && (calendarNow.get(Calendar.DATE) - calendar.get(Calendar.DATE)) == 1) {
                    timeFormat = "昨天 " + ap + time;
                } else {
                    timeFormat = date + " " + ap + time;
                }
            } else {
                timeFormat = ap + time;
            }
        }
        return timeFormat;
    }


    /**
     * These shared formatters use the default locale and time zone fixed when the class loads; M
     * leaves the month unpadded while dd always shows two digits.
     */
    private static final SimpleDateFormat simpleDateFormatList = new SimpleDateFormat("M月dd日");

    private static final SimpleDateFormat simpleDateFormatListDiffYear = new SimpleDateFormat("yyyy年M月dd日");

    private static final SimpleDateFormat simpleDateFormatList24 = new SimpleDateFormat("H:mm");

    public static String wechatListTime(long time) {
        // Zero or negative timestamps yield an empty string rather than a formatted date.
        if (time <= 0) {
            return "";
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar paraCal = Calendar.getInstance();
        Date paraDate = new Date(time);
        paraCal.setTime(paraDate);

        /*
         * 如果是同年同日
         * 1. 如果是24小时，就 H:mm
         * 2. 如果是12小时，就加上凌晨/上午/下午/晚上前缀
         *
         * 如果是昨天，就显示昨天
         *
         * 如果是同年，就M月dd日
         *
         * 如果是不同年，就 yyyy年M月dd日
         */

        if (isToday(nowCal, paraCal)) {
            // Today in 12-hour mode goes to baseFormatTime, whose period words use different hour
            // bounds from weChatTimeFormat.
            if (!is24Format()) {
                return baseFormatTime(paraDate);
            }
            return simpleDateFormatList24.format(paraDate);
        } else if (isYesterday(nowCal, paraCal)) {
            // isYesterday requires the same year, so the last day of the previous year is shown in
            // the full-year format instead.
            return "昨天";

        } else if (isSameYear(nowCal, paraCal)) {
            return simpleDateFormatList.format(paraDate);
        } else {
            return simpleDateFormatListDiffYear.format(paraDate);
        }
    }


    /**
     * Reads the hour in 24-hour form to choose the period word, then prints the clock in 12-hour
     * form: 0–6 凌晨, 7–11 上午, 12–18 下午, 19–23 晚上; 14:30 gives 下午 2:30 and 0:15 gives 凌晨 12:15.
     */
    public static String baseFormatTime(Date date, boolean addSpace) {
        String space = "";
        if (addSpace) {
            space = " ";
        }

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat hourFormat = new SimpleDateFormat("H", Locale.getDefault());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat clockFormat = new SimpleDateFormat("h:mm", Locale.getDefault());

        int time = Integer.parseInt(hourFormat.format(date));

        if (time >= 0 && time <= 6) {
            return "凌晨" + space + clockFormat.format(date);
        } else if (time > 6 && time < 12) {
            return "上午" + space + clockFormat.format(date);
        } else if (time >= 12 && time <= 18) {
            return "下午" + space + clockFormat.format(date);
        } else {
            return "晚上" + space + clockFormat.format(date);
        }

    }



    public static String baseFormatTime(Date date) {
        return baseFormatTime(date, true);
    }

    public static boolean is24Format() {
        return DateFormat.is24HourFormat(YGApplication.CONTEXT);
    }

    public static boolean isSameYear(Calendar nowCal, Calendar paraCal) {
        return nowCal.get(Calendar.YEAR) == paraCal.get(Calendar.YEAR);
    }

    public static boolean isToday(Calendar nowCal, Calendar paraCal) {
        // Same year and same day-of-year, both taken in the default time zone of
        // Calendar.getInstance().
        return nowCal.get(Calendar.YEAR) == paraCal.get(Calendar.YEAR)
                && nowCal.get(Calendar.DAY_OF_YEAR) - paraCal.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static boolean isYesterday(Calendar nowCal, Calendar paraCal) {
        return nowCal.get(Calendar.YEAR) == paraCal.get(Calendar.YEAR)
                && nowCal.get(Calendar.DAY_OF_YEAR) - paraCal.get(Calendar.DAY_OF_YEAR) == 1;
    }


    /**
     * Today's times keep the 24-hour clock but still get a 上午/下午 prefix split at noon, so 14:30
     * gives 下午 14:30; any other day prints year/month/day with an unpadded month and two-digit
     * day.
     */
    public static String formatAlipayTime(long time) {
        if (time <= 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();

        Calendar nowCal = Calendar.getInstance();
        Calendar paraCal = Calendar.getInstance();
        Date paraDate = new Date(time);
        paraCal.setTime(paraDate);

        if (isToday(nowCal, paraCal)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
            String dataStr = simpleDateFormat.format(paraDate);
            String hourStr = dataStr.split(":")[0];
            if (Integer.parseInt(hourStr) < 12) {
                text.append("上午 ").append(dataStr);
            } else {
                text.append("下午 ").append(dataStr);
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/dd", Locale.getDefault());
            String dataStr = simpleDateFormat.format(paraDate);
            text.append(dataStr);
        }
        return text.toString();
    }

    public static boolean isSameYearAndMonth(long time1,long time2){
        // A zero on either side counts as no match; both times are read in the default time zone
        // and only year and month are compared.
        if(time1 == 0 || time2 == 0){
            return false;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar paraCal = Calendar.getInstance();
        Date paraDate = new Date(time1);
        nowCal.setTime(paraDate);
        Date paraDate2 = new Date(time2);
        paraCal.setTime(paraDate2);
        return (nowCal.get(Calendar.YEAR) == paraCal.get(Calendar.YEAR)
                && nowCal.get(Calendar.MONTH) == paraCal.get(Calendar.MONTH));
    }
}
