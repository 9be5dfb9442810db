/*
 * Ties the shared reel to an IEventEndBottom listener. setValueRandomBottom starts spin, and when
 * the animation ends, stopped passes on the symbol and this view's id. With no listener set, the
 * stop goes unreported.
 */
package com.landerio.rewardgame.slots;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One reel cell of the bottom row.
 */
public class ImageViewScrollingBottom extends ImageViewScrolling {

    private IEventEndBottom eventEnd;

    public ImageViewScrollingBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventEnd(IEventEndBottom eventEnd) {
        this.eventEnd = eventEnd;
    }

    public void setValueRandomBottom(int image, int rotateCount) {
        spin(image, rotateCount);
    }

    @Override
    void stopped(int image) {
        if (eventEnd != null) eventEnd.eventEndBottom(image, getId());
    }
}
