/*
 * Offers the daily check-in in a bottom sheet with two controls, each wired through a listener
 * built with the sheet and an index. The close icon only dismisses. Claim sends an in-process
 * broadcast whose IS_SHOW extra is the localized check-in string, and then dismisses.
 */
package com.landerio.rewardgame.bottomsheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;

/**
 * Tells the user that today's check-in is available. The close icon only dismisses; the claim
 * button broadcasts the check_inn text, which EarnFragment and EarnActivity match to check in.
 */
public class BottomSheetPopup extends BottomSheetDialogFragment {
    public ImageView closeIv;
    public AppCompatButton claimBt;
    /**
     * Shares its value with the logout and note sheets' constants, so a single receiver can hear
     * all three and must branch on the IS_SHOW text.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    public BottomSheetPopup() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelling stays at its default, so back or an outside tap closes the sheet without a
        // broadcast.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_popup, container, false);
        closeIv = view.findViewById(R.id.closeIv);
        claimBt = view.findViewById(R.id.claimBt);
        closeIv.setOnClickListener(new PopupClickListener(this, 0));
        claimBt.setOnClickListener(new PopupClickListener(this, 1));
        return view;
    }

    public static void dismissFromCloseIcon(BottomSheetPopup popup, View v) {
        popup.dismiss();
    }

    public static void broadcastCheckIn(BottomSheetPopup popup, View v) {
        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        // The receiver compares against this resource text, so both sides must resolve the same
        // check_inn string.
        intent.putExtra("IS_SHOW", popup.getString(R.string.check_inn));
        // requireActivity throws IllegalStateException if the sheet is no longer attached when
        // claim is tapped.
        LocalBroadcastManager.getInstance(popup.requireActivity()).sendBroadcast(intent);
        popup.dismiss();
    }
}
