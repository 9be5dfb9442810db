/*
 * Parses the game catalogue. Unlike the other responses, it has no status field, and it nests the
 * title and the image one level down in Name and Assets. A game's display name is
 * getName().getEn() and its image is getAssets().getSquare(), so both objects must be checked for
 * null first.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * The Gamezop game list (camelCase keys).
 */
public class GameModel {

    private List<Games> games;

    public List<Games> getGames() {
        return games;
    }

    public static class Games {

        private String url;
        private Name name;
        private Assets assets;
        /**
         * gamePlays is a long, so play counts above the int range still fit.
         */
        private long gamePlays;
        private String colorMuted;

        public String getUrl() {
            return url;
        }

        public Name getName() {
            return name;
        }

        public Assets getAssets() {
            return assets;
        }

        public long getGamePlays() {
            return gamePlays;
        }

        public String getColorMuted() {
            return colorMuted;
        }

        public static class Name {

            private String en;

            public String getEn() {
                return en;
            }
        }

        public static class Assets {

            private String square;

            public String getSquare() {
                return square;
            }
        }
    }
}
