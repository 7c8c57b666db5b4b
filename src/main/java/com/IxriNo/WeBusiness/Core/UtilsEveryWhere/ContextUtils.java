/*
 * Looks up system services through the application singleton, so callers without a Context can
 * reach them. Unlike the helpers that fall back when YGApplication.INSTANCE is null, this one
 * needs it set.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import com.IxriNo.WeBusiness.YGApplication;

public class ContextUtils {

    /**
     * A system service from the application context, e.g. getSystemService(Context.CLIPBOARD_SERVICE)
     * cast to ClipboardManager; null for an unknown name.
     */
    public static Object getSystemService(String name) {
        return YGApplication.INSTANCE.getSystemService(name);
    }
}
