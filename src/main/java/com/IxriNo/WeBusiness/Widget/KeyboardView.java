/*
 * Builds an on-screen keypad by inflating the keyboard layout twice into this frame, a lower copy
 * and an upper copy stacked at full width, and wiring every tagged leaf view of the upper copy to
 * one shared click handler. The handler reads the clicked view's String tag and forwards it to the
 * registered OnKeyboardClickListener as a delete, done or ordinary input event. Tagged keys are
 * also indexed by tag in a map that lives until the view leaves the window.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.IxriNo.WeBusiness.R;

import java.util.HashMap;
import java.util.Map;

public class KeyboardView extends FrameLayout {

    /**
     * Upper inflated copy; a non-null value marks the keyboard as built, and only its keys get
     * click handling.
     */
    View vKeyboardForeground;
    /**
     * Lower copy drawn beneath the foreground; its keys are neither mapped nor given listeners.
     */
    View vKeyboardBackground;

    public KeyboardView(@NonNull Context context) {
        super(context);
        initKeyboard();
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initKeyboard();
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyboard();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initKeyboard();
    }

    public interface OnKeyboardClickListener {
        /**
         * Called when a key on the keyboard has been clicked.
         *
         * @param in the tag of the clicked key
         */
        public void onKeyInput(String in);
        /**
         * Called when the delete key has been clicked.
         */
        public void onKeyDeleteClicked();

        /**
         * Called when the done key has been clicked.
         */
        public void onKeyDoneClicked();
    }
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null, key
     * clicks are dropped.
     */
    OnKeyboardClickListener onKeyboardClickListener;

    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    /**
     * 创建自定义键盘
     */
    protected void initKeyboard() {
        // Guard so a repeated call does not inflate and add a second pair of copies.
        if(vKeyboardForeground != null){
            return;
        }
        vKeyboardBackground = LayoutInflater.from(getContext()).inflate(R.layout.layout_key_board,null);
        addView(vKeyboardBackground,new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vKeyboardForeground = LayoutInflater.from(getContext()).inflate(R.layout.layout_key_board,null);
        addView(vKeyboardForeground,new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Safe to run here because the field initializers for the click handler and the map
        // execute before any constructor body, so both are non-null.
        buildViewMap(vKeyboardForeground);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Shared by every mapped key: a tag equal to one of the two case literals goes to the delete
     * or done callback, and any other String tag is passed through as input, e.g. a key tagged "7"
     * yields onKeyInput("7").
     */
    OnClickListener onInnerKeyClickListener = v->{
        if(v.getTag() != null && v.getTag() instanceof String && onKeyboardClickListener != null){
                switch ((String)v.getTag()){
                    case "删除":
                        onKeyboardClickListener.onKeyDeleteClicked();
                        break;
                    case "完成":
                        onKeyboardClickListener.onKeyDoneClicked();
                        break;
                    default:
                        onKeyboardClickListener.onKeyInput((String) v.getTag());
                        break;
                }
        }
    };

    /**
     * Keyed by tag; a duplicate tag replaces the earlier entry, though both views keep the click
     * handler.
     */
    final Map<String,View> mapKeys = new HashMap<>();// 所有key 与View 的Map

    /**
     * 构造Key 与View 的Map ' 同时绑定点击事件
     */
    private void buildViewMap(View view) {
        // Depth-first walk in which only leaf views are considered, so a tag set on a ViewGroup is
        // ignored.
        if(view instanceof ViewGroup){ // is ViewGroup
            ViewGroup tempLayout = (ViewGroup) view;
            int count = tempLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = tempLayout.getChildAt(i);
                buildViewMap(child);
            }
        } else{
            if(view.getTag() != null){
                // The cast requires leaf tags to be Strings; untagged leaves are left unwired.
                mapKeys.put((String)view.getTag(),view);
                view.setOnClickListener(onInnerKeyClickListener);
            }
        }
    }

    /**
     * 退出
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because initKeyboard returns early once the foreground exists, the map is not refilled
        // on a later attach, while the keys keep their click listeners.
        mapKeys.clear();
    }

}
