/*
 * Dumps an intent's action and extras to the debug log.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class LogUtils {

    /**
     * Logs (debug level, under tag) the action and every extra of the intent, one "key = value"
     * line each, to see what another app or the system sent to a screen.
     */
    public static void LogIntentExtras(Intent intent, String tag) {
        if (intent == null) {
            Log.d(tag, "intent: null");
            return;
        }
        Log.d(tag, "intent action: " + intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            Log.d(tag, "intent extras: none");
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // The simple class name shows the type, for example telling the Integer 5 from the
            // String "5".
            Log.d(tag, "intent extra " + key + " = " + value
                    + (value != null ? " (" + value.getClass().getSimpleName() + ")" : ""));
        }
    }
}
