/*
 * Holds the same status and message pair for feedback; message is null when the response carries
 * none.
 */
package com.landerio.rewardgame.model;

/**
 * The answer to a feedback message.
 */
public class FeedbackModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
