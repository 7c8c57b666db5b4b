/*
 * Shows a list of image address strings as a RecyclerView of rounded-corner pictures, one per
 * entry, each loaded with Glide. onCreateViewHolder inflates the item layout, and the holder looks
 * up its single ImageView once. onBindViewHolder then loads the string at the bound position into
 * that view. The list given to the constructor decides both the item count and what each cell
 * shows.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CardCasePicAdapter extends RecyclerView.Adapter<CardCasePicAdapter.BaseViewHolder> {

    private Context mContext;
    /**
     * Stored as passed in, not copied; getItemCount and onBindViewHolder read it directly, so
     * later changes to the list appear only after a notify call on this adapter.
     */
    private List<String> mData;

    public CardCasePicAdapter(Context context, List<String> data){
        this.mContext=context;
        this.mData=data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_case_img,parent,false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The radius 10 is in pixels and is applied as a bitmap transformation, so every loaded
        // picture is cropped to rounded corners before it is shown.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(mContext)
                .load(mData.get(position))
                .apply(options)
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so recycled cells reuse the view instead of searching the
            // layout again on each bind.
            mImageView=itemView.findViewById(R.id.img_card_case);
        }
    }
}
