/*
 * Reads fields of the current date from a new Calendar, in the default time zone and locale, on
 * every call.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import java.util.Calendar;

public class DateUtils {

    /**
     * The current month, 1 (January) to 12 (December).
     */
    public static int getCurMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The current year, e.g. 2021.
     */
    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
