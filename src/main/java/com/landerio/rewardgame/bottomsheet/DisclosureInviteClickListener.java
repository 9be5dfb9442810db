package com.landerio.rewardgame.bottomsheet;

import android.view.View;

import com.landerio.rewardgame.fragment.InviteFragment;

/**
 * Routes a click to a static method by its action code. It holds no sheet, so only the clicked
 * view is passed on.
 */
public final class DisclosureInviteClickListener implements View.OnClickListener {

    public final int action;

    public DisclosureInviteClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls BottomSheetDisclosure.exitApp. Any other code calls
        // InviteFragment.doNothingClick.
        switch (this.action) {
            case 0:
                BottomSheetDisclosure.exitApp(view);
                return;

            default:
                InviteFragment.doNothingClick(view);
                return;
        }
    }
}
