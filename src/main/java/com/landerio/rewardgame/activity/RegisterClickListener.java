/*
 * Routes a click on a registration screen view to a static RegisterActivity handler chosen by the
 * index fixed at construction.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class RegisterClickListener implements View.OnClickListener {
    public final int index;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 opens the date-of-birth handler; any other index falls to the register handler,
        // so an unexpected index still submits rather than doing nothing.
        switch (this.index) {
            case 0:
                RegisterActivity.handleDobClick(this.activity, view);
                break;
            default:
                RegisterActivity.handleRegisterClick(this.activity, view);
                break;
        }
    }
}
