/*
 * Holds the current colour round: the top level carries status and the countdown, and Data holds
 * the round's settings and the user's entry. The fields are filled by reflection on their names,
 * so a missing key leaves an int at 0 and an object null.
 */
package com.landerio.rewardgame.model;

/**
 * The running colour round; diff_time is the seconds left in it.
 */
public class ColorPredictionModel {

    private int status;
    private int diff_time;
    private Data data;

    public int getStatus() {
        return status;
    }

    public int getDiff_time() {
        return diff_time;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private int id;
        private int fees_type;
        private int prize_multiplication;
        private int prize_type;
        /**
         * start_time stays raw text; nothing here parses it.
         */
        private String start_time;
        private int duration;
        /**
         * joined_status is a String here but an int in the contest list models, so its values
         * cannot be compared across them without conversion.
         */
        private String joined_status;
        private int pred_color;

        public int getId() {
            return id;
        }

        public int getFees_type() {
            return fees_type;
        }

        public int getPrize_multiplication() {
            return prize_multiplication;
        }

        public int getPrize_type() {
            return prize_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getDuration() {
            return duration;
        }

        public String getJoined_status() {
            return joined_status;
        }

        public int getPred_color() {
            return pred_color;
        }
    }
}
