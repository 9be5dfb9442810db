/*
 * Routes clicks on the login screen to the Facebook handler for mode 0, the Google handler for
 * mode 1, and the phone handler for every other mode, always passing the stored activity.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity target;

    public LoginClickListener(LoginActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LoginActivity.onFacebookClick(this.target, view);
                return;
            case 1:
                LoginActivity.onGoogleClick(this.target, view);
                return;
            default:
                LoginActivity.onPhoneClick(this.target, view);
                return;
        }
    }
}
