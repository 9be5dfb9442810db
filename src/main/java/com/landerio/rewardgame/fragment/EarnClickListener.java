/*
 * Routes a click to one of EarnFragment's static handlers, picked by the kind number fixed at
 * construction, so a single class can serve several buttons. Each instance keeps its fragment and
 * kind for life and passes the fragment and the clicked view on.
 */
package com.landerio.rewardgame.fragment;

import android.view.View;

public final class EarnClickListener implements View.OnClickListener {
    public final int kind;
    public final EarnFragment owner;

    public EarnClickListener(EarnFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 through 6 each select their own handler. Kind 7 and any other value, negative
        // ones included, fall through to the watch-video info.
        switch (this.kind) {
            case 0:
                EarnFragment.onTicketWalletClick(this.owner, view);
                return;
            case 1:
                EarnFragment.onCoinWalletClick(this.owner, view);
                return;
            case 2:
                EarnFragment.requestRewardedVideo(this.owner, view);
                return;
            case 3:
                EarnFragment.openRefer(this.owner, view);
                return;
            case 4:
                EarnFragment.openSlots(this.owner, view);
                return;
            case 5:
                EarnFragment.requestDailyCheckIn(this.owner, view);
                return;
            case 6:
                EarnFragment.showDailyBonusInfo(this.owner, view);
                return;
            default:
                EarnFragment.showWatchVideoInfo(this.owner, view);
                return;
        }
    }
}
