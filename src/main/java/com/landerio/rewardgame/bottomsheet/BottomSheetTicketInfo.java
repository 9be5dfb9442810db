/*
 * Shows a bottom sheet that explains how tickets are earned. A remark string decides which ticket
 * cards appear, and each card's subtitle is filled with a bonus count read from AppConstant. The
 * remark travels in the fragment arguments, so onCreate can restore it after the system recreates
 * the fragment through the empty constructor. onCreateView then reads that restored value, so
 * onCreate has to run before it. The close icon dismisses the sheet.
 */
package com.landerio.rewardgame.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.helper.AppConstant;

import java.text.MessageFormat;

/**
 * Fragment whose views are looked up in onCreateView and kept in public fields.
 */
public class BottomSheetTicketInfo extends BottomSheetDialogFragment {

    public ImageView closeIv;
    public TextView titleTv, subtitleBlueTv, subtitleYellowTv, subtitleGreenTv, subtitlePinkTv;
    public CardView blueTicketLyt, yellowTicketLyt, greenTicketLyt, pinkTicketLyt;
    public Activity activity;
    /**
     * Compared against the daily bonus string resource to pick the card set. Any other value shows
     * only the pink card.
     */
    private String remark;

    /**
     * Needed by the framework when it recreates the fragment. In that case remark is set only from
     * the arguments bundle in onCreate.
     */
    public BottomSheetTicketInfo() {
    }

    /**
     * Stores remark in the field and also under the "REMARK" argument key. The arguments survive
     * recreation, but the field alone would not.
     */
    public BottomSheetTicketInfo(String remark) {
        this.remark = remark;
        Bundle args = new Bundle();
        args.putString("REMARK", remark);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Left null when the host context is not an Activity.
        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            // Overwrites the field with the stored argument, so a recreated instance ends up with
            // the same remark as the original.
            remark = getArguments().getString("REMARK");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_tickets_info, container, false);
        closeIv = view.findViewById(R.id.closeIv);
        titleTv = view.findViewById(R.id.titleTv);
        subtitleBlueTv = view.findViewById(R.id.subtitleBlueTv);
        subtitleYellowTv = view.findViewById(R.id.subtitleYellowTv);
        subtitleGreenTv = view.findViewById(R.id.subtitleGreenTv);
        subtitlePinkTv = view.findViewById(R.id.subtitlePinkTv);
        blueTicketLyt = view.findViewById(R.id.blueTicketLyt);
        yellowTicketLyt = view.findViewById(R.id.yellowTicketLyt);
        greenTicketLyt = view.findViewById(R.id.greenTicketLyt);
        pinkTicketLyt = view.findViewById(R.id.pinkTicketLyt);

        // A match shows the blue, yellow and green cards and hides pink. Anything else does the
        // reverse. remark is expected to be non-null here, as set through the arguments
        // constructor.
        if (remark.equals(getString(R.string.daily_bonus))) {
            titleTv.setText(getString(R.string.bouns_ticket_type));
            blueTicketLyt.setVisibility(View.VISIBLE);
            yellowTicketLyt.setVisibility(View.VISIBLE);
            greenTicketLyt.setVisibility(View.VISIBLE);
            pinkTicketLyt.setVisibility(View.GONE);
        } else {
            titleTv.setText(getString(R.string.watch_ticket_type));
            blueTicketLyt.setVisibility(View.GONE);
            yellowTicketLyt.setVisibility(View.GONE);
            greenTicketLyt.setVisibility(View.GONE);
            pinkTicketLyt.setVisibility(View.VISIBLE);
        }

        // All four subtitles are filled whether or not their card is visible. A count above one
        // picks the plural word, and 1, 0 or a negative count picks the singular. For example,
        // dailyMaxBonus 3 gives the daily description, then "3", then the tickets string, then a
        // period. MessageFormat formats the number for the locale, so 1000 may show with a
        // grouping separator.
        if (AppConstant.dailyMaxBonus > 1) {
            subtitleBlueTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.daily_check_in_desc), AppConstant.dailyMaxBonus, getString(R.string.tickets)));
        } else {
            subtitleBlueTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.daily_check_in_desc), AppConstant.dailyMaxBonus, getString(R.string.ticket)));
        }
        if (AppConstant.weeklyMaxBonus > 1) {
            subtitleYellowTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.weekly_check_in_desc), AppConstant.weeklyMaxBonus, getString(R.string.tickets)));
        } else {
            subtitleYellowTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.weekly_check_in_desc), AppConstant.weeklyMaxBonus, getString(R.string.ticket)));
        }
        if (AppConstant.monthlyMaxBonus > 1) {
            subtitleGreenTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.monthly_check_in_desc), AppConstant.monthlyMaxBonus, getString(R.string.tickets)));
        } else {
            subtitleGreenTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.monthly_check_in_desc), AppConstant.monthlyMaxBonus, getString(R.string.ticket)));
        }
        // The watch bonus follows the same singular/plural rule and feeds the pink card.
        if (AppConstant.watchCoinBonus > 1) {
            subtitlePinkTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.watch_video_desc), AppConstant.watchCoinBonus, getString(R.string.tickets)));
        } else {
            subtitlePinkTv.setText(MessageFormat.format("{0} {1} {2}.", getString(R.string.watch_video_desc), AppConstant.watchCoinBonus, getString(R.string.ticket)));
        }

        // The close icon only dismisses the sheet. Nothing is sent back to the caller.
        closeIv.setOnClickListener(v -> dismissSheet(v));
        return view;
    }

    private void dismissSheet(View view) {
        dismiss();
    }
}
