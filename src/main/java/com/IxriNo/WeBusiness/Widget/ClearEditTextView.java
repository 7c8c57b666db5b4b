/*
 * An EditText with a tap-to-clear icon on the right, a floating hint label that animates up on
 * focus and back down when focus leaves an empty field, a bottom line that thickens and changes
 * colour with focus, and a length counter. It registers itself as its own touch, focus and text
 * listener and overrides the public listener setters, so callers' listeners are stored and called
 * after its own handling rather than replacing it. Each hint move runs on a background thread that
 * posts seven step messages and then one final message to a Handler, which applies the layout
 * changes. Each optional companion view is skipped while it is null.
 */
package com.IxriNo.WeBusiness.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditTextView extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    private boolean isShowClearIcon = true;
    private Drawable mClearIcon;
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnTouchListener mOnTouchListener;
    private View mBottonLine;
    private int BottonLineFocusedColor = Color.parseColor("#2ba2ff");
    private int BottomLineDefaultColor = Color.parseColor("#DDDDDD");
    private TextView mTextHint;
    private ConstraintLayout.LayoutParams mHintParams;
    private TextView mErrorHint;
    private TextView tvShowTextLengthView;
    /**
     * Counter limit: values below 1 show a bare count with no limit.
     */
    private int iShowTextMaxLength = 50;

    public ClearEditTextView(Context context) {
        super(context);
        initialize(context);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * The three super calls bypass the overridden setters, which only store external listeners, so
     * this view stays the real listener.
     */
    private void initialize(Context context) {
        mClearIcon = ContextCompat.getDrawable(context, R.mipmap.input_del);
        mClearIcon = DrawableCompat.wrap(mClearIcon);
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
    }

    private ClearEditTextView setHintVisible(boolean isVisible) {
        if (mTextHint == null) {
            return this;
        }
        mTextHint.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Starts only when the hint is up and no downward move is in flight; the thread field stays
     * set until the final message clears it, so repeated blurs cannot launch parallel animations.
     */
    private void resetHint() {
        if (mTextHint == null) {
            return;
        }
        if (isHintInTop && threadHintToBottom == null) {
            // Seven steps about 7 ms apart, then message 3 snaps the hint to its resting state.
            threadHintToBottom = new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < 7; i++) {
                        Message.obtain(handlerTextHint, 1).sendToTarget();
                        try {
                            sleep(7);
                        } catch (Exception e) {

                        }
                    }
                    Message.obtain(handlerTextHint, 3).sendToTarget();
                }
            };
            threadHintToBottom.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any queued hint steps so none are applied after the view leaves the window.
        super.onDetachedFromWindow();
        handlerTextHint.removeCallbacksAndMessages(null);
    }

    /**
     * Mirror of resetHint: moves up only from the bottom state, and only one upward thread at a
     * time.
     */
    private void moveHintToTop() {
        if (mTextHint == null) {
            return;
        }
        if (!isHintInTop && threadHintToTop == null) {
            threadHintToTop = new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < 7; i++) {
                        Message.obtain(handlerTextHint, 0).sendToTarget();
                        try {
                            sleep(7);
                        } catch (Exception e) {

                        }
                    }
                    Message.obtain(handlerTextHint, 2).sendToTarget();
                    super.run();
                }
            };
            threadHintToTop.start();
        }
    }

    /**
     * Current hint size in sp, changed in place by every animation step.
     */
    float fTextSize = 18.0f;
    boolean isHintInTop = false;

    /**
     * Message 0 moves up one step, 1 moves down one step, 2 ends the upward move and 3 ends the
     * downward one. Starting from the resting 8dp margin and 18sp, seven 0 steps give 64dp and
     * 14.5sp, and message 2 then snaps to 64dp and 14sp; going down, 64 − 7×8 = 8dp and 14 + 3.5 =
     * 17.5sp, which message 3 snaps to 18sp.
     */
    private Handler handlerTextHint = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        mHintParams.bottomMargin += AppUtils.dp2px(getContext(), 8);
                        mTextHint.setLayoutParams(mHintParams);
                        mTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, fTextSize -= 0.5);
                        break;
                    case 1:
                        mHintParams.bottomMargin -= AppUtils.dp2px(getContext(), 8);
                        mTextHint.setLayoutParams(mHintParams);
                        mTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, fTextSize += 0.5);
                        break;
                    case 2:
                        mTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP,fTextSize = 14);
                        mHintParams.bottomMargin = AppUtils.dp2px(getContext(),64);
                        mTextHint.setLayoutParams(mHintParams);
                        // isHintInTop changes only here and in case 3, once an animation has
                        // finished.
                        isHintInTop = true;
                        threadHintToTop = null;
                        break;
                    case 3:
                        mTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP,fTextSize = 18);
                        mHintParams.bottomMargin = AppUtils.dp2px(getContext(),8);
                        mTextHint.setLayoutParams(mHintParams);
                        isHintInTop = false;
                        threadHintToBottom = null;
                        break;
                }
                mTextHint.bringToFront();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    private Thread threadHintToTop = null, threadHintToBottom = null;

    /**
     * The drawable's own visible flag is the state, so repeat calls with the same value do
     * nothing; isShowClearIcon can keep the icon from being drawn while that flag still changes.
     * Only the right compound drawable is set, and any others are cleared.
     */
    private void setClearIconVisible(boolean visible) {
        if (mClearIcon.isVisible() == visible) {
            return;
        }
        mClearIcon.setVisible(visible, false);
        getCompoundDrawables();
        setCompoundDrawables(null, null, visible && isShowClearIcon ? mClearIcon : null, null);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onFocusChange(View view, boolean focused) {
        // The clear icon appears only for a focused, non-empty field.
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
        if (focused) {
            // The hint is hidden while an error hint is showing, so the two do not overlap.
            setHintVisible(!(mErrorHint != null && mErrorHint.getVisibility() == VISIBLE));
            moveHintToTop();
            if (mBottonLine != null) {
                mBottonLine.setBackgroundColor(BottonLineFocusedColor);
                mBottonLine.getLayoutParams().height = AppUtils.dp2px(getContext(), 2);
            }
        } else {
            if (mBottonLine != null) {
                mBottonLine.setBackgroundColor(BottomLineDefaultColor);
                mBottonLine.getLayoutParams().height = AppUtils.dp2px(getContext(), 1);
            }
            // On blur, an empty field brings the hint back down; a filled field hides it instead.
            if (getText() == null || getText().length() == 0) {
                setHintVisible(true);
                resetHint();
            }
            if (getText() != null && getText().length() > 0) {
                setHintVisible(false);
            }
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(view, focused);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int x = (int) motionEvent.getX();
        // The hit zone is the icon's column at the right edge: for example, with width 600, right
        // padding 20 and a 48px icon, touches with x > 532 count. Every event there is consumed so
        // the EditText does not react to it, and the text is cleared only on ACTION_UP.
        if (mClearIcon.isVisible() && x > getWidth() - getPaddingRight() - mClearIcon.getIntrinsicWidth()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        // Outside the icon, the caller's listener decides; with none set this returns false, so
        // normal EditText touch handling goes on.
        return mOnTouchListener != null && mOnTouchListener.onTouch(view, motionEvent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused leaves the icon hidden, in line with
        // onFocusChange.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Shows "n/max", for example "53/50" in red once the text passes the limit, or just "n"
        // when the limit is below 1.
        if (tvShowTextLengthView != null) {
            if (iShowTextMaxLength < 1) {
                tvShowTextLengthView.setText(s != null ? String.valueOf(s.length()) : "0");
            } else {
                int iLength = (s == null ? 0 : s.length());
                tvShowTextLengthView.setText((s != null ? String.valueOf(s.length()) : "0") + "/" + String.valueOf(iShowTextMaxLength));
                tvShowTextLengthView.setTextColor(Color.parseColor(iLength > iShowTextMaxLength ? "#FF3B30" : "#A4A6A5"));
            }
        }
    }
}
