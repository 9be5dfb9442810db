/*
 * Turns a View click into a call to one of QuizActivity's static handlers. The handler is picked
 * by the actionId fixed when the listener is made, so one class can serve the back button, the
 * four answer options and the exit confirmation.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class QuizClickListener implements View.OnClickListener {
    public final int actionId;
    public final QuizActivity activity;

    public QuizClickListener(QuizActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 4 map to back and to options one to four. Any other id, negative ones included,
        // falls through to the exit confirmation.
        switch (this.actionId) {
            case 0:
                QuizActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                QuizActivity.optionOneClicked(this.activity, view);
                return;
            case 2:
                QuizActivity.optionTwoClicked(this.activity, view);
                return;
            case 3:
                QuizActivity.optionThreeClicked(this.activity, view);
                return;
            case 4:
                QuizActivity.optionFourClicked(this.activity, view);
                return;
            default:
                QuizActivity.onExitConfirmed(this.activity, view);
                return;
        }
    }
}
