/*
 * Routes clicks on the redeem screen to the RedeemActivity static handler chosen by the actionId
 * given at construction.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class RedeemClickListener implements View.OnClickListener {
    public final int actionId;
    public final RedeemActivity activity;

    public RedeemClickListener(RedeemActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0, 1 and 2 select back, coin and ticket. Every other id, negative ones included,
        // runs the submit handler.
        switch (this.actionId) {
            case 0:
                RedeemActivity.handleBackClick(this.activity, view);
                return;
            case 1:
                RedeemActivity.handleCoinClick(this.activity, view);
                return;
            case 2:
                RedeemActivity.handleTicketClick(this.activity, view);
                return;
            default:
                RedeemActivity.handleSubmitClick(this.activity, view);
                return;
        }
    }
}
