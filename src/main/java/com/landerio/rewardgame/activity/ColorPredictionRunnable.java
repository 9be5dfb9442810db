/*
 * Runnable that calls loadTriColor on the stored color prediction activity when run.
 */
package com.landerio.rewardgame.activity;

public final class ColorPredictionRunnable implements Runnable {
    public final int mode;
    public final ColorPredictionActivity target;

    public ColorPredictionRunnable(ColorPredictionActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so the mode has no effect on what runs.
        switch (this.mode) {
            case 0:
                ColorPredictionActivity.loadTriColor(this.target);
                return;
            default:
                ColorPredictionActivity.loadTriColor(this.target);
                return;
        }
    }
}
