/*
 * Receives a Graph API response and forwards it to the sign-out handler of the fragment that the
 * kind selects.
 */
package com.landerio.rewardgame.fragment;

import androidx.fragment.app.Fragment;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class FragmentGraphCallback implements GraphRequest.Callback {
    public final int kind;
    public final Fragment owner;

    public FragmentGraphCallback(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        // Kind 0 casts the owner to HomeFragment and every other kind casts it to ProfileFragment.
        // The owner must match its kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                HomeFragment.onSignOutFacebookResponse((HomeFragment) this.owner, graphResponse);
                return;
            default:
                ProfileFragment.onSignOutFacebookResponse((ProfileFragment) this.owner, graphResponse);
                return;
        }
    }
}
