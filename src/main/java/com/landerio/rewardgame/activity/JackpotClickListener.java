/*
 * Routes clicks on the jackpot contest screen: mode 0 calls goBack and any other mode calls
 * openTutorialSheet, each receiving the stored activity and the clicked view.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class JackpotClickListener implements View.OnClickListener {
    public final int mode;
    public final JackpotContestActivity target;

    public JackpotClickListener(JackpotContestActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                JackpotContestActivity.goBack(this.target, view);
                return;
            default:
                JackpotContestActivity.openTutorialSheet(this.target, view);
                return;
        }
    }
}
