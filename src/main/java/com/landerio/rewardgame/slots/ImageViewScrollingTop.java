/*
 * Ties the shared reel to an IEventEndTop listener. setValueRandomTop starts spin, and when the
 * animation ends, stopped passes on the symbol and this view's id. With no listener set, the stop
 * goes unreported.
 */
package com.landerio.rewardgame.slots;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One reel cell of the top row.
 */
public class ImageViewScrollingTop extends ImageViewScrolling {

    private IEventEndTop eventEnd;

    public ImageViewScrollingTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventEnd(IEventEndTop eventEnd) {
        this.eventEnd = eventEnd;
    }

    public void setValueRandomTop(int image, int rotateCount) {
        spin(image, rotateCount);
    }

    @Override
    void stopped(int image) {
        if (eventEnd != null) eventEnd.eventEndTop(image, getId());
    }
}
