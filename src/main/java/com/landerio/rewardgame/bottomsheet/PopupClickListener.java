/*
 * Forwards clicks on a popup sheet to static methods of BottomSheetPopup, chosen by the action
 * code given when the listener is built.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {

    public final BottomSheetPopup popup;
    public final int action;

    public PopupClickListener(BottomSheetPopup sheet, int action) {
        this.action = action;
        popup = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls dismissFromCloseIcon, and any other value calls broadcastCheckIn.
        switch (this.action) {
            case 0:
                BottomSheetPopup.dismissFromCloseIcon(popup, view);
                return;

            default:
                BottomSheetPopup.broadcastCheckIn(popup, view);
                return;
        }
    }
}
