// Stand-in for Facebook Login (com.facebook.login.LoginManager). Logging in starts the activity
// "com.facebook.LOGIN" for result (request code 64206, String list extra "permissions"); the host
// answers it like the login dialog. The result, through CallbackManager.onActivityResult:
//   String extra "error"       -> onError(FacebookException with that text)
//   RESULT_CANCELED            -> onCancel()
//   String extras "id" (required, else onError), "name", "email"
//                              -> onSuccess; the AccessToken (now current) carries that account,
//                                 which GraphRequest "me" answers from.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * A manager that is not a CallbackManagerImpl fails with ClassCastException here, where the
     * SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        // Only clears the access token; the SDK's logOut also clears the current Profile and
        // authentication token.
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra("error");
        String id = data == null ? null : data.getStringExtra("id");
        if (error == null && resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (error != null || id == null) {
            callback.onError(new FacebookException(error != null ? error : "The login result holds no account."));
        } else {
            Map<String, String> account = new HashMap<>();
            for (String key : new String[]{"id", "name", "email"}) {
                if (data.getStringExtra(key) != null) {
                    account.put(key, data.getStringExtra(key));
                }
            }
            AccessToken accessToken = new AccessToken(id, account);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
