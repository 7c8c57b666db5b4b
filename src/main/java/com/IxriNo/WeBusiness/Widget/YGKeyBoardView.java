/*
 * Builds a tappable keypad by inflating a layout twice into this FrameLayout and routing taps on
 * tagged leaf views to a listener. Every constructor runs initKeyboard, which walks the top copy's
 * view tree and stores each tagged leaf in mapKeys under its tag, attaching one shared click
 * handler. That handler sends three special tags to the done, next and delete callbacks and any
 * other tag to onKeyInput.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.IxriNo.WeBusiness.R;

import java.util.HashMap;
import java.util.Map;

public class YGKeyBoardView extends FrameLayout {
    /**
     * Receives key events; while it is null, taps are ignored.
     */
    OnKeyboardClickListener onKeyboardClickListener;

    public YGKeyBoardView(@NonNull Context context) {
        super(context);

        initKeyboard();
    }

    public YGKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initKeyboard();
    }

    public YGKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initKeyboard();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public YGKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initKeyboard();
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    View vKeyboardBackground;
    View vKeyboardForeground;

    /**
     * Views without a String tag are skipped; the three special tags go to their own callbacks,
     * and any other tag, such as a digit label, is passed through as typed input.
     */
    View.OnClickListener onInnerKeyClickListener = view -> {
        if (view.getTag() == null)
            return;
        if (!(view.getTag() instanceof String))
            return;

        if (onKeyboardClickListener != null) {
            switch ((String) view.getTag()) {
                case "完成":
                    onKeyboardClickListener.onKeyDoneClicked();
                    break;
                case "下一项":
                    onKeyboardClickListener.onKeyNextClicked();
                    break;
                case "删除":
                    onKeyboardClickListener.onKeyDeleteClicked();
                    break;
                default:
                    onKeyboardClickListener.onKeyInput((String) view.getTag());
                    break;
            }
        }
    };

    protected void initKeyboard() {
        // Makes the build run once, even if a subclass calls it again.
        if (vKeyboardForeground != null)
            return;

        vKeyboardBackground = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wechat_keyboard_part_fg, null);
        addView(vKeyboardBackground, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        // Added after the background copy, so it is drawn on top and gets touches first where the
        // two overlap.
        vKeyboardForeground = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wechat_keyboard_part_fg, null);

        addView(vKeyboardForeground, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        // Only this top copy is scanned, so the background copy's views get no click handler and
        // no map entry.
        buildViewMap(vKeyboardForeground);

        setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
    }

    final Map<String, View> mapKeys = new HashMap<>();

    /**
     * Depth-first walk: ViewGroups are descended into but never stored; a tagged leaf is stored
     * under its tag, and a later leaf with the same tag replaces the earlier map entry while both
     * keep the handler.
     */
    private void buildViewMap(View fragment) {
        if (fragment instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) fragment;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt((i));
                buildViewMap(child);
            }
        } else {
            if (fragment.getTag() != null) {
                mapKeys.put((String) fragment.getTag(), fragment);
                fragment.setOnClickListener(onInnerKeyClickListener);
            }
        }
    }

    /**
     * Unknown keys are ignored; color must be a string Color.parseColor accepts, such as
     * "#FF0000", or it throws.
     */
    public void setKeyBackgroundColor(String key, String color) {
        View view = mapKeys.get(key);
        if (null != view)
            view.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Keys that are not TextViews keep their text color.
     */
    public void setKeyTextColor(String key, String color) {
        View view = mapKeys.get(key);
        if (null != view) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.parseColor(color));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After this, both color setters find no keys, and initKeyboard will not refill the map
        // because the foreground view already exists.
        mapKeys.clear();
    }

    /**
     * Implemented by the host; callbacks arrive from click handling on the UI thread.
     */
    public interface OnKeyboardClickListener {
        void onKeyInput(String number);

        void onKeyDeleteClicked();

        void onKeyNextClicked();

        void onKeyDoneClicked();
    }
}
