package com.landerio.rewardgame.activity;

import android.view.View;

/**
 * Routes clicks to one of four RedeemActivity handlers, chosen by actionId.
 */
public final class RedeemClickListener implements View.OnClickListener {
    public final int actionId;
    public final RedeemActivity activity;

    public RedeemClickListener(RedeemActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        RedeemActivity activity = this.activity;
        // Values 0 to 2 pick the first three; any other value, such as 3 or -1, runs the fourth.
        switch (i) {
            case 0:
                RedeemActivity.handleBackClick(activity, view);
                return;
            case 1:
                RedeemActivity.handleCoinClick(activity, view);
                return;
            case 2:
                RedeemActivity.handleTicketClick(activity, view);
                return;
            default:
                RedeemActivity.handleSubmitClick(activity, view);
                return;
        }
    }
}
