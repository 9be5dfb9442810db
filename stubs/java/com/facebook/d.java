// Stand-in for com.facebook.d, a helper the original build's shrinker made from code the screens
// repeat; RewardFragment and TicketsFragment call it. It logs as CoinsFragment and DepositFragment
// do inline.
package com.facebook;

import android.util.Log;

import retrofit2.Response;

public final class d {

    public static boolean C(String prefix, Response<?> response, String tag) {
        Log.d(tag, prefix + response);
        return response.isSuccessful();
    }

    public static void z(Throwable t, StringBuilder message, String tag) {
        Log.e(tag, message.append(t).toString());
    }
}
