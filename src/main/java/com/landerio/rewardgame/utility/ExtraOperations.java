/*
 * Static helpers for date text and activity status bars, plus one instance method that hands the
 * network check to Function.
 */
package com.landerio.rewardgame.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.landerio.rewardgame.helper.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formatting, status bar styling and the network check used by lists and web screens.
 */
public class ExtraOperations {

    /**
     * True when a network (Wi-Fi or mobile data) is connected.
     */
    public boolean haveNetworkConnection(Context context) {
        return Function.checkNetworkConnection(context);
    }

    /**
     * Reads date with the first pattern and writes it with the second. A null or unmatched date
     * gives null; callers run outside and inside their try blocks, so this never throws.
     */
    public static String changeDateFormat(String fromPattern, String toPattern, String date) {
        try {
            // Parses with fromPattern, then formats the resulting Date with toPattern. Both use
            // the default locale, so month and day names are read and written in the device
            // language.
            return new SimpleDateFormat(toPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date));
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static void setSystemBarColor(Activity activity, @ColorRes int color) {
        // ContextCompat resolves the colour resource into an ARGB int before it reaches the
        // window.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    /**
     * Dark status bar icons, for a light page.
     */
    public static void setSystemBarLight(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // OR keeps the flags already set on the decor view rather than replacing them.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
