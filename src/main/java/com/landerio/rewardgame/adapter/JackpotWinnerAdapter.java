/*
 * Lists jackpot winners, one row each, showing the winner's name twice, the contest round, the
 * ticket id and the time of the win. It only displays data and has no click handling.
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

public class JackpotWinnerAdapter extends RecyclerView.Adapter<JackpotWinnerAdapter.ViewHolder> {

    private final Context context;
    private final List<WinnerModel.Data.Result> dataArrayList;

    public JackpotWinnerAdapter(Context context, List<WinnerModel.Data.Result> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_jackpot_winner, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The same name goes into both the profile view and the name view.
            holder.profileTv.setText(dataArrayList.get(position).getName());
            holder.nameTv.setText(dataArrayList.get(position).getName());
            // The leading empty string makes this string concatenation; the round label is joined
            // to the contest id with no space between them.
            holder.contestTv.setText("" + context.getText(R.string.round) + dataArrayList.get(position).getContest_id());
            holder.ticketTv.setText(context.getText(R.string.id) + " " + dataArrayList.get(position).getTicket_id());
            // The server timestamp is reformatted into weekday, month, day and time without a
            // year.
            holder.dateTv.setText(ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "EEE MMM dd HH:mm:ss", dataArrayList.get(position).getCreated_at()));
        } catch (NullPointerException e) {
            e.printStackTrace();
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
