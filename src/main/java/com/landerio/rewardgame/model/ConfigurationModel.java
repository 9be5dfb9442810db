/*
 * Carries the settings response in one flat Data object. There are no setters, so each field is
 * filled by reflection on its exact name, and a renamed field silently stays at 0 or null. The
 * screens copy these values into the shared static constants, so a change here only shows after
 * the next load.
 */
package com.landerio.rewardgame.model;

/**
 * The app settings loaded at start.
 */
public class ConfigurationModel {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The referral amounts come as coin and ticket pairs under the referer and referral names;
         * each one is 0 when the response leaves it out.
         */
        private int referer_coin;
        private int referer_ticket;
        private int referral_coin;
        private int referral_ticket;
        /**
         * The caps for the watch, daily, weekly and monthly amounts are ints, so a 0 from a
         * missing key cannot be told apart from a cap that was sent as zero.
         */
        private int watch_dis_ticket_max;
        private int daily_dis_coin_max;
        private int weekly_dis_coin_max;
        private int monthly_dis_coin_max;
        /**
         * maintenance_mode is an int flag; its values are not defined in this model.
         */
        private int maintenance_mode;
        /**
         * This is a single number for the slot stake, while the shared constants keep both a
         * maximum and a minimum that starts at 1.
         */
        private int slot_fees;
        /**
         * The payment account settings are Strings that stay null, not empty, when the response
         * omits them, so callers must check them before use.
         */
        private String paytm_mer_id;
        private String razorpay_api_key;
        private String phonepe_mer_id;
        private String phonepe_salt_key;
        /**
         * The four UPI request fields are separate Strings, and each is null when absent.
         */
        private String upi;
        private String upi_pn;
        private String upi_tn;
        private String upi_mc;
        /**
         * There is one property id per embedded content section, and each is null when absent.
         */
        private String gamezop_id;
        private String quizop_id;
        private String newszop_id;
        private String astro_id;
        private String cricket_id;
        /**
         * The ad switches are ints rather than booleans, so a missing key reads as 0.
         */
        private int is_app_open_ad;
        private int is_banner_ad;
        private int is_interstitial_ad;
        private int is_rewarded_interstitial_ad;
        private int is_rewarded_video_ad;
        /**
         * The switches for the deposit, rewards and transaction screens are ints as well, and each
         * is 0 when absent.
         */
        private int show_deposit;
        private int show_rewards;
        private int show_transaction;

        public int getReferer_coin() {
            return referer_coin;
        }

        public int getReferer_ticket() {
            return referer_ticket;
        }

        public int getReferral_coin() {
            return referral_coin;
        }

        public int getReferral_ticket() {
            return referral_ticket;
        }

        public int getWatch_dis_ticket_max() {
            return watch_dis_ticket_max;
        }

        public int getDaily_dis_coin_max() {
            return daily_dis_coin_max;
        }

        public int getWeekly_dis_coin_max() {
            return weekly_dis_coin_max;
        }

        public int getMonthly_dis_coin_max() {
            return monthly_dis_coin_max;
        }

        public int getMaintenance_mode() {
            return maintenance_mode;
        }

        public int getSlot_fees() {
            return slot_fees;
        }

        public String getPaytm_mer_id() {
            return paytm_mer_id;
        }

        public String getRazorpay_api_key() {
            return razorpay_api_key;
        }

        public String getPhonepe_mer_id() {
            return phonepe_mer_id;
        }

        public String getPhonepe_salt_key() {
            return phonepe_salt_key;
        }

        public String getUpi() {
            return upi;
        }

        public String getUpi_pn() {
            return upi_pn;
        }

        public String getUpi_tn() {
            return upi_tn;
        }

        public String getUpi_mc() {
            return upi_mc;
        }

        public String getGamezop_id() {
            return gamezop_id;
        }

        public String getQuizop_id() {
            return quizop_id;
        }

        public String getNewszop_id() {
            return newszop_id;
        }

        public String getAstro_id() {
            return astro_id;
        }

        public String getCricket_id() {
            return cricket_id;
        }

        public int getIs_app_open_ad() {
            return is_app_open_ad;
        }

        public int getIs_banner_ad() {
            return is_banner_ad;
        }

        public int getIs_interstitial_ad() {
            return is_interstitial_ad;
        }

        public int getIs_rewarded_interstitial_ad() {
            return is_rewarded_interstitial_ad;
        }

        public int getIs_rewarded_video_ad() {
            return is_rewarded_video_ad;
        }

        public int getShow_deposit() {
            return show_deposit;
        }

        public int getShow_rewards() {
            return show_rewards;
        }

        public int getShow_transaction() {
            return show_transaction;
        }
    }
}
