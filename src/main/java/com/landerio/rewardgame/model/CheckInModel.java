/*
 * Both checkin_counter and diff are plain ints, so when the response omits them they read as 0
 * rather than failing.
 */
package com.landerio.rewardgame.model;

/**
 * Daily check-in; on success message holds the prize.
 */
public class CheckInModel {

    private int status;
    private String message;
    private int checkin_counter;
    private int diff;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCheckin_counter() {
        return checkin_counter;
    }

    public int getDiff() {
        return diff;
    }
}
