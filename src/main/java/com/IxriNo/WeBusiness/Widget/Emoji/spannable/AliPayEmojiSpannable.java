/*
 * Reuses the span logic of WeChatEmojiSpannable with its own pattern and resolver, turning
 * bracketed two- or three-digit numbers into drawable names.
 */
package com.IxriNo.WeBusiness.Widget.Emoji.spannable;

import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 把文本里的支付宝表情编号（如"[05]"，1 到 124）显示为表情图片 emotion_small_05。
 */
public class AliPayEmojiSpannable {

    private static final int EMOJI_COUNT = 124;

    private static final Pattern PATTERN = Pattern.compile("\\[(\\d{2,3})\\]");

    private static final WeChatEmojiSpannable.DrawableNameResolver RESOLVER = token -> {
        // Strips the brackets and parses the digits. "[05]" gives 5 and the name emotion_small_05,
        // while "[124]" gives emotion_small_124, because %02d only pads to two digits.
        int index = Integer.parseInt(token.substring(1, token.length() - 1));
        if (index < 1 || index > EMOJI_COUNT) return null;
        return String.format("emotion_small_%02d", index);
    };

    public static void attachToTextView(TextView textView) {
        WeChatEmojiSpannable.attachToTextView(textView, PATTERN, RESOLVER);
    }

    public static void attachToEditText(EditText editText) {
        WeChatEmojiSpannable.attachToEditText(editText, PATTERN, RESOLVER);
    }
}
