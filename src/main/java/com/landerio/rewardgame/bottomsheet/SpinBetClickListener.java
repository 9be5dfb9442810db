/*
 * Lets one listener class serve the six buttons of the spin bet sheet. Each instance forwards its
 * click, with the sheet and view, to a static method of BottomSheetSpinBet picked by its fixed
 * action code.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class SpinBetClickListener implements View.OnClickListener {

    public final BottomSheetSpinBet bet;
    public final int action;

    public SpinBetClickListener(BottomSheetSpinBet sheet, int action) {
        this.action = action;
        bet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 call selectFirstBid through selectFourthBid, and 4 calls closeSheet. Any
        // other code, such as 5, calls sendConfirmBroadcast.
        switch (this.action) {
            case 0:
                BottomSheetSpinBet.selectFirstBid(bet, view);
                return;

            case 1:
                BottomSheetSpinBet.selectSecondBid(bet, view);
                return;

            case 2:
                BottomSheetSpinBet.selectThirdBid(bet, view);
                return;

            case 3:
                BottomSheetSpinBet.selectFourthBid(bet, view);
                return;

            case 4:
                BottomSheetSpinBet.closeSheet(bet, view);
                return;

            default:
                BottomSheetSpinBet.sendConfirmBroadcast(bet, view);
                return;
        }
    }
}
