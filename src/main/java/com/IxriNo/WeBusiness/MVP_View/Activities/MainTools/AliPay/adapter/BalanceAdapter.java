/*
 * Shows a list of balance entries in a RecyclerView and picks a layout for each row from that
 * entry's item type: type 0 gets a header row, and any other type gets a bill row. Until setData
 * is called the list is null, so the adapter reports zero rows. Clicking the header opens the
 * bill-creation screen for a result. Bill rows show the title, time, bill amount and balance as
 * text.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillCreateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.BanlanceActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.entity.BalanceEntity;
import com.IxriNo.WeBusiness.R;

import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Stays null until setData is called. getItemCount checks for null, but getItemViewType and
     * onBindViewHolder read the list directly. They are reached only for positions below a
     * non-zero count.
     */
    private List<BalanceEntity> data;
    private final Context mContext;

    public BalanceAdapter(Context mContext) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the entity's own item type. Only 0 selects
        // the header layout, so every other value, not just 1, gives a bill row.
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_balance_header, parent, false));
        } else {
            return new BillViewHolder(inflater.inflate(R.layout.item_balance_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BalanceEntity entity = data.get(position);
        if (holder instanceof HeaderViewHolder) {
            // The click casts mContext to BanlanceActivity, so this adapter must be built with
            // that activity or the cast throws. The result returns to that activity under request
            // code 3001, with is_from_balance set to true.
            holder.itemView.setOnClickListener(v -> {
                // create bill
                Intent intent = new Intent();
                intent.setClass(mContext, AliBillCreateActivity.class);
                intent.putExtra("is_from_balance", true);
                ((BanlanceActivity)mContext).startActivityForResult(intent, 3001);
            });
        } else if (holder instanceof BillViewHolder) {
            BillViewHolder billViewHolder = (BillViewHolder) holder;
            billViewHolder.tvTitle.setText(entity.getTitle());
            billViewHolder.tvTime.setText(entity.getTime());
            // Numbers are turned into text with String.valueOf before display, so the raw value is
            // shown without formatting.
            billViewHolder.tvBillDetail.setText(String.valueOf(entity.getBill()));
            billViewHolder.tvBalance.setText(String.valueOf(entity.getBalance()));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass result is thrown away; the type always comes from the entity at this
        // position.
        super.getItemViewType(position);
        return data.get(position).getItemType();
    }

    public void setData(List<BalanceEntity> data) {
        this.data = data;
        // The caller's list is kept as the same object, not copied. Any later change to it appears
        // only after another notify, and notifyDataSetChanged rebinds every row.
        notifyDataSetChanged();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvTime;
        private final TextView tvBillDetail;
        private final TextView tvBalance;

        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBillDetail = itemView.findViewById(R.id.tv_bill_detail);
            tvBalance = itemView.findViewById(R.id.tv_balance);
        }
    }
}
