/*
 * Routes clicks on the slots screen to one of seven static handlers on the stored activity. These
 * cover back, the coin and ticket wallet openers, tutorial, remove, add and play.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class SlotsClickListener implements View.OnClickListener {
    public final int mode;
    public final SlotsActivity target;

    public SlotsClickListener(SlotsActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SlotsActivity.onBackClicked(this.target, view);
                return;
            case 1:
                SlotsActivity.openWalletFromCoin(this.target, view);
                return;
            case 2:
                SlotsActivity.openWalletFromTicket(this.target, view);
                return;
            case 3:
                SlotsActivity.onTutorialClicked(this.target, view);
                return;
            case 4:
                SlotsActivity.onRemoveClicked(this.target, view);
                return;
            case 5:
                SlotsActivity.onAddClicked(this.target, view);
                return;
            // Mode 6 and every value outside 0 to 5 reach onPlayClicked, so a stray mode runs the
            // same handler as mode 6.
            default:
                SlotsActivity.onPlayClicked(this.target, view);
                return;
        }
    }
}
