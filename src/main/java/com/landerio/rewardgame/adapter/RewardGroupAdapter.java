/*
 * Shows each reward group in a list_item_group row with a Glide-loaded icon, its title and short
 * description, and turns a row click into a call to the listener with the group's data and
 * position. The listener is optional and set after construction; without one, clicks do nothing.
 * The list is held by reference, so later changes to it show only after the adapter is notified.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.GroupModel;

import java.util.List;

/**
 * Lists reward groups with an icon, title and short description. A click reports the group at its
 * bound position.
 */
public class RewardGroupAdapter extends RecyclerView.Adapter<RewardGroupAdapter.ViewHolder> {

    private final Context context;
    private final List<GroupModel.Data> dataArrayList;
    /**
     * Null until setOnItemClickListener is called; it is read at click time, so it may be set or
     * replaced at any point.
     */
    private RewardGroupAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, GroupModel.Data object, int position);
    }

    public RewardGroupAdapter(Context context, List<GroupModel.Data> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Loads the icon at 100x100 with a round placeholder for loading and errors, cached on disk,
     * then sets the title and short description; the click listener is set again on each bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // substring(7) drops the icon path's 7-character prefix.
        Glide.with(context.getApplicationContext())
                .load("https://rewards.example/storage//"+dataArrayList.get(position).getIcon().substring(7))
                .apply(new RequestOptions().override(100, 100))
                .apply(new RequestOptions().placeholder(R.drawable.bg_profile_circle)
                        .error(R.drawable.bg_profile_circle)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.skipMemoryCacheOf(false)))
                .into(holder.logoIv);
        holder.titleTv.setText(dataArrayList.get(position).getTitle());
        holder.subtitleTv.setText(dataArrayList.get(position).getShort_desc());

        // The lambda keeps the bind-time position, so a click reports that index into
        // dataArrayList until the row is bound again.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));

    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    /**
     * Looks up the three views once per holder, so each bind only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logoIv;
        TextView titleTv;
        TextView subtitleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            logoIv = itemView.findViewById(R.id.logoIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            subtitleTv = itemView.findViewById(R.id.subtitleTv);

        }
    }

    /**
     * May be called before or after the adapter is attached, since the field is only read on
     * click.
     */
    public void setOnItemClickListener(final RewardGroupAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    private void onItemClicked(int position, View view) {
        // Without a listener set, item clicks do nothing.
        if (mOnItemClickListener != null) {
            // The group is read from the list at click time, using the position kept from the
            // bind.
            mOnItemClickListener.onItemClick(view, dataArrayList.get(position), position);
        }
    }

}
