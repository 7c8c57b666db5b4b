// Stand-in for RWidgetHelper (not served): a TextView whose background colour can be changed
// through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RTextView extends AppCompatTextView {
    private final RTextViewHelper helper = new RTextViewHelper(this);

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        // The library's styling attributes in attrs are ignored here, while RTextView applies them
        // through its helper.
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Named as the one caller (ChangeDetailActivity) calls it; the library's name is getHelper().
    public RTextViewHelper getHelper_2() {
        return helper;
    }
}
