/*
 * Sends clicks on the welcome screen to one of two static handlers, passing the stored activity
 * and the clicked view.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

/**
 * Welcome screen listener. Mode 0 skips, and any other value advances through nextClicked.
 */
public final class WelcomeClickListener implements View.OnClickListener {
    public final int mode;
    public final WelcomeActivity target;

    public WelcomeClickListener(WelcomeActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only exactly 0 takes the skip branch, so 1, 2 or a negative mode all reach nextClicked.
        switch (this.mode) {
            case 0:
                WelcomeActivity.skipClicked(this.target, view);
                return;
            default:
                WelcomeActivity.nextClicked(this.target, view);
                return;
        }
    }
}
