/*
 * Sends clicks on the deposit screen to one of four static handlers on the stored activity: mode 0
 * to onDepositClick, 1 to onAmountClick, 2 to onBackClick, and any other value to onInfoClick.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class DepositClickListener implements View.OnClickListener {
    public final int mode;
    public final DepositActivity target;

    public DepositClickListener(DepositActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DepositActivity.onDepositClick(this.target, view);
                return;
            case 1:
                DepositActivity.onAmountClick(this.target, view);
                return;
            case 2:
                DepositActivity.onBackClick(this.target, view);
                return;
            // Modes above 2 and negative modes all reach onInfoClick.
            default:
                DepositActivity.onInfoClick(this.target, view);
                return;
        }
    }
}
