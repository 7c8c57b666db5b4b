/*
 * Lists, adds and removes the user's bank cards, all kept as one stored JSON string. Every change
 * reads or rewrites the whole stored array and then calls loadCards. loadCards rebuilds lstCards
 * from the store and refreshes the adapter. A card's bank is an index into both
 * ChangeDrawActivity.strNames and resIds, so those two arrays must stay in the same order.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChangeDrawActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * 小支 -> 银行卡：the user's bank cards, kept as a JSON array under "bankCards" in the "AliPay"
 * store. Each card holds the bank's index in ChangeDrawActivity.strNames and the card number.
 * "添加" picks a bank and takes a number; a long press removes a card.
 */
public class AliBankCardActivity extends BaseActivity {

    /**
     * The cards on screen, in stored order. Adapter positions are indexes into this list, not into
     * the stored array.
     */
    final List<JSONObject> lstCards = new ArrayList<>();
    EasyAdapter<JSONObject> adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bank_card;
    }

    @Override
    public void initView() {
        setTitle("银行卡");
        // Styles the shared title bar: the back icon is on, the divider is off, and a blue 添加
        // action opens the bank picker.
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        tvTitleRight.setText("添加");
        tvTitleRight.setTextColor(Color.parseColor("#FF1678FF"));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(v -> showSelectBankDialog());

        RecyclerView recy = findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_a_ali_bank_card, lstCards, new EasyAdapter.IEasyAdapter<JSONObject>() {
            @Override
            public void convert(EasyViewHolder holder, JSONObject card, int position, Broccoli broccoli) {
                // loadCards only admits cards whose bank is a valid index, so these array lookups
                // stay in range.
                int bank = card.optInt("bank");
                String num = card.optString("num");
                holder.setImageResource(R.id.img_bank, ChangeDrawActivity.resIds[bank]);
                holder.setText(R.id.tv_bank_name, ChangeDrawActivity.strNames[bank]);
                holder.setText(R.id.tv_bank_info, "储蓄卡");
                // Only the last four digits are shown; for example, "6222020012345678" gives "****
                // **** **** 5678". Math.max keeps a shorter number from giving a negative start
                // index.
                holder.setText(R.id.tv_bank_num, "**** **** **** " + num.substring(Math.max(num.length() - 4, 0)));
                // The position captured here is the one that gets deleted. Every change reloads
                // the list, which keeps these positions matching lstCards.
                holder.getRootView().setOnLongClickListener(v -> {
                    showDeleteDialog(position);
                    return true;
                });
            }
        }));
        findViewById(R.id.tv_empty).setOnClickListener(v -> showSelectBankDialog());
        loadCards();
    }

    /**
     * A missing entry reads as "[]" and unparsable text gives an empty array, so callers always
     * get an array.
     */
    private JSONArray getCards() {
        try {
            return new JSONArray(EasyStorer.get("bankCards", "[]", "AliPay"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void loadCards() {
        lstCards.clear();
        JSONArray cards = getCards();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            // Cards naming a bank the list no longer has are left out.
            if (card != null && card.optInt("bank", -1) >= 0 && card.optInt("bank") < ChangeDrawActivity.strNames.length)
                lstCards.add(card);
        }
        // The empty hint doubles as an add button while there are no cards.
        findViewById(R.id.tv_empty).setVisibility(lstCards.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void showSelectBankDialog() {
        BottomMenuDialog dialog = new BottomMenuDialog();
        // The menu is in strNames order, so the clicked index is stored directly as the card's
        // bank.
        dialog.setMenus(Arrays.asList(ChangeDrawActivity.strNames));
        dialog.setOnMenuItemClickListener((item, index) -> showCardNumberDialog(index));
        dialog.show(getSupportFragmentManager(), "aliSelectBank");
    }

    private void showCardNumberDialog(int bank) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, ChangeDrawActivity.strNames[bank] + " 卡号");
            EditText edtText = holder.getView(R.id.edt_text);
            edtText.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtText.setHint("至少输入卡号后4位");
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                String num = edtText.getText().toString().trim();
                // Numbers shorter than four digits are refused, since the list shows the last
                // four.
                if (num.length() < 4) {
                    ToastUtils.showCenter("请至少输入卡号后4位~");
                    return;
                }
                // The new card is appended to the array as stored, including any entries loadCards
                // skipped, and not to lstCards.
                JSONArray cards = getCards();
                try {
                    // put only throws for a null key, which cannot happen with these literal keys.
                    cards.put(new JSONObject().put("bank", bank).put("num", num));
                } catch (JSONException ignored) {
                }
                EasyStorer.put("bankCards", cards.toString(), "AliPay");
                loadCards();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            // The dialog takes four fifths of the screen width; for example, 1080 px gives 864.
            // Dividing first drops any remainder.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        dialog.showDialog();
    }

    /**
     * position is an index into lstCards as last loaded.
     */
    private void showDeleteDialog(int position) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_input, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setText(R.id.tv_title, "删除这张银行卡吗？");
            holder.setVisibility(R.id.edt_text, View.GONE);
            holder.setText(R.id.tv_confirm, "删除");
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                lstCards.remove(position);
                // The store is rewritten from lstCards, so entries that loadCards had skipped are
                // not written back.
                EasyStorer.put("bankCards", new JSONArray(lstCards).toString(), "AliPay");
                loadCards();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((alertDialog, params) -> {
            params.width = SCREEN_WIDTH / 5 * 4;
            params.gravity = Gravity.CENTER;
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
        dialog.showDialog();
    }
}
