/*
 * Runnable that forwards the stored activity to one of four static start-up handlers chosen by the
 * mode. Before forwarding, it casts the activity to the matching contest or splash activity type.
 */
package com.landerio.rewardgame.activity;

import androidx.appcompat.app.AppCompatActivity;

public final class ContestStartRunnable implements Runnable {
    public final int mode;
    public final AppCompatActivity target;

    public ContestStartRunnable(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                JackpotContestActivity.fetchJackpotIfOnline((JackpotContestActivity) this.target);
                return;
            case 1:
                LuckyDrawContestActivity.loadLuckyDrawIfOnline((LuckyDrawContestActivity) this.target);
                return;
            case 2:
                NumberPredictionContestActivity.refreshLuckyNumber((NumberPredictionContestActivity) this.target);
                return;
            // Every mode other than 0 to 2 reaches the splash handler, so a target built with such
            // a mode must be a SplashActivity or the cast throws.
            default:
                SplashActivity.openNextScreen((SplashActivity) this.target);
                return;
        }
    }
}
