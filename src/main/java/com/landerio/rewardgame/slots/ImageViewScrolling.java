/*
 * Animates a reel by running a float from 0 to rotateCount over rotateCount times STEP_DURATION
 * milliseconds. On each frame it picks the two symbols around the current step and slides them up
 * by the fractional part of a step times the view height. When the animation ends, the final
 * symbol is pinned and value records it. The subclass hook stopped then forwards the symbol to
 * that row's listener.
 */
package com.landerio.rewardgame.slots;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landerio.rewardgame.R;

/**
 * One reel cell: two stacked images that scroll upwards symbol by symbol. The rows' reels tell their own listeners.
 */
abstract class ImageViewScrolling extends FrameLayout {

    // Symbol drawables by value 0 to 6; 6 is the jackpot symbol.
    static final int[] SYMBOLS = {R.drawable.ic_checked, R.drawable.ic_blue_card, R.drawable.ic_green_card,
            R.drawable.ic_yellow_card, R.drawable.ic_red_card, R.drawable.ic_ticket, R.drawable.ic_money};
    /**
     * Milliseconds per symbol step, so a 20-step spin lasts 2000 ms.
     */
    static final long STEP_DURATION = 100;

    private final ImageView currentImage, nextImage;
    /**
     * Stays 0 until the first spin ends, because only onAnimationEnd writes it.
     */
    private int value;

    ImageViewScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentImage = new ImageView(context);
        nextImage = new ImageView(context);
        // Both start on symbol 0, so the overlap before the first spin shows one symbol.
        currentImage.setImageResource(SYMBOLS[0]);
        nextImage.setImageResource(SYMBOLS[0]);
        addView(currentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(nextImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getValue() {
        return value;
    }

    /**
     * Scrolls rotateCount symbols and lands on symbol image, then tells the listener once.
     */
    void spin(int image, int rotateCount) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, rotateCount);
        animator.setDuration(rotateCount * STEP_DURATION);
        animator.addUpdateListener(animation -> {
            float position = (float) animation.getAnimatedValue();
            // Example: image 2, rotateCount 10 and position 3.4 give step 3. The shown symbols are
            // floorMod(-5, 7) = 2 and 3, with 0.4 of the height already scrolled. floorMod keeps
            // the index in range when image minus rotateCount is negative.
            int step = (int) position;
            // Step s shows the symbol rotateCount - s places before image.
            currentImage.setImageResource(SYMBOLS[Math.floorMod(image - rotateCount + step, SYMBOLS.length)]);
            nextImage.setImageResource(SYMBOLS[Math.floorMod(image - rotateCount + step + 1, SYMBOLS.length)]);
            // Offset is the scrolled fraction of a step, in pixels: current moves up out of view
            // while next rises from one height below to 0.
            float offset = (position - step) * getHeight();
            currentImage.setTranslationY(-offset);
            nextImage.setTranslationY(getHeight() - offset);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set before stopped runs, so a listener that reads getValue already sees the new
                // symbol.
                value = image;
                currentImage.setImageResource(SYMBOLS[image]);
                currentImage.setTranslationY(0);
                nextImage.setTranslationY(getHeight());
                stopped(image);
            }
        });
        animator.start();
    }

    abstract void stopped(int image);
}
