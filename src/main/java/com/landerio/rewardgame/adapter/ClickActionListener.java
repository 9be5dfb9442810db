/*
 * Stores a row position, a mode and an adapter, and on click calls the dispatchItemClick of the
 * adapter class the mode names, passing the position fixed when the listener was made. Any mode
 * other than 0, 1 or 2 goes to GameAdapter, and an adapter of another class than the mode names
 * fails its cast when the row is clicked.
 */
package com.landerio.rewardgame.adapter;

import android.view.View;

/**
 * One item click listener shared by several adapters. The mode picks which adapter's static
 * handler runs, and adapter must be an instance of that adapter's class.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Fixed at construction, so the click reports the position the row had when this listener was
     * made.
     */
    public final int position;
    public final int mode;
    public final Object adapter;

    public ClickActionListener(int position, int mode, Object adapter) {
        this.position = position;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BannerAdapter.dispatchItemClick((BannerAdapter) this.adapter, this.position, view);
                return;
            case 1:
                DepositGroupAdapter.dispatchItemClick((DepositGroupAdapter) this.adapter, this.position, view);
                return;
            case 2:
                DepositPackageAdapter.dispatchItemClick((DepositPackageAdapter) this.adapter, this.position, view);
                return;
            default:
                GameAdapter.dispatchItemClick((GameAdapter) this.adapter, this.position, view);
                return;
        }
    }
}
