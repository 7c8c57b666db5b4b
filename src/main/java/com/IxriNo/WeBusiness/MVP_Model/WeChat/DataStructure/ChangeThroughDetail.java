/*
 * Wraps one stored record of the change-through detail list. A line is either built from a JSON
 * object, which copies six fields into a new record, or loaded by id, and it is read back through
 * typed getters with empty or zero defaults. The two time-text methods format the stored
 * millisecond time in the default locale and time zone. compareTo orders lines by descending time,
 * so a sorted list puts the newest first.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Provider.IDProvider;

import java.text.SimpleDateFormat;

import priv.songxusheng.easyjson.ESONObject;

/**
 * One line of the change-through details, stored in the "WeChat_ChangeThroughDetail" list. Money
 * and bMoney (the part refunded) are in hundredths; the balance is kept as typed. Lines sort
 * newest first by their time.
 */
public class ChangeThroughDetail extends LinkedRecord implements Comparable<ChangeThroughDetail> {
    private static final String GROUP = "WeChat_ChangeThroughDetail";

    public ChangeThroughDetail(long id) {
        super(GROUP, id);
    }

    /**
     * Creates a line from "type", "time" (long), "money" (long), "balance" and the optional
     * "title" and "bMoney" (long), appended to the list.
     */
    public ChangeThroughDetail(ESONObject es) {
        super(GROUP, IDProvider.ID_TYPE.WeChat_ChangeThroughDetail, false);
        // A missing key falls back to an empty string or 0, so a line built from a partial object
        // still has every field stored.
        saveBaseItem("title", es.getJSONValue("title", ""));
        saveBaseItem("type", es.getJSONValue("type", ""));
        saveBaseItem("time", es.getJSONValue("time", 0L));
        saveBaseItem("money", es.getJSONValue("money", 0L));
        saveBaseItem("bMoney", es.getJSONValue("bMoney", 0L));
        saveBaseItem("balance", es.getJSONValue("balance", ""));
    }

    public static void removeChangeThroughDetail(long id) {
        remove(GROUP, id);
    }

    public static long getHeadChangeThroughDetail() {
        return getHead(GROUP);
    }

    public String getTitle() {
        return getBaseItem("title", "");
    }

    public String getType() {
        return getBaseItem("type", "");
    }

    public long getTime() {
        return getBaseItem("time", 0L);
    }

    public long getMoney() {
        return getBaseItem("money", 0L);
    }

    public long getBMoney() {
        return getBaseItem("bMoney", 0L);
    }

    public String getBalance() {
        return getBaseItem("balance", "");
    }

    /**
     * The month the line is grouped under, e.g. "2021年2月".
     */
    public String getTimeText0() {
        // A new formatter on each call keeps the non-thread-safe SimpleDateFormat from being
        // shared; format takes the long time as a Number of milliseconds.
        return new SimpleDateFormat("yyyy年M月").format(getTime());
    }

    /**
     * e.g. "2月1日 11:11".
     */
    public String getTimeText1() {
        return new SimpleDateFormat("M月d日 HH:mm").format(getTime());
    }

    @Override
    public int compareTo(ChangeThroughDetail o) {
        // The arguments are swapped so a later time sorts first: for this time 200 and o time 100,
        // compare(100, 200) gives -1, so this line comes before o.
        return Long.compare(o.getTime(), getTime());
    }
}
