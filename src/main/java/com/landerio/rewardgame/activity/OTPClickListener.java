/*
 * Sends clicks on the OTP screen to the resend handler for mode 0 and to the verify handler for
 * any other mode, passing the stored activity and the view.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class OTPClickListener implements View.OnClickListener {
    public final int mode;
    public final OTPActivity target;

    public OTPClickListener(OTPActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                OTPActivity.onResendClick(this.target, view);
                return;
            default:
                OTPActivity.onVerifyClick(this.target, view);
                return;
        }
    }
}
