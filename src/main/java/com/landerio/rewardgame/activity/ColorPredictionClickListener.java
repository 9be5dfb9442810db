/*
 * Sends clicks on the color prediction screen to one of five static handlers on the stored
 * activity, picked by the mode fixed at construction.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class ColorPredictionClickListener implements View.OnClickListener {
    public final int mode;
    public final ColorPredictionActivity target;

    public ColorPredictionClickListener(ColorPredictionActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ColorPredictionActivity.onTutorialClick(this.target, view);
                return;
            case 1:
                ColorPredictionActivity.onOrangeCardClick(this.target, view);
                return;
            case 2:
                ColorPredictionActivity.onWhiteCardClick(this.target, view);
                return;
            case 3:
                ColorPredictionActivity.onGreenCardClick(this.target, view);
                return;
            // Every mode other than 0 to 3 goes to onBackClick, so an unexpected value calls the
            // back handler rather than any card handler.
            default:
                ColorPredictionActivity.onBackClick(this.target, view);
                return;
        }
    }
}
