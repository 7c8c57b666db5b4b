/*
 * Generates per-type sequence numbers for locally stored records. All counters sit in one
 * SharedPreferences file, each under its enum constant's name. getInstance lazily builds the
 * singleton from the application object. The synchronized getID reads, increments and commits a
 * counter in one step.
 */
package com.IxriNo.WeBusiness.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.IxriNo.WeBusiness.YGApplication;

/**
 * Hands out ids for the locally stored records. Each ID_TYPE has its own counter, kept in its own
 * preferences file, so ids of one type are unique and increase over the life of the
 * installation. The first id is 1: the stored linked lists use 0 for "no record".
 */
public class IDProvider {

    /**
     * Each constant's name is its storage key, so renaming a constant restarts its ids at 1.
     */
    public enum ID_TYPE {
        WeChat_Chat,
        WeChat_Bill,
        AliPay_ChatMessage,
        AliPay_Chat,
        AliPay_Friend,
        AliPay_Fund,
        WeChat_ChatMessage,
        WeChat_Friend,
        WeChat_AddFriend,
        WeChat_Moment,
        WeChat_AccountMessage,
        WeChat_LooseChangeDetail,
        WeChat_ChangeThroughDetail,
        WeChat_VoluntarilyReply
    }

    private static final String PREFS_NAME = "IDProvider";
    private static volatile IDProvider instance;

    private final SharedPreferences preferences;

    private IDProvider(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static IDProvider getInstance() {
        if (instance == null) {
            synchronized (IDProvider.class) {
                if (instance == null) {
                    // Built from the application object, not from an activity, so the preferences
                    // handle outlives every screen.
                    instance = new IDProvider(YGApplication.INSTANCE);
                }
            }
        }
        return instance;
    }

    /**
     * The next id of this type. The counter is written synchronously before the id is returned, so
     * an id is never handed out twice, even if the process dies right after.
     */
    public synchronized long getID(ID_TYPE type) {
        String key = type.name();
        // A missing key reads as 0, and a negative stored value is treated as 0, so the first id
        // is 1; for example, a stored 41 gives 42.
        long next = Math.max(preferences.getLong(key, 0L), 0L) + 1;
        preferences.edit().putLong(key, next).commit();
        return next;
    }
}
