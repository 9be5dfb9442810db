/*
 * Forwards clicks on a logout sheet to static methods of BottomSheetLogout, passing the sheet and
 * view, chosen by the action code set at construction.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class LogoutClickListener implements View.OnClickListener {

    public final BottomSheetLogout logout;
    public final int action;

    public LogoutClickListener(BottomSheetLogout sheet, int action) {
        this.action = action;
        logout = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 call the two dismiss methods. Every other code calls broadcastLogout.
        switch (this.action) {
            case 0:
                BottomSheetLogout.dismissFromCloseIcon(logout, view);
                return;

            case 1:
                BottomSheetLogout.dismissFromCloseButton(logout, view);
                return;

            default:
                BottomSheetLogout.broadcastLogout(logout, view);
                return;
        }
    }
}
