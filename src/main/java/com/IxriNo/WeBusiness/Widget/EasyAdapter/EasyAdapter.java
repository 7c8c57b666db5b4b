/*
 * Adapts a list of T to a RecyclerView with one row layout. onCreateViewHolder inflates the layout
 * into an EasyViewHolder. onBindViewHolder passes the row's holder, item, position and per-holder
 * Broccoli to convert, which forwards them to the IEasyAdapter callback. Each bind first uncovers
 * placeholders left from the row's previous use. When placeholders are on, it then covers every
 * TextView and ImageView in the row before the callback runs.
 */
package com.IxriNo.WeBusiness.Widget.EasyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for lists whose rows all use one layout: each row is inflated from
 * layoutResID and bound by the IEasyAdapter callback with the row's item and position.
 * <p>
 * The list is used as given, not copied: after changing it, call one of the notify methods.
 * <p>
 * With placeholders on, every text and image view of a row is covered by a grey skeleton block
 * each time the row is bound; the callback uncovers them with broccoli.removeAllPlaceholders()
 * (or clearAllPlaceholders()) once the real content is in place. Placeholders are off unless
 * asked for, so callbacks that never touch the Broccoli show their rows normally.
 */
public class EasyAdapter<T> extends RecyclerView.Adapter<EasyViewHolder> {

    /**
     * Binds one row.
     */
    public interface IEasyAdapter<T> {
        /**
         * @param holder   the row's views
         * @param data     the item at position (may be null when the list holds nulls)
         * @param position the row index in the list
         * @param broccoli the row's placeholder helper; null when a subclass binds rows itself
         */
        void convert(EasyViewHolder holder, T data, int position, Broccoli broccoli);
    }

    protected final Context context;
    @LayoutRes
    protected final int layoutResID;
    /**
     * The caller's own list. getItemCount and onBindViewHolder read it live, so its contents must
     * match what the last notify call reported.
     */
    protected final List<T> lstDatas;
    protected final IEasyAdapter<T> iEasyAdapter;
    protected final boolean bShowPlaceholders;

    public EasyAdapter(Context context, @LayoutRes int layoutResID, List<T> lstDatas, IEasyAdapter<T> iEasyAdapter) {
        this(context, layoutResID, lstDatas, iEasyAdapter, false);
    }

    /**
     * @param bShowPlaceholders true to cover each row with skeleton placeholders while it is bound
     *                          (see the class comment)
     */
    public EasyAdapter(Context context, @LayoutRes int layoutResID, List<T> lstDatas, IEasyAdapter<T> iEasyAdapter,
                       boolean bShowPlaceholders) {
        this.context = context;
        this.layoutResID = layoutResID;
        // A null list is treated as empty rather than failing in getItemCount.
        this.lstDatas = lstDatas != null ? lstDatas : new ArrayList<>();
        this.iEasyAdapter = iEasyAdapter;
        this.bShowPlaceholders = bShowPlaceholders;
    }

    @NonNull
    @Override
    public EasyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. parent is
        // still passed so the layout's own layout parameters are applied.
        View itemView = LayoutInflater.from(context).inflate(layoutResID, parent, false);
        return new EasyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EasyViewHolder holder, int position) {
        Broccoli broccoli = holder.getBroccoli();
        // A reused row may still be covered from its previous bind.
        broccoli.removeAllPlaceholders();
        if (bShowPlaceholders) {
            List<View> contentViews = new ArrayList<>();
            // Views are collected again on every bind, because removeAllPlaceholders above has
            // forgotten the previous set.
            collectContentViews(holder.getRootView(), contentViews);
            broccoli.addPlaceholders(contentViews.toArray(new View[0])).show();
        }
        // The callback runs after show(), so it receives a covered row and decides when to uncover
        // it.
        convert(holder, lstDatas.get(position), position, broccoli);
    }

    /**
     * Binds one row through the IEasyAdapter callback. Subclasses that override onBindViewHolder
     * call this directly.
     */
    public void convert(EasyViewHolder holder, T data, int position, Broccoli broccoli) {
        // With a null callback the row stays as inflated, and stays covered if placeholders are
        // on.
        if (iEasyAdapter != null) {
            iEasyAdapter.convert(holder, data, position, broccoli);
        }
    }

    @Override
    public int getItemCount() {
        return lstDatas.size();
    }

    /**
     * Used only after setHasStableIds(true): the id follows the item object (its hashCode, which
     * is its identity unless the item class defines equality), so a row keeps its id when items
     * are inserted or removed before it. Null items get a per-position id below -1.
     */
    @Override
    public long getItemId(int position) {
        T item = lstDatas.get(position);
        // hashCode is widened from int to long. Null items get -2 - position, e.g. -2 at position
        // 0 and -7 at position 5, so they never equal RecyclerView.NO_ID (-1).
        return item != null ? item.hashCode() : -2L - position;
    }

    /**
     * The text and image views inside the row, depth first.
     */
    private static void collectContentViews(View view, List<View> out) {
        // A TextView or ImageView is taken whole and not searched further. EditText and Button are
        // TextViews, so they are covered too; other leaf views are skipped.
        if (view instanceof TextView || view instanceof ImageView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectContentViews(group.getChildAt(i), out);
            }
        }
    }
}
