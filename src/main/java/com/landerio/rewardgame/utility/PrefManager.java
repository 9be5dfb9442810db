/*
 * Keeps one boolean in the private preference file named Welcome. isFirstTimeLaunch reads true
 * until setFirstTimeLaunch(false) has been stored, and apply queues the disk write without
 * blocking.
 */
package com.landerio.rewardgame.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the onboarding slides were already shown.
 */
public class PrefManager {

    private final SharedPreferences sharedPreferences;

    public PrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences("Welcome", Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        sharedPreferences.edit().putBoolean("IS_FIRST_TIME_LAUNCH", isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        return sharedPreferences.getBoolean("IS_FIRST_TIME_LAUNCH", true);
    }
}
