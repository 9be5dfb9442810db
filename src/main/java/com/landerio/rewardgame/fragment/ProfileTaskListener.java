/*
 * Relays a finished Play services Task to ProfileFragment, sending kind 0 to the subscribe handler
 * and every other kind to the unsubscribe handler. The task is passed on whether it succeeded or
 * failed, so those handlers must inspect its result.
 */
package com.landerio.rewardgame.fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ProfileTaskListener implements OnCompleteListener {
    public final int kind;
    public final ProfileFragment owner;

    public ProfileTaskListener(ProfileFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                ProfileFragment.onSubscribeComplete(this.owner, task);
                return;
            default:
                ProfileFragment.onUnsubscribeComplete(this.owner, task);
                return;
        }
    }
}
