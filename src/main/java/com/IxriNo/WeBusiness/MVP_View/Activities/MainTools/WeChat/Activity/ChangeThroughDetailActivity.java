/*
 * Shows the stored change-wallet entries as a list grouped under day headers, and each header
 * carries that day's summed income and expense. initView styles the title bar, builds the adapter
 * over lstData and then calls initRecy, which loads the stored entries from the head record, sorts
 * them and fills mTotals. The row binder reads both lstData and mTotals, so initRecy must finish
 * before the list binds. Tapping the title opens the create screen, and a successful result reruns
 * initView. Long-pressing a row offers deletion, which removes the entry and reruns initRecy.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChangeThroughDetail;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

// 零钱通
public class ChangeThroughDetailActivity extends BaseActivity {

    /**
     * Built once per initView over lstData itself, so initRecy refreshes rows by changing that
     * list and notifying, not by handing over new data.
     */
    EasyAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    final List<ChangeThroughDetail> lstData = new ArrayList<>();
    final Map<String, Pair<Long, Long>> mTotals= new HashMap<>();  // 分别存放每天的收入和支出,键为"xxxx年xx月xx日", pair.first为收入, pair.second为支出

    @Override
    public int getContentViewResId() {
        return R.layout.activity_change_through_detail;
    }

    @Override
    public void initView() {
        vTitleLine.setVisibility(View.GONE);

        // 修改 TitleBar
        {
            imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
            imgTitleLeft.setPadding(0, 0, 0, 0);
            imgTitleLeft.setVisibility(View.VISIBLE);
            tvTitleLeft.setVisibility(View.GONE);
            tvTitleCenter.setVisibility(View.VISIBLE);
            tvTitleCenter.setTextSize(16);
            tvTitleCenter.setTextColor(Color.BLACK);
            tvTitleCenter.setText("零钱通明细");
            // Rerunning initView on success rebuilds the adapter and reloads every entry, so the
            // new entry appears without reopening the screen; request code 2048 only tags this
            // request.
            tvTitleCenter.setOnClickListener(v -> {

                // 用于接收创建的结果
                OnActivityResultItemCallBack result = new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // 当创建成功的时候
                        if (resultCode == RESULT_OK) {
                            // 重新初始化一下 该界面
                            initView();
                        }
                    }
                };

                // 进行创建
                startActivityForResult(ChangeThroughDetailCreateActivity.class, 2048, result);
            });

            vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
            clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));

        }

        {  // 绑定数据 RecyclerView
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new EasyAdapter<ChangeThroughDetail>(  // 现在将数据绑定到界面上
                    context,
                    R.layout.recy_d_wechat_change_through_detail_item,
                    lstData,
                    new EasyAdapter.IEasyAdapter<ChangeThroughDetail>() {  // 内联设置内部的具体内容
                        @Override
                        public void convert(EasyViewHolder holder, ChangeThroughDetail data, int position, Broccoli broccoli) {  // 数据绑定到界面
                            // 设置 整体的头部时间
                            {
                                // The pattern groups thousands and keeps two decimals: a day with
                                // 123456 hundredths of expense shows as ¥1,234.56.
                                DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                                // 当 和 上一个 相比, 日期相同的时候
                                if (position > 0 && lstData.get(position - 1).getTimeText0().equals(data.getTimeText0())) {
                                    holder.setVisibility(R.id.ll_top, View.GONE);
                                } else {  // 当 和 上一个 相比, 日期不相同的时候
                                    holder.setVisibility(R.id.ll_top, View.VISIBLE);
                                    String date = data.getTimeText0();  // 获取到他们的日期
                                    holder.setText(R.id.tv_time, date);
                                    // No null check is needed, because mTotals is filled from the
                                    // same lstData and has a Pair for every date shown. The totals
                                    // are in hundredths.
                                    double zhiChu = mTotals.get(date).second / 100d;
                                    double shouRu = mTotals.get(date).first / 100d;
                                    holder.setText(R.id.tv_zhichu, String.format("¥%s", df.format(zhiChu)));
                                    holder.setText(R.id.tv_shouru, String.format("¥%s", df.format(shouRu)));
                                }
                            }

                            // 设置标题
                            if (StringUtils.isEmptyT(data.getTitle())) {
                                // With no title, the type label serves as the row heading.
                                holder.setText(R.id.tv_title, data.getType());
                            } else {
                                holder.setText(R.id.tv_title, data.getTitle());
                            }

                            // 设置 金钱
                            if ("转入零钱通-来自零钱".equals(data.getType()) ||
                                    "转入零钱通-来自银行卡".equals(data.getType()) ||
                                    "收益入账".equals(data.getType())
                            ) {  // 如果是收入
                                // These three type strings are the same set initRecy counts as
                                // income; any other type, null included, shows as a minus amount,
                                // so both lists must change together.
                                holder.setTextColor(R.id.tv_money, Color.parseColor("#FFF9AD01"));
                                holder.setText(R.id.tv_money, "+" + new Money(data.getMoney()).toString());
                            } else {  // 如果是支出
                                holder.setTextColor(R.id.tv_money, Color.parseColor("#ff222222"));
                                holder.setText(R.id.tv_money, "-" + new Money(data.getMoney()).toString());
                            }
                            // 修改字体
                            holder.setTypeface(
                                    R.id.tv_money,
                                    Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf")
                            );
                            // 设置 时间
                            holder.setText(R.id.tv_date, data.getTimeText1());
                            // 设置 余额
                            DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                            // The balance is free text saved by the create screen; it must parse
                            // as a double, or binding this row throws NumberFormatException.
                            holder.setText(R.id.tv_balance, "余额 " + df.format(Double.parseDouble(data.getBalance())));

                            // The listener is set again on every bind, so the captured data.id
                            // always belongs to the entry the row shows at that moment.
                            holder.getView(R.id.ll_item_change_through_detail).setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    showDeleteDialog(data.id);
                                    return false;
                                }
                            });
                        }
                    });
            mRecyclerView.setAdapter(adapter);
        }

        initRecy();
    }

    /**
     * 主要的初始化函数
     */

    public void initRecy() {
        // 获取数据
        lstData.clear();
        mTotals.clear();
        // Entries are stored as a chain: start from the head record and follow getPNext until an
        // entry with id 0 ends the walk, so an empty store leaves lstData empty.
        ChangeThroughDetail detail = new ChangeThroughDetail(ChangeThroughDetail.getHeadChangeThroughDetail());
        lstData.clear();
        while (detail.id != 0) {  // 添加到数据列表
            lstData.add(detail);
            detail = new ChangeThroughDetail(detail.getPNext());
        }
        // 1. 排序
        Collections.sort(lstData);
        // 2. 根据lstData计算每天的收入和支出
        long income;
        long displayExpense;
        // Each entry adds to one side of its date's pair: income types add getMoney minus
        // getBMoney to first, and every other type adds getMoney to second. For example, two
        // expenses of 500 and 300 on one date give a pair of (0, 800).
        for (ChangeThroughDetail eachData : lstData) {
            String date = eachData.getTimeText0();
            if ("转入零钱通-来自零钱".equals(eachData.getType()) ||
                    "转入零钱通-来自银行卡".equals(eachData.getType()) ||
                    "收益入账".equals(eachData.getType())
            ) {  // 如果是收入
                displayExpense = 0L;
                income = eachData.getMoney() - eachData.getBMoney();
            } else {  // 如果是支出
                displayExpense = eachData.getMoney();
                income = 0L;
            }
            Pair<Long, Long> incomeAndExpenditure = mTotals.get(date);
            if (incomeAndExpenditure == null) {  // 创建Pair
                incomeAndExpenditure = new Pair<>(income, displayExpense);
            } else {  // 累加
                // Pair cannot be changed, so a new one replaces the old on each step.
                incomeAndExpenditure = new Pair<>(incomeAndExpenditure.first + income, incomeAndExpenditure.second + displayExpense);
            }
            mTotals.put(date, incomeAndExpenditure);
        }
        // 3. 放入adapter并通知数据变动
        mRecyclerView.setAdapter(adapter);
        // Reattaching the same adapter and notifying rebinds every row, so the headers pick up the
        // fresh mTotals.
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开 删除零钱通明细的 Dialog
     */

    void showDeleteDialog(final long idOfChangeThroughDetail) {

        // The dialog reuses a chat-deletion layout and only needs its tv_cancel and tv_delete
        // views.
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);

        // 事件监听器
        easyDialog.setOnBindDialogListener((EasyDialogHolder dialogHolder) -> {
            // 点击取消按钮
            dialogHolder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHolder.dismissDialog();
                }
            });
            // 删除按钮
            dialogHolder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed from the store first, and then initRecy reloads from
                    // the store, so the list and the day totals both drop it.
                    ChangeThroughDetail.removeChangeThroughDetail(idOfChangeThroughDetail);
                    initRecy();
                    dialogHolder.dismissDialog();
                }
            });
        });

        // 设置 dialog
        easyDialog.setOnConfigDialogListener((dialog, layoutParams) -> {  // 设置内容
            // Dividing before multiplying truncates: a 1082-pixel-wide screen gives 216 * 4 = 864
            // pixels.
            layoutParams.width = SCREEN_WIDTH / 5 * 4;
            layoutParams.height = dp2px(108);
            layoutParams.horizontalMargin = 0f;
            layoutParams.verticalMargin = 0f;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });

        easyDialog.showDialog();

    }

}
