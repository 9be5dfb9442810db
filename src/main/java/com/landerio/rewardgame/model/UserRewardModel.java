/*
 * Holds the balance response: Data splits coins and tickets into deposit, won and bonus parts,
 * plus the check-in counter and the referral amounts. There is no total field, so a total is the
 * sum of the three parts: 50 deposit, 20 won and 5 bonus give 75.
 */
package com.landerio.rewardgame.model;

/**
 * The user's coin and ticket balances.
 */
public class UserRewardModel {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private int deposit_coin;
        private int won_coin;
        private int bonus_coin;
        private int deposit_ticket;
        private int won_ticket;
        private int bonus_ticket;
        /**
         * This reads 0 both for a missing key and for a 0 that was sent.
         */
        private int checkin_counter;
        private int refer_coin;
        private int refer_ticket;

        public int getDeposit_coin() {
            return deposit_coin;
        }

        public int getWon_coin() {
            return won_coin;
        }

        public int getBonus_coin() {
            return bonus_coin;
        }

        public int getDeposit_ticket() {
            return deposit_ticket;
        }

        public int getWon_ticket() {
            return won_ticket;
        }

        public int getBonus_ticket() {
            return bonus_ticket;
        }

        public int getCheckin_counter() {
            return checkin_counter;
        }

        public int getRefer_coin() {
            return refer_coin;
        }

        public int getRefer_ticket() {
            return refer_ticket;
        }
    }
}
