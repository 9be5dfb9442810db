/*
 * Routes clicks on the profile screen to one of four static handlers on the stored activity: mode
 * 0 to onBackClick, 1 to onImageClick, 2 to onDobClick, and any other value to onSaveClick.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileActivity target;

    public ProfileClickListener(ProfileActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ProfileActivity.onBackClick(this.target, view);
                return;
            case 1:
                ProfileActivity.onImageClick(this.target, view);
                return;
            case 2:
                ProfileActivity.onDobClick(this.target, view);
                return;
            // Negative or out-of-range modes also reach onSaveClick.
            default:
                ProfileActivity.onSaveClick(this.target, view);
                return;
        }
    }
}
