/*
 * Shows an exit confirmation sheet. Each of its three controls gets a listener built with the
 * sheet and a distinct index, and the matching static handler receives the sheet explicitly. Two
 * handlers only dismiss. The third dismisses and then ends the host activity and those below it.
 */
package com.landerio.rewardgame.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;

/**
 * Asks before leaving the app. Both close controls only dismiss the sheet; confirm finishes every
 * screen of the app.
 */
public class BottomSheetExit extends BottomSheetDialogFragment {
    public ImageView closeIv;
    public AppCompatButton closeBt, confirmBt;
    /**
     * Set in onAttach and null for a non-Activity host. exitApp dereferences it without a check.
     */
    public Activity activity;

    public BottomSheetExit() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelling stays at its default here, so back or an outside tap also closes the sheet
        // without exiting.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_exit, container, false);
        closeIv = view.findViewById(R.id.closeIv);
        closeBt = view.findViewById(R.id.closeBt);
        confirmBt = view.findViewById(R.id.confirmBt);
        // The indices 0, 1 and 2 tell apart the close icon, the close button and the confirm
        // button.
        closeIv.setOnClickListener(new ExitClickListener(this, 0));
        closeBt.setOnClickListener(new ExitClickListener(this, 1));
        confirmBt.setOnClickListener(new ExitClickListener(this, 2));
        return view;
    }

    public static void dismissFromCloseIcon(BottomSheetExit exit, View v) {
        exit.dismiss();
    }

    public static void dismissFromCloseButton(BottomSheetExit exit, View v) {
        exit.dismiss();
    }

    public static void exitApp(BottomSheetExit exit, View v) {
        // The sheet is dismissed first, and then finishAffinity ends the host and the activities
        // below it that share its affinity.
        exit.dismiss();
        exit.activity.finishAffinity();
    }
}
