/*
 * Holds one banner response. The fields have no setters or constructor, so they can only get
 * values by reflection on these exact names. A missing key leaves status at 0 and data null, so
 * callers check data before iterating.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * The home banners.
 */
public class BannerModel {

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
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
