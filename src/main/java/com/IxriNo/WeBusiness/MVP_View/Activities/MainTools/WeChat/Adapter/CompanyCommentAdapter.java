/*
 * Binds a list of CompanyCommentBean rows into items inflated from one layout. The list is kept by
 * reference, so callers change it and then notify the adapter. Each bind loads the head image
 * through Glide with rounded corners and fills the writer and time texts. It also builds the
 * message text, either plain or prefixed with a colored reply name. A long press passes the row
 * view and the holder's position at press time to the listener from setOnItemLongClickListener,
 * which may be set at any time because it is read on each press.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Comment rows on the moment detail screen: head image, writer name, time and text. A reply shows
 * "回复 name：" before the text. Only the first row carries the comment icon.
 */
public class CompanyCommentAdapter extends RecyclerView.Adapter<CompanyCommentAdapter.CommentHolder> {

    /**
     * Receives the pressed row view and its adapter position at the moment of the press.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private final Context context;
    /**
     * Stored as given; a null list makes getItemCount report 0 rows.
     */
    private final List<CompanyCommentBean> lstData;
    private OnItemLongClickListener onItemLongClickListener;

    public CompanyCommentAdapter(Context context, List<CompanyCommentBean> data) {
        this.context = context;
        this.lstData = data;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.recy_a_wechat_company_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        CompanyCommentBean bean = lstData.get(position);

        // INVISIBLE rather than GONE keeps the icon's space, so the rows after the first stay
        // aligned with the first one.
        holder.imgCommentIcon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        Glide.with(context).load(bean.getHeadUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                .into(holder.imgHead);
        holder.tvFrom.setText(bean.getFrom());
        holder.tvTime.setText(bean.getCommentTime());

        String to = bean.getTo();
        // A null text becomes empty, so both the plain and the reply form show nothing for a
        // missing text.
        String msg = bean.getMsg() == null ? "" : bean.getMsg();
        // String.valueOf(null) upstream turns a missing name into "null", which counts as none.
        if (StringUtils.isEmptyT(to) || "null".equals(to)) {
            holder.tvMsg.setText(msg);
        } else {
            // The span covers only the name because start is taken after the prefix. For to =
            // "ab", start is 2 and the span ends at 4, so the colon and the text that follow keep
            // the default color.
            SpannableStringBuilder builder = new SpannableStringBuilder("回复");
            int start = builder.length();
            builder.append(to);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("：").append(msg);
            holder.tvMsg.setText(builder);
        }

        // The position is read at press time, not captured at bind time, so it stays right after
        // rows move; while the item is being removed it can be RecyclerView.NO_POSITION. Returning
        // true uses up the press even when no listener is set.
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return lstData == null ? 0 : lstData.size();
    }

    /**
     * Looks up the five row views once per holder, so binding a recycled row does no further view
     * searches.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView imgCommentIcon;
        final ImageView imgHead;
        final TextView tvFrom;
        final TextView tvTime;
        final TextView tvMsg;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            imgCommentIcon = itemView.findViewById(R.id.img_comment_icon);
            imgHead = itemView.findViewById(R.id.img_head);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
