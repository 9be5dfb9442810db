/*
 * Handles the button clicks on a quiz result dialog. It passes the activity, the dialog it holds
 * and the clicked view to the QuizActivity static handler that actionId picks.
 */
package com.landerio.rewardgame.activity;

import android.app.Dialog;
import android.view.View;

public final class QuizDialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final QuizActivity activity;
    /**
     * Passed on to every handler along with the activity, so each handler knows which dialog the
     * tapped button belongs to.
     */
    public final Dialog dialog;

    public QuizDialogClickListener(QuizActivity activity, Dialog dialog, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The ids come in pairs: won dialog (0 close, 1 play again), lost dialog (2 close, 3 play
        // again) and time-out dialog (4 close, the rest play again). An unknown id therefore runs
        // the time-out play-again path.
        switch (this.actionId) {
            case 0:
                QuizActivity.onWonCloseClicked(this.activity, this.dialog, view);
                return;
            case 1:
                QuizActivity.onWonPlayAgainClicked(this.activity, this.dialog, view);
                return;
            case 2:
                QuizActivity.onLostCloseClicked(this.activity, this.dialog, view);
                return;
            case 3:
                QuizActivity.onLostPlayAgainClicked(this.activity, this.dialog, view);
                return;
            case 4:
                QuizActivity.onTimeOutCloseClicked(this.activity, this.dialog, view);
                return;
            default:
                QuizActivity.onTimeOutPlayAgainClicked(this.activity, this.dialog, view);
                return;
        }
    }
}
