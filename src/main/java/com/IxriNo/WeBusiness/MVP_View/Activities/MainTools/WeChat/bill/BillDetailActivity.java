/*
 * Shows the stored bills as a list grouped by month and filtered by the chosen bill category, with
 * a header bar above the list that shows the month and its expenditure and income totals. initView
 * builds the category list, sets up the RecyclerView and its handlers, and then fills it.
 * initRecyData reads every stored bill, sorts them and flattens them into billBeans. In billBeans,
 * type 1 is a month header, type 2 is a bill and type 0 is the placeholder used when nothing
 * matches. The field currentIndex is shared by the category picker, the label and billTypeFilter,
 * and each change to it, each new bill and each deletion reruns initRecyData.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.BillCreateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.StatisticsBillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter.BillAdapter;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.BillDialogFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.TimeUtil;
import com.IxriNo.WeBusiness.bean.BillBean;
import com.IxriNo.WeBusiness.bean.BillItemBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import priv.songxusheng.easydialog.EasyDialog;

public class BillDetailActivity extends BaseActivity {

    /**
     * These views are bound by BillDetailActivity_ViewBinding from the content layout, and they
     * become null after unbind.
     */
    @BindView(R.id.recy)                RecyclerView     recy;
    @BindView(R.id.rl_hint)             RelativeLayout   rlHint;
    @BindView(R.id.tv_bill_type)        TextView         tvBillType;
    @BindView(R.id.tv_time)             TextView         tvTime;
    @BindView(R.id.tv_income_expenditure)
    TextView incomeExpenditure;

    private       BillAdapter        billAdapter;
    /**
     * Category entries whose list position equals the currentIndex case that billTypeFilter
     * checks.
     */
    private       ArrayList<BillItemBean> typeData;
    /**
     * Positions of header rows within billBeans; initRecyData appends to it and only element 0 is
     * ever read, to choose the header shown in the top bar.
     */
    private final List<Integer>      headerIndexList = new ArrayList<>();
    /**
     * Selected category index into typeData, where 0 means all bills; it starts at 0, so the first
     * load is unfiltered.
     */
    private       int                currentIndex    = 0;
    /**
     * Bills read from storage, refilled on each reload before sorting.
     */
    private final List<Bill>         lst             = new ArrayList<>();
    /**
     * Rows handed to the adapter; the scroll listener indexes it by adapter position, so it must
     * stay in the same order the adapter shows.
     */
    private final List<BillBean>     billBeans       = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_balance_bill_detail;
    }

    @Override
    public void initView() {
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0,0,0,0);
        imgTitleLeft.setVisibility(View.VISIBLE);

        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);

        tvTitleCenter.setTextSize(16f);
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleRight.setTextSize(15f);
        tvTitleRight.setTextColor(Color.BLACK);

        tvTitleCenter.setText("账单");
        setRightText("常见问题  ");

        // The hint is shown only until it is tapped once, because the tap stores the flag as false
        // and later visits take the else branch.
        if (Constants.WeChat.getIsFirstBill()) {
            rlHint.setVisibility(View.VISIBLE);

            rlHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHint.setVisibility(View.GONE);
                    Constants.WeChat.setIsFirstBill(false);
                }
            });
        } else
            rlHint.setVisibility(View.GONE);


        // Opens the create screen with request code 2048 and reloads the list only on RESULT_OK,
        // so a cancelled create leaves the list unchanged.
        tvTitleRight.setOnClickListener(view -> {
                    startActivityForResult(BillCreateActivity.class, 2048, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                initRecyData();
                            }
                        }
                    });
                }
        );

        vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#f2f2f2"));

        // This order is required: initRecyData calls billAdapter.setData, and billAdapter is only
        // created in initRecycler, so reversing the last two calls would fail on a null adapter.
        loadData();
        initRecycler();
        initRecyData();
    }

    /**
     * Both views reach this method through the binding class, which wraps them in debouncing click
     * listeners.
     */
    @OnClick({R.id.tv_bill_type, R.id.tv_statistics})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_bill_type) {
            switchBillType();
        }else if(view.getId() == R.id.tv_statistics){
            startActivity(StatisticsBillActivity.class);
        }
    }

    /**
     * Builds nine categories whose type values 0 to 8 equal their list positions, then shows the
     * label of the entry at currentIndex.
     */
    private void loadData() {
        typeData = new ArrayList<>();

        BillItemBean all = new BillItemBean();
        all.setTitle("全部");
        all.setType(0);
        typeData.add(all);

        BillItemBean redPaper = new BillItemBean();
        redPaper.setTitle("红包");
        redPaper.setType(1);
        typeData.add(redPaper);

        BillItemBean transfer = new BillItemBean();
        transfer.setTitle("转账");
        transfer.setType(2);
        typeData.add(transfer);

        BillItemBean group = new BillItemBean();
        group.setTitle("群收款");
        group.setType(3);
        typeData.add(group);

        BillItemBean qrCode = new BillItemBean();
        qrCode.setTitle("二维码收付款");
        qrCode.setType(4);
        typeData.add(qrCode);

        BillItemBean service = new BillItemBean();
        service.setTitle("商户消费");
        service.setType(5);
        typeData.add(service);

        BillItemBean withDrawal = new BillItemBean();
        withDrawal.setTitle("充值提现");
        withDrawal.setType(6);
        typeData.add(withDrawal);

        BillItemBean creditCard = new BillItemBean();
        creditCard.setTitle("信用卡还款");
        creditCard.setType(7);
        typeData.add(creditCard);

        BillItemBean refund = new BillItemBean();
        refund.setTitle("有退款");
        refund.setType(8);
        typeData.add(refund);

        showBillType(typeData.get(currentIndex));
    }

    /**
     * Reuses the picker dialog found by its tag when one exists. An already added picker is shown
     * again and moved to the current selection, while a new one is added under the tag. The
     * listener is set on every open, so the callback always writes to this activity.
     */
    private void switchBillType() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BillDialogFragment  fragment    = (BillDialogFragment) getSupportFragmentManager().
                findFragmentByTag(BillDialogFragment.class.getSimpleName());

        if (fragment == null) {
            fragment = BillDialogFragment.newInstance(typeData, currentIndex);
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
            fragment.setDefaultIndex(currentIndex);
        } else
            transaction.add(fragment, BillDialogFragment.class.getSimpleName());

        // The lambda parameter shadows the field, so the explicit this.currentIndex is what
        // updates the filter before the label and the list are refreshed.
        fragment.setOnSelectedListener((currentIndex, bean) -> {
            this.currentIndex = currentIndex;

            showBillType(bean);

            initRecyData();
        });

        transaction.commit();
    }

    /**
     * The all entry gets a longer label; every other category shows its title unchanged.
     */
    private void showBillType(BillItemBean billTypeBean) {
        if ("全部".equals(billTypeBean.getTitle())) {
            tvBillType.setText("全部账单");
        } else
            tvBillType.setText(billTypeBean.getTitle());
    }

    /**
     * Fills the top bar from a header row. INVISIBLE rather than GONE keeps the bar's layout
     * steady when a month has no totals. The format string receives expenditure first and income
     * second.
     */
    public void bind(BillBean bean) {
        if (bean.getExpenditure() == 0 && bean.getIncome() == 0) {
            incomeExpenditure.setVisibility(View.INVISIBLE);
        } else {
            incomeExpenditure.setVisibility(View.VISIBLE);
            incomeExpenditure.setText(getString(R.string.income_expenditure, bean.getExpenditure(),
                    bean.getIncome()));
        }

        tvTime.setText(bean.getTime());
    }


    public void initRecycler() {
        recy.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // When scrolling changes state, the top bar follows the first visible row. A header row is
        // bound directly; otherwise the loop walks back to the nearest header or placeholder. For
        // example, with rows [March header, bill, bill, February header, bill] and position 2
        // first visible, the loop checks 2, 1 and 0 and binds March.
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    BillBean billBean = billBeans.get(firstVisibleItemPosition);

                    if (billBean.getType() == 1) {
                        bind(billBean);
                    } else {
                        // Walk back to the month header above the first visible item
                        for (int i = firstVisibleItemPosition; i >= 0; i--) {
                            BillBean bill = billBeans.get(i);

                            if (bill.getType() == 1 || bill.getType() == 0) {
                                bind(bill);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // A long press opens the delete confirmation for that bill id. A tap opens the detail
        // screen only for the three types in the switch, and any other type does nothing.
        billAdapter = new BillAdapter(this, new BillAdapter.OnItemClickedListener() {
            @Override
            public void onLongClickedListener(long billId) {
                showDeleteDialog(billId);
            }

            @Override
            public void onItemClickedListener(Bill bill, String memberName) {
                String timeText3 = bill.getTimeText3();

                Intent intent = new Intent(context, BillActivity.class);

                switch (bill.getType0()) {
                    case "红包":
                    case "二维码收款":
                    case "转账":
                        intent.putExtra("headUrl", bill.getImageUrl());
                        intent.putExtra("title", memberName);
                        intent.putExtra("money", bill.getMoneyText());
                        intent.putExtra("time", timeText3);
                        intent.putExtra("type", bill.getType0());
                        intent.putExtra("from", "");
                        startActivity(intent);
                        break;
                }
            }
        });

        recy.setAdapter(billAdapter);
    }

    /**
     * Asks before deleting; confirming removes the bill by id, rebuilds the list from storage and
     * then closes the dialog.
     */
    void showDeleteDialog(long billId) {
        EasyDialog easyDialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);

        easyDialog.setOnBindDialogListener(holder -> {
            holder.setOnClickListener(R.id.tv_cancel, view -> {
                holder.dismissDialog();
            });

            holder.setOnClickListener(R.id.tv_delete, view -> {
                Bill.removeBill(billId);
                initRecyData();
                holder.dismissDialog();
            });
        });

        easyDialog.setOnConfigDialogListener((dialog, attributes) -> {
            // The division happens first and truncates, so a 1080 px wide screen gives 216 * 4 =
            // 864 px.
            attributes.width = SCREEN_WIDTH / 5 * 4;
            attributes.height = dp2px(108);
            attributes.horizontalMargin = 0f;
            attributes.verticalMargin = 0f;
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });

        easyDialog.showDialog();
    }

    /**
     * Rebuilds billBeans from storage for the current category, updates the top bar and hands the
     * rows to the adapter.
     */
    public void initRecyData() {
        lst.clear();

        // Stored bills form a chain that starts at the head bill and follows getPNext; an id of 0
        // ends the chain, so an empty store yields no bills.
        Bill next = new Bill(Bill.getHeadBill());

        lst.clear();

        while (next.id != 0) {
            lst.add(next);
            next = new Bill(next.getPNext());
        }

        // Uses Bill's natural ordering, which the grouping depends on: bills of one month must be
        // adjacent, or that month gets more than one header.
        Collections.sort(lst);
        billBeans.clear();

        // Starting from 0 makes the first shown bill open a header unless it falls in the same
        // month as time 0.
        long previousTime = 0L;
        int latestHeaderIndex = 0;

        for (Bill t : lst) {
            if (billTypeFilter(t)) {
                // A new month header starts whenever the month differs from the previous shown bill
                if (!TimeUtil.isSameYearAndMonth(t.getTime(), previousTime)) {
                    BillBean header = new BillBean();
                    header.setType(1);
                    header.setTime(t.getTimeText0());
                    billBeans.add(header);
                    latestHeaderIndex = billBeans.size() - 1;
                    headerIndexList.add(latestHeaderIndex);
                }

                BillBean item = new BillBean();
                item.setType(2);
                item.setBill(t);
                billBeans.add(item);

                // The header of the current month accumulates the totals of every bill placed
                // under it.
                BillBean latestHeader = billBeans.get(latestHeaderIndex);

                double money = 0d;

                // The amount is read through Money's string form; if parsing fails, money stays 0,
                // so the bill is still listed but adds nothing to the totals.
                try {
                    Money temp = new Money(t.getMoney());
                    money = Double.parseDouble(temp.toString());
                } catch (NumberFormatException numberFormatException) {

                    numberFormatException.printStackTrace();
                }

                // Only bills of type 支出 count as expenditure and every other bill counts as
                // income; for example, an expense of 12.5 and a bill of 30 of another type give
                // expenditure 12.5 and income 30.
                if ("支出".equals(t.getType1())) {
                    latestHeader.setExpenditure(latestHeader.getExpenditure() + money);
                } else
                    latestHeader.setIncome(latestHeader.getIncome() + money);

                previousTime = t.getTime();
            }
        }

        // When no bill matches, a type 0 row for the current month is added, which the scroll
        // listener also treats as a header.
        if (billBeans.isEmpty()) {
            // Placeholder header for the current month when there is no bill
            BillBean temp = new BillBean();
            temp.setType(0);
            temp.setTime(new SimpleDateFormat("yyyy年M月", Locale.getDefault()).format(new Date()));
            billBeans.add(temp);

            headerIndexList.add(0);
        }

        // The top bar starts on the month of the first header in the list.
        if (headerIndexList.size() > 0) {
            bind(billBeans.get(headerIndexList.get(0)));
        }

        billAdapter.setData(billBeans);

    }

    /**
     * Case 0 accepts every bill, and each other case accepts bills whose type0 equals one fixed
     * title. A currentIndex outside 0 to 8 falls through every case and hides all bills.
     */
    private boolean billTypeFilter(Bill bill) {
        boolean       show  = false;
        final boolean trust = true;
        String        type  = bill.getType0();

        switch (currentIndex) {
            case 0:
                show = trust;
                break;
            case 1:
                show = "红包".equals(type);
                break;
            case 2:
                show = "转账".equals(type);
                break;
            case 3:
                show = "群收款".equals(type);
                break;
            case 4:
                show = "二维码收款".equals(type);
                break;
            case 5:
                show = "商户消费".equals(type);
                break;
            case 6:
                show = "充值提现".equals(type);
                break;
            case 7:
                show = "信用卡还款".equals(type);
                break;
            case 8:
                show = "有退款".equals(type);
                break;
        }

        return show;
    }
}
