/*
 * Signs the user in with Facebook, Google or a phone screen, then logs in to the app's own server.
 * The Facebook path runs from a click, through a hidden LoginButton and its callback, to a Graph
 * "me" request whose result holds the name and email. The Google path launches the sign-in intent
 * and reads the account in onActivityResult. Both paths write the profile to Preferences and call
 * loginUser. loginUser fetches a Firebase Messaging token, posts the login and, depending on the
 * returned status, either saves the user and opens MainActivity or sends the user to
 * PhoneActivity. Both social sessions are signed out on every onStart, so each visit begins signed
 * out.
 */
package com.landerio.rewardgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.progress.ProgressBar;
import com.landerio.rewardgame.utility.ExtraOperations;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "SignInActivity";
    private ApiCalling api;
    private ProgressBar progressBar;
    public ImageView closeIv;
    private RelativeLayout btnGoogle, btnFb,btnPhone;
    public SignInButton btnSignInGoogle;
    private LoginButton btnSignInFB;
    private GoogleSignInClient mSignInClient;
    /**
     * Request code that lets onActivityResult pick out the Google sign-in result from other
     * results.
     */
    private static final int RC_SIGN_IN = 9001;
    public String facebookId, facebookUsername, googleId, googleUsername;
    /**
     * Shared between callbacks: the Facebook and Google handlers fill these, and later steps such
     * as setProfileToView and updateUI read them.
     */
    private String strToken,strName,strEmail,strUsername;
    public String profilePic;

    /**
     * Collects Facebook login results; onActivityResult must forward every result to it so the
     * registered FacebookCallback fires.
     */
    private CallbackManager callbackManager;//FACEBOOK

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created before initFacebook, which registers the login callback on this manager.
        callbackManager = CallbackManager.Factory.create();

        api= MyApplication.getRetrofit().create(ApiCalling.class);
        progressBar=new ProgressBar(this,false);

        initView();

        initGoogle();
        initFacebook();

        // The phone button opens PhoneActivity directly, with no social sign-in step.
        btnPhone.setOnClickListener(new LoginClickListener(this, 2));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initFacebook() {
        btnFb.setOnClickListener(new LoginClickListener(this, 0));

        // Asks for email and public_profile so the later Graph request can return the name and
        // email.
        btnSignInFB.setReadPermissions(Arrays.asList("email", "public_profile"));
        btnSignInFB.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // A successful Facebook login continues with the Graph request that fetches the
                // profile fields.
                useLoginInformation(accessToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(LoginActivity.this, getString(R.string.cancel_with_facebook), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(@NonNull FacebookException error) {
                Toast.makeText(LoginActivity.this, getString(R.string.error_with_facebook), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initGoogle() {
        //Initializing google signin option
        btnGoogle.setOnClickListener(new LoginClickListener(this, 1));
        // requestEmail makes the account email available, which handleSignInResult uses as the
        // login identity.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mSignInClient = GoogleSignIn.getClient(this, signInOptions);
    }

    private void initView() {
        closeIv=findViewById(R.id.closeIv);
        btnGoogle=findViewById(R.id.btnGoogle);
        btnFb=findViewById(R.id.btnFb);
        btnPhone=findViewById(R.id.btnPhone);
        btnSignInGoogle=findViewById(R.id.btnSignInGoogle);
        btnSignInFB=findViewById(R.id.btnSignInFB);
    }

    // Static bridges for LoginClickListener and MultiCallbackRouter.
    public static void onFacebookClick(LoginActivity activity, View v) {
        activity.onFacebookClick(v);
    }

    public static void onGoogleClick(LoginActivity activity, View v) {
        activity.onGoogleClick(v);
    }

    public static void onPhoneClick(LoginActivity activity, View v) {
        activity.onPhoneClick(v);
    }

    /**
     * Static bridge that MultiCallbackRouter calls when the Graph "me" request completes.
     */
    public static void handleFacebookGraphResult(LoginActivity activity, JSONObject object, GraphResponse response) {
        activity.handleFacebookGraphResult(object, response);
    }

    private void onFacebookClick(View v) {
        if (v.getId() == R.id.btnFb) {
            if (new ExtraOperations().haveNetworkConnection(this)) {
                // The visible custom button only forwards to the hidden Facebook LoginButton,
                // which runs the actual login flow.
                btnSignInFB.performClick();
            } else {
                Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onGoogleClick(View v) {
        if (new ExtraOperations().haveNetworkConnection(this)) {
            try {
                GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
                // Signs out any account already cached so each click starts a new Google sign-in.
                if (mSignInClient != null && acct != null) {
                    mSignInClient.signOut();
                }
                signIn();
            } catch (Exception e) {
                Log.d("DISCONNECT ERROR", e.toString());
            }
        } else {
            Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void onPhoneClick(View v) {
        Intent intent = new Intent(LoginActivity.this, PhoneActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    /**
     * Shows the progress dialog, obtains a Firebase Messaging token and sends it with the
     * credentials. Every outcome hides the dialog, including a failed token task, which ends
     * silently.
     */
    private void loginUser(String email, String password) {
        progressBar.showProgressDialog();

        //Here, Getting Firebase Token credential
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                strToken = task.getResult();

                Call<UserModel> call = api.loginUser(email, password, strToken);
                call.enqueue(new Callback<UserModel>() {
                    @Override
                    public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                        // Hides the dialog for HTTP errors and empty bodies; these cases show no
                        // message.
                        if(!response.isSuccessful() || response.body()==null){
                            progressBar.hideProgressDialog();
                        }
                        if(response.isSuccessful()){
                            UserModel userModel = response.body();
                            if(userModel!=null) {
                                // Status 200 saves the returned user fields and opens
                                // MainActivity; any other status is handled in the else branch.
                                if (userModel.getStatus() == 200) {
                                    progressBar.hideProgressDialog();

                                    //Saving User Info to Preference
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_USER_ID",String.valueOf(userModel.getId()));
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_USERNAME",userModel.getUsername());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_FULL_NAME",userModel.getName());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_PROFILE_PHOTO",userModel.getProfile_picture());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_EMAIL",userModel.getEmail());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_COUNTRY_CODE",userModel.getCountry_code());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_MOBILE",userModel.getPhone());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_DOB",userModel.getDob());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_GENDER",userModel.getGender());
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_TOKEN",userModel.getToken());
                                    // Flag stored as "1" alongside the user fields after a
                                    // successful login.
                                    Preferences.getInstance(LoginActivity.this).setString("KEY_IS_AUTO_LOGIN","1");

                                    //Redirect to Main Activity
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("finish",true);
                                    // These flags clear the existing task, so the back button
                                    // cannot return to the login screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                                } else {
                                    // Example: status 401 opens PhoneActivity and returns before
                                    // the toast; status 300 or any other non-200 value hides the
                                    // dialog and shows the server message.
                                    if(userModel.getStatus()!=300){
                                        if(userModel.getStatus()==401){
                                            progressBar.hideProgressDialog();

                                            //Redirect to phone activity
                                            Intent intent = new Intent(LoginActivity.this, PhoneActivity.class);
                                            intent.putExtra("finish",true);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                                            return;
                                        }
                                    }
                                    progressBar.hideProgressDialog();
                                }

                                // Shown for both 200 and non-401 statuses, so a successful login
                                // also shows the server message.
                                Function.showToast(LoginActivity.this,userModel.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                        progressBar.hideProgressDialog();

                        Function.showToast(LoginActivity.this,t.getMessage());
                    }
                });
            } else {
                progressBar.hideProgressDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Signs out of Google whenever the activity is paused. This relies on mSignInClient having
        // been built in onCreate.
        disconnectFromGoogle();
    }

    private void disconnectFromGoogle() {
        // Google sign out
        mSignInClient.signOut();
    }

    @Override
    public void onStart() {
        // Each time the screen becomes visible, both providers are signed out, so a stale session
        // never carries into a new login.
        super.onStart();
        //facebook disconnect
        disconnectFromFacebook();
        //google disconnect
        disconnectFromGoogle();
    }

    private void setProfileToView(String facebookId, String username, String profileName, String profileEmail, String profileImageURL) {
        try {
            strUsername = profileEmail.split("@")[0];
        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        }

        try {
            signUpFacebook(profileName,strUsername,profileEmail,facebookId,profileImageURL);
        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the Facebook profile in Preferences, then logs in to the server using the profile
     * email.
     */
    private void signUpFacebook(String profileName, String strUsername, String profileEmail, String facebookId, String profileImageURL) {
        Preferences.getInstance(LoginActivity.this).setString("KEY_FULL_NAME",profileName);
        Preferences.getInstance(LoginActivity.this).setString("KEY_USERNAME",strUsername);
        Preferences.getInstance(LoginActivity.this).setString("KEY_EMAIL",profileEmail);
        Preferences.getInstance(LoginActivity.this).setString("KEY_PASSWORD","12345678");
        Preferences.getInstance(LoginActivity.this).setString("KEY_PROFILE_PHOTO",profileImageURL);

        loginUser(profileEmail,"12345678");
    }

    /**
     * Same steps as signUpFacebook, used for the Google path; strId is not stored.
     */
    private void signUpGoogle(String profileName, String strUsername, String profileEmail, String strId, String profileImageURL) {
        Preferences.getInstance(LoginActivity.this).setString("KEY_FULL_NAME",profileName);
        Preferences.getInstance(LoginActivity.this).setString("KEY_USERNAME",strUsername);
        Preferences.getInstance(LoginActivity.this).setString("KEY_EMAIL",profileEmail);
        Preferences.getInstance(LoginActivity.this).setString("KEY_PASSWORD","12345678");
        Preferences.getInstance(LoginActivity.this).setString("KEY_PROFILE_PHOTO",profileImageURL);

        loginUser(profileEmail,"12345678");
    }


    // --------------FACEBOOK----------------------

    private void useLoginInformation(AccessToken accessToken) {

        // facebookUsername also holds the user id, and it becomes the local part of the fallback
        // email below.
        facebookId = accessToken.getUserId();
        facebookUsername = accessToken.getUserId();

        // MultiCallbackRouter hands the Graph result back through the static
        // handleFacebookGraphResult bridge.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new MultiCallbackRouter(this, 0));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void handleFacebookGraphResult(JSONObject object, GraphResponse response) {
        try {
            if (!object.getString("email").equals("null")) {
                strEmail=object.getString("email");
            } else {
                strEmail=facebookUsername+"@demo.com";
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            strEmail=facebookUsername+"@demo.com";
        }


        try {
            // Missing or null names become "Guest User"; a null object is caught by the
            // NullPointerException clause.
            if (!object.getString("name").equals("null")) {
                strName=object.getString("name");
            } else {
                strName="Guest User";
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            strName="Guest User";
        }


        // The picture address is built from the Facebook id, not taken from the Graph response.
        profilePic = "https://graph.facebook.com/" + facebookId + "/picture?type=large";

        setProfileToView(facebookId, facebookUsername, strName, strEmail, profilePic);
    }

    public void disconnectFromFacebook() {

        // With no current token there is nothing to revoke.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        // Deletes the app's permissions for the user, then logs out the LoginManager once the
        // request completes.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }

    //-------------------END------------------------------


    //-------------------GOOGLE---------------------

    public void signIn() {
        Intent signInIntent = mSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so Facebook login results reach callbackManager; the Google check below
        // only handles RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed task goes to updateUI with false, which does nothing, so a cancelled Google
            // sign-in leaves the screen as it was.
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                handleSignInResult(task);
            } else {
                updateUI(false,strName,strUsername,strEmail,googleId,profilePic);
            }
        }
    }

    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            googleId = account.getId();
            googleUsername = account.getEmail();
            strName = account.getDisplayName();
            strEmail = account.getEmail();
            // String.valueOf turns a missing photo Uri into the text "null", which is what gets
            // stored.
            profilePic = String.valueOf(account.getPhotoUrl());

            try {
                // Uses the email prefix as the username and falls back to the Google account id
                // when the email is null.
                strUsername = strEmail!=null?strEmail.split("@")[0]:account.getId();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                strUsername=account.getId();
                e.printStackTrace();
            }

            // Passes true so updateUI continues to signUpGoogle and then loginUser.
            updateUI(true,strName,strUsername,strEmail,googleId,profilePic);

            // Signed in successfully, show authenticated UI.
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Acts only when isGoogle is true; a false call is a no-op.
     */
    public void updateUI(boolean isGoogle, String strName, String strUsername, String strEmail, String googleId, String profilePic) {
        if (isGoogle) {
            signUpGoogle(strName,strUsername,strEmail,googleId,profilePic);
        }
    }
}
