/*
 * Forwards clicks on a disclosure sheet to static methods of BottomSheetDisclosure, based on the
 * action code given at construction.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class DisclosureClickListener implements View.OnClickListener {

    public final BottomSheetDisclosure disclosure;
    public final int action;

    public DisclosureClickListener(BottomSheetDisclosure sheet, int action) {
        this.action = action;
        disclosure = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls openPrivacyPolicy, and any other value calls acceptDisclosure.
        switch (this.action) {
            case 0:
                BottomSheetDisclosure.openPrivacyPolicy(disclosure, view);
                return;

            default:
                BottomSheetDisclosure.acceptDisclosure(disclosure, view);
                return;
        }
    }
}
