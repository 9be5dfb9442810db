/*
 * Forwards clicks on a redeem sheet to static methods of BottomSheetRedeem, chosen by the action
 * code fixed at construction.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class RedeemClickListener implements View.OnClickListener {

    public final BottomSheetRedeem redeem;
    public final int action;

    public RedeemClickListener(BottomSheetRedeem sheet, int action) {
        this.action = action;
        redeem = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls dismissFromClose. Any other code calls dismissFromOkay, both with the sheet
        // and view.
        switch (this.action) {
            case 0:
                BottomSheetRedeem.dismissFromClose(redeem, view);
                return;

            default:
                BottomSheetRedeem.dismissFromOkay(redeem, view);
        }
    }
}
