/*
 * Forwards clicks on a success sheet to static methods of BottomSheetSuccessful, chosen by the
 * action code given at construction.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class SuccessfulClickListener implements View.OnClickListener {

    public final BottomSheetSuccessful successful;
    public final int action;

    public SuccessfulClickListener(BottomSheetSuccessful sheet, int action) {
        this.action = action;
        successful = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls closeFromIcon. Any other code calls closeFromButton with the sheet and
        // view.
        switch (this.action) {
            case 0:
                BottomSheetSuccessful.closeFromIcon(successful, view);
                return;

            default:
                BottomSheetSuccessful.closeFromButton(successful, view);
        }
    }
}
