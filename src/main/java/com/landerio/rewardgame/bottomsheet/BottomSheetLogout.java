/*
 * Shows a logout confirmation sheet whose three controls each get a listener built with the sheet
 * and an index. The two close controls only dismiss. Confirm sends an in-process broadcast
 * carrying a text marker and then dismisses, and the receiver does the actual logout.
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
 * Asks before logging out. Both close controls only dismiss the sheet; confirm broadcasts the
 * logout text, which ProfileFragment matches to log the user out.
 */
public class BottomSheetLogout extends BottomSheetDialogFragment {
    public ImageView closeIv;
    public AppCompatButton closeBt, confirmBt;
    /**
     * The same action string is declared by the note and popup sheets. A receiver registered for
     * it therefore also gets their broadcasts and has to tell them apart by the IS_SHOW text.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    public BottomSheetLogout() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_logout, container, false);
        closeIv = view.findViewById(R.id.closeIv);
        closeBt = view.findViewById(R.id.closeBt);
        confirmBt = view.findViewById(R.id.confirmBt);
        closeIv.setOnClickListener(new LogoutClickListener(this, 0));
        closeBt.setOnClickListener(new LogoutClickListener(this, 1));
        confirmBt.setOnClickListener(new LogoutClickListener(this, 2));
        return view;
    }

    public static void dismissFromCloseIcon(BottomSheetLogout logout, View v) {
        logout.dismiss();
    }

    public static void dismissFromCloseButton(BottomSheetLogout logout, View v) {
        logout.dismiss();
    }

    public static void broadcastLogout(BottomSheetLogout logout, View v) {
        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        // IS_SHOW carries the localized logout string. The receiver matches on this text, so both
        // sides have to resolve the same resource.
        intent.putExtra("IS_SHOW", logout.getString(R.string.logout));
        // requireActivity throws IllegalStateException when the sheet is not attached.
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(logout.requireActivity()).sendBroadcast(intent);
        // Dismissal comes after sending, while the sheet is still attached and requireActivity can
        // succeed.
        logout.dismiss();
    }
}
