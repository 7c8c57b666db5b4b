/*
 * Shows the empty-state message in a RecyclerView row, drawing its final phrase in a separate
 * colour.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.R;

public class EmptyHolder extends RecyclerView.ViewHolder {
    private final TextView tvEmpty;

    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
        tvEmpty = itemView.findViewById(R.id.tv_empty);
    }

    public void bind(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("近12个月无相关交易数据，查看更多请");
        builder.append("选择时间");
        // The span runs from length-4 to length, which is exactly the four characters of the
        // second append, so only "选择时间" is coloured. Changing that text's length means changing
        // this offset too.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#555E7B")),builder.length()-4,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEmpty.setText(builder);
    }
}
