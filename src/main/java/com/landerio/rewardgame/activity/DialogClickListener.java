/*
 * Dismiss listener bound to a dialog rather than an activity. Mode 0 hands the click to the game
 * screen's dismissDialog and any other mode to the quiz screen's, and both receive the stored
 * dialog.
 */
package com.landerio.rewardgame.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog target;

    public DialogClickListener(Dialog target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GameActivity.dismissDialog(this.target, view);
                return;
            default:
                QuizActivity.dismissDialog(this.target, view);
                return;
        }
    }
}
