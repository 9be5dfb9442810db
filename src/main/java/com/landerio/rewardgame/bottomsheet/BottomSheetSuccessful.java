/*
 * Shows a bottom sheet with a title and subtitle, and on close sends a local broadcast carrying
 * remark before dismissing itself. The constructor saves the three strings into the fragment
 * arguments, onCreate restores them, and onCreateView puts them into the text views. The close
 * icon and the close button take separate but identical paths that broadcast and then dismiss.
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

public class BottomSheetSuccessful extends BottomSheetDialogFragment {
    private String title;
    private String subtitle;
    private String remark;
    public Activity activity;
    public ImageView closeIv;
    public TextView titleTv;
    public TextView subtitleTv;
    public AppCompatButton closeBt;
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    /**
     * Stores the strings in the argument bundle as well, so a re-created instance built through
     * the no-argument constructor can recover them in onCreate.
     */
    public BottomSheetSuccessful(String title, String subtitle, String remark) {
        this.title = title;
        this.subtitle = subtitle;
        this.remark = remark;
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("SUBTITLE", subtitle);
        args.putString("REMARK", remark);
        setArguments(args);
    }

    /**
     * The framework uses this to re-create the fragment. onCreate then reads title, subtitle and
     * remark back from the arguments.
     */
    public BottomSheetSuccessful() {
    }

    /**
     * Keeps the host only when it is an Activity; any other kind of Context leaves the field null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            this.activity = null;
        }

    }

    /**
     * Sets the bottom sheet theme and restores the three strings; this runs on first creation and
     * on re-creation alike.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            title = getArguments().getString("TITLE");
            subtitle = getArguments().getString("SUBTITLE");
            remark = getArguments().getString("REMARK");
        }

    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottomsheet_successful, container, false);
        closeIv = v.findViewById(R.id.closeIv);
        titleTv = v.findViewById(R.id.titleTv);
        subtitleTv = v.findViewById(R.id.subtitleTv);
        closeBt = v.findViewById(R.id.closeBt);

        titleTv.setText(title);
        subtitleTv.setText(subtitle);

        // The icon gets index 0 and the button index 1.
        closeIv.setOnClickListener(new SuccessfulClickListener(this, 0));
        closeBt.setOnClickListener(new SuccessfulClickListener(this, 1));

        return v;
    }

    public static void closeFromIcon(BottomSheetSuccessful sheet, View v) {
        sheet.closeFromIcon(v);
    }

    public static void closeFromButton(BottomSheetSuccessful sheet, View v) {
        sheet.closeFromButton(v);
    }

    /**
     * Sends only the IS_SHOW extra, with no FEE, on the same action as the bet sheet, then
     * dismisses. Only these two close methods broadcast, so closing the sheet any other way sends
     * nothing.
     */
    private void closeFromIcon(View v){
        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        intent.putExtra("IS_SHOW", remark);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        dismiss();
    }

    /**
     * Does the same as closeFromIcon, so both close controls notify receivers identically.
     */
    private void closeFromButton(View v){
        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        intent.putExtra("IS_SHOW", remark);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        dismiss();
    }

}
