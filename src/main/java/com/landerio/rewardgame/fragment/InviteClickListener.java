/*
 * Maps a click on the invite screen to InviteFragment's copy or share handler, picked by the kind
 * set at construction.
 */
package com.landerio.rewardgame.fragment;

import android.view.View;

public final class InviteClickListener implements View.OnClickListener {
    public final int kind;
    public final InviteFragment owner;

    public InviteClickListener(InviteFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 copies the code and kinds 1 to 4 share through a named app. Every other value
        // uses the generic share.
        switch (this.kind) {
            case 0:
                InviteFragment.copyCodeClick(this.owner, view);
                return;
            case 1:
                InviteFragment.shareTelegramClick(this.owner, view);
                return;
            case 2:
                InviteFragment.shareWhatsappClick(this.owner, view);
                return;
            case 3:
                InviteFragment.shareFacebookClick(this.owner, view);
                return;
            case 4:
                InviteFragment.shareGmailClick(this.owner, view);
                return;
            default:
                InviteFragment.shareGenericClick(this.owner, view);
                return;
        }
    }
}
