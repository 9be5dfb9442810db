/*
 * Holds the video-reward response: prize is the int amount granted, which is 0 when absent, with
 * status and message beside it.
 */
package com.landerio.rewardgame.model;

/**
 * The tickets won by watching a video.
 */
public class WatchTicketModel {

    private int status;
    private String message;
    private int prize;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getPrize() {
        return prize;
    }
}
