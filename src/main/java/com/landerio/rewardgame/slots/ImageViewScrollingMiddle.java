/*
 * Ties the shared reel to an IEventEndMiddle listener. setValueRandomMiddle starts spin, and when
 * the animation ends, stopped passes on the symbol and this view's id. With no listener set, the
 * stop goes unreported.
 */
package com.landerio.rewardgame.slots;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One reel cell of the middle row.
 */
public class ImageViewScrollingMiddle extends ImageViewScrolling {

    private IEventEndMiddle eventEnd;

    public ImageViewScrollingMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventEnd(IEventEndMiddle eventEnd) {
        this.eventEnd = eventEnd;
    }

    public void setValueRandomMiddle(int image, int rotateCount) {
        spin(image, rotateCount);
    }

    @Override
    void stopped(int image) {
        if (eventEnd != null) eventEnd.eventEndMiddle(image, getId());
    }
}
