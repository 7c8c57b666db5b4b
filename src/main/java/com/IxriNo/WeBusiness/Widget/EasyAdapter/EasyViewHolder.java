/*
 * Wraps one EasyAdapter row view together with an id-to-view cache and the row's Broccoli. getView
 * checks the SparseArray first and falls back to findViewById, storing only views it finds. Every
 * typed getter and setter goes through getView, and each setter returns this so calls can be
 * chained.
 */
package com.IxriNo.WeBusiness.Widget.EasyAdapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;

/**
 * ViewHolder for EasyAdapter rows: finds child views by id (each looked up once, then cached) and
 * offers one-line setters for them. Setters return the holder so they can be chained.
 */
public class EasyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. Entries are never removed, which is correct as long as the row's view tree
     * is not rebuilt.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * One Broccoli per holder, reused across binds of a recycled row; EasyAdapter uncovers it at
     * the start of each bind.
     */
    private final Broccoli broccoli = new Broccoli();

    public EasyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The placeholder helper of this row (see EasyAdapter).
     */
    Broccoli getBroccoli() {
        return broccoli;
    }

    /**
     * The row's root view.
     */
    public View getRootView() {
        return itemView;
    }

    /**
     * The child view with this id, typed as the caller needs; null if the row has no such view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A missing id is not cached, so every later request for it repeats findViewById.
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // Unchecked: the type the caller expects is not verified here. A mismatch fails with
        // ClassCastException where the result is assigned, e.g. assigning an ImageView's id to a
        // TextView variable.
        return (T) view;
    }

    public TextView getViewAsTextView(@IdRes int viewId) {
        return getView(viewId);
    }

    public EditText getViewAsEditText(@IdRes int viewId) {
        return getView(viewId);
    }

    public ImageView getViewAsImageView(@IdRes int viewId) {
        return getView(viewId);
    }

    public RecyclerView getViewAsRecyclerView(@IdRes int viewId) {
        return getView(viewId);
    }

    /**
     * Current measured height of the child view in px (0 before it has been laid out).
     */
    public int getHeight(@IdRes int viewId) {
        // Throws NullPointerException when the row has no view with this id, as do all the setters
        // below.
        return getView(viewId).getHeight();
    }

    public EasyViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public EasyViewHolder setTextColor(@IdRes int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public EasyViewHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        return this;
    }

    public EasyViewHolder setVisibility(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * VISIBLE when true, GONE (taking no space) when false.
     */
    public EasyViewHolder setVisible(@IdRes int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public EasyViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        // Replaces the view's background with the drawable resource; 0 removes the background.
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public EasyViewHolder setBackgroundDrawable(@IdRes int viewId, Drawable drawable) {
        // A null drawable removes the background.
        getView(viewId).setBackground(drawable);
        return this;
    }

    public EasyViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    public EasyViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public EasyViewHolder setTag(@IdRes int viewId, Object tag) {
        // Sets the view's single untagged tag, overwriting any earlier one.
        getView(viewId).setTag(tag);
        return this;
    }

    public EasyViewHolder setLayoutParams(@IdRes int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    public EasyViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        // Replaces any earlier listener on that view. Because holders are reused, setting it on
        // every bind keeps it tied to the current row.
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
