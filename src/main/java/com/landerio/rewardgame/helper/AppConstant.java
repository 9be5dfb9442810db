/*
 * Holds process-wide static state that every screen reads and writes directly, with no
 * synchronisation or change notice, so a screen sees new balances only when it reads the fields
 * again. Until a load writes them, the ints are 0 and the Strings are null, and they return to
 * those defaults whenever the process is started again.
 */
package com.landerio.rewardgame.helper;

/**
 * Values shared between screens: the user's balances from getUserReward and the settings from
 * getGameConfiguration, copied here by the screens that load them.
 */
public class AppConstant {

    public static int totCoin, depositCoin, wonCoin, bonusCoin;
    public static int totTicket, depositTicket, wonTicket, bonusTicket;
    public static int checkInCounter;

    public static int referSharedCoin, referSharedTicket, referUsedCoin, referUsedTicket;
    public static int watchCoinBonus, dailyMaxBonus, weeklyMaxBonus, monthlyMaxBonus;
    public static int modeOfMaintenance;
    public static int slotFeesMax;
    // The stake of the next spin; the bet sheet starts from it before the user picks one.
    public static int slotFeesMin = 1;

    public static String paytmMerchantId, razorPayApiKey, phonePeMerchantId, phonePeSalt;
    public static String upiPa, upiPn, upiTn, upiMc;
    public static String gamePropertyId, quizPropertyId, newsPropertyId, astrologyPropertyId, sportsPropertyId;

    public static int startAds, bannerAds, interstitialAds, rewardedInterstitialAds, rewardedVideoAds;
    public static int depositActivity, rewardActivity, transactionActivity;

    /**
     * This is the only final member here, so it is the one value no screen can overwrite.
     */
    public static final String currencySign = "\u20b9";
}
