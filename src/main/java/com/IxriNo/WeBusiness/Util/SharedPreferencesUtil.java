/*
 * Wraps one private SharedPreferences file with a generic put that dispatches on the value's
 * runtime type and a get that returns an Object matching the default's type. Reads go through
 * getAll(), so a value is found whatever type it was written with, then converted when the types
 * differ. Writes use apply(), which updates memory at once and writes to disk asynchronously.
 */
package com.IxriNo.WeBusiness.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.IxriNo.WeBusiness.YGApplication;

import java.util.Set;

/**
 * Small settings kept in one SharedPreferences file ("darkMode", "fontSize", "chatId", "eid",
 * ...). Values are stored with their own type (String, int, long, boolean, float, string set);
 * any other object is stored as its toString().
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "WeBusiness_settings";

    /**
     * One file for the whole app, so any context will do; callers pass YGApplication.CONTEXT,
     * which is null until the first screen has resumed (a request sent from onCreate reads "eid").
     */
    private static SharedPreferences prefs(Context context) {
        // A null context falls back to YGApplication.INSTANCE. Taking the application context
        // means every caller opens the same named file.
        return (context != null ? context : YGApplication.INSTANCE).getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value deletes the key, so a later get returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Doubles are narrowed to float because SharedPreferences has no double type. A get
            // with a Double default widens the value back, e.g. 0.1 is read as
            // 0.10000000149011612.
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Set) {
            @SuppressWarnings("unchecked")
            Set<String> set = (Set<String>) value;
            editor.putStringSet(key, set);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value, returned as the type of defaultValue (callers cast to that type); the
     * default when the key is absent. A value stored under another type is converted where that
     * makes sense, e.g. an int read with a long default (put(ctx, "startTime", 0) followed by
     * get(ctx, "startTime", 0L)) or a number read with a String default.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        Object stored = prefs(context).getAll().get(key);
        if (stored == null) {
            return defaultValue;
        }
        // A null default returns whatever is stored. Otherwise a value already of the default's
        // class is returned unchanged.
        if (defaultValue == null || defaultValue.getClass().isInstance(stored)) {
            return stored;
        }
        if (defaultValue instanceof String) {
            return stored.toString();
        }
        try {
            if (defaultValue instanceof Integer) {
                // Numbers convert directly, so a stored long is truncated by intValue(). Text is
                // trimmed and parsed, e.g. " 42 " becomes 42.
                return stored instanceof Number ? ((Number) stored).intValue() : Integer.parseInt(stored.toString().trim());
            }
            if (defaultValue instanceof Long) {
                return stored instanceof Number ? ((Number) stored).longValue() : Long.parseLong(stored.toString().trim());
            }
            if (defaultValue instanceof Float) {
                return stored instanceof Number ? ((Number) stored).floatValue() : Float.parseFloat(stored.toString().trim());
            }
            if (defaultValue instanceof Double) {
                return stored instanceof Number ? ((Number) stored).doubleValue() : Double.parseDouble(stored.toString().trim());
            }
            if (defaultValue instanceof Boolean) {
                // Any text other than "true" (ignoring case) reads as false, so a stored number
                // such as 1 also gives false.
                return Boolean.parseBoolean(stored.toString().trim());
            }
        } catch (NumberFormatException ignore) {
            // Not convertible: treat it as absent.
        }
        // Also reached for default types not handled above, e.g. a Set default when a String is
        // stored.
        return defaultValue;
    }

    /**
     * Removes every value in the file.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
