/*
 * Keeps an ordered map from each registered view to the block covering it, with null meaning
 * registered but uncovered. show() creates a Placeholder for each uncovered view. Each Placeholder
 * adds a GradientDrawable to the view's ViewOverlay and listens for layout changes to keep the
 * block the same size as the view. Clearing detaches those listeners and drawables again.
 */
package com.IxriNo.WeBusiness.Widget.Broccoli;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Skeleton placeholders: while shown, each registered view is covered by a light grey rounded
 * block drawn in the view's overlay, hiding its (not yet loaded) content. The views themselves are
 * not changed, so removing the placeholder brings back exactly what the view shows underneath.
 * <p>
 * Use: addPlaceholders(views...) then show(); once the real content is bound, call
 * removeAllPlaceholders() (uncover and forget the views) or clearAllPlaceholders() (uncover but
 * keep them registered, so show() can cover them again).
 */
public class Broccoli {

    private static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");

    /**
     * Registered views with their placeholder block (null while not shown), in registration order.
     */
    private final Map<View, Placeholder> placeholders = new LinkedHashMap<>();

    /**
     * Null arrays, null views and views already registered are skipped, so adding a view twice
     * never stacks two blocks.
     */
    public Broccoli addPlaceholders(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null && !placeholders.containsKey(view)) {
                    placeholders.put(view, null);
                }
            }
        }
        return this;
    }

    /**
     * Covers every registered view that is not covered yet.
     */
    public Broccoli show() {
        for (Map.Entry<View, Placeholder> entry : placeholders.entrySet()) {
            // A covered view keeps its block, so calling show() again adds no second overlay
            // drawable.
            if (entry.getValue() == null) {
                entry.setValue(new Placeholder(entry.getKey()));
            }
        }
        return this;
    }

    /**
     * Uncovers all views and forgets them.
     */
    public void removeAllPlaceholders() {
        clearAllPlaceholders();
        // Must run after clearAllPlaceholders(). Forgetting the views first would leave their
        // blocks and listeners attached with no reference left to remove them.
        placeholders.clear();
    }

    /**
     * Uncovers all views but keeps them registered.
     */
    public void clearAllPlaceholders() {
        // Keys are copied before the loop, which writes values back with put().
        List<View> views = new ArrayList<>(placeholders.keySet());
        for (View view : views) {
            Placeholder placeholder = placeholders.get(view);
            if (placeholder != null) {
                placeholder.detach();
                placeholders.put(view, null);
            }
        }
    }

    /**
     * A grey block kept in the view's overlay and resized with the view.
     */
    private static class Placeholder implements View.OnLayoutChangeListener {
        final View view;
        final GradientDrawable block = new GradientDrawable();

        Placeholder(View view) {
            this.view = view;
            block.setColor(PLACEHOLDER_COLOR);
            // 3 dp converted to pixels, e.g. 9 px at density 3.0.
            block.setCornerRadius(3 * view.getResources().getDisplayMetrics().density);
            // Uses the current size, which is 0 by 0 before the first layout; onLayoutChange then
            // supplies the real size.
            block.setBounds(0, 0, view.getWidth(), view.getHeight());
            view.getOverlay().add(block);
            view.addOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Overlay bounds are relative to the view, so only the width (right - left) and height
            // (bottom - top) matter.
            block.setBounds(0, 0, right - left, bottom - top);
        }

        void detach() {
            view.removeOnLayoutChangeListener(this);
            view.getOverlay().remove(block);
        }
    }
}
