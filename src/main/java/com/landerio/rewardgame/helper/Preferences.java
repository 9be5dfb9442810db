/*
 * Wraps one private SharedPreferences file that holds the session: values go in and out as strings
 * by key, and setLogout wipes the file and returns to the login screen.
 */
package com.landerio.rewardgame.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.landerio.rewardgame.activity.LoginActivity;

/**
 * The signed-in user's session (KEY_USER_ID, KEY_TOKEN, profile fields, KEY_IS_AUTO_LOGIN ...),
 * kept in a private preferences file.
 */
public class Preferences {

    private final Context context;
    private final SharedPreferences sharedPreferences;

    private Preferences(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    public static Preferences getInstance(Context context) {
        // Using the application context keeps the wrapper from holding an activity; each call
        // builds a new wrapper, but all of them read the same file, so a value written through one
        // is seen by the others.
        return new Preferences(context.getApplicationContext());
    }

    /**
     * A missing key gives "", never null.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString straight after already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Clears the session and opens LoginActivity as a new task, so no screen of the old session
     * stays behind.
     */
    public void setLogout() {
        sharedPreferences.edit().clear().apply();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is required because the stored context is the application context, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
