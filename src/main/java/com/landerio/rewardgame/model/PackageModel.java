/*
 * Holds the package list response; each Data item is one package with an int type, value and
 * prize, plus its display text and icon.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * Reward or deposit packages of a group.
 */
public class PackageModel {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;
        private int type;
        private int value;
        private int prize;
        /**
         * prize_type is a String here, although the contest models carry prize_type as an int, so
         * comparisons must match the type of the model in hand.
         */
        private String prize_type;
        private String hint;
        private String icon;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public int getPrize() {
            return prize;
        }

        public String getPrize_type() {
            return prize_type;
        }

        public String getHint() {
            return hint;
        }

        public String getIcon() {
            return icon;
        }
    }
}
