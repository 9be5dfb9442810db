/*
 * Forwards clicks on an exit sheet to static methods of BottomSheetExit, chosen by a fixed action
 * code, passing the sheet and the clicked view.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {

    public final BottomSheetExit exit;
    public final int action;

    public ExitClickListener(BottomSheetExit sheet, int action) {
        this.action = action;
        exit = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 call the close-icon and close-button dismiss methods. Any other code calls
        // exitApp.
        switch (this.action) {
            case 0:
                BottomSheetExit.dismissFromCloseIcon(exit, view);
                return;

            case 1:
                BottomSheetExit.dismissFromCloseButton(exit, view);
                return;

            default:
                BottomSheetExit.exitApp(exit, view);
                return;
        }
    }
}
