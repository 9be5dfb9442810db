/*
 * Dispatches clicks for EarningFragment by a fixed kind number, handing the fragment and the
 * clicked view to a static handler.
 */
package com.landerio.rewardgame.fragment;

import android.view.View;

public final class EarningClickListener implements View.OnClickListener {
    public final int kind;
    public final EarningFragment owner;

    public EarningClickListener(EarningFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 are explicit. Any other value, such as 3 or -1, opens the referral history.
        switch (this.kind) {
            case 0:
                EarningFragment.openWalletFromCoins(this.owner, view);
                return;
            case 1:
                EarningFragment.openWalletFromTickets(this.owner, view);
                return;
            case 2:
                EarningFragment.showRedeemSheet(this.owner, view);
                return;
            default:
                EarningFragment.openReferralHistory(this.owner, view);
                return;
        }
    }
}
