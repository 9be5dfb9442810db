/*
 * Holds one JackpotContestAdapter row's position and a mode, and on click passes both to that
 * adapter's static dispatch methods.
 */
package com.landerio.rewardgame.adapter;

import android.view.View;

/**
 * Routes the two clicks of a jackpot contest row: mode 0 opens the winners, any other mode joins.
 */
public final class ContestClickListener implements View.OnClickListener {
    public final JackpotContestAdapter adapter;
    public final int position;
    public final int mode;

    public ContestClickListener(JackpotContestAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Every mode other than 0, not only 1, is taken as a join click.
        switch (this.mode) {
            case 0:
                JackpotContestAdapter.dispatchWinnerClick(this.adapter, this.position, view);
                return;
            default:
                JackpotContestAdapter.dispatchItemClick(this.adapter, this.position, view);
                return;
        }
    }
}
