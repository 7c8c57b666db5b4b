/*
 * Turns RecyclerView scroll callbacks into one end-of-list signal. onScrolled remembers any
 * downward movement, and onScrollStateChanged checks for the bottom only when scrolling stops.
 */
package com.IxriNo.WeBusiness.Util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onScrollToBottom() when the user has scrolled a list to its end, to load the next page.
 * It fires when a downward scroll comes to rest and the list cannot scroll any further down, so
 * one fling to the end gives one call; callers still guard against loading twice.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Set by any positive dy and reset once the scroll settles, so an upward scroll or a list at
     * rest never triggers a load.
     */
    private boolean scrolledDown = false;

    public abstract void onScrollToBottom();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            scrolledDown = true;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown) {
            scrolledDown = false;
            // 1 = downwards: false once the last item is fully shown.
            if (!recyclerView.canScrollVertically(1)) {
                onScrollToBottom();
            }
        }
    }
}
