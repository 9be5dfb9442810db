/*
 * Confirms the user's phone number before logging in to the backend. On create it reads the stored
 * country code and number from Preferences and compares the number with the numbers of the active
 * SIM subscriptions. A match skips the SMS and goes straight to loginUser; otherwise initOTP
 * starts Firebase phone verification. The verification callbacks store the verification id and
 * resend token, which verifyCode and the resend click use later, and a successful Firebase sign-in
 * also ends in loginUser. loginUser fetches the messaging token, and onLoginTokenReady sends it to
 * the API, stores the returned profile and opens MainActivity or RegisterActivity.
 */
package com.landerio.rewardgame.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chaos.view.PinView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthMissingActivityForRecaptchaException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.utility.ExtraOperations;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers must run on API 26 (O) or higher for this activity to be used.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class OTPActivity extends AppCompatActivity {
    private static final String TAG = OTPActivity.class.getName();
    /**
     * Request code that onCreate passes to requestPermissions and onRequestPermissionsResult
     * matches; any other code arriving in that callback throws.
     */
    private static final int PERMISSION_REQUEST_READ_PHONE_NUMBER = 100;
    /**
     * Both flags are set true together as soon as either of the two permissions is granted.
     */
    boolean isPhoneNumberPermitted = false;
    boolean isPhoneStatePermitted = false;
    /**
     * Each index is checked on its own, and either one being granted is taken as enough to read
     * the SIM subscriptions.
     */
    public static String[] permissions = new String[]{Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE};
    /**
     * Holds the ISO country of the subscription inspected last in the SIM loop.
     */
    public String countryCode = "";
    /**
     * SIM number with '+' removed and, if present, the stored country code prefix stripped, so it
     * can be compared directly with phoneSt.
     */
    public String phoneNumber = "";
    //---------------------
    public String phoneSt;
    public String codeSt;
    public String mobileSt;
    //---------------------
    private TextView alertTv;
    private PinView pinView;
    private TextView remarkTv;
    private TextView verifyTv;
    /**
     * Text taken from pinView each time verifyCode runs.
     */
    public String otpSt;
    private TextView timerTv;
    private LinearLayout timerLl;
    private ProgressBar progressBar;
    //---------------------
    private ApiCalling api;
    /**
     * Messaging token obtained in onLoginTokenReady and sent with the login request.
     */
    public String tokenSt;
    //---------------------
    private CountDownTimer countDownTimer;
    private FirebaseAuth auth;
    /**
     * Set in onCodeSent and needed by verifyCode to build the credential; before a code is sent it
     * is still null.
     */
    private String phoneVerificationId;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * Set in onCodeSent and handed to resendVerificationCode to force Firebase to send a fresh
     * SMS.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_READ_PHONE_NUMBER:
                if ((ContextCompat.checkSelfPermission(this, OTPActivity.permissions[0]) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, OTPActivity.permissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    isPhoneNumberPermitted = true;
                    isPhoneStatePermitted = true;
                    Log.d(TAG, OTPActivity.permissions[0] + " Granted");
                    // Active subscriptions for the SIMs in the device; this can be null or empty,
                    // and both cases fall to the SMS branch.
                    @SuppressLint("HardwareIds") List<SubscriptionInfo> subscription = SubscriptionManager.from(getApplicationContext()).getActiveSubscriptionInfoList();
                    // 1-based position of the current subscription, used only by the dual-SIM
                    // branch.
                    int i = 0;
                    if (subscription != null && subscription.size() != 0) {
                        for (SubscriptionInfo info : subscription) {
                            i++;
                            countryCode = info.getCountryIso();
                            phoneNumber = info.getNumber().replace("+", "");
                            // The prefix is cut only when the number starts with the stored
                            // country code, so a number saved without one is left as it is.
                            if (phoneNumber.startsWith(codeSt)) {
                                phoneNumber = phoneNumber.substring(codeSt.length());
                            }

                            Log.d(TAG, "Response countryCode is: " + countryCode);
                            Log.d(TAG, "Response phoneNumber is  " + phoneNumber);

                            // With one subscription the loop runs once, and its single comparison
                            // decides between direct login and SMS.
                            if (subscription.size() == 1) {// this device have only single sim card
                                Log.d(TAG, "Response is: No 0 " + phoneSt + "  " + phoneNumber);
                                if (phoneSt.equals(phoneNumber)) {
                                    loginUser();
                                } else {
                                    initOTP();
                                    Log.d(TAG, "Response is: OTP 0");
                                }
                            } else if (subscription.size() == 2) {
                                Log.d(TAG, "Response is: No 1 " + phoneSt + "  " + phoneNumber);
                                if (i == 1) {
                                    if (phoneSt.equals(phoneNumber)) {
                                        loginUser();
                                        break;
                                    }
                                } else if (i == 2) {
                                    if (phoneSt.equals(phoneNumber)) {
                                        loginUser();
                                        break;
                                    } else {
                                        initOTP();
                                        Log.d(TAG, "Response is: OTP 1");
                                    }
                                }
                            } else {
                                Log.d(TAG, "Response is: OTP 2");
                                initOTP();
                                break;
                            }

                        }
                    } else {
                        Log.d(TAG, "Response is: OTP 3");
                        initOTP();
                    }

                } else {
                    // without the SIM numbers the code goes by SMS
                    initOTP();
                }
                break;
            default:
                // Only PERMISSION_REQUEST_READ_PHONE_NUMBER is expected here; any other request
                // code raises an exception.
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }

    }

    /**
     * Index 0 routes remarkTv taps to the resend path and index 1 routes verifyTv taps to
     * verification, through the static bridges below.
     */
    private void initListener() {
        verifyTv.setEnabled(true);
        remarkTv.setOnClickListener(new OTPClickListener(this, 0));
        verifyTv.setOnClickListener(new OTPClickListener(this, 1));
    }

    /**
     * The callbacks are rebuilt first because the options capture the verificationCallbacks
     * reference at build time. The result comes back asynchronously through those callbacks with a
     * 60 second timeout.
     */
    private void initOTP() {
        setUpVerificationCallbacks();

        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setActivity(this)
                .setPhoneNumber(mobileSt)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setCallbacks(verificationCallbacks)
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Must run after initView, because it writes into alertTv. Example: code "91" and mobile
     * "9876543210" give mobileSt "+919876543210".
     */
    private void initPreference() {
        codeSt = Preferences.getInstance(this).getString("KEY_COUNTRY_CODE");
        phoneSt = Preferences.getInstance(this).getString("KEY_MOBILE");
        mobileSt = "+" + codeSt + phoneSt;

        alertTv.setText(String.format("%s %s", getString(R.string.verification_code_has_been_sent), mobileSt));
    }

    private void initView() {
        alertTv = findViewById(R.id.alertTv);
        pinView = findViewById(R.id.pinView);
        remarkTv = findViewById(R.id.remarkTv);
        timerTv = findViewById(R.id.timerTv);
        progressBar = findViewById(R.id.progressBar);
        timerLl = findViewById(R.id.timerLl);
        verifyTv = findViewById(R.id.verifyTv);

    }

    // Static bridges for OTPClickListener and OTPCompleteListener.
    public static void onResendClick(OTPActivity activity, View view) {
        activity.onResendClick(view);
    }

    public static void onVerifyClick(OTPActivity activity, View view) {
        activity.onVerifyClick(view);
    }

    /**
     * Passes the raw Task on to the private handler, which reads it as a sign-in result.
     */
    public static void onSignInComplete(OTPActivity activity, Task task) {
        activity.onSignInComplete(task);
    }

    /**
     * Passes the raw Task on to the private handler, which reads it as the messaging token result.
     */
    public static void onLoginTokenReady(OTPActivity activity, Task task) {
        activity.onLoginTokenReady(task);
    }

    /**
     * Asks Firebase for a new SMS using the stored resend token, then restarts the same one-minute
     * countdown that onCreate starts.
     */
    private void onResendClick(View view) {
        resendVerificationCode(resendToken);
        // Otp Timer
        if (countDownTimer != null)
            countDownTimer.cancel();

        // 1 * 60 * 1000 = 60000 ms total, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 45000 ms left gives minutes 0 and seconds 45, shown as "00:45"; 60000
                // ms gives "01:00".
                long minutes = millisUntilFinished / (60 * 1000);
                long seconds = millisUntilFinished % (60 * 1000) / 1000;
                final String timerText = String.format("%02d:%02d", minutes, seconds);

                remarkTv.setText(getString(R.string.did_t_get_otp_resend_in));
                remarkTv.setVisibility(View.VISIBLE);
                timerTv.setText(timerText);
                timerTv.setVisibility(View.VISIBLE);
                timerLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // When time runs out the timer text is hidden and remarkTv switches to the resend
                // prompt.
                remarkTv.setText(getString(R.string.otp_resend));
                remarkTv.setVisibility(View.VISIBLE);
                timerTv.setVisibility(View.GONE);
                timerLl.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void onVerifyClick(View view) {
        verifyCode();
    }


    /**
     * Runs when the messaging token request completes. On success it calls the login API with the
     * stored mobile number, a fixed second argument and the token; on failure it only hides the
     * progress bar, with no message.
     */
    private void onLoginTokenReady(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            tokenSt = task.getResult();

            api.loginUser(phoneSt, "12345678", tokenSt).enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                    // An HTTP error or an empty body only hides the spinner; no message is shown
                    // for either.
                    if (!response.isSuccessful() || response.body() == null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (response.isSuccessful()) {
                        UserModel userData = response.body();
                        if (userData != null) {
                            // Status 200 stores the returned profile, marks auto-login with "1"
                            // and opens MainActivity.
                            if (userData.getStatus() == 200) {
                                progressBar.setVisibility(View.GONE);
                                Preferences.getInstance(OTPActivity.this).setString("KEY_USER_ID", String.valueOf(userData.getId()));
                                Preferences.getInstance(OTPActivity.this).setString("KEY_USERNAME", userData.getUsername());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_FULL_NAME", userData.getName());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_PROFILE_PHOTO", userData.getProfile_picture());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_EMAIL", userData.getEmail());
                                // The country code and mobile read in initPreference are
                                // overwritten here with the server's values.
                                Preferences.getInstance(OTPActivity.this).setString("KEY_COUNTRY_CODE", userData.getCountry_code());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_MOBILE", userData.getPhone());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_DOB", userData.getDob());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_GENDER", userData.getGender());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_TOKEN", userData.getToken());
                                Preferences.getInstance(OTPActivity.this).setString("KEY_IS_AUTO_LOGIN", "1");

                                Intent intent = new Intent(OTPActivity.this, MainActivity.class);
                                intent.putExtra("finish", true);
                                // NEW_TASK together with CLEAR_TASK removes this activity from the
                                // stack, so Back cannot return to the OTP screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                            } else if (userData.getStatus() == 401) {
                                progressBar.setVisibility(View.GONE);
                                Intent intent = new Intent(OTPActivity.this, RegisterActivity.class);
                                intent.putExtra("finish", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                                return;
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                            // Reached for status 200 and for any status other than 401, showing
                            // the server's message.
                            Function.showToast(OTPActivity.this, userData.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                    Log.e(TAG, "error: " + t.getMessage());
                    Function.showToast(OTPActivity.this, t.getMessage());
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Success clears the pin and goes on to the backend login. On failure only an invalid-code
     * error gets a toast; other exceptions are only logged.
     */
    private void onSignInComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "signInWithCredential:success");
            task.getResult().getUser();
            pinView.setText("");
            loginUser();
        } else {
            Log.w(TAG, "signInWithCredential:failure", task.getException());
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                // The verification code entered was invalid
                Toast.makeText(OTPActivity.this, getString(R.string.invalid_verification), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same options as initOTP, plus the resend token. It reuses the existing
     * verificationCallbacks, so the results reach the same handlers.
     */
    private void resendVerificationCode(PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                        .setActivity(this)
                        .setPhoneNumber(mobileSt)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setCallbacks(verificationCallbacks)
                        .setForceResendingToken(token)
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    private void setUpVerificationCallbacks() {
        // Firebase calls these from verifyPhoneNumber. Instant verification or auto-retrieval
        // signs in without the user typing, failures give toasts, and onCodeSent stores the ids
        // that later steps need.
        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                // An invalid request also clears the pin; exception types not listed here are only
                // logged.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {// invalid request
                    Log.d(TAG, "Invalid credential: " + e.getLocalizedMessage());
                    Toast.makeText(OTPActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    pinView.setText("");
                } else if (e instanceof FirebaseTooManyRequestsException) {// SMS Quota exceeded
                    Log.d(TAG, "SMS Quota exceeded.");
                    Toast.makeText(OTPActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (e instanceof FirebaseAuthMissingActivityForRecaptchaException) {
                    Toast.makeText(OTPActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                Log.d(TAG, "onCodeSent:" + verificationId);
                // Both values are kept for the user's later actions: the id for verifyCode and the
                // token for a resend.
                phoneVerificationId = verificationId;
                resendToken = token;
            }
        };
    }

    /**
     * The sign-in result goes to OTPCompleteListener with index 0, which is tied to the activity's
     * lifecycle through the first argument.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential).addOnCompleteListener
                (this, new OTPCompleteListener(this, 0));
    }

    /**
     * Does nothing, and shows nothing, when there is no network connection. Otherwise it shows
     * progress and asks for the messaging token asynchronously; index 1 routes the result toward
     * onLoginTokenReady.
     */
    public void loginUser() {
        if (new ExtraOperations().haveNetworkConnection(OTPActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OTPCompleteListener(this, 1));
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        auth = FirebaseAuth.getInstance();
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initView();
        initPreference();
        initListener();

        // Same either-permission test as in onRequestPermissionsResult; if it passes, the SIM
        // comparison runs at once without asking.
        if ((ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED)) {

            isPhoneNumberPermitted = true;
            isPhoneStatePermitted = true;
            Log.d(TAG, permissions[0] + " Granted");
            @SuppressLint("HardwareIds") List<SubscriptionInfo> subscription = SubscriptionManager.from(getApplicationContext()).getActiveSubscriptionInfoList();
            int i = 0;
            if (subscription != null && subscription.size() != 0) {
                for (SubscriptionInfo info : subscription) {
                    i++;
                    countryCode = info.getCountryIso();
                    phoneNumber = info.getNumber().replace("+", "");
                    if (phoneNumber.startsWith(codeSt)) {
                        phoneNumber = phoneNumber.substring(codeSt.length());
                    }

                    Log.d(TAG, "Response countryCode is: " + countryCode);
                    Log.d(TAG, "Response phoneNumber is  " + phoneNumber);

                    if (subscription.size() == 1) {// this device have only single sim card
                        Log.d(TAG, "Response is: No 0 " + phoneSt + "  " + phoneNumber);
                        if (phoneSt.equals(phoneNumber)) {
                            loginUser();
                        } else {
                            initOTP();
                            Log.d(TAG, "Response is: OTP 0");
                        }
                    } else if (subscription.size() == 2) {
                        Log.d(TAG, "Response is: No 1 " + phoneSt + "  " + phoneNumber);
                        if (i == 1) {
                            if (phoneSt.equals(phoneNumber)) {
                                loginUser();
                                break;
                            }
                        } else if (i == 2) {
                            if (phoneSt.equals(phoneNumber)) {
                                loginUser();
                                break;
                            } else {
                                initOTP();
                                Log.d(TAG, "Response is: OTP 1");
                            }
                        }
                    } else {
                        Log.d(TAG, "Response is: OTP 2");
                        initOTP();
                        break;
                    }

                }
            } else {
                Log.d(TAG, "Response is: OTP 3");
                initOTP();
            }

        } else {
            // Asks for both permissions at once; the rest of the decision continues in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]
                    {permissions[0], permissions[1]}, PERMISSION_REQUEST_READ_PHONE_NUMBER);
        }


        // Otp Timer
        if (countDownTimer != null)
            countDownTimer.cancel();

        // The countdown starts on every path, including when the SIM matched and login proceeds
        // directly.
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long minutes = millisUntilFinished / (60 * 1000);
                long seconds = millisUntilFinished % (60 * 1000) / 1000;
                final String timerText = String.format("%02d:%02d", minutes, seconds);

                remarkTv.setText(getString(R.string.did_t_get_otp_resend_in));
                remarkTv.setVisibility(View.VISIBLE);
                timerTv.setText(timerText);
                timerTv.setVisibility(View.VISIBLE);
                timerLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                remarkTv.setText(getString(R.string.otp_resend));
                remarkTv.setVisibility(View.VISIBLE);
                timerTv.setVisibility(View.GONE);
                timerLl.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Hides the keyboard, then builds a credential from the stored verification id and the typed
     * code and signs in. The outcome arrives in onSignInComplete.
     */
    public void verifyCode() {
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            // When no view has focus, requireNonNull throws; the catch only shows a toast, and
            // verification still goes on.
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
        } catch (Exception e) {
            Toast.makeText(OTPActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        otpSt = Objects.requireNonNull(pinView.getText()).toString();
        try {
            // Failures raised while building the credential are caught and shown as a toast
            // instead of crashing the activity.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(phoneVerificationId, otpSt);
            signInWithPhoneAuthCredential(credential);
        } catch (IllegalArgumentException | NullPointerException e) {
            Toast.makeText(OTPActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
