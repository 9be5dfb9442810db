/*
 * Binds redeemable packages to list_item_package rows: a Glide-loaded icon, the prize with a
 * diamond or rupee sign, and the cost in coins or tickets. Each bind also sets the row's click
 * listener, which hands the package and its bind-time position to the listener given to
 * setOnItemClickListener. Colour and icon are set in both branches of each choice, because holders
 * are reused for rows of the other kind.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.PackageModel;

import java.util.List;

/**
 * Lists redeemable packages and forwards a tapped row's package to the registered listener.
 */
public class RewardPackageAdapter extends RecyclerView.Adapter<RewardPackageAdapter.ViewHolder> {

    /**
     * Set after construction and read on each click, so it may be set or changed at any time.
     */
    private OnItemClickListener mOnItemClickListener;
    private final Context context;
    private final List<PackageModel.Data> dataArrayList;

    public RewardPackageAdapter(Context context, List<PackageModel.Data> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_package, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The icon is loaded at 60x24 from the icon path without its first seven characters,
        // cached on disk and kept in memory.
        Glide.with(context.getApplicationContext())
                .load("https://rewards.example/storage//" + dataArrayList.get(position).getIcon().substring(7))
                .apply(new RequestOptions().override(60, 24))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .into(holder.logoIv);

        // Diamond prizes (Diamond-blue, Diamond-gold) show a diamond; cash and vouchers the rupee.
        if (dataArrayList.get(position).getPrize_type().startsWith("Diamond")) {
            // Prize type Diamond-gold with prize 10 shows the diamond sign followed by 10;
            // prize_type must not be null for the check above.
            holder.prizeTv.setText("\uD83D\uDC8E" + dataArrayList.get(position).getPrize());
        } else {
            holder.prizeTv.setText("\u20b9" + dataArrayList.get(position).getPrize());
        }
        // The package's price in coins or tickets, told apart below by colour and icon.
        holder.coinTv.setText(String.valueOf(dataArrayList.get(position).getValue()));
        // Type 2 costs tickets; every other type costs coins.
        if (dataArrayList.get(position).getType() != 2) {
            holder.coinTv.setTextColor(ContextCompat.getColor(context, R.color.colorCoin));
            holder.coinTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_money_24, 0, 0, 0);
        } else {
            holder.coinTv.setTextColor(ContextCompat.getColor(context, R.color.colorTicket));
            holder.coinTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ticket_24, 0, 0, 0);
        }

        // The lambda keeps this bind's position, which handleItemClick uses to look the package up
        // again.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    /**
     * Looks up the icon and the two texts once per holder, so each bind only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoIv;
        TextView prizeTv, coinTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            logoIv = itemView.findViewById(R.id.logoIv);
            coinTv = itemView.findViewById(R.id.coinTv);
            prizeTv = itemView.findViewById(R.id.prizeTv);
        }
    }

    /**
     * Without a listener, clicks are ignored.
     */
    private void handleItemClick(int position, View view) {
        if (mOnItemClickListener != null) {
            // The package passed is read from the list at click time, at the position kept from
            // the bind.
            mOnItemClickListener.onItemClick(view, dataArrayList.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, PackageModel.Data obj, int pos);
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off.
     */
    public void setOnItemClickListener(RewardPackageAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
