/*
 * Holds the group list response; each Data item pairs an int id with a title, an icon, and a short
 * and a long description. When the key is missing, data is null rather than empty, so callers
 * check it before looping.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * Reward or deposit groups.
 */
public class GroupModel {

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
        private String title;
        private String icon;
        private String short_desc;
        private String long_desc;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public String getLong_desc() {
            return long_desc;
        }
    }
}
