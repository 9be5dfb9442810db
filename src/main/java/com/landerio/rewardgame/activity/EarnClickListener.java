/*
 * Routes clicks on the earn screen to one of nine static handlers on the stored activity, picked
 * by the mode fixed at construction. Each mode maps to exactly one handler, so two buttons with
 * different actions need two instances.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class EarnClickListener implements View.OnClickListener {
    public final int mode;
    public final EarnActivity target;

    public EarnClickListener(EarnActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EarnActivity.onBackClick(this.target, view);
                return;
            case 1:
                EarnActivity.onCoinClick(this.target, view);
                return;
            case 2:
                EarnActivity.onTicketClick(this.target, view);
                return;
            case 3:
                EarnActivity.onWatchClick(this.target, view);
                return;
            case 4:
                EarnActivity.onInviteClick(this.target, view);
                return;
            case 5:
                EarnActivity.onSpinClick(this.target, view);
                return;
            case 6:
                EarnActivity.onDailyCheckInClick(this.target, view);
                return;
            case 7:
                EarnActivity.onBonusInfoClick(this.target, view);
                return;
            // Only modes 0 to 7 have their own case, so mode 8 and any other value, negatives
            // included, reach onWatchInfoClick.
            default:
                EarnActivity.onWatchInfoClick(this.target, view);
                return;
        }
    }
}
