/*
 * Binds deposit history records into a scrolling list, one row per record, each showing a day
 * header, remark, transaction id and a colored status badge. onBindViewHolder compares each row's
 * creation day with the row just before it in the list, so rows from the same day appear under a
 * single header. The day of the previous row is recomputed on every bind, so the result does not
 * depend on the order in which rows are bound.
 */
package com.landerio.rewardgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.HistoryModel;
import com.landerio.rewardgame.utility.ExtraOperations;

import java.util.List;

public class DepositHistoryAdapter extends RecyclerView.Adapter<DepositHistoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as passed in; its size is the row count, and onBindViewHolder reads both the current
     * and the previous entry by index.
     */
    private final List<HistoryModel.Data.Result> dataArrayList;

    public DepositHistoryAdapter(Context context, List<HistoryModel.Data.Result> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reward_history, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Scratch value that onBindViewHolder overwrites at the start of every call; it holds the
     * previous row's creation day as yyyy-MM-dd, or "empty" for row 0.
     */
    public String PrevDate;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row 0 has no earlier record, so a value that no real yyyy-MM-dd day can match makes the
        // first row always show its header.
        if (position == 0) {
            PrevDate = "empty";
        } else {
            PrevDate = ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "yyyy-MM-dd", dataArrayList.get(position - 1).getCreated_at());
        }

        try {
            // Both sides are reduced to yyyy-MM-dd, so the time of day is ignored: if rows 3 and 4
            // fall on the same day, row 4 hides its header and sits under row 3's.
            if (ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "yyyy-MM-dd", dataArrayList.get(position).getCreated_at()).intern().equals(PrevDate.intern())) {
                holder.dateTv.setVisibility(View.GONE);
            } else {
                // The visible header uses the dd MMM yyyy form; visibility is set in both branches
                // because holders are reused for other rows.
                holder.dateTv.setText(ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "dd MMM yyyy", dataArrayList.get(position).getCreated_at()));
                holder.dateTv.setVisibility(View.VISIBLE);
            }

            // A status other than 0, 1 or 2 leaves the badge as it was from the holder's earlier
            // row; a null status throws inside the switch and is caught below.
            switch (dataArrayList.get(position).getStatus()) {
                case "1":
                    holder.statusTv.setBackgroundResource(R.drawable.bg_success);
                    holder.statusTv.setText(context.getText(R.string.success));
                    holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.colorSuccessDark));
                    break;
                case "2":
                    holder.statusTv.setBackgroundResource(R.drawable.bg_rejected);
                    holder.statusTv.setText(context.getText(R.string.rejected));
                    holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.colorErrorDark));
                    break;
                case "0":
                    holder.statusTv.setBackgroundResource(R.drawable.bg_pending);
                    holder.statusTv.setText(context.getText(R.string.pending));
                    holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.colorWarningDark));
                    break;
            }

            holder.titleTv.setText(dataArrayList.get(position).getRemark());
            holder.tnxTv.setText(context.getString(R.string.trans_id) + " " + dataArrayList.get(position).getPayment_id());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv, titleTv, tnxTv, statusTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dateTv = itemView.findViewById(R.id.dateTv);
            titleTv = itemView.findViewById(R.id.titleTv);
            tnxTv = itemView.findViewById(R.id.tnxTv);
            statusTv = itemView.findViewById(R.id.statusTv);
        }
    }
}
