/*
 * Wraps a few platform calls so each screen needs only one line. It provides a connectivity check
 * that tolerates missing services and a toast that ignores null input. It also provides two ways
 * to send the referral text built by shareIntent: through the system chooser, or straight to one
 * named app.
 */
package com.landerio.rewardgame.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.landerio.rewardgame.R;

/**
 * Small helpers the screens share: the network check, toasts and the referral share.
 */
public class Function {

    /**
     * Returns false for a null context, a missing ConnectivityManager, or no active network, since
     * getActiveNetworkInfo gives null when there is no default network, so callers only need the
     * boolean.
     */
    public static boolean checkNetworkConnection(Context context) {
        if (context == null)
            return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The message is often Throwable.getMessage() and the context a detached fragment's activity,
     * so both may be null.
     */
    public static void showToast(Context context, String message) {
        if (context != null && message != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareApp(Activity activity, String username) {
        // The chooser lets the user pick the target app every time and titles the sheet with the
        // app name.
        activity.startActivity(Intent.createChooser(shareIntent(activity, username), activity.getText(R.string.app_name)));
    }

    /**
     * packageName names the app the share is aimed at.
     */
    public static void shareApp(Activity activity, String username, String packageName) {
        Intent intent = shareIntent(activity, username);
        intent.setPackage(packageName);
        try {
            // With a package set there is no chooser, so if that app is not installed the platform
            // throws ActivityNotFoundException; it is only logged, and the user sees nothing.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // The username doubles as the referral code, and the store link is built from the running
    // package name.
    private static Intent shareIntent(Activity activity, String username) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // String concatenation writes a null username into the message as the text null.
        intent.putExtra(Intent.EXTRA_TEXT, "Win Cash and Prize by playing Free games and complete task.\n\n"
                + "Earn Real Money and Gift Cards\n\n"
                + "Input my code and get bonus \n\n"
                + "Code:" + username + "\n\n"
                + "Install " + activity.getText(R.string.app_name) + " Android App - https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return intent;
    }
}
