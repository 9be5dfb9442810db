/*
 * Routes a click on a check-in sheet view to one of two static methods of BottomSheetCheckIn. The
 * action code, fixed at construction, decides which one, and the held sheet is passed along.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class CheckInClickListener implements View.OnClickListener {

    public final BottomSheetCheckIn checkIn;

    public CheckInClickListener(BottomSheetCheckIn sheet, int action) {
        this.action = action;
        checkIn = sheet;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // Action 0 calls closeWithBroadcast. Every other value, not only 1, calls
        // claimWithBroadcast.
        switch (action) {
            case 0:
                BottomSheetCheckIn.closeWithBroadcast(checkIn, view);
                break;
            default:
                BottomSheetCheckIn.claimWithBroadcast(checkIn, view);
                break;
        }
    }

    public final int action;
}
