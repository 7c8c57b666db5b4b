/*
 * Replaces emoji tokens in a TextView's text with ImageSpans. A regex finds candidate tokens, a
 * DrawableNameResolver maps each one to a drawable name, and that name is looked up as a drawable
 * resource. A TextView gets the spans once, on a copy of its current text. An EditText is updated
 * in place and also gets a TextWatcher that reapplies the spans after every edit. Other token
 * formats reuse this logic by passing their own pattern and resolver.
 */
package com.IxriNo.WeBusiness.Widget.Emoji.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.IxriNo.WeBusiness.Widget.Emoji.util.EmojiUtil;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本里的微信表情文本（如"[微笑]"）显示为表情图片。只认 EmojiUtil 表里的键，其余方括号文本原样显示。
 */
public class WeChatEmojiSpannable {

    /**
     * Matches any run of non-bracket characters between [ and ], e.g. "[abc]". Whether a match is
     * an emoji is decided by the resolver, not by this pattern.
     */
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * 表情文本对应的图片资源名，不是表情时为 null
     */
    interface DrawableNameResolver {
        String resolve(String token);
    }

    private static final DrawableNameResolver RESOLVER = token -> {
        String value = EmojiUtil.getInstance().getFaceMap().get(token);
        return value == null ? null : "f_static_" + value;
    };

    /**
     * 已挂上监听的输入框，防止重复挂载
     */
    private static final Set<TextView> attached = Collections.newSetFromMap(new WeakHashMap<>());

    public static void attachToTextView(TextView textView) {
        attachToTextView(textView, PATTERN, RESOLVER);
    }

    public static void attachToEditText(EditText editText) {
        attachToEditText(editText, PATTERN, RESOLVER);
    }

    static void attachToTextView(TextView textView, Pattern pattern, DrawableNameResolver resolver) {
        if (textView == null || textView.getText() == null) return;
        // Works on a copy of the text and sets it back only if an emoji was found, so plain text
        // keeps its original CharSequence.
        Spannable spannable = new SpannableString(textView.getText());
        if (applyEmojiSpans(textView, spannable, pattern, resolver)) {
            textView.setText(spannable);
        }
    }

    static void attachToEditText(EditText editText, Pattern pattern, DrawableNameResolver resolver) {
        if (editText == null) return;
        // Spans are applied to the current text on every call, even when the watcher is already
        // attached.
        applyEmojiSpans(editText, editText.getText(), pattern, resolver);
        // A second call for the same EditText adds no second watcher. The set has weak keys, so it
        // does not keep a discarded EditText alive.
        synchronized (attached) {
            if (attached.contains(editText)) return;
            attached.add(editText);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on the live Editable after each edit. Setting spans does not change the
                // characters, so it does not trigger this watcher again.
                applyEmojiSpans(editText, s, pattern, resolver);
            }
        });
    }

    /**
     * 先去掉旧的表情图片，再按当前文本重新挂上。图片边长取文字大小的 1.25 倍。
     *
     * @return 是否挂上了至少一个表情
     */
    static boolean applyEmojiSpans(TextView textView, Spannable spannable, Pattern pattern, DrawableNameResolver resolver) {
        if (spannable == null) return false;
        // Only EmojiImageSpan instances are removed, so other spans stay, and repeated calls do
        // not stack images.
        for (EmojiImageSpan span : spannable.getSpans(0, spannable.length(), EmojiImageSpan.class)) {
            spannable.removeSpan(span);
        }
        Context context = textView.getContext();
        // For example, a 40 px text size gives 50 px square images.
        int size = (int) (textView.getTextSize() * 1.25f);
        boolean found = false;
        Matcher matcher = pattern.matcher(spannable.toString());
        while (matcher.find()) {
            String name = resolver.resolve(matcher.group());
            if (name == null) continue;
            // Resolved by name at runtime. A name with no matching drawable gives 0, and the token
            // stays as text.
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right next to the token out of the span.
            spannable.setSpan(new EmojiImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        return found;
    }

    /**
     * A separate subclass so applyEmojiSpans can find and remove only the spans it created.
     */
    static class EmojiImageSpan extends ImageSpan {
        EmojiImageSpan(Drawable drawable) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
        }
    }
}
