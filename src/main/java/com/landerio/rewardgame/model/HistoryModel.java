/*
 * Holds a history response nested two levels deep: the list sits at getData().getData(), so either
 * level can be null on a sparse response. Each Result mixes int amounts with String codes and
 * dates.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * A history list (getData().getData()); type and status are "0"/"1"/"2" texts.
 */
public class HistoryModel {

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
            /**
             * type and status arrive as Strings, so they must be compared with equals, not ==,
             * against the texts "0", "1" or "2".
             */
            private String type;
            private int coin;
            private int ticket;
            private String remark;
            private String status;
            /**
             * payment_id and created_at are kept as raw text; nothing here parses the date.
             */
            private String payment_id;
            private String created_at;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public int getCoin() {
                return coin;
            }

            public int getTicket() {
                return ticket;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public String getPayment_id() {
                return payment_id;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
