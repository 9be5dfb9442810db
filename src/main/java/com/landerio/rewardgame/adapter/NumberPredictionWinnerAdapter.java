/*
 * Fills RecyclerView rows for number prediction results with round, total winners, lucky number
 * and a reformatted update time. onCreateViewHolder inflates the row layout, ViewHolder finds its
 * four text views once, and onBindViewHolder copies fields from the item at the given position
 * into them. The rows set no click handling.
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

public class NumberPredictionWinnerAdapter extends RecyclerView.Adapter<NumberPredictionWinnerAdapter.ViewHolder> {

    private final Context context;
    private final List<WinnerModel.Data.Result> dataArrayList;

    public NumberPredictionWinnerAdapter(Context context, List<WinnerModel.Data.Result> items) {
        this.context = context;
        this.dataArrayList = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_number_prediction_winner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null value in the item stops the remaining fields for this row, which keep whatever an
        // earlier binding left in them.
        try {
            // Unlike the lucky draw winner row, a space separates the round label from the contest
            // id.
            holder.contestTv.setText(context.getText(R.string.round) + " " + dataArrayList.get(position).getContest_id());
            // String.valueOf turns the total winner count into text, so setText receives a string
            // rather than an int.
            holder.winnerTv.setText(String.valueOf(dataArrayList.get(position).getTotal_winner()));
            holder.numberTv.setText(context.getText(R.string.lucky_no)+" "+ dataArrayList.get(position).getLucky_number());
            holder.dateTv.setText(dataArrayList.get(position).getUpdated_at());

            // Replaces the raw time set just above with the reformatted one. It uses the same
            // patterns as the lucky draw winner list: six literal zero fractional digits and a
            // trailing Z in, weekday, month, day and time out.
            holder.dateTv.setText(ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'",
                    "EEE MMM dd HH:mm:ss", dataArrayList.get(position).getUpdated_at()));
        }catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView contestTv, winnerTv, dateTv, numberTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contestTv = itemView.findViewById(R.id.contestTv);
            winnerTv = itemView.findViewById(R.id.winnerTv);
            dateTv = itemView.findViewById(R.id.dateTv);
            numberTv = itemView.findViewById(R.id.numberTv);
        }
    }
}
