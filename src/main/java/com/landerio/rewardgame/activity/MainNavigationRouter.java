/*
 * Serves the main activity as both an activity-result callback and a bottom navigation listener.
 * Only the result callback reads the mode: 0 routes a permission outcome to the notification
 * handler, and anything else goes to the storage image handler.
 */
package com.landerio.rewardgame.activity;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;

public final class MainNavigationRouter implements ActivityResultCallback, NavigationBarView.OnItemSelectedListener {
    public final int mode;
    public final MainActivity target;

    public MainNavigationRouter(MainActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.mode) {
            case 0:
                MainActivity.onNotificationPermissionResult(this.target, (Boolean) result);
                return;
            default:
                MainActivity.onStorageImagePermissionResult(this.target, (Boolean) result);
                return;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Ignores the mode. The returned boolean tells the navigation bar whether to show the
        // tapped item as selected.
        return MainActivity.selectNavigationItem(this.target, menuItem);
    }
}
