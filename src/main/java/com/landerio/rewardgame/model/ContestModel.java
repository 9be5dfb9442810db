/*
 * Holds the join response: an int status code and a message, which stays null if the response has
 * none.
 */
package com.landerio.rewardgame.model;

/**
 * The answer to joining a contest.
 */
public class ContestModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
