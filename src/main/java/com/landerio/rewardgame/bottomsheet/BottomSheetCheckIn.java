/*
 * Shows a check-in reward bottom sheet whose title, subtitle and card image depend on the day
 * number it was created with. The remark and day go into the fragment's arguments Bundle and are
 * read back in onCreate, so they survive recreation. onCreateView fills the views and attaches
 * listeners to the close icon and the claim button. Either button path sends the same local
 * broadcast carrying the remark, then dismisses the sheet.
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

public class BottomSheetCheckIn extends BottomSheetDialogFragment {

    public AppCompatButton claimBt;
    public ImageView closeIv, cardIv;
    public TextView titleTv, subtitleTv;
    /**
     * Filled by the two-argument constructor or, after recreation, from the arguments Bundle in
     * onCreate; remark is later sent as the broadcast extra.
     */
    private String remark;
    public Activity activity;
    private int day;

    /**
     * BottomSheetClaim declares the same action string, so one receiver registered for it hears
     * from either sheet.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";


    /**
     * Copying the values into the arguments, not just the fields, is what lets them return after
     * the framework rebuilds the fragment through the empty constructor.
     */
    public BottomSheetCheckIn(String remark, int day) {
        this.remark = remark;
        this.day = day;
        Bundle args = new Bundle();
        args.putString("REMARK", remark);
        args.putInt("DAY", day);
        setArguments(args);
    }

    /**
     * Android recreates fragments through this constructor. onCreate then reads the constructor
     * arguments back from the arguments Bundle.
     */
    public BottomSheetCheckIn() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // dialog.
        View root = inflater.inflate(R.layout.bottomsheet_check_in, container, false);

        closeIv = root.findViewById(R.id.closeIv);
        cardIv = root.findViewById(R.id.cardIv);
        titleTv = root.findViewById(R.id.titleTv);
        subtitleTv = root.findViewById(R.id.subtitleTv);
        claimBt = root.findViewById(R.id.claimBt);

        // Days 7, 14, 21 and 28 get the weekly card and day 30 the monthly one; any other value,
        // such as 15, or 0 when no arguments were set, falls to the daily card.
        if (day == 7 || day == 14 || day == 21 || day == 28) {
            titleTv.setText(getText(R.string.weekly_title));
            subtitleTv.setText(getText(R.string.weekly_subtitle));
            cardIv.setImageResource(R.drawable.ic_green_card);
        } else if (day == 30) {
            titleTv.setText(getText(R.string.monthly_title));
            subtitleTv.setText(getText(R.string.monthly_subtitle));
            cardIv.setImageResource(R.drawable.ic_red_card);
        } else{
            titleTv.setText(getText(R.string.daily_title));
            subtitleTv.setText(getText(R.string.daily_subtitle));
            cardIv.setImageResource(R.drawable.ic_blue_card);
        }


        // The claim label is set the same way on every branch above.
        claimBt.setText(getText(R.string.claim));


        // Each listener gets this sheet plus an index, 0 for the close icon and 1 for the claim
        // button.
        closeIv.setOnClickListener(new CheckInClickListener(this, 0));
        claimBt.setOnClickListener(new CheckInClickListener(this, 1));

        return root;
    }

    /**
     * These static forwarders give code outside the class a way to reach the private handlers
     * below.
     */
    public static void closeWithBroadcast(BottomSheetCheckIn sheet, View v) {
        sheet.closeWithBroadcast(v);
    }

    public static void claimWithBroadcast(BottomSheetCheckIn sheet, View v) {
        sheet.claimWithBroadcast(v);
    }

    /**
     * Sends the broadcast before dismissing; requireActivity throws IllegalStateException if the
     * sheet is no longer attached to an activity. The close handler does exactly the same.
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

        // setStyle has to run here, before the dialog is created, for the custom bottom-sheet
        // theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // With no arguments, the fields keep whatever they already hold.
        if (getArguments() != null) {
            remark = getArguments().getString("REMARK");
            day = getArguments().getInt("DAY");
        }
    }
}
