/*
 * Shows the stored auto-replies as a list and keeps it in step with storage. initView builds the
 * title bar and the adapter over lstData, then calls initRecy, which fills lstData by following
 * the stored chain from its head. Adding, editing and deleting never touch lstData directly. The
 * setting screen or removeVoluntarilyReply changes storage, and initRecy then rebuilds the whole
 * list, so storage is the only source of the rows.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.VoluntarilyReply;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;

import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;

/**
 * The stored auto-replies. "添加" and a tap on a row open SettingVoluntarilyActivity (a row passes
 * its values to edit); a long press offers to delete the reply. The list reloads when the
 * setting screen saved something.
 */
public class VoluntarilyReplyActivity extends BaseActivity {

    RecyclerView recyReply;
    TextView tvEmpty;

    /**
     * Final and handed to the adapter once. initRecy clears and refills this same list, because
     * assigning a new list would leave the adapter showing the old one.
     */
    final List<VoluntarilyReply> lstData = new ArrayList<>();
    EasyAdapter<VoluntarilyReply> adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_voluntarily_reply;
    }

    @Override
    public void initView() {
        recyReply = findViewById(R.id.recy_voluntarily_reply);
        tvEmpty = findViewById(R.id.tv_empty);

        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("自动回复");
        tvTitleCenter.setTextSize(16);
        tvTitleRight.setVisibility(View.VISIBLE);
        setRightText("添加 ");
        tvTitleRight.setTextSize(16);
        vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#d6d6d6"));
        // The dark-mode flag is kept as the string "1". This runs after the light colours above so
        // it overrides them, and it leaves the title line's colour as it was set.
        if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            clTitleBar.setBackgroundColor(Color.parseColor("#101112"));
        }
        // A null reply opens the setting screen with an empty bundle, that is, as a new reply.
        tvTitleRight.setOnClickListener(v -> openSetting(null));

        recyReply.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is assigned here, before initRecy runs, because initRecy calls
        // notifyDataSetChanged on it.
        recyReply.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_a_wechat_voluntarily_reply, lstData,
                (holder, data, position, broccoli) -> {
                    if (broccoli != null) broccoli.clearAllPlaceholders();
                    holder.setText(R.id.tv_title, data.getTitle());
                    holder.setText(R.id.tv_content, describe(data));
                    // A delay above zero shows as seconds, so 5 gives "5秒后回复"; zero or less shows
                    // "立即回复".
                    long delay = data.getVoluntarilyTime();
                    holder.setText(R.id.tv_time, delay > 0 ? String.format("%d秒后回复", delay) : "立即回复");
                    // Listeners are set on every bind so a recycled row acts on the reply it now
                    // shows, not on the one it showed before.
                    holder.getRootView().setOnClickListener(v -> openSetting(data));
                    holder.getRootView().setOnLongClickListener(v -> {
                        // Returning true consumes the long press, so no click, and no setting
                        // screen, follows it.
                        showDeleteDialog(data.id);
                        return true;
                    });
                }));
        initRecy();
    }

    /**
     * Rebuilds the list by walking the stored chain from its head.
     */
    void initRecy() {
        lstData.clear();
        // Each node is built from the value returned for the head or by getPNext. A node whose id
        // is 0 ends the walk, so an empty store yields an empty list and shows the empty notice.
        VoluntarilyReply reply = new VoluntarilyReply(VoluntarilyReply.getHeadVoluntarilyReply());
        while (reply.id != 0) {
            lstData.add(reply);
            reply = new VoluntarilyReply(reply.getPNext());
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(lstData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The row text: the reply itself for text, a bracketed kind and value for the others.
     */
    private String describe(VoluntarilyReply reply) {
        String type = reply.getType();
        // Any other type, null included, falls through to the plain content. For example, a voice
        // reply with voiceTime 3 reads "[语音]3''".
        if ("transMoney".equals(type)) {
            return String.format("[转账]¥%s", new Money(reply.getMoney()).toString());
        } else if ("redPackage".equals(type)) {
            return String.format("[红包]%s", reply.getRemark());
        } else if ("voice".equals(type)) {
            return String.format("[语音]%d''", reply.getVoiceTime());
        }
        return reply.getContent();
    }

    /**
     * Opens the setting screen, filled from reply when one is given.
     */
    private void openSetting(VoluntarilyReply reply) {
        BundleBuilder builder = BundleBuilder.create();
        if (reply != null) {
            // These key names must match the ones the setting screen reads back to fill its
            // fields.
            builder.put("id", reply.id);
            builder.put("type", reply.getType());
            builder.put("title", reply.getTitle());
            builder.put("content", reply.getContent());
            builder.put("remark", reply.getRemark());
            builder.put("money", reply.getMoney());
            builder.put("voiceTime", reply.getVoiceTime());
            // SettingVoluntarilyActivity reads this one as an int.
            builder.put("VoluntarilyTime", (int) reply.getVoluntarilyTime());
        }
        // Only RESULT_OK reloads the list; a cancelled or backed-out setting screen leaves the
        // rows as they were.
        startActivityForResult(SettingVoluntarilyActivity.class, builder.build(), 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                initRecy();
            }
        });
    }

    void showDeleteDialog(long id) {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_delete_tips, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_delete, v -> {
                // Storage changes first and the list is rebuilt from it, then the dialog closes.
                // The id is the one from the row that was long-pressed.
                VoluntarilyReply.removeVoluntarilyReply(id);
                initRecy();
                holder.dismissDialog();
            });
        });
        dialog.setOnConfigDialogListener((d, params) -> {
            // Integer division runs first: a 1080-pixel-wide screen gives 1080 / 5 * 4 = 864
            // pixels.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.height = dp2px(108);
            params.horizontalMargin = 0f;
            params.verticalMargin = 0f;
            params.gravity = Gravity.CENTER;
            d.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        });
        dialog.showDialog();
    }
}
