/*
 * Collects the user's phone number before the OTP step, using a country picker and a number field.
 * When a phone permission is held, both are prefilled from the device's first active SIM
 * subscription. onCreate wires the views and listeners, then either prefills at once or requests
 * READ_PHONE_NUMBERS and READ_PHONE_STATE together; the permission callback repeats the same
 * prefill once the user answers. Typing keeps the login view enabled only while the number field
 * has non-blank text. Login saves the calling code and number to Preferences and then opens
 * OTPActivity.
 */
package com.landerio.rewardgame.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hbb20.CountryCodePicker;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.O)
public class PhoneActivity extends AppCompatActivity {
    private static final String TAG = PhoneActivity.class.getName();
    private CountryCodePicker codeEt;
    private EditText phoneEt;
    private TextView loginTv;
    public ProgressBar progressBar;
    private String codeSt, phoneSt;
    /**
     * onRequestPermissionsResult matches this request code, and any other code reaching that
     * callback throws IllegalStateException.
     */
    private static final int PERMISSION_REQUEST_READ_PHONE_NUMBER = 100;
    /**
     * The two entries are read by position (index 0 and 1) in both the checks and the request, so
     * their order matters.
     */
    public static String[] permissions = {
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE,};


    /**
     * Holds the subscription's ISO region code for setCountryForNameCode. After the loop, this and
     * phoneNumber hold the last subscription's values, even though only the first one reaches the
     * UI.
     */
    private String countryCode = "";
    // Phone Number
    private String phoneNumber = "";
    /**
     * Both flags are set to true together when either permission is granted.
     */
    boolean isPhoneNumberPermitted = false;
    boolean isPhoneStatePermitted = false;



    @SuppressLint("HardwareIds")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this activity's own request code is expected here.
        switch (requestCode) {
            case PERMISSION_REQUEST_READ_PHONE_NUMBER:
                // The static field, not the callback's array, which is empty when the request was
                // interrupted.
                if (ContextCompat.checkSelfPermission(this, PhoneActivity.permissions[0]) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, PhoneActivity.permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    isPhoneNumberPermitted = true;
                    isPhoneStatePermitted = true;
                    Log.d(TAG, PhoneActivity.permissions[0] + " Granted");

                    SubscriptionManager localSubscriptionManager = SubscriptionManager.from(getApplicationContext());

                    @SuppressLint("MissingPermission") List<SubscriptionInfo> localSubscriptionList = localSubscriptionManager.getActiveSubscriptionInfoList();

                    Log.d(TAG, "Response Current list = " + localSubscriptionList);
                    // no active SIM: the number is typed
                    if (localSubscriptionList == null) break;

                    // Counts subscriptions so that only the first one fills the picker and the
                    // number field.
                    int iterator = 0;

                    for (SubscriptionInfo data : localSubscriptionList) {

                        iterator++;

                        countryCode = data.getCountryIso(); // Gives the country code
                        // Removing "+" lets the calling-code prefix be matched against the
                        // picker's code, which has no plus sign.
                        phoneNumber = data.getNumber().replace("+", ""); // Gives the phone number

                        Log.d(TAG, "Response countryCode is: " + countryCode);
                        Log.d(TAG, "Response phoneNumber is  " + phoneNumber);

                        if (iterator == 1) {
                            // An empty ISO code leaves the picker on its current country.
                            if (!countryCode.equals(""))
                                codeEt.setCountryForNameCode(countryCode);

                            // Example: a SIM number "+441234567890" becomes "441234567890"; with
                            // picker code "44" the prefix is cut and "1234567890" is shown.
                            codeSt = codeEt.getSelectedCountryCode().trim();
                            if (phoneNumber.startsWith(codeSt))
                                phoneNumber = phoneNumber.substring(codeSt.length());
                            phoneEt.setText(phoneNumber);
                        }
                    }

                }
                break;
            default:
                // Any request code other than PERMISSION_REQUEST_READ_PHONE_NUMBER ends here.
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    private void initListener() {

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isProceed;
                // Reads the field itself rather than charSequence, and trims it, so a field
                // holding only spaces keeps login disabled.
                isProceed = !phoneEt.getText().toString().trim().isEmpty();

                loginTv.setEnabled(isProceed);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The click is handed to an ActivityClickRouter built with this activity and the value 8.
        loginTv.setOnClickListener(new ActivityClickRouter(this, 8));

    }

    private void initView() {
        codeEt = findViewById(R.id.codeEt);
        phoneEt = findViewById(R.id.phoneEt);
        loginTv = findViewById(R.id.loginTv);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * A static entry point that forwards to the private handler, so code outside this class can
     * trigger login with an activity instance.
     */
    public static void onLoginClick(PhoneActivity activity, View view) {
        activity.onLoginClick(view);
    }

    private void onLoginClick(View view) {
        codeSt = codeEt.getSelectedCountryCode().trim();
        phoneSt = phoneEt.getText().toString().trim();

        // An empty code or a blank number only shows a toast, and nothing is saved.
        if (codeSt.isEmpty() || phoneSt.isEmpty()) {
            Function.showToast(this, getString(R.string.validation_phone_required));
        } else {
            // Stores the calling code as digits without "+". ProfileActivity later parses it with
            // Integer.parseInt, so it must stay numeric.
            Preferences.getInstance(this).setString("KEY_COUNTRY_CODE", codeSt);
            Preferences.getInstance(this).setString("KEY_MOBILE", phoneSt);

            // The next screen slides in from the right while this one stays in place.
            startActivity(new Intent(this, OTPActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        // initView must run first because every later step uses the views. initListener runs
        // before the prefill, so the prefill's setText fires the watcher and enables login.
        initView();
        initListener();

        // Either permission alone is enough to read subscriptions; with neither held, both are
        // requested, and the prefill then happens in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            isPhoneNumberPermitted = true;
            isPhoneStatePermitted = true;
            Log.d(TAG, permissions[0] + " Granted");

            SubscriptionManager localSubscriptionManager = SubscriptionManager.from(getApplicationContext());

            @SuppressLint("MissingPermission") List<SubscriptionInfo> localSubscriptionList = localSubscriptionManager.getActiveSubscriptionInfoList();

            Log.d(TAG, "Response Current list = " + localSubscriptionList);
            // no active SIM: the number is typed
            if (localSubscriptionList == null) return;

            int iterator = 0;

            for (SubscriptionInfo data : localSubscriptionList) {

                iterator++;

                countryCode = data.getCountryIso(); // Gives the country code
                phoneNumber = data.getNumber().replace("+", ""); // Gives the phone number

                Log.d(TAG, "Response countryCode is: " + countryCode);
                Log.d(TAG, "Response phoneNumber is  " + phoneNumber);

                if (iterator == 1) {
                    if (!countryCode.equals(""))
                        codeEt.setCountryForNameCode(countryCode);

                    codeSt = codeEt.getSelectedCountryCode().trim();

                    // Example: number "91987654321" with picker code "91" shows "987654321"; a
                    // number without that prefix is shown unchanged.
                    if (phoneNumber.startsWith(codeSt)) {
                        phoneNumber = phoneNumber.substring(codeSt.length());
                        phoneEt.setText(phoneNumber);
                    } else {
                        phoneEt.setText(phoneNumber);
                    }
                }
            }

        } else
            ActivityCompat.requestPermissions(this, new String[]{permissions[0], permissions[1]}, PERMISSION_REQUEST_READ_PHONE_NUMBER);
    }
}
