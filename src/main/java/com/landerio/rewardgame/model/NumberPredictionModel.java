/*
 * Holds the number-prediction list; its rows are shaped like the jackpot and lucky-draw rows but
 * have no no_of_winners field, so code shared across those lists cannot read a winner count here.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * The number-prediction contests (getData().getData()).
 */
public class NumberPredictionModel {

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

            private int id;
            private int prize;
            private int prize_type;
            private int fees;
            private int fees_type;
            private int participant_limit;
            /**
             * When join_participants reaches participant_limit, for example 50 of 50, the seats
             * left are 0.
             */
            private int join_participants;
            /**
             * A missing key reads as 0, the same as any other absent int, so that default cannot
             * be told apart from a 0 that was sent.
             */
            private int joined_status;

            public int getId() {
                return id;
            }

            public int getPrize() {
                return prize;
            }

            public int getPrize_type() {
                return prize_type;
            }

            public int getFees() {
                return fees;
            }

            public int getFees_type() {
                return fees_type;
            }

            public int getParticipant_limit() {
                return participant_limit;
            }

            public int getJoin_participants() {
                return join_participants;
            }

            public int getJoined_status() {
                return joined_status;
            }
        }
    }
}
