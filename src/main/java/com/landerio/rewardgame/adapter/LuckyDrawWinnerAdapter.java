/*
 * Fills RecyclerView rows for lucky draw winners with each winner's name, round, ticket id and
 * reformatted creation time. onCreateViewHolder inflates the row layout, ViewHolder looks up its
 * text views once, and onBindViewHolder copies fields from the item at the position. The rows set
 * no click handling.
 */
package com.landerio.rewardgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.WinnerModel;
import com.landerio.rewardgame.utility.ExtraOperations;

import java.util.List;

public class LuckyDrawWinnerAdapter extends RecyclerView.Adapter<LuckyDrawWinnerAdapter.ViewHolder> {

    private final Context context;
    private final List<WinnerModel.Data.Result> dataArrayList;

    public LuckyDrawWinnerAdapter(Context context, List<WinnerModel.Data.Result> items) {
        this.context = context;
        this.dataArrayList = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_lucky_draw_winner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null value in the item stops the remaining fields for this row, which keep whatever an
        // earlier binding left in them.
        try {
            holder.profileTv.setText(dataArrayList.get(position).getName());
            // The profile view and the name view both show the same name.
            holder.nameTv.setText(dataArrayList.get(position).getName());
            // The round label and contest id are joined with no space, unlike the ticket line
            // below.
            holder.contestTv.setText("" + context.getText(R.string.round) + dataArrayList.get(position).getContest_id());
            holder.ticketTv.setText(context.getText(R.string.id)+" "+ dataArrayList.get(position).getTicket_id());

            // changeDateFormat is given the input pattern, the output pattern and the raw creation
            // time. The input pattern expects six fractional digits written as literal zeros and a
            // literal trailing Z. The output pattern shows weekday, month, day and time, with no
            // year.
            holder.dateTv.setText(ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "EEE MMM dd HH:mm:ss", dataArrayList.get(position).getCreated_at()));
        }catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView profileTv, nameTv, contestTv, ticketTv, dateTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            profileTv = itemView.findViewById(R.id.profileTv);
            nameTv = itemView.findViewById(R.id.nameTv);
            contestTv = itemView.findViewById(R.id.contestTv);
            ticketTv = itemView.findViewById(R.id.ticketTv);
            dateTv = itemView.findViewById(R.id.dateTv);
        }
    }
}
