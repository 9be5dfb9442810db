/*
 * Shows a bottom sheet for a claimed reward, choosing its icon, texts, card image and button label
 * from a remark string, a reward type and a prize amount. Those three values go into the arguments
 * Bundle and are restored in onCreate, so a recreated fragment shows the same result. onCreateView
 * first picks the prize icon from the type, then overrides texts and visibility by remark and
 * prize. Both the close icon and the claim button lead to a local broadcast carrying the remark,
 * followed by dismissal.
 */
package com.landerio.rewardgame.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;

public class BottomSheetClaim extends BottomSheetDialogFragment {

    public AppCompatButton claimBt;
    public ImageView closeIv, cardIv, prizeIv;
    public TextView titleTv, subtitleTv;
    /**
     * remark is compared against fixed strings in onCreateView and also sent back in the
     * broadcast.
     */
    private String remark;
    private int type, prize;
    public Activity activity;

    /**
     * Same action value as in BottomSheetCheckIn, so one receiver serves both sheets.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";


    /**
     * The values are stored in the arguments as well as the fields, because recreation goes
     * through the empty constructor and onCreate refills the fields from the Bundle.
     */
    public BottomSheetClaim(String remark, int type, int prize) {
        this.remark = remark;
        this.type = type;
        this.prize = prize;
        Bundle args = new Bundle();
        args.putString("REMARK", remark);
        args.putInt("TYPE", type);
        args.putInt("PRIZE", prize);
        setArguments(args);
    }

    /**
     * Android recreates fragments through this constructor. onCreate then reads the values passed
     * to the other constructor back from the arguments.
     */
    public BottomSheetClaim() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment places the view itself.
        View root = inflater.inflate(R.layout.bottomsheet_claim, container, false);

        cardIv = root.findViewById(R.id.cardIv);
        closeIv = root.findViewById(R.id.closeIv);
        prizeIv = root.findViewById(R.id.prizeIv);
        titleTv = root.findViewById(R.id.titleTv);
        subtitleTv = root.findViewById(R.id.subtitleTv);
        claimBt = root.findViewById(R.id.claimBt);

        // Type 2 shows the ticket icon; 1 and any other type show money.
        if (type == 1) {
            prizeIv.setImageResource(R.drawable.ic_money);
        } else if (type == 2) {
            prizeIv.setImageResource(R.drawable.ic_ticket);
        } else {
            prizeIv.setImageResource(R.drawable.ic_money);
        }

        // A video task of type 1 hides the prize icon and shows the scratch-card texts with the
        // yellow card. The button keeps the layout's own label, since this branch sets none.
        if(remark.equals("Video Task") && type==1){

            prizeIv.setVisibility(View.GONE);
            titleTv.setText(getText(R.string.get_scratch_card));
            subtitleTv.setText(getText(R.string.get_scratch_card_video));
            cardIv.setImageResource(R.drawable.ic_yellow_card);
        }
        else if((remark.equals("Daily Bonus") && type==1)) {

            titleTv.setText(getText(R.string.earned));
            // Appending "" turns the amount into text; passing the int alone would pick the
            // setText overload that treats it as a string resource id.
            subtitleTv.setText(prize+"");
            claimBt.setText(getText(R.string.okay_cap));
            prizeIv.setVisibility(View.VISIBLE);
        }else{

            // In the remaining cases prize 0 shows the no-win message with the icon hidden. Prize
            // 1 shows the amount with an okay label. Anything else, for example type 2 with prize
            // 50, shows "50", the ticket icon and the claim label.
            if(prize==0){

                titleTv.setText(getText(R.string.opps));
                subtitleTv.setText(getText(R.string.better_luck_next_time));
                claimBt.setText(getText(R.string.okay_cap));
                prizeIv.setVisibility(View.GONE);
            }else if(prize==1){

                titleTv.setText(getText(R.string.earned));
                subtitleTv.setText(prize+"");
                claimBt.setText(getText(R.string.okay_cap));
                prizeIv.setVisibility(View.VISIBLE);
            }else{

                titleTv.setText(getText(R.string.earned));
                subtitleTv.setText(prize+"");
                claimBt.setText(getText(R.string.claim));
                prizeIv.setVisibility(View.VISIBLE);
            }
        }
        // Each listener is given this sheet and an index, 0 for close and 1 for claim.
        closeIv.setOnClickListener(new ClaimClickListener(this, 0));
        claimBt.setOnClickListener(new ClaimClickListener(this, 1));
        return root;
    }

    /**
     * These static forwarders give other classes a way to invoke the private handlers.
     */
    public static void closeWithBroadcast(BottomSheetClaim sheet, View v) {
        sheet.closeWithBroadcast(v);
    }

    public static void claimWithBroadcast(BottomSheetClaim sheet, View v) {
        sheet.claimWithBroadcast(v);
    }

    /**
     * Broadcasts the remark and then dismisses, the same as the close handler; requireActivity
     * throws IllegalStateException once the sheet is detached.
     */
    private void claimWithBroadcast(View v) {

        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        intent.putExtra("IS_SHOW", remark);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);

        dismiss();
    }

    private void closeWithBroadcast(View v) {

        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        intent.putExtra("IS_SHOW", remark);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);

        dismiss();
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // check whether the context is of type activity (passed activity) or not 🤔
        activity = (context instanceof Activity) ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate so the theme is set before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Without arguments, remark, type and prize keep their current values.
        if (getArguments() != null) {
            remark = getArguments().getString("REMARK");
            type = getArguments().getInt("TYPE");
            prize = getArguments().getInt("PRIZE");
        }
    }

}
