/*
 * Shows deposit packages as a list of rows, each with an icon loaded through Glide, a price and a
 * value tinted by package type. Tapping a row sends its position into the click path, which
 * reaches handleItemClick and then the listener registered through setOnItemClickListener. No
 * callback fires until a listener is set.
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

public class DepositPackageAdapter extends RecyclerView.Adapter<DepositPackageAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; handleItemClick checks for null, so taps before
     * then are dropped.
     */
    private OnItemClickListener mOnItemClickListener;
    private final Context context;
    private final List<PackageModel.Data> dataArrayList;

    public DepositPackageAdapter(Context context, List<PackageModel.Data> dataArrayList) {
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
        // The first seven characters of the icon path are cut off before it is joined to the base
        // address, so an icon path shorter than seven characters throws here. The image is resized
        // to 60 by 24, cached on disk for all sizes and kept in memory.
        Glide.with(context.getApplicationContext())
                .load("https://assets.example/storage//" + dataArrayList.get(position).getIcon().substring(7))
                .apply(new RequestOptions().override(60, 24))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .into(holder.logoIv);

        // The price is prefixed with the rupee sign.
        holder.prizeTv.setText("\u20b9" + dataArrayList.get(position).getPrize());
        holder.coinTv.setText(String.valueOf(dataArrayList.get(position).getValue()));
        // Any type other than 2 gets the coin color and icon; only type 2 gets the ticket style.
        if (dataArrayList.get(position).getType() == 1 || dataArrayList.get(position).getType() != 2) {
            holder.coinTv.setTextColor(ContextCompat.getColor(context, R.color.colorCoin));
            holder.coinTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_money_24, 0, 0, 0);
        } else {
            holder.coinTv.setTextColor(ContextCompat.getColor(context, R.color.colorTicket));
            holder.coinTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ticket_24, 0, 0, 0);
        }

        // The position is captured when the row is bound and is the index later used to look up
        // the package.
        holder.itemView.setOnClickListener(new ClickActionListener(position, 2, this));
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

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

    //For  Click Events
    public static void dispatchItemClick(DepositPackageAdapter adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    private void handleItemClick(int position, View view) {
        if (mOnItemClickListener != null) {
            // The listener receives the tapped view, the package at that index and the index
            // itself.
            mOnItemClickListener.onItemClick(view, dataArrayList.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, PackageModel.Data obj, int pos);
    }

    public void setOnItemClickListener(DepositPackageAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
