/*
 * Sends each click on the home screen's buttons to a static HomeFragment handler, picked by the
 * kind fixed at construction, with the fragment and clicked view as arguments. Both fields are
 * final, so one listener instance keeps the same purpose for its whole life.
 */
package com.landerio.rewardgame.fragment;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment owner;

    public HomeClickListener(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 9 map one to one to their handlers. Kind 10 and every unlisted value open
        // sports, so a new kind needs its own case before the default, or it will be routed there.
        switch (this.kind) {
            case 0:
                HomeFragment.openWalletFromTickets(this.owner, view);
                return;
            case 1:
                HomeFragment.onAstrologyClick(this.owner, view);
                return;
            case 2:
                HomeFragment.openWalletFromCoins(this.owner, view);
                return;
            case 3:
                HomeFragment.openLuckyDraw(this.owner, view);
                return;
            case 4:
                HomeFragment.onNumberPredictionClick(this.owner, view);
                return;
            case 5:
                HomeFragment.onJackpotClick(this.owner, view);
                return;
            case 6:
                HomeFragment.onColorPredictionClick(this.owner, view);
                return;
            case 7:
                HomeFragment.onGameClick(this.owner, view);
                return;
            case 8:
                HomeFragment.onQuizClick(this.owner, view);
                return;
            case 9:
                HomeFragment.onNewsClick(this.owner, view);
                return;
            default:
                HomeFragment.onSportsClick(this.owner, view);
                return;
        }
    }
}
