/*
 * Sends clicks on the spinner screen to the slot handler for mode 0, the play handler for mode 1
 * and the back handler for any other mode, always passing the stored activity.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class SpinnerClickListener implements View.OnClickListener {
    public final int mode;
    public final SpinnerActivity target;

    public SpinnerClickListener(SpinnerActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SpinnerActivity.onSlotClick(this.target, view);
                return;
            case 1:
                SpinnerActivity.onPlayClick(this.target, view);
                return;
            default:
                SpinnerActivity.onBackClick(this.target, view);
                return;
        }
    }
}
