/*
 * Lets one listener class serve six buttons of the color bet sheet. Each instance forwards its
 * click, with the sheet and view, to a static method of BottomSheetColorBet chosen by its action
 * code.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class ColorBetClickListener implements View.OnClickListener {

    public final BottomSheetColorBet bet;
    public final int action;

    public ColorBetClickListener(BottomSheetColorBet sheet, int action) {
        this.action = action;
        bet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 go to the first through fourth bid handlers, and 4 goes to onCloseClick.
        // Any other code, such as 5 or a negative value, goes to onConfirmClick.
        switch (this.action) {

            case 0:
                BottomSheetColorBet.onFirstBidClick(bet, view);
                return;

            case 1:
                BottomSheetColorBet.onSecondBidClick(bet, view);
                return;

            case 2:
                BottomSheetColorBet.onThirdBidClick(bet, view);
                return;

            case 3:
                BottomSheetColorBet.onFourthBidClick(bet, view);
                return;

            case 4:
                BottomSheetColorBet.onCloseClick(bet, view);
                return;

            default:
                BottomSheetColorBet.onConfirmClick(bet, view);
                return;
        }
    }
}
