/*
 * Stacks two copies of the fg_three keypad layout in a FrameLayout, with the first copy behind and
 * the second in front. Every tagged leaf in the front copy is indexed by its tag and shares one
 * click handler. The done and delete tags call their own callbacks, and every other tag is passed
 * to onKeyInput, after which the done key's background changes. The handler reports nothing until
 * setOnKeyboardClickListener is called.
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

public class WeChatTransMoneyKeyBoardView extends FrameLayout {
	public WeChatTransMoneyKeyBoardView(@NonNull Context context) {
		super(context);
		initKeyboard();
	}
	public WeChatTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initKeyboard();
	}
	public WeChatTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initKeyboard();
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public WeChatTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initKeyboard();
	}
	/* *********************************************************************************************
	 *
	 *  public
	 *
	 ***********************************************************************************************/
	public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
		this.onKeyboardClickListener = onKeyboardClickListener;
	}

	View vKeyboardForeground, vKeyboardBackground;

	protected void initKeyboard() {
		// Guard so that calling this again after construction does not add a second pair of
		// copies.
		if (vKeyboardForeground != null) return;
		vKeyboardBackground = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wechat_keyboard_part_fg_three, null);
		// Width MATCH_PARENT (-1), height WRAP_CONTENT (-2); the layout is inflated with no parent
		// and then added here.
		addView(vKeyboardBackground, new FrameLayout.LayoutParams(-1, -2));

		vKeyboardForeground = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wechat_keyboard_part_fg_three, null);
		addView(vKeyboardForeground, new FrameLayout.LayoutParams(-1, -2));

		// Only the front copy is indexed and made clickable; the rear copy is left as passive
		// visuals underneath.
		buildViewMap(vKeyboardForeground);

		setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
	}



	OnKeyboardClickListener onKeyboardClickListener;
	public interface OnKeyboardClickListener{
		void onKeyInput(String input);
		void onKeyDoneClicked();
		void onKeyDeleteClicked();
	}


	/* *********************************************************************************************
	 *
	 *  Tag
	 *
	 ***********************************************************************************************/
	final Map<String, View> mapKeys = new HashMap<>();

	/**
	 * Recurses through every ViewGroup and indexes leaves with a non-null tag, which must be a
	 * String or the cast throws. With duplicate tags, the map keeps the last one visited, but
	 * every such view still gets the shared listener.
	 */
	private void buildViewMap(View vKeyboard) {
		if (vKeyboard instanceof ViewGroup) {
			ViewGroup vgParent = (ViewGroup) vKeyboard;
			int child = vgParent.getChildCount();
			for (int i = 0; i < child; i++) {
				buildViewMap(vgParent.getChildAt(i));
			}
		} else {
			if (vKeyboard.getTag() != null) {
				mapKeys.put((String) vKeyboard.getTag(), vKeyboard);
				vKeyboard.setOnClickListener(onInnerKeyClickListener);
			}
		}
	}


	OnClickListener onInnerKeyClickListener = v -> {
		if(v.getTag() == null) return;
		if(!(v.getTag() instanceof String))return;
		// With no listener set, the tap is ignored before any tag handling.
		if(onKeyboardClickListener == null) return;
		String key = (String) v.getTag();
		switch (key){
			case "完成":
				onKeyboardClickListener.onKeyDoneClicked();
				break;
			case "删除":
				onKeyboardClickListener.onKeyDeleteClicked();
				break;
			default:
				onKeyboardClickListener.onKeyInput((String) v.getTag());
				// Any input key switches the 完成 key to the draw_three drawable.
				setKeyBackground("完成", R.drawable.icon_wechat_keyboard_draw_three);
				break;
		}
	};

	/**
	 * Does nothing if no indexed view has that tag.
	 */
	public void setKeyBackground(String tag, int resId){
		View view = mapKeys.get(tag);
		if(view != null){
			view.setBackgroundResource(resId);
		}
	}



	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the index makes later setKeyBackground calls no-ops; listeners already set on
		// the views remain.
		mapKeys.clear();
	}

}
