/*
 * Fills one bill row in a RecyclerView from the Bill inside a BillBean. The constructor caches the
 * row's views. bind picks the avatar source and title text from the bill's type0 category and its
 * type1 direction, then sets time, amount and detail text the same way for every category. Avatars
 * load through Glide, either from the bill's image URL with a corner-crop transform or from a
 * bundled drawable.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.bill.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.bean.BillBean;
import com.bumptech.glide.Glide;

public class BillHolder extends RecyclerView.ViewHolder {

    private final ImageView ivAvatar;
    /**
     * Unlike the other views, this one is public, so code holding the holder can reach the title
     * view directly.
     */
    public final TextView tvTitle;
    private final TextView tvTime,tvMoneyDetail,tvAmount;
    private final View line;

    public BillHolder(@NonNull View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.img_icon);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTime = itemView.findViewById(R.id.tv_time_detail);
        tvMoneyDetail = itemView.findViewById(R.id.tv_money_detail);
        tvAmount = itemView.findViewById(R.id.tv_money);
        line = itemView.findViewById(R.id.v_line_grey);
    }

    public void bind(Context context, BillBean bean) {
        Bill bill = bean.getBill();

        // Every case sets both the avatar and the title. An unmatched type0 falls to default,
        // which loads the image URL and joins type0 and title with a hyphen.
        switch (bill.getType0()) {
            case "转账":

                Glide.with(context)
                        .load(bill.getImageUrl())
                        .transform(new CropCornerTransformation(context, -1, 0))
                        .into(ivAvatar);
                    // A type1 of "支出" marks outgoing money. The constant is on the left, so a null
                    // type1 takes the else branch. Example: type0 "转账" with title "A" gives
                    // "转账-转给A" when outgoing and "转账-来自A" otherwise.
                    if("支出".equals(bill.getType1())) {
                        tvTitle.setText(bill.getType0() + "-转给" + bill.getTitle());
                    }else {
                        tvTitle.setText(bill.getType0() + "-来自" + bill.getTitle());
                    }

                break;
            case "充值提现":
                Glide.with(context)
                        .load(R.drawable.chongzhitixian)
                        .into(ivAvatar);
                    if("支出".equals(bill.getType1()))
                        tvTitle.setText(bill.getType0() + "-" + bill.getTitle());
                    else
                        tvTitle.setText(bill.getType0() + "-" + bill.getTitle());
                break;
            case "二维码收款":
                // Incoming QR payments show the payer's image and a "-来自" title. Outgoing ones use
                // the bundled QR icon and a fixed "扫二维码付款-给" prefix in place of type0.
                if (!"支出".equals(bill.getType1())) {
                    Glide.with(context)
                            .load(bill.getImageUrl())
                            .transform(new CropCornerTransformation(context, -1, 0))
                            .into(ivAvatar);
                    tvTitle.setText(bill.getType0() + "-来自" + bill.getTitle());
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_qr_pay)
                            .into(ivAvatar);
                    tvTitle.setText("扫二维码付款-给" + bill.getTitle());
                }
                break;
            case "红包":

                Glide.with(context)
                        .load(R.drawable.hongbao)
                        .into(ivAvatar);
                    // Red packet titles put "微信" before type0, then add "-发给" for outgoing or
                    // "-来自" otherwise.
                    if("支出".equals(bill.getType1())) {
                        tvTitle.setText("微信" + bill.getType0() + "-发给" + bill.getTitle());
                    }else {
                        tvTitle.setText("微信" + bill.getType0() + "-来自" + bill.getTitle());
                    }


                break;
            case "自定义":

                    // Custom entries show the stored title with no type0 or direction text.
                    tvTitle.setText(bill.getTitle());
                Glide.with(context)
                        .load(bill.getImageUrl())
                        .transform(new CropCornerTransformation(context, -1, 0))
                        .into(ivAvatar);
                break;
            default:

                    Glide.with(context)
                            .load(bill.getImageUrl())
                            .transform(new CropCornerTransformation(context, -1, 0))
                            .into(ivAvatar);
                tvTitle.setText(bill.getType0() + "-" + bill.getTitle());
                break;
        }

        tvTime.setText(bill.getTimeText1());
        // The amount colour depends only on whether the money text contains "+". Any other text,
        // including text with "-", gets the second colour.
        if(bill.getMoneyText().contains("+")){
            tvAmount.setTextColor(Color.parseColor("#FFEFB129"));
        }else {
            tvAmount.setTextColor(Color.parseColor("#1B1C1D"));
        }
        tvAmount.setText(bill.getMoneyText());
        // The font is read from the app's assets on every bind and is applied only to the amount
        // text.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvAmount.setTypeface(typeFace);
        tvMoneyDetail.setText(bill.getBMoneyText());

    }
}
