/*
 * Draws each BillItemBean's title as a tab and highlights the one at selectedIndex. A tap moves
 * the selection to the tapped row, redraws just the old and new rows, then tells the listener.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.bean.BillItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of bill types in BillDialogFragment. The entry at selectedIndex is drawn selected; a tap
 * reports the position and its entry.
 */
public class BillTypeAdapter extends RecyclerView.Adapter<BillTypeAdapter.TypeHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, BillItemBean billItemBean);
    }

    private final Context context;
    /**
     * The caller's list is kept, not copied, so later changes to it show up only after a notify
     * call.
     */
    private final List<BillItemBean> lstData;
    private final OnItemClickListener listener;
    /**
     * Not range-checked: a value that matches no position leaves every entry unselected.
     */
    private int selectedIndex;

    public BillTypeAdapter(Context context, int selectedIndex, ArrayList<BillItemBean> data, OnItemClickListener listener) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.lstData = data != null ? data : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.recy_d_wechat_bill_type_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        BillItemBean bean = lstData.get(position);
        boolean selected = position == selectedIndex;
        holder.tvType.setText(bean.getTitle());
        holder.tvType.setSelected(selected);
        // Selected entries use #07C160 and the rest #191919; setSelected above also lets a
        // state-based background follow the selection.
        holder.tvType.setTextColor(selected ? Color.parseColor("#07C160") : Color.parseColor("#191919"));
        holder.tvType.setOnClickListener(v -> {
            // The holder's current position is read at tap time instead of the bound one, which
            // may be stale after rows move. NO_POSITION during a layout change makes the tap a
            // no-op.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int old = selectedIndex;
            selectedIndex = pos;
            // Only the old and new rows rebind; for example, moving from 2 to 5 redraws just those
            // two rows.
            notifyItemChanged(old);
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onItemClick(pos, lstData.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView tvType;

        TypeHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
