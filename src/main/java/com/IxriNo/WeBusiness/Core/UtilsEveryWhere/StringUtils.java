/*
 * Plain string helpers: emptiness checks, picking a display message out of a failed request,
 * finding the first web address in text, and reading the clipboard through the application
 * singleton.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.IxriNo.WeBusiness.YGApplication;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Characters allowed in a URL (RFC 3986 unreserved, reserved and percent signs).
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "(?:https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    /**
     * True for null, "" or text made only of whitespace ("T" for trimmed). "null" is ordinary
     * text and is not empty.
     */
    public static boolean isEmptyT(CharSequence text) {
        // trim strips only characters up to U+0020, so a full-width space (U+3000) counts as
        // content.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * True for null or "" only; whitespace counts as content.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The user-facing message of a failed request. EasyNet reports failures with the parsed JSON
     * response (its "msg" field is used), with a plain message string, or with the exception that
     * broke the request.
     */
    public static String getStringFromResultObjMsg(Object resultObj) {
        if (resultObj == null) {
            return "请求失败~";
        }
        // Throwables are handled before toString, which would prefix the message with the class
        // name.
        if (resultObj instanceof Throwable) {
            String msg = ((Throwable) resultObj).getMessage();
            return isEmptyT(msg) ? "网络异常，请稍后重试~" : msg;
        }
        String text = resultObj.toString();
        String trimmed = text.trim();
        // Only text starting with "{" is tried as JSON. {"code":1,"msg":"余额不足"} gives 余额不足, while
        // {"code":1} gives the generic 请求失败~.
        if (trimmed.startsWith("{")) {
            try {
                String msg = new JSONObject(trimmed).optString("msg", "");
                return isEmptyT(msg) ? "请求失败~" : msg;
            } catch (Exception ignore) {
                // Not JSON after all: fall through and show the text itself.
            }
        }
        // Plain text is returned as it came, untrimmed.
        return isEmptyT(text) ? "请求失败~" : text;
    }

    /**
     * The first web address (starting with http://, https:// or www.) found in the text, up to
     * the first character that cannot be part of a URL; "" when there is none. For example
     * "复制打开 https://v.douyin.com/abc/ 看看" gives "https://v.douyin.com/abc/".
     */
    public static String getValidUrlString(String text) {
        if (text == null) {
            return "";
        }
        // find stops at the first match. The class is greedy, so the address ends at the first
        // character outside it, such as a space or a Chinese character. Trailing "," or ")" are
        // allowed characters and stay in the address.
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Text of the first item on the system clipboard, or null when the clipboard is empty or
     * holds no text.
     */
    public static String getClipboardStrings() {
        // There is no application context yet, so there is nothing to look up.
        if (YGApplication.INSTANCE == null) {
            return null;
        }
        ClipboardManager manager = (ClipboardManager) YGApplication.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns non-text items such as a URI into text instead of rejecting them.
        CharSequence text = clip.getItemAt(0).coerceToText(YGApplication.INSTANCE);
        return text == null ? null : text.toString();
    }
}
