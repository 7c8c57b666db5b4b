/*
 * Binds a BillBean to a section header row in a RecyclerView. The holder looks up its two text
 * views once, and bind fills them from the bean's time and totals.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.bean.BillBean;

public class BillHeaderHolder extends RecyclerView.ViewHolder {
    private final TextView tvTime,incomeExpenditure;

    public BillHeaderHolder(@NonNull View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);

        incomeExpenditure = itemView.findViewById(R.id.tv_income_expenditure);
    }

    public void bind(Context context, BillBean billBean) {
        // When both totals are zero the summary is hidden with INVISIBLE, so the row keeps its
        // height. Any non-zero total shows the summary, formatted with expenditure first and
        // income second.
        if(billBean.getExpenditure()==0&&billBean.getIncome()==0)
            incomeExpenditure.setVisibility(View.INVISIBLE);
        else{
            incomeExpenditure.setVisibility(View.VISIBLE);
            incomeExpenditure.setText(context.getString(R.string.income_expenditure, billBean.getExpenditure(), billBean.getIncome()));
        }

        tvTime.setText(billBean.getTime());
    }
}
