// Stand-in for RWidgetHelper (not served): an EditText; only the platform behaviour is used.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class REditText extends AppCompatEditText {
    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        // The library's styling attributes in attrs, such as corner radius, are ignored here,
        // while REditText applies them.
        super(context, attrs);
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
