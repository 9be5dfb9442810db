/*
 * Shows a bottom sheet with a title and a subtitle, and lets the user close it with either of two
 * controls. The text is saved in the fragment arguments under TITLE and SUBTITLE, so it survives
 * recreation. onCreate restores it, and onCreateView binds it to the views. Both the close icon
 * and the okay button are wired through RedeemClickListener to static bridges, and each bridge
 * calls a private handler that dismisses the sheet.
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
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;

public class BottomSheetRedeem extends BottomSheetDialogFragment {
    private String title;
    private String subtitle;
    public TextView titleTv, subtitleTv;
    public ImageView closeIv;
    public AppCompatButton okayBt;
    public Activity activity;

    /**
     * The framework uses this constructor when it recreates the fragment. onCreate then reads title
     * and subtitle back from the arguments.
     */
    public BottomSheetRedeem(){

    }
    /**
     * Stores the text in the fields and in the arguments. onCreate reads it back from the
     * arguments, so recreated sheets show the same text.
     */
    public BottomSheetRedeem(String title, String subtitle){
        this.title = title;
        this.subtitle = subtitle;
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("SUBTITLE", subtitle);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity is null when the host context is not an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applying the theme in onCreate makes it take effect before the dialog is created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            title = getArguments().getString("TITLE");
            subtitle = getArguments().getString("SUBTITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_redeem, container, false);
        closeIv = view.findViewById(R.id.closeIv);
        titleTv = view.findViewById(R.id.titleTv);
        subtitleTv = view.findViewById(R.id.subtitleTv);
        okayBt = view.findViewById(R.id.okayBt);
        // The text comes from the constructor arguments, kept in the arguments Bundle.
        titleTv.setText(title);
        subtitleTv.setText(subtitle);
        // Each listener holds this sheet and a distinct index, 0 or 1.
        closeIv.setOnClickListener(new RedeemClickListener(this, 0));
        okayBt.setOnClickListener(new RedeemClickListener(this, 1));
        return view;
    }

    /**
     * These public static bridges only forward to the private handlers, which both just call
     * dismiss.
     */
    public static void dismissFromClose(BottomSheetRedeem sheet, View v) {
        sheet.dismissFromClose(v);
    }

    public static void dismissFromOkay(BottomSheetRedeem sheet, View v) {
        sheet.dismissFromOkay(v);
    }

    private void dismissFromClose(View v) {
        dismiss();
    }

    private void dismissFromOkay(View v) {
        dismiss();
    }
}
