package com.landerio.rewardgame.slots;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One reel cell of the bottom row: two stacked images that scroll upwards symbol by symbol.
 */
public class ImageViewScrollingBottom extends FrameLayout {

    private final ImageView currentImage, nextImage;
    private int value;
    private IEventEndBottom eventEnd;

    public ImageViewScrollingBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentImage = new ImageView(context);
        nextImage = new ImageView(context);
        // Both start on symbol 0, so the overlap before the first spin shows one symbol.
        currentImage.setImageResource(ImageViewScrollingTop.SYMBOLS[0]);
        nextImage.setImageResource(ImageViewScrollingTop.SYMBOLS[0]);
        addView(currentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(nextImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEventEnd(IEventEndBottom eventEnd) {
        this.eventEnd = eventEnd;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scrolls rotateCount symbols and lands on symbol image, then tells the listener once.
     */
    public void setValueRandomBottom(int image, int rotateCount) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, rotateCount);
        animator.setDuration(rotateCount * ImageViewScrollingTop.STEP_DURATION);
        animator.addUpdateListener(animation -> {
            float position = (float) animation.getAnimatedValue();
            int step = (int) position;
            // Step s shows the symbol rotateCount - s places before image.
            currentImage.setImageResource(ImageViewScrollingTop.SYMBOLS[Math.floorMod(image - rotateCount + step, ImageViewScrollingTop.SYMBOLS.length)]);
            nextImage.setImageResource(ImageViewScrollingTop.SYMBOLS[Math.floorMod(image - rotateCount + step + 1, ImageViewScrollingTop.SYMBOLS.length)]);
            float offset = (position - step) * getHeight();
            currentImage.setTranslationY(-offset);
            nextImage.setTranslationY(getHeight() - offset);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                value = image;
                currentImage.setImageResource(ImageViewScrollingTop.SYMBOLS[image]);
                currentImage.setTranslationY(0);
                nextImage.setTranslationY(getHeight());
                if (eventEnd != null) eventEnd.eventEndBottom(image, getId());
            }
        });
        animator.start();
    }
}
