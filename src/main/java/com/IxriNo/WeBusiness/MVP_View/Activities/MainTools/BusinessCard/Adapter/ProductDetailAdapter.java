/*
 * Shows a list of image address strings in a RecyclerView, one full-bleed picture per entry,
 * loaded with Glide. The holder finds its ImageView once when the item layout is inflated. Each
 * bind loads the string at that position into it.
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

import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.BaseViewHolder> {

    private Context mContext;
    /**
     * Kept as the caller's list; item count and bound images follow its current contents, which
     * show on screen only after the adapter is notified.
     */
    private List<String> mData;

    public ProductDetailAdapter(Context context, List<String> data){
        this.mContext=context;
        this.mData=data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_img,parent,false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Loaded with no transformation, so images keep their own shape, unlike the rounded case
        // pictures in CardCasePicAdapter.
        Glide.with(mContext)
                .load(mData.get(position))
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
            mImageView=itemView.findViewById(R.id.img_product_detail);
        }
    }
}
