// Stand-in for the Facebook SDK (com.facebook.AccessToken): the token of the account a login
// result brought (see LoginManager); it is current from that login until LoginManager.logOut.
package com.facebook;

import java.util.Map;

public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String userId;
    final Map<String, String> account;

    /**
     * The SDK has no such constructor; the map feeds GraphRequest's answers.
     */
    public AccessToken(String userId, Map<String, String> account) {
        this.userId = userId;
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
