/*
 * Lists games with a title, a poster loaded through Glide, a play count shortened to K or M, and a
 * strip colored from the game's muted color. Each row's click path leads into handleItemClick,
 * which passes the game to the listener set with setOnItemClickListener, if there is one.
 */
package com.landerio.rewardgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.GameModel;

import java.text.DecimalFormat;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {

    Context context;
    List<GameModel.Games> dataArrayList;
    /**
     * Stays null until setOnItemClickListener runs; handleItemClick ignores taps until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public GameAdapter(Context context, List<GameModel.Games> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutDes;
        ImageView ivPoster;
        TextView tvTitle, tvPlays;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivPoster = itemView.findViewById(R.id.iv_poster);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPlays = itemView.findViewById(R.id.tv_plays);
            layoutDes = itemView.findViewById(R.id.layout_des);
        }
    }

    @NonNull
    @Override
    public GameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game, parent, false);
        return new GameAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameAdapter.ViewHolder holder, int position) {
        GameModel.Games games = dataArrayList.get(position);

        // Only the English name is shown.
        holder.tvTitle.setText(games.getName().getEn());

        Glide.with(context)
                .load(games.getAssets().getSquare())
                .placeholder(R.drawable.ic_logo)
                .into(holder.ivPoster);

        // At most one decimal place and no trailing zero, so 2.0 prints as 2.
        DecimalFormat df = new DecimalFormat("#.#");

        double count = games.getGamePlays();
        double intermediate = count / 1000000;

        String num;
        // Millions are tried first, then thousands: 1,540,000 plays gives 1.54 and prints 1.5M
        // Plays; 2,500 gives 2.5K Plays.
        if (Math.abs(intermediate) >= 1) {
            num = df.format(intermediate) + "M Plays";
        } else {
            intermediate = count / 1000;
            if (Math.abs(intermediate) >= 1) {
                num = df.format(intermediate) + "K Plays";
            } else {
                // Below 1,000 the count is a double, so 999 plays prints as 999.0 Plays.
                num = count + " Plays";
            }
        }
        holder.tvPlays.setText(num);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        holder.layoutDes.setBackgroundColor(Color.parseColor(games.getColorMuted()));

        holder.itemView.setOnClickListener(new ClickActionListener(position, 3, this));
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    //For Click Events
    public static void dispatchItemClick(GameAdapter adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    private void handleItemClick(int position, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, dataArrayList.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, GameModel.Games obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
