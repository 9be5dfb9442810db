/*
 * Forwards clicks from the profile screen to ProfileFragment's static handlers, choosing one by
 * the kind number fixed when the listener is built. The fragment and the clicked view pass through
 * unchanged, and the listener keeps no other state.
 */
package com.landerio.rewardgame.fragment;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileFragment owner;

    public ProfileClickListener(ProfileFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // There are thirteen targets. Kinds 0 to 11 are listed one by one, and 12 or any other
        // value reaches the FAQ handler, so a mistyped kind opens the FAQ instead of failing.
        switch (this.kind) {
            case 0:
                ProfileFragment.onCoinWalletClick(this.owner, view);
                return;
            case 1:
                ProfileFragment.onTermsClick(this.owner, view);
                return;
            case 2:
                ProfileFragment.onPrivacyClick(this.owner, view);
                return;
            case 3:
                ProfileFragment.onRefundClick(this.owner, view);
                return;
            case 4:
                ProfileFragment.onLogoutClick(this.owner, view);
                return;
            case 5:
                ProfileFragment.onRewardWalletClick(this.owner, view);
                return;
            case 6:
                ProfileFragment.onShareClick(this.owner, view);
                return;
            case 7:
                ProfileFragment.onAccountClick(this.owner, view);
                return;
            case 8:
                ProfileFragment.onTicketWalletClick(this.owner, view);
                return;
            case 9:
                ProfileFragment.onAboutClick(this.owner, view);
                return;
            case 10:
                ProfileFragment.onFeedbackClick(this.owner, view);
                return;
            case 11:
                ProfileFragment.onContactClick(this.owner, view);
                return;
            default:
                ProfileFragment.onFaqClick(this.owner, view);
                return;
        }
    }
}
