// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn). The sign-in
// intent (GoogleSignInClient.getSignInIntent, action "com.google.android.gms.auth.SIGN_IN") is
// answered by the host, like the account picker. getSignedInAccountFromIntent reads the account
// from that result's String extras:
//   "email"        the account's email (required; missing, or no data at all, means cancelled)
//   "display_name" the display name
//   "photo_url"    the photo URL
//   "id"           the account id
// Cancelled gives a failed task with ApiException status 12501 (SIGN_IN_CANCELLED). The account
// signed in last stays until GoogleSignInClient.signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /**
     * Held in memory only, so it is lost when the process ends; the real last account persists in
     * storage.
     */
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(12501));
        }
        String photoUrl = data.getStringExtra("photo_url");
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"), email, data.getStringExtra("display_name"),
                photoUrl == null ? null : Uri.parse(photoUrl));
        return Tasks.forResult(lastAccount);
    }
}
