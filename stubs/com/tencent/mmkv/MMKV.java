// Stand-in for Tencent MMKV (its native libraries do not exist for the JVM): a persistent
// key/value store over one SharedPreferences file. Written from how the app calls MMKV.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The default MMKV instance, kept in the SharedPreferences file "mmkv_default". Every write is
 * committed at once, so no apply() or commit() is needed by callers.
 */
public final class MMKV {

    private static final String DEFAULT_ID = "mmkv_default";

    private static volatile Context appContext;
    private static volatile MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must be called once (from Application.onCreate) before defaultMMKV(). */
    public static void initialize(Context context) {
        // This returns nothing, while MMKV.initialize returns the root directory it stores its
        // data in.
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        defaultInstance = null;
    }

    public static MMKV defaultMMKV() {
        MMKV instance = defaultInstance;
        if (instance == null) {
            synchronized (MMKV.class) {
                instance = defaultInstance;
                if (instance == null) {
                    Context context = appContext;
                    if (context == null) {
                        throw new IllegalStateException("MMKV.initialize(Context) has not been called");
                    }
                    instance = new MMKV(context.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
                    defaultInstance = instance;
                }
            }
        }
        return instance;
    }

    public boolean encode(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        return editor.commit();
    }

    /** Doubles are kept as their raw long bits, so no precision is lost. */
    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        try {
            return prefs.contains(key)
                    ? Double.longBitsToDouble(prefs.getLong(key, 0L))
                    : defaultValue;
        } catch (ClassCastException e) {
            // The key holds a value of another type.
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            // The key holds a value of another type.
            return defaultValue;
        }
    }

    /**
     * Stores the string at once, like MMKV does. Returns an editor on which the change has already
     * been written; calling apply() or commit() on it again is harmless.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        // MMKV itself implements SharedPreferences.Editor and returns the same MMKV, where every
        // later put is stored at once; further puts on the editor returned here wait for its next
        // apply() or commit().
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
        return editor;
    }
}
