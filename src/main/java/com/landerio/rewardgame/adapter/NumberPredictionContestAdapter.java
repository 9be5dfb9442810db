/*
 * Binds a list of number prediction contests into RecyclerView rows showing prize, contest number,
 * joined-over-limit count, a percent-filled label, a fill bar and an entry button. The entry
 * button's label and enabled state depend on fee type, joined status and free places.
 * onCreateViewHolder inflates the row and ViewHolder caches its views. onBindViewHolder fills them
 * and sets two taps. The winners text opens NumberPredictionWinnerActivity for the contest. The
 * entry button passes the item to the listener set through setOnItemClickListener.
 */
package com.landerio.rewardgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.activity.NumberPredictionWinnerActivity;
import com.landerio.rewardgame.model.NumberPredictionModel;

import java.util.List;

public class NumberPredictionContestAdapter extends RecyclerView.Adapter<NumberPredictionContestAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, so changes made by the caller appear after RecyclerView is notified.
     */
    private final List<NumberPredictionModel.Data.Result> dataArrayList;
    /**
     * Stays null until setOnItemClickListener is called, and entry taps do nothing while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public NumberPredictionContestAdapter(Context context, List<NumberPredictionModel.Data.Result> nestedData) {
        this.context = context;
        this.dataArrayList = nestedData;
    }

    @NonNull
    @Override
    public NumberPredictionContestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_number_prediction_contest, parent, false);
        return new NumberPredictionContestAdapter.ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull NumberPredictionContestAdapter.ViewHolder holder, int position) {
        // A null value in the item ends this block early, but the listeners after it are still
        // attached.
        try {
            holder.titleTv.setText(String.valueOf(dataArrayList.get(position).getPrize()));
            holder.contextTv.setText(String.format("#%s", dataArrayList.get(position).getId()));
            holder.sizeTv.setText(dataArrayList.get(position).getJoin_participants() + "/" +
                    dataArrayList.get(position).getParticipant_limit());
            // Multiplies before dividing so integer math yields a whole percent rounded down. For
            // 37 of 50, 3700 / 50 gives 74. For 1 of 3, 100 / 3 gives 33.
            int percentage = (dataArrayList.get(position).getJoin_participants() * 100)
                    / dataArrayList.get(position).getParticipant_limit();

            // Shows the percent, a percent sign, then the filled text, for example "74% " followed
            // by that string.
            holder.statusTv.setText(percentage + "% " + context.getText(R.string.filled));

            // The maximum is the limit and the progress is the joined count, so the bar fill
            // matches the percent above.
            holder.progressBar.setMax(dataArrayList.get(position).getParticipant_limit());
            holder.progressBar.setProgress(dataArrayList.get(position).getJoin_participants());

            // Fee type 0 hides the fee and offers free entry. Any other type shows the fee amount.
            if (dataArrayList.get(position).getFees_type() == 0) {
                holder.feesTv.setVisibility(View.GONE);
                holder.joinTv.setText(context.getText(R.string.get_entry_free));
            } else {
                holder.feesTv.setVisibility(View.VISIBLE);
                holder.joinTv.setText(context.getText(R.string.entry_for));
                holder.feesTv.setText(String.valueOf(dataArrayList.get(position).getFees()));
            }

            // Checked after the fee block so that a joined contest always hides the fee and
            // disables entry.
            if (dataArrayList.get(position).getJoined_status() != 0) {
                holder.feesTv.setVisibility(View.GONE);
                holder.joinLl.setEnabled(false);
                holder.joinTv.setText(context.getText(R.string.participated));
            } else {
                // Entry stays enabled only while the joined count is below the limit. At or above
                // it, the row reads as a full room.
                if (dataArrayList.get(position).getJoin_participants() < dataArrayList.get(position).getParticipant_limit()) {
                    holder.joinLl.setEnabled(true);
                } else {
                    holder.feesTv.setVisibility(View.GONE);
                    holder.joinLl.setEnabled(false);
                    holder.joinTv.setText(context.getText(R.string.room_full));
                }
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }

        // Sends the contest's id, fee, prize and prize type under the keys ID, FEE, PRIZE and
        // TYPE.
        holder.winnerTv.setOnClickListener(view -> {
            Intent intent = new Intent(context, NumberPredictionWinnerActivity.class);
            intent.putExtra("ID", dataArrayList.get(position).getId());
            intent.putExtra("FEE", dataArrayList.get(position).getFees());
            intent.putExtra("PRIZE", dataArrayList.get(position).getPrize());
            intent.putExtra("TYPE", dataArrayList.get(position).getPrize_type());
            context.startActivity(intent);
        });

        // A disabled view gets no click from Android, so only joinable rows reach the listener.
        holder.joinLl.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, dataArrayList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv, statusTv, sizeTv, contextTv, winnerTv, feesTv, joinTv;
        LinearLayout joinLl;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            contextTv = itemView.findViewById(R.id.contextTv);
            sizeTv = itemView.findViewById(R.id.sizeTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            winnerTv = itemView.findViewById(R.id.winnerTv);
            feesTv = itemView.findViewById(R.id.feesTv);
            joinTv = itemView.findViewById(R.id.joinTv);
            joinLl = itemView.findViewById(R.id.joinLl);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Receives the tapped view, the contest item and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, NumberPredictionModel.Data.Result item, int position);
    }
}
