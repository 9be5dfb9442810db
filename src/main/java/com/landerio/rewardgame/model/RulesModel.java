/*
 * Holds the rules response; data is a list of title and rules text pairs, and it is null when the
 * key is absent, so callers check it before showing anything.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * The rules of a game.
 */
public class RulesModel {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String title;
        private String rules;

        public String getTitle() {
            return title;
        }

        public String getRules() {
            return rules;
        }
    }
}
