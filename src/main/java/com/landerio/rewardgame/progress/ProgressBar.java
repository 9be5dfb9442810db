/*
 * Keeps one untitled Dialog that holds a platform spinner on a transparent window, built lazily on
 * the first show and reused after that. Repeated show and hide calls therefore work on the same
 * dialog field.
 */
package com.landerio.rewardgame.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A modal spinner shown while a request runs. Showing twice keeps one dialog, hiding when none
 * shows does nothing, and nothing is shown over a missing or finishing activity.
 */
public class ProgressBar {

    private final Context context;
    private final boolean cancelable;
    private Dialog dialog;

    public ProgressBar(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void showProgressDialog() {
        // Returns before anything is built, so the dialog field stays null and a later
        // hideProgressDialog does nothing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new android.widget.ProgressBar(context));
            dialog.setCancelable(cancelable);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
