/*
 * Task completion listener for the OTP screen: mode 0 hands the finished task to onSignInComplete,
 * and any other mode hands it to onLoginTokenReady.
 */
package com.landerio.rewardgame.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class OTPCompleteListener implements OnCompleteListener {
    public final int mode;
    public final OTPActivity target;

    public OTPCompleteListener(OTPActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        // The listener fires on success and failure alike, so each handler has to inspect the task
        // itself.
        switch (this.mode) {
            case 0:
                OTPActivity.onSignInComplete(this.target, task);
                return;
            default:
                OTPActivity.onLoginTokenReady(this.target, task);
                return;
        }
    }
}
