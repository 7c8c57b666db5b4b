/*
 * Lists wallet change entries stored as a singly linked chain. initRecy walks from the head id
 * through each entry's next id, collects the entries into lstData and sorts them by their own
 * ordering. The adapter shows each entry's title, signed amount, date and balance. A long press
 * opens a delete dialog that removes the entry by id and rebuilds the list. lstData is shared by
 * reference with the adapter, so the screen refreshes by refilling that list and notifying the
 * adapter.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.LooseChangeDetail;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;

public class LooseChangeDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Declared final so that the adapter, which receives this list once, always sees the same
     * instance that initRecy refills.
     */
    final List<LooseChangeDetail> lstData = new ArrayList<>();
    EasyAdapter adapter;

    @Override
    public void initView() {
        //标题
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0, 0, 0, 0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleCenter.setText("零钱明细");
        vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter = new EasyAdapter<LooseChangeDetail>(context, R.layout.item_loose_change_detail, lstData, new EasyAdapter.IEasyAdapter<LooseChangeDetail>() {
            @Override
            public void convert(EasyViewHolder holder, LooseChangeDetail data, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_title, data.getTitle());
                // Income (收入) is shown in gold with a plus sign and expense (支出) in dark grey with
                // a minus sign, so an expense entry renders as "-" followed by the Money text of
                // its amount.
                if ("收入".equals(data.getType())) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#FFF9AD01"));
                    holder.setText(R.id.tv_money, "+" + new Money(data.getMoney()).toString());
                }
                if ("支出".equals(data.getType())) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#ff222222"));
                    holder.setText(R.id.tv_money, "-" + new Money(data.getMoney()).toString());
                }
                // Applies the font bundled in assets to the amount text.
                holder.setTypeface(R.id.tv_money, Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));
                holder.setText(R.id.tv_date, data.getDate());
                holder.setText(R.id.tv_balance, "余额 " + data.getBalance());


                // The entry's id is captured on each bind, so the dialog deletes the row that was
                // actually long-pressed.
                holder.getView(R.id.ll_item_loose_change_detail).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(data.id);
                        return false;
                    }
                });
            }
        }));

        initRecy();
    }

    /**
     * Rebuilds from storage instead of editing lstData in place, which lets it also serve as the
     * refresh after a delete.
     */
    public void initRecy() {
        lstData.clear();
        long hPNext = LooseChangeDetail.getHeadLooseChangeDetail();
        LooseChangeDetail temp = new LooseChangeDetail(hPNext);
        lstData.clear();
        // An id of 0 ends the chain, so a head of 0 gives an empty list.
        while (temp.id != 0) {
            lstData.add(temp);
            temp = new LooseChangeDetail(temp.getPNext());
        }
        // The order comes from LooseChangeDetail's own comparison, not from the order of the
        // chain.
        Collections.sort(lstData);

        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    void showDeleteDialog(long id) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
        dialog.setOnBindDialogListener(holder -> {
            //取消
            holder.setOnClickListener(R.id.tv_cancel, v -> {
                holder.dismissDialog();
            });

            //删除
            holder.setOnClickListener(R.id.tv_delete, v -> {
                // The entry is removed before initRecy runs so that the rebuilt chain no longer
                // contains it.
                LooseChangeDetail.removeLooseChangeDetail(id);
                initRecy();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((dialogConfig, params) -> {
            // The integer division runs first; on a 1080-pixel screen, 1080 / 5 = 216, and 216 × 4
            // gives 864.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.height = dp2px(108);//dp转化为像素
            params.horizontalMargin = 0f;
            params.verticalMargin = 0f;
            params.gravity = Gravity.CENTER;  //居中显示

            //设置DialogFragment的背景
            final Window window = dialogConfig.getWindow();
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        });
        dialog.showDialog();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_loose_change_detail;
    }

}
