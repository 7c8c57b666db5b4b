/*
 * Shows BillBean rows in a RecyclerView, choosing a layout and holder from each row's type and
 * letting the holder fill it in. setData replaces all rows at once. Clicks on bill rows are
 * forwarded to the listener with the Bill and the title text the holder displayed, and long
 * presses with the bill's id. Header and empty rows react to no touch.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.holder.BillHeaderHolder;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.holder.BillHolder;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.holder.EmptyHolder;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.bean.BillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the bill list. The row type is BillBean.getType(): 1 a month header, 2 a bill, 0 the
 * placeholder used when no bill matches, shown as the empty notice.
 */
public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickedListener {
        /**
         * @param memberName the row title as shown, e.g. "转账-来自X"
         */
        void onItemClickedListener(Bill bill, String memberName);

        void onLongClickedListener(long billId);
    }

    /**
     * These must equal the values BillBean.getType() returns, since that value is used directly as
     * the view type.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_BILL = 2;

    private final Context context;
    private final OnItemClickedListener listener;
    private final List<BillBean> lstData = new ArrayList<>();

    public BillAdapter(Context context, OnItemClickedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the rows, so the caller may rebuild its own list afterwards.
     */
    public void setData(List<BillBean> data) {
        lstData.clear();
        if (data != null) {
            lstData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 or 2 falls to the default case below and is shown as the empty
        // row.
        return lstData.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_HEADER:
                return new BillHeaderHolder(inflater.inflate(R.layout.recy_a_wechat_bill_header, parent, false));
            case TYPE_BILL:
                return new BillHolder(inflater.inflate(R.layout.recy_a_wechat_bill_item, parent, false));
            default:
                return new EmptyHolder(inflater.inflate(R.layout.recy_a_wechat_bill_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BillBean bean = lstData.get(position);
        // Dispatch is by holder class rather than by type, so it stays correct as long as
        // onCreateViewHolder pairs each type with its holder.
        if (holder instanceof BillHeaderHolder) {
            ((BillHeaderHolder) holder).bind(context, bean);
        } else if (holder instanceof BillHolder) {
            BillHolder billHolder = (BillHolder) holder;
            billHolder.bind(context, bean);
            // The bill is read on each bind, so a recycled row's listeners act on the bill now
            // bound, not on an earlier one.
            Bill bill = bean.getBill();
            billHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The title is read from the TextView at click time, so it is whatever bind
                    // last wrote there.
                    listener.onItemClickedListener(bill, billHolder.tvTitle.getText().toString());
                }
            });
            billHolder.itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onLongClickedListener(bill.id);
                }
                // Returning true consumes the long press even without a listener, so no click
                // fires after it.
                return true;
            });
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }
}
