/*
 * Sends clicks on the lucky draw contest screen to the tutorial handler for mode 0 and to the back
 * handler for any other mode, with the stored activity and the clicked view.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class LuckyDrawClickListener implements View.OnClickListener {
    public final int mode;
    public final LuckyDrawContestActivity target;

    public LuckyDrawClickListener(LuckyDrawContestActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LuckyDrawContestActivity.showTutorial(this.target, view);
                return;
            default:
                LuckyDrawContestActivity.onBackClicked(this.target, view);
                return;
        }
    }
}
