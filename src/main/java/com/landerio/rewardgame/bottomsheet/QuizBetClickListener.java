/*
 * Lets one listener class serve the six buttons of the quiz bet sheet. Each instance forwards its
 * click, with the sheet and view, to a static method of BottomSheetQuizBet picked by its fixed
 * action code.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class QuizBetClickListener implements View.OnClickListener {

    public final BottomSheetQuizBet bet;
    public final int action;

    public QuizBetClickListener(BottomSheetQuizBet sheet, int action) {
        this.action = action;
        bet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 call selectFirstBid through selectFourthBid, and 4 calls dismissSheet. Any
        // other code, such as 5, calls confirmBet.
        switch (this.action) {
            case 0:
                BottomSheetQuizBet.selectFirstBid(bet, view);
                return;

            case 1:
                BottomSheetQuizBet.selectSecondBid(bet, view);
                return;

            case 2:
                BottomSheetQuizBet.selectThirdBid(bet, view);
                return;

            case 3:
                BottomSheetQuizBet.selectFourthBid(bet, view);
                return;

            case 4:
                BottomSheetQuizBet.dismissSheet(bet, view);
                return;

            default:
                BottomSheetQuizBet.confirmBet(bet, view);
                return;
        }
    }
}
