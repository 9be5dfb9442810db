/*
 * Stop callback for middle-row reels: the symbol index and the reel view's id.
 */
package com.landerio.rewardgame.slots;

/**
 * Told once when a middle reel stops, with the symbol it landed on.
 */
public interface IEventEndMiddle {
    void eventEndMiddle(int number, int id);
}
