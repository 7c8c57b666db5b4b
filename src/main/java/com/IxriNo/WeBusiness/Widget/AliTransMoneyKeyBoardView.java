/*
 * A money-entry keypad: it inflates a keyboard layout twice, stacking the two copies in this
 * frame, then walks the foreground copy's view tree and registers each tagged leaf view as a key.
 * Every key shares one click listener, which turns the key's tag into a delete, done or text-input
 * callback on the supplied listener. The tag-to-view map also lets callers restyle a key by tag,
 * and it is emptied when the view is detached.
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

public class AliTransMoneyKeyBoardView extends FrameLayout {

    View vKeyboardBackground, vKeyboardForeground;
    WeChatTransMoneyKeyBoardView.OnKeyboardClickListener onKeyboardClickListener;

    public AliTransMoneyKeyBoardView(@NonNull Context context) {
        super(context);
        initKeyboard();
    }

    public AliTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initKeyboard();
    }

    public AliTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyboard();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AliTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initKeyboard();
    }

    public void setOnKeyboardClickListener(WeChatTransMoneyKeyBoardView.OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    /**
     * Every constructor calls this, and the guard makes repeat calls do nothing instead of
     * stacking more copies; only the second (foreground) copy gets its keys mapped and made
     * clickable, and it is added last so it draws above the first.
     */
    protected void initKeyboard() {
        if (vKeyboardForeground != null) {
            return;
        }
        vKeyboardBackground = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ali_keyboard_part_fg, null);
        this.addView(vKeyboardBackground,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        vKeyboardForeground = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ali_keyboard_part_fg, null);
        this.addView(vKeyboardForeground,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        buildViewMap(vKeyboardForeground);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Recurses through ViewGroups and treats leaf views with a tag as keys; those tags must be
     * Strings or the cast throws, and with a duplicate tag the last view found wins in the map
     * though every one gets the click listener.
     */
    private void buildViewMap(View v){
        if(v instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) v;
            int count = viewGroup.getChildCount();
            for(int i=0;i<count;i++){
                buildViewMap(viewGroup.getChildAt(i));
            }
        }else{
            if(v.getTag() != null){
                mapKeys.put((String) v.getTag(),v);
                v.setOnClickListener(onInnerKeyClickListener);
            }
        }
    }

    /**
     * Unknown keys are ignored, so this does nothing after the map is cleared.
     */
    public void setKeyBackground(String key,int resDrawable){
        View vKey = mapKeys.get(key);
        if(vKey != null){
            vKey.setBackgroundResource(resDrawable);
        }
    }

    /**
     * With no listener set, clicks are dropped; delete and done return early, and any other tag is
     * sent as input text, after which the done key gets its clicked background.
     */
    OnClickListener onInnerKeyClickListener = (v)->{
        if (v.getTag() != null && v.getTag() instanceof String && onKeyboardClickListener != null){
            switch ((String) v.getTag()){
                case "删除":
                    onKeyboardClickListener.onKeyDeleteClicked();
                    return;
                case "完成":
                    onKeyboardClickListener.onKeyDoneClicked();
                    return;
            }
            onKeyboardClickListener.onKeyInput((String) v.getTag());
            setKeyBackground("完成",R.drawable.icon_ali_keyboard_draw_click);
        }
    };

    /**
     * Field initializers run before any constructor body, so this map exists when initKeyboard
     * fills it even though it is declared below.
     */
    final Map<String,View> mapKeys = new HashMap<>();



    /**
     * The initKeyboard guard stops the map from being rebuilt, so setKeyBackground does nothing
     * after detachment.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mapKeys.clear();
    }
}
