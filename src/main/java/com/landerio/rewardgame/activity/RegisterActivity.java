/*
 * Collects sign-up details, checks them locally, then submits them with a Firebase Cloud Messaging
 * token to the registration endpoint. Name, username and email are prefilled from Preferences. The
 * stored profile photo, country code and mobile are sent along unchanged. Clicks on the date field
 * and register button arrive through RegisterClickListener, and the chosen date through
 * DatePickerRouter; the public static methods forward these to private handlers. A status 200
 * reply stores the returned profile in Preferences and restarts into MainActivity as a fresh task.
 * Other statuses hide the progress bar and show either a toast or per-field server errors.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;

import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = RegisterActivity.class.getName();
    private EditText nameEt, usernameEt, emailEt, codeEt, dobEt;
    public RadioButton maleRb, femaleRb, otherRb;
    public RadioGroup genderRg;
    private TextView registerTv;
    private ProgressBar progressBar;

    private ApiCalling api;

    /**
     * These are filled from the views on each register tap. The asynchronous callback later reads
     * dobSt, genderSt and codeSt straight from them rather than from parameters.
     */
    private String nameSt, usernameSt, emailSt, codeSt, dobSt, genderSt, tokenSt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        initView();
        initPreference();
        initListener();
    }

    private void initListener() {
        registerTv.setEnabled(true);
        // The two listeners differ only by the code passed with the activity: 0 for the date
        // field, 1 for the register button.
        dobEt.setOnClickListener(new RegisterClickListener(this, 0));
        registerTv.setOnClickListener(new RegisterClickListener(this, 1));
    }

    private void initPreference() {
        // Each stored value is copied in only when non-empty, so an empty preference leaves the
        // field's layout text as it is.
        if (!Preferences.getInstance(this).getString("KEY_FULL_NAME").isEmpty())
            nameEt.setText(Preferences.getInstance(this).getString("KEY_FULL_NAME"));

        if (!Preferences.getInstance(this).getString("KEY_USERNAME").isEmpty())
            usernameEt.setText(Preferences.getInstance(this).getString("KEY_USERNAME"));

        if (!Preferences.getInstance(this).getString("KEY_EMAIL").isEmpty())
            emailEt.setText(Preferences.getInstance(this).getString("KEY_EMAIL"));
    }

    private void initView() {
        nameEt = findViewById(R.id.nameEt);
        usernameEt = findViewById(R.id.usernameEt);
        emailEt = findViewById(R.id.emailEt);
        codeEt = findViewById(R.id.codeEt);
        dobEt = findViewById(R.id.dobEt);
        genderRg = findViewById(R.id.genderRg);
        maleRb = findViewById(R.id.maleRb);
        femaleRb = findViewById(R.id.femaleRb);
        otherRb = findViewById(R.id.otherRb);
        progressBar = findViewById(R.id.progressBar);
        registerTv = findViewById(R.id.registerTv);
    }

    // Static bridges for RegisterClickListener and DatePickerRouter.
    public static void onDateSet(RegisterActivity activity, DatePicker view, int year, int month, int dayOfMonth) {
        activity.onDateSet(view, year, month, dayOfMonth);
    }

    public static void handleDobClick(RegisterActivity activity, View v) {
        activity.handleDobClick(v);
    }

    public static void handleRegisterClick(RegisterActivity activity, View v) {
        activity.handleRegisterClick(v);
    }

    @SuppressLint("SetTextI18n")
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so one is added, and no zero padding is applied. For
        // example, 5 March 2001 arrives as month 2 and becomes "5-3-2001".
        String formattedDate = dayOfMonth + "-" + (month + 1) + "-" + year;
        dobEt.setText(formattedDate);
    }

    // Date Picker Dialog
    private void handleDobClick(View v) {
        // The dialog opens on today's date, and setMaxDate stops a future date from being picked.
        final Calendar cal = Calendar.getInstance();
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        int mMonth = cal.get(Calendar.MONTH);
        int mYear = cal.get(Calendar.YEAR);
        DatePickerDialog dpd = new DatePickerDialog(RegisterActivity.this, new DatePickerRouter(this, 1), mYear, mMonth, mDay);
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();

    }

    private void handleRegisterClick(View v) {
        nameSt = nameEt.getText().toString().trim();
        usernameSt = usernameEt.getText().toString().trim();
        emailSt = emailEt.getText().toString().trim();
        dobSt = dobEt.getText().toString().trim();
        codeSt = codeEt.getText().toString().trim();

        // Male maps to 1 and female to 2. Anything else, including no selection, maps to 3. The
        // string is parsed back to an int when the request is built.
        if (maleRb.isChecked())
            genderSt = "1";
        else if (femaleRb.isChecked())
            genderSt = "2";
        else
            genderSt = "3";

        // Checks stop at the first failure, so each tap shows one error. All four emptiness checks
        // run before the email format and username pattern checks. The referral code is never
        // checked and may be empty.
        if (nameSt.isEmpty()) {
            nameEt.setError(getString(R.string.validation_name));
        } else if (usernameSt.isEmpty()) {
            usernameEt.setError(getString(R.string.validation_username_required));
        } else if (emailSt.isEmpty()) {
            emailEt.setError(getString(R.string.validation_email_required));
        } else if (dobSt.isEmpty()) {
            dobEt.setError(getString(R.string.validation_date));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailSt).matches()) {
            emailEt.setError(getString(R.string.validation_email));
        } else if (!Pattern.matches("^[a-zA-Z0-9._-]{3,}$", usernameSt)) {
            usernameEt.setError(getString(R.string.validation_username));
        } else {
            // registration always sends this fixed password
            registerUser(nameSt, usernameSt, emailSt, "12345678");
        }
    }

    private void registerUser(String fullName, String username, String email, String password) {
        // The progress bar stays up across the token fetch and the request. Each ending path below
        // hides it.
        progressBar.setVisibility(View.VISIBLE);
        // A fresh token is fetched before every request. If the fetch fails, the progress bar
        // hides and nothing is sent, with no message shown.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                tokenSt = task.getResult();
                // Email is passed before username here, the reverse of this method's parameter
                // order. Profile photo, country code and mobile are read from Preferences at send
                // time.
                api.registerUser(
                        fullName,
                        email,
                        username,
                        password,
                        Preferences.getInstance(RegisterActivity.this).getString("KEY_PROFILE_PHOTO"),
                        Preferences.getInstance(RegisterActivity.this).getString("KEY_COUNTRY_CODE"),
                        Preferences.getInstance(RegisterActivity.this).getString("KEY_MOBILE"),
                        dobSt,
                        Integer.parseInt(genderSt),
                        codeSt,
                        tokenSt
                ).enqueue(new Callback<UserModel>() {
                    @Override
                    public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                        // An HTTP error or empty body only hides the progress bar; no toast or
                        // field error follows.
                        if (!response.isSuccessful() || response.body() == null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (response.isSuccessful()) {
                            UserModel model = response.body();
                            if (model != null) {
                                if (model.getStatus() == 200) {
                                    progressBar.setVisibility(View.GONE);

                                    // The server's profile overwrites the stored values that
                                    // prefilled the form. KEY_IS_AUTO_LOGIN is set to "1".
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_USER_ID", String.valueOf(model.getId()));
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_USERNAME", model.getUsername());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_FULL_NAME", model.getName());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_PROFILE_PHOTO", model.getProfile_picture());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_EMAIL", model.getEmail());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_COUNTRY_CODE", model.getCountry_code());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_MOBILE", model.getPhone());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_GENDER", model.getGender());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_TOKEN", model.getToken());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_TOKEN", model.getToken());
                                    Preferences.getInstance(RegisterActivity.this).setString("KEY_IS_AUTO_LOGIN", "1");

                                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                    intent.putExtra("finish", true);
                                    // CLEAR_TASK with NEW_TASK removes RegisterActivity and the
                                    // activities below it, leaving MainActivity as the task root.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                                } else if (model.getStatus() == 300 || model.getStatus() == 401) {
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    // Each field takes the first server message for it. A null
                                    // errors object or null list throws NullPointerException,
                                    // which is caught so the remaining fields are still tried.
                                    UserModel.ValidationErrors errors = model.getValidation_errors();
                                    try {
                                        nameEt.setError(errors.getName().get(0));
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        usernameEt.setError(errors.getUsername().get(0));
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        emailEt.setError(errors.getEmail().get(0));
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        dobEt.setError(errors.getDob().get(0));
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    // field errors are shown instead of a toast
                                    return;
                                }
                                // Reached for status 200 and for 300 or 401, showing the model's
                                // message.
                                Function.showToast(RegisterActivity.this, model.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                        // A network or conversion failure hides the progress bar and toasts the
                        // Throwable's message.
                        progressBar.setVisibility(View.GONE);
                        Log.e(TAG, "error: " + t.toString());
                        Function.showToast(RegisterActivity.this, t.getMessage());
                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
