/*
 * Confirms a reward redemption by showing the remark as title and the recipient's name and account
 * id below it. The three values are kept in fields for the current instance and in arguments for
 * re-creation. Confirm sends the remark as an in-process broadcast and then dismisses. The close
 * icon dismisses without sending anything.
 */
package com.landerio.rewardgame.bottomsheet;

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

/**
 * Shows the reward and where it will be sent. Confirm broadcasts remark as IS_SHOW; the close icon
 * only dismisses, so the receiver hears nothing.
 */
public class BottomSheetNote extends BottomSheetDialogFragment {
    private String name;
    private String accountId;
    private String remark;
    public ImageView closeIv;
    public TextView titleTv, subtitleTv;
    public AppCompatButton confirmBt;
    /**
     * The same action string as the logout and popup sheets, so receivers tell these broadcasts
     * apart by the IS_SHOW value.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    public BottomSheetNote(String name, String accountId, String remark) {
        this.name = name;
        this.accountId = accountId;
        this.remark = remark;
        // The same values also go into the arguments, which the framework keeps when it rebuilds
        // the fragment through the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("NAME", name);
        args.putString("ACCOUNT_ID", accountId);
        args.putString("REMARK", remark);
        setArguments(args);
    }

    /**
     * The framework uses this to re-create the fragment. onCreate then reads name, account id and
     * remark back from the arguments.
     */
    public BottomSheetNote() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Without arguments the three fields stay null. The title then shows nothing and the
        // subtitle shows "null" on both lines, because string concatenation renders null as text.
        if (getArguments() != null) {
            name = getArguments().getString("NAME");
            accountId = getArguments().getString("ACCOUNT_ID");
            remark = getArguments().getString("REMARK");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_note, container, false);
        closeIv = view.findViewById(R.id.closeIv);
        titleTv = view.findViewById(R.id.titleTv);
        subtitleTv = view.findViewById(R.id.subtitleTv);
        confirmBt = view.findViewById(R.id.confirmBt);
        titleTv.setText(remark);
        // The name goes on the first line and the account id on the second.
        subtitleTv.setText(name + "\n" + accountId);
        closeIv.setOnClickListener(new NoteClickListener(this, 0));
        confirmBt.setOnClickListener(new NoteClickListener(this, 1));
        return view;
    }

    public static void dismissFromCloseIcon(BottomSheetNote note, View v) {
        note.dismiss();
    }

    public static void broadcastConfirm(BottomSheetNote note, View v) {
        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        // The remark itself is the marker, so what the receiver matches depends on the remark
        // passed in by whoever built this sheet.
        intent.putExtra("IS_SHOW", note.remark);
        LocalBroadcastManager.getInstance(note.requireActivity()).sendBroadcast(intent);
        note.dismiss();
    }
}
