/*
 * Lists colour prediction rounds in a RecyclerView, one row per WinnerModel result. Each row shows
 * the round number, the winner count and a reformatted update time. It also tints two icons, one
 * for the winning colour and one for the predicted colour, and for settled rows shows a won or
 * lost amount. Colours arrive as numeric codes, and two matching if-chains map them to colour
 * resources. Any NullPointerException while binding is caught and printed, and the rest of that
 * row is left unbound.
 */
package com.landerio.rewardgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.WinnerModel;
import com.landerio.rewardgame.utility.ExtraOperations;

import java.util.List;

public class ColorPredictionWinnerAdapter extends RecyclerView.Adapter<ColorPredictionWinnerAdapter.ViewHolder> {

    private final Context context;
    private final List<WinnerModel.Data.Result> dataArrayList;

    public ColorPredictionWinnerAdapter(Context context, List<WinnerModel.Data.Result> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_color_prediction_winner, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {

            holder.contestTv.setText(context.getString(R.string.round_color)+" #"+dataArrayList.get(position).getContest_id());
            // String.valueOf turns the count into text. If the count is an int, passing it to
            // setText directly would make Android read it as a string resource id.
            holder.winnerTv.setText(String.valueOf(dataArrayList.get(position).getTotal_winner()));
            // The output pattern drops the year and shows the weekday, month, day and time of the
            // last update.
            holder.dateTv.setText(ExtraOperations.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss.000000'Z'", "EEE MMM dd HH:mm:ss", dataArrayList.get(position).getUpdated_at()));

            // Codes 1 to 10 each select a tint; 2 and 8 both give orange, and 4 and 10 both give
            // green. Any other code leaves the icon's tint as it was, which for a recycled holder
            // is the tint of the row it showed before.
            if (dataArrayList.get(position).getWon_color() == 1){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorRed));
            }else if (dataArrayList.get(position).getWon_color() == 2){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorOrange));
            }else if (dataArrayList.get(position).getWon_color() == 3){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorYellow));
            }else if (dataArrayList.get(position).getWon_color() == 4){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorGreen));
            }else if (dataArrayList.get(position).getWon_color() == 5){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorBlue));
            }else if (dataArrayList.get(position).getWon_color() == 6){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorIndigo));
            }else if (dataArrayList.get(position).getWon_color() == 7){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorViolet));
            }else if (dataArrayList.get(position).getWon_color() == 8){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorOrange));
            }else if (dataArrayList.get(position).getWon_color() == 9){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite));
            }else if (dataArrayList.get(position).getWon_color() == 10){
                holder.winColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorGreen));
            }

            // Applies the same code-to-colour mapping as the winning colour above, this time to
            // the predicted-colour icon.
            if (dataArrayList.get(position).getPred_color() == 1){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorRed));
            }else if (dataArrayList.get(position).getPred_color() == 2){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorOrange));
            }else if (dataArrayList.get(position).getPred_color() == 3){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorYellow));
            }else if (dataArrayList.get(position).getPred_color() == 4){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorGreen));
            }else if (dataArrayList.get(position).getPred_color() == 5){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorBlue));
            }else if (dataArrayList.get(position).getPred_color() == 6){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorIndigo));
            }else if (dataArrayList.get(position).getPred_color() == 7){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorViolet));
            }else if (dataArrayList.get(position).getPred_color() == 8){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorOrange));
            }else if (dataArrayList.get(position).getPred_color() == 9){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite));
            }else if (dataArrayList.get(position).getPred_color() == 10){
                holder.preColorIv.setColorFilter(ContextCompat.getColor(context, R.color.colorGreen));
            }

            // Status 1 is a win, shown with the prize in green, and status 2 is a loss, shown with
            // the fee in red. Any other status hides both the predicted-colour and the result
            // layouts, so such a row shows only the winning colour.
            if (dataArrayList.get(position).getStatus() == 1){
                holder.preColorRl.setVisibility(View.VISIBLE);
                holder.statusRl.setVisibility(View.VISIBLE);
                holder.statusTv.setText("Won: ");
                holder.statusTv.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
                // The amount is shown bare, with no sign or unit; the Won or Loss label before it
                // gives its meaning.
                holder.resultTv.setText(String.valueOf(dataArrayList.get(position).getPrize()));
                holder.resultTv.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
            }else if (dataArrayList.get(position).getStatus() == 2){
                holder.preColorRl.setVisibility(View.VISIBLE);
                holder.statusRl.setVisibility(View.VISIBLE);
                holder.statusTv.setText("Loss: ");
                holder.statusTv.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
                holder.resultTv.setText(String.valueOf(dataArrayList.get(position).getFees()));
                holder.resultTv.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
            }else {
                // Both layouts must be hidden again here because holders are recycled. Without
                // this step, an unsettled round could show the prediction and result left over
                // from an earlier row.
                holder.preColorRl.setVisibility(View.GONE);
                holder.statusRl.setVisibility(View.GONE);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView contestTv;
        TextView winnerTv;
        TextView dateTv;
        TextView preColorTv;
        ImageView preColorIv;
        TextView winColorTv;
        ImageView winColorIv;
        TextView statusTv;
        TextView resultTv;
        /**
         * These two layouts are shown or hidden together according to the row's status.
         */
        RelativeLayout preColorRl;
        RelativeLayout statusRl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            contestTv = itemView.findViewById(R.id.contestTv);
            winnerTv = itemView.findViewById(R.id.winnerTv);
            dateTv = itemView.findViewById(R.id.dateTv);
            preColorTv = itemView.findViewById(R.id.preColorTv);
            preColorIv = itemView.findViewById(R.id.preColorIv);
            winColorTv = itemView.findViewById(R.id.winColorTv);
            winColorIv = itemView.findViewById(R.id.winColorIv);
            statusTv = itemView.findViewById(R.id.statusTv);
            resultTv = itemView.findViewById(R.id.resultTv);
            preColorRl = itemView.findViewById(R.id.preColorRl);
            statusRl = itemView.findViewById(R.id.statusRl);

        }
    }
}
