/*
 * Binds referral history results to rows of list_item_account_history, each shown as a coin credit
 * with its remark and id. A date header appears only on the first row of each day, found by
 * comparing the day of the bound item with the day of the item before it, so the list has to be
 * sorted by date. Every view is set on each bind, since holders are reused.
 */
package com.landerio.rewardgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.HistoryModel;
import com.landerio.rewardgame.utility.ExtraOperations;

import java.util.List;

/**
 * Lists the coins earned from referrals under a date header, shown only on the first row of each
 * day.
 */
public class ReferralHistoryAdapter extends RecyclerView.Adapter<ReferralHistoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * Recomputed on each bind from position - 1, not carried over from the previous bind.
     */
    public String PrevDate;
    private final List<HistoryModel.Data.Result> dataArrayList;

    public ReferralHistoryAdapter(Context context, List<HistoryModel.Data.Result> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_account_history, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Position 0 gets a value that never equals a yyyy-MM-dd day, so the first row always has
        // a header.
        if (position == 0)
            PrevDate = "empty";
        else
            PrevDate = ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "yyyy-MM-dd", dataArrayList.get(position - 1).getCreated_at());

        try {
            // Both branches set dateTv's visibility, since a recycled holder may still show or
            // hide it from another row.
            if (!ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "yyyy-MM-dd", dataArrayList.get(position).getCreated_at()).intern().equals(PrevDate.intern())) {
                holder.dateTv.setText(ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "dd MMM yyyy", dataArrayList.get(position).getCreated_at()));
                holder.dateTv.setVisibility(View.VISIBLE);
            } else {
                holder.dateTv.setVisibility(View.GONE);
            }

            // Referral rows are always credits.
            holder.prizeIv.setImageResource(R.drawable.ic_money_18);
            // A coin value of 50 shows as "+ 50".
            holder.prizeTv.setText(String.format("+ %s", dataArrayList.get(position).getCoin()));
            holder.prizeTv.setTextColor(ContextCompat.getColor(context, R.color.colorSuccessDark));

            holder.titleTv.setText(dataArrayList.get(position).getRemark());
            // The transaction label is the trans_id string, a space and the result's id.
            holder.tnxTv.setText(context.getString(R.string.trans_id) + " " + dataArrayList.get(position).getId());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateTv;
        TextView titleTv;
        TextView tnxTv;
        TextView prizeTv;
        ImageView prizeIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dateTv = itemView.findViewById(R.id.dateTv);
            titleTv = itemView.findViewById(R.id.titleTv);
            tnxTv = itemView.findViewById(R.id.tnxTv);
            prizeTv = itemView.findViewById(R.id.prizeTv);
            prizeIv = itemView.findViewById(R.id.prizeIv);

        }
    }
}
