/*
 * Routes clicks on the number prediction contest screen: mode 0 calls openTutorialSheet and every
 * other mode calls the back handler, each time with the stored activity and the clicked view.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class NumberPredictionClickListener implements View.OnClickListener {
    public final int mode;
    public final NumberPredictionContestActivity target;

    public NumberPredictionClickListener(NumberPredictionContestActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                NumberPredictionContestActivity.openTutorialSheet(this.target, view);
                return;
            default:
                NumberPredictionContestActivity.onBackClicked(this.target, view);
                return;
        }
    }
}
