/*
 * Shows a scrolling list of stored payment bills, grouped under headers that carry expense and
 * income totals, and lets the user add, open or delete bills. initView hides the inherited title
 * bar, wires the back and create buttons and then calls initRecy, which installs the adapter and
 * calls initRecyData. initRecyData is the one refresh path: it rebuilds lst by walking the stored
 * bill chain, sorts it, recomputes mTotals and notifies the adapter. It runs again when the create
 * screen returns and after a delete. The adapter's convert reads both lst and mTotals, so both
 * must be filled before rows bind.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.DataStructure.Bill;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class AliBillActivity extends BaseActivity {


    @BindView(R.id.img_left_ali_bill)
    ImageView imgLeft;
    @BindView(R.id.img_right_ali_bill)
    ImageView imgRight;
    @BindView(R.id.recy)
    RecyclerView recy;

    /**
     * Backing list shared with the adapter by reference. initRecyData refills it in place rather
     * than replacing it, so the adapter keeps seeing the same list.
     */
    final List<Bill> lst = new ArrayList<>();
    /**
     * Per-group totals keyed by a bill's timeText0. first is the summed expense and second is the
     * summed income, both in the raw long units that Money formats.
     */
    final Map<String, Pair<Long, Long>> mTotals = new HashMap<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bill;
    }

    EasyAdapter adapter;

    @Override
    public void initView() {
        // The layout supplies its own left and right image buttons, so the inherited title bar and
        // its divider line are hidden.
        clTitleBar.setVisibility(View.GONE);
        vTitleLine.setVisibility(View.GONE);

        ToastUtils.showCenter("点击右上角[...]来创建账单~");
        imgRight.setOnClickListener(v -> {
            // 2048 is the request code. The callback reloads the list whenever the create screen
            // returns and does not check resultCode, so a cancelled create just reloads unchanged
            // data.
            startActivityForResult(AliBillCreateActivity.class, 2048, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    initRecyData();
                }
            });
        });
        imgLeft.setOnClickListener(v -> {
            finish();
        });

        initRecy();
    }

    public void initRecy() {
        recy.setLayoutManager(new LinearLayoutManager(context) {
            {
                this.setOrientation(VERTICAL);
            }
        });
        // The adapter holds lst itself, so in-place changes made by initRecyData show up after
        // notifyDataSetChanged.
        recy.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_d_ali_bill_item, lst, new EasyAdapter.IEasyAdapter<Bill>() {
            @Override
            public void convert(EasyViewHolder holder, Bill data, int position, Broccoli broccoli) {
                String timeText0;
                // The header row (ll_bill_top) shows only on the first bill or where timeText0
                // differs from the previous bill's. Each run of equal timeText0 values therefore
                // gets one header with its totals, which relies on the sort in initRecyData
                // keeping equal values adjacent.
                if (position > 0) {
                    Bill pre = lst.get(position - 1);
                    if (pre.getTimeText0().equals(data.getTimeText0())) {
                        holder.setVisibility(R.id.ll_bill_top, View.GONE);
                    } else {
                        holder.setVisibility(R.id.ll_bill_top, View.VISIBLE);
                        timeText0 = data.getTimeText0();
                        // The label drops the first five characters of timeText0, the same prefix
                        // the click handler takes with substring(0, 5), and strips the month
                        // marker. mTotals has an entry for every timeText0 in lst because both
                        // come from the same initRecyData pass, so get does not return null here.
                        holder.setText(R.id.tv_time, timeText0.substring(5).replace("月", ""));
                        holder.setText(R.id.tv_zhichu, String.format("¥%s", new Money(mTotals.get(timeText0).first).toString()));
                        holder.setText(R.id.tv_shouru, String.format("¥%s", new Money(mTotals.get(timeText0).second).toString()));
                    }
                } else {
                    holder.setVisibility(R.id.ll_bill_top, View.VISIBLE);
                    timeText0 = data.getTimeText0();
                    holder.setText(R.id.tv_time, timeText0.substring(5).replace("月", ""));
                    holder.setText(R.id.tv_zhichu, String.format("¥%s", new Money(mTotals.get(timeText0).first).toString()));
                    holder.setText(R.id.tv_shouru, String.format("¥%s", new Money(mTotals.get(timeText0).second).toString()));
                }
                updateTitle(holder, data);
                holder.setText(R.id.tv_time_detail, data.getTimeText1());
                TextView tvMoney = holder.getViewAsTextView(R.id.tv_money);
                // On the first bind of this TextView, its original color list is saved in a tag.
                // Rows are recycled, so without this a view once painted in the accent color could
                // not get its default color back.
                if (tvMoney.getTag(R.id.tv_money) == null) {
                    tvMoney.setTag(R.id.tv_money, tvMoney.getTextColors());
                }
                // Any amount text containing '+' is drawn in the accent color. Every other amount
                // is restored to the saved default.
                if (data.getMoneyText().contains("+")) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#FFE7541E"));
                } else {
                    tvMoney.setTextColor((ColorStateList) tvMoney.getTag(R.id.tv_money));
                }
                holder.setText(R.id.tv_money, data.getMoneyText());
                holder.setText(R.id.tv_money_detail, data.getBMoneyText());
                holder.setTypeface(R.id.tv_money, Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));
                holder.setText(R.id.tv_type_bill, data.getType2());

                // Listeners are set again on every bind, so a recycled row always acts on the bill
                // it currently shows. A long press offers to delete that bill by id and consumes
                // the event.
                holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(data.id);
                        return true;
                    }
                });

                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is read back from the row, so the detail screen shows exactly
                        // the text updateTitle produced.
                        String title = holder.getViewAsTextView(R.id.tv_title).getText().toString();
                        // Builds a timestamp from the first five characters of timeText0 plus
                        // timeText1. The year and month markers become '-' and the day marker is
                        // removed, and ':00' is appended below as seconds.
                        String time = (data.getTimeText0().toString().substring(0, 5) + data.getTimeText1()).replace("年", "-").replace("月", "-").replace("日", "");
                        Intent intent = new Intent(context, ZhiFuBaoBillDetailActivity.class);
                        String type = data.getType0();
                        // Only bills whose type0 is the transfer type open the detail screen. A
                        // tap on any other type does nothing.
                        switch (type) {
                            case "转账":
                                intent.putExtra("headUrl", data.getImageUrl());
                                intent.putExtra("title", title);
                                intent.putExtra("money", data.getMoneyText());
                                intent.putExtra("time", time + ":00");
                                intent.putExtra("type", data.getType1());
                                intent.putExtra("name", data.getTitle());
                                intent.putExtra("type2", data.getType2());
                                intent.putExtra("remake", data.getBillRemark());
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }

            // Picks the icon and title from type0. Red packets, top-up/withdrawal bills and QR
            // payments made by the user get fixed drawables. Every other type loads getImageUrl
            // with corner cropping. Titles are fixed text or are built from type0 or the remark
            // joined to getTitle.
            private void updateTitle(EasyViewHolder holder, Bill bill) {
                switch (bill.getType0()) {
                    case "红包":
                        Glide.with(context).load(R.drawable.hongbao).into(holder.getViewAsImageView(R.id.img_icon));
                        if ("支出".equals(bill.getType1()))
                            holder.setText(R.id.tv_title, "发普通红包");
                        else
                            holder.setText(R.id.tv_title, "收到普通红包");
                        break;
                    case "充值提现":
                        Glide.with(context).load(R.drawable.chongzhitixian).into(holder.getViewAsImageView(R.id.img_icon));
                        if ("支出".equals(bill.getType1()))
                            holder.setText(R.id.tv_title, bill.getType0() + "-" + bill.getTitle());
                        else
                            holder.setText(R.id.tv_title, bill.getType0() + "-" + bill.getTitle());
                        break;
                    case "自定义":
                        holder.setText(R.id.tv_title, bill.getTitle());
                        Glide.with(context).load(bill.getImageUrl()).transform(new CropCornerTransformation(context, -1, 0)).into(holder.getViewAsImageView(R.id.img_icon));
                        break;
                    case "转账":
                        Glide.with(context).load(bill.getImageUrl()).transform(new CropCornerTransformation(context, -1, 0)).into(holder.getViewAsImageView(R.id.img_icon));
                        if ("支出".equals(bill.getType1())) {
                            // For transfers, a non-empty remark replaces the type name as the
                            // title prefix: remark R and title T give "R-T".
                            if ("".equals(bill.getBillRemark())) {
                                holder.setText(R.id.tv_title, bill.getType0() + "-" + bill.getTitle());
                            } else {
                                holder.setText(R.id.tv_title, bill.getBillRemark() + "-" + bill.getTitle());
                            }
                        } else {
                            if ("".equals(bill.getBillRemark())) {
                                holder.setText(R.id.tv_title, bill.getType0() + "-" + bill.getTitle());
                            } else {
                                holder.setText(R.id.tv_title, bill.getBillRemark() + "-" + bill.getTitle());
                            }
                        }
                        break;
                    case "二维码收款":
                        // QR payments made by the user show a fixed QR icon and a pay-to title.
                        // Received QR payments show the image from getImageUrl with a from title.
                        if ("支出".equals(bill.getType1())) {
                            Glide.with(context).load(R.drawable.icon_qr_pay).into(holder.getViewAsImageView(R.id.img_icon));
                            holder.setText(R.id.tv_title, "扫二维码付款-给" + bill.getTitle());
                        } else {
                            Glide.with(context).load(bill.getImageUrl()).transform(new CropCornerTransformation(context, -1, 0)).into(holder.getViewAsImageView(R.id.img_icon));
                            holder.setText(R.id.tv_title, bill.getType0() + "-来自" + bill.getTitle());
                        }
                        break;
                    default:
                        Glide.with(context).load(bill.getImageUrl()).transform(new CropCornerTransformation(context, -1, 0)).into(holder.getViewAsImageView(R.id.img_icon));
                        holder.setText(R.id.tv_title, bill.getType0() + "-" + bill.getTitle());
                        break;
                }
            }
        }));
        initRecyData();
    }

    /**
     * Shows a centered confirm dialog. Delete removes the bill from storage by id, reloads the
     * list and closes the dialog, while cancel only closes it.
     */
    void showDeleteDialog(long id) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder dialogHolder) {
                dialogHolder.setOnClickListener(R.id.tv_cancel, v -> dialogHolder.dismissDialog());
                dialogHolder.setOnClickListener(R.id.tv_delete, v -> {
                    Bill.removeBill(id);
                    // Reloading right after removal rebuilds lst and mTotals, so headers and
                    // totals reflect the deletion.
                    initRecyData();
                    dialogHolder.dismissDialog();
                });
            }
        });

        dialog.setOnConfigDialogListener(new EasyDialog.OnConfigDialogListener() {
            @Override
            public void onConfigDialog(AlertDialog dialog, WindowManager.LayoutParams layoutParams) {
                // The width is four fifths of the screen, divided before multiplying: 1080 / 5 * 4
                // = 864 pixels. The height is a fixed 108 dp converted to pixels.
                layoutParams.width = SCREEN_WIDTH / 5 * 4;
                layoutParams.height = dp2px(108.0f);
                layoutParams.horizontalMargin = 0.0f;
                layoutParams.verticalMargin = 0.0f;
                layoutParams.gravity = Gravity.CENTER;

                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
        });
        dialog.showDialog();
    }

    public void initRecyData() {
        lst.clear();
        Bill headBill = new Bill(Bill.getHeadBill());
        // Walks the stored chain from the head bill through getPNext and stops at the first bill
        // whose id is 0. Bills are appended in chain order and sorted afterwards.
        for (lst.clear(); headBill.id != 0; headBill = new Bill(headBill.getPNext())) {
            lst.add(headBill);
        }

        // Totals are rebuilt from scratch on each reload, so added or deleted bills are never
        // counted twice.
        mTotals.clear();
        // Sorting uses Bill's own ordering. The header logic in convert depends on that ordering
        // keeping equal timeText0 values adjacent.
        Collections.sort(lst);
        for (Bill bill : lst) {
            String timeText0 = bill.getTimeText0();
            long expense = 0;
            long income = 0;
            // A bill counts as expense when type1 is the expense marker or type0 is withdrawal,
            // and then adds its full money. Otherwise it adds money minus bMoney as income: money
            // 1000 and bMoney 30 add 970. Each bill feeds only one side of the pair.
            if ("支出".equals(bill.getType1()) || "提现".equals(bill.getType0())) {
                expense = bill.getMoney();
            } else {
                income = bill.getMoney() - bill.getBMoney();
            }
            // The first bill of a group creates its pair. Later bills replace it with a new pair
            // of running sums, because Pair's fields are final.
            Pair<Long, Long> longPair = mTotals.get(timeText0);
            if (longPair == null) {
                mTotals.put(timeText0, new Pair<>(expense, income));
            } else {
                mTotals.put(timeText0, new Pair<>(longPair.first + expense, longPair.second + income));
            }
        }
        // Setting the same adapter again makes the RecyclerView drop its current views and rebind
        // every row from the refreshed lst.
        recy.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
