// Stand-in for RWidgetHelper (not served): styles the background of an RTextView.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RTextViewHelper {
    private final View view;

    public RTextViewHelper(View view) {
        this.view = view;
    }

    /**
     * Sets the background colour. A shape background keeps its corners and stroke and only gets
     * the new fill; any other background is replaced by a plain shape of that colour.
     */
    public RTextViewHelper setBackgroundColorNormal(int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background.mutate();
            shape.setColor(color);
            view.invalidate();
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            view.setBackground(shape);
        }
        return this;
    }
}
