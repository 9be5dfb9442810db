/*
 * Holds the winner list at getData().getData(). One Result type serves every game, so each row has
 * fields for all of them, such as lucky_number and the two colour fields. A row whose response
 * omits a field reads 0 or null there, and 0 may also be a real value.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * Winner rows of a game (getData().getData()).
 */
public class WinnerModel {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Result> data;

        public List<Result> getData() {
            return data;
        }

        public static class Result {

            private String name;
            private int contest_id;
            /**
             * ticket_id is text, unlike contest_id, so it keeps any formatting the response sends
             * and is compared with equals.
             */
            private String ticket_id;
            private String created_at;
            private String updated_at;
            private int total_winner;
            private int lucky_number;
            /**
             * won_color and pred_color are ints of the same kind as ColorPredictionModel's
             * pred_color, so they compare directly with ==.
             */
            private int won_color;
            private int pred_color;
            /**
             * This row-level status is separate from the response status on WinnerModel; the two
             * getters share a name but belong to different types.
             */
            private int status;
            private int prize;
            private int fees;

            public String getName() {
                return name;
            }

            public int getContest_id() {
                return contest_id;
            }

            public String getTicket_id() {
                return ticket_id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getTotal_winner() {
                return total_winner;
            }

            public int getLucky_number() {
                return lucky_number;
            }

            public int getWon_color() {
                return won_color;
            }

            public int getPred_color() {
                return pred_color;
            }

            public int getStatus() {
                return status;
            }

            public int getPrize() {
                return prize;
            }

            public int getFees() {
                return fees;
            }
        }
    }
}
