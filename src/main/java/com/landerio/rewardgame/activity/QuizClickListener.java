package com.landerio.rewardgame.activity;

import android.view.View;

/**
 * Shares one class across six QuizActivity view handlers, chosen by the actionId fixed at
 * construction.
 */
public final class QuizClickListener implements View.OnClickListener {
    public final int actionId;
    public final QuizActivity activity;

    public QuizClickListener(QuizActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        QuizActivity activity = this.activity;
        // Values 0 to 4 select the first to fifth handler; every other value falls to the sixth.
        switch (i) {
            case 0:
                QuizActivity.onBackClicked(activity, view);
                return;
            case 1:
                QuizActivity.optionOneClicked(activity, view);
                return;
            case 2:
                QuizActivity.optionTwoClicked(activity, view);
                return;
            case 3:
                QuizActivity.optionThreeClicked(activity, view);
                return;
            case 4:
                QuizActivity.optionFourClicked(activity, view);
                return;
            default:
                QuizActivity.onExitConfirmed(activity, view);
                return;
        }
    }
}
