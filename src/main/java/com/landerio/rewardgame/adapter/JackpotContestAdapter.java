/*
 * Binds jackpot contests into list rows showing prize, contest number, fill level, winner count
 * and a join button whose state depends on the entry fee, whether the user has joined and whether
 * the contest is full. Each row gets two click paths. The winner label goes to openWinnerActivity,
 * which starts JackpotWinnerActivity with the contest's details. The join area goes through
 * handleItemClick to the listener set with setOnItemClickListener.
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
import com.landerio.rewardgame.activity.JackpotWinnerActivity;
import com.landerio.rewardgame.model.JackpotModel;

import java.util.List;

public class JackpotContestAdapter extends RecyclerView.Adapter<JackpotContestAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; join taps before that do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    private final Context context;
    private final List<JackpotModel.Data.Result> dataArrayList;

    public JackpotContestAdapter(Context context, List<JackpotModel.Data.Result> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_jackpot_contest, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            //Title
            holder.titleTv.setText(String.valueOf(dataArrayList.get(position).getPrize()));
            //Context
            holder.contextTv.setText(String.format("#%s", dataArrayList.get(position).getId()));
            //Size
            holder.sizeTv.setText(dataArrayList.get(position).getJoin_participants() + "/" + dataArrayList.get(position).getParticipant_limit());
            //Status
            if (dataArrayList.get(position).getNo_of_winners() == 1) {
                holder.statusTv.setText(context.getText(R.string.no_of_winner) + " " + dataArrayList.get(position).getNo_of_winners());
            } else {
                holder.statusTv.setText(context.getText(R.string.no_of_winner) + " " + dataArrayList.get(position).getNo_of_winners());
            }
            // ProgressBar
            holder.progressBar.setMax(dataArrayList.get(position).getParticipant_limit());
            holder.progressBar.setProgress(dataArrayList.get(position).getJoin_participants());

            //Setting
            if (dataArrayList.get(position).getFees_type() == 0) {
                holder.feesTv.setVisibility(View.GONE);
                holder.joinTv.setText(context.getText(R.string.get_entry_free));
            } else {
                holder.feesTv.setVisibility(View.VISIBLE);
                holder.joinTv.setText(context.getText(R.string.entry_for));
                holder.feesTv.setText(String.valueOf(dataArrayList.get(position).getFees()));
            }

            // This runs after the fee step and overrides it: joined rows and full rows hide the
            // fee and disable the button, whatever the fee type.
            if (dataArrayList.get(position).getJoined_status() != 0) {
                //Hide
                holder.feesTv.setVisibility(View.GONE);
                holder.joinLl.setEnabled(false);
                holder.joinTv.setText(context.getText(R.string.participated));
            } else if (dataArrayList.get(position).getJoin_participants() < dataArrayList.get(position).getParticipant_limit()) {
                holder.joinLl.setEnabled(true); //Click

            } else {
                // A count at or above the limit, such as 50 of 50, marks the room full.
                holder.feesTv.setVisibility(View.GONE);
                holder.joinLl.setEnabled(false); //Don't Click
                holder.joinTv.setText(context.getText(R.string.room_full));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //For Click Handle
        holder.winnerTv.setOnClickListener(new ContestClickListener(this, position, 0));
        holder.joinLl.setOnClickListener(new ContestClickListener(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sizeTv, titleTv, feesTv, statusTv, contextTv, joinTv, winnerTv;
        ProgressBar progressBar;
        LinearLayout joinLl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.titleTv);
            contextTv = itemView.findViewById(R.id.contextTv);
            sizeTv = itemView.findViewById(R.id.sizeTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            winnerTv = itemView.findViewById(R.id.winnerTv);
            joinTv = itemView.findViewById(R.id.joinTv);
            feesTv = itemView.findViewById(R.id.feesTv);
            joinLl = itemView.findViewById(R.id.joinLl);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    //For Click Events
    public static void dispatchWinnerClick(JackpotContestAdapter adapter, int position, View view) {
        adapter.openWinnerActivity(position, view);
    }

    private void openWinnerActivity(int position, View view) {

        // The receiving activity reads these values under the keys ID, FEE, PRIZE and TYPE, so the
        // key names must stay in step with it.
        Intent intent = new Intent(context, JackpotWinnerActivity.class);
        intent.putExtra("ID", dataArrayList.get(position).getId());
        intent.putExtra("FEE", dataArrayList.get(position).getFees());
        intent.putExtra("PRIZE", dataArrayList.get(position).getPrize());
        intent.putExtra("TYPE", dataArrayList.get(position).getPrize_type());
        context.startActivity(intent);
    }

    //For  Click Events
    public static void dispatchItemClick(JackpotContestAdapter adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    private void handleItemClick(int position, View view) {
        if (mOnItemClickListener != null) {
            // The listener receives the tapped view, the contest at that index and the index.
            mOnItemClickListener.onItemClick(view, dataArrayList.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, JackpotModel.Data.Result obj, int pos);
    }

    public void setOnItemClickListener(JackpotContestAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
