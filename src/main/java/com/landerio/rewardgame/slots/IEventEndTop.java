/*
 * Stop callback for top-row reels: the symbol index and the reel view's id.
 */
package com.landerio.rewardgame.slots;

/**
 * Told once when a top reel stops, with the symbol it landed on.
 */
public interface IEventEndTop {
    void eventEndTop(int number, int id);
}
