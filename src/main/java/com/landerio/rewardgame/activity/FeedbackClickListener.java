/*
 * Sends clicks on the feedback screen to the back handler for mode 0 and to the send handler for
 * any other mode, passing the stored activity and the clicked view.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int mode;
    public final FeedbackActivity target;

    public FeedbackClickListener(FeedbackActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FeedbackActivity.handleBackClick(this.target, view);
                return;
            default:
                FeedbackActivity.handleSendClick(this.target, view);
                return;
        }
    }
}
