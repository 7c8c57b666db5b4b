/*
 * Shows one row per friend record, each with avatar, display name and selection mark, and lets a
 * tap on the avatar pick that friend. The object string given at construction picks the platform.
 * "weChat" reads WeChat friends and stores the pick under chatId and chatHeadImageUrl. Any other
 * value reads AliPay friends and stores it under aliChatId and AliChatHeadImageUrl. The stored id
 * decides which row shows the mark, so a tap writes the preferences and rebinds every row.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.UnitConverseUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.bumptech.glide.Glide;

import java.util.List;

import priv.songxusheng.easyjson.ESONObject;

public class DialogAddAdapter extends RecyclerView.Adapter<DialogAddAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Each element should carry an id; a missing one falls back to 0 when the friend is built.
     */
    private List<ESONObject> lstDatas;
    /**
     * Compared with "weChat" exactly; null or any other text takes the AliPay branch.
     */
    private String object;


    public DialogAddAdapter(Context context, List<ESONObject> list, String objects) {
        mContext = context;
        lstDatas = list;
        object=objects;

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    if ("weChat".equals(object)){
        final Friend friend = new Friend(lstDatas.get(position).getJSONValue("id", 0L));
        // The hint is shown unless StringUtils.isEmptyT reports it empty, in which case the name
        // is used.
        holder.mName.setText(StringUtils.isEmptyT(friend.getHint()) ? friend.getName() : friend.getHint());
        // Avatars get a corner crop of 4 dp, converted to pixels for the device.
        Glide.with(mContext).load(friend.getHeadImageUrl())
                .transform(new CropCornerTransformation(mContext, UnitConverseUtils.dp2px(4)))
                .into(holder.mImageView);
        // Only the chosen friend's row carries the mark.
        holder.mPoint.setVisibility(friend.id == (long) SharedPreferencesUtil.get(mContext, "chatId", 0L) ? View.VISIBLE : View.GONE);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.put(mContext, "chatId", friend.id);
                SharedPreferencesUtil.put(mContext, "chatHeadImageUrl", friend.getHeadImageUrl());
                // Rebinds the rows, which moves the mark to this one.
                notifyDataSetChanged();
            }
        });

    }else {
        final com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend friend = new com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend(lstDatas.get(position).getJSONValue("id", 0L));
        holder.mName.setText(StringUtils.isEmptyT(friend.getHint()) ? friend.getName() : friend.getHint());
        Glide.with(mContext).load(friend.getHeadImageUrl())
                .transform(new CropCornerTransformation(mContext, UnitConverseUtils.dp2px(4)))
                .into(holder.mImageView);
        // The stored id defaults to 0L, so before any pick only a friend with id 0 would be
        // marked; the cast expects the preference to hold a Long.
        holder.mPoint.setVisibility(friend.id == (long) SharedPreferencesUtil.get(mContext, "aliChatId", 0L) ? View.VISIBLE : View.GONE);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.put(mContext, "aliChatId", friend.id);
                SharedPreferencesUtil.put(mContext, "AliChatHeadImageUrl", friend.getHeadImageUrl());
                notifyDataSetChanged();
            }
        });
    }



    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; the adapter keeps that reference, so later
        // changes to it appear after a notify.
        return lstDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        ImageView mPoint;
        TextView mName;

        public ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.img_item_dialog);
            mPoint = (ImageView) view.findViewById(R.id.chose_img_item_dialog);
            mName = (TextView) view.findViewById(R.id.tv_item_name_dialog);


        }

    }

}
