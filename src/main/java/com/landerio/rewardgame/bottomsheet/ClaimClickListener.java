/*
 * Forwards clicks on a claim sheet to static methods of BottomSheetClaim. Each listener instance
 * carries one fixed action code.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class ClaimClickListener implements View.OnClickListener {

    public final BottomSheetClaim claim;
    public final int action;

    public ClaimClickListener(BottomSheetClaim sheet, int action) {
        this.action = action;
        claim = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls closeWithBroadcast, and any other code calls claimWithBroadcast. The sheet
        // and clicked view are passed to either one.
        switch (this.action) {
            case 0:
                BottomSheetClaim.closeWithBroadcast(claim, view);
                return;
            default:
                BottomSheetClaim.claimWithBroadcast(claim, view);
                return;
        }
    }
}
