/*
 * Presents a bottom sheet that cannot be cancelled and routes its three controls. The privacy link
 * opens an in-app web page, confirm records acceptance and restarts the splash screen, and close
 * exits the app. The host activity is captured in onAttach and used later by the handlers, which
 * are static and receive the sheet as an argument. The exit handler is the exception: it gets only
 * the clicked view and finds the activity from the view's context.
 */
package com.landerio.rewardgame.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.activity.SplashActivity;
import com.landerio.rewardgame.activity.WebviewActivity;

/**
 * First-start disclosure shown by the splash screen until accepted. It cannot be cancelled: the
 * user accepts, which stores IS_ACCEPT in "Disclosure" and starts the splash screen again, or
 * leaves the app.
 */
public class BottomSheetDisclosure extends BottomSheetDialogFragment {
    public TextView privacyTv;
    public AppCompatButton closeBt, confirmBt;
    /**
     * Null when the host context is not an Activity. openPrivacyPolicy and acceptDisclosure use it
     * without a check, so they require an Activity host.
     */
    public Activity activity;

    public BottomSheetDisclosure() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // With cancelling off, neither the back key nor a tap outside closes the sheet. Only a
        // handler that dismisses it or finishes the app ends it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_disclosure, container, false);
        privacyTv = view.findViewById(R.id.privacyTv);
        closeBt = view.findViewById(R.id.closeBt);
        confirmBt = view.findViewById(R.id.confirmBt);
        privacyTv.setOnClickListener(new DisclosureClickListener(this, 0));
        confirmBt.setOnClickListener(new DisclosureClickListener(this, 1));
        // The close listener gets no sheet, because exitApp needs only the clicked view.
        closeBt.setOnClickListener(new DisclosureInviteClickListener(0));
        return view;
    }

    public static void openPrivacyPolicy(BottomSheetDisclosure disclosure, View v) {
        Intent intent = new Intent(disclosure.activity, WebviewActivity.class);
        // PAGE_KEY carries the page title and URL_KEY the address for the web screen to load.
        intent.putExtra("PAGE_KEY", disclosure.getString(R.string.privacy_policy));
        intent.putExtra("URL_KEY", "https://portal.example/app/privacy-policy");
        disclosure.startActivity(intent);
    }

    public static void acceptDisclosure(BottomSheetDisclosure disclosure, View v) {
        Activity activity = disclosure.activity;
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the splash screen started below already reads IS_ACCEPT as true.
        activity.getSharedPreferences("Disclosure", Context.MODE_PRIVATE).edit().putBoolean("IS_ACCEPT", true).apply();
        // Dismissing before finishing closes the sheet while its host still exists.
        disclosure.dismiss();
        // A fresh splash screen runs its configuration, maintenance and login checks again, now
        // with the disclosure accepted.
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }

    /**
     * Static with no sheet: the view's context is the dialog's themed wrapper around the host
     * activity, which is unwrapped to finish the app.
     */
    public static void exitApp(View v) {
        Context context = v.getContext();
        // Walks down the wrapper chain until an Activity is found. The walk stops at the first
        // context that is not a wrapper, and if no Activity turns up, nothing is finished.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
