/*
 * Stop callback for bottom-row reels: the symbol index and the reel view's id.
 */
package com.landerio.rewardgame.slots;

/**
 * Told once when a bottom reel stops, with the symbol it landed on.
 */
public interface IEventEndBottom {
    void eventEndBottom(int number, int id);
}
